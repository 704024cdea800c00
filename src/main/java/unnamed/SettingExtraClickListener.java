package unnamed;

import android.view.View;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.R;

/**
 * The last cards of the multi-screen layout picker (0 screen3, 1 screen4, 2 screen5) and its
 * close button (3); the choice is saved with the dialog.
 */
public final class SettingExtraClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingExtraClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 2 map to screens 3 to 5; for example, kind 1 sets img_screen4 and "screen4".
        // Kind 3 only closes.
        if (kind < 3) {
            int[] images = {R.drawable.img_screen3, R.drawable.img_screen4, R.drawable.img_screen5};
            activity.themeImage.setImageResource(images[kind]);
            activity.pendingImagePath = "screen" + (kind + 3);
        }
        activity.osDialog.dismiss();
    }
}
