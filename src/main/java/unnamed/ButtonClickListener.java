/*
 * One listener class serves every button on the sign-in screen. The kind set at construction picks
 * the action, and each action calls back into the activity whose fields and methods it uses. The
 * tab actions switch the layout first and then move focus into it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.SplashActivity;

/**
 * The sign-in screen's buttons: 0 sign in, 1 sign in with the activation code, 2 and 3 the
 * activation-code and username tabs, 4 refresh (starts again from the splash), 5 VPN.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final LoginUsernamePasswordActivity activity;
    public final int kind;

    public ButtonClickListener(LoginUsernamePasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LoginUsernamePasswordActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.submitUsernamePassword();
                return;
            case 1:
                activity.submitActivationCode();
                return;
            case 2:
                // The activation-code layout is shown before its input asks for focus, so typing
                // or remote input lands in the field that is now visible.
                activity.selectTab(activity.activationCodeLayout);
                activity.activeCodeInput.requestFocus();
                return;
            case 3:
                activity.selectTab(activity.userLoginLayout);
                activity.usernameField.requestFocus();
                return;
            case 4:
                // The splash screen is started and this screen is finished, so Back does not
                // return to the old sign-in screen.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
                return;
            // Any kind other than 0 to 4 falls here and opens the VPN type selection with 2.
            default:
                PlayerLauncher.openVpnTypeSelection(activity, 2);
        }
    }
}
