package unnamed;

import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;

/**
 * Plays a programme picked from a channel's past programmes.
 */
public interface StreamRegistry {
    /**
     * Called on a row click; without a listener, rows get no click.
     */
    void onStreamClick(StreamDetailsGetterSetter programme);
}
