package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelViewHolder extends androidx.recyclerview.widget.g {
    /**
     * The constructor leaves these views null; whoever creates the holder must assign them before
     * binding.
     */
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
