package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/** Hides the system bars again whenever the player controls go away. */
public final class ControllerVisibilityListener implements StyledPlayerControlView.VisibilityListener {
    public final Activity activity;

    public ControllerVisibilityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Runs for both hidden and gone, so the bars are hidden whenever the controls are not
        // shown.
        if (visibility != View.VISIBLE) {
            // 4871: immersive sticky, fullscreen, hidden navigation, stable layout.
            activity.getWindow().getDecorView().setSystemUiVisibility(4871);
        }
    }
}
