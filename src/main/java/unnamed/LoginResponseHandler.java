/*
 * Handles the body of a login request and picks one of three outcomes: a retry, an error, or a
 * stored session. A classifier result other than 1 stops at once, and an HTML page sends the
 * activity on to the next URL in fallbackUrls. A JSON body is checked for auth and account status.
 * It then persists the verified base URL, the merged candidate list and the account and server
 * fields, resets the playback and schedule preferences, and opens the splash screen after
 * finishing the login activity. Parse failures become toasts whose text depends on what the body
 * looked like.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.Application;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response: stores the account and server info and opens the splash screen,
 * or reports the error.
 */
public final class LoginResponseHandler implements Response.Listener {

    /**
     * Host screen; every outcome calls back into it for toasts, the progress bar, a retry or the
     * next screen.
     */
    public final LoginUsernamePasswordActivity activity;
    /**
     * Base URL this attempt was sent to; on success it is saved as the verified URL and put first
     * in the candidate list.
     */
    public final String serverUrl;
    /**
     * Position of this attempt in fallbackUrls; an HTML reply retries with urlIndex + 1.
     */
    public final int urlIndex;
    /**
     * Candidate base URLs for the retry chain; after a successful login they are also merged into
     * the persisted candidate list.
     */
    public final ArrayList fallbackUrls;
    /**
     * Passed on unchanged, together with extra, when the next base URL is tried.
     */
    public final String username;
    public final String extra;

    public LoginResponseHandler(LoginUsernamePasswordActivity activity, long time,
                               int first, int second, int[] counters, String[] values,
                               String text, String[] moreValues, String serverUrl,
                               int urlIndex, ArrayList fallbackUrls,
                               String username, String extra) {
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.urlIndex = urlIndex;
        this.fallbackUrls = fallbackUrls;
        this.username = username;
        this.extra = extra;
    }

