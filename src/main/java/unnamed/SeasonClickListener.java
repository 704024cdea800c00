/*
 * One listener class serves three buttons, and mode picks which one. Every mode works on dialog
 * fields held by the SeasonActivity. Mode 5 builds a new feedback dialog on every click and
 * replaces activity.feedbackDialog with it. Mode 4 needs reasonDialog to be set, and the default
 * branch needs feedbackDialog to be set, before they are clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.R;

/**
 * Clicks in the episode feedback form of the season screen: mode 4 closes the form, mode 5 opens
 * the list of series feedback reasons, any other mode closes that list.
 */
public final class SeasonClickListener implements View.OnClickListener {
    public final SeasonActivity activity;
    public final int mode;

    public SeasonClickListener(SeasonActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        SeasonActivity activity = this.activity;
        switch (this.mode) {
            case 4:
                activity.reasonDialog.dismiss();
                return;
            case 5:
                // A new Dialog is made on each click, so the field always points at the dialog
                // that was opened last.
                activity.feedbackDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.feedbackDialog.setContentView(R.layout.feedback_reasons);
                // The dialog takes 95% of each screen side; for example, 1920 px wide gives (int)
                // 1824.0, which is 1824 px.
                int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95d);
                int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95d);
                // A transparent window background lets only the layout's own background show
                // around the form.
                activity.feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.feedbackDialog.getWindow().setLayout(width, height);
                ((RecyclerView) activity.feedbackDialog.findViewById(R.id.reasonsRecycler)).setAdapter(new ReasonsAdapter(activity, AppUtils2.seriesFeedbackReasons, activity));
                activity.feedbackDialog.setOnKeyListener(new KeyDismissListener(activity, 1));
                // Mode 6 matches no case and falls to the default branch, so tapping bgView
                // dismisses this same feedback dialog.
                activity.feedbackDialog.findViewById(R.id.bgView).setOnClickListener(new SeasonClickListener(activity, 6));
                activity.feedbackDialog.show();
                return;
            default:
                activity.feedbackDialog.dismiss();
        }
    }
}
