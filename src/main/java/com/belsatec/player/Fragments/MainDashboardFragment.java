/*
 * Builds the main dashboard screen. It finds the tiles, count badges, account and network status
 * fields and VPN indicator cards, and attaches numbered click, key and touch handlers to them.
 * Static helpers turn provider JSON (live, movie and series categories and streams) and XMLTV
 * guide data into lists on the shared AppUtils2.allData. They also write derived values, such as
 * per-category hidden flags and "epgCount", into the "LPTV_PREF" preferences. loadDashboardCounts
 * later reads those lists and preferences to fill the badges. onViewCreated and onResume both
 * clear stale VPN and proxy records before refreshing the connected/disconnected cards.
 */
package com.belsatec.player.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.GetterSetter.XMLTVCallback;
import com.belsatec.player.GetterSetter.XMLTVProgrammePojo;
import com.belsatec.player.R;

import de.blinkt.openvpn.core.OpenVPNService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.ChooserConfigBuilder;
import unnamed.ClickHandler;
import unnamed.DashboardClickListener;
import unnamed.DashboardFocusGroup;
import unnamed.DashboardHost;
import unnamed.DeviceUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.Ikev2Manager;
import unnamed.KeyHandler;
import unnamed.LayoutHelper;
import unnamed.PlayerHelper;
import unnamed.PrefsHolder;
import unnamed.RunnableDispatcher;
import unnamed.SharedPrefsProvider;
import unnamed.StringUtils;
import unnamed.TouchBlocker;
import unnamed.WireGuardManager;

/**
 * Fragment whose public fields are set in onCreateView and onViewCreated, so any method that
 * touches them assumes the view has been created.
 */
public class MainDashboardFragment extends Fragment {

    public ImageView logoImage, backgroundImage;
    public View liveTvView;
    public View moviesView;
    public View seriesView;
    public LinearLayout multiscreenLayout;
    public LinearLayout epgLayout;
    public LinearLayout catchUpLayout;
    public LinearLayout reloadEpgLayout;
    public CardView settingsCard;
    public CardView switchUserCard;
    public CardView vpnConnectedCard;
    public CardView vpnDisconnectedCard;
    public CardView accountInfoCard;
    public CardView footballCard;
    public CardView recordingCard;
    public TextView expirationDateText;

    /**
     * Preferences from PrefsHolder holding the logged-in account data (expiry date and similar);
     * assigned in onViewCreated before the expiry text is bound.
     */
    public SharedPreferences userPrefs;

    /**
     * Activity callback, set in onAttach only when the attaching context implements DashboardHost,
     * so it stays null for any other host.
     */
    public DashboardHost host;

    /**
     * Bottom strips under the channel, movie and series tiles; they stay hidden until a non-zero
     * count is known, either from stored preferences or from a showXCount call.
     */
    public LinearLayout channelsBottomLayout;
    public LinearLayout clearStaleVpnConnections;
    public LinearLayout seriesBottomLayout;

    public TextView channelsCountText;
    public TextView moviesCountText;
    public TextView seriesCountText;
    public TextView epgCountText;

    public ProgressBar channelsProgress;
    public ProgressBar moviesProgress;
    public ProgressBar seriesProgress;
    public ProgressBar epgProgress;

    /**
     * Dialog slots; showNoContentDialog stores its dialog in messageDialog so the numbered
     * handlers passed the fragment can reach it later.
     */
    public Dialog messageDialog, pendingDialog, alertDialog;

    /**
     * Copied from AppConfig.isLargeProvider in onViewCreated; when it is false the reload-EPG tile
     * is shown, and when it is true the EPG and catch-up tiles are focus-linked to each other
     * instead.
     */
    public boolean showReloadEpg = false;

    /**
     * Loading flags; each showXCount method resets its own flag to false once the related count
     * has arrived.
     */
    public boolean channelsLoading = false;
    public boolean moviesLoading = false;
    public boolean seriesLoading = false;
    public boolean epgRefreshing = false;

    /**
     * Returns a fresh editor on "LPTV_PREF" each call, so changes only persist if the caller
     * applies or commits that same editor.
     */
    public static SharedPreferences.Editor getPrefsEditor(MainDashboardFragment fragment) {
        return fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
    }

    /**
     * Picks the singular string only for a count of exactly 1; 0 and every other count use the
     * plural string, e.g. 3 gives the plural form formatted with 3.
     */
    public static String getSubscriptionScreenText(MainDashboardFragment fragment, int count) {
        return count == 1 ? fragment.getString(R.string.dashboard_subscription_screen_singular, Integer.valueOf(count))
                : fragment.getString(R.string.dashboard_subscription_screen_plural, Integer.valueOf(count));
    }

