/*
 * Holds one live channel's fields exactly as passed to the constructor. All of them are read-only
 * except apiOrder, which is not a constructor argument and stays 0 until setApiOrder is called.
 */
package com.belsatec.player.GetterSetter;

import java.io.Serializable;

/**
 * A live channel from get_live_streams, the favourites or the recently watched table. direct_source
 * also holds the playlist (user) name for saved rows. Serializable for the catalogue cache file.
 */
public class LiveStreamGetterSetter implements Serializable {
    /**
     * A fixed serialVersionUID lets cache files written earlier still load after compatible
     * changes to the class; changing the number makes those files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int num;
    private String name;
    /**
     * Compared with the literal "radio_streams" to tell radio channels apart from the others.
     */
    private String stream_type;
    private int stream_id;
    private String stream_icon;
    private String added;
    /**
     * Matches the category_id of a LiveCategoryGetterSetter; that is how channels are grouped
     * under categories.
     */
    private int category_id;
    private String tv_archive;
    private int custom_sid;
    private String epg_channel_id;
    private String tv_archive_duration;
    private String direct_source;
    /**
     * Only this field can change after construction; callers must call setApiOrder before they
     * rely on it.
     */
    private int apiOrder;

    public LiveStreamGetterSetter(int num, String name, String stream_type, int stream_id, String stream_icon, String added, int category_id, String tv_archive, int custom_sid, String epg_channel_id, String tv_archive_duration, String direct_source) {
        this.num = num;
        this.name = name;
        this.stream_type = stream_type;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.added = added;
        this.category_id = category_id;
        this.tv_archive = tv_archive;
        this.custom_sid = custom_sid;
        this.epg_channel_id = epg_channel_id;
        this.tv_archive_duration = tv_archive_duration;
        this.direct_source = direct_source;
    }

    public String getAdded() {
        return added;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }
}
