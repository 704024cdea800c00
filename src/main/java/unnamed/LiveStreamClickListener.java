/*
 * A callback that receives a live stream item with its position, id, name and expanded flag.
 */
package unnamed;

import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

public interface LiveStreamClickListener {
    void loadStreamEpg(LiveStreamGetterSetter liveStreamGetterSetter, int position, int streamId, String streamName, boolean isExpanded);
}
