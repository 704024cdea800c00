/*
 * Lists the stored WireGuard profiles and lets the user import one from a URL. reloadProfiles
 * rebuilds the profiles list and the adapter's names together, so a list position picks the
 * matching profile. A click passes that profile's name, config and endpoint to
 * WireGuardConnectionActivity as extras. The import dialog reuses the generic profile dialog with
 * only the address field left, and ClickHandler2 receives its save click. summarizeConfig pulls
 * the first peer's endpoint out of a config with the WireGuard library's parser.
 */
package com.belsatec.player.vpnFiles;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler2;
import unnamed.VpnDatabaseProvider;

/**
 * The WireGuard profiles (from the config and imported by URL); picking one opens its connection
 * screen.
 */
public class WireGuardActivity extends FragmentActivity {
    public static final int zeroValue = 0;

    /**
     * Runs parallel to the adapter: index i here is the profile whose name is at adapter position
     * i.
     */
    public final List<WgProfile> profiles = new ArrayList<>();
    public VpnDatabase.WgProfileDao profileStore;
    public ArrayAdapter<String> adapter;
    public TextView emptyText;
    public View progress;
    public View progressView;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_profiles);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.vpn_type_wireguard);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        Button importButton = findViewById(R.id.btnAdd);
        importButton.setText(R.string.wg_import);
        importButton.setOnClickListener(v -> showImportDialog());
        progress = findViewById(R.id.progressBar);
        // Both fields hold the same progress view.
        progressView = progress;
        emptyText = findViewById(R.id.txtEmpty);
        profileStore = VpnDatabaseProvider.INSTANCE.get(this).database.wgProfileDao();
        // Each row inflates item_vpn_profile and writes the name into its txtProfileName view.
        adapter = new ArrayAdapter<>(this, R.layout.item_vpn_profile, R.id.txtProfileName);
        ListView list = findViewById(R.id.lvProfiles);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            WgProfile profile = profiles.get(position);
            Intent intent = new Intent(this, WireGuardConnectionActivity.class);
            intent.putExtra("profile_name", profile.getProfileName());
            intent.putExtra("profile_config", profile.getConfig());
            intent.putExtra("profile_endpoint", profile.getEndpoint());
            startActivity(intent);
        });
        // This call must come after adapter and emptyText are assigned, since reloadProfiles uses
        // both.
        reloadProfiles();
    }

    /**
     * Reads all rows in id order and replaces both lists. The empty text is visible only when no
     * profiles exist.
     */
    public final void reloadProfiles() {
        profiles.clear();
        profiles.addAll(profileStore.getAll());
        adapter.clear();
        for (WgProfile profile : profiles) {
            adapter.add(profile.getProfileName());
        }
        emptyText.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Asks for the URL of a WireGuard config to download. */
    public final void showImportDialog() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_vpn_profile);
        // The shared layout has name, extra, username and password fields that a URL import does
        // not need, so they are hidden and only etServer stays.
        for (int id : new int[]{R.id.etName, R.id.etExtra, R.id.etUsername, R.id.etPassword}) {
            dialog.findViewById(id).setVisibility(View.GONE);
        }
        EditText urlInput = dialog.findViewById(R.id.etServer);
        urlInput.setHint(R.string.wg_config_url);
        Button save = dialog.findViewById(R.id.btnSave);
        save.setText(R.string.wg_import);
        save.setOnClickListener(new ClickHandler2(18, this, urlInput));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The endpoint of the config's first peer, read with WireGuard's own parser; "" if none. */
    public static String summarizeConfig(String config) {
        try {
            // The config text is parsed from its UTF-8 bytes. A null config throws here and, like
            // any parse error, falls through to the empty result.
            Config parsed = Config.parse(new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
            // Only the first peer is checked. A config with no peers, or whose first peer has no
            // Endpoint, returns "" even when a later peer has one.
            if (!parsed.getPeers().isEmpty() && parsed.getPeers().get(0).getEndpoint().isPresent()) {
                return parsed.getPeers().get(0).getEndpoint().get().toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
