/*
 * Shows the stored OpenVPN servers in a RecyclerView and opens the connection screen for the
 * chosen one. onCreate loads the servers on a worker thread behind a non-cancelable progress
 * dialog, then swaps them into the shared servers list on the UI thread. selectServer records the
 * choice in pendingServer. It opens the server at once when the active network is connected;
 * otherwise it shows a dialog and listens for connectivity broadcasts while the dialog is up.
 * openConnection copies the pending server's fields into the intent extras that
 * VpnConnectionActivity reads.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelayedRunnable;
import unnamed.DialogKeyListener4;
import unnamed.NetworkEventReceiver;
import unnamed.VpnDatabaseProvider;

/**
 * The OpenVPN servers (from the config and saved ones); picking one opens its connection screen
 * once the device has a network.
 */
public class VpnActivity extends FragmentActivity implements VpnFilesAdapter.OnVpnFileClick {
    public static final int DEFAULT_INDEX = 0;

    /**
     * This same list instance is handed to VpnFilesAdapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    public final List<ServerFile> servers = new ArrayList<>();
    public VpnFilesAdapter adapter;
    public TextView emptyText;
    public ProgressDialog progressDialog;
    public Dialog dialog;
    public String checkConnectionText;
    public String connectingText;
    /**
     * Set by selectServer and read by openConnection, which may run later, once the network comes
     * back.
     */
    public ServerFile pendingServer;
    /**
     * Registered only while the no-network dialog is up; the dialog's dismiss listener unregisters
     * it.
     */
    public final NetworkEventReceiver networkReceiver = new NetworkEventReceiver(8, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.vpn_type_openvpn);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        // Servers here come only from the database, so the add button is hidden.
        findViewById(R.id.btnAdd).setVisibility(View.GONE);
        emptyText = findViewById(R.id.txtEmpty);
        checkConnectionText = getString(R.string.vpn_check_connection);
        connectingText = getString(R.string.connecting);
        RecyclerView recyclerView = findViewById(R.id.rvProfiles);
        adapter = new VpnFilesAdapter(this, servers, this);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.vpn_loading_servers));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The query runs off the UI thread; the list and views are touched only inside
        // runOnUiThread.
        new Thread(() -> {
            List<ServerFile> loaded = VpnDatabaseProvider.INSTANCE.get(this).database.serverFileDao().getAll();
            runOnUiThread(() -> {
                servers.clear();
                servers.addAll(loaded);
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(servers.isEmpty() ? View.VISIBLE : View.GONE);
                new DelayedRunnable(25, this).run();
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog also fires its dismiss listener, which unregisters
        // networkReceiver before the activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onFileClick(ServerFile serverFile) {
        selectServer(serverFile);
    }

    @Override
    public void onMenuClick(int id, ServerFile serverFile) {
        // Menu id 2 removes the entry from both the database and the visible list; any other id
        // only shows the server name.
        if (id == 2) {
            VpnDatabaseProvider.INSTANCE.get(this).database.serverFileDao().delete(serverFile.getId());
            servers.remove(serverFile);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(servers.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(this, serverFile.getName(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the server's connection screen, or waits in a dialog until a network is there. */
    public final void selectServer(ServerFile serverFile) {
        pendingServer = serverFile;
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network, or one in a state other than CONNECTED such as CONNECTING,
        // leads to the waiting dialog instead.
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            openConnection();
            return;
        }
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.playera_add_alert_box);
        ((TextView) dialog.findViewById(R.id.tv_description)).setText(checkConnectionText);
        dialog.findViewById(R.id.btn_yes).setVisibility(View.GONE);
        Button close = dialog.findViewById(R.id.btn_no);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnKeyListener(new DialogKeyListener4(14, this));
        // Any dismissal unregisters the receiver, which pairs it with the single registration
        // below.
        dialog.setOnDismissListener(d -> unregisterReceiver(networkReceiver));
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        dialog.show();
    }

    /** The network dialog's text; once the network is back the chosen server opens. */
    public final void updateConnectionDialog(String text, boolean connected) {
        // Broadcasts that arrive after the dialog is gone are ignored.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        ((TextView) dialog.findViewById(R.id.tv_description)).setText(text);
        if (connected) {
            // The dialog is dismissed first, which unregisters the receiver, and then the server
            // held in pendingServer is opened.
            dialog.dismiss();
            openConnection();
        }
    }

    public final void openConnection() {
        ServerFile server = pendingServer;
        Intent intent = new Intent(this, VpnConnectionActivity.class);
        intent.putExtra("server_name", server.getName());
        intent.putExtra("server_country", server.getCountryName());
        intent.putExtra("server_config", server.getConfig());
        intent.putExtra("server_username", server.getUsername());
        intent.putExtra("server_password", server.getPassword());
        startActivity(intent);
    }
}
