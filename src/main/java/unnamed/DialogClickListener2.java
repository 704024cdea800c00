/*
 * Handles two buttons of a dialog tied to one list item, and both branches dismiss that dialog
 * first. Mode 0 builds a feedback dialog covering nearly the whole screen for the episode in
 * owner.item, stores it on the season activity, and wires its close, reason and submit views. Any
 * other mode asks the adapter to remove the item at owner.position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.R;

public final class DialogClickListener2 implements View.OnClickListener {
    
    /**
     * A value of 0 opens the feedback dialog, and every other value runs the removal branch.
     */
    public final int mode;
    public final ClickContext owner;
    public final Dialog dialog;

    public DialogClickListener2(ClickContext owner, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 : {
                this.dialog.dismiss();
                ClickContext owner = this.owner;
                // The episode id is read before the new dialog is built, and the submit listener
                // captures it.
                int episodeId = ((EpisodeGetterSetter2) owner.item).getEpisodeID();
                // The new dialog is stored in the activity's reasonDialog field, replacing any
                // earlier one.
                SeasonActivity activity = (SeasonActivity) ((FragmentRef) owner.adapter).activity;
                (activity.reasonDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert))
                        .setContentView(R.layout.dialog_feedback);
                // The dialog covers 99% of each screen dimension, truncated to int. For example,
                // 1280 by 720 pixels gives 1267 by 712.
                int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.99);
                activity.reasonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.reasonDialog.getWindow().setLayout(width, height);
                activity.reasonDialog.setOnKeyListener(new KeyDismissListener(activity, 0));
                // When AppUtils2.loading is set, the reason field becomes focusable in touch mode
                // and takes focus immediately.
                if (AppUtils2.loading) {
                    activity.reasonDialog.findViewById(R.id.txtReason).setFocusableInTouchMode(true);
                    activity.reasonDialog.findViewById(R.id.txtReason).requestFocus();
                }
                activity.reasonDialog.findViewById(R.id.bt_close).setOnClickListener(new SeasonClickListener(activity, 4));
                activity.reasonDialog.findViewById(R.id.txtReason).setOnClickListener(new SeasonClickListener(activity, 5));
                // Submits feedback for this episode id; 8 is the season feedback case of ClickDispatcher.
                activity.reasonDialog.findViewById(R.id.btnSubmit).setOnClickListener(new ClickDispatcher(episodeId, 8, activity));
                activity.reasonDialog.show();
                break;
            }
            default: {
                this.dialog.dismiss();
                ClickContext owner = this.owner;
                // Removal passes the adapter together with owner.position as read at click time.
                FragmentRef.handleRemoval((FragmentRef) owner.adapter, owner.position);
                break;
            }
        }
    }
}
