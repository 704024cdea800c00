/*
 * Handles the JSON reply to the activation-code request by reading its password field and passing
 * it, with the code, to LoginUsernamePasswordActivity.tryBaseUrls. A body that is not JSON, or has
 * no password key, shows the invalid-login toast and hides the progress bar, which ends the
 * attempt.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of getactivecodepass: the panel's password for activation codes. The code itself is the
 * username, and the sign-in then goes through the base URL candidates.
 */
public final class ActivationCodeListener implements Response.Listener<String> {
    public final LoginUsernamePasswordActivity activity;
    public final String activationCode;
    public final long requestStartTime;

    public ActivationCodeListener(LoginUsernamePasswordActivity activity, String activationCode, long requestStartTime) {
        this.activity = activity;
        this.activationCode = activationCode;
        this.requestStartTime = requestStartTime;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // getString throws JSONException when the key is absent, so a reply without a password
            // goes to the catch branch rather than continuing with null.
            String password = new JSONObject(response).getString("password");
            LoginUsernamePasswordActivity.tryBaseUrls(activity, activationCode, password);
        } catch (JSONException e) {
            Toast.makeText(activity, activity.getString(R.string.error_auth_invalid_login_details), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
