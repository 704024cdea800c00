/*
 * Shows the detail screen for one series, with a hero area, a horizontal season list and a
 * vertical episode list. onCreate reads the series id, category, name and cover from the launching
 * intent and queues a get_series_info request to the player API. The static helpers
 * populateEpisodes, populateSeriesInfo and scrollToResumePoint take the activity and write into
 * its public fields, so seasons and episodesBySeason are the shared state that the other methods
 * read. updateResumeButton combines that map with saved playback progress to choose the hero play
 * target, and playEpisode hands the season's list to the episode adapter before it starts
 * PlayerActivity.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.GetterSetter.SeasonGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConfigFactory;
import unnamed.SeriesStreamsAdapter;
import unnamed.ClickHandler2;
import unnamed.FocusRequestTask;
import unnamed.ImageRequestPriority;
import unnamed.ClickListenerWithId;
import unnamed.PasswordSaveListener;
import unnamed.ViewClickListener;
import unnamed.SeriesInfoSuccessListener;
import unnamed.SeriesInfoErrorListener;
import unnamed.SeriesInfoReloadListener;
import unnamed.SeriesInfoReloadErrorListener;
import unnamed.NullChecks;
import unnamed.SeasonSortComparator;
import unnamed.ProgressManager;
import unnamed.PrefsHolder;
import unnamed.RecyclerViewSetup;
import unnamed.ColorUtils;
import unnamed.AppUtils2;
import unnamed.LayoutHelper;
import unnamed.AppUtils4;
import unnamed.ImageLoader;
import unnamed.Utf8StringRequest;
import unnamed.DatabaseHolder;
import unnamed.StringUtils;
import unnamed.DatabaseHelper2;
import unnamed.ActivityRef;
import unnamed.FragmentRef;
import unnamed.ThemeManager;
import unnamed.ImageRequest;
import unnamed.HttpDownloader;
import unnamed.FeedbackReasonListener;
import unnamed.SeasonEventListener;
import unnamed.SeasonAdapter;
import unnamed.AppConfig;
import unnamed.SharedPrefsProvider;

/**
 * Receives feedback reason picks, season taps through onSeasonSelected and the ActivityRef
 * callbacks, and exposes its state as public fields for the listener classes it creates.
 */
public class SeasonActivity extends BaseActivity implements FeedbackReasonListener, ActivityRef, SeasonEventListener {
    /**
     * Read from the seriesID intent extra and 0 when that extra is absent; it goes into the info
     * request URL and is matched against both the series list and the favourites table.
     */
    public int seriesId;
    /**
     * Intent cover URL; it becomes the backdrop in onCreate and is the poster fallback in
     * populateSeriesInfo when the info JSON has no cover.
     */
    public String cover;
    public ImageView rootBackground;
    public RecyclerView channelRecycler;
    public ImageView coverImage;
    public ProgressBar progressBar;
    /**
     * onFeedbackReasonSelected reads views from reasonDialog and dismisses feedbackDialog, so both
     * dialogs must be built before a reason can be picked.
     */
    public Dialog infoDialog, reasonDialog, feedbackDialog, downloadLimitDialog;
    /**
     * Credentials come from preferences in onCreate and baseUrl comes from AppConfig; the info
     * requests are built from all three.
     */
    public String username, password, baseUrl;
    public LinearLayout seriesInfoPanel;
    public ImageView seriesPoster;
    public RatingBar ratingBar;
    public TextView genreView, releaseDateView, directorView, castView;
    public TextView  heroMetaView, heroPlotView;
    public TextView heroPlayLabel;
    public View heroPlayButton, heroRestartButton;
    public NestedScrollView   heroScroll;
    public RecyclerView seasonRecycler;
    public View backButton;
    /**
     * Holds the same list object as SeriesStreamsAdapter.items, not a copy; its elements are cast
     * to SeriesStreamsGetterSetter when it is searched by series id.
     */
    public ArrayList favoriteSeries;
    /**
     * Position of this series in favoriteSeries, or -1 when it is not found; -1 makes
     * updateFavoriteState hide the favourite button.
     */
    public int favoriteIndex = -1;

    public View favoriteButton;
    public ImageView favoriteHeart;
    public TextView favoriteLabel;
    /**
     * Rebuilt from the database on each updateFavoriteState call, and only then.
     */
    public boolean isFavorite = false;
    public static final int defaultValue = 0;
    public RelativeLayout mainLayout;
    public CardView homeItem, refreshAllItem, downloadsItem, settingsItem, logoutItem;
    /**
     * Value of the last feedback reason picked; the value "other" also reveals the free-text query
     * field.
     */
    public String reasonValue = "";
    public String seriesName = "";
    public TextView topbarTitle;
    /**
     * Season rows in display order; onResume sorts this list in place, so positions passed to
     * onSeasonSelected index the sorted order.
     */
    public ArrayList<SeasonGetterSetter> seasons = new ArrayList<>();
    /**
     * Keyed by season number. Insertion order follows the seasons list at the moment
     * populateEpisodes runs, and a season with no JSON array gets no key at all rather than an
     * empty list.
     */
    public final java.util.LinkedHashMap<Integer, java.util.List<EpisodeGetterSetter2>> episodesBySeason =
            new java.util.LinkedHashMap<>();
    /**
     * A season number, not a list position; highlightSelectedSeason maps it back to a row.
     */
    public int selectedSeason = 1;

