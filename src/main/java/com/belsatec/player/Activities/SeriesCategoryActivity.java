/*
 * Shows the series catalogue as a category list beside a poster grid, with search, genre/actor
 * filters, sorting and a menu bar. The category list starts with four fixed pseudo categories with
 * negative IDs (-1 all, -2 favourites, -3 recently watched, -4 recently added), followed by the
 * provider's categories. onCreate, onResume, loadSeriesCategory and the delayed retry all pass
 * through loadSeriesList. That method builds displayedStreams from the in-memory cache in
 * AppUtils2.allData or from DatabaseHelper2, or it queues a server request through
 * fetchSeriesForCategory. It then sorts the rows and hands them to streamsAdapter. State shared
 * between calls includes selectedCategoryID, APIEnable, the search fields allStreams and
 * isSearchAll, and two handlers: uiHandler for skeleton timing and delayHandler for retries.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.FilterItem;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityKeyHelper;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AppUtils4;
import unnamed.CategoryFocusHelper;
import unnamed.ColorUtils;
import unnamed.ConstraintLayoutParams;
import unnamed.DatabaseHelper2;
import unnamed.DatabaseHolder;
import unnamed.DelayedSeriesLoader;
import unnamed.DialogKeyListener4;
import unnamed.FilterItemSelectListener;
import unnamed.FocusChangeListener;
import unnamed.FocusRouter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutHelper;
import unnamed.MultiTaskRunnable;
import unnamed.PlayerAdapter;
import unnamed.PrefsHolder;
import unnamed.RowDividerDecoration;
import unnamed.ScrollToPositionRunnable;
import unnamed.SearchTextWatcher2;
import unnamed.SeriesActivityTask;
import unnamed.SeriesCategoryFragment;
import unnamed.SeriesMenuClickListener;
import unnamed.SeriesScrollListener;
import unnamed.SeriesStreamsAdapter;
import unnamed.SeriesStreamsErrorListener;
import unnamed.SeriesStreamsResponseListener;
import unnamed.SeriesTabClickListener;
import unnamed.SharedPrefsProvider;
import unnamed.SortComparator;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.Utf8StringRequest;
import unnamed.ViewScrollRunnable;

/**
 * Also acts as the FilterItemSelectListener handed to PlayerAdapter in showFilterDialog, so
 * choosing a row in the genre/actor dialog calls back into onFilterItemSelected.
 */
public class SeriesCategoryActivity extends BaseActivity implements FilterItemSelectListener {

    /**
     * Read once per onResume and then reset to -1. Any value of 0 or more scrolls the poster grid
     * to that index after the next layout pass.
     */
    public static int pendingScrollPosition = -1;
    public static boolean pendingRefresh;
    public static boolean pendingReload;

    public MultiTaskRunnable loader;
    public SharedPrefsProvider settings;
    public SeriesStreamsAdapter streamsAdapter;
    public RecyclerView streamsRecycler;
    public SeriesCategoryFragment seriesCategoryFragment;
    public RecyclerView categoryRecycler;
    public TextView noStreams;
    public EditText searchView;
    public EditText searchView2;
    public ImageView logo;
    public ImageView rootBgImage;
    public LinearLayout searchViewLinearLayout;
    public LinearLayout tvMovieFilterLayout;
    public CardView searchViewCardLayout;
    public CardView itemFilter;
    public CardView itemSearch;
    public CardView itemHome;
    public CardView itemRefreshAll;
    public CardView itemDownloads;
    public CardView itemSort;
    public CardView itemSettings;
    public CardView itemLogout;
    public Dialog dialog_dont_ask;
    public Dialog dialog_dont_ask2;
    public ProgressBar simpleProgressBar;
    public String serverURL;
    public String username;
    public String password;
    public RelativeLayout mainLayout;
    public TextView tvFilterByGenre;
    public TextView tvFilterByActor;
    public TextView tvFilterByReset;
    public Dialog dialog;
    public PlayerAdapter dialogAdapter;
    public Handler delayHandler;
    public TextView tabSeries;
    public TextView tvLoadingMsg;
    /**
     * Index 0..3 always holds the four fixed pseudo categories, so provider categories start at
     * index 4; the selection loop in onCreate relies on this.
     */
    public ArrayList<SeriesCategoryGetterSetter> categories = new ArrayList<>();
    /**
     * Replaced by a new list on each loadSeriesList call rather than cleared, then passed to
     * streamsAdapter.setItems.
     */
    public ArrayList<SeriesStreamsGetterSetter> displayedStreams = new ArrayList<>();
    public boolean isSearchAll = false;
    /**
     * Holds results for the API-mode search screen shown under ALL. loadSeriesList empties it
     * whenever a category other than -1 is loaded, so results survive only while ALL stays
     * selected.
     */
    public final ArrayList<SeriesStreamsGetterSetter> allStreams = new ArrayList<>();
    public int counter = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from AppConfig.isLargeProvider(). When true, the full catalogue is not assumed to be
     * cached: ALL becomes a search screen and empty categories are fetched per category.
     */
    public boolean APIEnable = false;
    /**
     * Created lazily on first use by the favourites or recently-watched branches of
     * loadSeriesList.
     */
    public DatabaseHelper2 dbHelper = null;
    public String searchText = "";
    public final String packageName = "com.belsatec.player";
    public boolean isSearchLayout = false;
    /**
     * Starts at -1 (ALL). onCreate moves it to the first provider category that is not hidden, and
     * loadSeriesCategory compares against it to skip reloading the category already shown.
     */
    public int selectedCategoryID = -1;
    public ArrayList<FilterItem> dialogListItems = new ArrayList<>();
    public ArrayList<FilterItem> genres = new ArrayList<>();
    public ArrayList<FilterItem> actors = new ArrayList<>();
    /**
     * Selects how onFilterItemSelected uses a picked item: 0 applies it as a genre, 1 as an actor,
     * and any other value only closes the dialog.
     */
    public int tffDialogFlag = -1;
    /**
     * Shared by loadSeriesList and showSkeletonLoader. Each calls removeCallbacksAndMessages(null)
     * on it, so a new load cancels the pending delayed skeleton and the 12 s timeout task.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public SharedPreferences.Editor prefsEditor = null;
    public final ActivityKeyHelper keyHandler = new ActivityKeyHelper(this);

    /**
     * Lazily creates a single editor on the LPTV_PREF file and caches it on the activity, so
     * repeated calls return the same editor. Changes made through it take effect only after the
     * caller applies or commits.
     */
    public static SharedPreferences.Editor getPrefsEditor(SeriesCategoryActivity seriesCategoryActivity) {
        String s = "LPTV_PREF";
        if (seriesCategoryActivity.prefsEditor == null)
            seriesCategoryActivity.prefsEditor = seriesCategoryActivity.getSharedPreferences(s, MODE_PRIVATE).edit();
        return seriesCategoryActivity.prefsEditor;
    }

