/*
 * Runs the actions of an episode's long-press menu, taking the adapter, episode and position from
 * a shared ClickContext. Actions 0, 1 and 2 first dismiss the dialog they came from. The feedback
 * form is built here and wires its own close button, a reason field that opens another
 * MenuClickListener2 with action 3, and a submit button. Removal deletes the episode's row from
 * Episode_Table by id, and playing goes through the adapter's static playEpisode.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.EpisodeActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.R;

/**
 * Entries of an episode's long-click menu: 0 opens the feedback form, 1 removes the episode from
 * the recently watched episodes, 2 plays it; other actions open the feedback reasons over the form.
 */
public final class MenuClickListener2 implements View.OnClickListener {
    public final ClickContext clickContext;
    public final Dialog dialog;
    public final int action;

    public MenuClickListener2(ClickContext clickContext, Dialog dialog, int action) {
        this.clickContext = clickContext;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The casts require a ClickContext built by the episode adapter with an episode item;
        // actions 0 and 3 also require the adapter's context to be an EpisodeActivity.
        SeriesEpisodeAdapter adapter = (SeriesEpisodeAdapter) this.clickContext.adapter;
        EpisodeGetterSetter episode = (EpisodeGetterSetter) this.clickContext.item;
        switch (this.action) {
            case 0: {
                this.dialog.dismiss();
                EpisodeActivity activity = (EpisodeActivity) adapter.context;
                activity.reasonDialog = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                activity.reasonDialog.setContentView(R.layout.dialog_feedback);
                // The form takes 99% of the screen in each direction; for example, 1920x1080 gives
                // 1900x1069 after truncation.
                int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.99);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                activity.reasonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.reasonDialog.getWindow().setLayout(width, height);
                activity.reasonDialog.findViewById(R.id.bt_close).setOnClickListener(new DialogCancelListener(activity.reasonDialog, 0));
                // The reason field reuses this class with action 3, the default branch, and the
                // form dialog, which stays open while the reason list shows.
                activity.reasonDialog.findViewById(R.id.txtReason).setOnClickListener(new MenuClickListener2(this.clickContext, activity.reasonDialog, 3));
                // Submits feedback for this episode id; 3 is the episode feedback case of ClickDispatcher.
                activity.reasonDialog.findViewById(R.id.btnSubmit).setOnClickListener(new ClickDispatcher(episode.getEpisodeID(), 3, activity));
                activity.reasonDialog.show();
                return;
            }
            case 1: {
                this.dialog.dismiss();
                // The episode id is bound as a query argument, not written into the SQL text.
                new DatabaseHelper2(adapter.context).getWritableDatabase().execSQL("DELETE FROM Episode_Table WHERE EpisodeID=?", new Object[]{String.valueOf(episode.getEpisodeID())});
                Toast.makeText(adapter.context, adapter.context.getString(R.string.msg_removed_from_recent_watch), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2:
                this.dialog.dismiss();
                // The episode is played by its list position, not by its id.
                SeriesEpisodeAdapter.playEpisode(adapter, this.clickContext.position);
                return;
            default: {
                // The reason list over the feedback form; the chosen reason goes back to the screen.
                EpisodeActivity activity = (EpisodeActivity) adapter.context;
                // Unlike the other actions this one dismisses nothing, so the reason list opens on
                // top of the form.
                Dialog reasons = new Dialog(activity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                reasons.setContentView(R.layout.feedback_reasons);
                reasons.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                ((RecyclerView) reasons.findViewById(R.id.reasonsRecycler)).setAdapter(new ReasonsAdapter(activity, AppUtils2.seriesFeedbackReasons, activity));
                // Tapping the background view closes only the reason list.
                reasons.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(reasons, 0));
                reasons.show();
            }
        }
    }
}
