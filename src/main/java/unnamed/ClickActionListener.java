/*
 * Handles one click by running one of several behaviours picked by the action type, using a
 * target, holder and payload whose real types depend on that type. Types 0 and 1 delete a
 * downloaded file, refresh the owning fragment's list and counter, and dismiss a confirmation
 * Dialog. The other types expand a list row, keep the adapter's selectedPosition on the single
 * expanded row (-1 for none), and pass the chosen category or stream to the host activity or
 * listener. Categories locked in the LPTV_PREF preferences open a password dialog instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Fragments.DownloadedMoviesFragment;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.io.File;
import java.io.Serializable;

public final class ClickActionListener implements View.OnClickListener{
    /**
     * Selects the branch in onClick: 0 to 6 have their own cases, and any other value runs the
     * default series-category branch.
     */
    public final int actionType;
    public final Object target;
    /**
     * A RecyclerView view holder in most branches, but for types 0 and 1 it carries the file path
     * String to delete.
     */
    public final Object holder;
    /**
     * The row's data item in most branches; for types 0 and 1 it must be the Dialog that is
     * dismissed after the delete attempt.
     */
    public final Object payload;
    /**
     * Adapter position captured when the listener is built; every branch uses this stored value
     * rather than asking the holder at click time.
     */
    public final int position;
    
    /**
     * Typed overload for adapter-backed rows; it fills the same fields as the general constructor,
     * with the Serializable item as payload.
     */
    public ClickActionListener(int pos, int actionType, RecyclerView.Adapter target, RecyclerView.ViewHolder holder, Serializable serializable){
        this.actionType = actionType;
        this.target = target;
        this.holder = holder;
        this.payload = serializable;
        this.position = pos;
    }
    
    public ClickActionListener(int position, int actionType, Object target, Object holder, Object payload){
        this.actionType = actionType;
        this.target = target;
        this.holder = holder;
        this.position = position;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(View view){
        switch(this.actionType){
            
            default: // SeriesCategoryFragment
            {
                SeriesCategoryFragment adapter = (SeriesCategoryFragment)target;
                // Mode 0 opens the preferences privately to the app; a missing flag reads as
                // false, meaning the full series list is treated as not yet loaded.
                boolean isSeriesAllLoaded = adapter.context.getSharedPreferences("LPTV_PREF", 0).getBoolean("isSeriesAllLoaded", false);
                // Called on every click in this branch before any condition is checked, not only
                // when its result is needed.
                boolean autoHideCancelled = adapter.hostActivity.cancelAutoHideAction();
                SeriesCategoryHolder h = (SeriesCategoryHolder)holder;
                int event = h.rootLayout.getVisibility();
                SeriesCategoryGetterSetter item = (SeriesCategoryGetterSetter)payload;
                // && binds tighter than ||, so this runs for any collapsed (GONE) row, or for
                // category -1 when auto-hide was cancelled and the full series list is not loaded.
                if(event == View.GONE || item.getCategory_id() == -1 && autoHideCancelled && !isSeriesAllLoaded){
                    String catKey = String.valueOf(item.getCategory_id());
                    // Lock flags are stored under the category id as a string key, so category 17
                    // is locked when the boolean at key "17" is true.
                    boolean isLocked = adapter.context.getSharedPreferences("LPTV_PREF", 0).getBoolean(catKey, false);
                    int p = position;
                    if(isLocked){
                        // A locked category asks for a password only while this list is empty;
                        // otherwise it is expanded and loaded as if unlocked.
                        if(AppUtils2.feedbackReasonsList.isEmpty()){
                            int catId4 = item.getCategory_id();
                            View lockedLayout = h.rootLayout;
                            Context context = adapter.context;
                            Dialog dialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                            adapter.passwordDialog = dialog;
                            dialog.setContentView(R.layout.view_password_verification);
                            // The dialog covers 99% of the screen, truncated by the int cast; a
                            // 1920x1080 display gives 1900 by 1069 pixels.
                            int dialogWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.99);
                            int dialogHeight = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.99);
                            // A transparent window background lets the verification layout draw
                            // its own backdrop instead of the default dialog frame.
                            adapter.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            adapter.passwordDialog.getWindow().setLayout(dialogWidth, dialogHeight);
                            // Not cancelable, so back and outside touches do not close it; the key
                            // listener and the close button handle dismissal.
                            adapter.passwordDialog.setCancelable(false);
                            adapter.passwordDialog.setOnKeyListener(new IndexedKeyListener(12, adapter));
                            // The submit handler receives the row layout, position and category id
                            // so it can act on this row after a password is entered.
                            adapter.passwordDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSubmitListener(adapter, lockedLayout, p, catId4));
                            adapter.passwordDialog.findViewById(R.id.bt_close).setOnClickListener(new IndexedClickListener(24, adapter));
                            adapter.passwordDialog.show();
                        }else{
                            // Single-expansion rule: tapping the row already recorded as expanded
                            // clears the selection and rebinds the whole list; any other row
                            // becomes the expanded one.
                            if(h.rootLayout.getVisibility() != View.VISIBLE){
                                int currentlyExpandedPosition = adapter.selectedPosition;
                                if (currentlyExpandedPosition == p) {
                                    adapter.selectedPosition = -1;
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                adapter.selectedPosition = p;
                                h.rootLayout.setVisibility(View.VISIBLE);
                                h.playButton.setVisibility(View.VISIBLE);
                                // Rebinding the previous row lets the adapter draw it collapsed;
                                // with rows 2 then 5 tapped, selectedPosition becomes 5 and item 2
                                // is refreshed.
                                if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                    adapter.notifyItemChanged(currentlyExpandedPosition);
                                }
                            }
                            // Reached even when the row was already visible, so the category is
                            // reloaded without changing which row is expanded.
                            adapter.seriesActivity.loadSeriesCategory(item.getCategory_id());
                        }
                    }else if(h.rootLayout.getVisibility() != View.VISIBLE){
                        int currentlyExpandedPosition = adapter.selectedPosition;
                        if (currentlyExpandedPosition == p) {
                            adapter.selectedPosition = -1;
                            adapter.notifyDataSetChanged();
                        }else {
                            adapter.selectedPosition = p;
                            h.rootLayout.setVisibility(View.VISIBLE);
                            h.playButton.setVisibility(View.VISIBLE);
                            if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                adapter.notifyItemChanged(currentlyExpandedPosition);
                            }
                            // The category is loaded only when a new row is expanded; tapping the
                            // already selected row just collapses it.
                            adapter.seriesActivity.loadSeriesCategory(item.getCategory_id());
                        }
                    }else if(item.getCategory_id() == -1 && autoHideCancelled && !isSeriesAllLoaded){
                        adapter.seriesActivity.loadSeriesCategory(item.getCategory_id());
                    }
                }
                
                return;
            }
            
            case 1:
            {
                // Deletes one downloaded series episode; the file path arrives through the holder
                // field.
                String path = (String)ClickActionListener.this.holder;
                File file2 = new File(path);
                // When the file is already missing, nothing is removed from the list, but the
                // dialog below is still dismissed.
                if(file2.exists()){
                    boolean delete2 = file2.delete();
                    DownloadedSeriesFragment seriesFragment = (DownloadedSeriesFragment)ClickActionListener.this.target;
                    if (delete2) {
                        // The stored position indexes selectedPaths, so the list must be in the
                        // same order as when this listener was created.
                        seriesFragment.selectedPaths.remove(position);
                        seriesFragment.episodeAdapter.notifyDataSetChanged();
                        // The counter shows the remaining number of entries, e.g. 3 downloads
                        // become "2" after one successful delete.
                        seriesFragment.totalDownloadText.setText(String.valueOf(seriesFragment.selectedPaths.size()));
                        Toast.makeText(seriesFragment.requireContext(), seriesFragment.getString(R.string.download_deleted_successfully),
                                Toast.LENGTH_SHORT).show();

                        if (seriesFragment.selectedPaths.isEmpty()) {
                            seriesFragment.noDownloadedText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed delete leaves the list and counter unchanged and only shows a
                        // toast.
                        Toast.makeText(seriesFragment.requireContext(), seriesFragment.getString(R.string.download_unable_to_delete),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                ((Dialog)ClickActionListener.this.payload).dismiss();
                return;
            }
            
            case 0:
            {
                // Same flow as type 1 for downloaded movies, using the fragment's videos list and
                // adapter.
                String path2 = (String)ClickActionListener.this.holder;
                File file3 = new File(path2);
                if(file3.exists()){
                    boolean delete3 = file3.delete();
                    DownloadedMoviesFragment moviesFragment = (DownloadedMoviesFragment)ClickActionListener.this.target;
                    if (delete3) {
                        moviesFragment.videos.remove(position);
                        moviesFragment.adapter.notifyDataSetChanged();
                        moviesFragment.totalDownloadText.setText(String.valueOf(moviesFragment.videos.size()));
                        Toast.makeText(moviesFragment.requireContext(), moviesFragment.getString(R.string.download_deleted_successfully),
                                Toast.LENGTH_SHORT).show();

                        if (moviesFragment.videos.isEmpty()) {
                            moviesFragment.noDownloadedText.setVisibility(View.VISIBLE);
                            // Unlike the series branch, the movie branch also hides the
                            // total-downloads layout once the list is empty.
                            moviesFragment.totalDownloadLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(moviesFragment.requireContext(), moviesFragment.getString(R.string.download_unable_to_delete),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                ((Dialog)ClickActionListener.this.payload).dismiss();
                return;
            }
            case 3:
            {
                // Records this row's selected view in a static field shared by all
                // LiveStreamAdapter instances.
                LiveStreamHolder streamHolder = (LiveStreamHolder)holder;
                LiveStreamAdapter.lastSelectedView = streamHolder.selectedView;
                int b = streamHolder.rootLayout.getVisibility();
                LiveStreamGetterSetter item = (LiveStreamGetterSetter)payload;
                LiveStreamAdapter adapter = (LiveStreamAdapter)target;
                // An expanded row reports true as the last argument; a collapsed row reports false
                // and then applies the single-expansion rule.
                if(b == View.VISIBLE) {
                    // The stream id and name come from displayedStreams at the stored position,
                    // next to the payload item.
                    adapter.listener.loadStreamEpg(item, position, ((LiveStreamGetterSetter)adapter.displayedStreams.get(position)).getStream_id(), ((LiveStreamGetterSetter)adapter.displayedStreams.get(position)).getName(), true);
                }else {
                    adapter.listener.loadStreamEpg(item, position, ((LiveStreamGetterSetter)adapter.displayedStreams.get(position)).getStream_id(), ((LiveStreamGetterSetter)adapter.displayedStreams.get(position)).getName(), false);
                    // Tapping the row that is already selected clears selectedPosition to -1 and
                    // rebinds every row; any other row is expanded.
                    int previousPosition = adapter.selectedPosition;
                    if(previousPosition == position){
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.selectedPosition = position;
                        streamHolder.rootLayout.setVisibility(View.VISIBLE);
                        streamHolder.playButton.setVisibility(View.VISIBLE);
                        if(previousPosition != -1 && previousPosition != position) {
                            adapter.notifyItemChanged(previousPosition);
                        }
                    }
                }
                return;
            }
            
            case 4:{
                // Live-category card: only a row whose layout is GONE reacts; INVISIBLE or VISIBLE
                // rows ignore the click.
                CardViewHolder h = (CardViewHolder)holder;
                if(h.rootLayout.getVisibility() == View.GONE){
                    LiveCategoryGetterSetter item = (LiveCategoryGetterSetter)payload;
                    String cId = String.valueOf(item.getCategory_id());
                    CategoryAdapter2 adapter = (CategoryAdapter2)target;
                    boolean isLocked = adapter.activity.getSharedPreferences("LPTV_PREF", 0).getBoolean(cId, false);
                    // Categories named FAVOURITES or RECENTLY WATCHED, and locked ones, do not
                    // trigger onCategoryOpened.
                    if(!isLocked && !item.getCategory_name().equals("FAVOURITES") && !item.getCategory_name().equals("RECENTLY WATCHED")){
                        adapter.liveActivityRef.onCategoryOpened();
                    }
                    int p = position;
                    if(isLocked){
                        if(AppUtils2.feedbackReasonsList.isEmpty()){
                            int cId3 = item.getCategory_id();
                            String serviceLabel = item.getCategory_name();
                            View lockedLayout = h.rootLayout;
                            Context context = adapter.activity;
                            // The password dialog for this adapter is kept in its loadingDialog
                            // field, sized and configured like the series dialog.
                            adapter.loadingDialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                            adapter.loadingDialog.setContentView(R.layout.view_password_verification);
                            int dialogWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.99);
                            int dialogHeight = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.99);
                            adapter.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            adapter.loadingDialog.getWindow().setLayout(dialogWidth, dialogHeight);
                            adapter.loadingDialog.setCancelable(false);
                            adapter.loadingDialog.setOnKeyListener(new IndexedKeyListener(3, adapter));
                            // Besides row, position and id, the submit handler gets the category
                            // name and the flag 0; the movie branch passes 1 instead.
                            adapter.loadingDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSubmitListener(adapter, lockedLayout, position, cId3, serviceLabel, 0));
                            adapter.loadingDialog.findViewById(R.id.bt_close).setOnClickListener(new IndexedClickListener(11, adapter));
                            adapter.loadingDialog.show();
                        }else {
                            if(h.rootLayout.getVisibility() != View.VISIBLE){
                                int currentlyExpandedPosition = adapter.selectedPosition;
                                if (currentlyExpandedPosition == p) {
                                    adapter.selectedPosition = -1;
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                adapter.selectedPosition = p;
                                h.rootLayout.setVisibility(View.VISIBLE);
                                h.playButton.setVisibility(View.VISIBLE);
                                if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                    adapter.notifyItemChanged(currentlyExpandedPosition);
                                }
                            }
                            // Locked categories reach this load only when the password dialog was
                            // skipped; the activity receives both position and category id.
                            ChannelLiveActivity liveActivity = adapter.liveActivity;
                            int categoryId = item.getCategory_id();
                            item.getCategory_name();
                            liveActivity.loadLiveCategory(p, categoryId);
                        }
                    }else{
                        // Unlocked cards expand under the single-expansion rule, then load the
                        // category; re-tapping the expanded card returns before loading.
                        if(h.rootLayout.getVisibility() != View.VISIBLE){
                            int currentlyExpandedPosition = adapter.selectedPosition;
                            if (currentlyExpandedPosition == p) {
                                adapter.selectedPosition = -1;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            adapter.selectedPosition = p;
                            h.rootLayout.setVisibility(View.VISIBLE);
                            h.playButton.setVisibility(View.VISIBLE);
                            if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                adapter.notifyItemChanged(currentlyExpandedPosition);
                            }
                        }
                        ChannelLiveActivity liveActivity = adapter.liveActivity;
                        int categoryId = item.getCategory_id();
                        item.getCategory_name();
                        liveActivity.loadLiveCategory(p, categoryId);
                    }
                }
                return;
            }
                      
            case 5:
            {
                // Channel row: mirrors type 3, but with ChannelAdapter's static liveStreams list
                // and its listener's onStreamClicked.
                PlayerViewHolder holder4 = (PlayerViewHolder)ClickActionListener.this.holder;
                // Records this row's selected view in a static field shared by all ChannelAdapter
                // instances.
                ChannelAdapter.lastSelectedView = holder4.selectedView;
                int event = holder4.rootLayout.getVisibility();
                LiveStreamGetterSetter item = (LiveStreamGetterSetter)ClickActionListener.this.payload;
                ChannelAdapter adapter = (ChannelAdapter)ClickActionListener.this.target;
                if (event == View.VISIBLE) {
                    // liveStreams is static, so the stored position is read from a list shared by
                    // every ChannelAdapter.
                    adapter.listener.onStreamClicked(item, ClickActionListener.this.position, ((LiveStreamGetterSetter)ChannelAdapter.liveStreams.get(ClickActionListener.this.position)).getStream_id(), ((LiveStreamGetterSetter)ChannelAdapter.liveStreams.get(ClickActionListener.this.position)).getName(), true);
                } else {
                    adapter.listener.onStreamClicked(item, ClickActionListener.this.position, ((LiveStreamGetterSetter)ChannelAdapter.liveStreams.get(ClickActionListener.this.position)).getStream_id(), ((LiveStreamGetterSetter)ChannelAdapter.liveStreams.get(ClickActionListener.this.position)).getName(), false);

                    int previousPosition = adapter.selectedPosition;
                    if (previousPosition == ClickActionListener.this.position) {
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.selectedPosition = ClickActionListener.this.position;
                        holder4.rootLayout.setVisibility(View.VISIBLE);
                        holder4.playButton.setVisibility(View.VISIBLE);
                        if (previousPosition != -1 && previousPosition != ClickActionListener.this.position) {
                            adapter.notifyItemChanged(previousPosition);
                        }
                    }
                }
                return;
            }
                
            case 6:
            {
                // Movie categories: like the series branch, but the extra trigger uses the
                // activity's hasLocalData flag and isMoviesAllLoaded.
                CategoryAdapter categoryAdapter = (CategoryAdapter)ClickActionListener.this.target;
                SharedPreferences x = categoryAdapter.context.getSharedPreferences("LPTV_PREF", 0);
                boolean isMoviesAllLoaded = x.getBoolean("isMoviesAllLoaded", false);
                boolean hasLocalData = categoryAdapter.movieActivity.hasLocalData;
                MovieCategoryHolder h4 = (MovieCategoryHolder)ClickActionListener.this.holder;
                int event = h4.rootLayout.getVisibility();
                MovieCategoryGetterSetter item = (MovieCategoryGetterSetter)ClickActionListener.this.payload;
                // Runs for collapsed rows, or for category -1 when local data exists and the full
                // movie list is not loaded.
                if(event == View.GONE || (item.getCategory_id() == -1 && hasLocalData && !isMoviesAllLoaded)){
                    if(!item.getCategory_name().equals("FAVOURITES") && !item.getCategory_name().equals("RECENTLY WATCHED")){
                        // The skeleton loader call is skipped for the FAVOURITES and RECENTLY
                        // WATCHED categories.
                        categoryAdapter.movieActivity.showSkeletonLoader(false);
                    }
                    String cId3 = String.valueOf(item.getCategory_id());
                    SharedPreferences prefs = categoryAdapter.context.getSharedPreferences("LPTV_PREF", 0);
                    boolean isLocked = prefs.getBoolean(cId3, false);
                    int p = ClickActionListener.this.position;
                    if(isLocked){
                        if(AppUtils2.feedbackReasonsList.isEmpty()){
                            final int cId = item.getCategory_id();
                            final String serviceLabel = item.getCategory_name();
                            final View lockedLayout = h4.rootLayout;
                            Context context = categoryAdapter.context;
                            categoryAdapter.passwordDialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                            categoryAdapter.passwordDialog.setContentView(R.layout.view_password_verification);
                            int dialogWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.99);
                            int dialogHeight = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.99);
                            categoryAdapter.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            categoryAdapter.passwordDialog.getWindow().setLayout(dialogWidth, dialogHeight);
                            categoryAdapter.passwordDialog.setCancelable(false);
                            categoryAdapter.passwordDialog.setOnKeyListener(new IndexedKeyListener(4, categoryAdapter));
                            // The submit handler gets the row layout, position, category id,
                            // category name and the flag 1.
                            categoryAdapter.passwordDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSubmitListener(categoryAdapter, lockedLayout, ClickActionListener.this.position, cId, serviceLabel, 1));
                            categoryAdapter.passwordDialog.findViewById(R.id.bt_close).setOnClickListener(new IndexedClickListener(16, categoryAdapter));
                            categoryAdapter.passwordDialog.show();
                        }else {
                            // With the password step skipped, the row still follows the
                            // single-expansion rule before the category loads.
                            if(h4.rootLayout.getVisibility() != View.VISIBLE){
                                int currentlyExpandedPosition = categoryAdapter.selectedPosition;
                                if (currentlyExpandedPosition == p) {
                                    categoryAdapter.selectedPosition = -1;
                                    categoryAdapter.notifyDataSetChanged();
                                    return;
                                }
                                categoryAdapter.selectedPosition = p;
                                h4.rootLayout.setVisibility(View.VISIBLE);
                                h4.playButton.setVisibility(View.VISIBLE);
                                if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                    categoryAdapter.notifyItemChanged(currentlyExpandedPosition);
                                }
                            }
                            MovieStreamActivity movieActivity = categoryAdapter.movieActivity;
                            int categoryId = item.getCategory_id();
                            item.getCategory_name();
                            // Loading happens even when the row was already visible, as long as
                            // the outer condition let the click through.
                            movieActivity.loadMovieCategory(categoryId);
                        }
                    }else{
                        // Unlocked movie rows re-tapped while expanded collapse and return without
                        // loading.
                        if(h4.rootLayout.getVisibility() != View.VISIBLE){
                            int currentlyExpandedPosition = categoryAdapter.selectedPosition;
                            if (currentlyExpandedPosition == p) {
                                categoryAdapter.selectedPosition = -1;
                                categoryAdapter.notifyDataSetChanged();
                                return;
                            }
                            categoryAdapter.selectedPosition = p;
                            h4.rootLayout.setVisibility(View.VISIBLE);
                            h4.playButton.setVisibility(View.VISIBLE);
                            if (currentlyExpandedPosition != -1 && currentlyExpandedPosition != p) {
                                categoryAdapter.notifyItemChanged(currentlyExpandedPosition);
                            }
                        }
                        MovieStreamActivity movieActivity = categoryAdapter.movieActivity;
                        int categoryId = item.getCategory_id();
                        item.getCategory_name();
                        movieActivity.loadMovieCategory(categoryId);
                    }
                }
                
                return;
            }
                
            case 2:
            {
                // Live category rows without lock handling: only a row whose layout is GONE
                // reacts.
                CategoryRowHolder h2 = (CategoryRowHolder)ClickActionListener.this.holder;
                if(h2.rootLayout.getVisibility() == View.GONE){
                    int event = h2.rootLayout.getVisibility();
                    int p = position;
                    LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter)ClickActionListener.this.target;
                    // Because the outer check already required GONE, this expansion step runs for
                    // every click that gets this far.
                    if(event != View.VISIBLE){
                        int previousPosition = liveCategoryAdapter.selectedPosition;
                        if(previousPosition == p){
                            liveCategoryAdapter.selectedPosition = -1;
                            liveCategoryAdapter.notifyDataSetChanged();
                            return;
                        }
                        liveCategoryAdapter.selectedPosition = p;
                        h2.rootLayout.setVisibility(View.VISIBLE);
                        h2.playButton.setVisibility(View.VISIBLE);
                        if(previousPosition != -1 && previousPosition != p) {
                            liveCategoryAdapter.notifyItemChanged(previousPosition);
                        }
                    }
                    // The adapter's activity must implement LiveCategoryCallback, or the cast
                    // below throws ClassCastException.
                    BaseActivity activity = liveCategoryAdapter.activity;
                    LiveCategoryGetterSetter item = (LiveCategoryGetterSetter)ClickActionListener.this.payload;
                    int catId = item.getCategory_id();
                    item.getCategory_name();
                    ((LiveCategoryCallback)activity).onCategorySelected(p, catId);
                }
                
                return;
            }
        }
    }
}
