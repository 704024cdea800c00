package unnamed;

import com.belsatec.player.GetterSetter.EpgSource;

/**
 * What an EPG source reload reports back to its screen.
 */
public interface EpgSourceCallback {
    /**
     * A failure carries its message, and a success hands back the reloaded source.
     */
    void showEpgReloadError(String message);

    void loadEpg(EpgSource epgSource);
}
