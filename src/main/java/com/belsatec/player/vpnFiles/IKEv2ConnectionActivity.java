/*
 * Shows the state of one stored IKEv2 VPN profile and lets the viewer connect, disconnect or
 * switch to it. onCreate binds the views, loads the profile from Ikev2ProfileStore and calls
 * updateState, which maps Ikev2Manager.state to the connected flag and to one of three looks:
 * connected, connecting or disconnected. A connect request goes through onConnectClicked: an
 * internet check, a dialog if an OpenVPN or WireGuard tunnel is up, the VpnService permission
 * (request code 3), and finally connect(), which starts IkeV2Task mode 0 on a new thread. Status
 * broadcasts on "ikev2ConnectionState" reach statusReceiver only between onResume and onPause. The
 * connected and isConnecting flags, the profile and the "ikev2_connected_profile_name" preference
 * are shared by these methods; updateConnectionInfo compares that preference with the selected
 * profile to offer a switch.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eightbitlab.com.blurview.BlurAlgorithm;
import unnamed.ActivityClickListener;
import unnamed.ChooserConfigBuilder;
import unnamed.ColorUtils;
import unnamed.ClickHandler2;
import unnamed.CompatBlur;
import unnamed.AppUtils2;
import unnamed.DashboardFocusGroup;
import unnamed.DialogCancelListener;
import unnamed.Ikev2Manager;
import unnamed.ImageLoader;
import unnamed.VpnDatabaseProvider;
import unnamed.AppConfig;
import unnamed.LayoutHelper;
import unnamed.NetworkEventReceiver;
import unnamed.IkeV2Task;
import unnamed.Ikev2ProfileStore;
import unnamed.PlatformBlur;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.WireGuardManager;

/**
 * Screen state lives in public fields so that the listener and task objects built with this
 * activity can reach it.
 */
public class IKEv2ConnectionActivity extends FragmentActivity {

    /**
     * Only used as the base of the download concurrency limit in onResume, where 0 + 3 gives 3
     * parallel downloads.
     */
    public static final int DEFAULT_VALUE = 0;

    public TextView statusText;
    public Button connectButton;
    public View statusCircleBorder;
    public ImageView statusIcon;
    public TextView serverNameText;
    public View serverInfoCard;
    public TextView serverAddressText;
    /**
     * Bound to R.id.ipAddressText in onCreate.
     */
    public TextView detailText;
    
    // IKEv2 Profile Switching UI
    public View switchProfileCard;
    /**
     * Shows the recorded connected profile name while the switch card is visible.
     */
    public TextView connectedProfileText;

    /**
     * Read from prefsHolder in onCreate and again in each onResume, and written back in onStop;
     * while it is null, connect() only shows a toast.
     */
    public Ikev2Profile profile;
    /**
     * Its preferences and editor hold the "ikev2_connected_profile_name" key, which disconnect
     * clears and updateConnectionInfo reads.
     */
    public Ikev2ProfileStore prefsHolder;
    public DashboardFocusGroup focusGroup;
    public Ikev2Manager ikev2Manager;
    /**
     * Set only by updateState and disconnect; read by onConnectClicked to pick between disconnect
     * and connect, and by updateUi and updateConnectionInfo.
     */
    public boolean connected = false;
    /**
     * Set true by connect(); while true, updateState leaves the connecting texts in place when the
     * state is not yet "CONNECTED".
     */
    public boolean isConnecting = false;
    public View unsupportedNotice;
    public View appOnlyCard;
    public ImageView rootBgImage;
    public BlurView blurView;
    public RelativeLayout mainLayout;



    /**
     * When AppUtils2.loading is set (onResume fills it from isTvDevice), a key-down of Enter,
     * numpad Enter or D-pad centre clicks the focused view and consumes the event. EditText is
     * left out so text entry keeps its own Enter handling. Any other key, key-up, or no focused
     * view goes to the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                android.view.View focused = getCurrentFocus();
                if (focused != null && !(focused instanceof android.widget.EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Green look: the status ring stroke is 3 dp, truncated to whole pixels (density 2.0 gives 6
     * px, density 1.5 gives 4 px), the server card is shown and the button turns red with a 28 dp
     * corner radius. The ring is recoloured only when its background is a GradientDrawable. Each
     * call also starts a new IkeV2Task mode 1 thread, and both updateState and updateUi call this
     * method.
     */
    public final void showConnected() {
        int green = android.graphics.Color.parseColor("#4CAF50");
        int strokeWidthPx = (int)(3 * getResources().getDisplayMetrics().density);
        

        if (statusCircleBorder != null && statusCircleBorder.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeWidthPx, green);
        }
        if (statusIcon != null) { 
            statusIcon.setImageResource(R.drawable.ic_shield_check); 
            statusIcon.setColorFilter(green);
        }
        // On connect, IkeV2Task mode 1 runs on a background thread; connect() uses mode 0.
        new Thread(new IkeV2Task(this, 1)).start();
        if (statusText != null) statusText.setTextColor(green);
        if (serverInfoCard != null) serverInfoCard.setVisibility(View.VISIBLE);

