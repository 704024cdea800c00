package com.belsatec.player.Activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.belsatec.player.GetterSetter.RecentUser;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ConfigFactory;
import unnamed.ClickHandler2;
import unnamed.PlayerHelper;
import unnamed.ViewClickListener;
import unnamed.AppConfig;
import unnamed.ColorUtils;
import unnamed.AppUtils2;
import unnamed.AppConstants;
import unnamed.MultiTaskRunnable;
import unnamed.LayoutHelper;
import unnamed.AppUtils4;
import unnamed.LoginErrorClassifier;
import unnamed.ImageLoader;
import unnamed.Utf8StringRequest;
import unnamed.ActionClickListener;
import unnamed.DelayedAction;
import unnamed.ScrollIndicatorListener;
import unnamed.DatabaseHolder;
import unnamed.EditorActionHandler;
import unnamed.StringUtils;
import unnamed.ScrollChangedListener;
import unnamed.DatabaseHelper2;
import unnamed.LoginResponseListener2;
import unnamed.UsernameLoginErrorListener;
import unnamed.ActivationCodeListener;
import unnamed.ButtonClickListener;
import unnamed.ThemeManager;
import unnamed.LoginTryNextErrorListener;
import unnamed.LoginErrorListener;
import unnamed.LoginResponseHandler;
import unnamed.ImageRequest;

public class LoginUsernamePasswordActivity extends BaseActivity{

    public static final int classInitMarker = 0;
    /**
     * Starts on Submit; selectTab replaces it with the active tab's submit button.
     */
    public int defaultFocusId = R.id.rl_bt_submit;
    public EditText activeCodeInput;
    public EditText usernameField;
    public EditText passwordInput;
    public Button submitButton;
    public Button submitCodeButton;
    public Button refreshButton;
    public Button vpnButton;

    public RelativeLayout activationCodeLayout;
    public RelativeLayout userLoginLayout;
    public ProgressBar progressBar;
    public ImageView activeCodeSelector;
    public ImageView userLoginSelector;

    public LinearLayout activeCodePanel;
    public LinearLayout userLoginPanel;
    public LinearLayout methodSwitchLayout;
    public TextView activeCodeText;
    public TextView userLoginText;

    public RelativeLayout mainLayout;
    public ImageView rootBgImage;
    public ImageView logoImage;
    public String decodedValue = "";
    /**
     * Null means no block page has been captured for the current login attempt.
     */
    public String blockedPageHtml = null;
    public String profileName = null;

    /**
     * If the user has at least one saved account, the launcher lands on the
     * saved-accounts (AllUsersListActivity) list; otherwise it falls through to
     * the normal sign-in activity.
     *
     * Returns the intent to start: AllUsersListActivity if there is >=1 saved
     * user (DatabaseHelper2#getUsers), else this Login activity.
     */
    public static Intent resolveStartIntent(Activity from) {
        // Any database failure is logged and falls through to the sign-in screen.
        try {
            DatabaseHelper2 db = new DatabaseHelper2(from);
            if (!db.getUsers().isEmpty()) {
                return new Intent(from, AllUsersListActivity.class);
            }
        } catch (Throwable t) {
            Log.w("LoginUserPass", "saved-account lookup failed: " + t.getMessage());
        }
        return new Intent(from, LoginUsernamePasswordActivity.class);
    }

    /**
     * Replace the full initial stack with the correct first screen.
     */
    public static void openLogin(Activity from) {
        // The next activity is started before finishAffinity, so the task is not left empty.
        from.startActivity(resolveStartIntent(from));
        from.finishAffinity();       // <— clear the entire task stack
    }

    /**
     * Formats a unix timestamp (seconds) as e.g. "January 05, 2025".
     */
    public static String formatDate(LoginUsernamePasswordActivity activity, long seconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The multiplication is done in long; 1,700,000,000 s becomes 1,700,000,000,000 ms, which
        // would overflow an int.
        calendar.setTimeInMillis(seconds * 1000L);
        return DateFormat.format("MMMM dd, yyyy", calendar).toString();
    }

    /**
     * Stores the signed-in account in the saved-accounts list.
     */
    public static void saveRecentUser(LoginUsernamePasswordActivity activity, String username, String password) {
        // A failure here is only logged and does not interrupt the login that is under way.
        try {
            new DatabaseHelper2(activity).addUser(new RecentUser(activity.profileName, username, password));
        } catch (Throwable t) {
            Log.w("LoginUserPass", "could not save account to the sign-in list: " + t.getMessage());
        }
    }

