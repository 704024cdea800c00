/*
 * Shows the TV guide by category: three fixed pseudo-categories (ids -1, -2, -3) plus the panel
 * categories that still hold a channel after guide filtering. Choosing a category fills streams,
 * which the stream adapter shares. Choosing a channel either hands its assigned EPG source to a
 * background task, or builds entries straight from the loaded guide with the time shift added.
 * showCatchupDays splits those entries into day chips, and handleNavigation filters them per day.
 * selectedStream and selectedSource carry the current channel to the reload button, whose
 * onReloaded callback stamps the source's update time, drops its stored programmes and loads the
 * channel again.
 */
package com.belsatec.player.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.utility.CLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppUtils2;
import unnamed.ClickHandler2;
import unnamed.ColorUtils;
import unnamed.DatabaseHelper2;
import unnamed.EpgDatabaseHelper;
import unnamed.EpgSaveListener;
import unnamed.EpgSourceManager;
import unnamed.FocusRouter;
import unnamed.LayoutHelper;
import unnamed.LiveCategoryAdapter;
import unnamed.LiveCategoryCallback;
import unnamed.LiveStreamAdapter;
import unnamed.LiveStreamClickListener;
import unnamed.PrefsHolder;
import unnamed.RecyclerViewSetup;
import unnamed.ResultCallback3;
import unnamed.ScrollToPositionRunnable;
import unnamed.SharedPrefsProvider;
import unnamed.StreamHolder;
import unnamed.TaskRunnable;
import unnamed.XmlFileReader;

/**
 * The TV guide by category: the channels of a category (all, favourites, recently watched or a
 * panel category) and, for the chosen channel, what is on now and next, by day. The programmes
 * come from the loaded XMLTV guide, or from the EPG source assigned to the channel; the time shift
 * setting moves the guide's times and the timeline setting can list only channels with a guide.
 */
public class EpgCategoryActivity extends BaseActivity implements LiveCategoryCallback, LiveStreamClickListener, ResultCallback3, View.OnClickListener {
    /** Start of a programme as the timeshift path names it. */
    public static final SimpleDateFormat epgTimestampFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
    /**
     * Fixed pseudo-categories first, then the panel categories kept in onCreate; adapter positions
     * index this list.
     */
    public ArrayList categories = new ArrayList<>();
    /**
     * The channels of the chosen category. The same list object is handed to
     * LiveStreamAdapter.sourceStreams and to the adapter's displayedStreams.
     */
    public ArrayList streams = new ArrayList<>();
    /**
     * Every entry built for the chosen channel, across all days; handleNavigation filters this
     * list, not the adapter's current entries.
     */
    public ArrayList epgEntries = new ArrayList<>();
    public RecyclerView categoriesRecycler, streamsRecycler, epgDetailsRecycler;
    public LiveCategoryAdapter categoryAdapter;
    public LiveStreamAdapter streamAdapter;
    public StreamHolder epgAdapter;
    public LinearLayout dayChips;
    public HorizontalScrollView dayScroll;
    public ProgressBar loader;
    public TextView noRecordText, noStreamText;
    public Button reloadEpgButton;
    public ProgressDialog reloadDialog;
    /**
     * Channel whose guide is shown, or null after a category change; onReloaded reloads it.
     */
    public LiveStreamGetterSetter selectedStream;
    /**
     * Name of the EPG source assigned to the selected channel, or null when the loaded guide was
     * used; onClick looks this name up.
     */
    public String selectedSource;
    public String username;
    public DatabaseHelper2 database;

