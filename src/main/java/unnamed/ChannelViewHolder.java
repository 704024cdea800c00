/*
 * Holds a channel row's title, subtitle and icon views; the constructor leaves them null, so
 * callers assign them afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
