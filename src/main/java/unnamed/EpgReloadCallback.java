package unnamed;

import com.belsatec.player.Activities.EpgSourcesActivity;

/**
 * The sources screen whose reloaded EPG source gets its channels mapped again (MultiTaskRunnable 14).
 */
public final class EpgReloadCallback {
    public final EpgSourcesActivity target;

    public EpgReloadCallback(EpgSourcesActivity target) {
        this.target = target;
    }
}
