/*
 * Handles the string reply of a Volley login step for LoginActivity. A non-empty reply is parsed
 * as JSON, its unique_password field is decrypted with the activity's configValue, and the result
 * goes with the stored username to LoginActivity.sendLoginRequest. Empty replies and JSON errors
 * both show the login-failed toast and hide the progress bar.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.LoginActivity;

import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener<String> {
    public final LoginActivity activity;
    public final String username;


    public LoginResponseListener(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void onResponse(String response) {
        LoginActivity ctx = activity;
        // A null or empty body counts as a failed login before any parsing is tried.
        if (response == null || response.isEmpty()) {
            android.widget.Toast.makeText(ctx, ctx.getString(com.belsatec.player.R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            ctx.progressBar.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject reader = new JSONObject(response);
            // getString throws JSONException when unique_password is missing, which lands in the
            // catch below.
            String uniquePass = reader.getString("unique_password");
            String decrypted = ExternalPlayerLauncher.decryptAes(uniquePass, ctx.configValue);
            LoginActivity.sendLoginRequest(ctx, username, decrypted);
        } catch (org.json.JSONException e) {
            Log.e("call", "LoginException: " + e);
            Log.e("", e + "\n" + e.getLocalizedMessage());
            android.widget.Toast.makeText(ctx, ctx.getString(com.belsatec.player.R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            ctx.progressBar.setVisibility(View.GONE);
        }
    }
}
