/*
 * Shows one card per tunnel type, and tapping a card opens that type's manager screen. Each time
 * the screen resumes, every status line is rebuilt from the stored connection rows, or from
 * ChooserConfigBuilder's state for the proxy.
 */
package com.belsatec.player.vpnFiles;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;

import unnamed.ChooserConfigBuilder;
import unnamed.VpnDatabaseProvider;

/**
 * The four kinds of tunnel (OpenVPN, WireGuard, IKEv2, HTTP proxy), each with the profile that is
 * connected now. Opened from the login screen or the dashboard (extra "extra_caller").
 */
public class VpnTypeSelectionActivity extends FragmentActivity {
    public String caller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_type_selection);
        caller = getIntent().getStringExtra("extra_caller");
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.cardOpenVpn).setOnClickListener(v -> startActivity(new Intent(this, VpnActivity.class)));
        findViewById(R.id.cardWireGuard).setOnClickListener(v -> startActivity(new Intent(this, WireGuardActivity.class)));
        findViewById(R.id.cardIkev2).setOnClickListener(v -> startActivity(new Intent(this, IKEv2ManagerActivity.class)));
        findViewById(R.id.cardProxy).setOnClickListener(v -> startActivity(new Intent(this, ProxyManagerActivity.class)));
        // Initial focus goes to the first card, so key navigation starts there.
        findViewById(R.id.cardOpenVpn).requestFocus();
    }

    @Override
    protected void onResume() {
        // The refresh runs in onResume rather than onCreate, so a tunnel connected or dropped in a
        // child screen shows up on return.
        super.onResume();
        VpnDatabase database = VpnDatabaseProvider.INSTANCE.get(this).database;
        showConnected(R.id.txtOpenVpnStatus, database.connectionDao().get());
        showConnected(R.id.txtWireGuardStatus, database.wireGuardDao().get());
        showConnected(R.id.txtIkev2Status, database.ikev2Dao().get());
        // The proxy has no connections row. Its name is taken from the builder's tertiary field,
        // and only while a proxy is active; otherwise null.
        showConnected(R.id.txtProxyStatus, ChooserConfigBuilder.isProxyActive() ? (String) ChooserConfigBuilder.getInstance(this).tertiary : null);
    }

    private void showConnected(int viewId, String profileName) {
        TextView status = findViewById(viewId);
        // null shows the disconnected text; otherwise the name is formatted into the connected
        // text. The same two strings are used for all four types.
        status.setText(profileName == null ? getString(R.string.ikev2_disconnected) : getString(R.string.ikev2_connected_to, profileName));
    }
}