    /**
     * Whole minutes, truncated: 20:00 to 21:30 is 5,400,000 ms / 60000 = "90", and a 59-second
     * span gives "0".
     */
    public static String durationMinutes(Date start, Date stop) {
        return String.valueOf((stop.getTime() - start.getTime()) / 60000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_epg_category);
        RelativeLayout mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        getWindow().setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
        username = PrefsHolder.getInstance(this).prefs.getString("username", "");
        findViewById(R.id.tabJumpLive).setOnClickListener(new ClickHandler2(5, this, ChannelLiveActivity.class));
        findViewById(R.id.tabJumpCatchup).setOnClickListener(new ClickHandler2(5, this, CatchUpActivity.class));
        categoriesRecycler = findViewById(R.id.cats_rcv);
        streamsRecycler = findViewById(R.id.streams_rcv);
        epgDetailsRecycler = findViewById(R.id.streamsDetailsRecycler);
        dayScroll = findViewById(R.id.catchupDayScroll);
        dayChips = findViewById(R.id.catchupDayChips);
        loader = findViewById(R.id.pb_loader);
        noStreamText = findViewById(R.id.tv_noStream);
        noRecordText = findViewById(R.id.tv_no_record_found);
        reloadEpgButton = findViewById(R.id.btn_reload_epg);
        reloadEpgButton.setOnClickListener(this);

        // Negative ids mark the pseudo-categories that onCategorySelected branches on (-1 all, -2
        // favourites, -3 recent).
        categories.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        // A panel category is listed only if at least one of its channels survives withGuide, so
        // with the "WithEPG" setting categories without guided channels disappear.
        List<LiveStreamGetterSetter> allStreams = withGuide(AppUtils2.allData.getLiveStreamGetterSetters());
        for (LiveCategoryGetterSetter category : AppUtils2.allData.getLiveCategoryGetterSetters(this)) {
            if (!FocusRouter.filterByCategory(category.getCategory_id(), allStreams).isEmpty()) {
                categories.add(category);
            }
        }
        categoryAdapter = new LiveCategoryAdapter(this, categories, this);
        // Category 0 ("ALL") starts highlighted, matching the onCategorySelected(0, -1) call at
        // the end.
        categoryAdapter.selectedPosition = 0;
        categoriesRecycler.setLayoutManager(new CLinearLayoutManager(RecyclerView.VERTICAL));
        categoriesRecycler.setAdapter(categoryAdapter);
        streamAdapter = new LiveStreamAdapter(this, streams, this);
        streamsRecycler.setLayoutManager(new CLinearLayoutManager(RecyclerView.VERTICAL));
        streamsRecycler.setAdapter(streamAdapter);
        epgAdapter = new StreamHolder(this, epgEntries, null);
        epgDetailsRecycler.setLayoutManager(new CLinearLayoutManager(RecyclerView.VERTICAL));
        epgDetailsRecycler.setAdapter(epgAdapter);
        onCategorySelected(0, -1);
    }

    /** Keeps only the channels with a guide when the timeline setting asks for that. */
    public final ArrayList withGuide(List<LiveStreamGetterSetter> list) {
        // Works on a copy, so the caller's list is never changed; without the setting every
        // channel is returned.
        ArrayList kept = new ArrayList<>(list);
        if (!"WithEPG".equals(SharedPrefsProvider.getInstance(this).prefs.getString("timeLineEPG", ""))) {
            return kept;
        }
        SharedPreferences assignments = getSharedPreferences("EPG_ASSIGNMENTS", 0);
        kept.clear();
        for (LiveStreamGetterSetter stream : list) {
            // A channel counts as guided when the loaded guide has entries for its EPG channel id,
            // or when an "epg_<streamId>_source" assignment is non-empty.
            if (!AppUtils2.allData.getLiveEpgGetterSetters(stream.getEpg_channel_id()).isEmpty()
                    || !assignments.getString("epg_" + stream.getStream_id() + "_source", "").isEmpty()) {
                kept.add(stream);
            }
        }
        return kept;
    }

    @Override
    public final void onCategorySelected(int position, int catId) {
        if (catId == -2 || catId == -3) {
            // Created on first use, only for the favourites and recent lists, which are read per
            // user name.
            if (database == null) database = new DatabaseHelper2(this);
            streams = withGuide(catId == -2 ? database.getLiveFavorites(username) : database.getRecentLiveStreams(username));
        } else {
            List<LiveStreamGetterSetter> all = AppUtils2.allData.getLiveStreamGetterSetters();
            streams = withGuide(catId == -1 ? all : FocusRouter.filterByCategory(catId, all));
        }
        // The static and instance fields are pointed at the same list.
        LiveStreamAdapter.sourceStreams = streams;
        streamAdapter.displayedStreams = streams;
        // -1 means no channel is highlighted in the new list.
        streamAdapter.selectedPosition = -1;
        streamAdapter.notifyDataSetChanged();
        noStreamText.setVisibility(streams.isEmpty() ? View.VISIBLE : View.GONE);
        // Clearing the selection and the entries keeps the previous channel's guide and reload
        // button from showing under a new category.
        selectedStream = null;
        reloadEpgButton.setVisibility(View.GONE);
        showCatchupDays(new ArrayList());
    }

