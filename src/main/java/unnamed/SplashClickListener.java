package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.SplashActivity;

/**
 * Buttons of the splash error screen: kind 0 (Retry) starts the splash over, kind 1 (Reload)
 * starts it over with a fresh catalogue load from the panel.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public SplashClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // Reload drops the old extras and sets only isFromLogin, which asks for a fresh catalogue
        // load.
        if (kind == 1) {
            intent.putExtra("isFromLogin", true);
        } else if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
        // Finishing leaves only one splash screen on the back stack.
        activity.finish();
    }
}
