/*
 * Passes a SecondsViewSky and its kind unchanged to SecondsViewAction, adding nothing of its own.
 */
package unnamed;

import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;

/** SecondsViewAction of SecondsViewSky. */
public final class FrameAction extends SecondsViewAction {
    public FrameAction(SecondsViewSky view, int kind) {
        super(view, kind);
    }
}
