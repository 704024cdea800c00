package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

/**
 * Row of a category list; rootLayout and playButton are the selection background and underline as
 * the row click handler shows them.
 */
public final class CategoryRowHolder extends RecyclerView.ViewHolder {
    public TextView categoryName;
    public View selectedBackground;
    public View bottomLine;
    public View imageLayout;
    public ImageView categoryImage;
    /**
     * The names do not match the ids: rootLayout holds selectedBg and playButton holds bottomLine.
     */
    public final View rootLayout;
    public final View playButton;

    /**
     * The other four fields are not filled here; whoever creates the holder has to set them.
     */
    public CategoryRowHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.selectedBg);
        playButton = itemView.findViewById(R.id.bottomLine);
    }
}