    /**
     * The steps run in a fixed order: classifier, HTML check, empty check, then JSON parsing. Each
     * step can return before the later ones run.
     */
    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        LoginUsernamePasswordActivity activity = this.activity;
        String baseUrl = this.serverUrl;
        final long s = System.currentTimeMillis();
        int i = Application.NO_FLAGS;
        final String _resp = (str != null && str.length() > 4000) ? str.substring(0, 4000) : str;
        // Only a classification of 1 lets processing go on; any other code goes to showLoginError
        // as the reason, and nothing is persisted.
        int errorType = LoginErrorClassifier.classifyLoginError(200, str);
        if (errorType != 1) {
            LoginUsernamePasswordActivity.showLoginError(activity, errorType, true);
            return;
        }
        ArrayList fallbackUrls = this.fallbackUrls;
        // An HTML page instead of JSON does not fail yet: the page is kept on the activity as
        // blockedPageHtml and the next fallback URL is tried. The progress bar stays visible
        // because another request follows.
        if (LoginUsernamePasswordActivity.isHtmlDocument(str)) {
            boolean isBlocked = LoginUsernamePasswordActivity.isBlockedPage(str);
            final String result = str;
            activity.blockedPageHtml = result;
            activity.tryNextBaseUrl(fallbackUrls, urlIndex + 1, username, extra);
        } else if (str == null || str.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        } else {
            try {
                JSONObject root = new JSONObject(str);
                // A missing user_info object, or any missing key read from it below, throws
                // JSONException, which is caught at the end and picks the toast text.
                JSONObject userInfo = root.getJSONObject("user_info");
                String auth = userInfo.getString("auth");
                // auth must be exactly the string "1"; anything else is reported as error 2 before
                // anything is stored.
                if (!auth.equals("1")) {
                    LoginUsernamePasswordActivity.showLoginError(activity, 2, true);
                    activity.progressBar.setVisibility(View.GONE);
                    return;
                }
                // Save verified base URL and fallbacks
                try {
                    // Runs before the account status is checked, so the base URL and candidates
                    // are saved even if the account later turns out to be banned or expired.
                    AppConfig cfg = AppConfig.provider.get(activity);
                    // saveBaseUrl is called even for an empty URL; only the burl_verified key
                    // below needs a non-empty one.
                    cfg.saveBaseUrl(baseUrl);
                    // Only persist as verified base URL if it's not empty
                    if (!TextUtils.isEmpty(baseUrl)) {
                        SharedPreferences p = cfg.prefs;
                        SharedPreferences.Editor ed = p.edit();
                        ed.putString("burl_verified", baseUrl);
                        ed.apply();
                    }
                        // Merge the current attempt's fallback URLs into the persisted fallback URLs
                        StringBuilder sb = new StringBuilder(baseUrl);
                        // Builds a comma-separated list with the base URL first and skips null,
                        // empty and equal-to-base entries: base "a" with fallbacks [b, a, "", c]
                        // gives "a,b,c".
                        java.util.Iterator it = fallbackUrls.iterator();
                        while (it.hasNext()) {
                            String f = (String) it.next();
                            if (f != null && !f.isEmpty() && !f.equals(baseUrl)) {
                                sb.append(',');
                                sb.append(f);
                            }
                        }
                        // Any Throwable from these writes is swallowed just below, so a storage
                        // failure does not block the login.
                        cfg.saveCandidates(sb.toString());
                    } catch (Throwable ignored) {}
                // Extracting User_Info
                String username = userInfo.getString("username");
                // Every field is read as a string; exp_date and created_at are turned into numbers
                // only further down.
                String password = userInfo.getString("password");
                String message = userInfo.getString("message");
                String status = userInfo.getString("status");
                String expDate = userInfo.getString("exp_date");
                String isTrial = userInfo.getString("is_trial");
                String activeCons = userInfo.getString("active_cons");
                String created_at = userInfo.getString("created_at");
                String maxConnections = userInfo.getString("max_connections");

                // Extracting Server_Info
                JSONObject serverInfo = root.getJSONObject("server_info");
                String url = serverInfo.getString("url");
                String port = serverInfo.getString("port");
                String https_port = serverInfo.getString("https_port");
                String server_protocol = serverInfo.getString("server_protocol");
                String rtmp_port = serverInfo.getString("rtmp_port");
                String timezone = serverInfo.getString("timezone");
                String timestamp_now = serverInfo.getString("timestamp_now");
                String time_now = serverInfo.getString("time_now");

                // Checking User Authentication
                int authCode;
                // Status is trimmed and lower-cased, then mapped to a code: banned 3, disabled 4,
                // expired 5, active 1, anything else 6. For example " Active " becomes "active"
                // and gets 1.
                String cleanStatus = status != null ? status.trim().toLowerCase(Locale.ROOT) : "";
                switch (cleanStatus) {
                    case "banned":
                        authCode = 3;
                        break;
                    case "disabled":
                        authCode = 4;
                        break;
                    case "expired":
                        authCode = 5;
                        break;
                    case "active":
                        authCode = 1;
                        break;
                    default:
                        authCode = 6;
                        break;
                }

                // Every non-active status stops here with its code, before any account data is
                // stored.
                if (authCode != 1) {
                    LoginUsernamePasswordActivity.showLoginError(activity, authCode, true);
                    return;
                }

                if (status.equalsIgnoreCase("Banned")) {
                    Toast.makeText(activity, activity.getString(R.string.error_auth_code_banned), Toast.LENGTH_SHORT)
                            .show();
                    activity.progressBar.setVisibility(View.GONE);
                    return;
                } else if (status.equalsIgnoreCase("Disabled")) {
                    Toast.makeText(activity, activity.getString(R.string.error_auth_code_disabled), Toast.LENGTH_SHORT)
                            .show();
                    activity.progressBar.setVisibility(View.GONE);
                    return;
                } else if (!status.equalsIgnoreCase("Active")) {
                    return;
                }
                String formattedExpDate;
                // Expiry may be "Unlimited", "null", empty, or epoch seconds; any other
                // non-numeric value makes parseLong throw NumberFormatException, which is
                // reported as a login failure.
                if (expDate.equalsIgnoreCase("Unlimited")) {
                    formattedExpDate = activity.getString(R.string.unlimited);
                } else if (expDate.equalsIgnoreCase("null") || expDate.isEmpty()) {
                    formattedExpDate = activity.getString(R.string.login_no_expiry);
                } else {
                    formattedExpDate = LoginUsernamePasswordActivity.formatDate(activity, Long.parseLong(expDate));
                }
                // created_at has no special cases: "null", empty or other non-numeric text throws
                // NumberFormatException, which is caught below as a login failure.
                String formattedCreatedAt = LoginUsernamePasswordActivity.formatDate(activity, Long.parseLong(created_at));

                // Persists the account and server fields in one call; the expiry and creation
                // dates are stored already formatted, the rest as received.
                PrefsHolder.getInstance(activity).saveLoginInfo(username, password, message, auth, status,
                        formattedExpDate, isTrial, activeCons, formattedCreatedAt, maxConnections, url, port,
                        https_port, server_protocol, rtmp_port, timezone, timestamp_now, time_now);
                SharedPreferences sharedPreferences = activity.getSharedPreferences("LPTV_PREF", 0);
                final long savedTimestamp1 = sharedPreferences.getLong("savedTimestamp", 0L);
                // When the stored time has passed (or was never set, so it reads 0), the next
                // check is scheduled one day ahead.
                if (Calendar.getInstance().getTimeInMillis() > savedTimestamp1) {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.DAY_OF_MONTH, 1);
                    activity.getSharedPreferences("LPTV_PREF", 0).edit()
                            .putLong("savedTimestamp", instance.getTimeInMillis()).apply();
                }
                // A dataTimestamp still in the future is kept; only a past or missing one (read as
                // 0) is replaced.
                final long dataTimestamp1 = sharedPreferences.getLong("dataTimestamp", 0L);
                if (Calendar.getInstance().getTimeInMillis() > dataTimestamp1) {
                    Calendar instance = Calendar.getInstance();
                    // The data timestamp is moved two hours ahead.
                    instance.add(Calendar.HOUR_OF_DAY, 2);
                    activity.getSharedPreferences("LPTV_PREF", 0).edit()
                            .putLong("dataTimestamp", instance.getTimeInMillis()).apply();
                }
                // The session is marked logged in only after all the steps above succeed. The
                // defaults below overwrite any earlier player, sort and schedule choices.
                PrefsHolder.getInstance(activity).setLoggedIn(Boolean.TRUE);
                SharedPrefsProvider.getInstance(activity).setPath("/storage/emulated/0/Movies");
                // A saved user agent is kept after trimming; a blank one is replaced with the app
                // name.
                SharedPrefsProvider.getInstance(activity).setUserAgent(
                        !SharedPrefsProvider.getInstance(activity).getUserAgent().trim().isEmpty()
                                ? SharedPrefsProvider.getInstance(activity).getUserAgent().trim()
                                : activity.getString(com.karumi.dexter.R.string.app_name));
                // All five content types are reset to the same built-in player value.
                SharedPrefsProvider.getInstance(activity).setLiveValue("Build-In Player");
                SharedPrefsProvider.getInstance(activity).setMovieValue("Build-In Player");
                SharedPrefsProvider.getInstance(activity).setSeriesValue("Build-In Player");
                SharedPrefsProvider.getInstance(activity).setRecordingValue("Build-In Player");
                SharedPrefsProvider.getInstance(activity).setEpgValue("Build-In Player");
                SharedPrefsProvider.getInstance(activity).setStreamFormat("native");
                SharedPrefsProvider.getInstance(activity).setEpgTimezoneMode("auto");
                try {
                    // The EPG shift is the device offset minus the server offset, in whole hours.
                    // Device UTC+3 and server UTC+1 give 10800000 - 3600000 = 7200000 ms, so "+2";
                    // device UTC and server UTC+2 give "-2". Integer division truncates, so a
                    // 5.5-hour gap becomes 5. An unknown zone ID resolves to GMT.
                    TimeZone timeZone = TimeZone.getTimeZone(timezone);
                    int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
                            - timeZone.getOffset(System.currentTimeMillis());
                    int i2 = offset / 3600000;
                    SharedPrefsProvider.getInstance(activity).setTimeShiftEpg((i2 >= 0 ? "+" : "") + i2);
                } catch (Exception unused) {
                    // If anything in the calculation throws, no shift is applied.
                    SharedPrefsProvider.getInstance(activity).setTimeShiftEpg("0");
                }
                SharedPrefsProvider.getInstance(activity).setTimeLineEpg("AllChannels");
                SharedPrefsProvider.getInstance(activity).setTwelveHourFormat();
                SharedPrefsProvider.getInstance(activity).setAutomationLive("true");
                // The next live/VOD and EPG automatic updates are both set 24 hours from now,
                // since 1440 minutes is one day.
                SharedPrefsProvider.getInstance(activity).setExpiredTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440L));
                SharedPrefsProvider.getInstance(activity).setAutomationEpg("true");
                SharedPrefsProvider.getInstance(activity)
                        .setExpiredTimeEpg(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440L));
                SharedPrefsProvider.getInstance(activity).setLiveSort("Normal");
                SharedPrefsProvider.getInstance(activity).setMovieSort("Normal");
                SharedPrefsProvider.getInstance(activity).setSeriesSort("Normal");
                SharedPrefsProvider.getInstance(activity).resetSeriesCatSort();
                SharedPrefsProvider.getInstance(activity).setEpisodeSort("Normal");
                SharedPrefsProvider.getInstance(activity).resetSeasonSort();
                // The splash screen gets the isFromLogin flag; finishing afterwards takes the
                // login screen off the back stack.
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                activity.startActivity(intent);
                activity.finish();
            } catch (JSONException e2) {
                // Reached when the body is not JSON or when user_info, server_info or any required
                // key is missing.
                final long s4 = System.currentTimeMillis();
                final String _stackTrace = Log.getStackTraceString(e2);
                final String _stackTracePrefix = _stackTrace.length() > 2500 ? _stackTrace.substring(0, 2500) : _stackTrace;
                final String _respSnippet = (str != null && str.length() > 500) ? str.substring(0, 500) : str;
                final boolean _isHtml = LoginUsernamePasswordActivity.isHtmlDocument(str);
                final boolean _isBlocked = _isHtml && LoginUsernamePasswordActivity.isBlockedPage(str);

                // Logs the exception's cause chain before the user sees the toast.
                LoginUsernamePasswordActivity.logCauseChain(e2);

                 String errorMessage;
                 // Message priority: a blocked page first, then other HTML as server offline, then
                 // the generic login failure.
                 if (_isBlocked) {
                     errorMessage = activity.getString(R.string.error_isp_blocked);
                 } else if (_isHtml) {
                     errorMessage = activity.getString(R.string.error_network_server_offline);
                 } else {
                     errorMessage = activity.getString(R.string.error_auth_login_failed);
                 }

                 Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                 // The progress bar is hidden on every failure path here, since no retry follows.
                 activity.progressBar.setVisibility(View.GONE);
             } catch (NumberFormatException e3) {
                 // A non-numeric exp_date or created_at ends here. The base URL and candidates
                 // saved earlier stay saved, but the account fields do not.
                 Toast.makeText(activity, activity.getString(R.string.error_auth_login_failed), Toast.LENGTH_LONG).show();
                 activity.progressBar.setVisibility(View.GONE);
             }
         }
     }
 }
