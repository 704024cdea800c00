/*
 * Feeds a RecyclerView grid of series posters. While loading it shows skeleton placeholder cells;
 * once setItems supplies data it shows real items. sourceItems keeps the full list and the static
 * items holds what is shown, which applyFilter narrows by genre and cast. getItemCount,
 * getItemViewType and onBindViewHolder all read the loading flag to choose between the two modes.
 * Binding fills the name, rating, poster, favourite and progress views, sets focus, click and
 * long-click listeners, and asks a metadata cache for a cover when an item has no usable URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.ShimmerView;

import eightbitlab.com.blurview.BlurAlgorithm;

import java.util.ArrayList;

public final class SeriesStreamsAdapter extends RecyclerView.Adapter implements Filterable {
    public final SeriesCategoryActivity activity;
    /**
     * Static, so every instance of this adapter shares one shown list; the constructor, setItems
     * and applyFilter each replace it.
     */
    public static ArrayList items;
    public final SeriesCategoryActivity host;
    public final String username;
    public View inflatedView;

    // Unfiltered list; items holds the filtered view of it
    public ArrayList sourceItems;
    public boolean favouritesOnly = false;
    /**
     * While true, the adapter reports skeletonCount cells of view type 1 instead of real items;
     * setItems sets it back to false.
     */
    public boolean loading = false;
    public boolean dataLoaded = false;  // true once real data has been applied
    public int skeletonCount = 0;        // number of skeleton placeholder cells
    public int skeletonColumns = 6;
    public String genreFilter = "";
    public String castFilter = "";
    public final Drawable loadingThumbnail;
    public final Drawable noPosterThumbnail;

    @Override
    public final Filter getFilter() {
        // Each call creates a new ItemFilter bound to this adapter.
        return new ItemFilter(this, 10);
    }

    public SeriesStreamsAdapter(SeriesCategoryActivity activity, ArrayList items, SeriesCategoryActivity host) {
        this.activity = activity;
        SeriesStreamsAdapter.items = items;
        this.sourceItems = items;
        this.host = host;
        // Falls back to an empty string when no username is stored.
        this.username = PrefsHolder.getInstance(activity).prefs.getString("username", "");
        this.loadingThumbnail = AppUtils4.resolveDrawableAttr(activity, R.attr.loading_poster_thumbnail);
        this.noPosterThumbnail = AppUtils4.resolveDrawableAttr(activity, R.attr.no_poster_thumbnail);
    }

    /**
     * Sets new items and leaves the skeleton state.
     */
    public final void setItems(ArrayList items, boolean favBased) {
        // Both lists refer to the same object until a filter replaces items.
        SeriesStreamsAdapter.items = items;
        this.sourceItems = items;
        this.favouritesOnly = favBased;
        this.dataLoaded = true;
        this.loading = false;
        notifyDataSetChanged();
    }

    // Keeps the source items whose genre and cast lists contain the given values
    public final void applyFilter(String genre, String cast) {
        // A null filter becomes empty, and an empty filter matches every item. Filtering always
        // starts from sourceItems, so each call replaces the previous filter rather than narrowing
        // it.
        this.genreFilter = (genre == null) ? "" : genre.toLowerCase().trim();
        this.castFilter  = (cast  == null) ? "" : cast.toLowerCase().trim();

        ArrayList filtered = new ArrayList<>();
        for (SeriesStreamsGetterSetter item : (ArrayList<SeriesStreamsGetterSetter>) sourceItems) {
            // Matching is exact per comma-separated entry after trimming and lowercasing. The
            // filter "Drama" matches the genre "Action, drama" through the entry "drama", but not
            // "Melodrama".
            String itemGenre = (item.getGenre() == null) ? "" : item.getGenre().toLowerCase();
            boolean genreMatch = genreFilter.isEmpty();
            if (!genreMatch) {
                String[] parts = itemGenre.split(",");
                for (String part : parts) {
                    if (part.trim().equals(genreFilter)) { genreMatch = true; break; }
                }
            }
            // A null cast becomes "", whose only entry is empty and never equals a non-empty
            // filter.
            String itemCast = (item.getCast() == null) ? "" : item.getCast().toLowerCase();
            boolean castMatch = castFilter.isEmpty();
            if (!castMatch) {
                String[] parts = itemCast.split(",");
                for (String part : parts) {
                    if (part.trim().equals(castFilter)) { castMatch = true; break; }
                }
            }
            if (genreMatch && castMatch) filtered.add(item);
        }
        // sourceItems is left untouched, so calling applyFilter with empty strings shows the full
        // list again.
        items = filtered;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Reads the static items, so a filter applied through any instance changes this count.
        return loading ? skeletonCount : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return loading ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Skeleton cells use their own layout; the holder fields are still looked up in whichever
        // layout was inflated.
        int layoutId = (viewType == 1) ? R.layout.item_poster_skeleton
                                       : R.layout.custom_layout_live_channel;
        // Overwritten on every call, so it only refers to the most recently created cell.
        this.inflatedView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        PosterViewHolder holder = new PosterViewHolder(this.inflatedView);
        holder.cardView = this.inflatedView.findViewById(R.id.card_view);
        holder.movieLayout = this.inflatedView.findViewById(R.id.rl_movie);
        holder.ratingText = this.inflatedView.findViewById(R.id.ratingTxt);
        holder.nameText = this.inflatedView.findViewById(R.id.tv_movie_name1);
        holder.posterImage = this.inflatedView.findViewById(R.id.tv_movie_image);
        holder.favoriteIcon = this.inflatedView.findViewById(R.id.iv_favourite);
        holder.ratingBox = this.inflatedView.findViewById(R.id.ratingBox);
        holder.headerBlur = this.inflatedView.findViewById(R.id.header);
        holder.watchProgress = this.inflatedView.findViewById(R.id.watchProgress);
        holder.watchProgressBg = this.inflatedView.findViewById(R.id.watchProgressBg);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder holder2 = (PosterViewHolder) holder;

        // Skeleton: animate and return early
        if (loading) {
            // The skeleton column is the position modulo the column count. With 6 columns,
            // position 13 gets column 1; a count of zero or less falls back to 0.
            int col = (skeletonColumns > 0) ? (position % skeletonColumns) : 0;
            ShimmerView.setColumnRecursive(col, holder2.itemView);
            return;
        }

        SeriesStreamsGetterSetter item = (SeriesStreamsGetterSetter) items.get(position);

        // While AppUtils2.loading is set, moving focus left from any card goes to the view with id
        // category_rcv.
        if (AppUtils2.loading) {
            holder2.cardView.setNextFocusLeftId(R.id.category_rcv);
        }
        // Only the first card becomes focusable in touch mode, and only when no reload is pending.
        if (position == 0 && AppUtils2.loading && !SeriesCategoryActivity.pendingReload) {
            holder2.cardView.setFocusableInTouchMode(true);
        }

        holder2.nameText.setText(item.getName());

        String fullName = item.getName();
        Handler mainHandler = PopupHolder.mainHandler;
        FocusPopupListener popupListener;
        // The focus listener is attached only for a non-empty name. Otherwise a recycled card
        // keeps whatever focus listener an earlier bind gave it.
        if (fullName != null && !fullName.isEmpty()) {
            popupListener = new FocusPopupListener(new Runnable[1], holder2.nameText, fullName);
        } else {
            popupListener = null;
        }
        if (holder2.cardView != null && popupListener != null) {
            holder2.cardView.setOnFocusChangeListener(popupListener);
        }

        // Both the literal strings "null" and "NaN" count as a missing rating. Any other text that
        // does not parse as a number is treated as 0 and hides the box.
        if (item.getRating() != null && !item.getRating().equals("null")
                && !item.getRating().isEmpty() && !item.getRating().equals("NaN")) {
            // The box is shown first, then hidden again below if the value from roundDouble is
            // zero or less.
            holder2.ratingBox.setVisibility(View.VISIBLE);
            double r;
            try {
                r = AppUtils4.roundDouble(1, Double.parseDouble(item.getRating()));
            } catch (NumberFormatException e) {
                r = 0.0d;
            }
            if (r <= 0.0d) {
                holder2.ratingBox.setVisibility(View.GONE);
            } else {
                holder2.ratingText.setText(String.valueOf(r));
            }
        } else {
            holder2.ratingBox.setVisibility(View.GONE);
        }

        String cover = item.getCover();
        if (cover == null || cover.isEmpty() || cover.equals("null")
                || (!cover.startsWith("http://") && !cover.startsWith("https://"))) {
            cover = MetadataCache.getInstance().resolveCoverUrl("series", item.getSeries_id(), item.getName(),
                    new ItemRefreshCallback(position, 4, this));
        }
        ImageView cover2 = holder2.posterImage;
        // The poster loads at 200 by 300 with a 0.3 thumbnail, showing loadingThumbnail while it
        // loads and noPosterThumbnail if loading fails.
        ImageRequest request = ImageLoader.instance.with(this.activity).load(cover);
        request.placeholder = this.loadingThumbnail;
        request.error = this.noPosterThumbnail;
        request.resize(200, 300);
        request.priority = ImageRequestPriority.RESULT;
        request.thumbnail(0.3f);
        request.into(cover2);
        // Reads the same element from items again, which item already holds.
        if (((SeriesStreamsGetterSetter) items.get(position)).isFave()) {
            holder2.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder2.favoriteIcon.setVisibility(View.GONE);
        }
        // Watch progress shows only for category id -3 with a positive num. Every other item hides
        // both progress views, so a recycled cell does not keep an earlier overlay.
        if (item.getCategory_id() == -3 && item.getNum() > 0) {
            AppUtils.applyProgressOverlay(holder2.watchProgressBg, holder2.watchProgress,
                    ProgressManager.getInstance().getProgress(item.getNum(), "series"), false);
        } else {
            holder2.watchProgressBg.setVisibility(View.GONE);
            holder2.watchProgress.setVisibility(View.GONE);
        }
        if (!AppUtils2.loading) {
            try {
                BlurAlgorithm firstAlgorithm;
                // API 31 and above use PlatformBlur; older versions use ContextBlur.
                if (Build.VERSION.SDK_INT >= 31) {
                    firstAlgorithm = new PlatformBlur(4);
                } else {
                    firstAlgorithm = new ContextBlur(activity);
                }
                holder2.headerBlur.setupWith(holder2.movieLayout, firstAlgorithm).setBlurRadius(
                        0.1f);
            } catch (Throwable th) {
                // Any Throwable, errors included, is only printed, so a blur failure leaves the
                // cell bound but without blur.
                th.printStackTrace();
            }
        } else {
            // While AppUtils2.loading is set, a fixed background color takes the place of the
            // blur.
            holder2.headerBlur.setBackgroundColor(-785502674);
        }


        // Both listeners capture position and item as they are at bind time.
        holder2.cardView.setOnClickListener(
                new ClickAction(this, position, item, 8));

                holder2.cardView.setOnLongClickListener(
                        new ClickContext(position, 5, this, holder2, item));

    }

}
