/*
 * Error callback for the movie details request. When the activity is still alive, it hides the
 * progress bar and shows a generic network toast; it changes nothing else.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.R;

/** A failed get_vod_info request: the spinner stops, a notice shows and the details known locally stay. */
public final class MovieDetailErrorListener implements Response.ErrorListener {
    public final MovieDetailActivity activity;

    public MovieDetailErrorListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error can arrive after the screen has closed, and touching its views or showing a
        // toast then would act on a dead activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
