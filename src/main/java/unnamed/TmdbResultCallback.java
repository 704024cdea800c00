package unnamed;

import com.belsatec.player.Activities.MovieDetailActivity;

import java.util.ArrayList;

/**
 * Takes the cast that a TMDB lookup found for the movie details screen; posted to the main thread
 * it shows that cast.
 */
public final class TmdbResultCallback implements Runnable {
    public final MovieDetailActivity activity;
    public ArrayList cast;

    public TmdbResultCallback(MovieDetailActivity activity, int kind) {
        this.activity = activity;
    }

    /** Keeps the cast found and gives this callback back, to be posted to the main thread. */
    public final TmdbResultCallback withCast(ArrayList cast) {
        this.cast = cast;
        return this;
    }

    @Override
    public final void run() {
        MovieDetailActivity.showCast(activity, cast);
    }
}
