/*
 * Binds movie posters into a RecyclerView grid or, when built with a fragment, into larger record
 * cards. In list mode every row comes from items. In paging mode items is null, totalCount sets
 * the row count, and rows are filled from pageCache, with missing pages requested through loadPage
 * on one background thread. startQuery switches to paging and resets the caches before submitting
 * its query task, while setItems switches back to list mode and refreshes everything. A skeleton
 * state overrides both modes with placeholder rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.ShimmerView;

import com.bumptech.glide.Glide;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Movie grid adapter with two data modes: a fully loaded list in items, or, when items is null,
 * lazy pages of PAGE_SIZE rows fetched for the active query. The dashboard's latest-movies page
 * uses it with a plain list, where a click plays the movie.
 */
public final class MovieAdapter extends RecyclerView.Adapter {

    /**
     * Null when built for the latest-movies page; long-click handling and the category lookup
     * depend on it being set.
     */
    public final MovieStreamActivity activity;
    public final Context context;
    public final LatestMoviesFragment fragment;
    public final String username;
    public final DatabaseHelper db;
    public final Drawable loadingPlaceholder;
    public final Drawable noPosterPlaceholder;
    public final MovieStreamActivity focusLeftHost;
    public final MovieStreamActivity focusRightHost;
    /**
     * Null means paging mode; any non-null list, even an empty one, means list mode and is read
     * directly by position.
     */
    public List items;
    /**
     * Set by setItems; updateData and startQuery set both flags to false.
     */
    public boolean hasMore = false;
    public boolean fromCache = false;

    // Lazy paging state
    public MovieQuery query;
    /**
     * Rows per page: position 450 lies in page 450 / 200 = 2, at offset 450 % 200 = 50.
     */
    private static final int PAGE_SIZE = 200;
    /**
     * Loaded pages keyed by page index; onBindViewHolder reads from here and requests only pages
     * that are absent. Cleared whenever the data source is replaced.
     */
    public final HashMap<Integer, List> pageCache = new HashMap<>();
    /**
     * Page indexes already submitted to the executor, so repeated binds of rows in one page queue
     * only one load. Cleared by setItems and startQuery.
     */
    public final HashSet pendingPages = new HashSet();
    /**
     * One worker thread, so the query task and page loads run one at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread, where adapter
     * notifications belong.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int VIEW_TYPE_CONTENT  = 0;
    private static final int VIEW_TYPE_SKELETON = 1;

    /**
     * While true, every row is a skeleton: getItemCount returns skeletonCount and binding only
     * sets the shimmer column.
     */
    public boolean showingSkeleton = false;
    public int skeletonCount = 0;
    /**
     * Column count used to phase the shimmer: with 6 columns, position 13 gets column 13 % 6 = 1.
     * A value of zero or less puts every row in column 0.
     */
    public int shimmerColumns = 6;

    /**
     * Stays -1 until selectPosition runs; each bound movie whose stream id equals it gets the
     * playing highlight.
     */
    public int selectedStreamId = -1;

    /**
     * Grid constructor: fragment is null, so grid layouts are used, and username comes from the
     * saved username preference, empty if absent.
     */
    public MovieAdapter(MovieStreamActivity activity, DatabaseHelper db, MovieStreamActivity focusLeftHost, MovieStreamActivity focusRightHost) {
        this.activity = activity;
        this.context = activity;
        this.fragment = null;
        this.db = db;
        this.focusLeftHost = focusLeftHost;
        this.focusRightHost = focusRightHost;

        PrefsHolder holder = PrefsHolder.getInstance(activity);
        this.username = holder.prefs.getString("username", "");
        loadingPlaceholder = AppUtils4.resolveDrawableAttr(activity, R.attr.loading_poster_thumbnail);
        noPosterPlaceholder = AppUtils4.resolveDrawableAttr(activity, R.attr.no_poster_thumbnail);
    }

    /**
     * Latest-movies constructor: items must not be null, since its size sets totalCount; no
     * activity or database is kept.
     */
    public MovieAdapter(Context context, List items, LatestMoviesFragment fragment, String username, String password, String serverUrl) {
        this.activity = null;
        this.context = context;
        this.fragment = fragment;
        this.db = null;
        this.focusLeftHost = null;
        this.focusRightHost = null;
        this.username = username;
        this.items = items;
        this.totalCount = items.size();
        loadingPlaceholder = AppUtils4.resolveDrawableAttr(context, R.attr.loading_poster_thumbnail);
        noPosterPlaceholder = AppUtils4.resolveDrawableAttr(context, R.attr.no_poster_thumbnail);
    }