    /**
     * Shows the chosen channel's programmes: from its assigned EPG source in the background, else
     * from the loaded guide, from the programme on now onwards.
     */
    @Override
    public final void loadStreamEpg(LiveStreamGetterSetter stream, int position, int streamId, String name, boolean expanded) {
        selectedStream = stream;
        reloadEpgButton.setVisibility(View.GONE);
        noRecordText.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        SharedPreferences assignments = getSharedPreferences("EPG_ASSIGNMENTS", 0);
        String source = assignments.getString("epg_" + streamId + "_source", "");
        EpgSourceManager manager = EpgSourceManager.getInstance(this);
        // The assignment is used only if the manager still knows the source; otherwise the loaded
        // guide is used instead.
        if (!source.isEmpty() && manager.getSourceKey(source) != null) {
            selectedSource = source;
            // The assigned channel id wins; the channel's own EPG channel id is the default.
            String channel = assignments.getString("epg_" + streamId + "_channel", stream.getEpg_channel_id());
            // Programmes arrive through the background task. The return leaves the loader visible,
            // and this method does not hide it on this path.
            EpgSourceManager.execute(new TaskRunnable(this, manager, source, channel, 2));
            return;
        }
        selectedSource = null;
        SharedPreferences prefs = SharedPrefsProvider.getInstance(this).prefs;
        long shift = 0L;
        // The manual shift applies only when the timezone mode is not "auto": "+2" becomes "2", so
        // 2 × 3,600,000 = 7,200,000 ms; "-1" gives -3,600,000. Text that does not parse leaves the
        // shift at 0.
        if (!"auto".equals(prefs.getString("epgTimezoneMode", "auto"))) {
            try {
                shift = Long.parseLong(prefs.getString("setTimeShiftEPG", "+0").replace("+", "").trim()) * 3600000L;
            } catch (NumberFormatException ignored) {
            }
        }
        TimeZone zone = SharedPrefsProvider.getEpgTimeZone(this);
        SimpleDateFormat timeFormat = new SimpleDateFormat(AppUtils2.getTimeFormat(this));
        SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd");
        // epgTimestampFormat is static and shared, so a clone gets the time zone; setting it on
        // the shared instance would change it for every user.
        SimpleDateFormat startFormat = (SimpleDateFormat) epgTimestampFormat.clone();
        timeFormat.setTimeZone(zone);
        dayFormat.setTimeZone(zone);
        startFormat.setTimeZone(zone);
        long now = System.currentTimeMillis();
        ArrayList items = new ArrayList();
        for (LiveEpg programme : AppUtils2.allData.getLiveEpgGetterSetters(stream.getEpg_channel_id())) {
            long startMs = XmlFileReader.parseTime(programme.getStart());
            long stopMs = XmlFileReader.parseTime(programme.getStop());
            // Negative parse results mark times that could not be read. A programme is also
            // skipped once it has ended after the shift, for example a stop of 19:00 + 2 h = 21:00
            // when it is now 21:30.
            if (startMs < 0L || stopMs < 0L || stopMs + shift <= now) {
                continue;
            }
            Date start = new Date(startMs + shift);
            Date stop = new Date(stopMs + shift);
            items.add(new StreamDetailsGetterSetter(streamId, programme.getTitle(), programme.getDesc(), dayFormat.format(start),
                    timeFormat.format(start) + " - " + timeFormat.format(stop), start.getTime() <= now ? "1" : "0",
                    durationMinutes(start, stop), startFormat.format(start)));
        }
        loader.setVisibility(View.GONE);
        showCatchupDays(items);
        // An empty list shows the no-record text in place of the recycler.
        if (items.isEmpty()) {
            RecyclerViewSetup.showEmptyState(epgDetailsRecycler, noRecordText);
        }
    }

