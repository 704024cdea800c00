package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a catch-up channel list: the selection marker, the expanded row background and its play button.
 */
public final class LiveStreamHolder extends RecyclerView.ViewHolder {
    /**
     * Set by LiveStreamAdapter after construction; null until onCreateViewHolder assigns them.
     */
    public View selectedView;
    public View rootLayout;
    public View playButton;

    public LiveStreamHolder(View itemView) {
        super(itemView);
    }
}
