/*
 * Shows one WireGuard profile, received as intent extras, and connects or disconnects it. A
 * connect first offers to stop a running OpenVPN or IKEv2 tunnel, then asks for the system VPN
 * permission if needed, then runs WireGuardManager.connect on a worker thread. On success it
 * records the profile in SharedPreferences and in the WireGuard connections row, and clears the
 * other types' records. onCreate reads the connected flag once. Later state arrives as
 * "wgConnectionState" local broadcasts to statusReceiver, which is registered only between
 * onResume and onPause.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsatec.player.R;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import unnamed.ChooserConfigBuilder;
import unnamed.Ikev2Manager;
import unnamed.NetworkEventReceiver;
import unnamed.TaskRunnable2;
import unnamed.VpnDatabaseProvider;
import unnamed.WireGuardManager;

/**
 * Connects and disconnects one WireGuard profile through WireGuardManager, following the states
 * it broadcasts.
 */
public class WireGuardConnectionActivity extends FragmentActivity {
    public static final int zeroValue = 0;

    public String profileName;
    public String config;
    public String endpoint;
    public TextView statusText;
    public TextView detailText;
    public Button connectButton;
    public ImageView statusIcon;
    public boolean connected;
    public final NetworkEventReceiver statusReceiver = new NetworkEventReceiver(9, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the IKEv2 connection layout; only the badge, name and masked address are set
        // differently for WireGuard.
        setContentView(R.layout.activity_ikev2_connection);
        profileName = getIntent().getStringExtra("profile_name");
        config = getIntent().getStringExtra("profile_config");
        endpoint = getIntent().getStringExtra("profile_endpoint");
        ((TextView) findViewById(R.id.protocolBadge)).setText(R.string.vpn_type_wireguard);
        ((TextView) findViewById(R.id.serverName)).setText(profileName);
        ((TextView) findViewById(R.id.serverAddressText)).setText(ChooserConfigBuilder.maskAddress(endpoint));
        statusText = findViewById(R.id.txtStatus);
        detailText = findViewById(R.id.ipAddressText);
        connectButton = findViewById(R.id.btnConnect);
        statusIcon = findViewById(R.id.statusIcon);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        connectButton.setOnClickListener(v -> onConnectClicked());
        // The empty default means no stored name, which never equals a non-null profile name.
        String connectedName = getSharedPreferences("WireGuardPreference", MODE_PRIVATE).getString("wg_connected_profile_name", "");
        // The screen shows connected only when the tunnel is up and on this profile. With the
        // manager up on profile "A", this screen for "B" shows disconnected.
        connected = WireGuardManager.isConnected() && connectedName.equals(profileName);
        statusText.setText(connected ? R.string.wg_connected : R.string.wg_disconnected);
        connectButton.setText(connected ? R.string.wg_disconnect : R.string.wg_connect_now);
        updateUi();
        updateConnectionInfo();
        connectButton.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is added on resume and removed on pause, so broadcasts sent while the
        // screen is in the background are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("wgConnectionState"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    public final void onConnectClicked() {
        // Disconnect path: stops the tunnel and erases both stored records of the profile; it does
        // not change connected or any view itself.
        if (connected) {
            WireGuardManager.getInstance(this).disconnect();
            // commit writes synchronously, so the name is already gone when anything next reads
            // the preference.
            getSharedPreferences("WireGuardPreference", MODE_PRIVATE).edit().remove("wg_connected_profile_name").commit();
            VpnDatabaseProvider.INSTANCE.get(this).database.wireGuardDao().clear();
            return;
        }
        // When another tunnel type is up, a confirmation dialog is shown: yes stops the others and
        // continues, no leaves everything as it is.
        if ("CONNECTED".equals(OpenVPNService.getStatus()) || Ikev2Manager.isConnected()) {
            Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
            dialog.setContentView(R.layout.playera_add_alert_box);
            ((TextView) dialog.findViewById(R.id.tv_description)).setText(R.string.ikev2_disconnect_other_first);
            dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
                dialog.dismiss();
                disconnectOthers();
                requestConnect();
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            return;
        }
        requestConnect();
    }

