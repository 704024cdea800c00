/*
 * Holds the views of one grid cell as public fields that the adapter fills and binds; the holder
 * itself does no lookup.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

/** Poster card of the series grid (or a skeleton cell, whose views are all null). */
public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout cardView;
    public LinearLayout movieLayout;
    public TextView ratingText;
    public TextView nameText;
    public ImageView posterImage;
    public ImageView favoriteIcon;
    public View ratingBox;
    public BlurView headerBlur;
    public View watchProgress;
    public View watchProgressBg;

    /**
     * The constructor sets no field, so each one stays null until the adapter assigns it.
     */
    public PosterViewHolder(View itemView) {
        super(itemView);
    }
}
