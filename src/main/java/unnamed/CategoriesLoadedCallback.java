package unnamed;

import com.belsatec.player.Activities.SplashActivity;

import java.util.ArrayList;

/**
 * Runs when the category requests of the chosen sections have answered: parses the categories,
 * then loads the streams of those sections (and the guide when chosen) one after another, and ends
 * in SplashTaskRunnable 3. With no categories at all it goes straight there (next host or error).
 */
public final class CategoriesLoadedCallback implements Runnable {
    public final SplashActivity activity;
    public final boolean live;
    public final boolean movies;
    public final boolean series;
    public final String base;
    public final String suffix;
    public final boolean epg;

    public CategoriesLoadedCallback(SplashActivity activity, boolean live, boolean movies, boolean series, String base,
                                    String suffix, boolean epg) {
        this.activity = activity;
        this.live = live;
        this.movies = movies;
        this.series = series;
        this.base = base;
        this.suffix = suffix;
        this.epg = epg;
    }

    @Override
    public void run() {
        boolean any = false;
        // Each key holds one section's category response. Any one of them present is enough to go
        // on to the stream requests.
        for (String key : new String[]{"liveCategories", "movieCategories", "seriesCategories"}) {
            Object body = AppUtils2.cache.get(key);
            if (body != null) {
                activity.handleResponse(key, (String) body);
                any = true;
            }
        }
        SplashTaskRunnable done = new SplashTaskRunnable(activity, 3);
        // With no category response at all, SplashTaskRunnable 3 runs at once and no stream
        // request is made.
        if (!any) {
            done.run();
            return;
        }
        // Each entry is {url, cache key}. loadSequential starts at index 0, goes in the order
        // added here, and then runs done.
        ArrayList<String[]> streams = new ArrayList<>();
        if (live) {
            streams.add(new String[]{base + "&action=get_live_streams" + suffix, "liveStreams"});
        }
        if (movies) {
            streams.add(new String[]{base + "&action=get_vod_streams" + suffix, "movieStreams"});
        }
        if (series) {
            streams.add(new String[]{base + "&action=get_series" + suffix, "seriesStreams"});
        }
        // The guide comes from xmltv.php on the panel host with URL-encoded credentials, not from
        // base.
        if (epg) {
            streams.add(new String[]{activity.panelBaseUrl + "/xmltv.php?username=" + AppUtils2.urlEncode(activity.panelUsername)
                    + "&password=" + AppUtils2.urlEncode(activity.panelPassword) + suffix, "liveEpg"});
        }
        activity.loadSequential(streams, 0, done);
    }
}