    /** Name of the activity's selected category, or an empty string. */
    public static String getCategoryName(MovieAdapter adapter) {
        MovieStreamActivity host = adapter.activity;
        String name = "";
        if (host instanceof MovieStreamActivity && host.currentCategoryId >= 0) {
            ArrayList categories = host.categories;
            if (categories != null) {
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    MovieCategoryGetterSetter category = (MovieCategoryGetterSetter) iterator.next();
                    if (category.getCategory_id() == host.currentCategoryId) {
                        String categoryName = category.getCategory_name();
                        return categoryName == null ? name : categoryName;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Works in list mode only; an out-of-range position or paging mode does nothing. Rows from the
     * removed position to the end are rebound because their click listeners hold positions:
     * removing index 3 of 10 rebinds positions 3 to 8.
     */
    public static void removeItemAt(MovieAdapter adapter, int position) {
        List items = adapter.items;
        if (items != null && position >= 0 && position < items.size()) {
            adapter.items.remove(position);
            adapter.totalCount = adapter.items.size();
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        }
    }

    /** Set once a complete item list has been committed. */
    public boolean dataReady = false;

    public boolean pendingLoad = false;

    /** Replaces the content with a fully loaded list. */
    public void setItems(List list, boolean hasMore, boolean fromCache) {
        // Clearing query first makes later loadPage calls return at once, so no new page load
        // starts for the old query. A null list becomes an empty one.
        this.query = null;
        this.items = (list != null) ? list : new ArrayList();
        this.hasMore = hasMore;
        this.fromCache = fromCache;
        this.pageCache.clear();
        this.pendingPages.clear();
        this.totalCount = this.items.size();
        this.dataReady = true;
        this.showingSkeleton = false;
        notifyDataSetChanged();
    }

    /**
     * Shortcut for a complete list with hasMore and fromCache both false.
     */
    public void updateData(List list) {
        setItems(list, false, false);
    }

    /** Marks the movie at this position as the selected one. */
    public void selectPosition(int position) {
        // Ignored in paging mode or for an out-of-range position; the full refresh lets the
        // previously selected row drop its highlight.
        if (items != null && position >= 0 && position < items.size()) {
            selectedStreamId = ((MovieStreamsGetterSetter) items.get(position)).getStream_id();
            notifyDataSetChanged();
        }
    }

    /**
     * Row count in paging mode; list-mode changes keep it equal to items.size().
     */
    public int totalCount = 0;
    private int getPageIndex(int position) { return position / PAGE_SIZE; }

    /**
     * Requests a page at most once until the pending set is cleared, and does nothing without an
     * active query. The task receives the query that is active when it is submitted.
     */
    public final void loadPage(int pageIndex) {
        if (query == null || pendingPages.contains(pageIndex)) return;
        pendingPages.add(pageIndex);
        final MovieQuery q = query;
        executor.execute(new PageLoadTask(this, q, pageIndex, 0));
    }

    /**
     * Switches to paging: items becomes null, and the caches and flags reset before the query task
     * is queued. Because the executor is single-threaded, this task runs before any page load
     * requested afterwards.
     */
    public void startQuery(MovieQuery query) {
        this.items = null;
        this.query = query;
        this.hasMore = false;
        this.fromCache = false;
        pageCache.clear();
        pendingPages.clear();
        dataReady = false;
        pendingLoad = false;
        executor.execute(new MultiTaskRunnable(21, this, query));
    }

    @Override
    public int getItemCount() {
        if (showingSkeleton) return skeletonCount;
        return items != null ? items.size() : totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        return showingSkeleton ? VIEW_TYPE_SKELETON : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (fragment != null) {
            return new SeriesAdapter.CardHolder(LayoutInflater.from(context).inflate(R.layout.item_latest_card, parent, false));
        }
        int layout = (viewType == VIEW_TYPE_SKELETON) ? R.layout.item_poster_skeleton : R.layout.custom_layout_live_channel;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        MovieViewHolder holder = new MovieViewHolder(view);
        holder.card = (RelativeLayout) view.findViewById(R.id.card_view);
        holder.blurTarget = (LinearLayout) view.findViewById(R.id.rl_movie);
        holder.title = (TextView) view.findViewById(R.id.tv_movie_name1);
        holder.ratingText = (TextView) view.findViewById(R.id.ratingTxt);
        holder.poster = (ImageView) view.findViewById(R.id.tv_movie_image);
        holder.favoriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
        holder.ratingBox = (CardView) view.findViewById(R.id.ratingBox);
        holder.header = (BlurView) view.findViewById(R.id.header);
        holder.watchProgress = view.findViewById(R.id.watchProgress);
        holder.watchProgressBg = view.findViewById(R.id.watchProgressBg);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragment != null) {
            bindLatestCard((SeriesAdapter.CardHolder) holder, position);
            return;
        }
        MovieViewHolder movie = (MovieViewHolder) holder;
        if (showingSkeleton) {
            int col = (shimmerColumns > 0) ? (position % shimmerColumns) : 0;
            ShimmerView.setColumnRecursive(col, movie.itemView);
            return;
        }

        // Only the first row can become focusable in touch mode, and only while loading with no
        // reload pending.
        if (position == 0) {
            if (AppUtils2.loading && !MovieStreamActivity.isReloadPending) {
                movie.card.setFocusableInTouchMode(true);
            }
        }

        MovieStreamsGetterSetter streams = null;
        // Paging lookup: a cached page yields the item at the row's offset, and a short last page
        // yields none. An uncached page is requested while the row is shown empty for now.
        if (items == null) {
            if (position >= 0 && position < totalCount) {
                int pageIndex = getPageIndex(position);
                java.util.List list = pageCache.get(pageIndex);
                if (list != null) {
                    int offset = position % PAGE_SIZE;
                    if (offset < list.size()) {
                        streams = (MovieStreamsGetterSetter) list.get(offset);
                    }
                } else {
                    loadPage(pageIndex);
                }
            }
        } else if (position >= 0 && position < items.size()) {
            streams = (MovieStreamsGetterSetter) items.get(position);
        }

        // An empty row is reset fully, including its image request and listeners, so a recycled
        // view shows nothing of the movie it held before.
        if (streams == null) {
            movie.title.setText("");
            movie.ratingBox.setVisibility(View.GONE);
            movie.favoriteIcon.setVisibility(View.GONE);
            movie.watchProgressBg.setVisibility(View.GONE);
            movie.watchProgress.setVisibility(View.GONE);
            Glide.with(movie.poster).clear(movie.poster);
            movie.poster.setImageDrawable(null);
            movie.card.setOnClickListener(null);
            movie.card.setOnLongClickListener(null);
        } else {
        movie.title.setText(streams.getName());
        String streamName = streams.getName();
        Handler marqueeHandler = FocusMarqueeListener.handler;
        FocusMarqueeListener focusListener = null;
        // The marquee focus listener is created only for a non-empty name.
        if (streamName != null && !streamName.isEmpty()) {
            focusListener = new FocusMarqueeListener(new Runnable[1], movie.title, streamName);
        }
        if (movie.card != null && focusListener != null) {
            movie.card.setOnFocusChangeListener(focusListener);
        }

        // Rating must be numeric: "null", "NaN", empty and fractions such as "7/10" hide the box.
        // Any other non-numeric text also hides the box.
        if (streams.getRating() != null && !streams.getRating().equals("null") && !streams.getRating().isEmpty() && !streams.getRating().equals("NaN")  && !streams.getRating().contains("/")) {
            movie.ratingBox.setVisibility(View.VISIBLE);
            double rating;
            try {
                rating = Double.parseDouble(streams.getRating());
            } catch (NumberFormatException e) {
                rating = 0;
            }
            // Only a positive roundDouble result is shown, as its plain string form.
            double divide = AppUtils4.roundDouble(1, rating);
            if (divide <= 0) {
                movie.ratingBox.setVisibility(View.GONE);
            } else {
                movie.ratingText.setText(String.valueOf(divide));
            }
        } else {
            movie.ratingBox.setVisibility(View.GONE);
        }

        String posterUrl = streams.getStream_icon();
        // A missing, "null" or non-http(s) icon is replaced by the cover URL from MetadataCache;
        // the PositionCallback carries this row's position.
        if (posterUrl == null || posterUrl.isEmpty() || posterUrl.equals("null") || (!posterUrl.startsWith("http://") && !posterUrl.startsWith("https://"))) {
            posterUrl = MetadataCache.getInstance().resolveCoverUrl("movie", streams.getStream_id(), streams.getName(), new PositionCallback(position, 3, this));
        }
        ImageRequest request = ImageLoader.instance.with(context).load(posterUrl);
        // Both placeholders are resolved once in a constructor and shared by every row's request.
        request.placeholder = loadingPlaceholder;
        request.error = noPosterPlaceholder;
        request.resize(200, 300);
        request.priority = ImageRequestPriority.RESULT;
        request.thumbnail(0.3f);
        request.into(movie.poster);

        if (streams.isFave()){
            movie.favoriteIcon.setVisibility(View.VISIBLE);
        } else{
            movie.favoriteIcon.setVisibility(View.GONE);
        }

        // Watch progress for this movie; together with the selected-id check it drives the
        // progress overlay.
        float pct = ProgressManager.getInstance().getProgress(streams.getStream_id(), "movie");

        if (pct > 0f) {
            streams.getStream_id();
            streams.getName();
        }

        // Highlight the currently selected stream
        boolean isPlayingThis = (streams.getStream_id() == selectedStreamId);
        AppUtils.applyProgressOverlay(movie.watchProgressBg, movie.watchProgress, pct, isPlayingThis);

        // Blur is set up only when not loading: API 31 and above use PlatformBlur and older
        // versions use CompatBlur, and a failure is printed and ignored. While loading, a fixed
        // background colour is used instead.
        if (!AppUtils2.loading) {
            try {
                BlurAlgorithm algorithm = Build.VERSION.SDK_INT >= 31
                        ? new PlatformBlur(4)
                        : new CompatBlur(context);

                movie.header.setupWith(movie.blurTarget, algorithm)
                        .setBlurRadius(0.1f);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            movie.header.setBackgroundColor(-785502674);
        }

        // The listener keeps this bind's position, progress and movie; after rows shift, they are
        // refreshed only by a rebind.
        movie.card.setOnClickListener(new MovieClickListener(this, position, pct, streams));

        final MovieStreamsGetterSetter _mov = streams;

        // Long-press is wired only when an activity host exists.
        if (activity != null) {
            movie.card.setOnLongClickListener(new ClickContext(this, _mov, movie, position, 4));
        }
        }
    }

    /** A record card of the dashboard's latest-movies page: play, and download where downloads are allowed. */
    public void bindLatestCard(SeriesAdapter.CardHolder holder, int position) {
        // Reads items directly, so this path needs list mode. Genre and rating are joined when
        // non-blank and not "null": genre "Drama" and rating " 7.5" give "Drama · 7.5".
        MovieStreamsGetterSetter movie = (MovieStreamsGetterSetter) items.get(position);
        holder.title.setText(movie.getName());
        ArrayList<String> details = new ArrayList<>();
        for (String part : new String[]{movie.getGenre(), movie.getRating()}) {
            if (part != null && !part.trim().isEmpty() && !part.equals("null")) {
                details.add(part.trim());
            }
        }
        holder.info.setText(android.text.TextUtils.join(" · ", details));
        holder.plot.setText(movie.getActors());
        ImageRequest request = ImageLoader.instance.with(context).load(movie.getStream_icon());
        request.placeholder = loadingPlaceholder;
        request.error = noPosterPlaceholder;
        request.into(holder.cover);
        // Play starts with a progress of 0.
        holder.play.setOnClickListener(new MovieClickListener(this, position, 0f, movie));
        // The download button shows only when downloads are enabled; its click stores the row
        // position on the fragment before calling loadDownloads(false).
        holder.download.setVisibility(AppConfig.provider.get(context).isDownloadsEnabled() ? View.VISIBLE : View.GONE);
        holder.download.setOnClickListener(v -> {
            fragment.position = position;
            fragment.loadDownloads(false);
        });
    }
}
