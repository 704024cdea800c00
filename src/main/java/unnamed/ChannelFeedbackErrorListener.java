/*
 * Volley error callback for a feedback report. Whatever the error, it shows one short toast with
 * the generic network-error text and ignores the error's details.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.R;

/**
 * Tells the user that a feedback report could not be sent.
 */
public final class ChannelFeedbackErrorListener implements Response.ErrorListener {
    public final Context context;

    public ChannelFeedbackErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.context, this.context.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