        // Button states for disconnection
        if (connectButton != null) {
            android.graphics.drawable.GradientDrawable disconnectBg = new android.graphics.drawable.GradientDrawable();
            disconnectBg.setColor(android.graphics.Color.parseColor("#F44336")); // Red
            disconnectBg.setCornerRadius(28 * getResources().getDisplayMetrics().density);
            connectButton.setBackground(disconnectBg);
        }
    }

    /**
     * Amber look for a pending connect: the ring, icon, status text and button share the amber
     * colour, and the server card is hidden.
     */
    public final void showConnecting() {
        int amber = android.graphics.Color.parseColor("#FFC107");
        int strokeWidthPx = (int)(3 * getResources().getDisplayMetrics().density);
        
        if (statusCircleBorder != null && statusCircleBorder.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeWidthPx, amber);
        }
        if (statusIcon != null) { 
            statusIcon.setImageResource(R.drawable.ic_vpn_key); 
            statusIcon.setColorFilter(amber); 
        }
        if (statusText != null) statusText.setTextColor(amber);
        if (serverInfoCard != null) serverInfoCard.setVisibility(View.GONE);
        
        // Button states for connecting
        if (connectButton != null) {
            android.graphics.drawable.GradientDrawable connectingBg = new android.graphics.drawable.GradientDrawable();
            connectingBg.setColor(amber); // Amber
            connectingBg.setCornerRadius(28 * getResources().getDisplayMetrics().density);
            connectButton.setBackground(connectingBg);
        }
    }

    /**
     * Idle look: white icon and status text, grey ring, and a transparent button with a
     * translucent white outline of 1.5 dp (density 1.5 gives 2.25, truncated to 2 px).
     */
    public final void showDisconnected() {
        int gray = android.graphics.Color.parseColor("#555555");
        int strokeWidthPx = (int)(3 * getResources().getDisplayMetrics().density);
        
        if (statusCircleBorder != null && statusCircleBorder.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeWidthPx, gray);
        }
        if (statusIcon != null) { 
            statusIcon.setImageResource(R.drawable.ic_shield_off); 
            statusIcon.setColorFilter(android.graphics.Color.WHITE); 
        }
        if (statusText != null) statusText.setTextColor(android.graphics.Color.WHITE);
        if (serverInfoCard != null) serverInfoCard.setVisibility(View.GONE);
        
        // Button states for idle
        if (connectButton != null) {
            android.graphics.drawable.GradientDrawable idleBg = new android.graphics.drawable.GradientDrawable();
            idleBg.setColor(android.graphics.Color.TRANSPARENT); // Transparent
            idleBg.setStroke((int)(1.5f * getResources().getDisplayMetrics().density), android.graphics.Color.parseColor("#80FFFFFF")); // Translucent white stroke
            idleBg.setCornerRadius(28 * getResources().getDisplayMetrics().density);
            connectButton.setBackground(idleBg);
        }
    }

    /**
     * The manager state is cast to String, and any value other than "CONNECTED", null included,
     * counts as disconnected. In the connected branch updateConnectionInfo runs last, so its
     * switch text can replace the disconnect label set just before it.
     */
    public final void updateState() {
        String state = (String) ikev2Manager.state;
        if ("CONNECTED".equals(state)) {
            connected = true;
            showConnected();
            statusText.setText(getString(R.string.ikev2_connected));
            connectButton.setText(getString(R.string.ikev2_disconnect));
            updateConnectionInfo();
        } else {
            connected = false;
            // A connect still under way keeps its texts until its own result sets them.
            if (!isConnecting) {
                statusText.setText(getString(R.string.ikev2_disconnected));
                connectButton.setText(getString(R.string.ikev2_connect_now));
            }
            showDisconnected();
        }
    }


    /** Shows the connected or the idle look, after the state texts were set. */
    public final void updateUi() {
        // Picks only colours and icons; the status and button texts are left as they are.
        if (connected) {
            showConnected();
        } else {
            showDisconnected();
        }
    }

    /** Takes down the OpenVPN or WireGuard tunnel that is up, then connects this profile. */
    public final void reconnect() {
        // OpenVPN state is read through its static status. On teardown, the stored connected
        // server name and the connection table are cleared before the IKEv2 connect begins.
        if ("CONNECTED".equals(OpenVPNService.getStatus())) {
            OpenVPNThread.stop();
            // commit() writes synchronously, so the removal is stored before the tunnel switch
            // continues.
            getSharedPreferences("VPNPreference", MODE_PRIVATE).edit().remove("connected_server_name").commit();
            VpnDatabaseProvider.INSTANCE.get(this).database.connectionDao().clear();
        }
        // The WireGuard tunnel gets the same treatment, with its own preference file and table.
        if (WireGuardManager.isConnected()) {
            WireGuardManager.getInstance(this).disconnect();
            getSharedPreferences("WireGuardPreference", MODE_PRIVATE).edit().remove("wg_connected_profile_name").commit();
            VpnDatabaseProvider.INSTANCE.get(this).database.wireGuardDao().clear();
        }
        // VpnService.prepare returns null once the app already holds the VPN permission; otherwise
        // the system consent screen opens and the answer arrives in onActivityResult under code 3.
        Intent permIntent = VpnService.prepare(this);
        if (permIntent != null) {
            startActivityForResult(permIntent, 3);
        } else {
            connect();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VPN permission request
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) connect();
            else Toast.makeText(this, getString(R.string.ikev2_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ikev2_connection);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        // Blur is set up only when AppUtils2.loading is false; any exception during setup is
        // printed and the screen carries on without blur.
        if (!AppUtils2.loading) {
            try {
                blurView = findViewById(R.id.rl_settings);
                Drawable windowDecorView = getWindow().getDecorView().getBackground(); // Activity Background
                BlurAlgorithm algorithm;
                // API 31 and newer use PlatformBlur; older releases use CompatBlur.
                if (Build.VERSION.SDK_INT >= 31) {
                    algorithm = new PlatformBlur(4);
                } else {
                    algorithm = new CompatBlur(this);
                }
                BlurViewFacade blurViewSettings = blurView.setupWith(mainLayout, algorithm);

                blurViewSettings.setFrameClearDrawable(windowDecorView);

                blurViewSettings.setBlurRadius(AppUtils2.DEFAULT_TEXT_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig appConfig = AppConfig.provider.get(getApplicationContext());
        String rootBgImageUrl = appConfig.getBackgroundUrl();
        // An empty background URL leaves rootBgImage with its layout image.
        if (!rootBgImageUrl.isEmpty()) {
            ImageLoader.instance.with(this).load(rootBgImageUrl).into(rootBgImage);
        }

        statusText = findViewById(R.id.txtStatus);
        connectButton = findViewById(R.id.btnConnect);
        statusCircleBorder = findViewById(R.id.statusCircleBorder);
        statusIcon = findViewById(R.id.statusIcon);
        serverNameText = findViewById(R.id.serverName);
        serverInfoCard = findViewById(R.id.serverInfoCard);
        serverAddressText = findViewById(R.id.serverAddressText);
        detailText = findViewById(R.id.ipAddressText);
        switchProfileCard = findViewById(R.id.switchProfileCard);
        connectedProfileText = findViewById(R.id.connectedProfileText);

        unsupportedNotice = findViewById(R.id.unsupportedCard);
        TextView protocolBadge = findViewById(R.id.protocolBadge);

        // App-only mode toggle view references
        appOnlyCard = findViewById(R.id.appOnlyCard);
        SwitchCompat switchAppOnly = findViewById(R.id.switchAppOnly);
        TextView appOnlySubtitle = findViewById(R.id.appOnlySubtitle);

        // Hide app-only card (IKEv2 setup screen)
        if (appOnlyCard != null) appOnlyCard.setVisibility(View.GONE);

        prefsHolder = new Ikev2ProfileStore(this);
        profile = prefsHolder.getProfile();
        focusGroup = new DashboardFocusGroup(18);
        ikev2Manager = Ikev2Manager.getInstance(this);

        // Display profile data in UI cards
        if (profile != null && serverNameText != null) {
            String name = profile.getProfileName();
            if (name != null && !name.isEmpty()) {
                serverNameText.setText(name);
            }
        }
        if (profile != null && serverAddressText != null) {
            String server = profile.getServerAddress(); // Stored as IP or domain
            if (server != null && !server.isEmpty()) {
                // Show formatted address
                serverAddressText.setText(ChooserConfigBuilder.maskAddress(server));
            }
        }

        // If Android version < 11 — block
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (unsupportedNotice != null) unsupportedNotice.setVisibility(View.VISIBLE);
            connectButton.setEnabled(false);
            connectButton.setAlpha(0.5f);
        }

        // Runs before the listeners are attached, so the first look and texts match the manager
        // state.
        updateState();

        View backButton = findViewById(R.id.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(new ActivityClickListener(this, 0));
        }
        // The back and connect buttons get ActivityClickListener objects built with different
        // indexes, 0 and 1.
        connectButton.setOnClickListener(new ActivityClickListener(this, 1));

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        // In touch mode a view must be focusable in touch mode for requestFocus to take effect, so
        // TV mode enables it before focusing the button.
        if (AppUtils2.loading) {
            connectButton.setFocusableInTouchMode(true);
        }
        connectButton.requestFocus();

    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume, so status broadcasts are handled only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    /**
     * Built as a field initializer, so it exists before onResume registers it.
     */
    public final NetworkEventReceiver statusReceiver = new NetworkEventReceiver(5, this);

    /**
     * The profile is re-read here because it may have been switched elsewhere. The one-time
     * download and theme setup runs only while AppUtils2.fetch is null. The system bars are then
     * hidden, with sticky immersive mode in TV mode and plain immersive mode otherwise.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("ikev2ConnectionState"));
        // Reload profile (it may have been switched elsewhere)
        profile = prefsHolder.getProfile();
        if (serverNameText != null && profile != null) {
            String name = profile.getProfileName();
            if (name != null && !name.isEmpty()) {
                serverNameText.setText(name);
            }
        }
        if (profile != null && serverAddressText != null) {
            String server = profile.getServerAddress();
            if (server != null && !server.isEmpty()) {
                serverAddressText.setText(ChooserConfigBuilder.maskAddress(server));
            }
        }
        updateState();
        updateConnectionInfo();
        if (AppUtils2.fetch == null) { // Start Download Service if Already Not Running,
            // The TV flag is set here and read by dispatchKeyEvent and by later onCreate calls.
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            FetchConfiguration.Builder fetchConfiguration = new FetchConfiguration.Builder(this)
                    .enableLogging(true).setDownloadConcurrentLimit(DEFAULT_VALUE + 3);
            // A 3-download concurrency limit with logging, wrapped by StringUtils.withTimeout with
            // 1000 ms.
            FetchConfiguration appliedTimeOut = StringUtils.withTimeout(fetchConfiguration, 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(appliedTimeOut);

            int[] themeArray = new int[]{
                    getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getInt("themeType", 0)
            };

            // themeType 0 follows the system, 1 forces light and reads "lightImage", and any other
            // value forces dark and reads "darkImage"; both image keys default to "default".
            if (themeArray[0] == 0) {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else if (themeArray[0] == 1) {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            } else {
                ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            }
            // The background is applied again because the theme and AppUtils2.selectedCategory may
            // have just changed.
            LayoutHelper.applyBackground(mainLayout);
        }

        ((RelativeLayout)findViewById(R.id.main_layout)).setSystemUiVisibility(
                AppUtils2.loading ? (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LOW_PROFILE
                ) : (
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LOW_PROFILE
                )
        );
    }

    @Override
    public final void onStop() {
        // Saves the profile in memory so the next onCreate or onResume reads the same selection.
        if (profile != null) prefsHolder.saveProfile(profile);
        super.onStop();
    }

    /**
     * Any exception from the manager or the preference write ends in a toast with its message, and
     * the remaining UI steps are skipped.
     */
    public final void disconnect() {
        try {
            ikev2Manager.disconnect();
            // Clear connected profile tracking
            SharedPreferences.Editor editor = prefsHolder.editor;
            // The recorded connected profile name is cleared, so updateConnectionInfo then hides
            // the switch card.
            editor.remove("ikev2_connected_profile_name");
            editor.commit();
            // connected is cleared before updateConnectionInfo runs, so the switch card is hidden
            // by the connected check as well.
            connected = false;
            statusText.setText(getString(R.string.ikev2_disconnected));
            connectButton.setText(getString(R.string.ikev2_connect_now));
            showDisconnected();
            updateConnectionInfo();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.vpn_error_generic, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While connected, a press disconnects. Otherwise the checks run in a fixed order: internet,
     * then OpenVPN, then WireGuard, then permission. The first check that fails stops the attempt,
     * either with a toast or with the disconnect-other dialog.
     */
    public final void onConnectClicked() {
        if (connected) {
            disconnect();
        } else {
            // Check internet connectivity first
            if (!DashboardFocusGroup.isInternetAvailable(this)) {
                Toast.makeText(this, getString(R.string.vpn_no_internet_short), Toast.LENGTH_SHORT).show();
                return;
            }

            // Mutual exclusion: check OpenVPN first
            new OpenVPNService();
            // true marks an OpenVPN tunnel and false (below) a WireGuard tunnel when calling the
            // dialog.
            if ("CONNECTED".equals(OpenVPNService.getStatus())) {
                showDisconnectOtherDialog(true);
                return;
            }

            // Check WireGuard
            if (WireGuardManager.isConnected()) {
                showDisconnectOtherDialog(false);
                return;
            }

            Intent permIntent = VpnService.prepare(this);
            if (permIntent != null) {
                startActivityForResult(permIntent, 3);
            } else {
                connect();
            }
        }
    }

    /**
     * The dialog fills 95% of each screen dimension, truncated (1920 x 1080 px gives 1824 x 1026).
     * It cannot be dismissed by back or an outside touch, so the Yes handler (ClickHandler2, index
     * 8) or the No handler (DialogCancelListener) must close it.
     */
    public final void showDisconnectOtherDialog(boolean isOpenVpnConnected) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call is skipped
        // then.
        if (isFinishing() || isDestroyed())
            return;
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.playera_add_alert_box);
        int desiredWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int desiredHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(desiredWidth, desiredHeight);
        }
        dialog.setCancelable(false);
        TextView tvDesc = dialog.findViewById(R.id.tv_description);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        tvDesc.setText(R.string.ikev2_disconnect_other_first);
        dialog.show();
        btnYes.setOnClickListener(new ClickHandler2(8, this, dialog));
        btnNo.setOnClickListener(new DialogCancelListener(dialog, 1));
    }

    /**
     * Requires a profile. The connecting texts and look are set on the UI thread before the
     * background task starts.
     */
    public final void connect() {
        if (profile == null) {
            Toast.makeText(this, getString(R.string.ikev2_no_profile), Toast.LENGTH_SHORT).show();
            return;
        }
        statusText.setText(getString(R.string.ikev2_connecting));
        showConnecting();
        connectButton.setText(getString(R.string.connecting));
        // Set before the thread starts, so a state update that arrives while the task runs keeps
        // the connecting texts.
        isConnecting = true;
        new Thread(new IkeV2Task(this, 0)).start();
    }

    /**
     * Needs both the switch card and its text view; without them nothing changes.
     */
    public final void updateConnectionInfo() {
        if (switchProfileCard == null || connectedProfileText == null)
            return;

        SharedPreferences preferences = prefsHolder.preferences;
        String connectedProfile = preferences.getString("ikev2_connected_profile_name", "");
        // With no profile the selected name is empty, which keeps the card hidden.
        String currentName = profile != null ? profile.getProfileName() : "";

        // Show switch ONLY if:
        // 1. We are connected
        // 2. We have a recorded connected name (not null/empty)
        // 3. We have a current selected name (not null/empty)
        // 4. The names are different
        if (connected && connectedProfile != null && !connectedProfile.isEmpty() && 
            currentName != null && !currentName.isEmpty() && !connectedProfile.equals(currentName)) {
            
            // For example, connected to "Home" with "Office" selected: the card shows "Home" and
            // the button offers a switch to "Office". With the same name on both sides, or with
            // either name empty, the card is hidden.
            switchProfileCard.setVisibility(View.VISIBLE);
            connectedProfileText.setText(getString(R.string.ikev2_connected_to, connectedProfile));
            connectButton.setText(getString(R.string.ikev2_switch_profile, currentName));
        } else {
            switchProfileCard.setVisibility(View.GONE);
        }
    }
}
