/*
 * Shows the signed-in account's subscription details, read from the shared preferences held by
 * PrefsHolder: the username or activation code, status and trial badges, days remaining, term
 * progress, connection usage and an optional server message. onCreate binds every view first and
 * then calls populateAccountInfo. That method reads the stored strings, colours the badges and
 * works out the day count and progress bars through parseDateMillis. formatDate rewrites parseable
 * dates as dd-MM-yyyy. Clicks on the logo, logout, back and refresh views go to listener objects
 * built with an index. onResume sets up the shared static state in AppUtils2 when its download
 * client is null and then reapplies the fullscreen system UI flags.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.Locale;

import unnamed.ActivityClickListener;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ColorUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutHelper;
import unnamed.PrefsHolder;
import unnamed.RunnableDispatcher;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.ViewClickListener;

public class AccountInfoActivity extends BaseActivity {

    /**
     * Reassigned on each populateAccountInfo call, so a refresh reads the preferences instance
     * PrefsHolder holds at that moment.
     */
    public SharedPreferences prefs;
    /**
     * Raw preference strings kept as fields; populateAccountInfo overwrites all four on each call,
     * and each is empty when its key is absent.
     */
    public String isTrial = "", status = "", expiryDate = "", createdAt = "";
    public TextView usernameView, usernameLabel, statusView, paidView, trialView, activeConnView,
            expiryDateView, createdAtView, maxConnectionsView,
            avatarInitialView, avatarNameView,
            daysBigView, daysSubView, termStartView, termEndView,
            termStartLabel, termEndLabel,
            connValueView, planValueView, serverMsgView, refreshLabel;
    public ImageView backgroundImage, logoImage;
    public LinearProgressIndicator termProgress, connProgress;
    public View serverMsgLayout, backButton, logoutButton, refreshButton;
    public ProgressBar refreshProgress;
    public boolean refreshing = false;
    public ImageView rootBgImage;
    public ViewGroup mainLayout;
    public Dialog dialog;

    /** Parses a date in one of DATE_FORMATS to epoch millis, 0 if unparseable. */
    public static long parseDateMillis(String raw) {
        if (raw == null) return 0L;
        String t = raw.trim();
        if (t.isEmpty()) return 0L;
        String[] patterns = DATE_FORMATS;
        // Patterns are tried in DATE_FORMATS order and the first that parses wins; for example
        // "05-03-2024" matches dd-MM-yyyy at once. SimpleDateFormat.parse(String) may stop before
        // the end of the text, so trailing text after a matching date is ignored.
        for (String p : patterns) {
            try {
                java.util.Date d = new java.text.SimpleDateFormat(p, Locale.ENGLISH).parse(t);
                if (d != null) return d.getTime();
            } catch (Exception ignored) {}
        }
        // Zero doubles as "no date", and callers test for values <= 0, so a date at or before the
        // epoch is treated the same as an unparseable one.
        return 0L;
    }

    /** Tints every drawable attached to the TextView (start/top/end/bottom) so icon matches text color. */
    public static void tintCompoundDrawables(TextView tv, int color) {
        // Both the absolute and the relative drawable sets are walked so that icons set either way
        // pick up the colour; mutate() keeps the tint from changing other views that share the
        // same drawable resource.
        for (android.graphics.drawable.Drawable d : tv.getCompoundDrawables()) {
            if (d != null) d.mutate().setTint(color);
        }
        for (android.graphics.drawable.Drawable d : tv.getCompoundDrawablesRelative()) {
            if (d != null) d.mutate().setTint(color);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // On TV (AppUtils2.loading is set from isTvDevice in onResume), a key-down of Enter,
        // numpad Enter or D-pad centre clicks the focused view and consumes the event. EditText is
        // excluded so it keeps its own Enter handling. Key-up events and all other keys go to the
        // default dispatch.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                View focused = getCurrentFocus();

                if (focused != null && !(focused instanceof EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if it is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_info);
        mainLayout = (ViewGroup) findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig uiPrefs = AppConfig.provider.get(getApplicationContext());
        // The remote background is loaded only when a URL is configured; otherwise the background
        // set by LayoutHelper stays.
        if (!uiPrefs.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this)
                    .load(uiPrefs.getBackgroundUrl())
                    .into(rootBgImage);
        }
        logoImage = findViewById(R.id.logo);
        if (!uiPrefs.getLogoUrl().isEmpty()) {
            ImageRequest logoRequest = ImageLoader.instance.with(this)
                    .load(uiPrefs.getLogoUrl());
            // Placeholder and error images fall back to the bundled logo, so the logo slot is
            // never empty while loading or after a failed download.
            logoRequest.placeholderRes = com.belsatec.player.R.drawable.logo;
            logoRequest.errorRes = com.belsatec.player.R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(com.belsatec.player.R.drawable.logo);
        }
        logoImage.setOnClickListener(new ActivityClickListener(this, 4));

        // TV uses sticky immersive mode; other devices use plain immersive mode, where a swipe
        // brings the bars back until the flags are set again.
        if (AppUtils2.loading) {
            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // setSystemUiVisibility replaces the whole flag set, so only the light navigation bar flag
        // remains after this call; onResume, which runs after onCreate, sets the fullscreen flags
        // again.
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        prefs = PrefsHolder.getInstance(this).prefs;

        usernameView = findViewById(R.id.tv_username);
        usernameLabel = findViewById(R.id.tv_username_label);
        statusView = findViewById(R.id.tv_status);
        paidView = findViewById(R.id.tv_status_paid);
        backgroundImage = findViewById(R.id.imgBg);

        avatarInitialView = findViewById(R.id.tv_avatar_initial);
        avatarNameView = findViewById(R.id.tv_avatar_name);
        trialView = findViewById(R.id.tv_is_trial);
        activeConnView = findViewById(R.id.tv_active_conn);
        createdAtView = findViewById(R.id.tv_created_at);
        expiryDateView = findViewById(R.id.tv_expiry_date);
        maxConnectionsView = findViewById(R.id.tv_max_connections);

        daysBigView = findViewById(R.id.tv_days_big);
        daysSubView = findViewById(R.id.tv_days_sub);
        termStartView = findViewById(R.id.tv_term_start);
        termEndView = findViewById(R.id.tv_term_end);
        termStartLabel = findViewById(R.id.tv_term_start_lbl);
        termEndLabel = findViewById(R.id.tv_term_end_lbl);
        connValueView = findViewById(R.id.tv_conn_val);
        planValueView = findViewById(R.id.tv_plan_val);
        serverMsgView = findViewById(R.id.tv_server_msg);
        refreshLabel = findViewById(R.id.tv_refresh_label);
        termProgress = findViewById(R.id.pb_term);
        connProgress = findViewById(R.id.pb_conn);
        serverMsgLayout = findViewById(R.id.ll_server_msg);
        logoutButton = findViewById(R.id.logout);
        backButton = findViewById(R.id.btn_back_account_info);
        refreshButton = findViewById(R.id.btn_refresh);
        refreshProgress = findViewById(R.id.progress_refresh);

        // Must run after all the findViewById calls above: usernameLabel, usernameView,
        // statusView, paidView, backgroundImage and the other text views are used without null
        // checks.
        populateAccountInfo();

        logoutButton.setOnClickListener(new ActivityClickListener(this, 0));
        backButton.setOnClickListener(new ActivityClickListener(this, 1));
        refreshButton.setOnClickListener(new ViewClickListener(0, this));

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        // Lets the refresh button take focus on TV, where D-pad navigation needs a focus target.
        if (AppUtils2.loading)
            refreshButton.setFocusableInTouchMode(true);

        // post() defers the runnable until after the current UI message, once the button is
        // attached to the window.
        refreshButton.post(new RunnableDispatcher(0, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only when AppUtils2.fetch is null. It then sets the TV flag, builds the shared
        // download client (three concurrent downloads, 1000L passed to StringUtils.withTimeout),
        // picks night mode and loads selectedCategory from LPTV_PREF.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Theme mode 1 selects dark mode and the darkImage key; any other value selects light
            // mode and lightImage, and "default" is used when the key is missing.
            if (AppConfig.provider.get(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("lightImage", "default");
            }

            LayoutHelper.applyBackground(mainLayout);
        }

        if (AppUtils2.loading) {
            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public final void populateAccountInfo() {
        prefs = PrefsHolder.getInstance(this).prefs;

        status = prefs.getString("status", "");
        isTrial = prefs.getString("is_trial", "");
        expiryDate = prefs.getString("exp_date", "");
        createdAt = prefs.getString("created_at", "");
        String activeCons = prefs.getString("active_cons", "");
        String maxConnections = prefs.getString("max_connections", "");
        String username = prefs.getString("username", "");
        // When the account is an activation code, the label changes and the device id is appended,
        // e.g. "abc" becomes "abc (<device id>)".
        boolean isActive = PrefsHolder.getInstance(this).prefs.getBoolean("isActivationCode", false);

        if (isActive) {
            usernameLabel.setText(getString(R.string.account_active_code));
            String ac = username + " (" + AppUtils2.getDeviceId(this) + ")";
            usernameView.setText(ac);
        } else {
            usernameLabel.setText(getString(R.string.account_username));
            usernameView.setText(username);
        }

        // Guards charAt(0), which would throw on an empty name; with no username the avatar views
        // keep their layout text.
        if (!username.isEmpty()) {
            avatarInitialView.setText(String.valueOf(username.charAt(0)).toUpperCase());
            avatarNameView.setText(username);
        }

        statusView.setText(status);
        // Badges start in the active and paid style and are overridden below, so each call resets
        // the colours left by the previous one.
        int colorBlueishGreen = Color.parseColor("#0cdc78");
        int colorBlueCyan = Color.parseColor("#0EBEF5");
        backgroundImage.setImageResource(com.belsatec.player.R.drawable.img_active);
        statusView.setTextColor(colorBlueishGreen);
        statusView.setBackgroundResource(R.drawable.bg_badge_active);
        statusView.setBackgroundTintList(null);
        tintCompoundDrawables(statusView, colorBlueishGreen);

        paidView.setText(getString(R.string.account_paid));
        paidView.setTextColor(colorBlueCyan);
        paidView.setBackgroundResource(R.drawable.bg_badge_paid);
        paidView.setBackgroundTintList(null);
        tintCompoundDrawables(paidView, colorBlueCyan);

        // Any status other than "Active" (case-insensitive), including an empty one, turns the
        // status badge red and shows the expired image.
        if (!status.equalsIgnoreCase("Active")) {
            backgroundImage.setImageResource(com.belsatec.player.R.drawable.img_expired);
            int red = ColorUtils.getColor(this, R.color.red);
            statusView.setTextColor(red);
            statusView.setBackgroundResource(R.drawable.bg_badge_inactive);
            statusView.setBackgroundTintList(null);
            tintCompoundDrawables(statusView, red);
        }

        // Only "0" and "1" are recognised; any other value leaves trialView's text unchanged and
        // keeps the paid badge.
        if (isTrial.equals("0")) {
            trialView.setText(getResources().getString(R.string.no));
        } else if (isTrial.equals("1")) {
            trialView.setText(getResources().getString(R.string.yes));
            int orange = ColorUtils.getColor(this, R.color.color_orange);
            paidView.setText(getString(R.string.account_trial));
            paidView.setTextColor(orange);
            paidView.setBackgroundResource(R.drawable.bg_badge_trial);
            paidView.setBackgroundTintList(null);
            tintCompoundDrawables(paidView, orange);
            // An active trial shows the trial image; an inactive trial keeps the expired image set
            // above.
            if (status.equalsIgnoreCase("Active"))
                backgroundImage.setImageResource(com.belsatec.player.R.drawable.img_trial);
        }
        activeConnView.setText(activeCons);
        createdAtView.setText(createdAt);
        expiryDateView.setText(expiryDate);
        maxConnectionsView.setText(maxConnections);

        // The whole days, term, connections and message section depends on daysBigView; if that
        // view is missing from the layout, none of it is updated.
        if (daysBigView != null) {
            long expiryMs = parseDateMillis(expiryDate);
            long createdMs = parseDateMillis(createdAt);

            long now = System.currentTimeMillis();
            // A missing or unparseable expiry date gives 0 and counts as unlimited, so the
            // sub-text, the progress bar and the end date are hidden.
            boolean unlimited = expiryMs <= 0;
            boolean expired = !unlimited && expiryMs <= now;

            if (unlimited) {
                daysBigView.setText(getString(R.string.acct_unlimited));
                if (daysSubView != null) daysSubView.setVisibility(View.GONE);
                if (termProgress != null) termProgress.setVisibility(View.GONE);
                if (termEndView != null) termEndView.setVisibility(View.GONE);
            } else {
                // Rounds partial days up: 36 hours left is 1.5 days, shown as 2. A past expiry
                // gives a value <= 0 and shows the expired text instead.
                long daysLeft = (long) Math.ceil((expiryMs - now) / (double) 86_400_000L);
                if (daysLeft <= 0) {
                    daysBigView.setText(getString(R.string.acct_expired_now));
                    if (daysSubView != null) daysSubView.setVisibility(View.GONE);
                } else {
                    daysBigView.setText(getResources().getQuantityString(R.plurals.acct_days_left, (int) daysLeft, (int) daysLeft));
                    if (daysSubView != null) daysSubView.setVisibility(View.VISIBLE);
                }
                if (termProgress != null) {
                    termProgress.setVisibility(View.VISIBLE);
                    int pct = 100;
                    // Elapsed share of the term: created on day 0, expiring on day 30, now day 12
                    // gives 1200/30 = 40. With no valid creation date, or one not before the
                    // expiry, the bar stays full at 100.
                    if (createdMs > 0 && expiryMs > createdMs) {
                        pct = (int) (((now - createdMs) * 100L) / (expiryMs - createdMs));
                    }
                    // Clamped because "now" can fall before the creation date (negative) or after
                    // the expiry (over 100).
                    termProgress.setProgress(Math.max(0, Math.min(100, pct)));
                }
                if (termEndView != null) {
                    termEndView.setVisibility(View.VISIBLE);
                    termEndView.setText(formatDate(expiryDate));
                }
            }
            if (termEndLabel != null) termEndLabel.setVisibility(unlimited ? View.GONE : View.VISIBLE);

            // Checks only that the raw string is non-blank, not that it parses; an unparseable
            // date is shown as trimmed raw text by formatDate. INVISIBLE keeps the layout space.
            boolean hasStart = createdAt != null && !createdAt.trim().isEmpty();
            if (termStartView != null) {
                termStartView.setVisibility(hasStart ? View.VISIBLE : View.INVISIBLE);
                if (hasStart) termStartView.setText(formatDate(createdAt));
            }
            if (termStartLabel != null) termStartLabel.setVisibility(hasStart ? View.VISIBLE : View.INVISIBLE);

            // Overwrites the raw expiry text set a few lines above with the normalised form.
            if (expiryDateView != null) expiryDateView.setText(formatDate(expiryDate));

            int active = 0, max = 0;
            // Blank or non-numeric counts become 0 rather than throwing.
            try { active = (activeCons != null) ? Integer.parseInt(activeCons.trim()) : 0; } catch (Exception ignored) {}
            try { max = (maxConnections != null) ? Integer.parseInt(maxConnections.trim()) : 0; } catch (Exception ignored) {}
            if (connValueView != null) {
                // With a limit this shows, for example, "1 / 3"; without one, only the active
                // count, with negatives shown as 0.
                connValueView.setText(max > 0 ? (active + " / " + max) : String.valueOf(Math.max(active, 0)));
            }
            if (connProgress != null) {
                if (max > 0) {
                    connProgress.setVisibility(View.VISIBLE);
                    // Percentage of the limit in use: 1 of 3 gives 100/3 = 33. More active
                    // connections than the limit is clamped to 100.
                    connProgress.setProgress(Math.max(0, Math.min(100, (int) ((active * 100L) / max))));
                } else {
                    connProgress.setVisibility(View.GONE);
                }
            }

            if (planValueView != null) {
                boolean isTrialFlag = "1".equals(isTrial);
                planValueView.setText(getString(isTrialFlag ? R.string.account_trial : R.string.acct_plan_paid));
                String st = status == null ? "" : status.trim();
                // Green for an active paid plan, orange for an active trial, red otherwise. An
                // expiry date already in the past is red even when the status says Active.
                int planColor = ("Active".equalsIgnoreCase(st) && !expired)
                        ? (isTrialFlag ? ColorUtils.getColor(this, R.color.color_orange) : ColorUtils.getColor(this, R.color.palette_green_500))
                        : ColorUtils.getColor(this, R.color.red);
                planValueView.setTextColor(planColor);
            }

            String message = prefs.getString("message", "");
            // The message box is hidden when the "message" preference is missing or blank; the
            // text is shown trimmed.
            if (serverMsgLayout != null) {
                boolean hasMsg = message != null && !message.trim().isEmpty();
                serverMsgLayout.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
                if (hasMsg && serverMsgView != null) {
                    serverMsgView.setText(message.trim());
                }
            }
        }
    }

    /**
     * Parse order for parseDateMillis, e.g. "05-03-2024" or "March 05, 2024". The third pattern
     * has two spaces before the day. Locale.ENGLISH makes month names parse the same whatever the
     * device language.
     */
    public static final String[] DATE_FORMATS = {"dd-MM-yyyy", "MMMM dd, yyyy", "MMMM  dd, yyyy"};

    public static String formatDate(String raw) {
        long millis = parseDateMillis(raw);
        // Unparseable input is returned trimmed and null becomes "", so the views show what the
        // server sent rather than nothing.
        if (millis <= 0) return raw == null ? "" : raw.trim();
        // Normalises any accepted form, e.g. "March 05, 2024" becomes "05-03-2024".
        return new java.text.SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new java.util.Date(millis));
    }

    public final void setRefreshing(boolean isRefreshing) {
        // While refreshing, the label and spinner change, the button is dimmed to 75% and made
        // unclickable so a second click can't start another refresh; passing false restores all
        // four.
        refreshLabel.setText(isRefreshing ? R.string.acct_refreshing : R.string.account_refresh);
        refreshProgress.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
        refreshButton.setAlpha(isRefreshing ? 0.75f : 1.0f);
        refreshButton.setClickable(!isRefreshing);
    }

}
