/*
 * Passes a SecondsViewSky and a kind straight to SecondsViewUpdateListener and adds no behavior of
 * its own.
 */
package unnamed;

import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;

/** SecondsViewUpdateListener of SecondsViewSky. */
public final class RotationAction extends SecondsViewUpdateListener {
    public RotationAction(SecondsViewSky view, int kind) {
        super(view, kind);
    }
}
