/*
 * Runs when the login request answers. It rejects the response early if it is blank, if
 * LoginErrorClassifier does not return 1, if user_info.auth is not "1", or if the status does not
 * map to active. On success it saves the user and server info, resets many player and EPG settings
 * through SharedPrefsProvider, records the verified base URL, and replaces the login screen with
 * the splash screen. A JSON or number parse failure at any step shows a generic failure toast.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response: stores the account and server info, resets the player
 * settings to their defaults and opens the splash screen.
 */
public final class LoginResponseListener2 implements Response.Listener {

    /**
     * The username and password typed by the user; they are saved as the recent user at the end,
     * separately from the values returned in user_info.
     */
    public final LoginUsernamePasswordActivity activity;
    public final String username;
    public final String password;

    public LoginResponseListener2(LoginUsernamePasswordActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        LoginUsernamePasswordActivity ctx = activity;
        // A null or empty body skips all parsing and shows the generic login-failed toast.
        if (responseStr != null && !responseStr.isEmpty()) {
            // Status 200 is passed together with the body, and any classification other than 1 is
            // shown as a login error.
            int result = LoginErrorClassifier.classifyLoginError(200, responseStr);
            if (result != 1) {
                LoginUsernamePasswordActivity.showLoginError(ctx, result, false);
                return;
            }
            try {
                JSONObject root = new JSONObject(responseStr);

                JSONObject userInfo = root.getJSONObject("user_info");
                String auth = userInfo.getString("auth");

                // auth must be exactly the string "1"; any other value is reported as error code
                // 2.
                if (!auth.equals("1")) {
                    LoginUsernamePasswordActivity.showLoginError(ctx, 2, false);
                    ctx.progressBar.setVisibility(View.GONE);
                    return;
                }

                String username = userInfo.getString("username");
                String pass = userInfo.getString("password");
                String message = userInfo.getString("message");

                String status = userInfo.getString("status");
                String expDate = userInfo.getString("exp_date");
                String isTrial = userInfo.getString("is_trial");
                String activeCons = userInfo.getString("active_cons");
                String createdAt = userInfo.getString("created_at");
                String maxConnections = userInfo.getString("max_connections");

                JSONObject serverInfo = root.getJSONObject("server_info");
                String url = serverInfo.getString("url");
                String port = serverInfo.getString("port");
                String httpsPort = serverInfo.getString("https_port");
                String serverProtocol = serverInfo.getString("server_protocol");
                String rtmpPort = serverInfo.getString("rtmp_port");
                String timezone = serverInfo.getString("timezone");
                String timestampNow = serverInfo.getString("timestamp_now");
                String timeNow = serverInfo.getString("time_now");
                // The status is trimmed and lowercased before matching. " Active " maps to 1,
                // expired to 5, disabled to 4, banned to 3, and anything unrecognised to 6.
                int code;
                if(status != null){
                    String s = status.trim().toLowerCase(Locale.ROOT);
                    switch (s) {
                        case "active":
                            code = 1;
                            break;
                        case "expired":
                            code = 5;
                            break;
                        case "disabled":
                            code = 4;
                            break;
                        case "banned":
                            code = 3;
                            break;
                        default:
                            code = 6;
                            break;
                    }
                } else code = 6;

                // Every code except 1 is handed to showLoginError, and nothing is stored.
                if (code != 1) {
                    LoginUsernamePasswordActivity.showLoginError(ctx, code, false);
                    return;
                }

                if (status.equalsIgnoreCase("Banned")) {
                    Toast.makeText(ctx, ctx.getString(R.string.error_auth_code_banned), Toast.LENGTH_SHORT).show();
                    ctx.progressBar.setVisibility(View.GONE);
                    return;
                }

                if (status.equalsIgnoreCase("Disabled")) {
                    Toast.makeText(ctx, ctx.getString(R.string.error_auth_code_disabled), Toast.LENGTH_SHORT).show();
                    ctx.progressBar.setVisibility(View.GONE);
                    return;
                }

                if (!status.equalsIgnoreCase("Active")) return;

                // 만료일 계산
                String formattedExpDate;
                // "Unlimited" is kept as it is, "null" or an empty string becomes the no-expiry
                // text, and anything else must parse as a long timestamp. A non-numeric value
                // throws NumberFormatException, which the catch block below handles.
                if (expDate.equalsIgnoreCase("Unlimited")) {
                    formattedExpDate = expDate;
                } else if (expDate.equalsIgnoreCase("null") || expDate.isEmpty()) {
                    formattedExpDate = ctx.getString(R.string.login_no_expiry);
                } else {
                    formattedExpDate = LoginUsernamePasswordActivity.formatDate(ctx, Long.parseLong(expDate));
                }
                // created_at is always parsed as a number, so a missing or non-numeric value
                // aborts the login through the catch block.
                String formattedDate = LoginUsernamePasswordActivity.formatDate(ctx, Long.parseLong(createdAt));
                PrefsHolder prefsHolder = PrefsHolder.getInstance(ctx);
                prefsHolder.saveLoginInfo(username, pass, message, auth, status, formattedExpDate, isTrial, activeCons, formattedDate, maxConnections, url, port, httpsPort, serverProtocol, rtmpPort, timezone, timestampNow, timeNow);
                SharedPreferences sharedPreferences = ctx.getSharedPreferences("", 0);
                // With no stored value the default is 0, so the first login always stores a
                // timestamp. Later logins move it to one day ahead only after the current time has
                // passed it.
                long timeInMillis = sharedPreferences.getLong("savedTimestamp", 0L);
                Calendar now = Calendar.getInstance();
                if (now.getTimeInMillis() > timeInMillis) {
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                    ctx.getSharedPreferences("", 0).edit().putLong("savedTimestamp", tomorrow.getTimeInMillis()).apply();
                }

                PrefsHolder.getInstance(ctx).setLoggedIn(Boolean.FALSE);

                SharedPrefsProvider settings = SharedPrefsProvider.getInstance(ctx);
                // An existing user agent is kept in trimmed form; a blank one is replaced with the
                // app name string.
                String trim = SharedPrefsProvider.getInstance(ctx).getUserAgent().trim();
                if (!trim.isEmpty()) {
                    settings.setUserAgent(trim);
                } else {
                    settings.setUserAgent(ctx.getString(com.karumi.dexter.R.string.app_name));
                }

                SharedPrefsProvider playerSettings = SharedPrefsProvider.getInstance(ctx);
                // Every player choice, the storage path and the stream format are reset to fixed
                // defaults on each successful login.
                playerSettings.setPath("/storage/emulated/0/Movies");
                playerSettings.setLiveValue("Build-In Player");
                playerSettings.setMovieValue("Build-In Player");
                playerSettings.setSeriesValue("Build-In Player");
                playerSettings.setRecordingValue("Build-In Player");
                playerSettings.setEpgValue("Build-In Player");

                playerSettings.setStreamFormat("native");
                playerSettings.setEpgTimezoneMode("auto");
                try {
                    TimeZone timeZone = TimeZone.getTimeZone(timezone);
                    TimeZone defaultTimeZone = TimeZone.getDefault();
                    // The difference is in whole hours, truncated by integer division. For a
                    // device at UTC+2 and a server at UTC-5: (7200000 - (-18000000)) / 3600000 =
                    // 7, stored as "+7". A UTC+5:30 device against a UTC server gives 19800000 /
                    // 3600000 = 5. An unknown zone id resolves to GMT in TimeZone.getTimeZone.
                    int offset = (defaultTimeZone.getOffset(System.currentTimeMillis()) - timeZone.getOffset(System.currentTimeMillis())) / 3600000;
                    StringBuilder sb = new StringBuilder();
                    // Only non-negative offsets get an explicit "+", so 0 becomes "+0"; negative
                    // numbers already carry their "-" sign.
                    sb.append(offset >= 0 ? "+" : "");
                    sb.append(offset);
                    SharedPrefsProvider.getInstance(ctx).setTimeShiftEpg(sb.toString());
                } catch (Exception unused) {
                    // Any failure while computing the offset falls back to no shift.
                    SharedPrefsProvider.getInstance(ctx).setTimeShiftEpg("0");
                }

                SharedPrefsProvider.getInstance(ctx).setTimeLineEpg("AllChannels");
                SharedPrefsProvider.getInstance(ctx).setTwelveHourFormat();
                SharedPrefsProvider.getInstance(ctx).setAutomationLive("true");
                // 1440 minutes is 24 hours, so both the live and the EPG automation expire one day
                // after this login.
                SharedPrefsProvider.getInstance(ctx).setExpiredTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440));
                SharedPrefsProvider.getInstance(ctx).setAutomationEpg("true");
                SharedPrefsProvider.getInstance(ctx).setExpiredTimeEpg(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440));
                SharedPrefsProvider.getInstance(ctx).setLiveSort("Normal");
                SharedPrefsProvider.getInstance(ctx).setMovieSort("Normal");
                SharedPrefsProvider.getInstance(ctx).setSeriesSort("Normal");
                SharedPrefsProvider.getInstance(ctx).resetSeriesCatSort();
                SharedPrefsProvider.getInstance(ctx).setEpisodeSort("Normal");
                SharedPrefsProvider.getInstance(ctx).resetSeasonSort();

                // 성공 뒤처리
                try {
                    // A non-blank base URL is remembered as burl_verified. Any Throwable here is
                    // swallowed, so a problem with the config never blocks the rest of the login.
                    AppConfig config = AppConfig.provider.get(ctx);
                    String burl = AppConfig.provider.get(ctx).getBaseUrl();
                    if (!burl.trim().isEmpty()) {
                        SharedPreferences.Editor editor = config.prefs.edit();
                        editor.putString("burl_verified", burl);
                        editor.apply();
                    }
                } catch (Throwable ignored) {}
                // Saving the recent user and starting the splash screen happen only after every
                // setting above has been written.
                LoginUsernamePasswordActivity.saveRecentUser(ctx, this.username, this.password);
                Intent intent = new Intent(ctx, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                ctx.startActivity(intent);
                // finish() removes the login screen, so the splash screen becomes the top
                // activity.
                ctx.finish();
            } catch (JSONException | NumberFormatException e) {
                e.toString();
                e.toString();
                e.getLocalizedMessage();
                Toast.makeText(ctx, ctx.getString(R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
                ctx.progressBar.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            ctx.progressBar.setVisibility(View.GONE);
        }
    }
}
