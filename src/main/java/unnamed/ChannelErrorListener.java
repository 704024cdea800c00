/*
 * Volley error callback for a channel-screen request; it acts only when its request id still
 * equals the activity's counter, then hides the progress bar and shows a short generic
 * network-error toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.R;

public final class ChannelErrorListener implements Response.ErrorListener {
    public final ChannelLiveActivity activity;
    /**
     * Id given at creation and compared with activity.counter when the error arrives.
     */
    public final int requestId;

    public ChannelErrorListener(ChannelLiveActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ignore stale errors
        if (requestId != activity.counter) return;

        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
