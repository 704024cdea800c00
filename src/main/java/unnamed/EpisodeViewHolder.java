/*
 * Holds the views of one episode card; the constructor only passes the item view on, so the fields
 * stay null until the adapter fills them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Episode card of SeriesEpisodeAdapter. */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout cardView;
    public TextView titleView;
    public ImageView posterView;
    public ImageView favoriteIcon;
    public View progressView;
    public View progressBgView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
