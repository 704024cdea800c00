/*
 * Shows the latest movies from AppUtils2.allData as a paged list, with a horizontal carousel that
 * has one entry per movie and a page-count label. onViewCreated reads the saved credentials and
 * server base URL, wires both adapters, and fills the list from allData. If allData has no movies,
 * it either schedules a delayed retry or shows a zero-records label. setFavorite keeps a movie's
 * favourite flag in step between this list and allData, and playMovie builds a stream link for the
 * movie at position. playMovie opens that link in a chosen external player or starts the built-in
 * PlayerActivity. Both onResume and loadDownloads create the app-wide AppUtils2.fetch client when
 * it is missing.
 */
package com.belsatec.player.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.CarouselTransformer;
import unnamed.DatabaseHelper2;
import unnamed.HttpDownloader;
import unnamed.DelayedRunnable;
import unnamed.DownloadsCallback;
import unnamed.LayoutHelper;
import unnamed.LimitDialogListener;
import unnamed.MovieAdapter;
import unnamed.NullChecks;
import unnamed.PageAdapter;
import unnamed.PageScrollListener;
import unnamed.PivotFactory;
import unnamed.PivotPoint;
import unnamed.PrefsHolder;
import unnamed.SharedPrefsProvider;
import unnamed.StringUtils;

public class LatestMoviesFragment extends Fragment {


    public TextView pageCountText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public DiscreteScrollView picker;
    public PageAdapter carouselAdapter;

    public SharedPreferences prefs;
    public String  username, password, serverUrl;
    /**
     * Index into movies that playMovie plays; it is public, and this class never changes it from
     * 0.
     */
    public int position = 0;
    public final String streamSuffix = "";

    public ArrayList<Integer>  pageItems = new ArrayList<>();
    /**
     * Filled by playMovie with the external players from DatabaseHelper2, each read back as
     * AppInfo.
     */
    public ArrayList appList=new ArrayList();
    public Dialog limitDialog;
    /**
     * Created only when the list starts empty on a non-large provider, and cleared in
     * onDestroyView.
     */
    public Handler handler;
    public MovieAdapter movieAdapter;


    /**
     * After onViewCreated this may be the very list object held by AppUtils2.allData, because it
     * is assigned by a cast rather than copied.
     */
    public ArrayList<MovieStreamsGetterSetter> movies = new ArrayList<>();

    public int itemCount = 0;


    public LatestMoviesFragment() {}

