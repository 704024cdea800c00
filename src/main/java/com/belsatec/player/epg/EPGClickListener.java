/*
 * Callbacks for clicks in a program guide: a reset button, a channel identified by index, and an
 * event identified by channel index and position.
 */
package com.belsatec.player.epg;

import com.belsatec.player.epg.domain.EPGChannel;
import com.belsatec.player.epg.domain.EPGEvent;

public interface EPGClickListener {

    void onResetButtonClicked();

    void onChannelClicked(int channelIndex, EPGChannel channel);

    void onEventClicked(int channelIndex, int eventIndex, EPGEvent event);
}
