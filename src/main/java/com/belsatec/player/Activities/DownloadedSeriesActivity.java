/*
 * Shows a two-tab screen for series downloads: downloads in progress at position 0 and finished
 * downloads at position 1, each a fragment in a ViewPager linked to a TabLayout. onCreate loads
 * the configured background and logo, builds the pager, and then attaches the logo click listener.
 * onResume rebuilds the static download client, theme state and selected background in AppUtils2
 * when the client is null, and then sets full-screen system UI flags. dispatchKeyEvent turns
 * remote select keys into clicks on the focused view while AppUtils2.loading is true.
 */
package com.belsatec.player.Activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.Fragments.DownloadingSeriesFragment;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.BackClickListener;
import unnamed.AppUtils2;
import unnamed.CategoryPagerAdapter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutHelper;
import unnamed.StringUtils;
import unnamed.ThemeManager;

public class DownloadedSeriesActivity extends BaseActivity {


    /**
     * Holds the two download fragments through a CategoryPagerAdapter created in onCreate.
     */
    public ViewPager viewPager;

    /**
     * Gets the remote or bundled logo, and its BackClickListener is attached at the end of
     * onCreate.
     */
    public ImageView logoImage;

    public RelativeLayout mainLayout;

    public ImageView rootBgImage;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down events, so one press of a select key produces exactly one click.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                // Trigger click on currently focused view
                View focusedView = getCurrentFocus();
                // Text fields are skipped so that Enter keeps its normal meaning there. With
                // nothing focused, the key goes through default dispatch.
                if (focusedView != null && !(focusedView instanceof EditText)) {
                    focusedView.performClick();
                    return true; // consume the event
                }
            }
        }
        // Handles every other key, action and state, including all keys when AppUtils2.loading is
        // false.
        return super.dispatchKeyEvent(event);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_series);
        logoImage = findViewById(R.id.logo);
        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.get(getApplicationContext());
        // An empty background URL skips the load entirely, and the layout's own background image
        // stays.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);
        }
        if (!config.getLogoUrl().isEmpty()) {
            // The bundled logo serves as both placeholder and error image, so a slow or failed
            // load still shows a logo.
            ImageRequest logoRequest = ImageLoader.instance.with(this).load(config.getLogoUrl());
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }

        mainLayout = findViewById(R.id.main_layout);
        // Called again in onResume once the selected background category has been recomputed.
        LayoutHelper.applyBackground(mainLayout);
        HashMap cache = AppUtils2.cache;
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> categoryListTitles = new ArrayList<>();
        // The in-progress fragment goes first and the finished one second. The titles that follow
        // are added in the same order, so index n of each list describes the same tab.
        fragmentList.add(new DownloadingSeriesFragment());
        fragmentList.add(new DownloadedSeriesFragment());
        categoryListTitles.add(getString(R.string.download_tab_downloading));
        categoryListTitles.add(getString(R.string.download_tab_downloaded));
        viewPager = findViewById(R.id.pager);
        // Built on the support fragment manager, which hosts the pages.
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragmentList, categoryListTitles);
        viewPager.setAdapter(categoryPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout_invoices);
        // TabLayout creates its tabs from the adapter's pages and follows pager swipes.
        tabLayout.setupWithViewPager(viewPager);

        // Attached only after the pager is set up; the same listener class is used with a
        // different int on the movies screen.
        logoImage.setOnClickListener(new BackClickListener(8, this));


    }

    @Override
    public final void onResume() {
        super.onResume();
// Ensure fetch and other resources are reinitialized if needed
        if (AppUtils2.fetch == null) {
            // Runs only when the static AppUtils2.fetch is null. The TV flag is reset first
            // because dispatchKeyEvent and the immersive choice below read it.
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            // The download client runs up to 3 downloads at once with logging enabled.
            // StringUtils.withTimeout takes the builder and 1000L and returns the final
            // configuration.
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            AppConfig appConfig = AppConfig.provider.get(this);
            // With theme mode 1, night mode 2 is set and the darkImage preference is read;
            // otherwise night mode 1 is set and lightImage is read. A missing key yields
            // "default".
            if (appConfig.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage","default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage","default");
            }
            // Re-run so that the layout reflects the selectedCategory just read.
            LayoutHelper.applyBackground(mainLayout);
        }
        RelativeLayout layout = findViewById(R.id.main_layout);
        // Both flag sets hide the status and navigation bars and lay the content out behind them.
        // On TV devices the immersive mode is sticky, so bars revealed by a swipe auto-hide.
        // Elsewhere it is plain immersive, and revealing the bars clears the hide flags.
        layout.setSystemUiVisibility(
                AppUtils2.loading
                        ? (   View.SYSTEM_UI_FLAG_LAYOUT_STABLE                       // keeps layout stable when bars show/hide
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION        // content behind nav bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE                   // dim system bars
                        | View.SYSTEM_UI_FLAG_FULLSCREEN                    // hide status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               // hide navigation bar (initial)
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        :  (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // content behind nav bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE)
        );
    }
}