    /**
     * Parses a JSON array of live categories into two lists: a visible one, with filtered names
     * dropped according to settings, and a full one that keeps every category. Both are published
     * to AppUtils2.allData only if the whole array parses. Any exception, such as a missing
     * "category_id" or a non-numeric count, is swallowed and leaves the previously stored lists
     * unchanged.
     */
    public static void parseLiveCategories(MainDashboardFragment fragment, String json, AppConfig config) {
        // checkApiConfig defaults to true, so the server's hide flag decides unless the user has
        // explicitly turned it off, in which case the local "hideCats" setting decides.
        boolean checkApiConfig = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("checkApiConfig", true);
        boolean hideCats = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("hideCats", false);
        boolean hiddenState = config.getHiddenCategoryState();
        boolean hideFiltered = config.isHideAdult();
        // A category counts as filtered when AppUtils2.containsAny finds any of these filter
        // strings in its name.
        String[] filters = config.getCategoryFilters();
        ArrayList<LiveCategoryGetterSetter> visibleCategories = new ArrayList<>();
        ArrayList<LiveCategoryGetterSetter> allCategories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getInt throws when "category_id" is absent or non-numeric, which ends the whole
                // parse through the outer catch.
                int categoryId = item.getInt("category_id");
                String name = item.getString("category_name");
                boolean filtered = AppUtils2.containsAny(name, filters);
                int count;
                // "count" wins over "stream_count"; getString turns a numeric JSON value into
                // text, so both 12 and "12" parse to 12, while an item with neither key gets 0.
                if (item.has("count")) {
                    count = Integer.parseInt(item.getString("count"));
                } else if (item.has("stream_count")) {
                    count = Integer.parseInt(item.getString("stream_count"));
                } else {
                    count = 0;
                }
                // Logo lookup: a JSON null turns into the text "null" under toString, so it is
                // blanked, and "icon" is used as a fallback. For example,
                // {"logo":null,"icon":"a.png"} gives "a.png", while
                // {"logo":"b.png","icon":"a.png"} keeps "b.png".
                String logo;
                if (item.has("logo")) {
                    logo = item.get("logo").toString();
                } else {
                    logo = "";
                }
                if (logo.equals("null")) {
                    logo = "";
                }
                if (logo.isEmpty() && item.has("icon")) {
                    logo = item.get("icon").toString();
                    if (logo.equals("null")) {
                        logo = "";
                    }
                }
                int parentId = item.getInt("parent_id");
                // Apostrophes are removed from the name after the filter check, so filters are
                // matched against the raw name.
                if (name.contains("'")) {
                    name = name.replaceAll("'", "");
                }
                // Each filtered category gets a boolean preference keyed by its id as text, set to
                // the config's hidden state; this is written whether or not the category ends up
                // in the visible list.
                if (filtered) {
                    fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                            .putBoolean(String.valueOf(categoryId), hiddenState).apply();
                }
                // Filtered categories are hidden only when the server config or the user setting asks for it
                if (!filtered || checkApiConfig && !hideFiltered || !checkApiConfig && !hideCats) {
                    // Worked cases for a filtered category. If checkApiConfig is true and
                    // hideFiltered is true, it is skipped here. If checkApiConfig is true and
                    // hideFiltered is false, it is kept. If checkApiConfig is false, it is kept
                    // unless hideCats is true.
                    visibleCategories.add(new LiveCategoryGetterSetter(categoryId, name, parentId, count, logo));
                }
                // The full list gets every parsed category, filtered or not, under the same
                // cleaned name.
                allCategories.add(new LiveCategoryGetterSetter(categoryId, name, parentId, count, logo));
            }
            // The visible list goes to the main setter and the full list to the "H" setter; both
            // are replaced together.
            AppUtils2.allData.setLiveCategoryGetterSetters(visibleCategories);
            AppUtils2.allData.setHLiveCategoryGetterSetters(allCategories);
        } catch (Exception e) {}
    }

    /**
     * Parses live streams into AppUtils2.allData. A null or empty string, or any exception such as
     * a missing "stream_type", "stream_id", "stream_icon", "added", "tv_archive" or
     * "tv_archive_duration", leaves the stored list untouched.
     */
    public static void parseLiveStreams(MainDashboardFragment fragment, String json) {
        ArrayList<LiveStreamGetterSetter> streams = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optInt and optString fall back to 0 or "" for absent keys, so only the
                    // getString/getInt fields below are required.
                    int num = item.optInt("num");
                    String name = item.optString("name");
                    String streamType = item.getString("stream_type");
                    int streamId = item.getInt("stream_id");
                    String streamIcon = item.getString("stream_icon");
                    int categoryId = item.optInt("category_id");
                    String added = item.getString("added");
                    String epgChannelId = item.optString("epg_channel_id");
                    int customSid = item.optInt("custom_sid");
                    String tvArchive = item.getString("tv_archive");
                    String directSource = item.optString("direct_source");
                    String tvArchiveDuration = item.getString("tv_archive_duration");
                    // Apostrophes are removed only from the stream name; the icon, source and EPG
                    // id are passed through unchanged.
                    if (name.contains("'")) {
                        String cleanName = name.replaceAll("'", "");
                        streams.add(new LiveStreamGetterSetter(num, cleanName, streamType, streamId, streamIcon, added,
                                categoryId, tvArchive, customSid, epgChannelId, tvArchiveDuration, directSource));
                    } else {
                        streams.add(new LiveStreamGetterSetter(num, name, streamType, streamId, streamIcon, added,
                                categoryId, tvArchive, customSid, epgChannelId, tvArchiveDuration, directSource));
                    }
                }
                AppUtils2.allData.setLiveStreamGetterSetters(streams);
            } catch (Exception e) {}
        }
    }

    /**
     * Same parsing and visibility rules as parseLiveCategories, applied to movie categories and
     * published to the movie setters; failure handling is also identical, with any exception
     * leaving both stored lists as they were.
     */
    public static void parseMovieCategories(MainDashboardFragment fragment, String json, AppConfig config) {
        boolean checkApiConfig = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("checkApiConfig", true);
        boolean hideCats = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("hideCats", false);
        boolean hiddenState = config.getHiddenCategoryState();
        boolean hideFiltered = config.isHideAdult();
        String[] filters = config.getCategoryFilters();
        ArrayList<MovieCategoryGetterSetter> visibleCategories = new ArrayList<>();
        ArrayList<MovieCategoryGetterSetter> allCategories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                int categoryId = item.getInt("category_id");
                String name = item.getString("category_name");
                boolean filtered = AppUtils2.containsAny(name, filters);
                int parentId = item.getInt("parent_id");
                int count;
                if (item.has("count")) {
                    count = Integer.parseInt(item.getString("count"));
                } else if (item.has("stream_count")) {
                    count = Integer.parseInt(item.getString("stream_count"));
                } else {
                    count = 0;
                }
                String logo;
                if (item.has("logo")) {
                    logo = item.get("logo").toString();
                } else {
                    logo = "";
                }
                if (logo.equals("null")) {
                    logo = "";
                }
                if (logo.isEmpty() && item.has("icon")) {
                    logo = item.get("icon").toString();
                    if (logo.equals("null")) {
                        logo = "";
                    }
                }
                if (name.contains("'")) {
                    name = name.replaceAll("'", "");
                }
                if (filtered) {
                    fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                            .putBoolean(String.valueOf(categoryId), hiddenState).apply();
                }
                // Same rule as for live categories: filtered entries leave the visible list only
                // when the applicable hide setting (the server's when checkApiConfig is true,
                // otherwise "hideCats") is on.
                if (!filtered || checkApiConfig && !hideFiltered || !checkApiConfig && !hideCats) {
                    visibleCategories.add(new MovieCategoryGetterSetter(categoryId, name, parentId, count, logo));
                }
                allCategories.add(new MovieCategoryGetterSetter(categoryId, name, parentId, count, logo));
            }
            AppUtils2.allData.setMovieCategoryGetterSetters(visibleCategories);
            AppUtils2.allData.setHMovieCategoryGetterSetters(allCategories);
        } catch (Exception e) {}
    }

    /**
     * Series variant of the category parser, with one difference: an item whose "category_id" is
     * empty or a JSON null is skipped instead of aborting the whole parse.
     */
    public static void parseSeriesCategories(MainDashboardFragment fragment, String json, AppConfig config) {
        boolean checkApiConfig = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("checkApiConfig", true);
        boolean hideCats = fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("hideCats", false);
        boolean hiddenState = config.getHiddenCategoryState();
        boolean hideFiltered = config.isHideAdult();
        String[] filters = config.getCategoryFilters();
        ArrayList<SeriesCategoryGetterSetter> visibleCategories = new ArrayList<>();
        ArrayList<SeriesCategoryGetterSetter> allCategories = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Reading the id through toString accepts both numeric and string ids; a JSON null
                // gives the text "null", which the next check excludes.
                String rawCategoryId = item.get("category_id").toString();
                if (!rawCategoryId.isEmpty() && !rawCategoryId.equals("null")) {
                    // A non-empty but non-numeric id still throws here and abandons the whole
                    // array through the outer catch.
                    int categoryId = Integer.parseInt(rawCategoryId);
                    String name = item.getString("category_name");
                    boolean filtered = AppUtils2.containsAny(name, filters);
                    int parentId = item.getInt("parent_id");
                    int count;
                    if (item.has("count")) {
                        count = Integer.parseInt(item.getString("count"));
                    } else if (item.has("stream_count")) {
                        count = Integer.parseInt(item.getString("stream_count"));
                    } else {
                        count = 0;
                    }
                    String logo;
                    if (item.has("logo")) {
                        logo = item.get("logo").toString();
                    } else {
                        logo = "";
                    }
                    if (logo.equals("null")) {
                        logo = "";
                    }
                    if (logo.isEmpty() && item.has("icon")) {
                        logo = item.get("icon").toString();
                        if (logo.equals("null")) {
                            logo = "";
                        }
                    }
                    if (name.contains("'")) {
                        name = name.replaceAll("'", "");
                    }
                    if (filtered) {
                        fragment.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                                .putBoolean(String.valueOf(categoryId), hiddenState).apply();
                    }
                    if (!filtered || checkApiConfig && !hideFiltered || !checkApiConfig && !hideCats) {
                        visibleCategories.add(new SeriesCategoryGetterSetter(categoryId, name, parentId, count, logo));
                    }
                    allCategories.add(new SeriesCategoryGetterSetter(categoryId, name, parentId, count, logo));
                }
            }
            AppUtils2.allData.setSeriesCategoryGetterSetters(visibleCategories);
            AppUtils2.allData.setHSeriesCategoryGetterSetters(allCategories);
        } catch (Exception e) {}
    }

    /**
     * Parses the series list into AppUtils2.allData. Items without a usable "category_id" are
     * skipped, every other field is optional, and any exception discards the whole batch and keeps
     * the previously stored list.
     */
    public static void parseSeriesStreams(MainDashboardFragment fragment, String json) {
        ArrayList<SeriesStreamsGetterSetter> seriesList = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String rawCategoryId = item.get("category_id").toString();
                    if (rawCategoryId.isEmpty() || rawCategoryId.equals("null")) {
                        continue;
                    }
                    int categoryId = Integer.parseInt(rawCategoryId);
                    int num = item.optInt("num");
                    String name = item.optString("name");
                    int seriesId = item.optInt("series_id");
                    String cover = item.optString("cover");
                    String plot = item.optString("plot");
                    String cast = item.optString("cast");
                    String director = item.optString("director");
                    String genre = item.optString("genre");
                    String releaseDate = item.optString("releaseDate");
                    String lastModified = item.optString("last_modified");
                    String rating = item.optString("rating");
                    String rating5Based = item.optString("rating_5based");
                    String youtubeTrailer = item.optString("youtube_trailer");
                    String episodeRunTime = item.optString("episode_run_time");
                    // backdrop_path may be either an array or a plain string
                    String backdrop;
                    // When the field is a JSON array, its JSON text (for example
                    // ["x.jpg","y.jpg"]) is stored as one string; otherwise the plain value or ""
                    // is stored.
                    try {
                        JSONArray backdropArray = item.optJSONArray("backdrop_path");
                        if (backdropArray != null) {
                            backdrop = backdropArray.toString();
                        } else {
                            backdrop = item.optString("backdrop_path", "");
                        }
                    } catch (Exception e) {
                        backdrop = item.optString("backdrop_path", "");
                    }
                    // If any of name, plot, cast, director or genre contains an apostrophe, all
                    // five are stripped of apostrophes; cover, ratings, dates, backdrop and
                    // trailer are passed through untouched in both branches.
                    if (!name.contains("'") && !plot.contains("'") && !cast.contains("'")
                            && !director.contains("'") && !genre.contains("'")) {
                        seriesList.add(new SeriesStreamsGetterSetter(num, name, seriesId, cover, plot, cast, director,
                                genre, releaseDate, lastModified, rating, rating5Based, backdrop, youtubeTrailer,
                                episodeRunTime, categoryId));
                    } else {
                        String cleanName = name.replaceAll("'", "");
                        String cleanPlot = plot.replaceAll("'", "");
                        String cleanCast = cast.replaceAll("'", "");
                        String cleanDirector = director.replaceAll("'", "");
                        String cleanGenre = genre.replaceAll("'", "");
                        seriesList.add(new SeriesStreamsGetterSetter(num, cleanName, seriesId, cover, cleanPlot,
                                cleanCast, cleanDirector, cleanGenre, releaseDate, lastModified, rating, rating5Based,
                                backdrop, youtubeTrailer, episodeRunTime, categoryId));
                    }
                }
                // The stored list is replaced only after every item has been processed.
                AppUtils2.allData.setSeriesStreamsGetterSetters(seriesList);
            } catch (Exception e) {}
        }
    }

    /**
     * Shows a full-screen "no content" dialog with the given message, reload and close buttons,
     * stored in fragment.messageDialog.
     */
    public static void showNoContentDialog(MainDashboardFragment fragment, String message) {
        fragment.messageDialog = new Dialog(fragment.requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        fragment.messageDialog.setContentView(R.layout.dialog_nocontent);
        // The window is sized to 99% of the display in each direction, e.g. 1920x1080 pixels gives
        // 1900x1069 after int truncation.
        int width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.99);
        int height = (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.99);
        fragment.messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        fragment.messageDialog.getWindow().setLayout(width, height);
        // The dialog is non-cancelable by default and becomes cancelable only when the global
        // AppUtils2.cancelableDialogs flag is set.
        fragment.messageDialog.setCancelable(false);
        if (AppUtils2.cancelableDialogs) {
            fragment.messageDialog.setCancelable(true);
        }
        ((TextView) fragment.messageDialog.findViewById(R.id.txtMessage)).setText(message);
        // Key events go to KeyHandler with selector 1; the reload and close buttons get
        // DashboardClickListener with selectors 7 and 8, each holding the fragment.
        fragment.messageDialog.setOnKeyListener(new KeyHandler(fragment, 1));
        fragment.messageDialog.findViewById(R.id.btnReload).setOnClickListener(new DashboardClickListener(fragment, 7));
        fragment.messageDialog.findViewById(R.id.btnClose).setOnClickListener(new DashboardClickListener(fragment, 8));
        fragment.messageDialog.show();
    }

    /**
     * Reads XMLTV text with the Simple XML Persister and keeps only programmes that have not yet
     * ended. It stores the number of distinct channels among them as "epgCount" and publishes the
     * list. Null or empty input, no programmes, or a parse failure leave both the preference and
     * the stored list unchanged.
     */
    public static void parseEpg(Context context, String xml) {
        if (xml != null && !xml.isEmpty()) {
            try {
                XMLTVCallback callback = new Persister().read(XMLTVCallback.class, xml);
                if (callback != null) {
                    List<XMLTVProgrammePojo> programmes = callback.programmes;
                    if (programmes != null && !programmes.isEmpty()) {
                        // The first pattern matches XMLTV stop stamps with a numeric zone offset;
                        // the second, coarser display pattern is used to cut the stop time down to
                        // the minute.
                        DateFormat xmltvFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
                        DateFormat displayFormat = new SimpleDateFormat("dd\\MM\\yyyy hh:mm a");
                        Date now = Calendar.getInstance().getTime();
                        ArrayList<LiveEpg> epgList = new ArrayList<>();
                        for (XMLTVProgrammePojo programme : callback.programmes) {
                            String stop = programme.stop;
                            try {
                                // The stop time is parsed, formatted to minutes in the local zone
                                // and parsed back, so seconds are dropped before comparing with
                                // now. A programme ending within the current minute therefore
                                // counts as already ended, and an unparseable stop skips only that
                                // programme.
                                if (displayFormat.parse(displayFormat.format(xmltvFormat.parse(stop))).after(now)) {
                                    epgList.add(new LiveEpg(programme.title, programme.desc, programme.start,
                                            programme.stop, programme.channel));
                                }
                            } catch (Exception e) {}
                        }
                        // Duplicate channel ids collapse in the set, so ten programmes on three
                        // channels store an epgCount of 3.
                        HashSet<Object> channelIds = new HashSet<>();
                        for (LiveEpg epg : epgList) {
                            channelIds.add(epg.getChannelId());
                        }
                        // This value is what loadDashboardCounts later shows on the EPG badge
                        // whenever it is above 0.
                        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                                .putInt("epgCount", channelIds.size()).apply();
                        AppUtils2.allData.setLiveEpgGetterSetters(epgList);
                    }
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Captures the host activity as DashboardHost when it implements that interface; otherwise
     * host is left as it was.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DashboardHost) {
            host = (DashboardHost) context;
        }
    }

    /**
     * Inflates the dashboard layout, publishes the live TV tile through the static
     * NewDashboardActivity.liveFocusView, and decides whether the football card is shown.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_dashboard, container, false);

        liveTvView = rootView.findViewById(R.id.live_tv);
        footballCard = rootView.findViewById(R.id.iv_football);
        // The football card needs the "match_shadules_enabled" preference, read under that exact
        // key from the AppConfig provider's preferences, and a device type other than "tv";
        // otherwise it keeps the visibility set in the layout and gets no click listener.
        boolean showFootball = AppConfig.provider.get(requireContext()).prefs
                .getBoolean("match_shadules_enabled", false);

        NewDashboardActivity.liveFocusView = liveTvView;
        boolean isTvDevice = "tv".equals(DeviceUtils.getDeviceType(requireContext()));

        if (showFootball && !isTvDevice) {
            footballCard.setVisibility(View.VISIBLE);
            footballCard.setOnClickListener(new DashboardClickListener(this, 5));
        }

        return rootView;
    }

    /**
     * On every resume, stale VPN records are cleared before the cards are refreshed, so the
     * indicator reflects the current tunnel state after the user returns from another screen.
     */
    @Override
    public final void onResume() {
        super.onResume();

        clearStaleConnections();
        updateVpnCards();

        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("automationLive", "");
        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("automationEPG", "");
        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("screen", "");

        // Counts are refreshed only when the shared data holder exists, because
        // loadDashboardCounts dereferences AppUtils2.allData directly.
        if (AppUtils2.allData != null) {
            loadDashboardCounts();
        }
        // getView() can be null here; bindUserInfo returns early in that case.
        bindUserInfo(getView());
    }

    /**
     * Binds every dashboard view, loads branding images, wires focus order and click handlers, and
     * schedules a deferred task on the live TV tile.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout mainLayout = view.findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        logoImage = view.findViewById(R.id.logo);
        backgroundImage = view.findViewById(R.id.rootBgImage);

        AppConfig config = AppConfig.provider.get(requireActivity());

        // The background image loads only for a non-empty URL; the logo falls back to the bundled
        // drawable when the URL is empty, still loading, or fails.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(requireActivity()).load(config.getBackgroundUrl()).into(backgroundImage);
        }
        if (!config.getLogoUrl().isEmpty()) {
            ImageRequest logoRequest = ImageLoader.instance.with(requireActivity()).load(config.getLogoUrl());
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }

        showReloadEpg = config.isLargeProvider();

        channelsBottomLayout = view.findViewById(R.id.cd_bottom);
        clearStaleVpnConnections = view.findViewById(R.id.cd_bottom1);
        seriesBottomLayout = view.findViewById(R.id.cd_bottom2);

        channelsCountText = view.findViewById(R.id.txtTVChannelsCount);
        moviesCountText = view.findViewById(R.id.txtMoviesCount);
        seriesCountText = view.findViewById(R.id.txtSeriesCount);

        channelsProgress = view.findViewById(R.id.progress1);
        moviesProgress = view.findViewById(R.id.progress2);
        seriesProgress = view.findViewById(R.id.progress3);
        epgProgress = view.findViewById(R.id.progressEpg);

        vpnConnectedCard = view.findViewById(R.id.iconVpnConnected);
        vpnDisconnectedCard = view.findViewById(R.id.iconVpnDisconnected);

        // The VPN cards were looked up just above, so updateVpnCards does not take its early
        // return for null cards here.
        clearStaleConnections();
        updateVpnCards();

        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("automationEPG", "");

        // userPrefs must be assigned before the expiry text below reads "exp_date" from it.
        userPrefs = PrefsHolder.getInstance(requireActivity()).prefs;

        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("automationLive", "");
        SharedPrefsProvider.getInstance(requireActivity()).prefs.getString("screen", "");

        accountInfoCard = view.findViewById(R.id.account_info);
        epgLayout = view.findViewById(R.id.epg);
        epgCountText = view.findViewById(R.id.txtEpgCount);
        reloadEpgLayout = view.findViewById(R.id.reload_epg);
        catchUpLayout = view.findViewById(R.id.catch_up);
        moviesView = view.findViewById(R.id.movies);
        seriesView = view.findViewById(R.id.series);
        multiscreenLayout = view.findViewById(R.id.multiscreen);
        recordingCard = view.findViewById(R.id.iv_recording);
        expirationDateText = view.findViewById(R.id.expiration_date);
        settingsCard = view.findViewById(R.id.settings_new);
        switchUserCard = view.findViewById(R.id.switch_user);

        expirationDateText.setText(userPrefs.getString("exp_date", ""));

        bindUserInfo(view);

        if (AppUtils2.allData != null) {
            loadDashboardCounts();
        }

        // The reload tile is shown and gets ClickHandler selector 0 only when showReloadEpg is
        // false and the tile exists. Otherwise D-pad focus is wired from EPG straight down to
        // catch-up and back up.
        if (!showReloadEpg && reloadEpgLayout != null) {
            reloadEpgLayout.setVisibility(View.VISIBLE);
            reloadEpgLayout.setOnClickListener(new ClickHandler(this, 0));
        } else {
            if (epgLayout != null) {
                epgLayout.setNextFocusDownId(R.id.catch_up);
            }
            if (catchUpLayout != null) {
                catchUpLayout.setNextFocusUpId(R.id.epg);
            }
        }

        // One focus group instance is shared by the EPG, catch-up, movies, live TV and series
        // listeners, so those five tiles coordinate through the same object.
        DashboardFocusGroup focusGroup = new DashboardFocusGroup(18);

        vpnConnectedCard.setOnClickListener(new ClickHandler(this, 1));
        vpnDisconnectedCard.setOnClickListener(new DashboardClickListener(this, 9));
        recordingCard.setOnClickListener(new DashboardClickListener(this, 10));

        multiscreenLayout.setOnClickListener(new DashboardClickListener(this, 11));
        accountInfoCard.setOnClickListener(new DashboardClickListener(this, 12));
        epgLayout.setOnClickListener(new DashboardClickListener(this, focusGroup, 13));
        catchUpLayout.setOnClickListener(new DashboardClickListener(this, focusGroup, 14));
        moviesView.setOnClickListener(new DashboardClickListener(this, focusGroup, 15));
        liveTvView.setOnClickListener(new DashboardClickListener(this, focusGroup, 16));
        seriesView.setOnClickListener(new DashboardClickListener(this, focusGroup, 0));

        settingsCard.setOnClickListener(new DashboardClickListener(this, 1));
        switchUserCard.setOnClickListener(new DashboardClickListener(this, 2));

        // The three bottom strips use ClickHandler selectors 2, 3 and 4, a different handler
        // family from the tile listeners above.
        channelsBottomLayout.setOnClickListener(new ClickHandler(this, 2));
        clearStaleVpnConnections.setOnClickListener(new ClickHandler(this, 3));
        seriesBottomLayout.setOnClickListener(new ClickHandler(this, 4));

        // When dialogs are not cancelable, one shared TouchBlocker is set on every listed view;
        // null entries, such as a missing reload tile, are skipped.
        if (!AppUtils2.cancelableDialogs) {
            View[] interceptedViews = {
                    liveTvView, moviesView, seriesView, multiscreenLayout,
                    epgLayout, catchUpLayout, settingsCard, switchUserCard,
                    accountInfoCard, vpnConnectedCard, vpnDisconnectedCard,
                    recordingCard, footballCard, reloadEpgLayout
            };
            TouchBlocker touchBlocker = new TouchBlocker(1);
            for (View tv : interceptedViews) {
                if (tv != null) {
                    tv.setOnTouchListener(touchBlocker);
                }
            }
        }

        // post queues the dispatcher until the live tile is attached and the current UI work
        // finishes, so it runs after this layout pass instead of during it.
        if (liveTvView != null) {
            liveTvView.post(new RunnableDispatcher(19, this));
        }
    }

    /**
     * Fills the optional header fields from the account preferences and reads current network
     * connectivity. Each field is looked up under the given root and skipped if absent, and a null
     * root does nothing, which lets onResume pass getView() safely.
     */
    public final void bindUserInfo(View root) {
        if (root == null) {
            return;
        }
        SharedPreferences p = PrefsHolder.getInstance(requireActivity()).prefs;

        TextView usernameView = root.findViewById(R.id.dashboard_username);
        if (usernameView != null) {
            usernameView.setText(p.getString("username", ""));
        }

        TextView heroName = root.findViewById(R.id.dashboard_hero_name);
        if (heroName != null) {
            String name = p.getString("username", "");
            // An empty username shows the welcome-back string in the hero slot, while the plain
            // username field is left blank.
            heroName.setText(TextUtils.isEmpty(name) ? getString(R.string.dashboard_welcome_back) : name);
        }

        TextView expirySide = root.findViewById(R.id.dashboard_expiry_side);
        if (expirySide != null) {
            // Connection text examples: active "2" with max "5" gives "2/5". Empty active with max
            // "3" gives "0/3". Active "2" with max "0" or empty gives "2". Both empty gives "-".
            String rawActive = p.getString("active_cons", "");
            String rawMax = p.getString("max_connections", "");
            String active = rawActive == null ? "" : rawActive.trim();
            String max = rawMax == null ? "" : rawMax.trim();
            String text;
            if (active.isEmpty() && max.isEmpty()) {
                text = "-";
            } else {
                if (active.isEmpty()) {
                    active = "0";
                }
                if (max.isEmpty() || max.equals("0")) {
                    text = active;
                } else {
                    text = StringUtils.concat(active, "/", max);
                }
            }
            expirySide.setText(text);
        }

        // Active network info that is connected or still connecting counts as online; no active
        // network counts as offline.
        ConnectivityManager cm =
                (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        boolean isOnline = net != null && net.isConnectedOrConnecting();
        String networkStatusText = getString(isOnline ? R.string.dashboard_online : R.string.dashboard_offline);
        // The online color is also used for the Active account state, and the offline color for
        // the expired, banned and disabled states.
        int networkColor = isOnline ? 0xFF26D07C : 0xFFFF5A5F;

        TextView conn = root.findViewById(R.id.dashboard_conn_val);
        if (conn != null) {
            String s = p.getString("status", "");
            String statusText = s == null ? "" : s.trim();
            String trial = p.getString("is_trial", "");
            String accountLabel;
            int accountColor;
            // A trial flag of exactly "1" takes precedence over the status text, so a trial
            // account with status "Expired" still shows the trial label.
            if ("1".equals(trial)) {
                accountLabel = getString(R.string.acct_state_trial);
                accountColor = 0xFFF6A93B;
            } else if (statusText.equalsIgnoreCase("Expired")) {
                accountLabel = getString(R.string.acct_state_expired);
                accountColor = 0xFFFF5A5F;
            } else if (statusText.equalsIgnoreCase("Banned")) {
                accountLabel = getString(R.string.acct_state_banned);
                accountColor = 0xFFFF5A5F;
            } else if (statusText.equalsIgnoreCase("Disabled")) {
                accountLabel = getString(R.string.acct_state_disabled);
                accountColor = 0xFFFF5A5F;
            } else if (statusText.equalsIgnoreCase("Active")) {
                accountLabel = getString(R.string.acct_state_active);
                accountColor = 0xFF26D07C;
            } else {
                accountLabel = statusText.isEmpty() ? "-" : statusText;
                accountColor = 0xFF9CA3AF;
            }
            conn.setText(accountLabel);
            conn.setTextColor(accountColor);
        }

        TextView stat = root.findViewById(R.id.dashboard_status_val);
        if (stat != null) {
            stat.setText(networkStatusText);
            stat.setTextColor(networkColor);
        }
    }

    /**
     * Removes recorded "connected" profile names for OpenVPN, WireGuard and IKEv2 when the
     * matching service no longer reports a connection, and resets the proxy flags when no proxy is
     * active. commit writes synchronously, so updateVpnCards and later readers see the cleared
     * values.
     */
    public final void clearStaleConnections() {
        PlayerHelper vpnState = PlayerHelper.getInstance(requireContext());
        requireContext();
        // All four preference files are opened through PlayerHelper's stored context rather than
        // the fragment's.
        Context context = vpnState.context;
        SharedPreferences prefs = context.getSharedPreferences("VPNPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String connectedServer = prefs.getString("connected_server_name", "");
        // An OpenVPN record is removed only if a name is stored and the status is anything other
        // than "CONNECTED", including intermediate states.
        if (connectedServer != null && !connectedServer.isEmpty()
                && !new OpenVPNService().getStatus().equals("CONNECTED")) {
            editor.remove("connected_server_name").commit();
        }
        SharedPreferences wgPrefs = context.getSharedPreferences("WireGuardPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor wgEditor = wgPrefs.edit();
        String wgProfile = wgPrefs.getString("wg_connected_profile_name", "");
        if (wgProfile != null && !wgProfile.isEmpty() && !WireGuardManager.isConnected()) {
            wgEditor.remove("wg_connected_profile_name").commit();
        }
        SharedPreferences ikePrefs = context.getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor ikeEditor = ikePrefs.edit();
        String ikeProfile = ikePrefs.getString("ikev2_connected_profile_name", "");
        if (ikeProfile != null && !ikeProfile.isEmpty() && !Ikev2Manager.isConnected()) {
            ikeEditor.remove("ikev2_connected_profile_name").commit();
        }
        // The proxy reset runs on every call while no proxy is active, even when nothing was
        // recorded.
        if (!ChooserConfigBuilder.isProxyActive()) {
            SharedPreferences proxyPrefs = context.getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE);
            proxyPrefs.edit()
                    .putBoolean("proxy_is_active", false)
                    .remove("proxy_active_profile_name")
                    .commit();
        }
    }

    /**
     * Shows exactly one of the two VPN cards and points D-pad focus from the neighbouring buttons
     * at whichever card is visible, so navigation never lands on the hidden one. It returns early
     * if the cards have not been bound yet.
     */
    public final void updateVpnCards() {
        if (vpnConnectedCard == null || vpnDisconnectedCard == null) {
            return;
        }

        PlayerHelper.getInstance(requireContext());
        requireContext();
        new OpenVPNService();
        // Any one of OpenVPN "CONNECTED", WireGuard, IKEv2 or an active proxy makes the dashboard
        // show the connected card.
        boolean connected = OpenVPNService.getStatus().equals("CONNECTED")
                || WireGuardManager.isConnected()
                || Ikev2Manager.isConnected()
                || ChooserConfigBuilder.isProxyActive();

        if (connected) {
            vpnConnectedCard.setVisibility(View.VISIBLE);
            vpnDisconnectedCard.setVisibility(View.GONE);
        } else {
            vpnConnectedCard.setVisibility(View.GONE);
            vpnDisconnectedCard.setVisibility(View.VISIBLE);
        }

        View root = getView();
        if (root == null) {
            return;
        }
        int vpnFocusId = connected ? R.id.iconVpnConnected : R.id.iconVpnDisconnected;

        View recordingBtn = root.findViewById(R.id.iv_recording);
        if (recordingBtn != null) recordingBtn.setNextFocusLeftId(vpnFocusId);

        // The card's left neighbour is the football card when it is visible, otherwise the account
        // info card; that neighbour's right focus moves to the visible VPN card.
        View rightNeighbour;
        if (footballCard != null && footballCard.getVisibility() == View.VISIBLE) {
            rightNeighbour = root.findViewById(R.id.iv_football);
        } else {
            rightNeighbour = root.findViewById(R.id.account_info);
        }
        if (rightNeighbour != null) rightNeighbour.setNextFocusRightId(vpnFocusId);
    }

    /**
     * Ends the channel loading state by hiding the spinner and showing the strip; a null total
     * keeps whatever text the badge already had.
     */
    public final void showChannelsCount(String totalChannels) {
        channelsLoading = false;
        channelsProgress.setVisibility(View.GONE);
        channelsBottomLayout.setVisibility(View.VISIBLE);

        if (totalChannels != null) {
            channelsCountText.setText(getString(R.string.dashboard_channels_count, totalChannels));
        }
    }

    /**
     * Movie counterpart; the strip shown here is the one bound to the field named
     * clearStaleVpnConnections.
     */
    public final void showMoviesCount(String totalMovies) {
        moviesLoading = false;
        moviesProgress.setVisibility(View.GONE);
        clearStaleVpnConnections.setVisibility(View.VISIBLE);

        if (totalMovies != null) {
            moviesCountText.setText(getString(R.string.dashboard_movies_count, totalMovies));
        }
    }

    /**
     * Series counterpart of showChannelsCount, with the same null handling.
     */
    public final void showSeriesCount(String totalSeries) {
        seriesLoading = false;
        seriesProgress.setVisibility(View.GONE);
        seriesBottomLayout.setVisibility(View.VISIBLE);

        if (totalSeries != null) {
            seriesCountText.setText(getString(R.string.dashboard_series_count, totalSeries));
        }
    }

    /**
     * Fills the count badges from AppUtils2.allData and "LPTV_PREF". It computes and stores a
     * channel count when none is stored, hands the movie and series category lists to AppUtils,
     * then reads the stored counts back for display. Callers must ensure AppUtils2.allData is
     * non-null.
     */
    public final void loadDashboardCounts() {
        FragmentActivity activity = requireActivity();
        List<LiveStreamGetterSetter> liveStreams = AppUtils2.allData.getLiveStreamGetterSetters();
        List<LiveCategoryGetterSetter> liveCategories = AppUtils2.allData.getLiveCategoryGetterSetters(activity);
        // A null stream list counts as 0 channels.
        int totalChannels = liveStreams == null ? 0 : liveStreams.size();

        SharedPreferences prefs = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // The channel count is computed only while the stored value is blank, so once a value is
        // saved it is never recomputed here.
        if (AppUtils.isNullOrBlank(prefs.getString("channelsCount", ""))) {
            // With no streams, top-level category counts are summed instead: parent 0 with 120,
            // parent 0 with 30 and parent 5 with 10 gives 150.
            if (totalChannels <= 0 && liveCategories != null) {
                for (LiveCategoryGetterSetter cat : liveCategories) {
                    if (cat != null && cat.getParent_id() == 0) {
                        totalChannels += cat.getCount();
                    }
                }
            }
            // A zero total is not stored, so the next call tries again instead of caching 0.
            if (totalChannels > 0) {
                prefs.edit().putString("channelsCount", String.valueOf(totalChannels)).apply();
            }
        }

        AppUtils.updateMoviesCount(activity, AppUtils2.allData.getMovieCategoryGetterSetters(activity), 0);
        AppUtils.updateSeriesCount(activity, AppUtils2.allData.getSeriesCategoryGetterSetters(activity), 0);

        SharedPreferences readPrefs = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        String channelsCount = AppUtils.trimOrZero(readPrefs.getString("channelsCount", "0"));
        // A count of "0" leaves the strip and text as they are; this method only shows badges and
        // never hides them.
        if (!channelsCount.equals("0")) {
            channelsBottomLayout.setVisibility(View.VISIBLE);
            channelsCountText.setText(getString(R.string.dashboard_channels_count, channelsCount));
        }
        String moviesCount = AppUtils.trimOrZero(readPrefs.getString("moviesCount", "0"));
        if (!moviesCount.equals("0")) {
            clearStaleVpnConnections.setVisibility(View.VISIBLE);
            moviesCountText.setText(getString(R.string.dashboard_movies_count, moviesCount));
        }
        String seriesCount = AppUtils.trimOrZero(readPrefs.getString("seriesCount", "0"));
        if (!seriesCount.equals("0")) {
            seriesBottomLayout.setVisibility(View.VISIBLE);
            seriesCountText.setText(getString(R.string.dashboard_series_count, seriesCount));
        }
        // epgCount comes from parseEpg; the EPG badge is set and made visible only for positive
        // values and when its text view exists.
        int epgCount = readPrefs.getInt("epgCount", 0);
        if (epgCount > 0 && epgCountText != null) {
            epgCountText.setText(getString(R.string.dashboard_epg_count, Integer.valueOf(epgCount)));
            epgCountText.setVisibility(View.VISIBLE);
        }
    }

}
