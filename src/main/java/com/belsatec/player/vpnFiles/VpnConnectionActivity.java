/*
 * Drives the connection screen for one OpenVPN server received through intent extras. onCreate
 * decodes the Base64 profile and compares OpenVPNService's status and the name saved in
 * VPNPreference with this server to choose the starting state. A connect click first offers to
 * disconnect if already connected, then offers to drop a WireGuard or IKEv2 connection, then asks
 * for VPN permission, and only after that calls connectVpn. setConnectionState keeps the connected
 * flag, status text, button label and info card in step.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;

import java.nio.charset.StandardCharsets;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import unnamed.ActionClickListener;
import unnamed.ChooserConfigBuilder;
import unnamed.DelayedRunnable;
import unnamed.DialogButtonListener;
import unnamed.Ikev2Manager;
import unnamed.TaskRunnable2;
import unnamed.VpnDatabaseProvider;
import unnamed.WireGuardManager;

/**
 * Connects and disconnects one OpenVPN server (its .ovpn profile, Base64 in the server entry).
 */
public class VpnConnectionActivity extends FragmentActivity {
    /**
     * Shown on screen, saved as the connected server name, and compared on start to choose the
     * initial state.
     */
    public String serverName;
    public String config;
    public TextView statusText;
    public TextView statusView;
    public Button connectButton;
    public ProgressDialog progressDialog;
    public boolean connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ikev2_connection);
        Intent intent = getIntent();
        serverName = intent.getStringExtra("server_name");
        String encoded = intent.getStringExtra("server_config");
        try {
            // A null extra is decoded as an empty string. Invalid Base64 makes Base64.decode throw
            // IllegalArgumentException, which is caught and leaves config empty.
            config = new String(Base64.decode(encoded == null ? "" : encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            config = "";
        }
        ((TextView) findViewById(R.id.protocolBadge)).setText(R.string.vpn_type_openvpn);
        ((TextView) findViewById(R.id.serverName)).setText(serverName);
        ((TextView) findViewById(R.id.serverAddressText)).setText(intent.getStringExtra("server_country"));
        statusText = findViewById(R.id.txtStatus);
        statusView = findViewById(R.id.ipAddressText);
        connectButton = findViewById(R.id.btnConnect);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        connectButton.setOnClickListener(v -> onConnectClicked());
        String connectedServer = getSharedPreferences("VPNPreference", MODE_PRIVATE).getString("connected_server_name", "");
        // The screen starts connected only when the service reports CONNECTED and the saved name
        // equals this server's name. If a different server is up, this screen starts disconnected.
        setConnectionState("CONNECTED".equals(OpenVPNService.getStatus()) && connectedServer.equals(serverName) ? "connected" : "disconnected");
        connectButton.requestFocus();
    }

    public final void onConnectClicked() {
        if (connected) {
            Dialog dialog = showDialog(getString(R.string.vpn_disconnect_confirm));
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new DialogButtonListener(15, this, dialog));
            return;
        }
        // WireGuard is checked before IKEv2, so when both report connected the dialog names
        // WireGuard.
        String other = WireGuardManager.isConnected() ? "WireGuard" : Ikev2Manager.isConnected() ? "IKEv2" : null;
        if (other != null) {
            Dialog dialog = showDialog(getString(R.string.ikev2_disconnect_other_first));
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new ActionClickListener(this, dialog, other, 4));
            return;
        }
        // VpnService.prepare returns null once this app holds VPN permission, so connecting
        // proceeds directly. Otherwise its consent intent is started with request code 1.
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            startActivityForResult(permission, 1);
        } else {
            connectVpn();
        }
    }

    /**
     * The no button always just dismisses; callers attach their own yes handler to the returned
     * dialog.
     */
    public final Dialog showDialog(String message) {
        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.playera_add_alert_box);
        ((TextView) dialog.findViewById(R.id.tv_description)).setText(message);
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the permission request from onConnectClicked, is handled here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                connectVpn();
            } else {
                setConnectionState("disconnected");
                Toast.makeText(this, getString(R.string.ikev2_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Brings the server's profile up, once the click that asked for it is handled. */
    public final void connectVpn() {
        setConnectionState("connecting");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.connecting));
        progressDialog.show();
        // Deferred through the button's message queue, so the connecting state and progress dialog
        // set above take effect before bringUp.
        connectButton.post(this::bringUp);
    }

    public final void bringUp() {
        try {
            // If connect throws, none of the preference and database updates below happen, and the
            // screen shows the error state with the exception's message.
            OpenVPNService.connect(config);
            // commit writes synchronously. The WireGuard and IKEv2 names are then removed, so only
            // this server stays recorded as connected.
            getSharedPreferences("VPNPreference", MODE_PRIVATE).edit().putString("connected_server_name", serverName).commit();
            getSharedPreferences("WireGuardPreference", MODE_PRIVATE).edit().remove("wg_connected_profile_name").commit();
            getSharedPreferences("Ikev2Preference", MODE_PRIVATE).edit().remove("ikev2_connected_profile_name").commit();
            if (ChooserConfigBuilder.isProxyActive()) {
                ChooserConfigBuilder.getInstance(this).clearProxy();
            }
            VpnDatabaseProvider.INSTANCE.get(this).database.connectionDao().save(serverName);
            setConnectionState("connected");
            new TaskRunnable2(7, this, remoteHost(config)).run();
            Toast.makeText(this, getString(R.string.vpn_connected), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            setConnectionState("error");
            Toast.makeText(this, getString(R.string.vpn_error_generic, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
        new DelayedRunnable(26, this).run();
    }

    /** The confirmed disconnect. */
    public final void onDialogConfirmed() {
        // The tunnel is stopped, then the saved name and the connection record are cleared, so
        // this screen starts disconnected next time.
        OpenVPNThread.stop();
        getSharedPreferences("VPNPreference", MODE_PRIVATE).edit().remove("connected_server_name").commit();
        VpnDatabaseProvider.INSTANCE.get(this).database.connectionDao().clear();
        setConnectionState("disconnected");
    }

    /** One of "connecting", "connected", "error" or "disconnected". */
    public final void setConnectionState(String state) {
        // An unknown state string falls to the default branch and is drawn as disconnected.
        connected = "connected".equals(state);
        switch (state) {
            case "connecting":
                statusText.setText(R.string.ikev2_connecting);
                connectButton.setText(R.string.connecting);
                break;
            case "connected":
                statusText.setText(R.string.ikev2_connected);
                connectButton.setText(R.string.ikev2_disconnect);
                break;
            case "error":
                statusText.setText(R.string.ikev2_error);
                connectButton.setText(R.string.ikev2_connect_now);
                statusView.setText("");
                break;
            default:
                statusText.setText(R.string.ikev2_disconnected);
                connectButton.setText(R.string.ikev2_connect_now);
                statusView.setText("");
                break;
        }
        findViewById(R.id.serverInfoCard).setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    /** The server address of the profile's first "remote" line. */
    public static String remoteHost(String config) {
        // Example: for the profile "client\nremote gw1 1194 udp", the second line splits into
        // remote, gw1, 1194 and udp, and gw1 is returned. trim also strips a trailing \r from CRLF
        // lines.
        for (String line : config.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            // A bare "remote" line has only one part and is skipped; if nothing matches, an empty
            // string is returned.
            if (parts.length > 1 && parts[0].equals("remote")) {
                return parts[1];
            }
        }
        return "";
    }
}
