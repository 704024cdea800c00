package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belsatec.player.Activities.SplashActivity;

/**
 * Buttons of the Play Store update dialog: kind 1 (Update now) opens the app's store page, kind 0
 * (Skip) does not; either way the start goes on.
 */
public final class UpdateChoiceListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public UpdateChoiceListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before any screen opens.
        dialog.dismiss();
        if (kind == 1) {
            String pkg = activity.getPackageName();
            try {
                // market: opens the Play Store app; when no app handles it, the store web page
                // opens instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        }
        // Runs for both buttons, even after the store opens, so start-up always goes on.
        activity.proceedAfterUpdateCheck();
    }
}
