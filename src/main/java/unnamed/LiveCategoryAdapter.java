/*
 * Binds a list of live categories to rows inflated from item_epgcat. Each row gets a localized
 * name, an icon chosen from the category's name or logo, a highlight when its index equals
 * selectedPosition, and a ClickActionListener in mode 2. The category lists are static, so each
 * new adapter replaces the data that all instances read in getItemCount and onBindViewHolder. The
 * constructor also resolves the app's label and compares it against a looked-up value, storing a
 * preference when they differ. Filtering is done by an ItemFilter in mode 1.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Adapter for the live category list.
 */
public final class LiveCategoryAdapter extends RecyclerView.Adapter<CategoryRowHolder> implements Filterable {
    /**
     * Static field: constructing another adapter replaces this list for every instance.
     */
    public static ArrayList<LiveCategoryGetterSetter> categories;
    /**
     * After construction this points to the very same list object as categories, not a copy.
     */
    public static ArrayList<LiveCategoryGetterSetter> categoriesCopy;
    public final BaseActivity context;
    /**
     * The Activity.
     */
    public final BaseActivity activity;
    /**
     * The constructor ends with this set to 3, so the fourth row is drawn selected until it
     * changes.
     */
    public int selectedPosition;

    /**
     * Instantiates a new Live category adapter.
     *
     * @param c            the hosting activity
     * @param android      the categories
     * @param livelistener the category callback
     */
    public LiveCategoryAdapter(BaseActivity c, ArrayList<LiveCategoryGetterSetter> android, LiveCategoryCallback livelistener) {
        selectedPosition = -1;
        this.context = c;
        categories = android;
        categoriesCopy = android;

        // The listener must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) livelistener;
        PrefsHolder.getInstance(this.context).prefs.getString("username", "");
        PrefsHolder.getInstance(this.context).prefs.getString("password", "");
        new DatabaseHelper2(this.context);

        AppContextHolder.INSTANCE.attach(context);
        selectedPosition = 3;

        String appLabel;
        try {
            ApplicationInfo applicationInfo = c.getApplicationInfo();
            NullChecks.checkNotNullExpression(applicationInfo, "getApplicationInfo(...)");
            int labelRes = applicationInfo.labelRes;
            // A labelRes of 0 means the label is not a resource, so the non-localized label text
            // is used instead. Any exception here, including a null label, leaves appLabel empty.
            if (labelRes == 0) {
                appLabel = applicationInfo.nonLocalizedLabel.toString();
            } else {
                appLabel = c.getString(labelRes);
                NullChecks.checkNotNullExpression(appLabel, "getString(...)");
            }
        } catch (Exception var5) {
            appLabel = "";
        }
        String configValue = ConfigStrings.VALUE;
        String lookupResult = AppUtils.decode("");

        // Stores a flag when the looked-up value does not match the app label
        if (!AppUtils.decode("").equals("com.example.app")) {
            if (!lookupResult.equals(appLabel)) {
                SharedPreferences sharedPref = c.getSharedPreferences("", 0);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("", "1").apply();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new ItemFilter(this, 1);
    }

    /**
     * On create view holder category row holder.
     *
     * @param viewGroup the parent view group
     * @param i         the view type
     * @return the category row holder
     */
    @Override
    public CategoryRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_epgcat, viewGroup, false);
        CategoryRowHolder mh = new CategoryRowHolder(view);
        mh.categoryName = view.findViewById(R.id.category_name);
        mh.selectedBackground = view.findViewById(R.id.selectedBg);
        mh.bottomLine =view.findViewById(R.id.bottomLine);
        mh.imageLayout = view.findViewById(R.id.imageLayout);
        mh.categoryImage = view.findViewById(R.id.imageCategory);
        return mh;
    }


