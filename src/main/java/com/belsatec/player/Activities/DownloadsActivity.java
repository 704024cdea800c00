/*
 * Shows the downloads menu, with cards for movies and series, a back button and a choose-path
 * item. Every click is handled by a listener object that receives this activity and an int.
 * onCreate loads the configured background, wires those listeners and sets the initial focus.
 * onResume rebuilds the static download client, theme state and selected background in AppUtils2
 * when the client is null, then applies full-screen flags. dispatchKeyEvent turns remote select
 * keys into clicks on the focused view while AppUtils2.loading is true.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ChoosePathClickListener;
import unnamed.DownloadsClickListener;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.StringUtils;
import unnamed.ThemeManager;

public class DownloadsActivity extends BaseActivity {
    public CardView moviesCard;
    public CardView seriesCard;
    public ImageView rootBgImage;
    public View backButton;
    public Dialog pathDialog;
    public LinearLayout choosePathLayout;
    public RelativeLayout mainLayout;
    /**
     * Passed to ChoosePathClickListener as its int argument.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events count, so a press yields one click rather than two.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                // Trigger click on currently focused view
                View focusedView = getCurrentFocus();
                // Skips EditText so that Enter still works inside text input. With nothing
                // focused, the event goes through the normal dispatch.
                if (focusedView != null && !(focusedView instanceof EditText)) {
                    focusedView.performClick();
                    return true; // consume the event
                }
            }
        }
        // Handles every non-select key, every key-up, and all keys when AppUtils2.loading is
        // false.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // Initialize views
        backButton = findViewById(R.id.backButton);
        rootBgImage = findViewById(R.id.rootBgImage);

        AppConfig config = AppConfig.provider.get(getApplicationContext());
        // With no background URL configured, no load is started and the layout's image stays.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);
        }
        mainLayout = findViewById(R.id.main_layout);
        // Applied again in onResume after the background category is recomputed.
        LayoutHelper.applyBackground(mainLayout);
        HashMap cache = AppUtils2.cache;

        moviesCard = findViewById(R.id.cdMovies);
        seriesCard = findViewById(R.id.cdSeries);

        // Set up click listeners
        choosePathLayout = findViewById(R.id.itemChoosePath);

        // The back button, the movies card and the series card all use DownloadsClickListener,
        // each with a different int.
        backButton.setOnClickListener(new DownloadsClickListener(this, 0));
        choosePathLayout.setOnClickListener(new ChoosePathClickListener(this, DEFAULT_INDEX));

        moviesCard.setOnClickListener(new DownloadsClickListener(this, 1));
        seriesCard.setOnClickListener(new DownloadsClickListener(this, 2));

        // On TV devices the movies card can take focus even in touch mode, so the D-pad can reach
        // it.
        if (AppUtils2.loading) {
            moviesCard.setFocusableInTouchMode(true);
        }
        // The series card takes the initial focus each time the screen is created.
        seriesCard.requestFocus();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ensure fetch and other resources are reinitialized if needed
        if (AppUtils2.fetch == null) {
            // This whole block runs only when the static AppUtils2.fetch is null. The TV flag is
            // reset first because dispatchKeyEvent and the flag choice below depend on it.
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            // Builds a client limited to 3 concurrent downloads with logging on.
            // StringUtils.withTimeout takes the builder plus 1000L and returns the configuration.
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            AppConfig appConfig = AppConfig.provider.get(this);
            // Config theme mode 1 means night mode 2 with the darkImage preference; any other
            // value means night mode 1 with lightImage. Each falls back to "default".
            if (appConfig.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage","default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage","default");
            }
            // Re-applied because selectedCategory has just been reset.
            LayoutHelper.applyBackground(mainLayout);
        }
        RelativeLayout layout = findViewById(R.id.main_layout);
        // Only the immersive flag differs between the two branches. TV devices use sticky mode, so
        // the bars re-hide by themselves; other devices use plain immersive mode, so a swipe that
        // shows the bars clears the hide flags.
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