    /** Entries of one day at a time, with a chip per day when they span several. */
    public final void showCatchupDays(ArrayList items) {
        // A null list is treated as empty, so callers can clear the guide.
        epgEntries = items == null ? new ArrayList() : items;
        RecyclerViewSetup.bind(epgDetailsRecycler, epgAdapter);
        dayChips.removeAllViews();
        ArrayList<String> days = new ArrayList<>();
        for (Object item : epgEntries) {
            String day = ((StreamDetailsGetterSetter) item).getDate();
            // Days are kept once each, in the order their first entry appears; null or empty dates
            // get no chip.
            if (day != null && !day.isEmpty() && !days.contains(day)) {
                days.add(day);
            }
        }
        // With zero or one distinct day no chips are needed, so the adapter shows every entry
        // unfiltered.
        if (days.size() < 2) {
            dayScroll.setVisibility(View.GONE);
            epgAdapter.showAllDays = true;
            epgAdapter.setEntries(epgEntries);
        } else {
            for (String day : days) {
                TextView chip = new TextView(this);
                chip.setText(day);
                chip.setBackgroundResource(R.drawable.bg_catchup_day_chip);
                chip.setPadding(24, 8, 24, 8);
                chip.setFocusable(true);
                // The chip's text is the day string; handleNavigation matches chips by that same
                // text.
                chip.setOnClickListener(new ClickHandler2(6, this, day));
                dayChips.addView(chip);
            }
            dayScroll.setVisibility(View.VISIBLE);
            epgAdapter.showAllDays = false;
            // The first day in entry order starts selected.
            handleNavigation(days.get(0));
        }
        // Scrolls to the first entry marked on now among the entries the adapter now holds; if
        // that day's filter hides it, no scroll happens. Posting waits until the list has laid
        // out.
        for (int i = 0; i < epgAdapter.entries.size(); i++) {
            if ("1".equals(((StreamDetailsGetterSetter) epgAdapter.entries.get(i)).getNowPlaying())) {
                epgDetailsRecycler.post(new ScrollToPositionRunnable(i, 0, this));
                break;
            }
        }
    }

    /** The reload button downloads the chosen channel's EPG source again. */
    @Override
    public void onClick(View view) {
        EpgSource source = findSource(selectedSource);
        if (source == null) {
            return;
        }
        reloadDialog = ProgressDialog.show(this, source.getName(), getString(R.string.epg_source_loading_data), true);
        EpgSourceManager.execute(new EpgSaveListener(EpgSourceManager.getInstance(this), source, this));
    }

    /** Shows the entries of the day whose chip was chosen. */
    public final void handleNavigation(String day) {
        ArrayList shown = new ArrayList();
        // Highlights only the chip whose text equals the day and greys the rest.
        for (int i = 0; i < dayChips.getChildCount(); i++) {
            TextView chip = (TextView) dayChips.getChildAt(i);
            boolean selected = day.equals(chip.getText().toString());
            chip.setSelected(selected);
            chip.setTextColor(ColorUtils.getColor(this, selected ? R.color.palette_white : R.color.palette_gray_250));
        }
        for (Object item : epgEntries) {
            if (day.equals(((StreamDetailsGetterSetter) item).getDate())) {
                shown.add(item);
            }
        }
        epgAdapter.setEntries(shown);
    }

    /**
     * First source whose name equals the given one, or null when none matches.
     */
    public final EpgSource findSource(String name) {
        for (EpgSource source : EpgSourceManager.getInstance(this).loadSources()) {
            if (source.getName().equals(name)) {
                return source;
            }
        }
        return null;
    }

    /** A source counts as stale when it was never updated or not in the last day. */
    public final boolean isEpgSourceStale(String sourceName) {
        // An unknown source is not treated as stale.
        EpgSource source = findSource(sourceName);
        if (source == null) {
            return false;
        }
        try {
            // Uses the same "dd/MM/yyyy HH:mm" text that onReloaded writes. A parse failure,
            // including a missing value, falls through to stale.
            Date updated = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse(source.getLastUpdated());
            // 86,400,000 ms is 24 hours.
            return System.currentTimeMillis() - updated.getTime() > 86400000L;
        } catch (Exception e) {
            return true;
        }
    }

    /** The source is downloaded again: its stored programmes are dropped so they are read anew. */
    @Override
    public void onReloaded(EpgSource source) {
        EpgSourceManager manager = EpgSourceManager.getInstance(this);
        ArrayList<EpgSource> sources = manager.loadSources();
        // Every saved source with this name gets the new update time; the list is then saved back
        // as a whole.
        for (EpgSource saved : sources) {
            if (saved.getName().equals(source.getName())) {
                saved.setLastUpdated(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date()));
            }
        }
        manager.saveSources(sources);
        // Stored programmes for this source key are deleted so the next load reads the downloaded
        // data.
        EpgDatabaseHelper.getInstance(this).deleteSource(source.getKey());
        // reloadDialog is the dialog opened in onClick before the download started.
        reloadDialog.dismiss();
        Toast.makeText(this, getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
        if (selectedStream != null) {
            // Reloads the current channel so its guide reflects the new download.
            loadStreamEpg(selectedStream, streamAdapter.selectedPosition, selectedStream.getStream_id(), selectedStream.getName(), false);
        }
    }

    @Override
    public void onError(String message) {
        // Closes the progress dialog from onClick and shows the error text for a long toast.
        reloadDialog.dismiss();
        Toast.makeText(this, getString(R.string.player_epg_reload_error, message), Toast.LENGTH_LONG).show();
    }
}