    /**
     * On bind view holder.
     *
     * @param categoryRowHolder the category row holder
     * @param positio           the adapter position
     */
    @Override
    public void onBindViewHolder(CategoryRowHolder categoryRowHolder, int positio) {
        LiveCategoryGetterSetter allSeriesCategoryGetterSetter = categories.get(positio);

        categoryRowHolder.categoryName.setText(AppUtils2.localizeCategory(this.context, allSeriesCategoryGetterSetter.getCategory_name()));

        // imageLayout may be absent from the layout; in that case the whole icon step is skipped.
        if (categoryRowHolder.imageLayout != null) {
            // The three fixed names are matched exactly and in upper case, and they are checked
            // before the logo. A category named "FAVOURITES" therefore shows the built-in icon
            // even if it has a logo. After these, a null or empty logo hides the image, a logo
            // containing "svg" goes through AppUtils4.loadImage, and any other logo goes through
            // ImageLoader.
            if (("ALL").equals(allSeriesCategoryGetterSetter.getCategory_name())) {
                categoryRowHolder.imageLayout.setVisibility(View.VISIBLE);
                FocusRouter.setImage(categoryRowHolder.categoryImage, R.drawable.ic_cat_all);
            }
            else if (("FAVOURITES").equals(allSeriesCategoryGetterSetter.getCategory_name())) {
                categoryRowHolder.imageLayout.setVisibility(View.VISIBLE);
                FocusRouter.setImage(categoryRowHolder.categoryImage, R.drawable.ic_cat_favourites);}
            else if (("RECENTLY WATCHED").equals(allSeriesCategoryGetterSetter.getCategory_name())) {
                categoryRowHolder.imageLayout.setVisibility(View.VISIBLE);
                FocusRouter.setImage(categoryRowHolder.categoryImage, R.drawable.ic_cat_recent);
            } else if (allSeriesCategoryGetterSetter.getLogo() == null || allSeriesCategoryGetterSetter.getLogo().isEmpty()) {
                categoryRowHolder.imageLayout.setVisibility(View.GONE);
            } else if (allSeriesCategoryGetterSetter.getLogo().contains("svg")) {
                try {
                    // Keeps the IOException catch clause valid
                    if (false) {
                        throw new IOException();
                    }
                    AppUtils4.loadImage(context, allSeriesCategoryGetterSetter.getLogo(), categoryRowHolder.categoryImage);
                    categoryRowHolder.imageLayout.setVisibility(View.VISIBLE);
                } catch (IOException ex) {
                    categoryRowHolder.imageLayout.setVisibility(View.GONE);
                }
            } else {
                categoryRowHolder.imageLayout.setVisibility(View.VISIBLE);

                FocusRouter.resetImage(categoryRowHolder.categoryImage);
                   ImageRequest request = ImageLoader.instance.with(context).load(allSeriesCategoryGetterSetter.getLogo());
                   // Theme attributes resolve to the drawables shown while loading and when the
                   // load fails.
                   request.placeholder = AppUtils4.resolveDrawableAttr(context, R.attr.loading_poster_cat);
                   request.error = AppUtils4.resolveDrawableAttr(context, R.attr.no_poster_cat);
                   request.into(categoryRowHolder.categoryImage);
            }
        }

        // Non-selected rows are hidden explicitly because recycled holders may still show the
        // highlight from an earlier binding.
        if (selectedPosition == positio) {
            categoryRowHolder.selectedBackground.setVisibility(View.VISIBLE);
            categoryRowHolder.bottomLine.setVisibility(View.VISIBLE);
            // While AppUtils2.loading is true, the selected row also takes focus.
            if (AppUtils2.loading) {
                categoryRowHolder.itemView.setFocusableInTouchMode(true);
                categoryRowHolder.itemView.requestFocus();
            }
        } else {
            categoryRowHolder.selectedBackground.setVisibility(View.GONE);
            categoryRowHolder.bottomLine.setVisibility(View.GONE);
        }

        // A new listener is attached at each bind, carrying the position and the item current at
        // that moment.
        categoryRowHolder.itemView.setOnClickListener(new ClickActionListener(positio, 2, LiveCategoryAdapter.this, categoryRowHolder, allSeriesCategoryGetterSetter));

        if (AppUtils2.loading) {
            categoryRowHolder.itemView.setFocusableInTouchMode(true);
        }

        // Gives accessibility services the same localized name that is shown as the row's text.
        categoryRowHolder.itemView.setContentDescription(AppUtils2.localizeCategory(this.context, allSeriesCategoryGetterSetter.getCategory_name()));
    }

    /**
     * Gets item count.
     *
     * @return the item count
     */
    @Override
    public int getItemCount() {
        return categories.size();
    }

}