    /**
     * Shows the message for a refused login; the wording depends on whether
     * an activation code or username/password was used.
     */
    public static void showLoginError(LoginUsernamePasswordActivity activity, int code, boolean activationCode) {
        int messageId;
        // The message is chosen by StringUtils.ordinalOf(code), while the log name below is chosen
        // by the raw code. An unlisted value gets the invalid-credentials message and the log name
        // "null".
        switch (StringUtils.ordinalOf(code)) {
            case 2:
                messageId = activationCode ? R.string.error_auth_code_banned : R.string.error_account_banned;
                break;
            case 3:
                messageId = activationCode ? R.string.error_auth_code_disabled : R.string.error_account_disabled;
                break;
            case 4:
                messageId = R.string.error_account_expired;
                break;
            case 5:
                messageId = R.string.error_account_inactive;
                break;
            default:
                messageId = activationCode ? R.string.error_auth_invalid_login_details
                        : R.string.error_auth_invalid_credentials;
                break;
        }
        String codeName;
        switch (code) {
            case 1:
                codeName = "NONE";
                break;
            case 2:
                codeName = "INVALID_CREDENTIALS";
                break;
            case 3:
                codeName = "ACCOUNT_BANNED";
                break;
            case 4:
                codeName = "ACCOUNT_DISABLED";
                break;
            case 5:
                codeName = "ACCOUNT_EXPIRED";
                break;
            case 6:
                codeName = "ACCOUNT_INACTIVE";
                break;
            default:
                codeName = "null";
                break;
        }
        Log.w("LoginUserPass", "login refused: " + codeName + (activationCode ? " (activation code)" : ""));
        Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_LONG).show();
        // The null check allows this to run when progressBar has not been assigned.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only active while AppUtils2.loading is true; onResume sets it only on the first run,
        // when fetch is still null. EditText is excluded so that ENTER inside a field reaches its
        // editor-action listener. Returning true consumes the key so no second click follows.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // ENTER / numpad ENTER / D-pad CENTER — click the focused button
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

