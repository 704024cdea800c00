/*
 * Sets up a fullscreen video screen whose source URL is put together from the configured base URL,
 * the saved username and password, and a fixed path segment. onCreate reads the credentials and
 * base URL, then builds an ExoPlayer data source factory and asks getMediaSource for a source,
 * choosing the source type from the streamType constant. onResume repeats the one-time download
 * client and theme setup used by the other screens.
 */
package com.belsatec.player.Activities;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.KeyBuilder;
import unnamed.PrefsHolder;
import unnamed.StringUtils;
import unnamed.ThemeManager;

public class PlayerScreenActivity extends BaseActivity {

    /**
     * Filled in onCreate; username and password default to empty strings when nothing has been
     * saved.
     */
    public SharedPreferences prefs;
    public String username, password, host;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Immersive sticky is always used here, unlike the other screens, which choose it from the
        // loading flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.nst_multi_player_1);
        prefs = PrefsHolder.getInstance(PlayerScreenActivity.this).prefs;

        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The base URL is used as the start of the stream URL exactly as given, with nothing added
        // between it and the username.
        host = AppConfig.provider.get(this).getBaseUrl();
        // Find the video_view inside the layout
        PlayerView playerView1 = findViewById(R.id.video_view_1);
        // Each source gets a user agent that Util.getUserAgent builds from the app and the
        // "ExoPlayer2" name, and the new bandwidth meter tracks transfer rates.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer2"), new DefaultBandwidthMeter());
        // The single source goes into a one-element array so it can be wrapped in a
        // MergingMediaSource.
        MediaSource[] sources = new MediaSource[1];
        sources[0] = getMediaSource(dataSourceFactory);
        MediaSource mediaSource = new MergingMediaSource(sources);
        // No player instance exists on this screen to take the source
        throw new NullPointerException();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The static download client is created only once; this screen applies no background
        // afterwards, unlike the dashboard and parental-control screens.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppConfig config = AppConfig.provider.get(this);
            if (config.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
        }


    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first.
        super.onBackPressed();
        // No player instance exists on this screen
        throw new NullPointerException();
    }
    /**
     * "embed" matches none of the switch cases in getMediaSource, so it takes the default branch.
     */
    public final String streamType = "embed";

    // Built at construction time, before the host and credentials are loaded
    public final String streamUrl = host + "" + username + "/" + password + "/" + "60208";
    /**
     * Builds the URL again at call time, so it uses the host and credentials loaded in onCreate.
     * Example: host "h/", username "u" and password "p" give "h/u/p/60208". "mp4" and any unknown
     * type give a progressive source, "dash" a DASH source and "m3u8" an HLS source.
     */
    private MediaSource getMediaSource(DefaultDataSourceFactory dataSourceFactory) {
        String streamUrl = host + "" + username + "/" + password + "/" + "60208";
        MediaSource ms = null;
        switch (streamType) {
            case "mp4":
                ms = KeyBuilder.createProgressiveSource(dataSourceFactory, new DefaultExtractorsFactory(), Uri.parse(streamUrl));
                break;
            case "dash":
                ms = KeyBuilder.createDashSource(dataSourceFactory, Uri.parse(streamUrl));
                break;
            case "m3u8":
                ms = KeyBuilder.createHlsSource(dataSourceFactory, Uri.parse(streamUrl));
                break;
            default:
                ms = KeyBuilder.createProgressiveSource(dataSourceFactory, new DefaultExtractorsFactory(), Uri.parse(streamUrl));
                break;
        }
        return ms;
    }
}
