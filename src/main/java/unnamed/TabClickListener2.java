/*
 * Handles a tab click on the movies screen. Kind 2 only dismisses playerDialog; every other kind
 * opens another screen and then closes this one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;

/** Tabs of the movies screen: 0 live TV, 1 series (this screen then closes); 2 closes the filter dialog. */
public final class TabClickListener2 implements View.OnClickListener {
    public final MovieStreamActivity activity;
    public final int kind;

    public TabClickListener2(MovieStreamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            activity.playerDialog.dismiss();
            return;
        }
        // Any kind other than 0 and 2 opens SeriesCategoryActivity.
        Intent intent = new Intent(activity, kind == 0 ? ChannelLiveActivity.class : SeriesCategoryActivity.class);
        // Together these flags reuse an instance of the target already on the back stack and
        // remove the screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Finishing after the start removes this screen from the back stack.
        activity.finish();
    }
}
