package unnamed;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * A failed series request. On the splash screen it is reported and the sequential load goes on; on
 * the series screen the loader gives way to the empty-list text.
 */
public final class SeriesStreamsErrorListener implements Response.ErrorListener {
    public final Activity activity;

    public SeriesStreamsErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity instanceof SplashActivity) {
            // The error is reported first, then the chain moves on to the latest movies, so one
            // failed step does not stop the splash load.
            new SplashErrorListener2((SplashActivity) activity).onErrorResponse(error);
            SplashActivity.loadLatestMovies((SplashActivity) activity);
            return;
        }
        // Any activity other than SplashActivity is cast to SeriesCategoryActivity; a different
        // type throws ClassCastException.
        SeriesCategoryActivity series = (SeriesCategoryActivity) activity;
        series.simpleProgressBar.setVisibility(View.GONE);
        series.noStreams.setText(series.getString(R.string.no_series_found));
        series.noStreams.setVisibility(View.VISIBLE);
    }
}
