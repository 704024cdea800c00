/*
 * Shows catch-up (archived TV) content in three linked lists: categories that hold at least one
 * stream whose tv_archive is "1", the streams of the chosen category, and the programme entries of
 * a chosen stream, split into day chips when they span several dates. onCreate builds the category
 * list from AppUtils2.allData, puts three virtual categories in front and binds the adapters, then
 * fills the stream list. onCategorySelected refills streams from local data, the favourites and
 * recents database, or a get_live_streams request, and each local refill ends in updateStreamList.
 * loadStreamEpg requests a stream's archive table, showCatchupDays and handleNavigation split
 * entries by day, and onStreamClick opens a timeshift URL. The public fields are shared with the
 * adapter and listener objects that receive this activity.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import unnamed.ConfigFactory;
import unnamed.ClickHandler2;
import unnamed.CatchUpClickListener;
import unnamed.SearchTextWatcher;
import unnamed.RecyclerScrollListener;
import unnamed.LiveStreamsResponseListener;
import unnamed.ViewClickListener;
import unnamed.LiveStreamsErrorListener;
import unnamed.EpgResponseListener;
import unnamed.EpgErrorListener;
import unnamed.PrefsHolder;
import unnamed.AppConfig;
import unnamed.SimpleDataRequest;
import unnamed.SharedPrefsProvider;
import unnamed.RecyclerViewSetup;
import unnamed.ColorUtils;
import unnamed.EpgSourceManager;
import unnamed.AppUtils2;
import unnamed.LayoutHelper;
import unnamed.ImageLoader;
import unnamed.AppUtils4;
import unnamed.RowDividerDecoration;
import unnamed.Utf8StringRequest;
import unnamed.AnimationBase;
import unnamed.DatabaseHolder;
import unnamed.StreamRegistry;
import unnamed.FocusChangeListener;
import unnamed.StringUtils;
import unnamed.StreamHolder;
import unnamed.DatabaseHelper2;
import unnamed.FocusRouter;
import unnamed.ActivityKeyHelper;
import unnamed.LiveCategoryCallback;
import unnamed.LiveCategoryAdapter;
import unnamed.LiveStreamClickListener;
import unnamed.LiveStreamAdapter;
import unnamed.ThemeManager;
import unnamed.ImageRequest;

/**
 * Serves as the callback for its own adapters: the category adapter, the stream adapter and the
 * StreamHolder are all built with this activity, so category picks, stream picks and programme
 * clicks come back to the overridden methods below.
 */
public class CatchUpActivity extends BaseActivity implements LiveCategoryCallback, LiveStreamClickListener, StreamRegistry {

    /**
     * Index 0 to 2 hold the virtual categories with ids -1, -2 and -3; real categories start at
     * index 3.
     */
    public ArrayList categories = new ArrayList<>();
    /**
     * The list currently bound to the stream adapter; it is replaced, not edited, on every refill,
     * and updateStreamList publishes the new reference.
     */
    public ArrayList streams = new ArrayList<>();
    /**
     * Handed to the StreamHolder once in onCreate; later programme lists go through setEntries
     * instead.
     */
    public ArrayList epgSource = new ArrayList<>();
    /**
     * Last full list given to showCatchupDays; handleNavigation filters this list by date, so it
     * must be set before any chip is used.
     */
    public ArrayList epgEntries = new ArrayList<>();
    public RecyclerView categoriesRecycler, epgRecycler, streamsRecycler;
    public LinearLayout dayChips;
    public HorizontalScrollView dayScroll;
    public LiveCategoryAdapter categoryAdapter;
    public LiveStreamAdapter streamAdapter;
    public StreamHolder epgAdapter;
    public RelativeLayout mainLayout;
    public String username, password, serverUrl;
    public CardView itemSearch, itemHome, itemRefreshAll, itemRefreshTvGuide,
            itemSort, itemSettings, itemLogout;
    public TextView noStreamText, noRecordFoundText;
    public ProgressBar loader, loader2;
    public LinearLayout searchLayoutStreams, searchLayoutCategories;
    public EditText searchStreamsView, searchCatsView;
    public String searchQuery = "";
    /**
     * Created lazily in onCategorySelected the first time favourites or recently watched is
     * picked.
     */
    public DatabaseHelper2 database = null;
    public Dialog primaryDialog, secondaryDialog;
    public boolean pendingLoad = false;
    public boolean pendingReload = false;
    /**
     * Taken from isLargeProvider in onCreate and read again in every onResume; when true, a real
     * category with no local streams is requested from the server.
     */
    public boolean catchupEnabled = false;
    public View catchupTab;
    public final ActivityKeyHelper keyHandler = new ActivityKeyHelper(this);
    public static final int defaultFilterIndex = 0;
    public ImageView logo, rootBgImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor = null;
    public Button reloadEpgButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stops before setContentView when isTampered returns true; every view field stays null,
        // so nothing else in this class may run in that case.
        if (ColorUtils.isTampered(this)) return;
        setContentView(R.layout.activity_catch_up);
        AppUtils4.setupLayoutListener(this);
        searchStreamsView = findViewById(R.id.search_view_streams);
        searchCatsView = findViewById(R.id.search_view_cats);
        if (searchCatsView != null) {
            searchCatsView.setOnFocusChangeListener(new FocusChangeListener(0));
        }
        if (searchStreamsView != null) {
            searchStreamsView.setOnFocusChangeListener(new FocusChangeListener(0));
        }

