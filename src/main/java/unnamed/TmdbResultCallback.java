package unnamed;

import com.belsatec.player.Activities.MovieDetailActivity;

import java.util.ArrayList;

/** The cast row of the movie details screen, filled with the cast that a TMDB lookup found. */
public final class TmdbResultCallback implements CastRowView {
    public final MovieDetailActivity activity;

    public TmdbResultCallback(MovieDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void showCast(ArrayList cast) {
        // Hands the list straight to the screen; this row keeps no reference to it.
        MovieDetailActivity.showCast(activity, cast);
    }
}
