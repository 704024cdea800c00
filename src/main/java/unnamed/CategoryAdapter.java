/*
 * Binds the movie category rows. items holds the rows now shown, and allItems holds the full list
 * that AdapterFilter narrows. Each bind works out the row's count from its category id: stored
 * preferences for ALL and RECENTLY ADDED, a per-user database query for FAVOURITES and RECENTLY
 * WATCHED, and the item's own count or a stored per-user value for panel categories.
 * selectedPosition decides which single row shows the highlight background and underline.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * The movie category list: the four built-in lists (ALL, FAVOURITES, RECENTLY WATCHED, RECENTLY
 * ADDED) with their icons and the panel's categories, each with its count. A click goes through
 * ClickActionListener, which asks the parental password for a locked category.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public MovieStreamActivity movieActivity;
    /**
     * Rows shown on screen; AdapterFilter replaces this list with its filtered copy.
     */
    public ArrayList items;
    public ArrayList allItems;
    /**
     * -1 means no row is highlighted; because rows compare against this value only when bound,
     * changing it needs a notify to redraw them.
     */
    public int selectedPosition = -1;
    public FeedbackReasonListener feedbackListener;
    public FilterItemSelectListener filterListener;
    public String username;
    public AppConfig config;
    public Dialog passwordDialog;

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.custom_category_live_layout, parent, false);
        MovieCategoryHolder holder = new MovieCategoryHolder(row);
        holder.countText = (TextView) row.findViewById(R.id.count);
        holder.rootLayout = row.findViewById(R.id.selectedBg);
        holder.playButton = row.findViewById(R.id.bottomLine);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieCategoryHolder holder = (MovieCategoryHolder) viewHolder;
        MovieCategoryGetterSetter item = (MovieCategoryGetterSetter) items.get(position);
        String name = item.getCategory_name();
        ((TextView) holder.itemView.findViewById(R.id.category_name)).setText(AppUtils2.localizeCategory(context, name));
        CardView imageCard = (CardView) holder.itemView.findViewById(R.id.imageLayout);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.imageCategory);
        SharedPreferences prefs = context.getSharedPreferences("LPTV_PREF", 0);
        String count;
        int icon = 0;
        // Negative ids mark the built-in lists; any other id is a panel category.
        switch (item.getCategory_id()) {
            case -1:
                count = prefs.getString("moviesCount", "0");
                icon = R.drawable.ic_cat_all;
                break;
            case -2:
                // Favourites and recents are counted by a fresh database query for the user on
                // every bind of these rows.
                count = String.valueOf(new DatabaseHelper2(context).getMovieFavorites(username).size());
                icon = R.drawable.ic_cat_favourites;
                break;
            case -3:
                count = String.valueOf(new DatabaseHelper2(context).getRecentMovies(username).size());
                icon = R.drawable.ic_cat_recent;
                break;
            case -4:
                count = prefs.getString("latestMoviesCount", "0");
                icon = R.drawable.ic_cat_new;
                break;
            default:
                // A panel category with a count of 0 falls back to the stored value; for example,
                // id 12 reads the key "movies_12_" plus the username, and "0" when that key is
                // absent.
                count = item.getCount() != 0 ? String.valueOf(item.getCount())
                        : prefs.getString("movies_" + item.getCategory_id() + "_" + username, "0");
        }
        // Only the built-in lists set an icon, so panel rows hide the image card.
        if (icon != 0) {
            FocusRouter.setImage(image, icon);
            imageCard.setVisibility(View.VISIBLE);
        } else {
            imageCard.setVisibility(View.GONE);
        }
        holder.countText.setText(count);
        // A count of "0" hides the badge entirely.
        holder.countText.setVisibility(count.equals("0") ? View.GONE : View.VISIBLE);
        boolean selected = position == selectedPosition;
        holder.rootLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.playButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // While AppUtils2.loading is set, rows become focusable in touch mode and send right focus
        // to channel_rcv.
        if (AppUtils2.loading) {
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.setNextFocusRightId(R.id.channel_rcv);
        }
        // The listener captures the position, holder and item of this bind, so a recycled row gets
        // a new listener on each bind.
        holder.itemView.setOnClickListener(new ClickActionListener(position, 6, this, holder, item));
    }
}
