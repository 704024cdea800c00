/*
 * Runs one splash step that touches the screen, chosen by kind, and does nothing once the screen
 * is finishing or destroyed. Kind 0 clears the touch block and shows an update dialog with the
 * latest version; its only button passes the link and the version to DialogClickHandler. Any other
 * kind loads each non-empty image URL into the background and the two logo views through
 * ImageLoader.
 */
package unnamed;

import android.app.AlertDialog;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * Splash steps that touch the screen: kind 0 shows the update-required dialog (first = latest
 * version, second = app link); kind 2 loads the branding images (first = background, second =
 * logo).
 */
public final class SplashUiRunnable implements Runnable {
    public final SplashActivity activity;
    public final String first;
    public final String second;
    public final int kind;

    public SplashUiRunnable(SplashActivity activity, String first, String second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The runnable can run after the screen has closed, and building a dialog or loading
        // images into its views would then act on a dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            activity.clearTouchBlock();
            // The dialog cannot be cancelled and has no other button, so it can only be left
            // through the update action.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_update_available)
                    .setMessage(activity.getString(R.string.msg_update_required_format, first))
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_update_now, new DialogClickHandler(activity, second, first))
                    .show();
            return;
        }
        // A null or empty URL leaves the view as it was.
        if (first != null && !first.isEmpty()) {
            ImageLoader.instance.with(activity).load(first).into(activity.splashBackground);
        }
        if (second != null && !second.isEmpty()) {
            // The same logo URL fills both logo views.
            ImageLoader.instance.with(activity).load(second).into(activity.logoView);
            ImageLoader.instance.with(activity).load(second).into(activity.centerLogoView);
        }
    }
}