    public final void disconnectOthers() {
        // OpenVPN counts as up only when its status text is exactly "CONNECTED"; its preference
        // and connection row are cleared along with the stop.
        if ("CONNECTED".equals(OpenVPNService.getStatus())) {
            OpenVPNThread.stop();
            getSharedPreferences("VPNPreference", MODE_PRIVATE).edit().remove("connected_server_name").commit();
            VpnDatabaseProvider.INSTANCE.get(this).database.connectionDao().clear();
        }
        if (Ikev2Manager.isConnected()) {
            // IKEv2 is only told to disconnect here; onConnected removes its stored profile name
            // later.
            Ikev2Manager.getInstance(this).disconnect();
        }
    }

    public final void requestConnect() {
        // prepare returns null when this app already holds VPN permission, and then connect runs
        // at once. Otherwise the system consent screen opens with request code 2, and the answer
        // arrives in onActivityResult.
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            startActivityForResult(permission, 2);
        } else {
            connect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled. A refusal shows a toast, and no connect is attempted.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                connect();
            } else {
                Toast.makeText(this, getString(R.string.ikev2_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Brings the tunnel up off the main thread; the manager's broadcasts drive the screen. */
    public final void connect() {
        // Runs on a plain thread. Success and failure both switch back to the UI thread; a failure
        // goes through TaskRunnable2 with the caught exception.
        new Thread(() -> {
            try {
                WireGuardManager.getInstance(this).connect(profileName, config);
                runOnUiThread(this::onConnected);
            } catch (Exception e) {
                runOnUiThread(new TaskRunnable2(10, this, e));
            }
        }).start();
    }

    /** Records the profile as the connected tunnel; the other kinds are no longer up. */
    public final void onConnected() {
        // Together these writes leave WireGuard as the only recorded tunnel: its name is stored,
        // the OpenVPN and IKEv2 names are removed, and an active proxy is cleared.
        getSharedPreferences("WireGuardPreference", MODE_PRIVATE).edit().putString("wg_connected_profile_name", profileName).commit();
        getSharedPreferences("VPNPreference", MODE_PRIVATE).edit().remove("connected_server_name").commit();
        getSharedPreferences("Ikev2Preference", MODE_PRIVATE).edit().remove("ikev2_connected_profile_name").commit();
        if (ChooserConfigBuilder.isProxyActive()) {
            ChooserConfigBuilder.getInstance(this).clearProxy();
        }
        // Also writes the WireGuard connections row, which VpnTypeSelectionActivity reads to show
        // this profile as connected.
        VpnDatabaseProvider.INSTANCE.get(this).database.wireGuardDao().save(profileName);
        new TaskRunnable2(11, this, endpoint).run();
        Toast.makeText(this, getString(R.string.vpn_connected), Toast.LENGTH_SHORT).show();
    }

    public final void updateButtonState() {
        // The background color depends only on connected: one color while connected, another while
        // disconnected.
        connectButton.setBackgroundColor(connected ? Color.parseColor("#F44336") : Color.parseColor("#4CAF50"));
    }

    public final void showConnecting() {
        statusIcon.setImageResource(R.drawable.ic_vpn_key);
        statusIcon.setColorFilter(Color.parseColor("#FFC107"));
    }

    public final void showDisconnected() {
        statusIcon.setImageResource(R.drawable.ic_shield_off);
        statusIcon.setColorFilter(Color.WHITE);
        updateButtonState();
    }

    /**
     * The icon and button follow connected; the disconnected branch also tints the icon white.
     */
    public final void updateUi() {
        if (connected) {
            statusIcon.setImageResource(R.drawable.ic_shield_check);
            statusIcon.setColorFilter(Color.parseColor("#4CAF50"));
            updateButtonState();
        } else {
            showDisconnected();
        }
    }

    /** The server card, shown while connected. */
    public final void updateConnectionInfo() {
        // When not connected, the card is hidden and the detail line emptied, so no address text
        // remains from an earlier state.
        findViewById(R.id.serverInfoCard).setVisibility(connected ? android.view.View.VISIBLE : android.view.View.GONE);
        if (!connected) {
            detailText.setText("");
        }
    }
}
