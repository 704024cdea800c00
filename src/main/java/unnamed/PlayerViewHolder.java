package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the live channel list (ChannelAdapter). rootLayout and playButton show while the row's
 * channel is previewed.
 */
public final class PlayerViewHolder extends RecyclerView.ViewHolder {
    public View selectedView;
    public View rootLayout;
    public View playButton;
    public ImageView favoriteIcon;
    public ImageView posterImage;
    public TextView numberText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView nextText;

    /**
     * The constructor sets no field. Each view stays null until it is assigned after the holder is
     * created.
     */
    public PlayerViewHolder(View itemView) {
        super(itemView);
    }
}
