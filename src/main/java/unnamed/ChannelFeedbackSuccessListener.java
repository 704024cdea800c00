package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.R;

/**
 * Confirms a sent feedback report (live, movie or episode) with a toast.
 */
public final class ChannelFeedbackSuccessListener implements Response.Listener {
    public final Context context;

    public ChannelFeedbackSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Object response) {
        // The response body is not read; any success counts as sent.
        Toast.makeText(this.context, this.context.getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show();
    }
}
