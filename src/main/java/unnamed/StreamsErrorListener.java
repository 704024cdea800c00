/*
 * Handles a failed VOD streams request for MovieStreamActivity: it hides the loader, reports zero
 * loaded streams to the screen and shows a short network error toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.R;

/** A failed get_vod_streams request: the loading state ends with the empty message and a notice. */
public final class StreamsErrorListener implements Response.ErrorListener {
    public final MovieStreamActivity activity;

    public StreamsErrorListener(MovieStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Volley can call back after the screen has closed, and changing its views or showing a
        // toast then is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.loaderProgress.setVisibility(View.GONE);
        // Passing 0 treats the failure as a result with no movies.
        activity.onStreamsLoaded(0);
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
