/*
 * Supplies ViewPager2 with the dashboard's pages. createFragment builds a new fragment for each
 * position, and getItemCount decides whether the fourth, web-based schedules page exists at all.
 * The schedules page reads the same match_shadules_link preference as the dashboard's schedules
 * tile and loads it in a WebView with JavaScript enabled.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belsatec.player.Fragments.LatestMoviesFragment;
import com.belsatec.player.Fragments.LatestSeriesFragment;
import com.belsatec.player.Fragments.MainDashboardFragment;

/**
 * The dashboard's pages: 0 the tiles, 1 the latest movies, 2 the latest series and, when match
 * schedules are enabled, 3 the schedules page.
 */
public final class DashboardPagerAdapter extends FragmentStateAdapter {
    public final boolean matchSchedules;

    public DashboardPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean matchSchedules) {
        super(fragmentManager, lifecycle);
        this.matchSchedules = matchSchedules;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MainDashboardFragment();
            case 1:
                return new LatestMoviesFragment();
            case 2:
                return new LatestSeriesFragment();
            // Any position past 2 yields the schedules page. When matchSchedules is false, the
            // count is 3, so this branch is never reached.
            default:
                return new SchedulesPage();
        }
    }

    @Override
    public int getItemCount() {
        return matchSchedules ? 4 : 3;
    }

    /** The match schedules page: the link from the app configuration, shown in place. */
    public static final class SchedulesPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(requireContext());
            // Setting a WebViewClient makes link navigation load inside this WebView instead of
            // being handed to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            String link = AppConfig.provider.get(requireContext()).prefs
                    .getString("match_shadules_link", "");
            // With no link saved, the page stays a blank WebView.
            if (!link.isEmpty()) {
                webView.loadUrl(link);
            }
            return webView;
        }
    }
}
