/*
 * Holds the views of one poster card in the movie grid. The constructor sets none of the fields,
 * so each stays null until code outside this class assigns it from itemView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

/** A poster card of the movie grid. */
public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout card;
    public LinearLayout blurTarget;
    public TextView title;
    public TextView ratingText;
    public ImageView poster;
    public ImageView favoriteIcon;
    public CardView ratingBox;
    public BlurView header;
    public View watchProgress;
    public View watchProgressBg;

    /**
     * Only itemView goes to RecyclerView.ViewHolder; no view lookups happen here.
     */
    public MovieViewHolder(View itemView) {
        super(itemView);
    }
}
