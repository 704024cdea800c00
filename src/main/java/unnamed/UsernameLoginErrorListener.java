package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;

/**
 * Failed username/password sign-in: an answer that refuses the credentials shows the refusal,
 * any other failure the network message of {@link LoginErrorListener}.
 */
public final class UsernameLoginErrorListener implements Response.ErrorListener {
    public final LoginUsernamePasswordActivity activity;

    public UsernameLoginErrorListener(LoginUsernamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Code 2 is the refusal of the credentials; it is shown on the login screen without the
        // network message.
        if (LoginUsernamePasswordActivity.mapErrorCode(error) == 2) {
            LoginUsernamePasswordActivity.showLoginError(activity, 2, false);
        } else {
            // Every other code goes to the shared network handler, stamped with the current time.
            new LoginErrorListener(activity, System.currentTimeMillis()).onErrorResponse(error);
        }
    }
}
