/*
 * Runs the movie browsing screen: a category list beside a poster grid, with search, genre and
 * actor filters, sorting and a skeleton placeholder while content loads. The list opens with four
 * synthetic entries (-1 all, -2 favourites, -3 recently watched, -4 recently added) before the
 * server categories, and every selection ends in loadCategory, which picks the source: a local
 * database query, the DatabaseHelper2 favourites or recents, the in-memory latest list, or a
 * network fetch. buildQuery turns the current category, search text, genre or actor and sort
 * preference into each grid query. Skeleton timers share delayHandler, and the static fields
 * outlive each instance.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.GetterSetter.FilterItem;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityClickListener;
import unnamed.SearchTextWatcher;
import unnamed.RecyclerScrollListener;
import unnamed.DialogKeyListener;
import unnamed.FocusChangeListener;
import unnamed.StreamsResponseListener;
import unnamed.StreamsErrorListener;
import unnamed.ScrollToPositionRunnable;
import unnamed.FilterItemSelectListener;
import unnamed.AppUtils;
import unnamed.RunnableDispatcher;
import unnamed.FeedbackReasonListener;
import unnamed.PlayerAdapter;
import unnamed.PrefsHolder;
import unnamed.AppConfig;
import unnamed.SharedPrefsProvider;
import unnamed.LoadStreamsTask;
import unnamed.ColorUtils;
import unnamed.DatabaseHelper;
import unnamed.AppUtils2;
import unnamed.DelayedLoadRunnable;
import unnamed.CategoryAdapter;
import unnamed.AppConstants;
import unnamed.ConstraintLayoutParams;
import unnamed.MultiTaskRunnable;
import unnamed.LayoutHelper;
import unnamed.AppUtils4;
import unnamed.SortComparator2;
import unnamed.ImageLoader;
import unnamed.RowDividerDecoration;
import unnamed.Utf8StringRequest;
import unnamed.AnimationBase;
import unnamed.DatabaseHolder;
import unnamed.StringUtils;
import unnamed.DatabaseHelper2;
import unnamed.FocusRouter;
import unnamed.ActivityKeyHelper;
import unnamed.MovieAdapter;
import unnamed.ThemeManager;
import unnamed.TabClickListener2;
import unnamed.ImageRequest;
import unnamed.ActivityRunnable;
import unnamed.ViewScrollRunnable;

public class MovieStreamActivity extends BaseActivity implements FeedbackReasonListener, FilterItemSelectListener {
    /**
     * Static, so it is shared by every instance of this screen. loadCategory clears it for any id
     * other than -1, and onDestroy clears it. In search-all mode a copy of it becomes the grid's
     * content.
     */
    public static final ArrayList cachedMovies;
    /**
     * Grid position to restore. onResume reads it once, resets it to -1 and only scrolls for
     * values of 0 or more.
     */
    public static int pendingScrollPosition = -1;
    public static boolean isReloadPending = false;
    public static boolean needsRefresh = false;
    /**
     * The constructor sets this to the app's own package name, and onCreate compares a decoded
     * value against it.
     */
    public final String expectedPackage;
    /**
     * Negative values are the synthetic categories added in onCreate (-1 to -4); other values are
     * server category ids.
     */
    public RecyclerView channelRecycler; public int currentCategoryId;
    public boolean isSearchMode;
    public boolean searchAllMode = false;
    public int pageCount = 0;
    /**
     * Set from AppConfig.isLargeProvider in onCreate and again in onResume. When true,
     * loadCategory uses the search-all mode, the per-category network fetch and the local row
     * count. When false and no sync is running, it shows a waiting message and retries.
     */
    public boolean hasLocalData = false;
    /**
     * Set by the loop in onCreate to the first server category whose LPTV_PREF flag is not true.
     * It stays 0 when there are no server categories.
     */
    public int selectedCategoryId = 0;
    /**
     * List index of selectedCategoryId, used as the category adapter's starting selection. Server
     * categories start at index 4, after the four synthetic rows.
     */
    public int firstUnwatchedIndex = 0;
    public EditText searchCategory;
    public DatabaseHelper2 databaseHelper = null;
    public TextView tabMovies;
    public TextView noStreamText;
    public RecyclerView categoryRecycler;
    public EditText searchMovies;
    public ProgressBar loaderProgress;
    public MovieAdapter movieAdapter;
    public CategoryAdapter categoryAdapter;
    public CardView searchCard;
    public LinearLayout searchLayout;
    public LinearLayout filterLayout;
    public RelativeLayout mainLayout;
    public TextView genresFilterText;
    public TextView actorsFilterText;
    public TextView resetFilterText;
    public CardView itemSearch;
    public CardView itemFilter;
    public CardView itemHome;
    public CardView itemRefreshAll;
    public CardView itemDownloads;
    public CardView itemSort;
    public CardView itemSettings;
    public CardView itemLogout;
    public String username;
    public String password;
    public String serverUrl;
    public ArrayList categories = new ArrayList<>();
    /**
     * Unsorted copy of the recently watched list, taken in loadCategory before that list is sorted
     * for display.
     */
    public ArrayList recentStreams = new ArrayList<>();
    public ArrayList filterItems = new ArrayList<>();
    public String searchQuery = "";
    public int counter = 0;
    /**
     * At most one of these is non-null after a filter pick, because onFilterItemSelected clears
     * the other one. loadCategory resets both.
     */
    public String selectedGenre = null, selectedActor = null;
    public Dialog confirmDialog, reasonDialog, feedbackDialog, infoDialog, playerDialog;
    public ArrayList playerList;
    public ArrayList genreList;
    public ArrayList actorList;
    public PlayerAdapter playerAdapter;
    /**
     * Chooses how onFilterItemSelected reads a pick: 0 sets the genre, 1 sets the actor, and any
     * other value (including the initial -1) only closes the dialog.
     */
    public int filterType;
    public ImageView logoImage;
    public ImageView backgroundImage;
    /**
     * Bound to the main looper, so its runnables run on the UI thread. loadCategory and
     * showSkeletonLoader both call removeCallbacksAndMessages(null) on it, so each new load or
     * skeleton drops every earlier pending skeleton runnable, including the 12-second one.
     */
    public final Handler delayHandler;
    public RunnableDispatcher runnableDispatcher;
    public MultiTaskRunnable multiTaskRunnable;
    public TextView loadingText;
    /**
     * Replaced with a new handler on each waiting-for-data pass of loadCategory; onDestroy removes
     * its pending callbacks.
     */
    public Handler loadingHandler;

    public final ActivityKeyHelper keyHelper;

    /**
     * Sets the defaults the rest of the class relies on: no search mode, no filter type (-1),
     * category 0, empty player, genre and actor lists, and a main-thread delayHandler. keyHelper
     * is also built here with this activity.
     */
    public MovieStreamActivity() {
        this.expectedPackage = "com.belsatec.player";
        this.isSearchMode = false;
        this.playerList = new ArrayList();
        this.genreList = new ArrayList();
        this.actorList = new ArrayList();
        this.filterType = -1;
        this.delayHandler = new Handler(Looper.getMainLooper());
        this.currentCategoryId = 0;
        this.keyHelper = new ActivityKeyHelper(this);
    }

    public String selectedReasonTitle = "";
    public String reasonValue = "";
    /**
     * onDestroy removes runnableDispatcher and multiTaskRunnable from this handler, so those must
     * be posted here to be cancelled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns a JSON array text into stream objects. Null or empty input gives an empty list, and
     * entries without stream_id are skipped. Other missing fields fall back to org.json defaults:
     * 0 for optInt, "" for optString, and "" for absent genre or actors. Text that is not a JSON
     * array, or an element that is not an object, throws JSONException to the caller. For example,
     * a name of Ocean's Eleven is stored as Oceans Eleven.
     */
    public static ArrayList parseStreams(final MovieStreamActivity movieStreamActivity, final String s) throws JSONException {
        final ArrayList<MovieStreamsGetterSetter> list = new ArrayList<MovieStreamsGetterSetter>();
        if (s == null || s.isEmpty()) return list;
        final JSONArray jsonArray = new JSONArray(s);
        for (int n = 0; n < jsonArray.length(); ++n) {
            final JSONObject jsonObject = jsonArray.getJSONObject(n);
            if (!jsonObject.has("stream_id")) {
                continue;
            }
            final int streamId = jsonObject.optInt("stream_id");
            final int categoryId = jsonObject.optInt("category_id", 0);
            final int num = jsonObject.optInt("num");
            final String name = jsonObject.optString("name");
            final String genre = jsonObject.has("genre") ? jsonObject.optString("genre") : "";
            final String actors = jsonObject.has("actors") ? jsonObject.optString("actors") : "";
            final String streamType = jsonObject.optString("stream_type");
            final String streamIcon = jsonObject.optString("stream_icon");
            final String rating = jsonObject.optString("rating");
            final String added = jsonObject.optString("added");
            final int customSid = jsonObject.optInt("custom_sid");
            final String rating5Based = jsonObject.optString("rating_5based");
            final String directSource = jsonObject.optString("direct_source");
            final String containerExtension = jsonObject.optString("container_extension");
            // Single quotes are stripped from titles
            final String cleanName = name.contains("'") ? name.replaceAll("'", "") : name;
            list.add(new MovieStreamsGetterSetter(num, cleanName, genre, actors, streamType, streamId, streamIcon, rating,
                    rating5Based, added, categoryId, containerExtension, customSid, directSource));
        }
        return list;
    }

    /**
     * Opens the filter picker over playerList, so that list must be filled before the call. The
     * dialog is 45% of the screen width: 1920 px gives 864 px. n of 0 shows the genre title and
     * any other value shows the actor title. Each call builds a new Dialog and overwrites
     * playerDialog, which onFilterItemSelected later dismisses. Both title views are null-checked,
     * so a layout without them still opens.
     */
    public static void showPlayerSelector(final MovieStreamActivity movieStreamActivity, final int n) {
        (movieStreamActivity.playerDialog = new Dialog(movieStreamActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)).setContentView(R.layout.selector_player);
        final int width = (int)(movieStreamActivity.getResources().getDisplayMetrics().widthPixels * 0.45);
        movieStreamActivity.playerDialog.getWindow().setBackgroundDrawableResource(17170445);
        movieStreamActivity.playerDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        movieStreamActivity.playerDialog.setOnKeyListener(new DialogKeyListener(movieStreamActivity, 0));
        movieStreamActivity.playerAdapter = new PlayerAdapter(movieStreamActivity, movieStreamActivity.playerList, movieStreamActivity);
        ((RecyclerView)movieStreamActivity.playerDialog.findViewById(R.id.playersRecycler)).setAdapter(movieStreamActivity.playerAdapter);
        final TextView textView = (TextView)movieStreamActivity.playerDialog.findViewById(R.id.dialog_title);
        final TextView textView2 = (TextView)movieStreamActivity.playerDialog.findViewById(R.id.dialog_eyebrow);
        if (textView != null) textView.setText((CharSequence)movieStreamActivity.getString((n == 0) ? R.string.select_genre : R.string.select_actor));
        if (textView2 != null) textView2.setText((CharSequence)"FILTER");
        final View viewById = movieStreamActivity.playerDialog.findViewById(R.id.btn_close_modal);
        if (viewById != null) viewById.setOnClickListener((View.OnClickListener)new TabClickListener2(movieStreamActivity, 2));
        movieStreamActivity.playerDialog.setCanceledOnTouchOutside(true);
        movieStreamActivity.playerDialog.show();
    }

    static {
        cachedMovies = new ArrayList();
    }

    /**
     * Created on first use and then reused for favourites and recents lookups.
     */
    public final DatabaseHelper2 databaseHelper() {
        if (this.databaseHelper == null) {
            this.databaseHelper = new DatabaseHelper2(this);
        }
        return this.databaseHelper;
    }

    /**
     * Sort comes from the movieSort preference and defaults to Server. Only the ALL category (-1)
     * gets an id list: the server categories whose LPTV_PREF flag, keyed by the id as text, is
     * true. With categories 12 and 15 and only "12" set, the list is [12]. Every other id passes
     * null. Search text, genre and actor are copied from the fields as they are at call time.
     */
    public final MovieQuery buildQuery(final int categoryId) {
        String movieSort = "Server";
        final SharedPrefsProvider instance = SharedPrefsProvider.getInstance(this);
        movieSort = instance.prefs.getString("movieSort", movieSort);
        ArrayList<Integer> list = null;
        if (categoryId == -1) {
            list = new ArrayList<Integer>();
            final Iterator<MovieCategoryGetterSetter> iterator = AppUtils2.allData.getMovieCategoryGetterSetters(this).iterator();
            while (iterator.hasNext()) {
                final MovieCategoryGetterSetter category = iterator.next();
                if (getSharedPreferences("LPTV_PREF", 0).getBoolean(String.valueOf(category.getCategory_id()), false)) {
                    list.add(category.getCategory_id());
                }
            }
        }
        return new MovieQuery(categoryId, searchQuery, selectedGenre, selectedActor, movieSort, list);
    }

    /**
     * Sorts in place: A-Z and Z-A each have their own comparator, and any other value, including
     * Server or null, uses the third.
     */
    public static void sortStreams(final ArrayList list, final String s) {
        if ("A-Z".equals(s)) {
            Collections.sort(list, new SortComparator2(17));
        } else if ("Z-A".equals(s)) {
            Collections.sort(list, new SortComparator2(18));
        } else {
            Collections.sort(list, new SortComparator2(19));
        }
    }

    /**
     * Requests a single category's movie list from player_api.php with action get_vod_streams,
     * appending URL-encoded credentials and the extra parameters from getMacAppParams. The
     * response goes to StreamsResponseListener with the category id n, and failures go to
     * StreamsErrorListener. An exception while queuing is swallowed, so neither listener runs and
     * the screen keeps whatever loader it was showing.
     */
    public final void fetchStreams(final int n) {
        final StringBuilder sb = new StringBuilder();
        sb.append(serverUrl);
        sb.append("/player_api.php?username=");
        sb.append(AppUtils2.urlEncode(username));
        sb.append("&password=");
        sb.append(AppUtils2.urlEncode(password));
        sb.append("&action=get_vod_streams&category_id=");
        sb.append(n);
        sb.append(AppUtils2.getMacAppParams(this));
        Utf8StringRequest request = new Utf8StringRequest(0, sb.toString(), new StreamsResponseListener(this, n), new StreamsErrorListener(this));
        StringUtils.setRetryPolicy(120000, 1, 1.0f, request);
        try {
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(request);
        } catch (Exception ignored) {}
    }

    /**
     * Finds the first stream with this id in the shared in-memory list and updates its favourite
     * flag. If no stream matches, nothing changes, but the category adapter is still notified. The
     * movie grid adapter is not notified here.
     */
    public final void updateFavorite(final int n, final boolean fave) {
        final List<MovieStreamsGetterSetter> movieStreamsGetterSetters = AppUtils2.allData.getMovieStreamsGetterSetters();
        MovieStreamsGetterSetter movieStreamsGetterSetter = null;
        final Iterator<MovieStreamsGetterSetter> iterator = movieStreamsGetterSetters.iterator();
        while (iterator.hasNext()) {
            final MovieStreamsGetterSetter next = iterator.next();
            if (next.getStream_id() == n) {
                movieStreamsGetterSetter = next;
                break;
            }
        }
        if (movieStreamsGetterSetter != null) {
            movieStreamsGetterSetter.setFave(fave);
        }
        this.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFeedbackReasonSelected(final FeedbackReason feedbackReason) {
        reasonValue = feedbackReason.getValue();
        ((TextView)feedbackDialog.findViewById(R.id.txtReason)).setText(feedbackReason.getTitle());
        if (feedbackReason.getValue().equals("other")) {
            feedbackDialog.findViewById(R.id.edtQuery).setVisibility(View.VISIBLE);
            feedbackDialog.findViewById(R.id.txtQuery).setVisibility(View.VISIBLE);
        } else {
            feedbackDialog.findViewById(R.id.edtQuery).setVisibility(View.GONE);
            feedbackDialog.findViewById(R.id.txtQuery).setVisibility(View.GONE);
        }
        ((EditText)feedbackDialog.findViewById(R.id.edtQuery)).setText("");
        reasonDialog.dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if (FocusRouter.routeKey(keyEvent, this.getCurrentFocus(), this.categoryRecycler, this.tabMovies, this.searchCategory)) {
            return true;
        }
        if (this.keyHelper.handleKeyEvent(keyEvent)) {
            return true;
        }
        // The extra key handling below applies only while AppUtils2.loading is set (in onResume it
        // is set from AppUtils2.isTvDevice), and only on key-down.
        if (AppUtils2.loading && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                final View currentFocus = this.getCurrentFocus();
                if (currentFocus != null && !(currentFocus instanceof EditText)) {
                    // Enter and centre keys click the focused view directly. Text fields are left
                    // out so they keep their own Enter handling.
                    currentFocus.performClick();
                    return true;
                }
            }
            // Moving left out of the movie grid returns focus to the selected category
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && this.channelRecycler != null && this.categoryRecycler != null && this.categoryAdapter != null) {
                final View currentFocus2 = this.getCurrentFocus();
                if (currentFocus2 != null && this.channelRecycler != null) {
                    final RecyclerView channelRecycler = this.channelRecycler;
                    ViewParent viewParent = currentFocus2.getParent();
                    searchParents:
                    while (viewParent != null) {
                        // Only focus inside the movie grid is handled here. If the next focus
                        // target from the current view is still inside the grid, the labelled
                        // break lets the normal dispatch move focus within the grid.
                        if (viewParent == channelRecycler) {
                            final View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup)this.getWindow().getDecorView(), currentFocus2, 17);
                            if (nextFocus != null && this.channelRecycler != null) {
                                final RecyclerView channelRecycler2 = this.channelRecycler;
                                ViewParent viewParent2 = nextFocus.getParent();
                                while (viewParent2 != null) {
                                    if (viewParent2 == channelRecycler2) {
                                        break searchParents;
                                    }
                                    viewParent2 = viewParent2.getParent();
                                }
                            }
                            // Reached when moving on would leave the grid, for example from the
                            // first column. A negative selection breaks out to the normal
                            // dispatch. Otherwise the category list scrolls to its selected row,
                            // and a posted ScrollToPositionRunnable runs after that scroll has
                            // been laid out.
                            final int selectedIndex = this.categoryAdapter.selectedPosition;
                            if (selectedIndex < 0) {
                                break;
                            }
                            this.categoryRecycler.scrollToPosition(selectedIndex);
                            this.categoryRecycler.post(new ScrollToPositionRunnable(selectedIndex, 5, this));
                            return true;
                        }
                        viewParent = viewParent.getParent();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final void onFilterItemSelected(final FilterItem filterItem) {
        final int filterType = this.filterType;
        if (filterType != 0) {
            if (filterType == 1) {
                genresFilterText.setText(getString(R.string.select_genre));
                actorsFilterText.setText(filterItem.getName());
                this.selectedGenre = null;
                this.selectedActor = filterItem.getName();
                movieAdapter.startQuery(buildQuery(currentCategoryId));
            }
        } else {
            actorsFilterText.setText(getString(R.string.select_actor));
            genresFilterText.setText(filterItem.getName());
            this.selectedActor = null;
            this.selectedGenre = filterItem.getName();
            movieAdapter.startQuery(buildQuery(currentCategoryId));
        }
        playerDialog.dismiss();
    }

    /**
     * Entry for a category tap. The skeleton appears first and any movie search text is cleared
     * before loading. The selection animation gets -1 when there is no category adapter yet.
     */
    public final void loadMovieCategory(final int currentCategoryId) {
        this.showSkeletonLoader(false);
        this.currentCategoryId = currentCategoryId;
        if (this.searchMovies != null && this.searchMovies.getText().length() > 0) {
            this.searchMovies.setText((CharSequence)"");
        }
        this.loadCategory(currentCategoryId);
        AnimationBase.animateSelection(this.categoryRecycler, this.channelRecycler, (this.categoryAdapter == null) ? -1 : this.categoryAdapter.selectedPosition);
    }

    public final void loadCategory(final int currentCategoryId) {
        // Cancels the 12-second skeleton timer and any deferred skeleton before this load decides
        // what to show.
        this.delayHandler.removeCallbacksAndMessages(null);
        // An empty grid shows the skeleton at once; a grid with content gets ActivityRunnable 3
        // after 180 ms instead.
        if (this.movieAdapter != null && this.movieAdapter.getItemCount() == 0) {
            this.showSkeletonLoader(false);
        } else {
            this.delayHandler.postDelayed(new ActivityRunnable(this, 3), 180L);
        }
        // Without local data and with no sync running, the grid is hidden and a waiting message is
        // shown. The same category id is retried through DelayedLoadRunnable every 500 ms until
        // one of these conditions changes.
        if (!this.hasLocalData && !AppUtils2.syncing) {
            this.showSkeletonLoader(false);
            this.channelRecycler.setVisibility(View.GONE);
            // The message view is created once and reused. It is only attached when the progress
            // bar sits in a ConstraintLayout, placed under it with an 8 dp top margin, which is 16
            // px at density 2.0.
            if (this.loadingText == null) {
                (this.loadingText = new TextView(this)).setId(View.generateViewId());
                this.loadingText.setText((CharSequence)this.getString(R.string.msg_content_loading_please_wait));
                this.loadingText.setTextColor(-1);
                this.loadingText.setGravity(Gravity.CENTER);
                this.loadingText.setTextSize(14.0f);
                final ViewParent parent = this.loaderProgress.getParent();
                if (parent instanceof ConstraintLayout) {
                    final ConstraintLayoutParams constraintLayoutParams = new ConstraintLayoutParams();
                    constraintLayoutParams.topToBottom = this.loaderProgress.getId();
                    constraintLayoutParams.startToStart = 0;
                    constraintLayoutParams.endToEnd = 0;
                    constraintLayoutParams.topMargin = (int)(this.getResources().getDisplayMetrics().density * 8.0f);
                    ((ConstraintLayout)parent).addView((View)this.loadingText, (ViewGroup.LayoutParams)constraintLayoutParams);
                }
            }
            this.loadingText.setVisibility(View.VISIBLE);
            (this.loadingHandler = new Handler(Looper.getMainLooper())).postDelayed(new DelayedLoadRunnable(currentCategoryId, 5, this), 500L);
            return;
        }
        this.currentCategoryId = currentCategoryId;
        this.searchQuery = "";
        // Only the ALL category keeps the search-all cache; every other id clears it and leaves
        // search-all mode.
        if (currentCategoryId != -1) {
            this.searchAllMode = false;
            MovieStreamActivity.cachedMovies.clear();
        }
        final boolean boolean1 = this.getSharedPreferences("LPTV_PREF", 0).getBoolean("isMoviesAllLoaded", false);
        // With local data, ALL does not list everything until the isMoviesAllLoaded flag is true.
        // Instead it switches to search mode with filters hidden, shows a copy of cachedMovies if
        // it holds anything, or else the search hint, and focuses the search box.
        if (this.hasLocalData && currentCategoryId == -1 && !boolean1) {
            this.searchAllMode = true;
            this.currentCategoryId = -1;
            this.selectedGenre = null;
            this.selectedActor = null;
            this.loaderProgress.setVisibility(View.GONE);
            this.filterLayout.setVisibility(View.GONE);
            this.itemFilter.setVisibility(View.GONE);
            this.searchLayout.setVisibility(View.VISIBLE);
            this.searchCard.setVisibility(View.VISIBLE);
            this.isSearchMode = true;
            if (MovieStreamActivity.cachedMovies != null && !MovieStreamActivity.cachedMovies.isEmpty()) {
                this.movieAdapter.setItems(new ArrayList<MovieStreamsGetterSetter>(MovieStreamActivity.cachedMovies), false, false);
                this.noStreamText.setVisibility(View.GONE);
            } else {
                this.movieAdapter.setItems(new ArrayList<MovieStreamsGetterSetter>(), false, false);
                this.noStreamText.setText((CharSequence)this.getString(R.string.search_movies_hint));
                this.noStreamText.setVisibility(View.VISIBLE);
            }
            this.searchMovies.requestFocus();
            return;
        }
        // With local data, a server category with no rows in the local database is fetched from
        // the server. The method returns here with the skeleton still showing.
        if (this.hasLocalData && currentCategoryId != -1 && currentCategoryId != -2 && currentCategoryId != -3 && currentCategoryId != -4 && DatabaseHelper.getInstance(this).countStreams(new MovieQuery(currentCategoryId, null, null, null, "", null)) == 0) {
            this.fetchStreams(currentCategoryId);
            return;
        }
        this.loaderProgress.setVisibility(View.GONE);
        // Favourites come from the database for this username and are all flagged as favourite
        // before sorting. The adapter gets true as its second setItems argument only for this
        // list.
        if (currentCategoryId == -2) {
            final ArrayList favourites = this.databaseHelper().getMovieFavorites(username);
            for (final MovieStreamsGetterSetter movieStreamsGetterSetter : (ArrayList<MovieStreamsGetterSetter>)favourites) {
                movieStreamsGetterSetter.setFave(true);
            }
            sortStreams(favourites, SharedPrefsProvider.getInstance(this).prefs.getString("movieSort", "Server"));
            this.movieAdapter.setItems(favourites, true, false);
            this.filterLayout.setVisibility(View.GONE);
            this.itemFilter.setVisibility(View.GONE);
            this.updateEmptyState(currentCategoryId, favourites.size());
            return;
        }
        if (currentCategoryId == -3) {
            // Recents are copied unsorted into recentStreams, then sorted for display. The adapter
            // gets true as its third setItems argument only for this list.
            final ArrayList recentlyWatched = this.databaseHelper().getRecentMovies(username);
            this.recentStreams = new ArrayList(recentlyWatched);
            sortStreams(recentlyWatched, SharedPrefsProvider.getInstance(this).prefs.getString("movieSort", "Server"));
            this.movieAdapter.setItems(recentlyWatched, false, true);
            this.filterLayout.setVisibility(View.GONE);
            this.itemFilter.setVisibility(View.GONE);
            this.updateEmptyState(currentCategoryId, recentlyWatched.size());
            return;
        }
        if (currentCategoryId == -4) {
            // Recently added uses the in-memory list as it is, unsorted. A null list is passed to
            // setItems but counted as 0 for the empty message.
            final List<MovieStreamsGetterSetter> latestMovieStreamsGetterSetters = AppUtils2.allData.getLatestMovieStreamsGetterSetters();
            this.movieAdapter.setItems(latestMovieStreamsGetterSetters, false, false);
            this.filterLayout.setVisibility(View.GONE);
            this.itemFilter.setVisibility(View.GONE);
            this.updateEmptyState(currentCategoryId, (latestMovieStreamsGetterSetters != null) ? latestMovieStreamsGetterSetters.size() : 0);
            return;
        }
        // Every path from here on starts with no genre or actor filter and with both labels reset.
        this.selectedGenre = null;
        this.selectedActor = null;
        this.genresFilterText.setText((CharSequence)this.getString(R.string.select_genre));
        this.actorsFilterText.setText((CharSequence)this.getString(R.string.select_actor));
        // For a server category the filter values come from the database. Each label is hidden
        // when it has no values, and the filter button is hidden only when both lists are empty.
        // The filter layout itself is only hidden here, never shown.
        if (currentCategoryId != -1) {
            this.genreList = DatabaseHelper.getInstance(this).getFilterValues(currentCategoryId, "genre");
            this.actorList = DatabaseHelper.getInstance(this).getFilterValues(currentCategoryId, "actors");
            final boolean empty = this.genreList.isEmpty();
            final boolean empty2 = this.actorList.isEmpty();
            this.genresFilterText.setVisibility(empty ? 8 : 0);
            this.actorsFilterText.setVisibility(empty2 ? 8 : 0);
            if (empty && empty2) {
                this.filterLayout.setVisibility(View.GONE);
                this.itemFilter.setVisibility(View.GONE);
            } else {
                this.itemFilter.setVisibility(View.VISIBLE);
            }
        } else {
            this.filterLayout.setVisibility(View.GONE);
            this.itemFilter.setVisibility(View.GONE);
        }
        // The same query goes to the adapter and to a LoadStreamsTask on a new thread.
        final MovieQuery buildQuery = this.buildQuery(currentCategoryId);
        this.movieAdapter.startQuery(buildQuery);
        new Thread(new LoadStreamsTask(this, buildQuery, currentCategoryId, 6)).start();
    }

    /**
     * b set to true means a skeleton is only wanted while no data is ready; false always shows it.
     * Nothing happens without an adapter or grid.
     */
    public final void showSkeletonLoader(final boolean b) {
        if (this.movieAdapter == null || this.channelRecycler == null || (b && this.movieAdapter.dataReady)) {
            return;
        }
        // A grid with zero width has not been laid out yet, so the work is re-posted until it has
        // a width to size the skeleton.
        if (this.channelRecycler.getWidth() == 0) {
            this.channelRecycler.post(new ActivityRunnable(this, 1));
            return;
        }
        final RecyclerView.LayoutManager layoutManager = this.channelRecycler.getLayoutManager();
        int columns;
        if (layoutManager instanceof GridLayoutManager) {
            columns = Math.max(1, ((GridLayoutManager)layoutManager).getSpanCount());
        } else {
            columns = 1;
        }
        this.loaderProgress.setVisibility(View.GONE);
        this.channelRecycler.setVisibility(View.VISIBLE);
        final MovieAdapter movieAdapter = this.movieAdapter;
        final int height = this.channelRecycler.getHeight();
        final int visibleHeight = (height <= 0) ? this.getResources().getDisplayMetrics().heightPixels : height;
        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_poster_skeleton, (ViewGroup)this.channelRecycler, false);
        // One skeleton item is measured at exactly one column's width, with no height limit. For
        // example, a grid 1000 px high, a 300 px item and 7 columns give ceil(3.33) = 4, plus one,
        // so 5 rows and 35 placeholders. The result is never below one row.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, this.channelRecycler.getWidth() / columns), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Enough placeholder rows to fill the visible height plus one
        final int max = Math.max(columns, ((int)Math.ceil((double)visibleHeight / Math.max(1, inflate.getMeasuredHeight())) + 1) * columns);
        movieAdapter.showingSkeleton = true;
        movieAdapter.skeletonCount = Math.max(0, max);
        // columns is at least 1 here, so shimmerColumns is always updated.
        if (columns > 0) {
            movieAdapter.shimmerColumns = columns;
        }
        movieAdapter.notifyDataSetChanged();
        // The skeleton is given 12 seconds: ActivityRunnable 2 is then posted, after any earlier
        // pending runnable has been removed.
        this.delayHandler.removeCallbacksAndMessages(null);
        this.delayHandler.postDelayed(new ActivityRunnable(this, 2), 12000L);
    }

    /**
     * With no items, favourites (-2) and recents (-3) show the no-record message and every other
     * category shows the no-video message. Any items hide it.
     */
    public final void updateEmptyState(final int n, final int n2) {
        if (n2 == 0) {
            this.noStreamText.setText((CharSequence)this.getString((n == -3 || n == -2) ? R.string.no_record_found : R.string.no_video_found));
            this.noStreamText.setVisibility(View.VISIBLE);
        } else {
            this.noStreamText.setVisibility(View.GONE);
        }
    }

    /**
     * Called once a fetched category's streams are stored: new rows are queried again, and none
     * ends the skeleton with the empty message instead of asking the server again.
     */
    public final void onStreamsLoaded(final int count) {
        if (count > 0) {
            // Reloads currentCategoryId rather than a fetched id, so a category chosen while the
            // request was running is the one loaded. With rows now stored, loadCategory takes the
            // local query path instead of fetching again.
            this.loadCategory(this.currentCategoryId);
        } else {
            this.movieAdapter.setItems(new ArrayList<MovieStreamsGetterSetter>(), false, false);
            this.updateEmptyState(this.currentCategoryId, 0);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which follows.
        this.requestWindowFeature(1);
        // When this check returns true, onCreate stops before any layout is set, so every view
        // field stays null.
        if (ColorUtils.isTampered(this)) {
            return;
        }
        this.setContentView(R.layout.activity_movie_streams);
        // Posted to the decor view, so ActivityRunnable 0 runs later on the UI thread, after
        // onCreate has returned.
        this.getWindow().getDecorView().post(new ActivityRunnable(this, 0));
        AppUtils4.setupLayoutListener(this);
        this.searchCategory = (EditText)this.findViewById(R.id.search_view_cat);
        this.searchMovies = (EditText)this.findViewById(R.id.search_view_movies);
        final Window window = this.getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
        String applicationName;
        // Uses the label resource when there is one, or else the non-localized label. Any
        // exception falls back to the text abc.
        try {
            final ApplicationInfo applicationInfo = this.getApplicationInfo();
            final int labelRes = applicationInfo.labelRes;
            if (labelRes == 0) {
                applicationName = applicationInfo.nonLocalizedLabel.toString();
            } else {
                applicationName = this.getString(labelRes);
            }
        } catch (Exception ignored) {
            applicationName = "abc";
        }
        final String packageConstant = AppConstants.expectedPackage;
        final String expectedName = AppUtils.decode("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");
        // The ID preference is written only when both comparisons fail.
        if (!AppUtils.decode("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6").equals(this.expectedPackage) && !expectedName.equals(applicationName)) {
            this.getSharedPreferences("LPTV_PREF", 0).edit().putString("ID", "1").apply();
        }
        this.mainLayout = (RelativeLayout)this.findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(this.mainLayout);
        final HashMap cache = AppUtils2.cache;
        this.logoImage = (ImageView)this.findViewById(R.id.logo);
        this.backgroundImage = (ImageView)this.findViewById(R.id.rootBgImage);
        // Background and logo URLs are optional. The logo falls back to the bundled drawable when
        // its URL is empty, and also uses that drawable as placeholder and on load error.
        final AppConfig create = AppConfig.provider.get(this.getApplicationContext());
        if (!create.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with((BaseActivity)this).load(create.getBackgroundUrl()).into(this.backgroundImage);
        }
        if (!create.getLogoUrl().isEmpty()) {
            final ImageRequest load = ImageLoader.instance.with((BaseActivity)this).load(create.getLogoUrl());
            load.placeholderRes = R.drawable.logo;
            load.errorRes = R.drawable.logo;
            load.into(this.logoImage);
        } else {
            this.logoImage.setImageResource(R.drawable.logo);
        }
        this.serverUrl = create.getBaseUrl();
        this.hasLocalData = create.isLargeProvider();
        this.logoImage.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 4));
        this.categoryRecycler = (RecyclerView)this.findViewById(R.id.category_rcv);
        this.channelRecycler = (RecyclerView)this.findViewById(R.id.channel_rcv);
        AppUtils4.setupFocusNavigation(this.searchCategory, this.searchMovies, this.categoryRecycler, this.channelRecycler, false);
        this.channelRecycler.setItemViewCacheSize(20);
        int max;
        // The TV flag or a smallest width of 600 dp or more gives 7 columns. Otherwise the long
        // side in dp is divided by 65 and kept between 3 and 6. For example, 2400 px at density
        // 2.75 is 872 dp, which gives 13 and then 6, while 320 px at density 1 gives 4.
        if (AppUtils2.loading || this.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            max = 7;
        } else {
            final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            max = Math.max(3, Math.min(6, (int)(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density) / 65));
        }
        this.channelRecycler.setLayoutManager(new GridLayoutManager(this, max));
        this.loaderProgress = (ProgressBar)this.findViewById(R.id.pb_loader);
        this.noStreamText = (TextView)this.findViewById(R.id.tv_noStream);
        this.movieAdapter = new MovieAdapter(this, DatabaseHelper.getInstance(this), this, this);
        this.channelRecycler.setAdapter(this.movieAdapter);
        this.channelRecycler.addOnScrollListener(new RecyclerScrollListener(this, 0));
        final RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.layout_app);
        this.searchCard = (CardView)this.findViewById(R.id.searchLayout2);
        this.searchLayout = (LinearLayout)this.findViewById(R.id.searchLayout1);
        this.filterLayout = (LinearLayout)this.findViewById(R.id.filterLayout);
        this.genresFilterText = (TextView)this.findViewById(R.id.genresFilter);
        this.actorsFilterText = (TextView)this.findViewById(R.id.actorsFilter);
        this.resetFilterText = (TextView)this.findViewById(R.id.resetFilter);
        this.itemSearch = (CardView)this.findViewById(R.id.itemSearch);
        this.itemFilter = (CardView)this.findViewById(R.id.itemFilter);
        this.itemHome = (CardView)this.findViewById(R.id.itemHome);
        this.itemRefreshAll = (CardView)this.findViewById(R.id.itemRefreshAll);
        this.itemDownloads = (CardView)this.findViewById(R.id.itemDownloads);
        this.itemSort = (CardView)this.findViewById(R.id.itemSort);
        if (!create.isDownloadsEnabled()) {
            this.itemDownloads.setVisibility(View.GONE);
        }
        this.itemSettings = (CardView)this.findViewById(R.id.itemSettings);
        this.itemLogout = (CardView)this.findViewById(R.id.itemLogout);
        final PrefsHolder instance = PrefsHolder.getInstance(this);
        final SharedPreferences prefs = instance.prefs;
        final String s = "username";
        this.username = prefs.getString(s, "").toString();
        final PrefsHolder instance2 = PrefsHolder.getInstance(this);
        final SharedPreferences prefs2 = instance2.prefs;
        final String s2 = "password";
        this.password = prefs2.getString(s2, "").toString();
        this.getSharedPreferences("LPTV_PREF", 0).getString("ID", "");
        (this.categories = new ArrayList<>()).add(new MovieCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-4, "RECENTLY ADDED", 0, 0, ""));
        this.categories.addAll(AppUtils2.allData.getMovieCategoryGetterSetters(this));
        final List<MovieStreamsGetterSetter> latestMovieStreamsGetterSetters = AppUtils2.allData.getLatestMovieStreamsGetterSetters();
        AppUtils.updateMoviesCount(this, AppUtils2.allData.getMovieCategoryGetterSetters(this), (latestMovieStreamsGetterSetters == null) ? 0 : latestMovieStreamsGetterSetters.size());
        // Stops at the first server category whose LPTV_PREF flag is not true; if all are true,
        // the last one is kept. With no server categories the loop does not run, leaving category
        // id 0 and index 0.
        for (int i = 4; i < this.categories.size(); ++i) {
            this.selectedCategoryId = ((MovieCategoryGetterSetter)this.categories.get(i)).getCategory_id();
            this.firstUnwatchedIndex = i;
            if (!this.getSharedPreferences("LPTV_PREF", 0).getBoolean(String.valueOf(this.selectedCategoryId), false)) {
                break;
            }
        }
        final ArrayList categories = this.categories;
        final int firstUnwatchedIndex = this.firstUnwatchedIndex;
        // The adapter is filled field by field. The same list is used for items and allItems, and
        // its selection starts on firstUnwatchedIndex.
        final CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.selectedPosition = -1;
        categoryAdapter.context = this;
        categoryAdapter.movieActivity = this;
        categoryAdapter.items = categories;
        categoryAdapter.allItems = categories;
        categoryAdapter.feedbackListener = this;
        categoryAdapter.filterListener = this;
        final PrefsHolder instance3 = PrefsHolder.getInstance(this);
        final SharedPreferences prefs3 = instance3.prefs;
        final String s3 = "username";
        categoryAdapter.username = prefs3.getString(s3, "");
        PrefsHolder.getInstance(this).prefs.getString("password", "");
        new DatabaseHelper2(this);
        categoryAdapter.config = AppConfig.provider.get(this);
        categoryAdapter.selectedPosition = firstUnwatchedIndex;
        String applicationName2;
        try {
            final ApplicationInfo applicationInfo = this.getApplicationInfo();
            final int labelRes = applicationInfo.labelRes;
            if (labelRes == 0) {
                applicationName2 = applicationInfo.nonLocalizedLabel.toString();
            } else {
                applicationName2 = this.getString(labelRes);
            }
        } catch (Exception ignored) {
            applicationName2 = "abc";
        }
        final String packageConstant2 = AppConstants.expectedPackage;
        final String expectedName2 = AppUtils4.decode("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");
        if (!AppUtils4.decode("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6").equals("com.belsatec.player") && !expectedName2.equals(applicationName2)) {
            this.getSharedPreferences("LPTV_PREF", 0).edit().putInt("ID", 1).apply();
        }
        this.categoryAdapter = categoryAdapter;
        final CLinearLayoutManager layoutManager = new CLinearLayoutManager(1);
        this.categoryRecycler.setLayoutManager(layoutManager);
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        RowDividerDecoration.install(this.categoryRecycler);
        this.categoryRecycler.setNestedScrollingEnabled(false);
        // Off TV devices the list container is not focusable.
        if (!AppUtils2.loading) {
            this.categoryRecycler.setFocusable(false);
        }
        this.categoryAdapter.notifyDataSetChanged();
        this.categoryRecycler.addOnScrollListener(new RecyclerScrollListener(this, 1));
        // The first load runs only after both adapters and the filter views exist, because
        // loadCategory uses all of them.
        this.loadCategory(this.selectedCategoryId);
        // Each ActivityClickListener gets its own code number, which sets the action that listener
        // runs for this activity.
        this.genresFilterText.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 5));
        this.actorsFilterText.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 6));
        this.resetFilterText.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 7));
        this.itemSearch.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 10));
        this.itemFilter.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 13));
        this.itemHome.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 14));
        final TextView textView = (TextView)this.findViewById(R.id.tabLive);
        this.tabMovies = (TextView)this.findViewById(R.id.tabMovies);
        final TextView textView2 = (TextView)this.findViewById(R.id.tabSeries);
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)new TabClickListener2(this, 0));
        }
        if (textView2 != null) {
            textView2.setOnClickListener((View.OnClickListener)new TabClickListener2(this, 1));
        }
        this.itemRefreshAll.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 15));
        this.itemDownloads.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 16));
        this.itemSort.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 17));
        this.itemSettings.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 18));
        this.itemLogout.setOnClickListener((View.OnClickListener)new ActivityClickListener(this, 0));
        // The two search boxes use the same watcher class with different codes, 0 for categories
        // and 1 for movies.
        this.searchCategory.addTextChangedListener(new SearchTextWatcher(this, 0));
        this.searchCategory.setOnFocusChangeListener((View.OnFocusChangeListener)new FocusChangeListener(2));
        this.searchMovies.setOnFocusChangeListener((View.OnFocusChangeListener)new FocusChangeListener(3));
        this.getSharedPreferences("LPTV_PREF", 0);
        this.searchMovies.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Pending retries and posted runnables are removed before teardown so none run against a
        // destroyed activity.
        if (this.loadingHandler != null) {
            this.loadingHandler.removeCallbacksAndMessages(null);
            this.loadingHandler = null;
        }
        if (this.runnableDispatcher != null) {
            this.mainHandler.removeCallbacks(this.runnableDispatcher);
        }
        if (this.multiTaskRunnable != null) {
            this.mainHandler.removeCallbacks(this.multiTaskRunnable);
        }
        // The static search-all list is emptied so a later instance does not start with it.
        MovieStreamActivity.cachedMovies.clear();
        if (this.movieAdapter != null) {
            // Stops the adapter's executor, interrupting background query work still running.
            this.movieAdapter.executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pending position is reset before scrolling, so it is used at most once. The scroll
        // is posted so it runs after the grid has been laid out.
        if (MovieStreamActivity.pendingScrollPosition >= 0) {
            final int pendingScrollPosition = MovieStreamActivity.pendingScrollPosition;
            MovieStreamActivity.pendingScrollPosition = -1;
            if (this.channelRecycler != null && pendingScrollPosition >= 0) {
                this.channelRecycler.post(new ViewScrollRunnable(this.channelRecycler, pendingScrollPosition, 0));
            }
        }
        // Runs only while the shared Fetch instance is null. That pass sets the TV flag, builds
        // Fetch with logging on and up to 3 concurrent downloads, sets night or day mode from the
        // theme setting with the matching background image preference, and rereads hasLocalData.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            final FetchConfiguration withTimeout = StringUtils.withTimeout(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(withTimeout);
            if (AppConfig.provider.get(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = this.getSharedPreferences("LPTV_PREF", 0).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = this.getSharedPreferences("LPTV_PREF", 0).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(this.mainLayout);
            this.hasLocalData = AppConfig.provider.get(this).isLargeProvider();
        }
        // The system UI flags differ only by the one bit chosen from the TV flag.
        final int n = 0x307 | (AppUtils2.loading ? 4096 : 2048);
        this.findViewById(R.id.main_layout).setSystemUiVisibility(n);
        if (this.categoryAdapter != null) {
            this.categoryAdapter.notifyDataSetChanged();
        }
        if (this.movieAdapter != null) {
            // Clears the grid's selected stream so no item stays marked after returning from
            // another screen.
            this.movieAdapter.selectedStreamId = -1;
            this.movieAdapter.notifyDataSetChanged();
        }
        // Recently watched is reloaded on every resume, so a movie watched on another screen
        // appears in it.
        if (this.currentCategoryId == -3 && this.movieAdapter != null) {
            this.loadCategory(-3);
        }
    }
}
