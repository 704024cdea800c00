/*
 * Holds a card item's poster, play button, title, subtitle, card and root views; the constructor
 * sets none of them, so callers must assign each field before use.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView posterImage;
    public View playButton;
    public TextView titleText;
    public TextView subtitleText;
    public CardView cardView;
    public View rootLayout;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
