package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.R;

/**
 * Tells the live screen, on the UI thread, that a channel's guide has no programmes (status 1) or
 * could not be read (status 2).
 */
public final class EpgStatusRunnable implements Runnable {
    public final ChannelLiveActivity activity;
    public final String channelName;
    public final int status;

    public EpgStatusRunnable(ChannelLiveActivity activity, String channelName, int status) {
        this.activity = activity;
        this.channelName = channelName;
        this.status = status;
    }

    @Override
    public final void run() {
        TextView statusView = this.activity.epgStatusView;
        // Every status other than 1 shows the load-failed text.
        statusView.setText(this.activity.getString(this.status == 1 ? R.string.epg_no_programmes : R.string.epg_load_failed));
        statusView.setVisibility(View.VISIBLE);
    }
}