    public TextView savedUsersCount;
    public View savedUsersButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_username_password);

        logoImage = findViewById(R.id.iv_logo);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        rootBgImage = findViewById(R.id.rootBgImage);

        ConfigFactory configFactory = AppConfig.provider;
        AppConfig appConfig = configFactory.get(getApplicationContext());
        if (!appConfig.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(LoginUsernamePasswordActivity.this)
                    .load(appConfig.getBackgroundUrl())
                    .into(rootBgImage);
        }

        // Load the operator logo from the server; the bundled drawable is the
        // placeholder, the error image and the fallback.
        if (!appConfig.getLogoUrl().isEmpty()) {
            ImageRequest logoRequest = ImageLoader.instance.with(LoginUsernamePasswordActivity.this)
                    .load(appConfig.getLogoUrl());
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }

        activeCodeInput = findViewById(R.id.rl_activeCode);
        usernameField = findViewById(R.id.rl_email);
        passwordInput = findViewById(R.id.rl_remember_me);
        submitButton = findViewById(R.id.rl_bt_submit);
        submitCodeButton = findViewById(R.id.rl_bt_submit_code);
        activationCodeLayout = findViewById(R.id.activation_code);
        userLoginLayout = findViewById(R.id.user_login);
        activeCodeSelector = findViewById(R.id.activeCodeSelection);
        userLoginSelector = findViewById(R.id.userLoginSelection);
        methodSwitchLayout = findViewById(R.id.methodSwitchLayout);
        activeCodeText = findViewById(R.id.activeCodeText);
        userLoginText = findViewById(R.id.userLoginText);
        // On screens narrower than 900dp give the card column more room than
        // the logo column.
        View logoColumn = findViewById(R.id.loginLogoColumn);
        View cardColumn = findViewById(R.id.loginCardColumn);
        if (logoColumn != null && cardColumn != null
                && getResources().getConfiguration().screenWidthDp < 900
                && logoColumn.getLayoutParams() instanceof LinearLayout.LayoutParams
                && cardColumn.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) logoColumn.getLayoutParams();
            llp.weight = 0.4f;
            logoColumn.setLayoutParams(llp);
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) cardColumn.getLayoutParams();
            clp.weight = 0.6f;
            cardColumn.setLayoutParams(clp);
        }
        // The tab-label setup posted here needs API 26.
        if (activeCodeText != null && userLoginText != null && Build.VERSION.SDK_INT >= 26) {
            // Both tab labels go to one posted task, so it runs after the first layout pass.
            activeCodeText.post(new MultiTaskRunnable(20, activeCodeText, userLoginText));
        }

        activeCodePanel = findViewById(R.id.activeCodeLayout);
        userLoginPanel = findViewById(R.id.userLoginLayout);

        TextView macAddress = findViewById(R.id.macAddress);
        macAddress.setText(AppUtils2.getDeviceId(LoginUsernamePasswordActivity.this));

        SharedPreferences authPrefs = configFactory.get(LoginUsernamePasswordActivity.this).prefs;
        boolean showActivationCode = authPrefs.getBoolean("auth_show_activation_code", true);
        boolean showUsernamePassword = authPrefs.getBoolean("auth_show_username_password", true);
        if (!showActivationCode) {
            activationCodeLayout.setVisibility(View.GONE);
        }
        if (!showUsernamePassword) {
            userLoginLayout.setVisibility(View.GONE);
        }
        // The tab switcher appears only when switching is allowed and both methods are enabled.
        if (!authPrefs.getBoolean("auth_allow_method_switch", true) || (!showActivationCode || !showUsernamePassword)) {
            methodSwitchLayout.setVisibility(View.GONE);
        }
        refreshButton = findViewById(R.id.rl_bt_refresh);
        vpnButton = findViewById(R.id.rl_bt_vpn);

        PlayerHelper.getInstance(LoginUsernamePasswordActivity.this).getClass();
        // The VPN button is always shown.
        vpnButton.setVisibility(View.VISIBLE);

        savedUsersButton = findViewById(R.id.rl_bt_saved_users);
        savedUsersCount  = findViewById(R.id.txtSavedUsersCount);
        if (savedUsersButton != null) {
            savedUsersButton.setOnClickListener(new ViewClickListener(10, this));
        }
        // This must follow the VPN visibility change above, because the focus chain it rebuilds
        // reads that visibility.
        updateSavedUsersCount();

        // Password show / hide toggle; the password starts hidden and the
        // listener flips this state on each tap.
        ImageView btnTogglePassword = findViewById(R.id.btnTogglePassword);
        if (btnTogglePassword != null) {
            // The single-element array is the visibility state shared with the listener, starting
            // hidden.
            final boolean[] passwordVisible = { false };
            btnTogglePassword.setOnClickListener(new ActionClickListener(this, passwordVisible, btnTogglePassword, 1));
        }

        if (showActivationCode && !showUsernamePassword) {
            selectTab(activationCodeLayout);
            activeCodeInput.requestFocus();
        } else if (showUsernamePassword && !showActivationCode) {
            selectTab(userLoginLayout);
            usernameField.requestFocus();
        } else {
            // Any value other than "activation_code", including empty or missing, opens the
            // username/password tab. This branch also runs when both methods are disabled.
            String primaryMethod = authPrefs.getString("auth_primary_method", "");
            if ( primaryMethod == null) primaryMethod = "";
            if (primaryMethod.equals("activation_code")) {
                selectTab(activationCodeLayout);
                activeCodeInput.requestFocus();
            } else {
                selectTab(userLoginLayout);
                usernameField.requestFocus();
            }
        }
        progressBar = findViewById(R.id.progressBar);

        usernameField.setOnEditorActionListener(new EditorActionHandler(this,0));
        passwordInput.setOnEditorActionListener(new EditorActionHandler(this,1));
        activeCodeInput.setOnEditorActionListener(new EditorActionHandler(this,2));

        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            String prefillUsername = launchIntent.getStringExtra("prefill_username");
            String prefillPassword = launchIntent.getStringExtra("prefill_password");
            profileName = launchIntent.getStringExtra("prefill_profile_name");
            // Prefill happens only when both username and password extras are non-empty.
            // profileName is read regardless and stays null without the extra. saveRecentUser
            // stores it as it stands.
            if (!TextUtils.isEmpty(prefillUsername) && !TextUtils.isEmpty(prefillPassword)) {
                if (usernameField != null) usernameField.setText(prefillUsername);
                if (passwordInput != null) passwordInput.setText(prefillPassword);
                if (launchIntent.getBooleanExtra("auto_submit", false) && usernameField != null) {
                    // Post so the views finish attaching before submit fires.
                    usernameField.post(new DelayedAction(this,2));
                }
            }
        }

        submitButton.setOnClickListener(new ButtonClickListener(this,0));

        submitCodeButton.setOnClickListener(new ButtonClickListener(this,1));
        activationCodeLayout.setOnClickListener(new ButtonClickListener(this,2));
        userLoginLayout.setOnClickListener(new ButtonClickListener(this,3));
        refreshButton.setOnClickListener(new ButtonClickListener(this,4));
        vpnButton.setOnClickListener(new ButtonClickListener(this,5));

        // ── Scroll indicator for the login form ──
        ScrollView loginScrollView = (ScrollView) findViewById(R.id.loginScrollView);
        View scrollIndicator = findViewById(R.id.scrollIndicator);

        if (loginScrollView != null && scrollIndicator != null) {
            loginScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScrollIndicatorListener(1, loginScrollView, scrollIndicator));
            loginScrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new ScrollChangedListener(loginScrollView, scrollIndicator));

            scrollIndicator.setOnClickListener(new ClickHandler2(9, loginScrollView, scrollIndicator));
        }

        ImageView logo = logoImage;

        // Scale runs 0.9 → 1 in 1000 ms, then reverses, so one full pulse takes 2 s and repeats
        // indefinitely.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(logo, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(logo, "scaleY", 0.9f, 1f);

        scaleX.setDuration(1000);
        scaleY.setDuration(1000);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);

        set.start();

        // ------------------ STATUS BAR ------------------
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
        // ------------------------------------------------

        // Let the form's child views take focus before the scroll view itself.
        ScrollView scrollTouchView = (ScrollView) findViewById(R.id.loginScrollView);
        if (scrollTouchView != null) {
            scrollTouchView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        String localKey = AppConstants.key;
        decodedValue = AppUtils4.decrypt("9xH7Vlcw2lccHufAa6dmJ13WZoUFIn/FJ1nzyL1W6+e65XNg64zYHofUDLDwfIAk");
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateSavedUsersCount();
        // The fetch instance, theme and background run once per process while AppUtils2.fetch is
        // null. Later resumes only refresh the count and the system UI flags.
        if(AppUtils2.fetch==null) {
            AppUtils2.loading= AppUtils2.isTvDevice(this);
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Theme mode 1 selects setNightMode(2) and the "darkImage" preference. Any other mode
            // selects 1 and "lightImage". Both preferences default to "default".
            if (AppConfig.provider.get(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }

            LayoutHelper.applyBackground(mainLayout);
        }
        RelativeLayout recentLayout = findViewById(R.id.main_layout);
        // When AppUtils2.loading is true the sticky immersive mode is used; otherwise the plain
        // immersive flag is used.
        recentLayout.setSystemUiVisibility(AppUtils2.loading ?
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE :
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Look up how many saved accounts exist and toggle the saved-accounts
     * button's visibility accordingly. No-op when the layout has no
     * saved-users button.
     *
     * Also rewires the d-pad focus chain, which depends on which buttons are
     * visible — see {@link #updateFocusLinks()}.
     */
    public final void updateSavedUsersCount() {
        // A database failure counts as zero saved accounts, which hides the button.
        if (savedUsersButton == null) return;
        int n = 0;
        try {
            DatabaseHelper2 db = new DatabaseHelper2(this);
            n = db.getUsers().size();
        } catch (Throwable ignore) {}
        savedUsersButton.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        if (savedUsersCount != null) savedUsersCount.setText(String.valueOf(n));
        // Update d-pad links whenever the saved-users button shows/hides.
        updateFocusLinks();
    }

    /**
     * Rebuild the d-pad focus chain based on which buttons are currently
     * visible. Submit / Submit-Code link down to the Saved button, or to
     * VPN/Refresh when it is hidden; Refresh and VPN link up to the Saved
     * button when shown, else to the active form button.
     *
     * Safe to call multiple times — sets the same links each time.
     */
    public final void updateFocusLinks() {
        if (submitButton == null || submitCodeButton == null
            || refreshButton == null || vpnButton == null) return;

        boolean savedShown = savedUsersButton != null
                && savedUsersButton.getVisibility() == View.VISIBLE;
        boolean vpnShown   = vpnButton.getVisibility() == View.VISIBLE;

        // Bottom-row destination when moving down from the Saved button (or
        // from the form when Saved is hidden): VPN if shown, else Refresh.
        int topDest  = vpnShown ? R.id.rl_bt_vpn : R.id.rl_bt_refresh;
        int fromForm = savedShown ? R.id.rl_bt_saved_users : defaultFocusId;
        int bottomBtn = savedShown ? R.id.rl_bt_saved_users : topDest;

        // Submit / Submit-Code → down to bottom button (Saved if present).
        submitButton.setNextFocusDownId(bottomBtn);
        submitCodeButton.setNextFocusDownId(bottomBtn);

        // Saved button itself: up to form focus, down to the bottom row,
        // left/right to itself.
        if (savedShown) {
            savedUsersButton.setNextFocusUpId(defaultFocusId);
            savedUsersButton.setNextFocusDownId(topDest);
            // Pointing left and right at itself keeps horizontal d-pad presses on the Saved
            // button.
            savedUsersButton.setNextFocusLeftId(R.id.rl_bt_saved_users);
            savedUsersButton.setNextFocusRightId(R.id.rl_bt_saved_users);
        }

        // Refresh (and VPN when shown) link up to Saved or the form button;
        // when VPN is hidden Refresh also links left to it.
        refreshButton.setNextFocusUpId(fromForm);
        if (vpnShown) {
            vpnButton.setNextFocusUpId(fromForm);
        } else {
            refreshButton.setNextFocusLeftId(fromForm);
        }
    }

    /**
     * Highlights the chosen tab and fades the other tab's panel to alpha 0 over 200 ms. A layout
     * that matches neither tab only resets focus to Submit.
     */
    public final void selectTab(RelativeLayout selected) {
        if (selected == activationCodeLayout) {
            userLoginPanel.animate().alpha(0f).setDuration(200).withEndAction(new DelayedAction(this,0)).start();
            userLoginSelector.setVisibility(View.GONE);
            activeCodeSelector.setVisibility(View.VISIBLE);
            activeCodeText.setTextColor(ColorUtils.getColor(this, R.color.login_tab_selected_text));
            userLoginText.setTextColor(ColorUtils.getColor(this, R.color.login_tab_unselected_text));
            // Both Refresh and VPN should jump up to the same form button (Submit Code)
            // when this tab is active. But if VPN is hidden, d-pad LEFT from Refresh
            // has nowhere to go — fall back to setting the LEFT link directly.
            boolean vpnShown = vpnButton.getVisibility() == View.VISIBLE;
            if (vpnShown) {
                vpnButton.setNextFocusUpId(R.id.rl_bt_submit_code);
            } else {
                refreshButton.setNextFocusLeftId(R.id.rl_bt_submit_code);
            }
            refreshButton.setNextFocusUpId(R.id.rl_bt_submit_code);
        } else if (selected == userLoginLayout) {
            activeCodePanel.animate().alpha(0f).setDuration(200).withEndAction(new DelayedAction(this,1)).start();
            activeCodeSelector.setVisibility(View.GONE);
            userLoginSelector.setVisibility(View.VISIBLE);
            userLoginText.setTextColor(ColorUtils.getColor(this, R.color.login_tab_selected_text));
            activeCodeText.setTextColor(ColorUtils.getColor(this, R.color.login_tab_unselected_text));
            boolean vpnShown = vpnButton.getVisibility() == View.VISIBLE;
            if (vpnShown) {
                vpnButton.setNextFocusUpId(R.id.rl_bt_submit);
            } else {
                refreshButton.setNextFocusLeftId(R.id.rl_bt_submit);
            }
            refreshButton.setNextFocusUpId(R.id.rl_bt_submit);
        }
        // This must be assigned before updateFocusLinks runs, because that call reads it. Its
        // Refresh/VPN up-links replace the ones set just above. Any layout other than the
        // activation-code tab maps to the Submit button.
        defaultFocusId= selected==activationCodeLayout ? R.id.rl_bt_submit_code:R.id.rl_bt_submit;
        // Re-derive the full chain so the saved-accounts button (if shown) keeps
        // pointing to whichever form button the user expects, not a stale one.
        updateFocusLinks();
    }

    public final void showBlockedPageDialog(String html) {
        // Nothing is shown for a null or blank page, or once the activity is finishing or
        // destroyed. A dialog on a dead window would throw.
        if (html == null || html.trim().isEmpty() || isFinishing() || isDestroyed()) return;
        try {
            // Render the blocked page in a scrollable WebView. JavaScript stays OFF
            // and all network loads are blocked, so only the already-downloaded
            // static markup is shown.
            WebView wv = new WebView(this);
            WebSettings s = wv.getSettings();
            // No JavaScript, no file/universal access of any kind.
            s.setJavaScriptEnabled(false);
            s.setAllowFileAccess(false);
            s.setAllowContentAccess(false);
            s.setAllowFileAccessFromFileURLs(false);
            s.setAllowUniversalAccessFromFileURLs(false);
            s.setBlockNetworkLoads(true);
            s.setLoadsImagesAutomatically(false);
            s.setSupportZoom(true);
            s.setBuiltInZoomControls(true);
            s.setDisplayZoomControls(false);
            wv.setVerticalScrollBarEnabled(true);
            wv.setHorizontalScrollBarEnabled(true);
            // Strip any <script>/<iframe> so nothing can execute or load remote
            // content (on top of the settings above).
            String safe = html
                    .replaceAll("(?is)<script[^>]*>.*?</script>", "")
                    .replaceAll("(?is)<script[^>]*/>",            "")
                    .replaceAll("(?is)<iframe[^>]*>.*?</iframe>", "")
                    .replaceAll("(?is)<iframe[^>]*/>",            "");
            // A null base URL gives the page no origin to resolve relative links against.
            wv.loadDataWithBaseURL(null, safe, "text/html", "UTF-8", null);

            // 16 dp in pixels. At density 2.0 this gives 32 px, and the hint gets 16 px below it.
            final int pad = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, 0);

            TextView hint = new TextView(this);
            hint.setText(getString(R.string.login_block_modal_hint));
            hint.setPadding(0, 0, 0, pad / 2);
            root.addView(hint);

            // Height 0 with weight 1 gives the WebView all the height left below the hint.
            root.addView(wv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.login_block_modal_title))
                    .setView(root)
                    .setPositiveButton(getString(R.string.login_block_modal_close), null)
                    .setCancelable(true)
                    .show();
        } catch (Throwable t) {
            t.getMessage();
            int debugLevel = Application.debugLevel;
        }
    }

    /**
     * Validates the trimmed code before any network call. The empty check comes first, then the
     * length check.
     */
    public final void submitActivationCode() {
        String activeCode = StringUtils.getTrimmedText(activeCodeInput);

        ConfigFactory configFactory = AppConfig.provider;
        int activationCodeLength = configFactory.get(LoginUsernamePasswordActivity.this)
                .prefs.getInt("auth_code_length", 0);

        if (activeCode.isEmpty()) {
            Toast.makeText(LoginUsernamePasswordActivity.this, getString(R.string.error_auth_empty_activation_code), Toast.LENGTH_SHORT).show();
            return;
        }

        // A configured length of 0 or less disables the length check. With a length of 8,
        // "1234567" is rejected with a toast and a field error.
        if (activationCodeLength > 0 && activeCode.length() != activationCodeLength) {
            Toast.makeText(
                    LoginUsernamePasswordActivity.this,
                    getString(R.string.error_auth_code_length, activationCodeLength),
                    Toast.LENGTH_SHORT
            ).show();
            activeCodeInput.setError(getString(R.string.error_auth_code_length_short, activationCodeLength));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        AppConfig configCode = configFactory.get(LoginUsernamePasswordActivity.this);
        String baseUrl = configCode.getBaseUrl();
        // The spinner is already visible at this point, so this path has to hide it again.
        if (baseUrl.isEmpty()) {
            Toast.makeText(
                    LoginUsernamePasswordActivity.this,
                    getString(R.string.error_auth_server_config),
                    Toast.LENGTH_LONG
            ).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        long appStart = System.currentTimeMillis();

        String url = baseUrl.concat("/player_api.php?action=getactivecodepass");

        // The code is not in the URL; it is handed to ActivationCodeListener along with the start
        // time.
        Utf8StringRequest request = new Utf8StringRequest(
                Request.Method.GET,
                url,
                new ActivationCodeListener(this,activeCode,appStart),
                new LoginErrorListener(this,appStart)
        );
        request.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                1.0f
        ));

        DatabaseHolder.getInstance(getApplicationContext()).addRequest(request);
    }



    /**
     * Both fields are trimmed first, so a whitespace-only username or password counts as empty.
     */
    public final void submitUsernamePassword() {
        String username = StringUtils.getTrimmedText(usernameField);
        String password = StringUtils.getTrimmedText(passwordInput);
        if (username.isEmpty()) {
            Toast.makeText(
                    LoginUsernamePasswordActivity.this,
                    getString(R.string.error_auth_empty_username),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(
                    LoginUsernamePasswordActivity.this,
                    getString(R.string.error_auth_empty_password),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        long appStart = System.currentTimeMillis();

        ConfigFactory configFactory = AppConfig.provider;
        AppConfig configSubmit = configFactory.get(LoginUsernamePasswordActivity.this);
        String baseUrl = configSubmit.getBaseUrl();
        Utf8StringRequest stringRequest = new Utf8StringRequest(
                Request.Method.GET,
                StringUtils.concatArgs(new StringBuilder().append(baseUrl).append("/player_api.php?username=").append(AppUtils2.urlEncode(username)),
                        "&password=", AppUtils2.urlEncode(password)),
                new LoginResponseListener2(LoginUsernamePasswordActivity.this,username, password),
                new UsernameLoginErrorListener(LoginUsernamePasswordActivity.this)
        );

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                1.0f
        ));

        DatabaseHolder.getInstance(getApplicationContext()).addRequest(stringRequest);
    }

    /**
     * True when a response body is an HTML document rather than JSON — the shape
     * a block/redirect page takes.
     */
    public static boolean isHtmlDocument(String body) {
        if (body == null) return false;
        String t = body.trim();
        if (t.length() < 2 || t.charAt(0) != '<') return false;
        String head = (t.length() > 30 ? t.substring(0, 30) : t).toLowerCase();
        return head.startsWith("<!doctype") || head.startsWith("<html")
                || head.startsWith("<meta") || head.startsWith("<head") || head.startsWith("<body");
    }

    /**
     * True when the HTML looks like an ISP/court block page — disclosure
     * notices, regulatory bodies, court orders — rather than a real login page.
     *
     * Latin phrases are matched case-insensitively; the non-Latin markers
     * (Arabic/Cyrillic/CJK/Korean) are matched against the raw html.
     */
    public static boolean isBlockedPage(String html) {
        // Texts shorter than 5 characters are never treated as block pages. A single substring hit
        // anywhere is enough, so short markers also match inside longer words.
        if (html == null || html.length() < 5) return false;
        String h = html.toLowerCase();
        String[] markers = {
            // English
            "court order", "blocked by isp", "restricted by", "blocked due to",
            "blocked at the request", "regulatory authority", "competent authority",
            "blocked by court", "this site has been blocked", "site has been restricted",
            // Spanish
            "bloqueado", "autoridad competente", "comunicado a esta operadora",
            "restringido por", "prohibido por", "operadora",
            // Italian
            "bloccato dall", "autorità competente", "ordinanza", "vietato dalla",
            "il sito è stato bloccato", "agcom",
            // French
            "bloqué par", "autorité compétente", "interdit par", "décision de justice", "ordonnance du",
            // German
            "gesperrt", "blockiert von", "behördlich", "gerichtsbeschluss", "anordnung der", "verboten durch",
            // Portuguese
            "bloqueado por", "ordem judicial", "ordem do tribunal", "por determinação",
            // Balkan / Eastern Europe / Albanian / Turkish
            "blokirano", "naredba suda", "zabranjeno", "blocat", "ordinul instanței",
            "interzis prin", "zablokowane", "wymóg sądu", "blokada", "zablokowana strona",
            "blokkolt", "tiltott tartalom", "bírósági végzés",
            "bllokuar", "vendim gjykate", "ndaluar",
            "engellendi", "yasaklandı", "mahkeme kararı", "btk tarafından", "engellenmiştir",
            // Dutch
            "geblokkeerd door", "gerechtelijke uitspraak"
        };
        for (String m : markers) if (h.contains(m)) return true;
        String[] rawMarkers = {
            "\u0645\u062d\u062c\u0648\u0628", "\u0645\u062d\u0638\u0648\u0631", "\u0628\u0623\u0645\u0631",
            "\u0437\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u043d\u043e",
            "\u043f\u043e \u0440\u0435\u0448\u0435\u043d\u0438\u044e",
            "\u0420\u043e\u0441\u043a\u043e\u043c\u043d\u0430\u0434\u0437\u043e\u0440",
            "\u0434\u043e\u0441\u0442\u0443\u043f \u0437\u0430\u043a\u0440\u044b\u0442",
            "\u5c01\u9501", "\u7981\u6b62\u8bbf\u95ee", "\u30d6\u30ed\u30c3\u30af", "\ucc28\ub2e8"
        };
        // These escaped markers are checked against the original text, not the lowercased copy.
        // Their letters must match case exactly.
        for (String m : rawMarkers) if (html.contains(m)) return true;
        return false;
    }

    /**
     * Walks a throwable and up to 8 nested causes.
     */
    public static void logCauseChain(Exception e) {
        // At most 8 throwables are visited in all, counting e itself. The cap also ends a cause
        // chain that loops back on itself.
        if (e == null) return;
        Throwable t = e;
        int depth = 0;
        while (t != null && depth < 8) {
            t.getMessage();
            t = t.getCause();
            depth++;
        }
    }

    /**
     * Map a Volley failure to a login-failure code via the shared
     * {@link LoginErrorClassifier}; 1 when there is no network response.
     */
    public static int mapErrorCode(VolleyError error) {
        // 1 covers failures with no HTTP response at all. A body that cannot be decoded is passed
        // to the classifier as null.
        if (error == null || error.networkResponse == null) return 1;
        String body = null;
        try {
            if (error.networkResponse.data != null) {
                body = new String(error.networkResponse.data, "UTF-8");
            }
        } catch (Exception ignored) { }
        return LoginErrorClassifier.classifyLoginError(
                error.networkResponse.statusCode,
                body);
    }

    /**
     * Builds the candidate list for one username/password login and starts with the first entry.
     * blockedPageHtml is cleared first so a block page captured on an earlier attempt is never
     * shown for this one.
     */
    public static void tryBaseUrls(LoginUsernamePasswordActivity activity, final String username, final String password) {
        activity.blockedPageHtml = null; // reset per login attempt
        ConfigFactory configFactory = AppConfig.provider;
        AppConfig cfg = configFactory.get(activity);
        SharedPreferences p = cfg.prefs;
        String candidatesCsv = p.getString("burl_candidates", "");
        if (candidatesCsv == null) candidatesCsv = "";
        // The stored base URL is used only when the candidate preference is missing or blank.
        if (candidatesCsv.trim().isEmpty()) candidatesCsv = cfg.getBaseUrl();

        ArrayList<String> urls = new ArrayList<>();
        // Entries may be separated by commas, semicolons or any whitespace, and repeated
        // separators give no empty entries. Trailing slashes are stripped and duplicates dropped
        // with the first position kept, so "a/, a ;b" yields [a, b].
        for (String raw : candidatesCsv.split("[,;\\s]+")) {
            String u = raw.trim();
            // strip trailing slashes so concat doesn't produce //player_api.php
            while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
            if (!u.isEmpty() && !urls.contains(u)) urls.add(u);
        }
        // Only reached when every entry was empty after trimming. The spinner is hidden here
        // because no request will be sent.
        if (urls.isEmpty()) {
            int debugLevel = Application.debugLevel;
            Toast.makeText(activity, activity.getString(R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        urls.size();
        urls.toString();
        int debugLevel = Application.debugLevel;
        activity.tryNextBaseUrl(urls, 0, username, password);
    }

    /**
     * Sends one login request to baseUrls[idx]. currentIdx is 1-based for display, so the third of
     * five candidates reports 3 of 5.
     */
    public final void tryNextBaseUrl(final ArrayList<String> baseUrls, final int idx,
                                final String username, final String password) {
        // Past the last candidate means every base URL was tried without a login. The captured
        // block page is shown if there is one. The dialog ignores a null or blank page, so it is
        // skipped when none was captured.
        if (idx >= baseUrls.size()) {
            baseUrls.size();
            int debugLevel = Application.debugLevel;
            Toast.makeText(LoginUsernamePasswordActivity.this,
                    getString(R.string.error_isp_blocked),
                    Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            // If we captured a block page from any candidate, show it on the screen.
            showBlockedPageDialog(blockedPageHtml);
            return;
        }
        final String baseUrl = baseUrls.get(idx);
        final int currentIdx  = idx + 1;
        final int totalUrls   = baseUrls.size();

        HashMap cache = AppUtils2.cache;
        String deviceParams = "";
        try {
            String appName = URLEncoder.encode(getString(R.string.app_name), "UTF-8");
            // The device id and encoded app name are appended to the query. If encoding fails, the
            // request is still sent without them.
            deviceParams = "&mac=" + AppUtils2.getDeviceId(this) + "&appname=" + appName;
        } catch (Exception ignored) {}

        final String url = baseUrl + "/player_api.php?username=" + AppUtils2.urlEncode(username)
                + "&password=" + AppUtils2.urlEncode(password) + deviceParams;

        // ─── Network diagnostics: inspect the active transport/state ───
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network active = cm.getActiveNetwork();
                    if (active != null) {
                        NetworkCapabilities nc = cm.getNetworkCapabilities(active);
                        if (nc != null) {
                            StringBuilder sb = new StringBuilder();
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))     sb.append("wifi ");
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) sb.append("cellular ");
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) sb.append("ethernet ");
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN))      sb.append("vpn ");
                            sb.append("validated=").append(
                                    nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                            sb.toString();
                        }
                    }
                } else {
                    @SuppressWarnings("deprecation")
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        ni.getTypeName();
                        ni.getSubtypeName();
                        ni.isConnected();
                    }
                }
            }
        } catch (Throwable nt) {
            "net-error: ".concat(nt.getClass().getSimpleName());
        }

        final long tStart = System.currentTimeMillis();
        int debugLevel = Application.debugLevel;
        // Single-element arrays let the response listener write back a code, name and body that
        // this method shares with it.
        final int[]      errCode   = {-1};
        final String[]   errName   = {"(unknown)"};
        final String[]   errBody   = {""};

        LoginResponseHandler responseListener =
                new LoginResponseHandler(this, tStart, currentIdx, totalUrls, errCode, errName, url, errBody, baseUrl, idx, baseUrls, username, password);

        LoginTryNextErrorListener errorListener =
                new LoginTryNextErrorListener(this, tStart, currentIdx, totalUrls, url, idx, baseUrl, baseUrls, username, password);

        Utf8StringRequest stringRequest = new Utf8StringRequest(
                Request.Method.GET,
                url,
                responseListener,
                errorListener
        );
        // The timeout is 6000 ms with one retry. Volley adds timeout × multiplier on each retry,
        // so the second attempt waits 12000 ms, about 18 s in all before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(stringRequest);
    }
}
