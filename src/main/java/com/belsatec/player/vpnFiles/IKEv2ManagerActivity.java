/*
 * Lists the IKEv2 profiles stored in the app's profile database and lets the user add local ones.
 * reloadProfiles fills the profiles list and the adapter in the same order, so a row position
 * indexes both. Tapping a row passes that profile to Ikev2ProfileStore and then opens
 * IKEv2ConnectionActivity. The add dialog checks the name and server, inserts a row and reloads
 * the list.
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IKEv2ButtonListener;
import unnamed.Ikev2ProfileStore;
import unnamed.VpnDatabaseProvider;

/**
 * The IKEv2 profiles (from the config and added here); picking one makes it the profile of the
 * IKEv2 connection screen.
 */
public class IKEv2ManagerActivity extends FragmentActivity {
    public static int status;

    /**
     * Parallel to the adapter rows: index i holds the profile whose name is shown at row i, which
     * the item click listener relies on.
     */
    public final List<Ikev2Profile> profiles = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyText;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_profiles);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.vpn_type_ikev2);
        findViewById(R.id.backButton).setOnClickListener(new IKEv2ButtonListener(this, 0));
        findViewById(R.id.btnAdd).setOnClickListener(v -> showAddDialog());
        emptyText = findViewById(R.id.txtEmpty);
        adapter = new ArrayAdapter<>(this, R.layout.item_vpn_profile, R.id.txtProfileName);
        ListView list = findViewById(R.id.lvProfiles);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The profile is handed to saveProfile before the connection screen is started, so the
            // save is always issued first.
            new Ikev2ProfileStore(this).saveProfile(profiles.get(position));
            startActivity(new Intent(this, IKEv2ConnectionActivity.class));
        });
        reloadProfiles();
    }

    public final void reloadProfiles() {
        // Both lists are cleared before refilling, so repeated reloads after each add do not
        // append duplicates.
        profiles.clear();
        profiles.addAll(VpnDatabaseProvider.INSTANCE.get(this).database.ikev2ProfileDao().getAll());
        adapter.clear();
        for (Ikev2Profile profile : profiles) {
            adapter.add(profile.getProfileName());
        }
        // The empty-state text shows only when the database returned no profiles.
        emptyText.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showAddDialog() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_vpn_profile);
        EditText name = dialog.findViewById(R.id.etName);
        EditText server = dialog.findViewById(R.id.etServer);
        EditText remoteId = dialog.findViewById(R.id.etExtra);
        EditText username = dialog.findViewById(R.id.etUsername);
        EditText password = dialog.findViewById(R.id.etPassword);
        server.setHint(R.string.vpn_hint_server);
        remoteId.setHint(R.string.ikev2_hint_remote_id);
        Button save = dialog.findViewById(R.id.btnSave);
        save.setOnClickListener(v -> {
            // Values are trimmed, so a name or server made only of spaces fails the check below
            // and nothing is stored.
            String profileName = name.getText().toString().trim();
            String address = server.getText().toString().trim();
            if (profileName.isEmpty() || address.isEmpty()) {
                Toast.makeText(this, R.string.vpn_fill_fields, Toast.LENGTH_SHORT).show();
                return;
            }
            // A new row is built with id 0 and an untrimmed password. Its source is "local",
            // country and logo are empty, it starts inactive, and createdAt is the current epoch
            // time in milliseconds.
            VpnDatabaseProvider.INSTANCE.get(this).database.ikev2ProfileDao().add(new Ikev2Profile(0, profileName, address,
                    remoteId.getText().toString().trim(), username.getText().toString().trim(), password.getText().toString(),
                    "local", "", "", false, System.currentTimeMillis()));
            dialog.dismiss();
            // Reloading after the insert shows the new row and hides the empty text.
            reloadProfiles();
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new IKEv2ButtonListener(this, 1));
        dialog.show();
    }
}
