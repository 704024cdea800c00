/*
 * Every search carries a requestId, and activity.counter holds the id of the newest one. A failure
 * is handled only when its id matches, so an old request's error never hides the loader or shows a
 * toast over a newer search.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.R;

/**
 * A series search failed: the loader goes and the user is told, unless a newer search was started.
 */
public final class SeriesErrorListener implements Response.ErrorListener {
    public final SeriesCategoryActivity activity;
    public final int requestId;

    public SeriesErrorListener(SeriesCategoryActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // For example, if searches 3 and 4 were sent, counter is 4, and a failure of search 3 does
        // nothing.
        if (this.requestId != this.activity.counter) {
            return;
        }
        // Only the loader is hidden; the list already shown stays as it is.
        this.activity.simpleProgressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
