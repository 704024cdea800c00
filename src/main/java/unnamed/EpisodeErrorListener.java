/*
 * Turns a Volley request failure on the episode screen into one short toast naming the likely
 * cause. A NoConnectionError is split by the device's active network: if a network is connected or
 * connecting, the message says the server is offline; otherwise it says the device is offline.
 * Errors that are not NetworkErrors go through an ordered chain of checks on the error type and
 * its cause, and the first match shows its message and returns. Any other NetworkError gets the
 * device-offline message. An exception thrown while classifying falls back to a generic message.
 */
package unnamed;

import android.content.Context;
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
import com.belsatec.player.Activities.EpisodeActivity;
import com.belsatec.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class EpisodeErrorListener implements Response.ErrorListener {
    public final EpisodeActivity activity;

    public EpisodeErrorListener(EpisodeActivity episodeActivity) {
        this.activity = episodeActivity;
    }

    @Override  // com.android.volley.Response$ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        EpisodeActivity episodeActivity = this.activity;
        try {
            // This test must come first because Volley's NoConnectionError is a subclass of
            // NetworkError and would otherwise fall into the NetworkError branch below.
            if (volleyError instanceof NoConnectionError) {
                ConnectivityManager connectivityManager = (ConnectivityManager)episodeActivity.getSystemService("connectivity");
                // A missing ConnectivityManager counts as no network, so the device-offline
                // message is shown.
                NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_server_offline), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                }
            }
            else if (!(volleyError instanceof NetworkError)) {
                // The message test is case-sensitive, so a cause message such as Connection timed
                // out does not match here and can go on to reach the timeout check at the end.
                if (volleyError.getCause() instanceof ConnectException || volleyError.getCause() != null && volleyError.getCause().getMessage() != null && volleyError.getCause().getMessage().contains("connection")) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (volleyError.getCause() instanceof MalformedURLException) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_bad_request), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A ParseError and parser-related causes, including IllegalStateException, share
                // the parse-error message.
                if (volleyError instanceof ParseError || volleyError.getCause() instanceof IllegalStateException || volleyError.getCause() instanceof JSONException || volleyError.getCause() instanceof XmlPullParserException) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_parse_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (volleyError.getCause() instanceof OutOfMemoryError) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_out_of_memory), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_auth_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // ServerError is matched on the error itself or on its cause.
                if (volleyError instanceof ServerError || volleyError.getCause() instanceof ServerError) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The unknown message appears only when no timeout sign holds. The timeout signs
                // are a TimeoutError, a socket or connect timeout cause, any SocketException
                // cause, or a cause message containing Connection timed out. If any of them holds,
                // control drops to the timeout toast.
                if (!(volleyError instanceof TimeoutError) && !(volleyError.getCause() instanceof SocketTimeoutException) && !(volleyError.getCause() instanceof ConnectTimeoutException) && !(volleyError.getCause() instanceof SocketException) && (volleyError.getCause() == null || volleyError.getCause().getMessage() == null || !volleyError.getCause().getMessage().contains("Connection timed out"))) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_unknown), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_timeout), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only by NetworkError instances that are not NoConnectionError.
            Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
        }
        catch(Exception unused) {
            // Any exception thrown while classifying the error or building a toast ends here with
            // the generic message.
            Toast.makeText(episodeActivity, episodeActivity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
        }

    }
}
