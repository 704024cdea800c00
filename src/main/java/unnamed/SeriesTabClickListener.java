/*
 * Click handler for the series screen's two tabs and the genre/actor picker's close button, chosen
 * by kind.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;

/** Tabs of the series screen: 0 live TV, 1 movies; 2 closes the genre/actor picker. */
public final class SeriesTabClickListener implements View.OnClickListener {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public SeriesTabClickListener(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ChannelLiveActivity.class));
                // finish() drops the series screen, so the tabs swap screens instead of stacking
                // them on the back stack.
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, MovieStreamActivity.class));
                activity.finish();
                return;
            // Any kind other than 0 and 1 lands here; the null check covers a click before any
            // picker dialog exists.
            default:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
        }
    }
}
