/*
 * RecyclerView adapter with two row layouts, chosen by viewType at construction. Type 0 lists
 * player names as strings, shows a check icon on selectedCategory and focuses selectedIndex. Any
 * other type lists LiveCategoryGetterSetter rows with a localized name and a channel count.
 * activity, items, selectedCategory and selectedIndex are set from outside and must be in place
 * before the list binds. Row clicks go to a DialogButtonListener for type 0 and to a
 * PasswordSaveListener otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class PlayerListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * A raw list holding Strings for type 0 and LiveCategoryGetterSetter items otherwise; a null
     * list makes getItemCount throw.
     */
    public ArrayList items;
    public final int viewType;
    public String selectedCategory;
    public int selectedIndex;
    public Object extra;

    public PlayerListAdapter(int establishmentType) {
        this.viewType = establishmentType;
    }

    @Override
    public int getItemCount() {
        // Both branches return items.size().
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (viewType) {
            case 0:
                CategoryViewHolder2 holder0 = (CategoryViewHolder2) holder;
                ArrayList items0 = items;
                String src0 = (String) items0.get(i);
                // The row is made focusable in touch mode first, so requestFocus also succeeds in
                // touch mode.
                if (i == selectedIndex) {
                    holder0.itemView.setFocusableInTouchMode(true);
                    holder0.itemView.requestFocus();
                }
                holder0.text.setText(src0);
                ImageView checkIcon = holder0.checkIcon;
                if (checkIcon != null) {
                    // 0 is VISIBLE and 8 is GONE; src0.equals requires a non-null item.
                    checkIcon.setVisibility(src0.equals(selectedCategory) ? 0 : 8);
                }
                // Only the last row hides its divider. Because holders are not recycled, no row
                // inherits a hidden divider.
                if (i == items0.size() - 1) {
                    holder0.divider.setVisibility(View.GONE);
                }

                holder0.itemView.setOnClickListener(new DialogButtonListener(7, this, src0));
                // Marks the holder non-recyclable so the focus and visibility changes made here do
                // not carry over to another position.
                holder0.setIsRecyclable(false);
                break;
            default:
                CategoryViewHolder holder1 = (CategoryViewHolder) holder;
                ArrayList items1 = items;
                LiveCategoryGetterSetter getterSetter1 = (LiveCategoryGetterSetter) items1.get(i);
                TextView nameView = holder1.categoryNameTV;
                String categoryName = getterSetter1.getCategory_name();

                Activity activity1 = activity;

                nameView.setText(AppUtils2.localizeCategory(activity1, categoryName));
                // The count is chosen in this order: "ALL" reads the stored channelsCount,
                // "FAVOURITES" and "RECENTLY WATCHED" count database rows for selectedCategory,
                // and any other row uses its own count if nonzero. Otherwise the stored value
                // under "tv_<id>_<selectedCategory>" is used, defaulting to "0". For example, id
                // 12 with selectedCategory "live" reads "tv_12_live".
                boolean isCustomCategory = getterSetter1.getCategory_name().equals("ALL");
                String channelsCount = isCustomCategory
                        ? activity1.getSharedPreferences("LPTV_PREF", 0).getString("channelsCount", "0")
                        : getterSetter1.getCategory_name().equals("FAVOURITES")
                        ? String.valueOf(new DatabaseHelper2(activity1).countLiveFavorites(selectedCategory))
                        : getterSetter1.getCategory_name().equals("RECENTLY WATCHED")
                        ? String.valueOf(new DatabaseHelper2(activity1).countLiveRecentWatch(selectedCategory))
                        : getterSetter1.getCount() != 0
                        ? String.valueOf(getterSetter1.getCount())
                        : activity1.getSharedPreferences("LPTV_PREF", 0).getString("tv_" + getterSetter1.getCategory_id() + "_" + selectedCategory, "0");

                TextView countView = holder1.count;
                countView.setText(channelsCount);
                // Only the exact string "0" hides the count.
                countView.setVisibility(channelsCount.equals("0") ? View.GONE : View.VISIBLE);

                PasswordSaveListener passwordSaveListener = new PasswordSaveListener(this, holder1, 2, getterSetter1);
                // Activation marks the selected row; unlike type 0, no focus is requested.
                holder1.itemView.setActivated(i == selectedIndex);


                // The same listener goes on the row and on the container, so a tap on either runs
                // it.
                holder1.itemView.setOnClickListener(passwordSaveListener);
                View container = holder1.container;
                if (container != null) {
                    container.setOnClickListener(passwordSaveListener);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                // Type 0 needs activity to be a SettingActivity, or this cast throws.
                View inflate0 = LayoutInflater.from((SettingActivity) this.activity).inflate(R.layout.item_player_selection, viewGroup, false);
                CategoryViewHolder2 categoryViewHolder0 = new CategoryViewHolder2(inflate0);
                LinearLayout linearLayout0 = inflate0.findViewById(R.id.rootView);
                categoryViewHolder0.text = (TextView) inflate0.findViewById(R.id.txtPlayer);
                categoryViewHolder0.divider = inflate0.findViewById(R.id.lineView);
                categoryViewHolder0.checkIcon = (ImageView) inflate0.findViewById(R.id.checkIcon);

                return categoryViewHolder0;
            default:
                View inflate1 = LayoutInflater.from((Context) this.activity).inflate(R.layout.layout_live_new_flow_list_item, viewGroup, false);
                CategoryViewHolder categoryViewHolder1 = new CategoryViewHolder(inflate1);
                categoryViewHolder1.count = (TextView) inflate1.findViewById(R.id.tv_sub_cat_count);
                categoryViewHolder1.categoryNameTV = (TextView) inflate1.findViewById(R.id.tv_movie_category_name);
                categoryViewHolder1.container = inflate1.findViewById(R.id.rl_list_of_categories);
                return categoryViewHolder1;
        }
    }
}
