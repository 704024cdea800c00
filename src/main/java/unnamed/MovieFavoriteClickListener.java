/*
 * Click handler for "add to favourites". It closes the menu dialog, stores the stream through
 * DatabaseHelper2 under the adapter's username, and shows a toast. It then updates three things
 * directly: the holder's heart icon, the stream's fave flag, and focusLeftHost.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

/**
 * "Add to favourites" of a movie's long-click menu: stores the movie under the adapter's username
 * and shows the row's heart.
 */
public final class MovieFavoriteClickListener implements View.OnClickListener {
    public final ClickContext clickContext;
    public final Dialog dialog;
    public final MovieStreamsGetterSetter stream;
    public final MovieViewHolder holder;

    public MovieFavoriteClickListener(ClickContext clickContext, Dialog dialog, MovieStreamsGetterSetter stream, MovieViewHolder holder) {
        this.clickContext = clickContext;
        this.dialog = dialog;
        this.stream = stream;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The cast assumes the ClickContext holds a MovieAdapter; any other adapter throws
        // ClassCastException.
        MovieAdapter movieAdapter = (MovieAdapter) this.clickContext.adapter;
        new DatabaseHelper2(movieAdapter.activity).addMovieFavorite(this.stream, movieAdapter.username);
        Toast.makeText(movieAdapter.activity, movieAdapter.activity.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
        // The row, the model and the host are updated in place; the adapter itself is not
        // notified.
        this.holder.favoriteIcon.setVisibility(View.VISIBLE);
        this.stream.setFave(true);
        movieAdapter.focusLeftHost.updateFavorite(this.stream.getStream_id(), true);
    }
}