        logo = findViewById(R.id.logo);
        rootBgImage = findViewById(R.id.rootBgImage);
        // The same ConfigFactory supplies the images, catchupEnabled and serverUrl below.
        ConfigFactory configFactory = AppConfig.provider;
        AppConfig loginPrefs = configFactory.get(getApplicationContext());
        // A background is loaded only when a URL is set; otherwise rootBgImage keeps its layout
        // default.
        if (!loginPrefs.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(loginPrefs.getBackgroundUrl()).into(rootBgImage);
        }
        // With a logo URL, the bundled logo serves as both placeholder and error image, so a
        // failed download still shows a logo.
        if (!loginPrefs.getLogoUrl().isEmpty()) {
            ImageRequest logoRequest = ImageLoader.instance.with(this).load(loginPrefs.getLogoUrl());
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logo);
        } else {
            logo.setImageResource(R.drawable.logo);
        }
        catchupEnabled = loginPrefs.isLargeProvider();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        // Credentials default to empty strings when absent; together with serverUrl they go into
        // every request URL built in this class.
        prefs = PrefsHolder.getInstance(this).prefs;
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        serverUrl = configFactory.get(this).getBaseUrl();
        findViewById(R.id.main_layout).setSystemUiVisibility(AppUtils2.loading ? 4871 : 2823);
        findViewById(R.id.main_layout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        noStreamText = findViewById(R.id.tv_noStream);
        noRecordFoundText = findViewById(R.id.tv_no_record_found);
        loader = findViewById(R.id.pb_loader);
        loader2 = findViewById(R.id.pb_loader2);
        epgRecycler = findViewById(R.id.streamsDetailsRecycler);
        dayScroll = findViewById(R.id.catchupDayScroll);
        dayChips = findViewById(R.id.catchupDayChips);
        // tabIds and tabTargets are matched by index, so both arrays must keep the same order and
        // length.
        int[] tabIds = new int[]{R.id.tabJumpLive, R.id.tabJumpEpg, R.id.tabJumpCatchup};
        Class[] tabTargets = new Class[]{ChannelLiveActivity.class, EpgCategoryActivity.class, CatchUpActivity.class};
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            // Tabs missing from the layout are skipped, and the catch-up tab gets no listener
            // because this activity is its target; in the loop only i = 0 and i = 1 are wired.
            if (tab == null || tabIds[i] == R.id.tabJumpCatchup) {
                continue;
            }
            Class<?> target = tabTargets[i];
            tab.setOnClickListener(new ClickHandler2(0, this, target));
        }
        catchupTab = findViewById(R.id.tabJumpCatchup);
        streamsRecycler = findViewById(R.id.streams_rcv);
        categoriesRecycler = findViewById(R.id.cats_rcv);
        AppUtils4.setupFocusNavigation(searchCatsView, searchStreamsView, categoriesRecycler, streamsRecycler, false);
        RelativeLayout searchContainer = findViewById(R.id.layout_app);
        searchLayoutStreams = findViewById(R.id.searchLayout1);
        searchLayoutCategories = findViewById(R.id.searchLayout0);
        itemSearch = findViewById(R.id.itemSearch);
        itemHome = findViewById(R.id.itemHome);
        itemRefreshAll = findViewById(R.id.itemRefreshAll);
        itemRefreshTvGuide = findViewById(R.id.itemRefreshTvGuide);
        itemSort = findViewById(R.id.itemSort);
        itemSettings = findViewById(R.id.itemSettings);
        itemLogout = findViewById(R.id.itemLogout);
        reloadEpgButton = findViewById(R.id.btn_reload_epg);
        reloadEpgButton.setOnClickListener(new ViewClickListener(3, this));
        // "1".equals is used instead of calling equals on the field, so a stream with a null
        // tv_archive is simply left out instead of throwing.
        List<LiveStreamGetterSetter> liveStreams = AppUtils2.allData.getLiveStreamGetterSetters();
        final ArrayList catchupStreams = new ArrayList<>();
        for (Object obj : liveStreams) {
            if ("1".equals(((LiveStreamGetterSetter) obj).getTv_archive())) {
                catchupStreams.add(obj);
            }
        }
        categories = new ArrayList<>();
        // Negative ids mark the virtual categories; onCategorySelected relies on -1, -2 and -3 to pick
        // all streams, favourites or recently watched.
        categories.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        // Example: catch-up streams in categories 5 and 9 give allowedIds {5, 9}; a source list of
        // categories 5, 7, 9 yields 5 and 9, kept in source order.
        List<LiveCategoryGetterSetter> src = AppUtils2.allData.getLiveCategoryGetterSetters(this);
        ArrayList<Object> allowedCats = catchupStreams;
        final ArrayList<LiveCategoryGetterSetter> topFiltered = new ArrayList<LiveCategoryGetterSetter>();
        // Only categories that contain at least one catch-up stream are listed
        Set<Integer> allowedIds = new HashSet<Integer>();
        for (Object as : allowedCats) allowedIds.add(((LiveStreamGetterSetter)as).getCategory_id());
        for (Object cat : src) { if (allowedIds.contains(((LiveCategoryGetterSetter)cat).getCategory_id())) topFiltered.add((LiveCategoryGetterSetter)cat); }
        categories.addAll(topFiltered);
        RecyclerViewSetup.reset(categoriesRecycler);
        categoryAdapter = new LiveCategoryAdapter(this, categories, this);
        categoriesRecycler.setAdapter(categoryAdapter);
        RowDividerDecoration.install(categoriesRecycler);
        // Rows stack vertically and scrolling stays inside the recycler, since nested scrolling is
        // turned off next.
        CLinearLayoutManager categLayoutManager = new CLinearLayoutManager(RecyclerView.VERTICAL);
        categoriesRecycler.setLayoutManager(categLayoutManager);
        categoriesRecycler.setNestedScrollingEnabled(false);
        // Outside the mode set by AppUtils2.loading the category recycler itself is not focusable,
        // so focus lands on its rows.
        if (!AppUtils2.loading) {
            categoriesRecycler.setFocusable(false);
        }
        categoriesRecycler.addOnScrollListener(new RecyclerScrollListener(this, 0));
        RecyclerViewSetup.reset(streamsRecycler);
        streamAdapter = new LiveStreamAdapter(this, streams, this);
        streamsRecycler.setAdapter(streamAdapter);
        RowDividerDecoration.install(streamsRecycler);
        streamsRecycler.addOnScrollListener(new RecyclerScrollListener(this, 1));
        // More than three entries means at least one real category exists; index 3 is the first
        // one after the virtual entries.
        if (categories != null && categories.size() > 3) {
            streams = new ArrayList<>();
            int firstRealCatId = ((LiveCategoryGetterSetter) categories.get(3)).getCategory_id();
            // When catchupEnabled and no local stream of that category has an archive, the
            // category is requested from the server and the list is filled by the response
            // listener; otherwise the matching catch-up streams are shown straight away.
            if (catchupEnabled) {
                ArrayList<Object> archiveMatches = new ArrayList<>();
                List<LiveStreamGetterSetter> allLive = AppUtils2.allData.getLiveStreamGetterSetters();
                for (Object as : allLive) {
                    if (((LiveStreamGetterSetter) as).getCategory_id() == firstRealCatId && "1".equals(((LiveStreamGetterSetter) as).getTv_archive()))
                        archiveMatches.add(as);
                }
                if (archiveMatches.isEmpty()) {
                    fetchLiveStreams(firstRealCatId);

                } else {
                    for (Object as : catchupStreams) {
                        if (((LiveStreamGetterSetter) as).getCategory_id() == firstRealCatId && "1".equals(((LiveStreamGetterSetter) as).getTv_archive()))
                            streams.add(as);
                    }
                    updateStreamList();
                }
            } else {
                for (Object as : catchupStreams) {
                    if (((LiveStreamGetterSetter) as).getCategory_id() == firstRealCatId && "1".equals(((LiveStreamGetterSetter) as).getTv_archive()))
                        streams.add(as);
                }
                updateStreamList();
            }
        }
        // The programme adapter is created after the stream setup above and starts from the empty
        // epgSource list.
        epgAdapter = new StreamHolder(this, epgSource, this);
        epgRecycler.setAdapter(epgAdapter);
        categoryAdapter.notifyDataSetChanged();
        // Replaces streams with a copy of every catch-up stream and rebinds, so when onCreate ends
        // the stream list holds all archive-enabled streams until a later call replaces it.
        streams = new ArrayList<>(catchupStreams);
        updateStreamList();
        // Each toolbar card and the logo share one listener class, told apart by the index passed
        // with this activity.
        itemSearch.setOnClickListener(new CatchUpClickListener(this, 5));
        itemHome.setOnClickListener(new CatchUpClickListener(this, 6));
        itemRefreshAll.setOnClickListener(new CatchUpClickListener(this, 7));
        itemRefreshTvGuide.setOnClickListener(new CatchUpClickListener(this, 8));
        itemSort.setOnClickListener(new CatchUpClickListener(this, 9));
        itemSettings.setOnClickListener(new CatchUpClickListener(this, 10));
        itemLogout.setOnClickListener(new CatchUpClickListener(this, 11));
        logo.setOnClickListener(new CatchUpClickListener(this, 0));
        searchStreamsView.addTextChangedListener(new SearchTextWatcher(this, 0));
        searchCatsView.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ConfigFactory configFactory = AppConfig.provider;
        // AppUtils2.fetch is static, so this setup runs only while it is still null: it sets the
        // loading flag from isTvDevice, builds a Fetch instance with logging, three parallel
        // downloads and a 1000 ms timeout, and applies the theme.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            FetchConfiguration cfg = StringUtils.withTimeout(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(cfg);
            AppConfig lp = configFactory.get(this);
            // Theme mode 1 selects night mode 2 and the "darkImage" preference; any other mode
            // selects night mode 1 and "lightImage", each falling back to "default".
            if (lp.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
        }
        // Status bar settings are applied again on every resume, not only in onCreate.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
        findViewById(R.id.main_layout).setSystemUiVisibility(AppUtils2.loading ? 4871 : 2823);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DATE);
        String currentDateAndTime = SharedPrefsProvider.getInstance(this).prefs.getString("setTimeShiftEPG", "+0");
        // Re-read here so a provider change made while this screen was paused affects the next
        // category pick.
        catchupEnabled = configFactory.get(this).isLargeProvider();
        EpgSourceManager.getInstance(this).loadSources().isEmpty();
    }

    @Override
    public final void loadStreamEpg(LiveStreamGetterSetter stream, int position, int streamId, String date, boolean animate) {
        reloadEpgButton.setVisibility(View.GONE);
        String user = username;
        String pass = password;
        RecyclerViewSetup.showSkeleton(epgRecycler, R.layout.item_epg_row_skeleton, false);
        loader.setVisibility(View.GONE);
        noRecordFoundText.setVisibility(View.GONE);
        String apiCall = serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(user) + "&password=" + AppUtils2.urlEncode(pass) + "&action=get_simple_data_table&stream_id=" + streamId + AppUtils2.getMacAppParams(this);
        // Both listeners get this activity, and the success listener also gets streamId to know
        // which stream the answer belongs to.
        SimpleDataRequest jsonRequest = new SimpleDataRequest(Request.Method.GET, apiCall, new EpgResponseListener(this, streamId), new EpgErrorListener(this));
        // Allows up to 80000 ms per attempt with Volley's default retry count and backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(80000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(jsonRequest);
    }

    @Override
    public final void onStreamClick(StreamDetailsGetterSetter streamDetailsGetterSetter) {
        String format = SharedPrefsProvider.getInstance(this).prefs.getString("CatchupFormat", ".ts");
        String streamURL = serverUrl + "/timeshift" + "/" + username + "/" + password + "/" + streamDetailsGetterSetter.getDuration() + "/" + streamDetailsGetterSetter.getStart() + "/" + streamDetailsGetterSetter.getStream_id();
        // The alternate URL uses the other extension: format ".ts" gives ".m3u8"; any other stored
        // format, such as ".m3u8", gives ".ts".
        String alternate = streamURL + (format.equals(".ts") ? ".m3u8" : ".ts");
        streamURL = streamURL + format;
        final String player = SharedPrefsProvider.getInstance(this).prefs.getString("catchupValue", "Build-In Player");
        // An external player is tried only when the preference names something other than
        // "Build-In Player"; if launchExternalPlayer returns false, playback falls through to
        // VideoViewActivity with the title and both URLs.
        if (player != null && !player.trim().isEmpty() && !player.equals("Build-In Player") && AppUtils4.launchExternalPlayer(this, streamURL, player, null, -1, 0L)) {
            return;
        }
        Intent intent = new Intent(CatchUpActivity.this, VideoViewActivity.class);
        intent.putExtra("title", streamDetailsGetterSetter.getTitle());
        intent.putExtra("url", streamURL);
        intent.putExtra("urlAlt", alternate);
        startActivity(intent);
    }

    @Override
    public final void onCategorySelected(int position, int catId) {
        RecyclerViewSetup.reset(streamsRecycler);
        loader2.setVisibility(View.GONE); // ensure streams loader hidden
        // The animation runs before the new list is bound, for every id including the virtual
        // ones.
        AnimationBase.animateSelection(categoriesRecycler, streamsRecycler, position);
        if (catId == -2) {
            if (database == null) database = new DatabaseHelper2(this);
            streams = database.getLiveFavorites(username);
            updateStreamList();
        } else if (catId == -3) {
            if (database == null) database = new DatabaseHelper2(this);
            streams = database.getRecentLiveStreams(username);
            updateStreamList();
        } else {
            streams = new ArrayList<>();
            final ArrayList<LiveStreamGetterSetter> allStreams = new ArrayList<>();
            for (LiveStreamGetterSetter stream : AppUtils2.allData.getLiveStreamGetterSetters()) {
                if ("1".equals(stream.getTv_archive())) allStreams.add(stream);
            }
            // The server is asked only for a real category, only when catchupEnabled, and only
            // when no live stream at all (archive or not) of that category exists locally; in that
            // case streams stays empty until the response listener acts.
            if (catId != -1 && catchupEnabled && FocusRouter.filterByCategory(catId, AppUtils2.allData.getLiveStreamGetterSetters()).isEmpty()) {
                fetchLiveStreams(catId);
            } else {
                // Example: id -1 shows every archive-enabled stream; id 7 shows only the
                // archive-enabled streams whose category is 7.
                if (catId == -1) {
                    streams = allStreams;
                } else {
                    streams = FocusRouter.filterByCategory(catId, allStreams);
                }
                updateStreamList();
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (FocusRouter.routeKey(event, getCurrentFocus(), categoriesRecycler, catchupTab, searchCatsView)) return true;
        if (keyHandler.handleKeyEvent(event)) return true;

        if (AppUtils2.loading) {
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                // On ACTION_DOWN of Enter, numpad Enter or D-pad centre, the focused view is
                // clicked and the event consumed; EditText is excluded so edit fields keep their
                // own Enter handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null && !(currentFocus instanceof EditText)) {
                        currentFocus.performClick();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Points both the static sourceStreams and the adapter's displayedStreams at the same streams
     * list, so a later search filters from this list.
     */
    public final void updateStreamList() {
        RecyclerViewSetup.reset(streamsRecycler);
        loader2.setVisibility(View.GONE);
        RecyclerViewSetup.bind(streamsRecycler, streamAdapter);
        LiveStreamAdapter.sourceStreams = streams;
        streamAdapter.displayedStreams = streams;
        // Clears the selection and any earlier search filter, so a new list never opens with a
        // stale highlight or a filter built for the old list.
        streamAdapter.selectedPosition = -1;
        streamAdapter.isFiltered = false;
        LiveStreamAdapter.lastFilter = null;
        streamAdapter.notifyDataSetChanged();
        loader2.setVisibility(View.GONE);
        // An empty list shows the "no catch-up channel in category" text as the placeholder
        // instead of rows.
        if (streams.size() > 0) {
            noStreamText.setVisibility(View.GONE);
        }
        else {
            noStreamText.setText(R.string.no_catchup_channel_in_category);
            RecyclerViewSetup.showPlaceholder(streamsRecycler, noStreamText);
        }
    }

    /**
     * A null argument becomes an empty list, so epgEntries is never null afterwards and
     * handleNavigation can loop over it.
     */
    public final void showCatchupDays(ArrayList items) {
        epgEntries = (items == null) ? new ArrayList() : items;
        RecyclerViewSetup.bind(epgRecycler, epgAdapter);
        if (dayChips == null || dayScroll == null) {
            // No chip strip in this layout: hand all entries to the adapter.
            epgAdapter.setEntries(epgEntries);
            return;
        }
        dayChips.removeAllViews();
        ArrayList days = new ArrayList();
        // Collects distinct non-blank dates in the order they first appear; entries with a null or
        // blank date never get a chip, and in the several-days case handleNavigation never shows them.
        for (Object item : epgEntries) {
            String day = ((StreamDetailsGetterSetter) item).getDate();
            if (day != null && !day.trim().isEmpty() && !days.contains(day)) {
                days.add(day);
            }
        }
        // Example: dates A, A, B give days [A, B] and two chips; dates A, A and a blank give days
        // [A], so the strip is hidden and all three entries are shown together.
        if (days.size() < 2) {
            // One day (or none): no chips, all entries shown as one list.
            dayScroll.setVisibility(View.GONE);
            epgAdapter.showAllDays = true;
            epgAdapter.setEntries(epgEntries);
            return;
        }
        // Converts dp to pixels: at density 2.0, horizontal padding is 28 px and vertical padding
        // 12 px; the vertical value also serves as the gap before each chip after the first.
        float density = getResources().getDisplayMetrics().density;
        int chipPadH = (int) (14.0f * density); // horizontal padding - even left/right breathing room
        int chipPadV = (int) (6.0f * density); // vertical padding - keeps a compact, in-proportion pill
        for (int i = 0; i < days.size(); i++) {
            String day = (String) days.get(i);
            TextView chip = new TextView(this);
            chip.setText(day);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so chip text is 12sp and follows the user's
            // font scale.
            chip.setTextSize(2, 12.0f);
            chip.setBackgroundResource(R.drawable.bg_catchup_day_chip);
            chip.setPadding(chipPadH, chipPadV, chipPadH, chipPadV);
            chip.setMaxLines(1); // keep it a single line - no wrapping into a tall stacked pill
            chip.setFocusable(true);
            chip.setClickable(true);
            chip.setTextColor(ColorUtils.getColor(this, R.color.palette_gray_250));
            LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(-2, -2);
            if (i > 0) {
                chipLp.setMarginStart(chipPadV);
            }
            chip.setLayoutParams(chipLp);
            // Each chip's listener holds this activity and the chip's own date string.
            chip.setOnClickListener(new ClickHandler2(1, this, day));
            dayChips.addView(chip);
        }
        // Several days: entries are shown per day, starting with the first one.
        epgAdapter.showAllDays = false;
        dayScroll.setVisibility(View.VISIBLE);
        // The first date found opens first, so the list is filtered at once and never shows the
        // full multi-day list behind the chips.
        handleNavigation((String) days.get(0));
    }

    public final void fetchLiveStreams(int categoryId) {
        // Requests get_live_streams for one category with URL-encoded credentials and the MAC/app
        // parameters; the response goes to LiveStreamsResponseListener with this activity.
        String url = serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(username) + "&password=" + AppUtils2.urlEncode(password) + "&action=get_live_streams&category_id=" + categoryId + AppUtils2.getMacAppParams(this);
        Utf8StringRequest stringRequest = new Utf8StringRequest(Request.Method.GET, url, new LiveStreamsResponseListener(this), new LiveStreamsErrorListener(this));
        // Allows up to 120000 ms per attempt, longer than the programme request, with Volley's
        // default retries and backoff.
        StringUtils.setRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT, stringRequest);
        // Any exception thrown while queueing is dropped, so no listener runs and the stream list
        // keeps whatever it last held.
        try {
            DatabaseHolder.getInstance(getApplicationContext()).addRequest(stringRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * day must not be null; the chip whose text equals it is marked selected in white and all
     * others turn gray, even if no chip matches.
     */
    public final void handleNavigation(String day) {
        for (int i = 0; i < dayChips.getChildCount(); i++) {
            View chip = dayChips.getChildAt(i);
            boolean selected = chip instanceof TextView && day.equals(((TextView) chip).getText().toString());
            chip.setSelected(selected);
            if (chip instanceof TextView) {
            ((TextView) chip).setTextColor(ColorUtils.getColor(this, selected ? R.color.palette_white : R.color.palette_gray_250));
            }
        }
        // Entries are matched by exact, case-sensitive date equality; a date with no entries gives
        // the adapter an empty list.
        ArrayList filtered = new ArrayList();
        for (Object item : epgEntries) {
            if (day.equals(((StreamDetailsGetterSetter) item).getDate())) {
                filtered.add(item);
            }
        }
        epgAdapter.setEntries(filtered);
    }

}
