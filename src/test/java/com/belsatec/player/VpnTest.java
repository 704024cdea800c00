package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.vpnFiles.VpnActivity;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;
import com.belsatec.player.vpnFiles.VpnTypeSelectionActivity;

import unnamed.PlayerLauncher;
import unnamed.VpnDatabaseProvider;

@RunWith(RobolectricTestRunner.class)
public class VpnTest {

    @Before
    public void grantVpnPermission() {
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void openVpnServerFromTheLoginScreenConnectsAndDisconnects() throws Exception {
        Activity selection = selectionFromLogin();
        assertEquals("login", selection.getIntent().getStringExtra("extra_caller"));
        syncConfig(new JSONArray().put(new JSONObject().put("name", "Berlin").put("country", "Germany")
                .put("config", Base64.encodeToString("client\nremote vpn.example.net 1194\n".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))), null, null, null);

        VpnActivity servers = open(selection, R.id.cardOpenVpn);
        RecyclerView list = servers.findViewById(R.id.rvProfiles);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 5000));
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.countryName)).getText().toString());
        list.getChildAt(0).performClick();
        VpnConnectionActivity connection = AppHarness.launch(AppHarness.awaitStarted(servers, 5000));
        assertEquals("Disconnected", text(connection, R.id.txtStatus));

        connection.findViewById(R.id.btnConnect).performClick();
        assertTrue(AppHarness.waitUntil(() -> connection.connected, 5000));
        assertEquals("Connected", text(connection, R.id.txtStatus));
        assertEquals("Berlin", prefs("VPNPreference").getString("connected_server_name", null));

        connection.findViewById(R.id.btnConnect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        AppHarness.waitUntil(() -> !connection.connected, 2000);
        assertEquals("Disconnected", text(connection, R.id.txtStatus));
        assertNull(prefs("VPNPreference").getString("connected_server_name", null));
    }

    private static Activity selectionFromLogin() {
        AppHarness.panelWithSavedBaseUrl();
        Activity login = AppHarness.launch(new Intent(AppHarness.context(), LoginUsernamePasswordActivity.class));
        login.findViewById(R.id.rl_bt_vpn).performClick();
        Intent started = AppHarness.awaitStarted(login, 5000);
        assertNotNull(started);
        return AppHarness.launch(started);
    }

    private static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent started = AppHarness.awaitStarted(from, 5000);
        assertNotNull(started);
        return AppHarness.launch(started);
    }

    private static void syncConfig(JSONArray servers, JSONArray wireGuard, JSONArray proxies, JSONArray ikev2) {
        PlayerLauncher.create(AppHarness.context()).syncVpnConfigs(servers, wireGuard, proxies, ikev2);
    }

    private static SharedPreferences prefs(String name) {
        return AppHarness.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