    /**
     * The parameter is a fragment despite its name; the dialog is stored on its limitDialog field,
     * so the listeners built with that fragment can reach it.
     */
    public static void showLimitDialog(LatestMoviesFragment mainActivity) {
        SharedPreferences sharedPreferences = mainActivity.requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        // The storage choice is read from the LPTV_PREF file, defaulting to "phone", and only the
        // yes listener is given it.
        String path = sharedPreferences.getString("path", "phone");

        mainActivity.limitDialog = new Dialog(mainActivity.requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        mainActivity.limitDialog.setContentView(R.layout.alert_download_limit);
        // 95% of the screen in each direction, truncated to whole pixels, for example 1026 by 1824
        // on a 1080 by 1920 screen.
        int deviceWidth = (int) (mainActivity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int deviceHeight = (int) (mainActivity.getResources().getDisplayMetrics().heightPixels * 0.95);

        mainActivity.limitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mainActivity.limitDialog.getWindow().setLayout(deviceWidth, deviceHeight);

        // Not cancellable, so only the yes and no buttons close it.
        mainActivity.limitDialog.setCancelable(false);

        Button yesBtn = mainActivity.limitDialog.findViewById(R.id.btn_yes);
        Button noBtn = mainActivity.limitDialog.findViewById(R.id.btn_no);
        mainActivity.limitDialog.show();

        yesBtn.setOnClickListener(new LimitDialogListener(mainActivity, path));
        noBtn.setOnClickListener(new LimitDialogListener(mainActivity));
    }

    /**
     * Unlike the downloading screens, this only requests the download list and attaches no
     * listener; the callback gets code 0 when it had to create the client and 1 when it found an
     * existing one.
     */
    public void loadDownloads(boolean b) {
        Fetch fetch = AppUtils2.fetch;
        if (fetch == null) {
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(requireContext())
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppUtils2.fetch.getDownloads(new DownloadsCallback(this, b, 0));
        } else {
            fetch.getDownloads(new DownloadsCallback(this, b, 1));
        }
    }

    public void refreshPageCount() {
        // Rebuilds the carousel data as one 0 per movie, so 3 movies give [0, 0, 0], and hands
        // that new list to the adapter, because the adapter was built with the earlier list
        // object.
        pageItems = new ArrayList<>();
        // The label is formatted with 1 as the current page and the movie count as the total.
        pageCountText.setText(getString(R.string.dashboard_records_format, 1, movies.size()));
        for (int i = 0; i < movies.size(); i++) {
            pageItems.add(0);
        }
        if (pageItems.size() == movies.size()) {
            carouselAdapter.updateData(pageItems);
        }
        pageCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_movies, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any DelayedRunnable still waiting, so it can't run against views that no longer
        // exist.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume from whether the activity runs on a TV device.
        AppUtils2.loading = AppUtils2.isTvDevice(requireActivity());
        // A client may be created here with an HttpDownloader when none exists yet, so the
        // first creator decides its configuration.
        if (AppUtils2.fetch == null) {
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(requireContext())
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3)
                    .setHttpDownloader(new HttpDownloader())
                    .build();
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Username, password and base URL are read once per view and passed to MovieAdapter;
        // playMovie also uses them to build the stream link.
        prefs = PrefsHolder.getInstance(requireContext()).prefs;
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        serverUrl = AppConfig.provider.get(requireContext()).getBaseUrl();

        pageCountText = view.findViewById(R.id.txtPageCount);
        recyclerView = view.findViewById(R.id.lmRecycler);
        progressBar = view.findViewById(R.id.progressBar);

        androidx.constraintlayout.widget.ConstraintLayout mainLayout = view.findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        picker = view.findViewById(R.id.picker);
        NewDashboardActivity.moviesFocusView = picker;
        picker.setOrientation(DSVOrientation.HORIZONTAL);
        picker.setSlideOnFling(true);
        picker.setSlideOnFlingThreshold(1000);
        picker.setItemTransitionTimeMillis(150);
        // Scale transformer for the carousel items
        CarouselTransformer transformer = new CarouselTransformer();
        // pivotY and scaleRange are each assigned twice, and the later values take effect: pivotY
        // ends as PivotFactory.create(3), and scaleRange ends as 1.0 minus minScale 0.6, about
        // 0.4.
        transformer.pivotX = new PivotPoint(0, -1);
        transformer.pivotY = PivotFactory.createDefault(2);
        transformer.scaleRange = 0.2f;
        transformer.minScale = 0.6f;
        transformer.pivotY = PivotFactory.create(3);
        transformer.scaleRange = 1.0f - transformer.minScale;
        picker.setItemTransformer(transformer);

        carouselAdapter = new PageAdapter(requireContext(), pageItems);
        picker.setAdapter(carouselAdapter);

        // The adapter is built with the still-empty movies list, so the data chosen below reaches
        // it only through updateData.
        movieAdapter = new MovieAdapter(requireContext(), movies, this, username, password, serverUrl);
        recyclerView.setAdapter(movieAdapter);
        recyclerView.setItemViewCacheSize(4);
        // Snaps the list to one page per fling, and PageScrollListener, with code 6 and this
        // fragment, reacts to scrolling.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new PageScrollListener(6, this));

        try {
            // Uses allData's latest movies only when allData, its list and the list's contents are
            // all present; any other case gives an empty list.
            if (AppUtils2.allData != null && AppUtils2.allData.getLatestMovieStreamsGetterSetters() != null && !AppUtils2.allData.getLatestMovieStreamsGetterSetters().isEmpty()) {
                movies = (ArrayList<MovieStreamsGetterSetter>) AppUtils2.allData.getLatestMovieStreamsGetterSetters();
            } else {
                movies = new ArrayList<>();
            }
        } catch (Exception e) {
            // A failure in the lookup or the cast, such as a list that is not an ArrayList, also
            // leaves an empty list and is logged instead of crashing the view.
            movies = new ArrayList<>();
            StringUtils.logError(e, new StringBuilder("Error loading movies: "), "LatestMoviesFragment");
        }

        movieAdapter.updateData(movies);
        progressBar.setVisibility(View.GONE);

        // Three outcomes: movies present shows the count and selects row 0; none on a provider
        // that is not large shows the spinner and retries after 500 ms; none on a large provider
        // shows the zero-records text.
        if (movies.size() > 0) {
            refreshPageCount();
            movieAdapter.selectPosition(0);
        } else if (!AppConfig.provider.get(requireContext()).isLargeProvider()) {
            progressBar.setVisibility(View.VISIBLE);
            pageCountText.setVisibility(View.GONE);
            handler = new Handler(Looper.getMainLooper());
            // Runs DelayedRunnable with code 2 and this fragment on the main thread after 500 ms;
            // onDestroyView cancels it if the view goes first.
            handler.postDelayed(new DelayedRunnable(2, this), 500);
        } else {
            pageCountText.setText(getString(R.string.records_zero));
            pageCountText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * position1 must be a valid index into movies, and AppUtils2.allData must be non-null.
     */
    public void setFavorite(int position1, boolean allmatches) {
        movies.get(position1).setFave(allmatches);
        int j = movies.get(position1).getStream_id();
        // The favourite flag is copied to the matching entry in allData so that both lists agree;
        // when movies is allData's own list, the match is the same object.
        List<MovieStreamsGetterSetter> streams = AppUtils2.allData.getLatestMovieStreamsGetterSetters();
        NullChecks.checkNotNull(streams, "streams");
        MovieStreamsGetterSetter favp = null;
        // The first entry with the same stream id wins; if there is no match, only the local entry
        // changes.
        for (MovieStreamsGetterSetter s : streams) {
            if (s.getStream_id() == j) {
                favp = s;
                break;
            }
        }
        if (favp != null) {
            favp.setFave(allmatches);
        }
        // Redraws every row, since this method doesn't track which row shows the changed movie.
        movieAdapter.notifyDataSetChanged();
    }

    public void playMovie(){

        // The chosen player name is stored under movieValue; an empty value or "Build-In Player",
        // in any letter case, means the built-in player.
        SharedPreferences preferences = SharedPrefsProvider.getInstance(requireContext()).prefs;
        String activity_value = preferences.getString("movieValue", "");

        int size = movies == null ? 0 : movies.size();
        int position2 = this.position;

        String value1 = activity_value;
        if (value1 == null) value1 = "";


        /* Guard: make sure we have data to play and log why if not */
        if (movies == null || position2 < 0 || position2 >= size) {
            Log.e("LATESTDBG", "playMovie ABORT: bad position / empty list — nothing to play");
            return;
        }

        /* Build the watch link */
        var selected = (movies.get(position2));
        // With stream id 42 and extension mkv, the link is serverUrl, then /movie/, username,
        // password and 42 separated by slashes, then streamSuffix, then .mkv.
        String vodUrl = serverUrl + "/movie/" + username + "/" + password + "/" + selected.getStream_id() + streamSuffix + "." + selected.getContainer_extension();


        if (value1 != null && !value1.isEmpty() && !value1.equalsIgnoreCase("Build-In Player")) {
            appList = new DatabaseHelper2(requireContext()).getExternalPlayers();
            // Picks the first saved external player whose name exactly matches the setting; if
            // none matches, control falls through to the built-in player.
            for (int ii = 0; ii < appList.size(); ii++) {
                if (((AppInfo) appList.get(ii)).getAppName().equals(value1)) {
                    var mContext = requireContext();
                    mContext.grantUriPermission(((AppInfo) appList.get(ii)).getPkgName(), Uri.parse(vodUrl), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    var ma = ii;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(((AppInfo) appList.get(ma)).getPkgName());
                    intent.setDataAndType(Uri.parse(vodUrl), "video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    startActivity(intent);
                    return;
                }
            }
        }

        var mContext1 = requireContext();
        Intent closeIntent = new Intent("closeNoInternetActivity");
        // Broadcasts closeNoInternetActivity before starting the built-in player.
        requireActivity().sendBroadcast(closeIntent);
        Intent playerIntent = new Intent(mContext1, PlayerActivity.class);
        playerIntent.putExtra("id", selected.getStream_id());
        playerIntent.putExtra("name", selected.getName());
        playerIntent.putExtra("container_extension", selected.getContainer_extension());
        playerIntent.putExtra("stream_icon", selected.getStream_icon());
        // The player receives the list index as well as the stream's id, name, extension and icon,
        // marked as a non-live movie.
        playerIntent.putExtra("position", position2);
        playerIntent.putExtra("isLive", false);
        playerIntent.putExtra("LiveCheck", "Nothing");
        playerIntent.putExtra("type", "movie");
        startActivity(playerIntent);

        selected.getStream_id();
    }
}
