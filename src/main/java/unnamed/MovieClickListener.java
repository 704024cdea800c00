/*
 * Handles a click on a poster in one of two ways. If the adapter has a fragment, it gives the
 * fragment the position and lets it play the movie. Otherwise it marks the stream in the adapter,
 * redraws that row, stores the position in a static field of MovieStreamActivity, and starts
 * MovieDetailActivity with the poster's data as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;

/**
 * Click on a poster. In the movie grid it marks the movie, remembers its row for the return and
 * opens its details; on the dashboard's latest-movies page it plays the movie.
 */
public final class MovieClickListener implements View.OnClickListener {
    public final MovieAdapter adapter;
    public final int position;
    public final MovieStreamsGetterSetter stream;

    public MovieClickListener(MovieAdapter adapter, int position, float progress, MovieStreamsGetterSetter stream) {
        this.adapter = adapter;
        this.position = position;
        this.stream = stream;
    }

    @Override
    public final void onClick(View view) {
        // A non-null fragment is what marks the dashboard case; the grid case is reached only
        // without one.
        if (adapter.fragment != null) {
            adapter.fragment.position = position;
            adapter.fragment.playMovie();
            return;
        }
        adapter.selectedStreamId = stream.getStream_id();
        // Only this row is rebound, so it redraws with the new selectedStreamId.
        adapter.notifyItemChanged(position);
        MovieStreamActivity.pendingScrollPosition = position;
        Intent intent = new Intent(adapter.activity, MovieDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("streamID", stream.getStream_id());
        intent.putExtra("name", stream.getName());
        intent.putExtra("container_extension", stream.getContainer_extension());
        intent.putExtra("stream_icon", stream.getStream_icon());
        // The category name comes from the adapter, not from the stream.
        intent.putExtra("categoryName", MovieAdapter.getCategoryName(adapter));
        adapter.activity.startActivity(intent);
    }
}
