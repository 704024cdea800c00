/*
 * Holds one EPG channel's XMLTV id and label, plus a programme count that is not set by the
 * constructor and stays 0 until setProgrammeCount is called.
 */
package com.belsatec.player.GetterSetter;

/**
 * A channel of an EPG source: its XMLTV id and display name.
 */
public class EpgChannelItem {
    private String channelId;
    private String displayText;
    private int programmeCount;

    public EpgChannelItem(String channelId, String displayText) {
        this.channelId = channelId;
        this.displayText = displayText;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getProgrammeCount() {
        return programmeCount;
    }

    public void setProgrammeCount(int programmeCount) {
        this.programmeCount = programmeCount;
    }
}
