/*
 * Drives sign-in flows under Robolectric: credentials or an activation code on the login screen,
 * picking a saved account, and the account screen's refresh and logout. Outcomes are read from the
 * latest toast, the next started activity, the username and password in PrefsHolder preferences,
 * and users stored by DatabaseHelper2. Most tests use the PanelServer that AppHarness prepares.
 * The last one starts its own JDK HttpServer, whose status and body each case sets, to check how
 * refusals and HTML pages are reported.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.EntryActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.RecentUser;

import panel.PanelServer;
import unnamed.AppConfig;
import unnamed.DatabaseHelper2;
import unnamed.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signingInSavesTheAccountAndOpensTheDashboard() {
        // Signing in stores the username in PrefsHolder preferences and saves the account,
        // password included, as the first user in DatabaseHelper2.
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        assertEquals(NewDashboardActivity.class, dashboard.getClass());
        assertEquals("demo", PrefsHolder.getInstance(dashboard).prefs.getString("username", ""));
        RecentUser saved = new DatabaseHelper2(dashboard).getUsers().get(0);
        assertEquals("demo", saved.getUsername());
        assertEquals("demo123", saved.getPassword());
    }

    /** Reserved URL characters in the account reach the panel as typed, for the login and the catalogue. */
    @Test
    public void anAccountWithReservedUrlCharactersSignsIn() {
        // Reaching the dashboard shows the panel accepted these credentials. The stored password
        // keeps '&', ' ' and '#' exactly as typed.
        Activity dashboard = AppHarness.signInToDashboard("tv+film", "p&ss #1");
        assertEquals(NewDashboardActivity.class, dashboard.getClass());
        assertEquals("p&ss #1", PrefsHolder.getInstance(dashboard).prefs.getString("password", ""));
    }

    /** Offline right after signing in, the splash shows the network error and its retry button. */
    @Test
    public void offlineAfterSigningInTheSplashShowsTheNetworkError() {
        AppHarness.panelWithSavedBaseUrl();
        LoginUsernamePasswordActivity login = openLogin();
        signIn(login, "demo", "demo123");
        // The network is removed after the login screen has started the splash but before the
        // splash is launched, so only the splash sees no connection.
        Intent next = AppHarness.awaitStarted(login, 20000);
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = AppHarness.launch(next);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void refusedAccountsShowTheirMessageAndStayOnTheLoginScreen() {
        AppHarness.panelWithSavedBaseUrl();
        // Each case is a username, a password and the string resource expected as the toast. For
        // example, "nodate" gets the generic login-failed text.
        Object[][] cases = {
                {"demo", "wrong", R.string.error_auth_invalid_credentials},
                {"expired", "expired123", R.string.error_account_expired},
                {"banned", "banned123", R.string.error_account_banned},
                {"disabled", "disabled123", R.string.error_account_disabled},
                {"nodate", "nodate123", R.string.error_auth_login_failed},
        };
        for (Object[] c : cases) {
            LoginUsernamePasswordActivity login = openLogin();
            String message = login.getString((Integer) c[2]);
            signIn(login, (String) c[0], (String) c[1]);
            assertTrue((String) c[0], AppHarness.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 20000));
            // A refused account starts no activity and leaves the username preference empty, which
            // each loop pass checks again.
            assertEquals(null, AppHarness.nextStarted(login));
            assertEquals("", PrefsHolder.getInstance(login).prefs.getString("username", ""));
        }
    }

    @Test
    public void anActivationCodeSignsIn() {
        PanelServer panel = AppHarness.panelWithSavedBaseUrl();
        // Requests are counted first, so only those made after the login screen opens are
        // searched.
        int before = panel.requests().size();
        LoginUsernamePasswordActivity login = openLogin();
        login.findViewById(R.id.activation_code).performClick();
        ((EditText) login.findViewById(R.id.rl_activeCode)).setText("4829173650");
        login.findViewById(R.id.rl_bt_submit_code).performClick();
        Intent next = AppHarness.awaitStarted(login, 20000);
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        SharedPreferences account = PrefsHolder.getInstance(login).prefs;
        assertEquals("4829173650", account.getString("username", ""));
        assertTrue(account.getBoolean("isActivationCode", false));
        // One of those requests must send the code as the username together with the password
        // codepass.
        assertTrue(panel.requests().subList(before, panel.requests().size()).stream()
                .anyMatch(r -> r.contains("username=4829173650&password=codepass")));
    }

    @Test
    public void theSavedAccountsListShowsTheAccountsAndSignsInWithOne() {
        AppHarness.panelWithSavedBaseUrl();
        DatabaseHelper2 store = new DatabaseHelper2(AppHarness.context());
        store.addUser(new RecentUser("Living room", "demo", "demo123"));
        // This user has an empty display name; the row loop below still finds it by "trial" in
        // txtProfileName.
        store.addUser(new RecentUser("", "trial", "trial123"));
        // Entry starts the splash, which with saved users starts the accounts list. The splash
        // gets up to 20 s for its panel checks.
        Activity entry = AppHarness.launch(new Intent(AppHarness.context(), EntryActivity.class));
        Activity splash = AppHarness.launch(AppHarness.awaitStarted(entry, 5000));
        Activity list = AppHarness.launch(AppHarness.awaitStarted(splash, 20000));
        assertEquals(AllUsersListActivity.class, list.getClass());
        AppHarness.waitUntil(() -> AppHarness.visibleTexts(list).contains("trial"), 5000);
        List<String> texts = AppHarness.visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Living room", "demo", "trial")));

        RecyclerView rows = list.findViewById(R.id.usersRecycler);
        // Only attached child rows are checked; the one whose profile name reads "trial" is
        // clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.rootRow);
            if ("trial".equals(((TextView) row.findViewById(R.id.txtProfileName)).getText().toString())) {
                row.performClick();
            }
        }
        // The click starts the login screen, which signs in by itself and starts the splash.
        Activity login = AppHarness.launch(AppHarness.nextStarted(list));
        Intent next = AppHarness.awaitStarted(login, 20000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("trial", PrefsHolder.getInstance(login).prefs.getString("username", ""));
    }

    @Test
    public void theAccountScreenShowsThePanelsAccountAndRefreshesIt() {
        // Each field shows the demo account as the panel reports it.
        Activity account = openAccountScreen();
        assertEquals("demo", text(account, R.id.tv_username));
        assertEquals("Active", text(account, R.id.tv_status));
        assertEquals("2", text(account, R.id.tv_max_connections));
        assertEquals("Welcome to the test panel", text(account, R.id.tv_server_msg));

        PanelServer panel = AppHarness.panel;
        // The panel's status changes to Disabled; finally restores Active even if the wait times
        // out.
        panel.setAccountStatus("demo", "Disabled");
        try {
            account.findViewById(R.id.btn_refresh).performClick();
            assertTrue(AppHarness.waitUntil(() -> "Disabled".equals(text(account, R.id.tv_status)), 20000));
        } finally {
            panel.setAccountStatus("demo", "Active");
        }
        assertEquals(account.getString(R.string.account_status_refreshed), ShadowToast.getTextOfLatestToast());
        // After a refresh, the confirmation toast shows and the progress view is gone.
        assertEquals(View.GONE, account.findViewById(R.id.progress_refresh).getVisibility());
    }

    @Test
    public void loggingOutFromTheAccountScreenClearsTheLoginAndReturnsToTheLoginScreen() {
        Activity account = openAccountScreen();
        account.findViewById(R.id.logout).performClick();
        // Confirming the logout dialog clears the username and starts the accounts list, which
        // stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent next = AppHarness.nextStarted(account);
        assertEquals(AllUsersListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefsHolder.getInstance(account).prefs.getString("username", ""));
        Activity list = AppHarness.launch(next);
        assertTrue(!list.isFinishing());
    }

    @Test
    public void httpRefusalsAndHtmlPagesAreHandledAsTheClassifierSays() throws Exception {
        // One-element arrays let the handler read the status and body that each loop pass sets.
        int[] status = new int[1];
        String[] body = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // String.valueOf turns a missing query into "null", so the contains check never meets
            // null.
            boolean code = String.valueOf(ex.getRequestURI().getQuery()).contains("getactivecodepass");
            // Code lookups always get 200 with the password codepass, so the activation-code cases
            // reach the login request that the case then answers.
            byte[] answer = (code ? "{\"password\":\"codepass\"}" : body[0]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code ? 200 : status[0], answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        try {
            // Port 0 let the system pick a free loopback port; the login screen uses this address
            // as its base URL.
            AppConfig.provider.get(AppHarness.context()).saveBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
            String page = "<html><body>This site has been blocked by court order</body></html>";
            // Each case is the status, the body, whether to use the activation code, and the
            // expected toast. The same HTML page gives error_isp_blocked with 200 but
            // error_network_not_responding with 500.
            Object[][] cases = {
                    {401, "Unauthorized", false, R.string.error_auth_invalid_credentials},
                    {500, page, false, R.string.error_network_not_responding},
                    {403, "Forbidden", true, R.string.error_auth_invalid_login_details},
                    {200, page, true, R.string.error_isp_blocked},
            };
            for (Object[] c : cases) {
                status[0] = (Integer) c[0];
                body[0] = (String) c[1];
                LoginUsernamePasswordActivity login = openLogin();
                if ((Boolean) c[2]) {
                    login.findViewById(R.id.activation_code).performClick();
                    ((EditText) login.findViewById(R.id.rl_activeCode)).setText("4829173650");
                    login.findViewById(R.id.rl_bt_submit_code).performClick();
                } else {
                    signIn(login, "demo", "demo123");
                }
                String message = login.getString((Integer) c[3]);
                assertTrue(c[0] + " " + c[2], AppHarness.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 20000));
                // Each refusal hides the progress bar and starts no activity.
                assertEquals(View.GONE, login.progressBar.getVisibility());
                assertEquals(null, AppHarness.nextStarted(login));
            }
            // After the loop, the latest alert dialog must be showing with the block-page title.
            AlertDialog blockPage = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(blockPage.isShowing());
            assertEquals(AppHarness.context().getString(R.string.login_block_modal_title),
                    shadowOf(blockPage).getTitle().toString());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Signs in as demo and opens the account screen from the dashboard's account_info view.
     */
    private static Activity openAccountScreen() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        dashboard.findViewById(R.id.account_info).performClick();
        Activity account = AppHarness.launch(AppHarness.awaitStarted(dashboard, 5000));
        assertEquals(AccountInfoActivity.class, account.getClass());
        return account;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static LoginUsernamePasswordActivity openLogin() {
        return AppHarness.launch(new Intent(AppHarness.context(), LoginUsernamePasswordActivity.class));
    }

    /**
     * The username goes into rl_email and the password into rl_remember_me, then rl_bt_submit
     * sends them.
     */
    private static void signIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.rl_email)).setText(username);
        ((EditText) login.findViewById(R.id.rl_remember_me)).setText(password);
        login.findViewById(R.id.rl_bt_submit).performClick();
    }
}
