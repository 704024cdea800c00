/*
 * Click handler for the feedback dialogs, chosen by kind. Kind 9 builds the reasons dialog:
 * transparent background, 95% of the screen in each direction, and a ReasonsAdapter over
 * AppUtils2.movieFeedbackReasons. The back key closes it through MovieDialogKeyListener mode 0,
 * and a tap on its background through kind 10. Kind 10 closes activity.reasonDialog; every other
 * kind closes activity.feedbackDialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.R;

/**
 * Movie feedback dialog: 9 opens the list of reasons, 10 closes that list, 11 closes the
 * feedback dialog.
 */
public final class MovieStreamClickListener implements View.OnClickListener {
    public final MovieStreamActivity activity;
    public final int kind;

    public MovieStreamClickListener(MovieStreamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MovieStreamActivity activity = this.activity;
        switch (kind) {
            case 9: {
                Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.feedback_reasons);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Example: a 1920×1080 display gives a 1824×1026 dialog.
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95),
                        (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95));
                ((RecyclerView) dialog.findViewById(R.id.reasonsRecycler))
                        .setAdapter(new ReasonsAdapter(activity, AppUtils2.movieFeedbackReasons, activity));
                dialog.setOnKeyListener(new MovieDialogKeyListener(activity, 0));
                dialog.findViewById(R.id.bgView).setOnClickListener(new MovieStreamClickListener(activity, 10));
                // The dialog is stored before it is shown, so that kind 10 and the back-key
                // listener dismiss this same dialog.
                activity.reasonDialog = dialog;
                dialog.show();
                return;
            }
            case 10:
                activity.reasonDialog.dismiss();
                return;
            // Kind 11 and any unknown kind both land here.
            default:
                activity.feedbackDialog.dismiss();
        }
    }
}
