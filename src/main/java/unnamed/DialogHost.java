package unnamed;

import android.content.Context;
import android.view.View;

import com.belsatec.player.Activities.ChannelLiveActivity;

import java.util.ArrayList;

/**
 * Dialog host of the live TV screen. The statics hold the channel list the full-screen player
 * steps through ("LiveCheck" = "Live") and the views that take the focus back after a dialog.
 */
public final class DialogHost {
    /**
     * Static, so the list and focus views are shared by every instance and outlive the activity.
     */
    public static ArrayList channels = new ArrayList<>();
    public static View focusView;
    public static View focusTarget;
    public final ChannelLiveActivity activity;
    public final Context context;

    public DialogHost(ChannelLiveActivity activity) {
        this.activity = activity;
        // The activity itself serves as the context.
        this.context = activity;
    }
}
