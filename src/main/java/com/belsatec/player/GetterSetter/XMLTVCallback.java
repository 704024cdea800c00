/*
 * Simple XML root for a "tv" element that ignores unknown content. It holds inline channel and
 * programme lists, which stay null when absent. getChannelsAsEpgItems turns channels into id and
 * display-name pairs and returns an empty list rather than null.
 */
package com.belsatec.player.GetterSetter;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root XML-TV document — holds channels and programmes.
 */
@Root(name = "tv", strict = false)
public class XMLTVCallback {

    @ElementList(inline = true, required = false)
    public List<Channel> channels;

    @ElementList(inline = true, required = false)
    public List<XMLTVProgrammePojo> programmes;

    public List<EpgChannelItem> getChannelsAsEpgItems() {
        List<EpgChannelItem> out = new ArrayList<>();
        if (channels == null) return out;

        for (Channel ch : channels) {
            // Channels with a null or empty id are dropped, so every returned item has a non-empty
            // id.
            if (ch.id == null || ch.id.isEmpty()) continue;
            out.add(new EpgChannelItem(ch.id, ch.getDisplayName()));
        }
        return out;
    }

    @Override
    public String toString() {
        return "ClassPojo [channels= " + channels + ", programmes= " + programmes + "]";
    }
}