    public SharedPreferences prefs;

    /**
     * Always a fresh copy of one season's episode list, so changing it never alters
     * episodesBySeason.
     */
    public ArrayList<EpisodeGetterSetter2> playlist = new ArrayList<>();

    /**
     * Target of the hero play button; null hides that button.
     */
    public EpisodeGetterSetter2 resumeEpisode;

    /**
     * Episode list adapter, created on the first season selection; until then it is null and every
     * use of it is guarded.
     */
    public FragmentRef queue;

    public String pendingText = "";
    public EpisodeGetterSetter2 lastEpisode=null;

    public SeasonAdapter seasonAdapter;

    /**
     * Read from the catId intent extra and stamped into each episode that populateEpisodes builds.
     */
    public int categoryId = 0;

    // Picks the episode for the hero play button: the latest started one, or the one after it once it is finished
    public final void updateResumeButton() {
        // Candidate is the started episode that comes latest in season and episode order, not the
        // one watched most recently. With S1E2 at 0.5 and S2E1 at 0.3, the candidate is S2E1.
        EpisodeGetterSetter2 candidate = null;
        float candidateProgress = 0f;
        EpisodeGetterSetter2 firstEpisode = null;

        ProgressManager progressMgr = ProgressManager.getInstance();
        for (List<EpisodeGetterSetter2> seasonList : episodesBySeason.values()) {
            for (EpisodeGetterSetter2 ep : seasonList) {
                // Also keeps the first episode of the whole series, which becomes the fallback
                // target when nothing has been started yet.
                if (firstEpisode == null || isLaterEpisode(firstEpisode, ep)) {
                    firstEpisode = ep;
                }
                float progress = progressMgr.getProgress(ep.getEpisodeID(), "series");
                // Progress at or below 0.01 counts as not started, so a barely opened episode is
                // not picked.
                if (progress > 0.01f) {
                    if (candidate == null || isLaterEpisode(ep, candidate)) {
                        candidate = ep;
                        candidateProgress = progress;
                    }
                }
            }
        }

        // With no started episode the button points at the series' first episode; an empty map
        // leaves both null and hides the button below.
        if (candidate == null) {
            candidate = firstEpisode;
        } else if (candidateProgress >= 0.95f) {
            // Picks the next episode after the finished one: a finished S1E3 with S1E4 and S2E1
            // loaded gives S1E4.
            EpisodeGetterSetter2 furthest = null;
            for (List<EpisodeGetterSetter2> seasonList : episodesBySeason.values()) {
                for (EpisodeGetterSetter2 ep : seasonList) {
                    if (isLaterEpisode(ep, candidate)) {
                        // furthest is replaced only when it comes after ep, so it ends as the
                        // earliest episode after the candidate and not the last one in the series.
                        if (furthest == null || isLaterEpisode(furthest, ep)) {
                            furthest = ep;
                        }
                    }
                }
            }
            // When the finished candidate is the last loaded episode nothing comes after it, so it
            // stays the target and shows the play label plus the restart button.
            if (furthest != null) {
                candidate = furthest;
            }
        }

        // Stored before any view work, so the click handlers below and any later caller see the
        // same episode.
        resumeEpisode = candidate;

        if (resumeEpisode != null && heroPlayButton != null) {
            heroPlayButton.setVisibility(View.VISIBLE);

            // Check if this episode is in-progress
            boolean isResume = false;
            try {
                float prog = ProgressManager.getInstance().getProgress(resumeEpisode.getEpisodeID(), "series");
                // Resume applies only strictly between 0.01 and 0.95. An episode at 0.4 gets the
                // resume label; the unstarted episode chosen after a finished one gets the play
                // label.
                isResume = prog > 0.01f && prog < 0.95f;
            } catch (Exception ignored) {}

            if (heroPlayLabel != null) {
                if (isResume) {
                    heroPlayLabel.setText(getString(R.string.series_resume_episode_format,
                            resumeEpisode.getSeason(), resumeEpisode.getEpisodeNum()));
                } else {
                    heroPlayLabel.setText(getString(R.string.series_play_episode_format,
                            resumeEpisode.getSeason(), resumeEpisode.getEpisodeNum()));
                }
            }

            // A new listener is attached on every call and replaces the one from the previous
            // refresh.
            heroPlayButton.setOnClickListener(new ViewClickListener(18, this));

            // Show/hide restart button and update D-pad focus chain
            if (heroRestartButton != null) {
                float prog = -1;
                try {
                    if (resumeEpisode != null) prog = ProgressManager.getInstance().getProgress(resumeEpisode.getEpisodeID(), "series");
                } catch (Exception ignored) {}
                // Restart shows for any progress above 0.01, including 0.95 or more; a finished
                // last episode therefore shows both play and restart.
                boolean showRestart = resumeEpisode != null && prog > 0.01f;
                heroRestartButton.setVisibility(showRestart ? View.VISIBLE : View.GONE);

                if (!showRestart) {
                    // With restart hidden, the D-pad links go straight between play and favourite;
                    // with restart visible, they pass through it in both directions.
                    heroPlayButton.setNextFocusRightId(R.id.btnFavorite);
                    if (favoriteButton != null)
                        favoriteButton.setNextFocusLeftId(R.id.btnHeroPlay);
                } else {
                    heroPlayButton.setNextFocusRightId(R.id.btnHeroRestart);
                    if (favoriteButton != null)
                        favoriteButton.setNextFocusLeftId(R.id.btnHeroRestart);
                    // The handler captures the current resumeEpisode, so it is rebuilt each time
                    // the target may have changed.
                    heroRestartButton.setOnClickListener(new ClickHandler2(13, this, resumeEpisode));
                }
            }
        } else if (heroPlayButton != null) {
            // With no episodes loaded at all, resumeEpisode is null and the play button is removed
            // from the layout.
            heroPlayButton.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onFeedbackReasonSelected(FeedbackReason reason) {
        // Stored before the view updates so the value is kept even if a later view lookup fails.
        reasonValue = reason.getValue();

        TextView textView = reasonDialog.findViewById(R.id.txtReason);
        textView.setText(reason.getTitle());

        // Only the value "other" shows the query field and its caption; every other value hides
        // both.
        if (reason.getValue().equals("other")) {
            reasonDialog.findViewById(R.id.edtQuery).setVisibility(View.VISIBLE);
            reasonDialog.findViewById(R.id.txtQuery).setVisibility(View.VISIBLE);
        } else {
            reasonDialog.findViewById(R.id.edtQuery).setVisibility(View.GONE);
            reasonDialog.findViewById(R.id.txtQuery).setVisibility(View.GONE);
        }
        ((EditText) reasonDialog.findViewById(R.id.edtQuery)).setText("");


        // Closes feedbackDialog after the pick and leaves reasonDialog open, now showing the
        // chosen title.
        feedbackDialog.dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only when AppUtils2.loading is set, which onResume fills from isTvDevice, and only on
        // key-down; key-up events always go to the default handling.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                // With no focused view, the key falls through to the default dispatch.
                View focused = getCurrentFocus();

                // Skip if focus is on EditText (allow typing)
                if (focused != null && !(focused instanceof EditText)) {

                    // Center and enter presses click the focused view directly; an EditText is
                    // left alone so the key can still reach the text input.
                    focused.performClick();
                    return true;   // consume the key event
                }
            }
        }


        return super.dispatchKeyEvent(event);
    }

