/*
 * Lists the proxy profiles stored in the app's profile database, marks the one
 * ChooserConfigBuilder reports as active, and adds HTTP profiles. A tap goes through toggle, which
 * either clears the active proxy or enables the tapped profile, then redraws. A long press starts
 * a background thread with the tapped profile. The active profile is matched by name against the
 * builder's tertiary value, so two profiles with the same name would both be labelled active.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChooserConfigBuilder;
import unnamed.MultiTaskRunnable;
import unnamed.VpnDatabaseProvider;

/**
 * The HTTP proxy profiles (from the config and added here). Picking one makes it the proxy of the
 * app's own requests, picking the active one turns it off; a long press tests whether it answers.
 */
public class ProxyManagerActivity extends FragmentActivity {
    /**
     * Kept in the same order as the adapter rows, so the click handlers use
     * profiles.get(position).
     */
    public final List<ProxyProfile> profiles = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyText;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_profiles);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.vpn_type_proxy);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.btnAdd).setOnClickListener(v -> showAddDialog());
        emptyText = findViewById(R.id.txtEmpty);
        adapter = new ArrayAdapter<>(this, R.layout.item_vpn_profile, R.id.txtProfileName);
        ListView list = findViewById(R.id.lvProfiles);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(profiles.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            new Thread(new MultiTaskRunnable(26, this, profiles.get(position))).start();
            // Returning true consumes the long press, so the ordinary item click does not also
            // fire.
            return true;
        });
        reloadProfiles();
    }

    public final void toggle(ProxyProfile profile) {
        ChooserConfigBuilder proxy = ChooserConfigBuilder.getInstance(this);
        // Only a tap on the profile whose name equals tertiary, while a proxy is active, clears
        // it. Any other tap passes the tapped profile to enableProxy.
        if (ChooserConfigBuilder.isProxyActive() && profile.getProfileName().equals(proxy.tertiary)) {
            proxy.clearProxy();
        } else {
            proxy.enableProxy(profile);
        }
        reloadProfiles();
    }

    public final void reloadProfiles() {
        profiles.clear();
        profiles.addAll(VpnDatabaseProvider.INSTANCE.get(this).database.proxyProfileDao().getAll());
        // Null when no proxy is active; equals below then never matches, so no row is labelled
        // active.
        String active = ChooserConfigBuilder.isProxyActive() ? (String) ChooserConfigBuilder.getInstance(this).tertiary : null;
        adapter.clear();
        for (ProxyProfile profile : profiles) {
            // For example, a profile named Home with host h and port 8080 is labelled "Home
            // (h:8080)", with two spaces before the parenthesis.
            String label = profile.getProfileName() + "  (" + profile.getHost() + ":" + profile.getPort() + ")";
            // The active row's label is wrapped in the proxy_active_label format string.
            adapter.add(profile.getProfileName().equals(active) ? getString(R.string.proxy_active_label, label) : label);
        }
        emptyText.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showAddDialog() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_vpn_profile);
        EditText name = dialog.findViewById(R.id.etName);
        EditText host = dialog.findViewById(R.id.etServer);
        EditText port = dialog.findViewById(R.id.etExtra);
        EditText username = dialog.findViewById(R.id.etUsername);
        EditText password = dialog.findViewById(R.id.etPassword);
        host.setHint(R.string.proxy_hint_host);
        port.setHint(R.string.proxy_hint_port);
        port.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button save = dialog.findViewById(R.id.btnSave);
        save.setOnClickListener(v -> {
            String profileName = name.getText().toString().trim();
            String address = host.getText().toString().trim();
            int portNumber;
            try {
                // An empty field, or a number too large for an int, throws NumberFormatException
                // and becomes 0. The check below rejects that, along with any value at or below
                // zero.
                portNumber = Integer.parseInt(port.getText().toString().trim());
            } catch (NumberFormatException e) {
                portNumber = 0;
            }
            if (profileName.isEmpty() || address.isEmpty() || portNumber <= 0) {
                Toast.makeText(this, R.string.vpn_fill_fields, Toast.LENGTH_SHORT).show();
                return;
            }
            // Every profile added here is typed "http" with source "local", empty country and
            // logo, inactive, and stamped with the current time. The password keeps its spaces.
            VpnDatabaseProvider.INSTANCE.get(this).database.proxyProfileDao().add(new ProxyProfile(0, profileName, "http", address,
                    portNumber, username.getText().toString().trim(), password.getText().toString(), "local", "", "", false,
                    System.currentTimeMillis()));
            dialog.dismiss();
            reloadProfiles();
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
