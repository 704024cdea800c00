package unnamed;

import android.view.View;

import com.belsatec.player.Activities.NewDashboardActivity;

/** A dot of the dashboard's page indicator: kinds 3, 4 and 5 open pages 0, 1 and 2, kind 2 page 3. */
public final class TabClickListener implements View.OnClickListener {
    public final NewDashboardActivity activity;
    public final int kind;

    public TabClickListener(NewDashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Example: kind 3 gives page 0, kind 5 gives page 2 and kind 2 gives page 3; any other
        // kind gives kind - 3.
        activity.setPage(kind == 2 ? 3 : kind - 3);
    }
}
