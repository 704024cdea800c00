package unnamed;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/**
 * Shows the video size the engine reports, on the UI thread.
 */
public final class IntPairRunnable implements Runnable {
    public final PlayerEngineHandler handler;
    public final int first;
    public final int second;
    public final int kind;

    public IntPairRunnable(PlayerEngineHandler handler, int first, int second, int kind) {
        this.handler = handler;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerActivity.showResolution((PlayerActivity) this.handler.target, this.first, this.second, this.kind == 1);
    }
}
