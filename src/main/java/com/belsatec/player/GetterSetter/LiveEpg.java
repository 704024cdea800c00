package com.belsatec.player.GetterSetter;

import java.io.Serializable;

/**
 * One programme of the XMLTV guide; start and stop are the raw XMLTV times.
 * Serializable for the guide cache file.
 */
public class LiveEpg implements Serializable {
    /**
     * Fixed, so cache files keep loading while the fields stay compatible. Change it when they
     * don't, so stale caches fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    /**
     * start and stop are kept as text; they must be parsed before comparing times.
     */
    private String start;
    private String stop;
    private String channelId;

    public LiveEpg(String title, String desc, String start, String stop, String channelId) {
        this.title = title;
        this.desc = desc;
        this.start = start;
        this.stop = stop;
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getTitle() {
        return title;
    }
}
