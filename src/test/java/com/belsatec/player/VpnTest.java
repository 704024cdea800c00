/*
 * Robolectric tests of the VPN screens: OpenVPN servers, WireGuard, IKEv2 and proxy profiles, each
 * reached from the login screen or the dashboard through VpnTypeSelectionActivity. Profiles come
 * from syncConfig, which hands JSON arrays to PlayerLauncher.syncVpnConfigs, from a WireGuard file
 * served over a local HTTP server, or from the add dialogs. The open helpers click a view, wait
 * for the intent it starts and launch it, so each test moves screen by screen as a user would.
 * Checks read status texts, toasts and the per-type SharedPreferences entries that name the
 * connected profile. The proxy test relays the app's traffic through a loopback proxy that records
 * request lines.
 */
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;
import com.belsatec.player.vpnFiles.IKEv2ManagerActivity;
import com.belsatec.player.vpnFiles.Ikev2Profile;
import com.belsatec.player.vpnFiles.ProxyManagerActivity;
import com.belsatec.player.vpnFiles.VpnActivity;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;
import com.belsatec.player.vpnFiles.VpnTypeSelectionActivity;
import com.belsatec.player.vpnFiles.WireGuardActivity;
import com.belsatec.player.vpnFiles.WireGuardConnectionActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import unnamed.ChooserConfigBuilder;
import unnamed.PlayerHelper;
import unnamed.PlayerLauncher;
import unnamed.VpnDatabaseProvider;

