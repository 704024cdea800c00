/*
 * Handles the confirm click of a remove-from-favourites dialog for one movie row. It closes the
 * dialog, deletes the favourite for the stream id and the adapter's username, shows a toast, hides
 * the row's favourite icon, clears the stream's fave flag and tells the hosting
 * MovieStreamActivity. When the adapter's hasMore flag is set, it also removes the row at the
 * stored position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

public final class FavoriteRemoveClickListener implements View.OnClickListener {
    public final ClickContext clickContext;
    public final Dialog dialog;
    public final MovieStreamsGetterSetter stream;
    public final MovieViewHolder holder;
    /**
     * Adapter position captured when the listener was built; it is used only to remove the row
     * when hasMore is set.
     */
    public final int position;

    public FavoriteRemoveClickListener(ClickContext clickContext, Dialog dialog, MovieStreamsGetterSetter movieStreamsGetterSetter, MovieViewHolder holder, int position) {
        this.clickContext = clickContext;
        this.dialog = dialog;
        this.stream = movieStreamsGetterSetter;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickContext clickContext = this.clickContext;
        clickContext.getClass();
        this.dialog.dismiss();
        // The click context's adapter is cast to MovieAdapter; any other adapter type throws
        // ClassCastException here.
        MovieAdapter movieAdapter = (MovieAdapter) clickContext.adapter;
        DatabaseHelper2 databaseHandler = new DatabaseHelper2(movieAdapter.activity);
        MovieStreamsGetterSetter stream = this.stream;
        // The favourite is keyed on stream id and the adapter's username, so only this user's
        // entry is removed.
        databaseHandler.removeMovieFavorite(stream.getStream_id(), movieAdapter.username);
        Toast.makeText(movieAdapter.activity, movieAdapter.activity.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
        this.holder.favoriteIcon.setVisibility(View.GONE);
        // The in-memory flag and the activity are updated after the database delete, so the list
        // and other views match the stored state.
        stream.setFave(false);
        int stream_id = stream.getStream_id();
        MovieStreamActivity movieStreamActivity = movieAdapter.focusLeftHost;
        movieStreamActivity.updateFavorite(stream_id, false);
        // Without hasMore the row stays in the list with its icon hidden.
        if (movieAdapter.hasMore) {
            MovieAdapter.removeItemAt(movieAdapter, this.position);
        }
    }
}
