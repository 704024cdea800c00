/*
 * Turns a failed Volley login request into a toast on LoginUsernamePasswordActivity and hides its
 * progress bar. It first decodes the response body, runs the activity's blocked-page checks on it
 * and stores it when it is HTML, then logs the error's cause chain. After that, a chain of type
 * checks on the error and its cause picks exactly one message. The first match wins, so the order
 * of the checks decides the text. Any Exception thrown during the checks falls back to a generic
 * message.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.Application;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class LoginErrorListener implements Response.ErrorListener {
    public final LoginUsernamePasswordActivity activity;

    public LoginErrorListener(LoginUsernamePasswordActivity loginUsernamePasswordActivity, long requestStartTime) {
        this.activity = loginUsernamePasswordActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        System.currentTimeMillis();
        if (volleyError != null) {
            NetworkResponse ignoredResponse = volleyError.networkResponse;
        }
        if (volleyError != null && volleyError.getMessage() != null) {
            volleyError.getMessage();
        }
        LoginUsernamePasswordActivity loginUsernamePasswordActivity = this.activity;
        // Body and header inspection has its own try that swallows every Throwable, so a decoding
        // problem or a failure in the activity's checks never stops the toast below.
        if (volleyError != null) {
            try {
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    byte[] data = networkResponse.data;
                    if (data != null) {
                        // The body is decoded as UTF-8 whatever charset the response headers
                        // declare.
                        String body = new String(data, "UTF-8");
                        LoginUsernamePasswordActivity.isBlockedPage(body);
                        // Only HTML bodies are kept in blockedPageHtml; a JSON or plain-text error
                        // body leaves the field as it was.
                        if (LoginUsernamePasswordActivity.isHtmlDocument(body)) {
                            loginUsernamePasswordActivity.blockedPageHtml = body;
                        }
                        if (body.length() > 2000) {
                            body.substring(0, 2000);
                        }
                    }
                    Map<String, String> headers = volleyError.networkResponse.headers;
                    if (headers != null) {
                        String headerText = headers.toString();
                        if (headerText.length() > 1000) {
                            headerText.substring(0, 1000);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Runs for every error, including a null one.
        LoginUsernamePasswordActivity.logCauseChain(volleyError);
        int debugLevel = Application.debugLevel;
        try {
            // A direct ServerError with status 404 is read as bad credentials before the general
            // ServerError branch below, which would otherwise show the not-responding text.
            if (volleyError instanceof ServerError) {
                NetworkResponse networkResponse2 = volleyError.networkResponse;
                if (networkResponse2 != null && networkResponse2.statusCode == 404) {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_invalid_credentials), Toast.LENGTH_SHORT).show();
                    loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            // NoConnectionError is split by the device's own state: if an active network is
            // connected or connecting, the server is blamed; if there is no active network or no
            // ConnectivityManager, the device is reported offline.
            if (volleyError instanceof NoConnectionError) {
                ConnectivityManager connectivityManager = (ConnectivityManager) loginUsernamePasswordActivity.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_server_offline), Toast.LENGTH_SHORT).show();
                    loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                    loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            // Any other NetworkError, a ConnectException cause, or a cause message containing
            // lowercase "connection" is shown as device offline. With a null volleyError, the
            // getCause call here throws NullPointerException, which the catch below turns into the
            // generic message.
            if ((volleyError instanceof NetworkError) || (volleyError.getCause() instanceof ConnectException) || (volleyError.getCause() != null && volleyError.getCause().getMessage() != null && volleyError.getCause().getMessage().contains("connection"))) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            // Malformed URL causes are shown as a bad request.
            if (volleyError.getCause() instanceof MalformedURLException) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_bad_request), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            // Volley parse errors and JSON, XML or IllegalStateException causes all share the
            // parse-error message.
            if ((volleyError instanceof ParseError) || (volleyError.getCause() instanceof IllegalStateException) || (volleyError.getCause() instanceof JSONException) || (volleyError.getCause() instanceof XmlPullParserException)) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_parse_error), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            // OutOfMemoryError is an Error, not an Exception, so it is matched here only as a
            // cause; the catch below does not handle Errors.
            if (volleyError.getCause() instanceof OutOfMemoryError) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_out_of_memory), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            if (volleyError instanceof AuthFailureError) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_auth_failed), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            // This also matches a ServerError wrapped as the cause. The 404 text here differs from
            // the one above and can only appear for a wrapped ServerError, because a direct
            // ServerError with 404 has already returned.
            if ((volleyError instanceof ServerError) || (volleyError.getCause() instanceof ServerError)) {
                NetworkResponse networkResponse3 = volleyError.networkResponse;
                if (networkResponse3 != null && networkResponse3.statusCode == 404) {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_invalid_login_details), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_not_responding), Toast.LENGTH_SHORT).show();
                }
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            // Timeouts cover Volley TimeoutError, socket or connect timeout causes, any
            // SocketException cause, and a cause message containing "Connection timed out";
            // anything unmatched gets the unknown-error text.
            if ((volleyError instanceof TimeoutError) || (volleyError.getCause() instanceof SocketTimeoutException) || (volleyError.getCause() instanceof ConnectTimeoutException) || (volleyError.getCause() instanceof SocketException) || (volleyError.getCause() != null && volleyError.getCause().getMessage() != null && volleyError.getCause().getMessage().contains("Connection timed out"))) {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_timeout), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            } else {
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_unknown), Toast.LENGTH_SHORT).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            // Reached when a check throws, as with a null volleyError at the first getCause call.
            Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
            loginUsernamePasswordActivity.progressBar.setVisibility(View.GONE);
        }
    }
}
