/*
 * Binds a list of live TV categories to RecyclerView cards, giving each row a localized title, an
 * image and a channel count, and giving the selected row a highlight. onCreateViewHolder inflates
 * a card and keeps its child views on the holder. onBindViewHolder fills them from the category at
 * that position, choosing the image loader by the logo URL and the count source by the category
 * name. The category lists are static, so every adapter reads the list that the latest constructor
 * stored, and both getItemCount and binding use it. Click, long-click and filter handling go to
 * helper objects that receive this adapter.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.R;

import java.io.IOException;
import java.util.ArrayList;

public final class CategoryAdapter2 extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so all instances share it and each construction replaces it; the positions given to
     * onBindViewHolder index into this list.
     */
    public static ArrayList categories;
    /**
     * A separate copy of the constructor's list, so changing it leaves categories untouched.
     */
    public static ArrayList filteredCategories;
    public ChannelLiveActivity activity;
    public Dialog loadingDialog;
    public ChannelLiveActivity liveActivity;
    public ChannelLiveActivity liveActivityRef;
    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted until
     * this changes.
     */
    public int selectedPosition = 0;
    public String userKey;
    public AppConfig viewConfig;

    public CategoryAdapter2(ChannelLiveActivity activity, ArrayList list, String userKey) {
        this.activity = activity;
        this.liveActivity = activity;
        this.liveActivityRef = activity;
        this.userKey = userKey;
        this.viewConfig = AppConfig.provider.get(activity);
        categories = list;
        filteredCategories = new ArrayList(list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        LiveCategoryGetterSetter liveCategoryGetterSetter = (LiveCategoryGetterSetter) categories.get(i);
        cardViewHolder.titleText.setText(AppUtils2.localizeCategory(this.activity, liveCategoryGetterSetter.getCategory_name()));
        String logo = liveCategoryGetterSetter.getLogo();
        ImageView imageView = cardViewHolder.posterImage;
        CardView cardView = cardViewHolder.cardView;
        // A missing logo hides the whole card, but the name-based branches below still show it for
        // ALL, FAVOURITES and RECENTLY WATCHED.
        if (logo == null || liveCategoryGetterSetter.getLogo().isEmpty()) {
            cardView.setVisibility(View.GONE);
        } else if (liveCategoryGetterSetter.getLogo().contains("svg")) {
            try {
                // the SVG loader can fail with an IOException it does not declare
                if (false) {
                    throw (IOException) null;
                }
                AppUtils4.loadImage(this.activity, liveCategoryGetterSetter.getLogo(), imageView);
                cardView.setVisibility(View.VISIBLE);
            } catch (IOException unused) {
            }
        } else {
            cardView.setVisibility(View.VISIBLE);
            FocusRouter.resetImage(imageView);
            ImageRequest load = ImageLoader.instance.with(this.activity).load(liveCategoryGetterSetter.getLogo());
            // The placeholder and error drawables come from theme attributes, so they follow the
            // current theme.
            load.placeholder = AppUtils4.resolveDrawableAttr(this.activity, R.attr.loading_poster_cat);
            load.error = AppUtils4.resolveDrawableAttr(this.activity, R.attr.no_poster_cat);
            load.into(imageView);
        }
        TextView countText = cardViewHolder.subtitleText;
        String count;
        // These fixed names take their count from storage instead of the category, and a drawable
        // resource for the image.
        if (liveCategoryGetterSetter.getCategory_name().equals("ALL")) {
            // ALL reads the stored total under channelsCount, defaulting to "0".
            count = this.activity.getSharedPreferences("LPTV_PREF", 0).getString("channelsCount", "0");
            countText.setText(String.valueOf(count));
            FocusRouter.setImage(imageView, R.drawable.ic_cat_all);
            cardView.setVisibility(View.VISIBLE);
        } else if (liveCategoryGetterSetter.getCategory_name().equals("FAVOURITES")) {
            // Favourite and recent counts are queried from the database for this userKey on every
            // bind.
            count = "" + new DatabaseHelper2(this.activity).countLiveFavorites(this.userKey);
            countText.setText(String.valueOf(count));
            cardView.setVisibility(View.VISIBLE);
            FocusRouter.setImage(imageView, R.drawable.ic_cat_favourites);
        } else if (liveCategoryGetterSetter.getCategory_name().equals("RECENTLY WATCHED")) {
            count = "" + new DatabaseHelper2(this.activity).countLiveRecentWatch(this.userKey);
            countText.setText(String.valueOf(count));
            cardView.setRadius(12.5f);
            cardView.setVisibility(View.VISIBLE);
            FocusRouter.setImage(imageView, R.drawable.ic_cat_recent);
        } else {
            // A nonzero count from the category wins; otherwise the stored value under
            // "tv_<category_id>_<userKey>" is used, so id 12 and key abc read "tv_12_abc".
            if (liveCategoryGetterSetter.getCount() != 0) {
                count = String.valueOf(liveCategoryGetterSetter.getCount());
            } else {
                count = this.activity.getSharedPreferences("LPTV_PREF", 0)
                        .getString("tv_" + liveCategoryGetterSetter.getCategory_id() + "_" + this.userKey, "0");
            }
            countText.setText(String.valueOf(count));
        }
        // The comparison is on the text, so a zero count from any source hides the count view.
        if (!count.equals("0")) {
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
        // Only the selected row shows the highlight views, and only while the activity has not
        // hidden selection.
        if (this.selectedPosition == i) {
            if (!ChannelLiveActivity.selectionHidden) {
                cardViewHolder.rootLayout.setVisibility(View.VISIBLE);
                cardViewHolder.playButton.setVisibility(View.VISIBLE);
                // While AppUtils2.loading is set, the selected row also takes focus and posts a
                // follow-up action to the view's queue.
                if (AppUtils2.loading) {
                    cardViewHolder.itemView.setFocusableInTouchMode(true);
                    cardViewHolder.itemView.requestFocus();
                    cardViewHolder.itemView.post(new RunnableDispatcher(17, cardViewHolder));
                }
            }
        } else {
            cardViewHolder.rootLayout.setVisibility(View.GONE);
            cardViewHolder.playButton.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so that they capture this bind's position, holder
        // and category.
        cardViewHolder.itemView.setOnClickListener(new ClickActionListener(i, 4, this, cardViewHolder, liveCategoryGetterSetter));
        cardViewHolder.itemView.setOnLongClickListener(new ClickContext(this, liveCategoryGetterSetter, cardViewHolder, i, 2));
        if (AppUtils2.loading) {
            cardViewHolder.itemView.setFocusableInTouchMode(true);
            // Moving right from a card sends focus to the view with id channel_rcv.
            cardViewHolder.itemView.setNextFocusRightId(R.id.channel_rcv);
        }
        cardViewHolder.itemView.setContentDescription(AppUtils2.localizeCategory(this.activity, liveCategoryGetterSetter.getCategory_name()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without attaching, because RecyclerView adds it itself.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.custom_category_live_layout, viewGroup, false);
        CardViewHolder cardViewHolder = new CardViewHolder(inflate);
        // Child views are looked up once here and kept on the holder, so binding avoids repeated
        // lookups.
        cardViewHolder.titleText = (TextView) inflate.findViewById(R.id.category_name);
        cardViewHolder.subtitleText = (TextView) inflate.findViewById(R.id.count);
        cardViewHolder.rootLayout = inflate.findViewById(R.id.selectedBg);
        cardViewHolder.playButton = inflate.findViewById(R.id.bottomLine);
        cardViewHolder.cardView = (CardView) inflate.findViewById(R.id.imageLayout);
        cardViewHolder.posterImage = (ImageView) inflate.findViewById(R.id.imageCategory);
        return cardViewHolder;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Each call makes a new filter bound to this adapter.
        return new ItemFilter(this, 6);
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }
}
