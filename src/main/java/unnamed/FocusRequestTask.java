package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.R;

/**
 * Small UI steps posted to the main thread: 0 puts the season screen at its top with the play
 * button focused, 2 focuses a view, 8 redraws the row whose episode still has arrived, 11 reports
 * a downloaded WireGuard file that is not a configuration.
 */
public final class FocusRequestTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String url;

    public FocusRequestTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.url = null;
    }

    public FocusRequestTask(Object target, String url, int kind) {
        this.kind = kind;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void run() {
        // Every kind other than 0, 8 and 11, such as 2, takes the default branch.
        switch (kind) {
            case 0: {
                SeasonActivity activity = (SeasonActivity) target;
                activity.heroScroll.scrollTo(0, 0);
                // The play button is focused only while AppUtils2.loading is set and the button is
                // visible.
                if (AppUtils2.loading && activity.heroPlayButton != null && activity.heroPlayButton.getVisibility() == View.VISIBLE) {
                    activity.heroPlayButton.requestFocus();
                }
                return;
            }
            case 8: {
                PlayStreamAction action = (PlayStreamAction) target;
                action.menu.adapter.notifyItemChanged(action.position);
                return;
            }
            case 11: {
                Context context = (Context) target;
                Toast.makeText(context, context.getString(R.string.error_invalid_config_format), Toast.LENGTH_SHORT).show();
                return;
            }
            // For these kinds the target must be a View.
            default:
                ((View) target).requestFocus();
        }
    }
}