@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    /**
     * A WireGuard configuration with an interface and a peer section, served at /home.conf. The
     * import test reads its Endpoint value back from the database.
     */
    private static final String WG_CONFIG = "[Interface]\nPrivateKey = AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=\nAddress = 10.0.0.2/32\n\n"
            + "[Peer]\nPublicKey = AQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQE=\nAllowedIPs = 0.0.0.0/0\nEndpoint = vpn.example.net:51820\n";

    /** Grants the VPN permission, and drops the PlayerHelper that an earlier test's application left. */
    @Before
    public void freshDevice() {
        // A null prepare result means VPN permission counts as already granted. The one-tunnel
        // test sets an intent here to force the permission screen, then clears it again.
        ShadowVpnService.setPrepareResult(null);
        PlayerHelper.instance = null;
    }

    @Test
    public void openVpnServerFromTheLoginScreenConnectsAndDisconnects() throws Exception {
        Activity selection = selectionFromLogin();
        // The login screen's VPN button tells the selection screen where it was opened from.
        assertEquals("login", selection.getIntent().getStringExtra("extra_caller"));
        // The server's configuration is sent base64-encoded with NO_WRAP. Its country, not its
        // name, is shown on the list row.
        syncConfig(new JSONArray().put(new JSONObject().put("name", "Berlin").put("country", "Germany")
                .put("config", Base64.encodeToString("client\nremote vpn.example.net 1194\n".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))), null, null, null);

        VpnActivity servers = open(selection, R.id.cardOpenVpn);
        RecyclerView list = servers.findViewById(R.id.rvProfiles);
        // The test waits for both the adapter count and a laid-out child, because the next lines
        // use getChildAt(0).
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 5000));
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.countryName)).getText().toString());
        list.getChildAt(0).performClick();
        VpnConnectionActivity connection = AppHarness.launch(AppHarness.awaitStarted(servers, 5000));
        assertEquals("Disconnected", text(connection, R.id.txtStatus));

        connection.findViewById(R.id.btnConnect).performClick();
        // Connecting… appears right after the click, before the connection finishes in the
        // background.
        assertEquals("Connecting…", text(connection, R.id.txtStatus));
        assertTrue(AppHarness.waitUntil(() -> connection.connected, 5000));
        assertEquals("Connected", text(connection, R.id.txtStatus));
        // The saved entry holds the server's name, not the country shown in the list.
        assertEquals("Berlin", prefs("VPNPreference").getString("connected_server_name", null));

        // Clicking while connected asks for confirmation. Disconnecting only happens after btn_yes
        // is pressed.
        connection.findViewById(R.id.btnConnect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        AppHarness.waitUntil(() -> !connection.connected, 2000);
        assertEquals("Disconnected", text(connection, R.id.txtStatus));
        assertNull(prefs("VPNPreference").getString("connected_server_name", null));
    }

    @Test
    public void wireGuardProfileImportedFromTheDashboardConnectsAndDisconnects() throws Exception {
        HttpServer configs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200. For anything but /home.conf the body is HTML, so the app has
        // to reject it by its content, not by the status.
        configs.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/home.conf") ? WG_CONFIG : "<html>not found</html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server is stopped in finally, so its port and thread are released even when an
        // assertion fails.
        configs.start();
        try {
            Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
            // While no VPN is up, the dashboard shows the disconnected VPN icon, and that icon
            // opens the selection screen.
            Activity selection = open(dashboard, R.id.iconVpnDisconnected);
            assertEquals("dashboard", selection.getIntent().getStringExtra("extra_caller"));
            WireGuardActivity profiles = open(selection, R.id.cardWireGuard);
            ListView list = profiles.findViewById(R.id.lvProfiles);
            String base = "http://127.0.0.1:" + configs.getAddress().getPort();

            // The HTML page must be refused with a toast, and the list must stay empty.
            importUrl(profiles, base + "/page.conf");
            assertTrue(AppHarness.waitUntil(() -> "Invalid configuration format.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
            importUrl(profiles, base + "/home.conf");
            assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getCount() == 1, 10000));
            // The profile is listed as "home", the last part of the URL without .conf.
            assertEquals("home", list.getAdapter().getItem(0));
            assertEquals("vpn.example.net:51820", VpnDatabaseProvider.INSTANCE.get(profiles).database.wgProfileDao().getAll().get(0).getEndpoint());

            shadowOf(list).performItemClick(0);
            WireGuardConnectionActivity connection = AppHarness.launch(AppHarness.awaitStarted(profiles, 5000));
            assertEquals("Disconnected", text(connection, R.id.txtStatus));
            connection.findViewById(R.id.btnConnect).performClick();
            assertTrue(AppHarness.waitUntil(() -> "Connecting…".equals(text(connection, R.id.txtStatus)), 5000));
            // Connecting the WireGuard tunnel is given up to 30 s.
            assertTrue(AppHarness.waitUntil(() -> "Connected".equals(text(connection, R.id.txtStatus)), 30000));
            assertEquals("home", prefs("WireGuardPreference").getString("wg_connected_profile_name", null));
            connection.findViewById(R.id.btnConnect).performClick();
            assertTrue(AppHarness.waitUntil(() -> "Disconnected".equals(text(connection, R.id.txtStatus)), 5000));
            assertNull(prefs("WireGuardPreference").getString("wg_connected_profile_name", null));
        } finally {
            configs.stop(0);
        }
    }

    @Test
    public void ikev2ProfileAddedOnItsScreenConnectsAndDisconnects() throws Exception {
        Activity selection = selectionFromLogin();
        // The synced configuration adds one IKEv2 profile, which appears before any profile added
        // by hand.
        syncConfig(null, null, null, new JSONArray().put(new JSONObject().put("name", "Remote").put("server", "ikev2.example.org")));
        IKEv2ManagerActivity profiles = open(selection, R.id.cardIkev2);
        ListView list = profiles.findViewById(R.id.lvProfiles);
        profiles.findViewById(R.id.btnAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("Office");
        // Saving with only a name fails with a toast, and the dialog stays open for correction.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill in the name and the server", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etServer)).setText("ikev2.example.net");
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("alice");
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("secret");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Remote", list.getAdapter().getItem(0));
        assertEquals("Office", list.getAdapter().getItem(1));
        // An empty IKEv2 array removes the synced profile but keeps the one added on the screen.
        syncConfig(null, null, null, new JSONArray());
        List<Ikev2Profile> stored = VpnDatabaseProvider.INSTANCE.get(profiles).database.ikev2ProfileDao().getAll();
        assertEquals("a new config replaces its own profiles only", 1, stored.size());
        assertEquals("ikev2.example.net", stored.get(0).getServerAddress());

        // Index 1 is the hand-added profile, following the list order checked above.
        shadowOf(list).performItemClick(1);
        IKEv2ConnectionActivity connection = AppHarness.launch(AppHarness.awaitStarted(profiles, 5000));
        assertEquals("Office", text(connection, R.id.serverName));
        connection.findViewById(R.id.btnConnect).performClick();
        assertEquals("Connecting…", text(connection, R.id.txtStatus));
        assertTrue(AppHarness.waitUntil(() -> "Connected".equals(text(connection, R.id.txtStatus)), 5000));
        assertEquals("Office", prefs("Ikev2Preference").getString("ikev2_connected_profile_name", null));
        connection.findViewById(R.id.btnConnect).performClick();
        assertTrue(AppHarness.waitUntil(() -> "Disconnected".equals(text(connection, R.id.txtStatus)), 5000));
        assertNull(prefs("Ikev2Preference").getString("ikev2_connected_profile_name", null));
    }

    @Test
    public void activeProxyProfileCarriesTheAppsOwnRequests() throws Exception {
        // The relay threads add lines while the test thread reads them, so the list has to be safe
        // for use from several threads.
        List<String> proxied = new CopyOnWriteArrayList<>();
        ServerSocket proxy = forwardingProxy(proxied);
        // The JDK's default http.nonProxyHosts skips localhost and 127.*, which would let requests
        // to the local panel bypass the proxy. It is emptied here and restored in finally.
        String nonProxyHosts = System.getProperty("http.nonProxyHosts");
        System.setProperty("http.nonProxyHosts", "");
        try {
            AppHarness.panelWithSavedBaseUrl();
            Activity login = AppHarness.launch(new Intent(AppHarness.context(), LoginUsernamePasswordActivity.class));
            ProxyManagerActivity profiles = open(open(login, R.id.rl_bt_vpn), R.id.cardProxy);
            ListView list = profiles.findViewById(R.id.lvProfiles);
            profiles.findViewById(R.id.btnAdd).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etName)).setText("Office");
            ((EditText) dialog.findViewById(R.id.etServer)).setText("127.0.0.1");
            ((EditText) dialog.findViewById(R.id.etExtra)).setText("0");
            dialog.findViewById(R.id.btnSave).performClick();
            assertEquals("Please fill in the name and the server", ShadowToast.getTextOfLatestToast());
            ((EditText) dialog.findViewById(R.id.etExtra)).setText(String.valueOf(proxy.getLocalPort()));
            dialog.findViewById(R.id.btnSave).performClick();
            assertEquals(1, VpnDatabaseProvider.INSTANCE.get(profiles).database.proxyProfileDao().getAll().size());

            // The listener is called directly with a null view. A long press tests the profile and
            // reports by toast that the proxy answers.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            assertTrue(AppHarness.waitUntil(() -> "The proxy answers".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
            // Clicking a profile makes it active, which shows as "(active)" on its label and in
            // ProxyPreference.
            shadowOf(list).performItemClick(0);
            assertTrue(String.valueOf(list.getAdapter().getItem(0)), String.valueOf(list.getAdapter().getItem(0)).endsWith("(active)"));
            assertTrue(prefs("ProxyPreference").getBoolean("proxy_is_active", false));
            assertEquals("Office", prefs("ProxyPreference").getString("proxy_active_profile_name", null));
            ((EditText) login.findViewById(R.id.rl_email)).setText("demo");
            ((EditText) login.findViewById(R.id.rl_remember_me)).setText("demo123");
            login.findViewById(R.id.rl_bt_submit).performClick();
            // The sign-in only goes on if its panel request got through the proxy. The proxy then
            // sees an absolute-URL request line containing /player_api.php.
            assertNotNull("the sign-in through the proxy did not go on", AppHarness.awaitStarted(login, 20000));
            assertTrue(proxied.toString(), proxied.stream().anyMatch(line -> line.contains("/player_api.php")));

            // A second click on the active profile turns it off, and the JVM's http.proxyHost
            // setting is cleared.
            shadowOf(list).performItemClick(0);
            assertFalse(prefs("ProxyPreference").getBoolean("proxy_is_active", true));
            assertNull(System.getProperty("http.proxyHost"));
        } finally {
            if (nonProxyHosts == null) {
                System.clearProperty("http.nonProxyHosts");
            } else {
                System.setProperty("http.nonProxyHosts", nonProxyHosts);
            }
            // This runs in finally, together with restoring nonProxyHosts, so later tests start
            // without this test's proxy settings.
            ChooserConfigBuilder.reset(AppHarness.context());
            proxy.close();
        }
    }

    /** An HTTP proxy on loopback that notes each request line and passes the connection on to its host. */
    private static ServerSocket forwardingProxy(List<String> requestLines) throws Exception {
        // Port 0 gets a free port. The socket is bound to loopback only, with a backlog of 50
        // waiting connections.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // accept throws once the server socket is closed, which ends this loop and the thread.
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    // Each connection is relayed on its own thread, so a long-running connection
                    // does not hold up new ones.
                    new Thread(() -> relay(client, requestLines)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // The acceptor is a daemon thread, so it never keeps the JVM running after the tests.
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    private static void relay(Socket client, List<String> requestLines) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // The header is read one byte at a time until the blank line ends it, so no body bytes
            // are consumed here. ISO-8859-1 maps each byte to exactly one char.
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                // If the client closes before the header is complete, nothing is recorded.
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String requestLine = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0];
            requestLines.add(requestLine);
            URL target = new URL(requestLine.split(" ")[1]);
            try (Socket upstream = new Socket(target.getHost(), target.getPort())) {
                // The header goes upstream unchanged, absolute URL included.
                upstream.getOutputStream().write(head.toByteArray());
                // This thread copies the rest of the client's bytes upstream, while the current
                // thread copies the response back. Closing both sockets at the end of the try
                // blocks ends the copy.
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(upstream.getOutputStream());
                    } catch (Exception ignored) {
                    }
                });
                up.setDaemon(true);
                up.start();
                upstream.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (Exception ignored) {
        }
    }

    @Test
    public void oneTunnelIsUpAtATimeAndAFreshStartClearsTheFlags() throws Exception {
        Activity selection = selectionFromLogin();
        // The first server's configuration has no remote line, so connecting to it must fail. The
        // IKEv2 profile is needed later, when the test switches tunnel type.
        syncConfig(new JSONArray().put(server("Broken", "client\n")).put(server("Berlin", "client\nremote vpn.example.net 1194\n")), null, null,
                new JSONArray().put(new JSONObject().put("name", "Remote").put("server", "ikev2.example.net")));
        VpnActivity servers = open(selection, R.id.cardOpenVpn);
        RecyclerView list = servers.findViewById(R.id.rvProfiles);
        assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 2, 5000));

        list.getChildAt(0).performClick();
        VpnConnectionActivity broken = AppHarness.launch(AppHarness.awaitStarted(servers, 5000));
        broken.findViewById(R.id.btnConnect).performClick();
        // The result is not asserted here. The test only waits for the status to leave Connecting…
        // before checking the error text.
        AppHarness.waitUntil(() -> !"Connecting…".equals(text(broken, R.id.txtStatus)), 2000);
        assertEquals("Connection error", text(broken, R.id.txtStatus));
        assertEquals("VPN error: The profile names no remote server", ShadowToast.getTextOfLatestToast());
        assertNull(prefs("VPNPreference").getString("connected_server_name", null));
        list.getChildAt(0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's menu item with id 2 is triggered, and the next lines show it deletes the
        // failing server from the database and the list.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertEquals(1, VpnDatabaseProvider.INSTANCE.get(servers).database.serverFileDao().getAll().size());
        assertTrue(AppHarness.waitUntil(() -> list.getChildCount() == 1, 2000));

        ConnectivityManager connectivity = (ConnectivityManager) servers.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, tapping a server shows an offline dialog instead of opening the
        // connection screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("Check your internet connection", ((TextView) offline.findViewById(R.id.tv_description)).getText().toString());
        assertNull(AppHarness.nextStarted(servers));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The connectivity broadcast lets the screen close the dialog and go on to the connection
        // screen it held back.
        servers.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHarness.waitUntil(() -> !offline.isShowing(), 2000));
        VpnConnectionActivity berlin = AppHarness.launch(AppHarness.awaitStarted(servers, 5000));
        // A non-null prepare result makes connecting ask for VPN permission through
        // startActivityForResult first.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        berlin.findViewById(R.id.btnConnect).performClick();
        Intent permission = shadowOf(berlin).getNextStartedActivityForResult().intent;
        // Cancelling the permission screen must show a toast and leave the tunnel down. The next
        // click asks again, and RESULT_OK lets it connect.
        shadowOf(berlin).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("VPN permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(berlin.connected);
        berlin.findViewById(R.id.btnConnect).performClick();
        permission = shadowOf(berlin).getNextStartedActivityForResult().intent;
        shadowOf(berlin).receiveResult(permission, Activity.RESULT_OK, null);
        assertTrue(AppHarness.waitUntil(() -> berlin.connected, 5000));
        ShadowVpnService.setPrepareResult(null);
        // A freshly launched selection screen reads the saved state and reports the connected
        // OpenVPN server.
        Activity again = AppHarness.launch(new Intent(AppHarness.context(), VpnTypeSelectionActivity.class));
        assertEquals("Connected to Berlin", text(again, R.id.txtOpenVpnStatus));

        IKEv2ManagerActivity ikev2Profiles = open(again, R.id.cardIkev2);
        shadowOf((ListView) ikev2Profiles.findViewById(R.id.lvProfiles)).performItemClick(0);
        IKEv2ConnectionActivity ikev2 = AppHarness.launch(AppHarness.awaitStarted(ikev2Profiles, 5000));
        ikev2.findViewById(R.id.btnConnect).performClick();
        // Starting IKEv2 while OpenVPN is up shows a dialog. Confirming it stops OpenVPN first, so
        // only one tunnel is up at a time.
        Dialog other = ShadowDialog.getLatestDialog();
        assertEquals("Please disconnect the current VPN profile first.", ((TextView) other.findViewById(R.id.tv_description)).getText().toString());
        other.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppHarness.waitUntil(() -> "Connected".equals(text(ikev2, R.id.txtStatus)), 5000));
        // Afterwards the OpenVPN service reports NOPROCESS and its saved server name is cleared.
        assertEquals("NOPROCESS", OpenVPNService.getStatus());
        assertNull(prefs("VPNPreference").getString("connected_server_name", null));
        assertEquals("Remote", prefs("Ikev2Preference").getString("ikev2_connected_profile_name", null));

        // Running the application's onCreate again stands for a fresh start, which must clear the
        // saved connected profile.
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(prefs("Ikev2Preference").getString("ikev2_connected_profile_name", null));
    }

    private static JSONObject server(String name, String ovpn) throws Exception {
        // The country is set to the name, so each row's shown label tells the servers apart.
        return new JSONObject().put("name", name).put("country", name)
                .put("config", Base64.encodeToString(ovpn.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    private static void importUrl(WireGuardActivity profiles, String url) {
        profiles.findViewById(R.id.btnAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etServer)).setText(url);
        dialog.findViewById(R.id.btnSave).performClick();
    }

    private static Activity selectionFromLogin() {
        AppHarness.panelWithSavedBaseUrl();
        // The panel URL is saved first so the login screen opens as it would after configuration.
        Activity login = AppHarness.launch(new Intent(AppHarness.context(), LoginUsernamePasswordActivity.class));
        login.findViewById(R.id.rl_bt_vpn).performClick();
        Intent started = AppHarness.awaitStarted(login, 5000);
        assertNotNull(started);
        return AppHarness.launch(started);
    }

    /**
     * T is taken from the variable the caller assigns to; a wrong type only fails when that
     * assignment's cast runs.
     */
    private static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent started = AppHarness.awaitStarted(from, 5000);
        assertNotNull(started);
        return AppHarness.launch(started);
    }

    private static void syncConfig(JSONArray servers, JSONArray wireGuard, JSONArray proxies, JSONArray ikev2) {
        // Each array is passed through as given, and null is passed for each VPN type a test does
        // not set.
        PlayerLauncher.create(AppHarness.context()).syncVpnConfigs(servers, wireGuard, proxies, ikev2);
    }

    private static SharedPreferences prefs(String name) {
        return AppHarness.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
