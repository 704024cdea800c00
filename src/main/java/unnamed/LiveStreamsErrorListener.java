package unnamed;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

/**
 * A failed live streams request. On the splash screen it is reported and the sequential load goes
 * on; on the catch-up screen the loader gives way to the empty-list text.
 */
public final class LiveStreamsErrorListener implements Response.ErrorListener {
    public final Activity activity;

    public LiveStreamsErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On the splash screen the failure is reported and the chain goes on to the movie
        // categories.
        if (activity instanceof SplashActivity) {
            new SplashErrorListener2((SplashActivity) activity).onErrorResponse(error);
            SplashActivity.loadMovieCategories((SplashActivity) activity);
            return;
        }
        // Any other activity is taken to be the catch-up screen; the cast throws for anything
        // else.
        CatchUpActivity catchUp = (CatchUpActivity) activity;
        // The loader is hidden and the no-channel text shown in place of a list.
        catchUp.loader2.setVisibility(View.GONE);
        catchUp.noStreamText.setText(R.string.no_catchup_channel_in_category);
        catchUp.noStreamText.setVisibility(View.VISIBLE);
    }
}
