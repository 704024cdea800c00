/*
 * Read-only source for a program guide, giving channels by index and each channel's events either
 * one at a time by position or as a list.
 */
package com.belsatec.player.epg;

import com.belsatec.player.epg.domain.EPGChannel;
import com.belsatec.player.epg.domain.EPGEvent;

import java.util.List;

public interface EPGData {
    boolean hasData();

    int getChannelCount();
    EPGChannel getChannel(int channelIndex);

    EPGEvent getEvent(int channelIndex, int index);
    List<EPGEvent> getEvents(int channelIndex);
}
