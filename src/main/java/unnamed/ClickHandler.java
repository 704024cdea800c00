/*
 * Runs the dashboard reload chosen by kind as a chain of panel requests. Each request builds a URL
 * from the stored account, and its answer goes to a MainDashboardFragment parser. Per-kind flags
 * on the fragment (epgRefreshing, channelsLoading, moviesLoading, seriesLoading) are set before a
 * reload starts, and repeat clicks return early while they are true. After parsing, the cached
 * count is removed from LPTV_PREF and loadDashboardCounts runs before the count is read back and
 * shown; a failure shows a null count instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belsatec.player.Fragments.MainDashboardFragment;
import com.belsatec.player.R;

/**
 * The dashboard's reload controls, by kind: 0 downloads the EPG (xmltv.php) again, 1 opens the VPN
 * screens from the connected card, and the count bars reload their part of the catalogue from the
 * panel: 2 live categories and channels, 3 movie categories, 4 series categories and series.
 */
public final class ClickHandler implements View.OnClickListener {
    public final MainDashboardFragment fragment;
    public final int kind;

    public ClickHandler(MainDashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws when the fragment is detached, so the click handler needs the
        // fragment to be attached.
        Context context = fragment.requireContext();
        SharedPreferences prefs = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        switch (kind) {
            case 0:
                if (fragment.epgRefreshing) {
                    return;
                }
                fragment.epgRefreshing = true;
                fragment.epgProgress.setVisibility(View.VISIBLE);
                // No action is added: the guide comes from xmltv.php with only the account and app
                // parameters.
                request(context, "/xmltv.php?", "", this::onEpgLoaded, this::onEpgFailed);
                return;
            case 1:
                PlayerLauncher.openVpnTypeSelection(context, 1);
                return;
            case 2:
                if (fragment.channelsLoading) {
                    return;
                }
                fragment.channelsLoading = true;
                fragment.channelsProgress.setVisibility(View.VISIBLE);
                fragment.channelsBottomLayout.setVisibility(View.GONE);
                // Categories load first, and the streams request starts only inside their success
                // callback, so streams are never parsed before their categories. An error at
                // either step ends the chain with a null count.
                request(context, "/player_api.php?", "&action=get_live_categories", categories -> {
                    MainDashboardFragment.parseLiveCategories(fragment, categories, AppConfig.provider.get(context));
                    request(context, "/player_api.php?", "&action=get_live_streams", streams -> {
                        MainDashboardFragment.parseLiveStreams(fragment, streams);
                        // Removing the cached count before loadDashboardCounts means the value
                        // read back is the one that call stores, or null if it stores none.
                        prefs.edit().remove("channelsCount").apply();
                        fragment.loadDashboardCounts();
                        fragment.showChannelsCount(prefs.getString("channelsCount", null));
                    }, error -> fragment.showChannelsCount(null));
                }, error -> fragment.showChannelsCount(null));
                return;
            case 3:
                if (fragment.moviesLoading) {
                    return;
                }
                fragment.moviesLoading = true;
                fragment.moviesProgress.setVisibility(View.VISIBLE);
                fragment.clearStaleVpnConnections.setVisibility(View.GONE);
                // Movies reload only their categories, and no stream request follows.
                request(context, "/player_api.php?", "&action=get_vod_categories", categories -> {
                    MainDashboardFragment.parseMovieCategories(fragment, categories, AppConfig.provider.get(context));
                    prefs.edit().remove("moviesCount").apply();
                    fragment.loadDashboardCounts();
                    fragment.showMoviesCount(prefs.getString("moviesCount", null));
                }, error -> fragment.showMoviesCount(null));
                return;
            // The default branch takes kind 4 and any other value not listed above.
            default:
                if (fragment.seriesLoading) {
                    return;
                }
                fragment.seriesLoading = true;
                fragment.seriesProgress.setVisibility(View.VISIBLE);
                fragment.seriesBottomLayout.setVisibility(View.GONE);
                request(context, "/player_api.php?", "&action=get_series_categories", categories -> {
                    MainDashboardFragment.parseSeriesCategories(fragment, categories, AppConfig.provider.get(context));
                    request(context, "/player_api.php?", "&action=get_series", series -> {
                        MainDashboardFragment.parseSeriesStreams(fragment, series);
                        prefs.edit().remove("seriesCount").apply();
                        fragment.loadDashboardCounts();
                        fragment.showSeriesCount(prefs.getString("seriesCount", null));
                    }, error -> fragment.showSeriesCount(null));
                }, error -> fragment.showSeriesCount(null));
        }
    }

    /** Parses the guide off the main thread, then shows the new EPG count. */
    public void onEpgLoaded(String xml) {
        // The context is taken on the main thread before the worker starts, because requireContext
        // would throw once the fragment is detached.
        Context context = fragment.requireContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        // The guide is parsed on a named worker thread, so a large file does not block the main
        // thread; only the UI updates are posted back.
        new Thread(() -> {
            MainDashboardFragment.parseEpg(context, xml);
            main.post(() -> {
                // The flag is cleared before the isAdded check, so a later click can reload even
                // if the fragment went away during parsing.
                fragment.epgRefreshing = false;
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.epgProgress.setVisibility(View.GONE);
                fragment.loadDashboardCounts();
                Toast.makeText(context, context.getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
            });
        }, "EpgReload").start();
    }

    public void onEpgFailed(Exception error) {
        fragment.epgRefreshing = false;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.epgProgress.setVisibility(View.GONE);
        // String.valueOf turns a null message into "null" instead of failing.
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.player_epg_reload_error,
                String.valueOf(error.getMessage())), Toast.LENGTH_SHORT).show();
    }

    /** One GET to the panel with the signed-in account; answers reach a fragment still shown. */
    public void request(Context context, String path, String action, Response.Listener<String> onResponse,
                        Response.Listener<Exception> onError) {
        // Username and password come from the PrefsHolder store and are URL-encoded; a missing
        // entry becomes an empty value.
        SharedPreferences account = PrefsHolder.getInstance(context).prefs;
        // Example: path "/player_api.php?" with action "&action=get_series" gives base +
        // "/player_api.php?username=U&password=P&action=get_series", followed by the MAC app
        // parameters.
        String url = AppConfig.provider.get(context).getBaseUrl() + path
                + "username=" + AppUtils2.urlEncode(account.getString("username", ""))
                + "&password=" + AppUtils2.urlEncode(account.getString("password", ""))
                + action + AppUtils2.getMacAppParams(context);
        Utf8StringRequest request = new Utf8StringRequest(Request.Method.GET, url,
                response -> {
                    // Answers that arrive after the fragment is detached are dropped, but errors
                    // go to onError whether or not the fragment is still attached.
                    if (fragment.isAdded()) {
                        onResponse.onResponse((String) response);
                    }
                },
                onError::onResponse);
        StringUtils.setRetryPolicy(120000, 1, 1.0f, request);
        DatabaseHolder.getInstance(context).addRequest(request);
    }
}
