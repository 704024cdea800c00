/*
 * Handles a failed sign-in request inside a loop over candidate base URLs, where each failure
 * calls back into the activity with the next index. The body of an error response, if there is
 * one, is decoded as UTF-8 and kept on the activity when it looks like an HTML page. Error code 2
 * from mapErrorCode ends the loop with that error shown; any other code goes on at urlIndex + 1.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Failed sign-in at one base URL candidate: refused credentials stop the attempt, any other
 * failure moves on to the next candidate. An HTML answer is kept to be shown if all fail.
 */
public final class LoginTryNextErrorListener implements Response.ErrorListener {
    public final LoginUsernamePasswordActivity activity;
    public final int urlIndex;
    public final ArrayList<String> baseUrls;
    public final String username;
    public final String password;

    public LoginTryNextErrorListener(LoginUsernamePasswordActivity activity, long startTime, int attempt, int attempts,
                                     String url, int urlIndex, String baseUrl, ArrayList<String> baseUrls,
                                     String username, String password) {
        this.activity = activity;
        this.urlIndex = urlIndex;
        this.baseUrls = baseUrls;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null error, or one carrying no response, skips straight to the error code check.
        NetworkResponse response = error == null ? null : error.networkResponse;
        if (response != null && response.data != null) {
            String body = new String(response.data, StandardCharsets.UTF_8);
            if (LoginUsernamePasswordActivity.isHtmlDocument(body)) {
                // Overwrites any page kept from an earlier candidate, so the last HTML answer is
                // the one kept.
                activity.blockedPageHtml = body;
            }
        }
        // Code 2 stops here without trying the remaining candidates.
        if (LoginUsernamePasswordActivity.mapErrorCode(error) == 2) {
            LoginUsernamePasswordActivity.showLoginError(activity, 2, true);
            return;
        }
        // For example, a failure at index 0 goes on to index 1; what happens past the end of the
        // list is up to tryNextBaseUrl.
        activity.tryNextBaseUrl(baseUrls, urlIndex + 1, username, password);
    }
}
