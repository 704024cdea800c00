/*
 * Turns a failed splash-screen network request into one toast describing the failure. Loading is
 * finished first, then the error and its cause are checked in a fixed order. That order is no
 * connection, connection-related, malformed URL, parse, out of memory, authentication, server,
 * timeout and unknown. The first match wins. Any exception thrown while classifying shows a
 * generic message instead.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        int zeroValue = SplashActivity.zeroValue;
        final SplashActivity activity = this.activity;
        // Runs before any checks, so loading is finished even when classification fails and falls
        // into the catch.
        activity.finishLoading();
        try {
            // A NoConnectionError is split by the device's state. An active connection means the
            // server is offline, while no network, or no ConnectivityManager, means the device is
            // offline.
            if (volleyError instanceof NoConnectionError) {
                final ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo;
                if (connectivityManager != null) {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }
                else {
                    activeNetworkInfo = null;
                }
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    Toast.makeText(activity, activity.getString(R.string.error_network_server_offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
            }
            else {
                // The message test is case-sensitive. A cause reading "connection reset" is
                // reported as device offline here, while "Connection timed out" does not match and
                // goes on to the timeout check.
                if (!(volleyError instanceof NetworkError) && !(volleyError.getCause() instanceof ConnectException) && (volleyError.getCause() == null || volleyError.getCause().getMessage() == null || !volleyError.getCause().getMessage().contains("connection"))) {
                    if (volleyError.getCause() instanceof MalformedURLException) {
                        Toast.makeText(activity, activity.getString(R.string.error_network_bad_request), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Parse problems include ParseError and causes of type IllegalStateException,
                    // JSONException or XmlPullParserException.
                    if (!(volleyError instanceof ParseError) && !(volleyError.getCause() instanceof IllegalStateException) && !(volleyError.getCause() instanceof JSONException) && !(volleyError.getCause() instanceof XmlPullParserException)) {
                        if (volleyError.getCause() instanceof OutOfMemoryError) {
                            Toast.makeText(activity, activity.getString(R.string.error_network_out_of_memory), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(activity, activity.getString(R.string.error_network_auth_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A ServerError counts whether it is the error itself or its cause.
                        if (!(volleyError instanceof ServerError) && !(volleyError.getCause() instanceof ServerError)) {
                            // Socket exceptions and "Connection timed out" messages are shown as
                            // timeouts; anything that passes every earlier check gets the
                            // unknown-error message.
                            if (!(volleyError instanceof TimeoutError) && !(volleyError.getCause() instanceof SocketTimeoutException) && !(volleyError.getCause() instanceof ConnectTimeoutException) && !(volleyError.getCause() instanceof SocketException) && (volleyError.getCause() == null || volleyError.getCause().getMessage() == null || !volleyError.getCause().getMessage().contains("Connection timed out"))) {
                                Toast.makeText(activity, activity.getString(R.string.error_network_unknown), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(activity, activity.getString(R.string.error_network_timeout), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(activity, activity.getString(R.string.error_network_not_responding), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity, activity.getString(R.string.error_network_parse_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {
            Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
        }
    }
}