    /**
     * Turns a JSON array of series objects into rows. A null or empty string returns an empty
     * list. Text that is not a JSON array throws JSONException. Elements without a series_id key
     * are skipped silently.
     */
    public static ArrayList<SeriesStreamsGetterSetter> parseSeriesStreams(SeriesCategoryActivity seriesCategoryActivity, String json) throws JSONException {
        ArrayList<SeriesStreamsGetterSetter> liveStreamsGetterSetters = new ArrayList<>();
        if (json == null || json.isEmpty())
            return liveStreamsGetterSetters;

        JSONArray jArray = new JSONArray(json);
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject object = jArray.getJSONObject(i);

            if (object.has("series_id")) {

                // optInt and optString return 0 and an empty string for missing keys, so
                // incomplete entries still produce a row.
                int num = object.optInt("num");
                String name = object.optString("name");
                int id = object.optInt("series_id");
                int cat_id;
                String stream_icon = object.optString("cover");
                String plot = object.optString("plot");
                String cast = object.optString("cast");
                String director = object.optString("director");
                String genre = object.optString("genre");
                String year = object.optString("releaseDate");
                String added = object.optString("last_modified");
                String rating = object.optString("rating");
                String rating_5 = object.optString("rating_5based");
                String trailer = object.optString("youtube_trailer");
                String runTime = object.optString("episode_run_time");
                // Missing category_id falls back to 0. org.json's optInt also converts numeric
                // strings, so "12" becomes 12.
                cat_id = object.optInt("category_id", 0);
                String backdrop;
                // backdrop_path may arrive either as an array or as a single string. An array is
                // stored as its JSON text, for example ["a.jpg","b.jpg"], and anything else as the
                // plain string.
                try {
                    JSONArray tmdbArr = object.optJSONArray("backdrop_path");
                    if (tmdbArr != null)
                        backdrop = tmdbArr.toString();
                    else
                        backdrop = object.optString("backdrop_path", "");
                } catch (Exception e) {
                    backdrop = object.optString("backdrop_path", "");
                }
                // Removes every apostrophe from the title; for example, "Grey's Anatomy" is stored
                // as "Greys Anatomy".
                name = name.contains("'") ? name.replaceAll("'", "") : name;

                liveStreamsGetterSetters.add(new SeriesStreamsGetterSetter(num, name, id, stream_icon, plot
                        , cast, director, genre, year, added, rating, rating_5, backdrop, trailer, runTime, cat_id));
            }
        }
        return liveStreamsGetterSetters;
    }

    /**
     * Opens the genre/actor picker over dialogListItems; filterType == 0 titles it for genre, anything else
     * for actor. The dialog is 45% of the screen width, e.g. 864 px on a 1920 px wide display, and
     * wraps its content vertically.
     */
    public static void showFilterDialog(SeriesCategoryActivity seriesCategoryActivity, int filterType) {
        seriesCategoryActivity.dialog = new Dialog(seriesCategoryActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        seriesCategoryActivity.dialog.setContentView(R.layout.selector_player);
        int width = (int) (seriesCategoryActivity.getResources().getDisplayMetrics().widthPixels * 0.45);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        seriesCategoryActivity.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        seriesCategoryActivity.dialog.getWindow().setLayout(width, height);
        seriesCategoryActivity.dialog.setOnKeyListener(new DialogKeyListener4(11, seriesCategoryActivity));
        // Passing the activity as the listener means selecting a row ends in onFilterItemSelected,
        // which reads tffDialogFlag to decide what the item means.
        seriesCategoryActivity.dialogAdapter = new PlayerAdapter(seriesCategoryActivity, seriesCategoryActivity.dialogListItems, seriesCategoryActivity);
        RecyclerView rvPlayers = seriesCategoryActivity.dialog.findViewById(R.id.playersRecycler);
        rvPlayers.setAdapter(seriesCategoryActivity.dialogAdapter);

        TextView title   = seriesCategoryActivity.dialog.findViewById(R.id.dialog_title);
        TextView eyebrow = seriesCategoryActivity.dialog.findViewById(R.id.dialog_eyebrow);
        // The title and eyebrow views are null-checked because the selector_player layout may not
        // contain them; when a view is missing, its text is simply not set.
        if (title != null) title.setText(seriesCategoryActivity.getString(filterType == 0 ? R.string.select_genre : R.string.select_actor));
        if (eyebrow != null) eyebrow.setText("FILTER");
        View close = seriesCategoryActivity.dialog.findViewById(R.id.btn_close_modal);
        if (close != null) close.setOnClickListener(new SeriesTabClickListener(seriesCategoryActivity, 2));
        seriesCategoryActivity.dialog.setCanceledOnTouchOutside(true);
        seriesCategoryActivity.dialog.show();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Order matters: FocusRouter gets the first chance at the key, then keyHandler. Only keys
        // both of them decline reach the AppUtils2.loading handling below and then the default
        // dispatch.
        if (FocusRouter.routeKey(event, getCurrentFocus(),
                categoryRecycler, tabSeries, searchView)) return true;
        if (keyHandler.handleKeyEvent(event)) return true;
        // AppUtils2.loading is set in onResume from AppUtils2.isTvDevice, so this block applies to
        // key presses on the key-down action when that flag is on.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int kc = event.getKeyCode();
            if (kc == KeyEvent.KEYCODE_ENTER || kc == KeyEvent.KEYCODE_NUMPAD_ENTER || kc == KeyEvent.KEYCODE_DPAD_CENTER) {
                View focused = getCurrentFocus();
                // A confirm key on any focused view except an EditText is turned into a direct
                // click and consumed. Text fields are excluded so the keyboard keeps handling the
                // key there.
                if (focused != null && !(focused instanceof EditText)) {
                    focused.performClick();
                    return true;
                }
            }

            // ===== 1) Left on FIRST ITEM -> go to category list =====
            if (kc == KeyEvent.KEYCODE_DPAD_LEFT && streamsRecycler != null && categoryRecycler != null && seriesCategoryFragment != null) {
                View current = getCurrentFocus();
                if (current != null && streamsRecycler != null) {
                    final RecyclerView strParent = streamsRecycler;
                    boolean clickRow = false;

                    // Check if the focused view lives inside the streams list
                    ViewParent p = current.getParent();
                    // Walks up the parent chain to find out whether the focused view sits anywhere
                    // inside the poster grid, not just whether it is a direct child.
                    while (p != null) {
                        if (p == strParent) {
                            clickRow = true;
                            break;
                        }
                        p = p.getParent();
                    }

                    if (clickRow) {
                        // Asks FocusFinder which view default LEFT navigation would pick. If that
                        // view is still inside the grid, the press is an ordinary move within a
                        // row.
                        View next = FocusFinder.getInstance()
                                .findNextFocus((ViewGroup) getWindow().getDecorView(), current, View.FOCUS_LEFT);

                        boolean nextNotInsideStr = true;

                        // If there is a next view and it is still inside the streams list -> default handling
                        // Otherwise, it is the first item on the left edge
                        if (next != null && strParent != null) {
                            ViewParent np = next.getParent();
                            while (np != null) {
                                if (np == strParent) {
                                    nextNotInsideStr = false;
                                    break;
                                }
                                np = np.getParent();
                            }
                        }

                        // True when no view lies to the left or the next view is outside the grid,
                        // which means focus is on a left-edge poster.
                        if (nextNotInsideStr) {
                            // Move to the selected item of the category list
                            int selectedPos = seriesCategoryFragment.selectedPosition;

                            // A selectedPosition of -1 means no category row is resolved, so the
                            // key falls through to super.dispatchKeyEvent.
                            if (selectedPos >= 0) {
                                categoryRecycler.scrollToPosition(selectedPos);
                                // scrollToPosition only brings the row into view; the follow-up is
                                // posted so it runs after the layout pass, when the row's view
                                // holder exists.
                                categoryRecycler.post(new ScrollToPositionRunnable(selectedPos, 8, this));
                                return true; // consume LEFT when moving out to category
                            }
                            // If unable to resolve category item, continue default
                        }
                        // next inside the streams list -> let normal focus move within list
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onFilterItemSelected(FilterItem item) {
        // A genre choice resets the actor label and filters with an empty actor, and an actor
        // choice does the reverse, so only one filter is active at a time.
        if (tffDialogFlag != 0) {
            if (tffDialogFlag == 1) {
                tvFilterByGenre.setText(getString(R.string.select_genre));
                tvFilterByActor.setText(item.getName());
                streamsAdapter.applyFilter("", item.getName());
            }
        } else {
            tvFilterByActor.setText(getString(R.string.select_actor));
            tvFilterByGenre.setText(item.getName());
            streamsAdapter.applyFilter(item.getName(), "");
        }
        // Requires dialog to have been created by showFilterDialog, because dismiss is called
        // without a null check.
        dialog.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When ColorUtils.isTampered is true, onCreate returns before setContentView, so no view
        // field is assigned.
        if (ColorUtils.isTampered(this)) {
            return;
        }
        setContentView(R.layout.activity_series_activty_new_flow);

        // Posting to the decor view delays SeriesActivityTask code 1 until after the current
        // message, after onCreate has finished.
        getWindow().getDecorView().post(new SeriesActivityTask(this, 1));

        AppUtils4.setupLayoutListener(this);

        searchView = findViewById(R.id.search_view_cat);
        searchView2 = findViewById(R.id.search_view_movies);

        simpleProgressBar = findViewById(R.id.pb_loader);
        noStreams = findViewById(R.id.tv_noStream);
        settings = SharedPrefsProvider.getInstance(this);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        // ===== Test Application Label
        String appLabel;
        try {
            ApplicationInfo appInfo = getApplicationInfo();
            int labelRes = appInfo.labelRes;
            if (labelRes == 0) {
                appLabel = appInfo.nonLocalizedLabel.toString();
            } else {
                appLabel = getString(labelRes);
            }
        } catch (Exception ignored) {
            appLabel = "abc";
        }

        String contact = AppConstants.CONTACT;
        String expectedLabel = AppUtils4.decryptGcm("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");

        // Both comparisons must fail before the preference is written. The ID=1 value written to
        // LPTV_PREF is the same key that onCreate later reads into userID.
        if (!AppUtils4.decryptGcm("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6").equals(packageName) && !expectedLabel.equals(appLabel)) {
            getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putInt("ID", 1).apply();
        }

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        HashMap seriesCache = AppUtils2.cache;

        logo = findViewById(R.id.logo);
        rootBgImage = findViewById(R.id.rootBgImage);

        AppConfig appConfig = AppConfig.provider.get(getApplicationContext());

        // An empty background URL leaves the layout's own background in place. A non-empty one is
        // loaded into rootBgImage.
        if (!appConfig.getBackgroundUrl().isEmpty())
            ImageLoader.instance.with(this).load(appConfig.getBackgroundUrl()).into(rootBgImage);

        if (!appConfig.getLogoUrl().isEmpty())
        {
            ImageRequest logoRequest = ImageLoader.instance.with(this).load(appConfig.getLogoUrl());
            // Placeholder and error drawables are set before into(), so the bundled logo shows
            // while loading and if the load fails.
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logo);
        }
        else
            logo.setImageResource(R.drawable.logo);

        APIEnable = appConfig.isLargeProvider();
        serverURL = appConfig.getBaseUrl();

        logo.setOnClickListener(new SeriesMenuClickListener(this, 4));

        streamsRecycler = findViewById(R.id.channel_rcv);
        streamsRecycler.setItemViewCacheSize(20);

        // Auto column calculation for all devices
        if (AppUtils2.loading)
        {
            streamsRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        }
        else
        {
            int sw = getResources().getConfiguration().smallestScreenWidthDp;
            int streamColumns;
            if (sw >= 600) {
                streamColumns = 7;
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int dpWidth = (int) (Math.max(dm.widthPixels, dm.heightPixels) / dm.density);
                streamColumns = Math.max(3, Math.min(6, dpWidth / 65));
            }

            streamsRecycler.setLayoutManager(new GridLayoutManager(this, streamColumns));
        }
        categoryRecycler = findViewById(R.id.series_category_recycler_view);
        AppUtils4.setupFocusNavigation(searchView, searchView2, categoryRecycler, streamsRecycler, false);

        streamsAdapter = new SeriesStreamsAdapter(this, this.displayedStreams, this);
        streamsRecycler.setAdapter(streamsAdapter);
        streamsRecycler.addOnScrollListener(new SeriesScrollListener(this, 0));

        searchViewLinearLayout = findViewById(R.id.searchLayout1);
        searchViewCardLayout = findViewById(R.id.searchLayout2);

        tvMovieFilterLayout = findViewById(R.id.filterLayout);
        tvFilterByGenre = findViewById(R.id.genresFilter);
        tvFilterByActor = findViewById(R.id.actorsFilter);
        tvFilterByReset = findViewById(R.id.resetFilter);

        itemSearch = findViewById(R.id.itemSearch);
        itemFilter = findViewById(R.id.itemFilter);
        itemHome = findViewById(R.id.itemHome);
        itemRefreshAll = findViewById(R.id.itemRefreshAll);
        itemDownloads = findViewById(R.id.itemDownloads);
        itemSort = findViewById(R.id.itemSort);

        if (!appConfig.isDownloadsEnabled()) {
            itemDownloads.setVisibility(View.GONE);
        }
        itemSettings = findViewById(R.id.itemSettings);
        itemLogout = findViewById(R.id.itemLogout);

        SharedPreferences pref;
        String packageName = "LPTV_PREF";
        pref = getSharedPreferences(packageName, MODE_PRIVATE);
        int userID = pref.getInt("ID", 0);
        username = PrefsHolder.getInstance(this).prefs.getString("username", "");
        password = PrefsHolder.getInstance(this).prefs.getString("password", "");

        // The negative IDs here are the values loadSeriesList branches on: -1 ALL, -2 FAVOURITES,
        // -3 RECENTLY WATCHED, -4 RECENTLY ADDED.
        categories = new ArrayList<>();
        categories.add(new SeriesCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categories.add(new SeriesCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categories.add(new SeriesCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        categories.add(new SeriesCategoryGetterSetter(-4, "RECENTLY ADDED", 0, 0, ""));
        categories.addAll(AppUtils2.allData.getSeriesCategoryGetterSetters(this));

        List<SeriesStreamsGetterSetter> allSeries = AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
        // A null latest-series list is counted as 0 instead of being dereferenced.
        AppUtils.updateSeriesCount(SeriesCategoryActivity.this, AppUtils2.allData.getSeriesCategoryGetterSetters(SeriesCategoryActivity.this), allSeries == null ? 0 : allSeries.size());

        // First category (after the four fixed ones) that is not hidden; 0 if there is none
        int selectedCategoryIndex = 0;
        // A category is hidden when LPTV_PREF holds true under its ID as a string. For example,
        // with provider IDs 12 and 15 at indexes 4 and 5 and "12" set to true, the loop picks
        // index 5 and ID 15.
        for (int i = 4; i < categories.size(); i++) {
            String catID = String.valueOf(categories.get(i).getCategory_id());
            if (!getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean(catID, false)) {
                selectedCategoryIndex = i;
                selectedCategoryID = Integer.parseInt(catID);
                break;
            }
        }

        // SeriesCategoryFragment is used here as the category RecyclerView's adapter. items and
        // filteredItems both point to the same categories list.
        SeriesCategoryFragment fragment = new SeriesCategoryFragment();
        fragment.selectedPosition = -1;
        fragment.seriesActivity = this;
        fragment.hostActivity = this;
        fragment.context = this;
        fragment.items = categories;
        fragment.filteredItems = categories;
        fragment.username = PrefsHolder.getInstance(this).prefs.getString("username", "");
        fragment.selectedPosition = selectedCategoryIndex;
        fragment.appConfig = AppConfig.provider.get(this);
        seriesCategoryFragment = fragment;

        CLinearLayoutManager linearLayoutManager = new CLinearLayoutManager(1);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setAdapter(seriesCategoryFragment);
        RowDividerDecoration.install(categoryRecycler);
        categoryRecycler.setNestedScrollingEnabled(true);
        // The category list is made non-focusable only when AppUtils2.loading is false; otherwise
        // it keeps its focus setting for D-pad use.
        if (!AppUtils2.loading)
        {
            categoryRecycler.setFocusable(false);
        }
        seriesCategoryFragment.notifyDataSetChanged();

        categoryRecycler.addOnScrollListener(new SeriesScrollListener(this, 1));

        // isSeriesAllLoaded is passed as fetchFromServer. In API mode, false makes ALL open the
        // search screen instead of listing the cache.
        boolean fetchStream = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
        loadSeriesList(selectedCategoryID, fetchStream);

        tvFilterByGenre.setOnClickListener(new SeriesMenuClickListener(this, 5));
        tvFilterByActor.setOnClickListener(new SeriesMenuClickListener(this, 6));
        tvFilterByReset.setOnClickListener(new SeriesMenuClickListener(this, 7));
        itemSearch.setOnClickListener(new SeriesMenuClickListener(this, 9));
        itemFilter.setOnClickListener(new SeriesMenuClickListener(this, 10));
        itemHome.setOnClickListener(new SeriesMenuClickListener(this, 11));

        // The live and movies tabs are optional in the layout; their listeners are attached only
        // when the views exist.
        View tvCatchupBtn = (TextView) findViewById(R.id.tabLive);
        View tvMoviesBtn = (TextView) findViewById(R.id.tabMovies);
        tabSeries = findViewById(R.id.tabSeries);
        if (tvCatchupBtn != null) tvCatchupBtn.setOnClickListener(new SeriesTabClickListener(this, 0));
        if (tvMoviesBtn != null) tvMoviesBtn.setOnClickListener(new SeriesTabClickListener(this, 1));

        itemRefreshAll.setOnClickListener(new SeriesMenuClickListener(this, 12));
        itemDownloads.setOnClickListener(new SeriesMenuClickListener(this, 13));
        itemSort.setOnClickListener(new SeriesMenuClickListener(this, 14));
        itemSettings.setOnClickListener(new SeriesMenuClickListener(this, 15));
        itemLogout.setOnClickListener(new SeriesMenuClickListener(this, 0));

        searchView.setOnFocusChangeListener(new FocusChangeListener(4));
        searchView2.setOnFocusChangeListener(new FocusChangeListener(5));

        // Each search box gets its own SearchTextWatcher2, with codes 0 and 1 marking which field
        // changed.
        searchView.addTextChangedListener(new SearchTextWatcher2(this, 0));
        searchView2.addTextChangedListener(new SearchTextWatcher2(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Cancels a pending DelayedSeriesLoader retry from loadSeriesList, so it does not run
        // against a destroyed activity.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int navigated = pendingScrollPosition;
        // The pending position is cleared before posting, so it is applied once even if onResume
        // runs again.
        if (navigated >= 0) {
            pendingScrollPosition = -1;
            if (streamsRecycler != null && navigated >= 0)
                streamsRecycler.post(new ViewScrollRunnable(streamsRecycler, navigated, 0));
        }

        // Runs only while AppUtils2.fetch is null, typically the first resume in the process. It
        // sets the process-wide loading flag, the Fetch instance limited to 3 concurrent
        // downloads, and the night mode.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);

            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(
                    new FetchConfiguration.Builder(this)
                            .enableLogging(true)
                            .setDownloadConcurrentLimit(3), 1000L);

            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            if (AppConfig.provider.get(this).getThemeMode() == 1)
            {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                // The darkImage or lightImage preference, defaulting to "default", is stored in
                // AppUtils2.selectedCategory to match the chosen theme.
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            }
            else {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }

            // Setup adaptive layout for all form factors
            LayoutHelper.applyBackground(mainLayout);

            AppConfig appConfig = AppConfig.provider.get(this);
            APIEnable = appConfig.isLargeProvider();
        }
        // The sticky immersive flag is used when AppUtils2.loading is set; otherwise plain
        // immersive. Both variants hide the status and navigation bars.
        findViewById(R.id.main_layout).setSystemUiVisibility((AppUtils2.loading ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE)
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        if (seriesCategoryFragment != null) {
            seriesCategoryFragment.notifyDataSetChanged();
        }
        // Recently watched is rebuilt from the database on each resume. Other categories only
        // rebind, so changed favourite flags are redrawn without rebuilding the list.
        if (selectedCategoryID == -3 && streamsAdapter != null) {
            boolean fetchStream = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
            loadSeriesList(-3, fetchStream);
        } else if (streamsAdapter != null) {
            streamsAdapter.notifyDataSetChanged();
        }
    }

    public final void fetchSeriesForCategory(int categoryId) {
        // For category 12 the URL ends in "&action=get_series&category_id=12", followed by
        // whatever AppUtils2.getMacAppParams appends. Username and password are URL-encoded.
        String catSeries = serverURL + "/player_api.php?username=" + AppUtils2.urlEncode(username) + "&password=" + AppUtils2.urlEncode(password) + "&action=get_series&category_id=" + categoryId + AppUtils2.getMacAppParams(this);
        // method 0 = GET
        Utf8StringRequest seriesStreamsRequest = new Utf8StringRequest(0, catSeries,
                new SeriesStreamsResponseListener(this, categoryId), new SeriesStreamsErrorListener(this));

        // The response arrives later through SeriesStreamsResponseListener, which keeps
        // categoryId, or SeriesStreamsErrorListener; this method returns immediately.
        StringUtils.setRetryPolicy(120000, 1, 1.0F, seriesStreamsRequest);

        try {
            // If queuing throws, the exception is dropped and neither listener runs, so only the
            // 12 s timeout from showSkeletonLoader ends the skeleton.
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(seriesStreamsRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Marks the first cached series with a matching ID. An unknown ID changes nothing, but the
     * category list is still redrawn. Nothing happens when the category adapter does not exist
     * yet.
     */
    public final void setSeriesFavorite(int seriesId, boolean favorite) {
        if (seriesCategoryFragment == null) return;
        List<SeriesStreamsGetterSetter> all = AppUtils2.allData.getSeriesStreamsGetterSetters();
        SeriesStreamsGetterSetter s = all.stream().filter(s1 -> s1.getSeries_id() == seriesId).findFirst().orElse(null);
        if (s != null) {
            s.setFave(favorite);
        }
        seriesCategoryFragment.notifyDataSetChanged();
    }

    /**
     * True in API mode, where choosing ALL again reopens the series search; the category row click
     * asks this before it treats an already selected ALL row as a new choice.
     */
    public final boolean cancelAutoHideAction() {
        return APIEnable;
    }

    public final void loadSeriesCategory(int categoryId) {
        boolean fetchLive = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
        // Reloads when the category changes, always for -3 because it reads the database, and for
        // -1 in API mode without the full catalogue so ALL reopens search. Any other repeat
        // selection is ignored.
        if (categoryId != selectedCategoryID || (categoryId == -3) || (categoryId == -1 && APIEnable && !fetchLive)) {
            // selectedCategoryID is updated before loading, so code that runs during
            // loadSeriesList already sees the new category.
            selectedCategoryID = categoryId;
            // Clearing the movie search box happens only when it has text, because setText fires
            // its SearchTextWatcher2.
            if (searchView2 != null && searchView2.getText().length() > 0) {
                searchView2.setText("");
            }
            loadSeriesList(categoryId, fetchLive);
            int categoryPos = (seriesCategoryFragment != null) ? seriesCategoryFragment.selectedPosition : -1;
            CategoryFocusHelper.syncFocus(categoryRecycler, streamsRecycler, categoryPos);
        }
    }

    /**
     * Branch order is significant: the data-not-ready retry, then the API search screen for ALL,
     * then the API per-category fetch, and finally building the list from the cache.
     */
    public final void loadSeriesList(int categoryId, boolean fetchFromServer) {
        // Clears any pending skeleton timeout or delayed skeleton left from the previous load
        // before scheduling new ones.
        uiHandler.removeCallbacksAndMessages(null);
        // If the adapter is empty show the skeleton at once, else a little later.
        if (streamsAdapter != null && streamsAdapter.getItemCount() == 0) {
            showSkeletonLoader(false);
        } else {
            uiHandler.postDelayed(new SeriesActivityTask(this, 0), 180L);
        }

        // AppUtils2.paused false outside API mode is treated as data not ready. The same
        // categoryId and fetchFromServer are retried every 500 ms through DelayedSeriesLoader
        // until it turns true.
        if (!APIEnable && !AppUtils2.paused) {
            // Data is not ready yet: show a loading message and retry shortly.
            showSkeletonLoader(false);
            // The message view is created once and reused on later retries. It is attached only
            // when the progress bar's parent is a ConstraintLayout.
            if (tvLoadingMsg == null) {
                tvLoadingMsg = new TextView(this);
                tvLoadingMsg.setId(View.generateViewId());
                tvLoadingMsg.setText(getString(R.string.msg_content_loading_please_wait));
                tvLoadingMsg.setTextColor(Color.WHITE);
                tvLoadingMsg.setGravity(Gravity.CENTER);
                tvLoadingMsg.setTextSize(14.0F);
                ViewGroup parent = (ViewGroup) simpleProgressBar.getParent();
                if (parent instanceof ConstraintLayout) {
                    ConstraintLayoutParams lp = new ConstraintLayoutParams();
                    lp.topToBottom = simpleProgressBar.getId();
                    lp.startToStart = 0;
                    lp.endToEnd = 0;
                    // An 8 dp gap converted to pixels, for example 16 px at density 2.0.
                    lp.topMargin = (int) (getResources().getDisplayMetrics().density * 8.0F);
                    parent.addView(tvLoadingMsg, lp);
                }
            }
            tvLoadingMsg.setVisibility(View.VISIBLE);
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new DelayedSeriesLoader(this, categoryId, fetchFromServer), 500L);
            return;
        }

        displayedStreams = new ArrayList<>();

        // Any category change exits search mode.
        if (categoryId != -1) {
            isSearchAll = false;
            allStreams.clear();
        }
        showSkeletonLoader(false);

        boolean apiEnabled = APIEnable;
        // Stays true only on the favourites path with a non-empty cache. Every other branch that
        // reaches setItems clears it.
        boolean isFavouritesView = true;

        // API mode without the full catalogue: ALL turns into a search screen.
        if (apiEnabled && categoryId == -1 && !fetchFromServer) {
            simpleProgressBar.setVisibility(View.GONE);
            isSearchAll = true;
            simpleProgressBar.setVisibility(View.GONE);
            searchViewLinearLayout.setVisibility(View.VISIBLE);
            searchViewCardLayout.setVisibility(View.VISIBLE);
            isSearchLayout = true;
            if (allStreams != null && !allStreams.isEmpty()) {
                displayedStreams = new ArrayList<>(allStreams);
                streamsAdapter.setItems(displayedStreams, false);
                noStreams.setVisibility(View.GONE);
            } else {
                displayedStreams = new ArrayList<>();
                streamsAdapter.setItems(displayedStreams, false);
                noStreams.setText(getString(R.string.search_series_hint));
                noStreams.setVisibility(View.VISIBLE);
            }
            // Focus goes to the movie search box so the user can type immediately.
            searchView2.requestFocus();
            return;
        }

        // API mode: a real category with no cached series is fetched from the server.
        if (apiEnabled && categoryId != -1 && categoryId != -2 && categoryId != -3 && categoryId != -4) {
            List<SeriesStreamsGetterSetter> catDump = AppUtils2.allData.getSeriesStreamsGetterSetters();
            ArrayList<SeriesStreamsGetterSetter> inCategory = new ArrayList<>();
            for (SeriesStreamsGetterSetter s : catDump) {
                if (s.getCategory_id() == categoryId) inCategory.add(s);
            }
            // A category with at least one cached series falls through and is listed locally; only
            // an empty one triggers the network request and ends this call.
            if (inCategory.isEmpty()) {
                fetchSeriesForCategory(categoryId);
                return;
            }
        }

        // With an empty cache every branch is skipped, including favourites and recently watched,
        // so the list stays empty and the no-series message is shown.
        if (AppUtils2.allData.getSeriesStreamsGetterSetters().size() > 0) {
            if (categoryId == -1) {
                ArrayList<SeriesStreamsGetterSetter> allSeriesLocal = (ArrayList<SeriesStreamsGetterSetter>) AppUtils2.allData.getSeriesStreamsGetterSetters();
                // Exclude series in hidden categories.
                for (int i = 0; i < allSeriesLocal.size(); i++) {
                    SeriesStreamsGetterSetter s = allSeriesLocal.get(i);
                    String catID = String.valueOf(s.getCategory_id());
                    // Uses the same hidden-category preference as onCreate, so series from hidden
                    // categories never appear under ALL.
                    if (!getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean(catID, false)) {
                        displayedStreams.add(s);
                    }
                }
                isFavouritesView = false;
            } else if (categoryId == -2) {
                if (dbHelper == null)
                    dbHelper = new DatabaseHelper2(this);
                // Favourites are stored per username. Each row is flagged as a favourite because
                // the database rows do not carry that flag.
                displayedStreams = dbHelper.getSeriesFavorites(username);
                for (int i = 0; i < displayedStreams.size(); i++) {
                    displayedStreams.get(i).setFave(true);
                }
            } else {
                if (categoryId == -3) {
                    // Recently Watched
                    if (dbHelper == null)
                        dbHelper = new DatabaseHelper2(this);
                    ArrayList<EpisodeGetterSetter> recPlayed = dbHelper.getEpisodes(username);
                    for (EpisodeGetterSetter e : recPlayed) {
                        // Use cover_big if available, otherwise the episode image
                        String poster = (e.getCover_big() != null && !e.getCover_big().isEmpty())
                                ? e.getCover_big()
                                : e.getMovie_image();

                        // Each watched episode becomes a series row: the episode ID goes in the
                        // num slot, the series ID in the id slot, eleven empty text fields follow,
                        // and the category is -3.
                        SeriesStreamsGetterSetter series = new SeriesStreamsGetterSetter(
                                e.getEpisodeID(),
                                e.getTitle(),
                                e.getSeriesID(),
                                poster,
                                "", "", "", "", "", "", "", "", "", "", "", -3
                        );
                        displayedStreams.add(series);
                    }
                } else if (categoryId == -4) {
                    // Recently Added
                    displayedStreams = (ArrayList<SeriesStreamsGetterSetter>) AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
                } else {
                    for (SeriesStreamsGetterSetter s : AppUtils2.allData.getSeriesStreamsGetterSetters()) {
                        if (s.getCategory_id() == categoryId) {
                            displayedStreams.add(s);
                        }
                    }
                }
                isFavouritesView = false;
            }

            // Genre & Actor Filtering logic
            tvFilterByGenre.setText(getString(R.string.select_genre));
            tvFilterByActor.setText(getString(R.string.select_actor));

            // Genre and actor options come from the rows just built. ALL never offers filters.
            if (categoryId != -1) {
                genres = FocusRouter.getGenres(displayedStreams);
                actors = FocusRouter.getActors(displayedStreams);

                if (genres.isEmpty() && actors.isEmpty()) {
                    tvMovieFilterLayout.setVisibility(View.GONE);
                    itemFilter.setVisibility(View.GONE);
                } else {
                    if (genres.isEmpty()) {
                        tvFilterByGenre.setVisibility(View.GONE);
                    } else {
                        tvFilterByGenre.setVisibility(View.VISIBLE);
                    }

                    if (actors.isEmpty()) {
                        tvFilterByActor.setVisibility(View.GONE);
                    } else {
                        tvFilterByActor.setVisibility(View.VISIBLE);
                    }
                    itemFilter.setVisibility(View.VISIBLE);
                }
            } else {
                tvMovieFilterLayout.setVisibility(View.GONE);
                itemFilter.setVisibility(View.GONE);
            }
        } else {
            isFavouritesView = false;
        }

        // The list is handed to the adapter before sorting. The sort then reorders that same list,
        // and notifyDataSetChanged redraws it.
        streamsAdapter.setItems(displayedStreams, isFavouritesView);
        if (displayedStreams.size() > 0) {
            streamsRecycler.scrollToPosition(0);
        }
        simpleProgressBar.setVisibility(View.GONE);

        // Records each row's position before sorting; for example, [B, A, C] get apiOrder 0, 1, 2
        // whatever order follows.
        for (int i = 0; i < displayedStreams.size(); i++) {
            displayedStreams.get(i).setApiOrder(i);
        }
        // The seriesSort preference defaults to "Server" and maps A-Z, Normal, Z-A and Server to
        // SortComparator codes 16, 17, 18 and 19. Any other stored value leaves the order
        // unchanged.
        if (this.settings.prefs.getString("seriesSort", "Server").equals("A-Z")) {
            Collections.sort(displayedStreams, new SortComparator(16));
        } else if (this.settings.prefs.getString("seriesSort", "Server").equals("Normal")) {
            Collections.sort(displayedStreams, new SortComparator(17));
        } else if (this.settings.prefs.getString("seriesSort", "Server").equals("Z-A")) {
            Collections.sort(displayedStreams, new SortComparator(18));
        } else if (this.settings.prefs.getString("seriesSort", "Server").equals("Server"))
            Collections.sort(displayedStreams, new SortComparator(19));
        streamsAdapter.notifyDataSetChanged();

        if (displayedStreams.size() != 0) {
            noStreams.setVisibility(View.GONE);
        } else {
            // Recently watched shows the no-record text; every other category shows the no-series
            // text.
            String msg = getString(categoryId == -3 ? R.string.no_record_found : R.string.no_series_found);
            noStreams.setText(msg);
            noStreams.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the grid with placeholder cards sized to cover the visible area, then schedules
     * SeriesActivityTask code 3 after 12 s. A forceRefresh call is skipped once the adapter
     * reports dataLoaded, so real rows are not replaced.
     */
    public final void showSkeletonLoader(boolean forceRefresh) {
        if (streamsAdapter == null || streamsRecycler == null) {
            return;
        }
        if (forceRefresh && streamsAdapter.dataLoaded) {
            return;
        }
        // A zero width means the grid has not been laid out. The call is re-posted as task code 2
        // to run after layout instead of measuring against 0.
        if (streamsRecycler.getWidth() == 0) {
            streamsRecycler.post(new SeriesActivityTask(this, 2));
            return;
        }
        RecyclerView.LayoutManager layoutManager = streamsRecycler.getLayoutManager();
        // At least one column, so the width division below cannot divide by zero.
        int columns = layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount())
                : 1;
        simpleProgressBar.setVisibility(View.GONE);
        streamsRecycler.setVisibility(View.VISIBLE);
        // Fill the visible height with skeleton rows, measured from a real skeleton card.
        int availableHeight = streamsRecycler.getHeight();
        if (availableHeight <= 0) availableHeight = getResources().getDisplayMetrics().heightPixels;
        // A throwaway skeleton card is measured at one column's width to learn the real row height
        // for this screen.
        View probe = LayoutInflater.from(this)
                .inflate(R.layout.item_poster_skeleton, streamsRecycler, false);
        int measureWidth = Math.max(1, streamsRecycler.getWidth() / columns);
        probe.measure(View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = Math.max(1, probe.getMeasuredHeight());
        // One extra row covers a partly visible last row. For example, width 1400 with 7 columns
        // measures at 200 px; height 900 with 300 px rows gives ceil(3) + 1 = 4 rows, or 28 cards.
        int rowsNeeded = (int) Math.ceil((double) availableHeight / rowHeight) + 1;
        // At least one full row of placeholders, even if the measured height is tiny.
        int skeletonCount = Math.max(columns, rowsNeeded * columns);
        streamsAdapter.loading = true;
        streamsAdapter.skeletonCount = Math.max(0, skeletonCount);
        if (columns > 0) {
            streamsAdapter.skeletonColumns = columns;
        }
        streamsAdapter.notifyDataSetChanged();
        // Clearing uiHandler here also cancels the 180 ms delayed skeleton posted by
        // loadSeriesList, so only the newest 12 s timeout stays pending.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new SeriesActivityTask(this, 3), 12000L);
    }
}
