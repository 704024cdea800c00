package unnamed;

import com.belsatec.player.GetterSetter.EpgSource;

/**
 * Result of loading an EPG source: the reloaded source, or the error message.
 */
public interface ResultCallback3 {
    void onReloaded(EpgSource source);

    /**
     * A failed load reports only its message, with no source.
     */
    void onError(String message);
}
