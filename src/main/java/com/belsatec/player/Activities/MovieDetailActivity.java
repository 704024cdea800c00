/*
 * Shows one movie picked by the intent's "streamID" extra, lets the user play, download or
 * favourite it, and shows cast and genre details. onCreate calls loadMovieStreams to resolve the
 * movie from local stores or intent extras, then fills the header from that entry. It then sends a
 * Volley get_vod_info request handled by MovieDetailResponseListener and MovieDetailErrorListener,
 * and starts a TMDB lookup whose results can reach showCast. movieStreams and position are the
 * shared state: the play, favourite and progress code reads movieStreams.get(position), so
 * loadMovieStreams must run before them. onResume re-reads the extras, builds the shared Fetch
 * instance when AppUtils2.fetch is null, and reloads the stream and favourite state.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.NullChecks;
import unnamed.TaskRunnable;
import unnamed.ReasonsAdapter;
import unnamed.ImageRequestPriority;
import unnamed.RunnableDispatcher;
import unnamed.PrefsHolder;
import unnamed.AppConfig;
import unnamed.ProgressManager;
import unnamed.SharedPrefsProvider;
import unnamed.ColorUtils;
import unnamed.DatabaseHelper;
import unnamed.AppUtils2;
import unnamed.MetadataCache;
import unnamed.DialogCancelListener;
import unnamed.WatchProgressRunnable;
import unnamed.TmdbResultCallback;
import unnamed.MovieActionListener;
import unnamed.MovieDetailResponseListener;
import unnamed.LayoutHelper;
import unnamed.MovieDetailErrorListener;
import unnamed.AppUtils4;
import unnamed.ImageTarget;
import unnamed.DownloadStatusCallback;
import unnamed.ImageLoader;
import unnamed.Utf8StringRequest;
import unnamed.FocusLayoutListener;
import unnamed.DatabaseHolder;
import unnamed.ProgressUpdate;
import unnamed.StringUtils;
import unnamed.DatabaseHelper2;
import unnamed.ThemeManager;
import unnamed.ImageRequest;
import unnamed.HttpDownloader;

public class MovieDetailActivity extends BaseActivity {

    /**
     * Index that loadMovieStreams writes into position; it can do so because it never stores more
     * than one stream.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Index of the current movie in movieStreams. loadMovieStreams resets it to ZERO_VALUE and
     * selectStream can change it; playMovie and updateFavoriteState read it.
     */
    public int position;
    public ImageView ivFavourite;
    public ImageView ivMovieImage;
    public ImageView ivRootBackground;
    public ImageView ivCover;

    public TextView tvDuration;
    public TextView tvGenre;
    public TextView tvCast;
    public TextView tvMovieInfo;
    public TextView tvCategory;
    /**
     * Passed as the start offset to AppUtils4.launchExternalPlayer when an external player is
     * chosen.
     */
    public long resumePosition = 0;
    public long durationSecs = 0;
    /**
     * urlSuffix is read from preferences in onCreate (default empty) and placed between the stream
     * id and the extension in the play URL. serverUrl is the AppConfig base URL used by both the
     * info request and playback.
     */
    public String urlSuffix = "", serverUrl;
    public TextView tvMovieName;
    public TextView tvDirector;
    public TextView tvReleaseDate;
    public TextView tvRatingChip;
    /**
     * Taken from the "streamID" extra (default 0). It keys the store lookup, the watch-progress
     * query and the vod_id parameter, so it must be set before loadMovieStreams runs.
     */
    public int streamId;
    public ProgressBar progressBar;
    /**
     * Recomputed from the favourites table on every updateFavoriteState call; it is not persisted
     * here.
     */
    public boolean isFavourite = false;
    public View btnFavorite;
    public ImageView ivFavoriteHeart;
    public TextView tvFavoriteLabel;
    public View backButton;

    public RatingBar ratingBar;
    public CardView cardPlay, cardDownload;
    public View watchProgress, watchProgressBg;
    /**
     * Raw list holding zero or one MovieStreamsGetterSetter once loadMovieStreams has run, so
     * every reader casts its elements.
     */
    public ArrayList movieStreams = new ArrayList();
    public SharedPreferences prefs;
    /**
     * Read from preferences in onCreate after loadMovieStreams has run. They are URL-encoded in
     * the info request but placed as they are in the movie URL path.
     */
    public String username, password;
    public RecyclerView rvCast;
    public TextView tvCastHeader;
    /**
     * Created only when the layout has rv_cast. While it is null, fetchTmdbData, fetchCastById and
     * showCast all return at once.
     */
    public ReasonsAdapter castAdapter;

    public RelativeLayout mainLayout;

    /**
     * Holds the most recent dialog built by showDownloadLimitDialog; each call replaces it with a
     * new Dialog.
     */
    public Dialog downloadDialog;

    public MovieDetailActivity() {
        new ArrayList<>();
    }

    /**
     * Turns a release value into dd-MM-yyyy. Placeholder values such as "N/A" or "0000-00-00" give
     * "" through isEmptyValue, strings of six or more digits are read as Unix seconds, strings
     * starting with yyyy-MM-dd are reformatted, and anything else comes back trimmed.
     */
    public static String formatReleaseDate(String raw) {

        if (isEmptyValue(raw)) return "";

        String v = raw.trim();

        // Purely numeric values are unix timestamps in seconds
        if (v.matches("\\d{6,}")) {
            // A digit string too long for a long (for example, 20 digits) makes parseLong throw,
            // and the method returns "" instead of the raw text.
            try {
                long ts = Long.parseLong(v);
                return new SimpleDateFormat("dd-MM-yyyy",
                        Locale.US).format(new Date(ts * 1000L));
            } catch (Exception ignored) {
                return "";
            }
        }

        if (!v.trim().isEmpty()) {
            java.util.Date d   = null;
            String cleaned = v.trim();
            try {
                // Only the first ten characters are parsed, so a trailing time such as " 12:30:00"
                // is dropped. Shorter input is parsed whole, and a failed parse leaves d null.
                String s = cleaned.length() >= 10
                        ? cleaned.substring(0, 10) : cleaned;
                d = new java.text.SimpleDateFormat(
                        "yyyy-MM-dd", java.util.Locale.US).parse(s);
            } catch (Exception ignored) {}

            if (d != null) {
                return new java.text.SimpleDateFormat(
                        "dd-MM-yyyy", java.util.Locale.US).format(d);
            }
        }

        // Reached for values that are neither timestamps nor yyyy-MM-dd. For example, "2019" has
        // fewer than six digits and fails the date pattern, so it is shown as "2019".
        return v;
    }

    /**
     * Starts a TMDB title search for the current movie. It needs the cast row and adapter, a valid
     * position, a non-empty name and an initialized MetadataCache. The search runs on
     * cache.executor, and the TmdbResultCallback passed in is bound to this activity.
     */
    public final void fetchTmdbData() {

        if (rvCast == null || castAdapter == null) return;
        if (movieStreams == null || position < 0
                || position >= movieStreams.size()) return;

        String movieName = ((MovieStreamsGetterSetter) movieStreams
                .get(position)).getName();
        if (movieName == null || movieName.isEmpty()) return;

        MetadataCache cache = MetadataCache.getInstance();
        TmdbResultCallback callback = new TmdbResultCallback(this, 0);
        if (!cache.initialized) return;

        AppConfig config = AppConfig.provider.get(cache.context);
        SharedPreferences tmdbPrefs = config.prefs;
        // TMDB lookups stay on unless the user has explicitly set them
        boolean tmdbEnabled = tmdbPrefs.getBoolean("tmdb_user_has_set", false)
                ? tmdbPrefs.getBoolean("tmdb_user_enabled", false) : true;
        // Worked cases: with tmdb_user_has_set unset, lookups run; with it set and
        // tmdb_user_enabled false, the method stops here.
        if (!tmdbEnabled) return;

        String apiKey = config.getTmdbApiKey();
        // The name is cleaned with MetadataCache.cleanTitle first. If cleaning leaves nothing, no
        // task is submitted.
        String query = MetadataCache.cleanTitle(movieName);
        if (!query.isEmpty()) {
            cache.executor.submit(new TaskRunnable(cache, apiKey, query, callback, 11));
        }
    }

    /**
     * Requests TMDB data by a known numeric id instead of a title. It returns without work when
     * the cast UI is missing, the id is zero or negative, the cache is not initialized, or the
     * same preference gate as fetchTmdbData turns lookups off.
     */
    public static void fetchCastById(MovieDetailActivity activity, int tmdbId) {
        if (activity.rvCast == null || activity.castAdapter == null || tmdbId <= 0) return;

        MetadataCache cache = MetadataCache.getInstance();
        TmdbResultCallback callback = new TmdbResultCallback(activity, 0);
        if (!cache.initialized || tmdbId <= 0) return;

        AppConfig config = AppConfig.provider.get(cache.context);
        SharedPreferences tmdbPrefs = config.prefs;
        boolean tmdbEnabled = tmdbPrefs.getBoolean("tmdb_user_has_set", false)
                ? tmdbPrefs.getBoolean("tmdb_user_enabled", false) : true;
        if (!tmdbEnabled) return;

        String apiKey = config.getTmdbApiKey();
        cache.executor.submit(new ProgressUpdate(tmdbId, 4, cache, apiKey, callback));
    }

    /**
     * Replaces the cast row's items with castList and shows the header and row. When the activity
     * is finishing or destroyed, the list is empty or the adapter is missing, it returns and
     * leaves the row as it was. castList must be non-null, because size() is called before any
     * check.
     */
    public static void showCast(MovieDetailActivity activity, ArrayList castList) {
        castList.size();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (castList.isEmpty()) return;

        ReasonsAdapter adapter = activity.castAdapter;
        if (adapter == null) return;

        try {
            ArrayList items = adapter.items;
            // The adapter's own list is cleared and refilled rather than swapped, so the adapter
            // keeps the same reference and one notifyDataSetChanged redraws the whole row.
            items.clear();
            items.addAll(castList);
            adapter.notifyDataSetChanged();

            if (activity.tvCastHeader != null) activity.tvCastHeader.setVisibility(View.VISIBLE);
            if (activity.rvCast  != null) activity.rvCast.setVisibility(View.VISIBLE);
            castList.size();

        } catch (Throwable t) {
            // Any Throwable while updating the row is logged, and the header and row are hidden,
            // so a bad cast entry removes the row instead of ending the activity.
            android.util.Log.e("CastRow",
                    "showCast failed, hiding row: " + t.getMessage());

            if (activity.tvCastHeader != null) activity.tvCastHeader.setVisibility(View.GONE);
            if (activity.rvCast  != null) activity.rvCast.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_movie_details);
        Window window = getWindow();
        // The translucent flag is cleared and system-bar drawing is enabled because
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        new DatabaseHelper2(this);

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        // Window insets are applied only on Android 12 (API 31) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            NullChecks.applyWindowInsets(this);
        }

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new MovieActionListener(this, 0));

        // Both extras default to 0. streamId must be assigned before loadMovieStreams, which
        // searches by it and then resets position to 0.
        position = getIntent().getIntExtra("position", 0);
        streamId = getIntent().getIntExtra("streamID", 0);

        // username is still null at this point, so loadMovieStreams reads the user name straight
        // from preferences.
        loadMovieStreams();

        prefs = PrefsHolder.getInstance(this).prefs;
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        AppConfig appCfg = AppConfig.provider.get(this);
        serverUrl = appCfg.getBaseUrl();

        tvMovieName = findViewById(R.id.tv_movie_name);
        tvCategory = findViewById(R.id.tv_category);
        String intentCategory = getIntent().getStringExtra("categoryName");
        if (tvCategory != null) {
            // The category label appears only when the extra holds non-blank text; otherwise it is
            // removed from the layout with GONE.
            if (intentCategory != null && !intentCategory.trim().isEmpty()) {
                tvCategory.setText(intentCategory.trim());

                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }
        }

        progressBar = findViewById(R.id.tv_detail_ProgressBar);

        cardPlay = findViewById(R.id.tv_play);
        cardDownload = findViewById(R.id.tv_download);

        watchProgressBg = findViewById(R.id.watchNowProgressBg);
        watchProgress = findViewById(R.id.watchNowProgress);

        rvCast      = findViewById(R.id.rv_cast);
        tvCastHeader = findViewById(R.id.tv_cast_header);

        // The cast row is a horizontal list. Without rv_cast, castAdapter stays null and every
        // cast update is skipped.
        if (rvCast != null) {
            rvCast.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false));
            castAdapter = new ReasonsAdapter(this);
            rvCast.setAdapter(castAdapter);
        }

        btnFavorite      = findViewById(R.id.btnFavorite);
        ivFavoriteHeart = findViewById(R.id.ivFavoriteHeart);
        tvFavoriteLabel   = findViewById(R.id.tvFavoriteLabel);

        boolean dlAllowed = appCfg.isDownloadsEnabled();
        // Only the download card's visibility changes. Its click listener is still attached
        // further down.
        if (!dlAllowed) cardDownload.setVisibility(View.GONE);

        // The array can hold nulls; the first non-null button carries the global layout listener.
        // lastIdx is a one-element array, so FocusLayoutListener gets a mutable int it can change
        // across callbacks.
        View[] detailBtns = {cardPlay, cardDownload, btnFavorite};
        View detailFirst = null;
        for (View v : detailBtns) if (v != null) { detailFirst = v; break; }
        if (detailFirst != null) {
            final List<View> finalBtns = Arrays.asList(detailBtns);
            ImageTarget btnSizer = new ImageTarget(10, finalBtns);
            final int[] lastIdx = {0};
            detailFirst.getViewTreeObserver().addOnGlobalLayoutListener(
                    new FocusLayoutListener(0, btnSizer, lastIdx));
        }

        tvDirector   = findViewById(R.id.tv_director_info);
        tvReleaseDate     = findViewById(R.id.tv_release_date_info);

        tvMovieInfo     = findViewById(R.id.tv_movie_info);
        tvDuration  = findViewById(R.id.tv_movie_duration_info);
        tvGenre        = findViewById(R.id.tv_genre_info);
        tvCast         = findViewById(R.id.tv_cast_info);

        ivFavourite = findViewById(R.id.iv_favourite);
        ivMovieImage = findViewById(R.id.iv_movie_image);

        ivCover = findViewById(R.id.coverImage);
        urlSuffix = getSharedPreferences("LPTV_PREF", 0)
                .getString("UUU", "");

        ImageView hero = findViewById(R.id.coverImageShadow);
        ratingBar           = findViewById(R.id.rating);
        tvRatingChip      = findViewById(R.id.tv_rating_chip);

        // The header comes from the resolved stream. Without one, only the "name" extra fills the
        // title, and rating, genre, cast, date and poster stay as laid out.
        MovieStreamsGetterSetter m = getFirstStream();
        if (m == null) {

            String intentName = getIntent().getStringExtra("name");
            if (tvMovieName != null && intentName != null
                    && !intentName.trim().isEmpty()) {
                tvMovieName.setText(intentName);
            }
        } else {
            try {
                if (tvMovieName != null && !isEmptyValue(m.getName())) {
                    tvMovieName.setText(m.getName());
                }

                // The main rating is used first, with the 5-based value as fallback; see
                // setRatingValue.
                setRatingValue(
                        m.getRating(),
                        m.getRating_5based());

                // firstNonEmpty trims the genre and turns placeholder values into "". Only real
                // text sets the label and builds the chips.
                String genre = firstNonEmpty(m.getGenre());
                if (tvGenre != null && !genre.isEmpty()) {
                    tvGenre.setText(genre);
                    populateGenreChips(genre);
                }

                String cast = firstNonEmpty(m.getActors());
                if (tvCast != null && !cast.isEmpty()) {
                    tvCast.setText(cast);
                }

                // The stream's added value is shown as the release date after formatReleaseDate.
                // An empty result leaves the label as laid out.
                String date = formatReleaseDate(
                        m.getAdded());
                if (tvReleaseDate != null && !date.isEmpty()) {
                    tvReleaseDate.setText(date);
                }

                // The poster is loaded at 200×300, with a loading image and an error image
                // resolved from theme attributes.
                if (ivMovieImage != null
                        && !isEmptyValue(m.getStream_icon())) {

                    ImageRequest posterRequest = ImageLoader.instance.with(MovieDetailActivity.this)
                            .load(m.getStream_icon());
                    posterRequest.placeholderRes = AppUtils4.getAttrResource(MovieDetailActivity.this,
                            R.attr.loading_poster_thumbnail);
                    posterRequest.errorRes = AppUtils4.getAttrResource(MovieDetailActivity.this,
                            R.attr.no_poster_thumbnail);
                    posterRequest.resize(200, 300);
                    posterRequest.priority = ImageRequestPriority.RESULT;
                    posterRequest.thumbnail(0.30f);
                    posterRequest.into(ivMovieImage);
                }

            } catch (Exception e) {
                // An exception stops only the remaining header fields. Favourite state, progress,
                // the info request and the listeners below still get set up.
                e.toString();
            }
        }

        // These calls depend on movieStreams, position and streamId, which are all set above.
        // fetchTmdbData also needs castAdapter, created earlier in onCreate.
        updateFavoriteState();
        updateWatchProgress();

        fetchTmdbData();

        if (cardPlay != null && cardDownload != null
                && btnFavorite != null) {
            // Queued only when play, download and favourite views all exist; View.post runs it on
            // the UI thread after the current message.
            cardPlay.post(new RunnableDispatcher(21, this));
        }

        ivRootBackground = findViewById(R.id.rootBgImage);
        // The root background image is loaded only when AppConfig holds a non-empty URL.
        if (!appCfg.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(MovieDetailActivity.this)
                    .load(appCfg.getBackgroundUrl())
                    .into(ivRootBackground);
        }

        String movieuserName = username;
        String moviepassword = password;
        int movieId = streamId;

        progressBar.setVisibility(View.VISIBLE);

        // Builds serverUrl +
        // "/player_api.php?username=<enc>&password=<enc>&action=get_vod_info&vod_id=<streamId>",
        // then appends AppUtils2.getMacAppParams. For example, streamId 42 ends the query with
        // "&vod_id=42" before those params.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serverUrl);
        urlBuilder.append("/player_api.php?username=");
        urlBuilder.append(AppUtils2.urlEncode(movieuserName));
        urlBuilder.append("&password=");
        urlBuilder.append(AppUtils2.urlEncode(moviepassword));
        urlBuilder.append("&action=get_vod_info");
        urlBuilder.append("&vod_id=");
        urlBuilder.append(movieId);
        String finalURL = urlBuilder.toString() + AppUtils2.getMacAppParams(this);

        Utf8StringRequest request1 = new Utf8StringRequest(Request.Method.GET,
                finalURL,
                new MovieDetailResponseListener(MovieDetailActivity.this),
                new MovieDetailErrorListener(MovieDetailActivity.this));

        // Each attempt may take up to 120 s (120000 ms) before Volley's default retry count and
        // backoff multiplier apply.
        request1.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(120),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(request1);

        // Each button gets its own MovieActionListener, told apart only by the integer given to
        // the constructor.
        cardDownload.setOnClickListener(new MovieActionListener(this, 3));

        cardPlay.setOnClickListener(new MovieActionListener(this, 4));

        if (btnFavorite != null) {
            btnFavorite.setOnClickListener(new MovieActionListener(this, 5));
        }

        if (AppUtils2.loading) {
            // A view that is not focusable in touch mode cannot take focus while the device is in
            // touch mode. Setting this when AppUtils2.loading is true lets the requestFocus below
            // land on the play card.
            cardPlay.setFocusableInTouchMode(true);

        }
        cardPlay.requestFocus();

    }

    @Override
    public final void onResume() {
        super.onResume();

        RelativeLayout rootLayout = findViewById(R.id.main_layout);
        // Sticky immersive mode is used when AppUtils2.loading is true, plain immersive otherwise.
        // Both variants hide the status and navigation bars.
        rootLayout.setSystemUiVisibility(
                AppUtils2.loading ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE)
                        : (View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE)
        );
        // The extras are read again so streamId is current before the watch-progress refresh.
        position = getIntent().getIntExtra("position", 0);
        streamId = getIntent().getIntExtra("streamID", 0);
        updateWatchProgress();

        // The shared Fetch instance is created only once per process. On the first pass, this also
        // sets AppUtils2.loading from the TV check and applies the night or day theme, together
        // with the matching background image preference ("darkImage" or "lightImage", default
        // "default").
        if (AppUtils2.fetch == null) {
            AppUtils2.dialogManager = getSupportFragmentManager();
            AppUtils2.loading = AppUtils2.isTvDevice(MovieDetailActivity.this);
            // The instance allows three downloads at once and logs through Fetch, with
            // HttpDownloader as the downloader.
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(
                    MovieDetailActivity.this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3)
                    .setHttpDownloader(new HttpDownloader())
                    .build();
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            if (AppConfig.provider.get(MovieDetailActivity.this).getThemeMode() == 1) {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
        }

        // The store lookup and the favourites scan run again, so a movie favourited or removed
        // elsewhere shows its current state on return.
        loadMovieStreams();
        updateFavoriteState();

    }

    /**
     * Resolves the movie for streamId into movieStreams as zero or one entry, and always sets
     * position to 0. When username has not been loaded yet, as during onCreate, the name comes
     * from preferences so the favourites and recents lookups still work.
     */
    public final void loadMovieStreams() {

        position = ZERO_VALUE;

        String uname = (username != null
                && !username.isEmpty())
                ? username
                : PrefsHolder.getInstance(
                MovieDetailActivity.this)
                .prefs
                .getString("username", "");

        ArrayList<MovieStreamsGetterSetter> loaded =
                new ArrayList<>();

        MovieStreamsGetterSetter found =
                lookupVodInAllStores(uname, streamId);

        if (found == null) {
            String nameHint =
                    getIntent().getStringExtra("name");
            String containerExt =
                    getIntent().getStringExtra(
                            "container_extension");
            String poster =
                    getIntent().getStringExtra(
                            "stream_icon");

            // With no stored entry, a minimal stream is built from intent extras, but only when
            // streamId is positive and the "name" extra is non-blank. The poster defaults to ""
            // and the extension to "mp4". Otherwise movieStreams stays empty and playMovie aborts.
            if (streamId > 0 && nameHint != null
                    && !nameHint.trim().isEmpty()) {
                found = new MovieStreamsGetterSetter(
                        0,
                        nameHint,
                        "",
                        "",
                        "movie",
                        streamId,
                        poster != null ? poster : "",
                        "", "", "", 0,
                        (containerExt != null
                                && !containerExt.trim().isEmpty())
                                ? containerExt : "mp4",
                        0, ""
                );
                found.getContainer_extension();

            }
        }

        if (found != null) loaded.add(found);

        movieStreams = loaded;

        if (found != null) {
            String foundName = found.getName();
            String foundExt  = found.getContainer_extension();

        }
        MovieStreamActivity.cachedMovies.size();

    }

    /**
     * Checks four sources in a fixed order: the main database by id, the user's favourites, recent
     * movies, then MovieStreamActivity.cachedMovies. The first match wins, so a main-database row
     * hides a favourite copy. For example, id 42 missing from the database but present in recents
     * returns the recents entry. If nothing matches, it returns null.
     */
    private MovieStreamsGetterSetter lookupVodInAllStores(
            String uname, int streamId) {

        MovieStreamsGetterSetter hit =
                DatabaseHelper.getInstance(this)
                        .getMovieById(streamId);
        if (hit != null) return hit;

        for (Object item :
                new DatabaseHelper2(this).getMovieFavorites(uname)) {
            MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
            if (m.getStream_id() == streamId) return m;
        }

        for (Object item :
                new DatabaseHelper2(this).getRecentMovies(uname)) {
            MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
            if (m.getStream_id() == streamId) return m;
        }

        for (Object item :
                MovieStreamActivity.cachedMovies) {
            MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
            if (m.getStream_id() == streamId) return m;
        }

        return null;
    }

    /**
     * Asks Fetch for its download list. When no shared instance exists, it first builds one with
     * three concurrent downloads, passing the builder through StringUtils.withTimeout with 1000L.
     * The last DownloadStatusCallback argument is 0 on the path that just built the instance and 1
     * when an instance already existed; MovieValue is passed through unchanged.
     */
    public static void loadFetchDownloads(MovieDetailActivity activity, boolean MovieValue) {

        Fetch fetch = AppUtils2.fetch;
        if (fetch == null) {

            AppUtils2.dialogManager = activity.getSupportFragmentManager();
            AppUtils2.loading = AppUtils2.isTvDevice(activity);
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(
                    new FetchConfiguration.Builder(activity)
                            .enableLogging(true)
                            .setDownloadConcurrentLimit(3),
                    1000L);

            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppUtils2.fetch.getDownloads(new DownloadStatusCallback(activity, MovieValue, 0));

        } else {

            fetch.getDownloads(new DownloadStatusCallback(activity, MovieValue, 1));

        }

    }

    /**
     * Starts playback of movieStreams.get(position). It returns early when nothing was resolved,
     * for example when loadMovieStreams found no entry and had no usable name extra.
     */
    public static void playMovie(MovieDetailActivity activity) {

        ArrayList movieStreams = activity.movieStreams;

        if (movieStreams == null || movieStreams.isEmpty()) {
            Log.e("MOVIEDBG",
                    "playMovie() ABORT: movie not found for streamID=" + activity.streamId
                            + " (loadSelectedMovie returned empty) — THIS is why nothing plays");
            return;
        }

        String movieValue = SharedPrefsProvider.getInstance(activity).prefs.getString("movieValue", "");

        if (movieValue == null && SharedPrefsProvider.getInstance(activity).prefs.getString("movieValue", "").equals("")) {
            return;
        }

        String extRaw = ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getContainer_extension();
        // A blank extension becomes "mp4" in the URL. For example, stream 42 with an empty
        // urlSuffix gives serverUrl + "/movie/<user>/<pass>/42.mp4" followed by the getMacAppQuery
        // result.
        String containerExt = (extRaw == null || extRaw.trim().isEmpty()) ? "mp4" : extRaw;
        String movieUrl = activity.serverUrl + "/movie"
                + "/" + activity.username + "/" + activity.password + "/" +
                ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_id()
                + activity.urlSuffix
                + "." + containerExt + AppUtils2.getMacAppQuery(activity);

        int streamId = ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_id();

        movieValue = SharedPrefsProvider.getInstance(activity).prefs.getString("movieValue", "");

        // The "movieValue" preference is compared case-insensitively with "Build-In Player". Any
        // other value, including the empty default, is passed to AppUtils4.launchExternalPlayer.
        if (SharedPrefsProvider.getInstance(activity).prefs.getString("movieValue", "").equalsIgnoreCase("Build-In Player")) {

            // A "closeNoInternetActivity" broadcast is sent before PlayerActivity starts. The
            // extras carry the stored extension as is, not the "mp4" fallback used in movieUrl.
            activity.sendBroadcast(new Intent("closeNoInternetActivity"));
            AppUtils2.dialogManager = activity.getSupportFragmentManager();
            Intent ii = new Intent(activity, PlayerActivity.class);
            ii.putExtra("id", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_id());
            ii.putExtra("name", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getName());
            ii.putExtra("container_extension", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getContainer_extension());
            ii.putExtra("stream_icon", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_icon());
            ii.putExtra("position", activity.position);
            ii.putExtra("isLive", false);
            ii.putExtra("LiveCheck", "Nothing");
            ii.putExtra("type","movie");
            activity.startActivity(ii);
        } else {
            boolean isExternalPlayer = AppUtils4.launchExternalPlayer(activity, movieUrl, SharedPrefsProvider.getInstance(activity).prefs.getString("movieValue", ""), "movie",
                    ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_id(),
                    activity.resumePosition);
            // When the external launch reports false, a toast explains the fallback and the
            // built-in player opens with the same extras as the branch above.
            if (!isExternalPlayer) {
                Toast.makeText(activity, activity.getString(R.string.player_external_unavailable_fallback), Toast.LENGTH_SHORT).show();
                activity.sendBroadcast(new Intent("closeNoInternetActivity"));
                AppUtils2.dialogManager = activity.getSupportFragmentManager();
                Intent ii = new Intent(activity, PlayerActivity.class);
                ii.putExtra("id", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_id());
                ii.putExtra("name", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getName());
                ii.putExtra("container_extension", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getContainer_extension());
                ii.putExtra("stream_icon", ((MovieStreamsGetterSetter) movieStreams.get(activity.position)).getStream_icon());
                ii.putExtra("position", activity.position);
                ii.putExtra("isLive", false);
                ii.putExtra("LiveCheck", "Nothing");
                ii.putExtra("type", "movie");
                activity.startActivity(ii);
            }
        }
    }

    /**
     * Download list checked with paused downloads counted: the download can be asked for.
     */
    public static void proceedAfterStrictCheck(MovieDetailActivity activity) {
        showDownloadLimitDialog(activity);
    }

    /**
     * Download list checked for running downloads: the movie can be played.
     */
    public static void proceedAfterCheck(MovieDetailActivity activity) {
        playMovie(activity);
    }

    /**
     * Makes the loaded stream with this id the current one; an unknown id changes nothing.
     */
    public static void selectStream(MovieDetailActivity activity, int streamId) {
        // The scan stops at the first match. With loadMovieStreams keeping at most one entry, only
        // that entry's id can change position.
        for (int i = 0; i < activity.movieStreams.size(); i++) {
            if (((MovieStreamsGetterSetter) activity.movieStreams.get(i)).getStream_id() == streamId) {
                activity.position = i;
                return;
            }
        }
    }

    /**
     * Sizes the dialog to 95% of the screen in each direction; on a 1920×1080 display that is
     * 1824×1026. It can be cancelled only when AppUtils2.loading is true; otherwise a button must
     * be pressed. The "path" preference (default "phone") goes to the yes listener.
     */
    public static void showDownloadLimitDialog(MovieDetailActivity activity) {
        String path = activity.getSharedPreferences("LPTV_PREF", 0).getString("path", "phone");
        activity.downloadDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.downloadDialog.setContentView(R.layout.alert_download_limit);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95);
        activity.downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.downloadDialog.getWindow().setLayout(width, height);
        activity.downloadDialog.setCancelable(false);
        if (AppUtils2.loading) {
            activity.downloadDialog.setCancelable(true);
        }
        Button btnYes = (Button) activity.downloadDialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) activity.downloadDialog.findViewById(R.id.btn_no);
        activity.downloadDialog.show();
        btnYes.setOnClickListener(new MovieActionListener(activity, path));
        btnNo.setOnClickListener(new MovieActionListener(activity, 2));
    }

    /**
     * Reuses the download-limit layout but replaces the message and both button labels. The dialog
     * stays local, and each button gets a DialogCancelListener bound to it with its own code.
     */
    public static void showProviderNotOfficialDialog(MovieDetailActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.alert_download_limit);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(false);
        if (AppUtils2.loading) {
            dialog.setCancelable(true);
        }
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        txtMessage.setText(activity.getString(R.string.msg_provider_not_official));
        btnYes.setText(activity.getString(R.string.action_ok));
        btnNo.setText(activity.getString(R.string.cancel_small));
        dialog.show();
        btnYes.setOnClickListener(new DialogCancelListener(dialog, 17));
        btnNo.setOnClickListener(new DialogCancelListener(dialog, 18));
    }

    /**
     * Treats null, blank, "n/a", "na" and "null" (any case), and the exact text "0000-00-00" as
     * missing, after trimming. For example, " N/A " is empty, while "0" is not.
     */
    public static boolean isEmptyValue(String value) {
        if (value == null) return true;
        String trimmed = value.trim();
        return trimmed.isEmpty()
                || trimmed.equalsIgnoreCase("n/a")
                || trimmed.equalsIgnoreCase("na")
                || trimmed.equalsIgnoreCase("null")
                || trimmed.equals("0000-00-00");
    }

    /**
     * Returns the first argument that isEmptyValue does not reject, trimmed, or "" when none
     * passes. For example, (" ", " 4.5 ") gives "4.5".
     */
    public static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (isEmptyValue(v)) continue;

            return v.trim();
        }
        return "";
    }

    public static void setCardWidth(int w, View card) {
        android.view.ViewGroup.LayoutParams lp = card.getLayoutParams();
        // Layout params are written only when the width changes, because setLayoutParams requests
        // a new layout pass.
        if (lp != null && lp.width != w) {
            lp.width = w;
            card.setLayoutParams(lp);
        }

        // Only the first LinearLayout child is stretched to the card width
        if (card instanceof android.view.ViewGroup) {
            android.view.ViewGroup vg = (android.view.ViewGroup) card;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof android.widget.LinearLayout) {
                    android.view.ViewGroup.LayoutParams childLp = child.getLayoutParams();
                    if (childLp != null && childLp.width != android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
                        childLp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                        child.setLayoutParams(childLp);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The activity argument is not read. A null object or a missing key gives "", and present
     * values come back trimmed.
     */
    public static String optStringTrimmed(MovieDetailActivity activity, JSONObject jSONObject, String key) {

        if (jSONObject != null) {
            return jSONObject.optString(key, "").trim();
        }
        return "";
    }

    /**
     * Sets the rating bar to the parsed rating, or to 0 when both inputs are placeholders or the
     * text is not numeric. The chip rounds to one decimal: 7.25 → Math.round(72.5) = 73 → "★ 7.3".
     * The chip is hidden when the value is zero or negative.
     */
    public final void setRatingValue(String rating, String rating5) {
        if (ratingBar == null) return;

        String raw = firstNonEmpty(rating, rating5);
        if (raw.isEmpty()) {
            ratingBar.setRating(0f);
            if (tvRatingChip != null) tvRatingChip.setVisibility(View.GONE);
            return;
        }
        try {
            float val = Float.parseFloat(raw);
            ratingBar.setRating(val);

            if (tvRatingChip != null && val > 0) {
                tvRatingChip.setText("\u2605 " + (Math.round(val * 10) / 10f));
                tvRatingChip.setVisibility(View.VISIBLE);
            } else if (tvRatingChip != null) {
                tvRatingChip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ratingBar.setRating(0f);
            if (tvRatingChip != null) tvRatingChip.setVisibility(View.GONE);
        }
    }

    /**
     * Returns element 0, not movieStreams.get(position). The two agree because loadMovieStreams
     * keeps at most one entry and sets position to 0.
     */
    public final MovieStreamsGetterSetter getFirstStream() {
        if (movieStreams != null && !movieStreams.isEmpty()) {
            return (MovieStreamsGetterSetter) movieStreams.get(0);
        }
        return null;
    }

    public final void populateGenreChips(String genresRaw) {
        LinearLayout chips = findViewById(R.id.genre_chips);
        if (chips == null) return;

        // Existing chips are removed first, so repeated calls never duplicate them. A null genre
        // leaves the container empty.
        chips.removeAllViews();
        if (genresRaw == null) return;

        String cleaned = genresRaw;

        // Splits on commas, slashes or pipes, so "Action, Drama/Thriller" gives three chips. Blank
        // pieces and "n/a" in any case are skipped, but "na" is kept here, unlike in isEmptyValue.
        String[] parts = cleaned.split("[,/|]");
        // Sizes are converted from dp. At density 2.0, the gap is 16 px and the padding is 26 px
        // horizontally and 10 px vertically.
        float dp = getResources().getDisplayMetrics().density;
        int gap = (int) (8 * dp);
        int padH = (int) (13 * dp);
        int padV = (int) (5 * dp);

        boolean first = true;
        for (String part : parts) {
            String g = part.trim();
            if (g.isEmpty()) continue;
            if (g.equalsIgnoreCase("n/a") )  continue;

            TextView chip = new TextView(this);
            chip.setText(g);
            chip.setTextColor(ColorUtils.getColor(this, R.color.clr_light_white));
            chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.detail_chip_size));
            chip.setBackgroundResource(R.drawable.bg_chip);
            chip.setPadding(padH, padV, padH, padV);
            chip.setMaxLines(1);

            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start margin, so the row starts flush with the
            // container.
            if (!first) cp.setMarginStart(gap);
            chip.setLayoutParams(cp);

            chips.addView(chip);
            first = false;
        }
    }

    /**
     * Hides the favourite button when there is no valid current stream. Otherwise it reads the
     * user's favourites from DatabaseHelper2 and sets the heart colour, the label and the
     * ivFavourite badge according to whether the current stream id is listed.
     */
    public final void updateFavoriteState() {
        if (btnFavorite == null || ivFavoriteHeart == null || tvFavoriteLabel == null) return;

        if (movieStreams == null || position < 0 || position >= movieStreams.size()) {
            btnFavorite.setVisibility(View.GONE);
            return;
        }

        btnFavorite.setVisibility(View.VISIBLE);
        isFavourite = false;
        int currentStreamId = ((MovieStreamsGetterSetter) movieStreams.get(position)).getStream_id();
        ArrayList favs = new DatabaseHelper2(this).getMovieFavorites(username);

        for (int i = 0; i < favs.size(); i++) {
            if (((MovieStreamsGetterSetter) favs.get(i)).getStream_id() == currentStreamId) {
                isFavourite = true;
                break;
            }
        }

        if (isFavourite) {

            ivFavoriteHeart.setColorFilter(ColorUtils.getColor(this, R.color.yellow));
            tvFavoriteLabel.setText(R.string.remove_from_favourite);
            if (ivFavourite != null) ivFavourite.setVisibility(View.VISIBLE);
        } else {
            ivFavoriteHeart.setColorFilter(ColorUtils.getColor(this, R.color.white));
            tvFavoriteLabel.setText(R.string.add_to_favourite);
            if (ivFavourite != null) ivFavourite.setVisibility(View.GONE);
        }
    }

    public final void updateWatchProgress() {
        if (watchProgressBg == null || watchProgress == null || cardPlay == null) return;

        // Progress is looked up by streamId and the "movie" type, not by the resolved stream
        // entry.
        float progress = ProgressManager.getInstance().getProgress(streamId, "movie");

        // Values at or below 0.01, such as 0.005, hide both progress views. Larger values are
        // drawn by WatchProgressRunnable once cardPlay has processed its queue.
        if (progress <= 0.01f) {

            watchProgressBg.setVisibility(View.GONE);
            watchProgress.setVisibility(View.GONE);
            return;
        }

        cardPlay.post(new WatchProgressRunnable(this, progress));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        // On TV devices the confirm keys click the focused view directly
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_DPAD_CENTER
                    || code == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || code == KeyEvent.KEYCODE_ENTER) {

                android.view.View focused = getCurrentFocus();
                // EditText fields are left out so enter keys still reach text input. Returning
                // true consumes the press, so the default handling does not act on it a second
                // time.
                if (focused != null && !(focused instanceof android.widget.EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }
        // Key releases, other keys and every event when AppUtils2.loading is false go through
        // normal dispatch.
        return super.dispatchKeyEvent(event);
    }

}