    public static void populateEpisodes(SeasonActivity activity, JSONObject episodesObj, int categoryId) {
        // Cleared first, so seasons absent from this response do not keep episodes from an earlier
        // load.
        activity.episodesBySeason.clear();

        // Only seasons already in activity.seasons are read, in that list's order. With seasons 1
        // and 2 and JSON keys "1" and "3", the map ends with key 1 only.
        for (SeasonGetterSetter season : activity.seasons) {
            int seasonNum = season.getSeason();
            JSONArray arr = episodesObj.optJSONArray(String.valueOf(seasonNum));
            if (arr == null) continue;

            List<EpisodeGetterSetter2> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // A non-object entry is skipped, but i still advances, so the default number of
                // the next entry counts the skipped slot.
                if (obj == null) continue;

                int episodeId = obj.optInt("id");
                // Falls back to the 1-based array position when episode_num is missing or not
                // numeric; the third entry becomes episode 3.
                int episodeNum = obj.optInt("episode_num", i + 1);
                String episodeTitle = obj.optString("title");
                String extension = obj.optString("container_extension");
                JSONObject info = obj.optJSONObject("info");

                // Without an info object, every text field is empty and tmdbId is 0.
                String coverBig = info != null ? info.optString("cover_big") : "";
                String movieImage = info != null ? info.optString("movie_image") : "";
                String plot = info != null ? info.optString("description") : "";
                String duration = info != null ? info.optString("duration") : "";
                int tmdbId = info != null ? info.optInt("tmdb_id") : 0;
                String kinopoiskUrl = info != null ? info.optString("kinopoisk_url") : "";

                EpisodeGetterSetter2 episode = new EpisodeGetterSetter2(
                        -1, episodeId, episodeTitle, kinopoiskUrl, tmdbId,
                        coverBig, movieImage, seasonNum, categoryId, extension, plot, duration
                );
                // Set after construction because the constructor takes no episode number.
                episode.setEpisodeNum(episodeNum);
                list.add(episode);
            }
            // One list per season, replacing any list that was stored under the same key.
            activity.episodesBySeason.put(seasonNum, list);
        }
    }

    public static void scrollToResumePoint(SeasonActivity activity) {
        // Does nothing until both views exist.
        if (activity.heroScroll == null || activity.seasonRecycler == null) return;
        if (!activity.episodesBySeason.isEmpty()) {
            ProgressManager pm = ProgressManager.getInstance();
            for (List<EpisodeGetterSetter2> list : activity.episodesBySeason.values()) {
                for (EpisodeGetterSetter2 ep : list) {
                    float p = pm.getProgress(ep.getEpisodeID(), "series");
                    // One started episode anywhere is enough to stop, and the scroll position is
                    // left alone.
                    if (p > 0.01f) {
                        return;
                    }
                }
            }
        }
        // No episode started yet
        activity.heroScroll.postDelayed(new FocusRequestTask(0, activity), 250);
    }


    public static void populateSeriesInfo(SeasonActivity activity, JSONObject info) {
        // Any exception is logged and the remaining fields keep their previous state; since the
        // panel is shown last, a failure also leaves it hidden.
        try {
            String cover = info.optString("cover", "");
            // An empty cover in the info JSON falls back to the intent cover; when both are
            // missing no poster request is made.
            if (cover.isEmpty()) cover = activity.cover;
            if (cover != null && !cover.isEmpty()) {

                ImageRequest req = ImageLoader.instance.with(activity).load(cover);
                req.placeholder = AppUtils4.resolveDrawableAttr(activity, R.attr.loading_poster_thumbnail);
                req.error = AppUtils4.resolveDrawableAttr(activity, R.attr.no_poster_thumbnail);
                req.resize(400, 600);
                req.priority = ImageRequestPriority.RESULT;

                req.thumbnail(0.3f);
                req.into(activity.seriesPoster);
            }


            String plot = info.optString("plot", "");
            // Tries plot, then description, then overview, treating the literal text "null" the
            // same as an empty string.
            if (plot == null || plot.isEmpty() || plot.equalsIgnoreCase("null")) {
                plot = info.optString("description", "");
            }
            if (plot == null || plot.isEmpty() || plot.equalsIgnoreCase("null")) {
                plot = info.optString("overview", "");
            }
            if (plot == null || plot.isEmpty() || plot.equalsIgnoreCase("null")) {
                plot = "";
            }
            if (activity.heroPlotView != null) {
                if (plot != null && !plot.isEmpty()) {
                    activity.heroPlotView.setText(plot);
                    activity.heroPlotView.setVisibility(View.VISIBLE);
                } else {
                    activity.heroPlotView.setVisibility(View.GONE);
                }
            }

            // Rating
            String ratingStr = info.optString("rating", "");
            String rating5Str = info.optString("rating_5based", "");
            float rating = -1f;
            // rating_5based is used as it stands; otherwise rating is halved as a 10-point score,
            // so "8.4" gives 4.2 stars. "0", "null" and unparsable text leave -1 and hide the bar,
            // and "0.0" parses to 0, which the rating > 0 check also hides.
            if (!rating5Str.isEmpty() && !rating5Str.equals("0") && !rating5Str.equals("null")) {
                try { rating = Float.parseFloat(rating5Str); } catch (NumberFormatException ignored) {}
            } else if (!ratingStr.isEmpty() && !ratingStr.equals("0") && !ratingStr.equals("null")) {
                try { rating = Float.parseFloat(ratingStr) / 2f; } catch (NumberFormatException ignored) {}
            }
            if (rating > 0) {
                activity.ratingBar.setRating(rating);
                activity.ratingBar.setVisibility(View.VISIBLE);
            } else {
                activity.ratingBar.setVisibility(View.GONE);
            }

            // Genre
            String genre = info.optString("genre", "");

            // Release date / "Aired" year
            String releaseDate = info.optString("releaseDate", "");
            // Tries releaseDate first and then release_date.
            if (releaseDate.isEmpty() || releaseDate.equals("null"))
                releaseDate = info.optString("release_date", "");
            String airedYear = "";
            if (releaseDate != null && !releaseDate.isEmpty() && !releaseDate.equalsIgnoreCase("null")) {
                // Takes the first run of four digits anywhere in the text, so "2019-05-01" gives
                // "2019".
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})").matcher(releaseDate);
                if (m.find()) airedYear = m.group(1);
            }

            // Joins year, genre and season count with the separator string. 2019, Drama and 3
            // seasons give "2019", separator, "Drama", separator, then the seasons text; any
            // missing part is dropped along with its separator.
            StringBuilder meta = new StringBuilder();
            if (airedYear != null && !airedYear.isEmpty())
                meta.append(airedYear);
            if (genre != null && !genre.isEmpty() && !genre.equals("null")) {
                if (meta.length() > 0) meta.append(activity.getString(R.string.series_meta_separator));
                meta.append(genre);
            }
            // The season count comes from activity.seasons, so it only appears when the seasons
            // are filled before this call.
            int seasonCount = activity.seasons != null ? activity.seasons.size() : 0;
            if (seasonCount > 0) {
                if (meta.length() > 0) meta.append(activity.getString(R.string.series_meta_separator));
                meta.append(activity.getString(R.string.series_meta_seasons_format, seasonCount));
            }

            if (activity.heroMetaView != null) {
                if (meta.length() > 0) {
                    activity.heroMetaView.setText(meta.toString());
                    activity.heroMetaView.setVisibility(View.VISIBLE);
                } else {
                    activity.heroMetaView.setVisibility(View.GONE);
                }
            }

            // Genre and release date are shown in the meta line instead
            if (activity.genreView != null) activity.genreView.setVisibility(View.GONE);
            if (activity.releaseDateView != null) activity.releaseDateView.setVisibility(View.GONE);

            String director = info.optString("director", "");
            // When the director is missing, the view's visibility is not touched here and keeps
            // whatever the layout set.
            if (!director.isEmpty() && !director.equals("null"))
            {
                String label = "Director: ";
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(label);
                // Only the label is bold; the appended name falls outside the span.
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(director);
                activity.directorView.setText(sb);
                activity.directorView.setVisibility(View.VISIBLE);
            }

            String cast = info.optString("cast", "");
            // Same rule as director: a missing cast leaves the view's visibility unchanged.
            if (!cast.isEmpty() && !cast.equals("null"))
            {
                String label = "Cast: ";
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(label);
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(cast);
                activity.castView.setText(sb);
                activity.castView.setVisibility(View.VISIBLE);
            }

            // Reached only when every step above succeeded.
            activity.seriesInfoPanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("Error populating series info: "), "SeasonActivity");
        }
    }

    public static void showDownloadLimitDialog(SeasonActivity activity, String path, EpisodeGetterSetter2 info) {
        // Storage location preference defaults to "phone" and is passed to the confirm listener
        // along with the path and episode.
        SharedPreferences prefs = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        String type = prefs.getString("path", "phone");
        activity.downloadLimitDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.downloadLimitDialog.setContentView(R.layout.alert_download_limit);

        // The dialog window takes 95% of the screen in both directions, on a transparent
        // background.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95);
        activity.downloadLimitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.downloadLimitDialog.getWindow().setLayout(width, height);
        // Back presses and outside touches do not dismiss it.
        activity.downloadLimitDialog.setCancelable(false);

        Button btnYes = (Button) activity.downloadLimitDialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) activity.downloadLimitDialog.findViewById(R.id.btn_no);
        activity.downloadLimitDialog.show();

        btnYes.setOnClickListener(new PasswordSaveListener(activity, type, path, info));
        btnNo.setOnClickListener(new ClickListenerWithId(activity, 7));
    }



    public static boolean isLaterEpisode(EpisodeGetterSetter2 episode, EpisodeGetterSetter2 seasonEpisode) {
        // Season is compared first, so S2E1 is later than S1E10; with equal season and episode the
        // result is false.
        if (episode.getSeason() != seasonEpisode.getSeason()) {
            return episode.getSeason() > seasonEpisode.getSeason();
        }
        return episode.getEpisodeNum() > seasonEpisode.getEpisodeNum();
    }



    // Setup window, theme, IDs
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_series_season);


        AppUtils4.setupLayoutListener(this);

        DatabaseHelper2 databaseHelper = new DatabaseHelper2(this);

        // Shared through a static field, so the most recently created screen's fragment manager
        // wins.
        AppUtils2.dialogManager = getSupportFragmentManager();

        Window window1 = this.getWindow();

        // Clears translucency and lets the window draw the status bar so the colour below takes
        // effect; onResume repeats this.
        window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color1 = ColorUtils.getColor(this, R.color.colorPrimaryDark);

        window1.setStatusBarColor(color1);
        mainLayout = findViewById(R.id.main_layout);

        LayoutHelper.applyBackground(mainLayout);

        backButton = findViewById(R.id.backButton);

        rootBackground = findViewById(R.id.rootBgImage);

        ConfigFactory configFactory = AppConfig.provider;
        AppConfig appConfig = configFactory.get(getApplicationContext());
        // A configured background URL loads over rootBgImage; an empty URL leaves the layout's own
        // background.
        if (!appConfig.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this)
                    .load(appConfig.getBackgroundUrl())
                    .into(rootBackground);
        }

        backButton.setOnClickListener(new ClickListenerWithId(this, 3));

        coverImage = findViewById(R.id.coverImage);
        ImageView coverImageShadow = findViewById(R.id.coverImageShadow);
        channelRecycler = findViewById(R.id.channel_rcv);
        seasonRecycler = findViewById(R.id.series_season_recycler_view);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        channelRecycler.setLayoutManager(gridLayoutManager);
        channelRecycler.setNestedScrollingEnabled(false);
        // Outside TV mode the lists themselves do not take focus, only their rows.
        if (!AppUtils2.loading) {
            channelRecycler.setFocusable(false);
        }


        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        seasonRecycler.setLayoutManager(gridLayoutManager2);
        seasonRecycler.setNestedScrollingEnabled(false);
        if (!AppUtils2.loading) {
            seasonRecycler.setFocusable(false);
        }

        NullChecks.init(this);
        prefs = PrefsHolder.getInstance(this).prefs;
        username = prefs.getString("username", "");

        password = prefs.getString("password", "");
        baseUrl = configFactory.get(this).getBaseUrl();

        // Missing int extras default to 0.
        seriesId = getIntent().getIntExtra("seriesID", 0);
        categoryId = getIntent().getIntExtra("catId", 0);
        seriesName = getIntent().getStringExtra("name");
        cover = getIntent().getStringExtra("cover");


        // Backdrop is requested at 800 by 450; an empty cover shows the no-backdrop drawable at
        // once.
        if (!cover.isEmpty()) {
            ImageRequest req = ImageLoader.instance.with(this).load(cover);
            req.placeholder = AppUtils4.resolveDrawableAttr(this, R.attr.loading_poster_backdrop);
            req.error = AppUtils4.resolveDrawableAttr(this, R.attr.no_poster_backdrop);
            req.resize(800, 450);
            req.priority = ImageRequestPriority.RESULT;
            req.thumbnail(0.3f);
            req.into(coverImage);
        } else {
            coverImage.setImageDrawable(AppUtils4.resolveDrawableAttr(this, R.attr.no_poster_backdrop));
        }

        progressBar = findViewById(R.id.pb_loader);
        seriesInfoPanel = findViewById(R.id.seriesInfoPanel);
        seriesPoster = findViewById(R.id.seriesPoster);
        ratingBar = findViewById(R.id.ratingBar);
        genreView = findViewById(R.id.tvGenre);
        releaseDateView = findViewById(R.id.tvReleaseDate);

        directorView = findViewById(R.id.tvDirector);
        castView = findViewById(R.id.tvCast);

        heroMetaView = findViewById(R.id.tvHeroMeta);
        heroPlotView = findViewById(R.id.tvHeroPlot);
        heroPlayButton = findViewById(R.id.btnHeroPlay);
        heroRestartButton = findViewById(R.id.btnHeroRestart);
        heroPlayLabel = findViewById(R.id.tvHeroPlayLabel);
        heroScroll = findViewById(R.id.heroScroll);

        RelativeLayout layoutAppView = findViewById(R.id.layout_app);
        TextView txtAppName = findViewById(R.id.tv_settings);

        txtAppName.setText(seriesName);
        topbarTitle = findViewById(R.id.tv_topbar_title);

        if (topbarTitle != null) topbarTitle.setText(seriesName);

        homeItem = findViewById(R.id.itemHome);
        refreshAllItem = findViewById(R.id.itemRefreshAll);
        downloadsItem = findViewById(R.id.itemDownloads);
        if(!appConfig.isDownloadsEnabled())
            downloadsItem.setVisibility(View.GONE);

        settingsItem = findViewById(R.id.itemSettings);
        logoutItem = findViewById(R.id.itemLogout);
        favoriteButton = findViewById(R.id.btnFavorite);
        favoriteHeart = findViewById(R.id.ivFavoriteHeart);
        favoriteLabel = findViewById(R.id.tvFavoriteLabel);

        // Find this series in the loaded series list
        favoriteSeries = SeriesStreamsAdapter.items;
        // Linear search by series id in which the first match wins; a null list leaves -1.
        favoriteIndex = -1;
        if (favoriteSeries != null) {
            for (int i = 0; i < favoriteSeries.size(); i++) {
                if (((SeriesStreamsGetterSetter) favoriteSeries.get(i)).getSeries_id() == seriesId) {
                    favoriteIndex = i;
                    break;
                }
            }
        }
        updateFavoriteState();


        String u = username;
        String p = password;

        int sId = seriesId;

        // The episode list is reset and the spinner hidden before the request, so old rows are not
        // shown while it loads.
        RecyclerViewSetup.reset(channelRecycler);
        progressBar.setVisibility(View.GONE);

        // Credentials are URL-encoded into the query string.
        String url = baseUrl + "/player_api.php?"
                + "username=" + AppUtils2.urlEncode(u)
                + "&password=" + AppUtils2.urlEncode(p)
                + "&action=get_series_info&series_id=" + sId
                + AppUtils2.getMacAppParams(this);

        Utf8StringRequest br = new Utf8StringRequest(
                Request.Method.GET,
                url,
                new SeriesInfoSuccessListener(this, sId, u, p),
                new SeriesInfoErrorListener(this)
        );

        // 30 second timeout, with Volley's default retry count and backoff multiplier.
        br.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide request queue held by DatabaseHolder.
        DatabaseHolder.getInstance(getApplicationContext())
                .addRequest(br);

        // Each menu item shares ClickListenerWithId and is told apart by its numeric code.
        homeItem.setOnClickListener(new ClickListenerWithId(this, 10));
        refreshAllItem.setOnClickListener(new ClickListenerWithId(this, 11));
        downloadsItem.setOnClickListener(new ClickListenerWithId(this, 12));
        settingsItem.setOnClickListener(new ClickListenerWithId(this, 0));
        logoutItem.setOnClickListener(new ClickListenerWithId(this, 1));
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new ClickListenerWithId(this,2));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // In TV mode the sticky immersive flag is used; otherwise plain immersive, and the other
        // flags are the same in both.
        findViewById(R.id.main_layout)
                .setSystemUiVisibility(
                        AppUtils2.loading
                                ? (View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                                : (View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE)
                );

        // Runs only while no Fetch instance exists: it detects TV mode, builds a downloader
        // limited to 3 concurrent downloads and applies the theme.
        if (null == AppUtils2.fetch) {

            AppUtils2.dialogManager = getSupportFragmentManager();

            AppUtils2.loading = AppUtils2.isTvDevice(this);

            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3)
                    .setHttpDownloader(new HttpDownloader())
                    .build();

            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            int theme = AppConfig.provider.get(this).getThemeMode();

            // Theme mode 1 selects night mode and the darkImage preference; any other value
            // selects day mode and lightImage, both defaulting to "default".
            if (theme == 1) {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                String activeTheme = this.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", "default");
                AppUtils2.selectedCategory = activeTheme;
            } else {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                String activeTheme = this.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("lightImage", "default");
                AppUtils2.selectedCategory = activeTheme;
            }

            LayoutHelper.applyBackground(mainLayout);
        }

        // "Normal" keeps the current order and "A-Z" or "Z-A" sort seasons in place. Any other
        // value, including the empty default, builds no adapter, so on a first resume
        // seasonAdapter can stay null and the highlight call below does nothing.
        String seasonSort=SharedPrefsProvider.getInstance(this).prefs.getString("seasonSort", "");
        if(seasonSort.equals("Normal"))
        {
            seasonAdapter = new SeasonAdapter(SeasonActivity.this, seasons, SeasonActivity.this);
            seasonRecycler.setAdapter(seasonAdapter);
            seasonAdapter.notifyDataSetChanged();

        }else if(seasonSort.equals("A-Z"))
        {
            Collections.sort(seasons, new SeasonSortComparator(10));
            seasonAdapter = new SeasonAdapter(SeasonActivity.this, seasons, SeasonActivity.this);
            seasonRecycler.setAdapter(seasonAdapter);
            seasonAdapter.notifyDataSetChanged();
        }else if(seasonSort.equals("Z-A"))
        {
            Collections.sort(seasons, new SeasonSortComparator(11));
            seasonAdapter = new SeasonAdapter(SeasonActivity.this, seasons, SeasonActivity.this);
            seasonRecycler.setAdapter(seasonAdapter);
            seasonAdapter.notifyDataSetChanged();
        }

        highlightSelectedSeason();

        Window window1 = this.getWindow();
        window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color1 = ColorUtils.getColor(this, R.color.colorPrimaryDark);

        window1.setStatusBarColor(color1);
        if (queue != null) {
            queue.notifyDataSetChanged();
        }

        // Refreshed only once episodes are loaded, so returning from the player updates the button
        // with the new progress.
        if (!episodesBySeason.isEmpty()) {
            updateResumeButton();
        }

        // Refresh favourite button state
        updateFavoriteState();
    }

    public final void playEpisode(EpisodeGetterSetter2 episode, boolean fromBeginning) {
        if (episode == null) return;

        SharedPreferences prefs = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // A stored "0" blocks playback with a toast; a missing preference counts as "1".
        String isProviderValid = prefs.getString("isProviderValid", "1");
        if ("0".equals(isProviderValid)) {
            Toast.makeText(this, getString(R.string.msg_provider_not_official), Toast.LENGTH_SHORT).show();
            return;
        }

        // Index of the episode inside its season list, 0 when it is not found there.
        int position = 0;
        List<EpisodeGetterSetter2> currentSeasonEpisodes = episodesBySeason.get(episode.getSeason());
        if (currentSeasonEpisodes != null && !currentSeasonEpisodes.isEmpty()) {
            for (int i = 0; i < currentSeasonEpisodes.size(); i++) {
                if (currentSeasonEpisodes.get(i).getEpisodeID() == episode.getEpisodeID()) {
                    position = i;
                    break;
                }
            }
            // The static field gets the map's own list while playlist gets a copy; a season
            // missing from the map skips this whole block and keeps the previous playlist.
            FragmentRef.secondaryEpisodes = currentSeasonEpisodes;
            selectedSeason = episode.getSeason();
            playlist = new ArrayList<>(currentSeasonEpisodes);
            if (queue != null) {
                queue.notifyDataSetChanged();
            }
            highlightSelectedSeason();
        }

        sendBroadcast(new Intent("closeNoInternetActivity"));

        Intent i = new Intent(this, PlayerActivity.class);
        i.putExtra("id", episode.getEpisodeID());

        i.putExtra("isLive", false);
        i.putExtra("name", episode.getTitle());
        i.putExtra("type", "series");
        // position indexes the season list published above, which the player is told about through
        // this flag.
        i.putExtra("isSecondAdapter", true);
        i.putExtra("LiveCheck", "Nothing");

        i.putExtra("position", position);

        // The extra is added only when true, so it is absent, not false, for a normal play.
        if (fromBeginning) {
            i.putExtra("startFromBeginning", true);
        }
        startActivity(i);
    }

    public final void updateFavoriteState() {
        // Returns quietly while any of the three views is missing.
        if (favoriteButton == null || favoriteHeart == null || favoriteLabel == null) return;
        if (favoriteIndex < 0 || favoriteSeries == null) {
            favoriteButton.setVisibility(View.GONE);
            return;
        }
        favoriteButton.setVisibility(View.VISIBLE);

        isFavorite = false;

        // The current user's favourites are read from the database on every call and matched by
        // series id.
        DatabaseHelper2 helper = new DatabaseHelper2(this);
        ArrayList<SeriesStreamsGetterSetter> fav = helper.getSeriesFavorites(username);
        for (int i = 0; i < fav.size(); i++) {
            if ((fav.get(i)).getSeries_id() == seriesId) {
                isFavorite = true;
                break;
            }
        }


        if (isFavorite) {
            favoriteHeart.setColorFilter(ColorUtils.getColor(this, R.color.yellow));
            // Yellow with a remove label means a favourite; white with an add label means not.
            favoriteLabel.setText(com.belsatec.player.R.string.remove_from_favourite);
        } else {
            favoriteHeart.setColorFilter(ColorUtils.getColor(this, R.color.white));
            favoriteLabel.setText(com.belsatec.player.R.string.add_to_favourite);
        }
    }

    /**
     * Same URL as onCreate, but the reload listeners only receive the series id; note the argument
     * order user, id, password.
     */
    public final void loadSeriesInfo(String u, int sId, String p) {
        RecyclerViewSetup.reset(channelRecycler);
        progressBar.setVisibility(View.GONE);

        String url = baseUrl + "/player_api.php?"
                + "username=" + AppUtils2.urlEncode(u)
                + "&password=" + AppUtils2.urlEncode(p)
                + "&action=get_series_info&series_id=" + sId
                + AppUtils2.getMacAppParams(this);

        Utf8StringRequest br = new Utf8StringRequest(
                Request.Method.GET,
                url,
                new SeriesInfoReloadListener(this, sId),
                new SeriesInfoReloadErrorListener(this)
        );
        br.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(br);
    }

    /** Shows the episodes of the season at this position of the season list. */
    @Override
    public final void onSeasonSelected(int position) {
        // The position indexes the sorted seasons list; after a Z-A sort of seasons 1 to 3,
        // position 0 is season 3.
        if (position < 0 || position >= seasons.size()) return;
        selectedSeason = seasons.get(position).getSeason();
        List<EpisodeGetterSetter2> seasonEpisodes = episodesBySeason.get(selectedSeason);
        // A season with no episode entry gives an empty list rather than null.
        playlist = seasonEpisodes == null ? new ArrayList<>() : new ArrayList<>(seasonEpisodes);
        // The first selection creates and binds the adapter; later ones publish the new copy
        // through FragmentRef.secondaryEpisodes and redraw.
        if (queue == null) {
            queue = new FragmentRef(this, playlist, this);
            RecyclerViewSetup.bind(channelRecycler, queue);
        } else {
            FragmentRef.secondaryEpisodes = playlist;
            queue.notifyDataSetChanged();
        }
        highlightSelectedSeason();
    }

    public final void highlightSelectedSeason() {
        // Maps the season number to its first matching row; with no match the adapter is left
        // unchanged.
        if (seasonAdapter == null || seasons == null) return;
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i).getSeason() == selectedSeason) {
                int prev = seasonAdapter.selectedPosition;
                seasonAdapter.selectedPosition = i;
                // Only the old and new rows are redrawn instead of the whole list; -1 means no row
                // was selected before.
                if (prev != -1) seasonAdapter.notifyItemChanged(prev);
                if (i != -1) seasonAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
