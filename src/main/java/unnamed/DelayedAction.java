package unnamed;

import android.view.View;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;

/**
 * Posted work of the sign-in screen: 0 and 1 finish a tab switch (the faded-out form is hidden
 * and the other one fades in), 2 signs in with the prefilled account.
 */
public final class DelayedAction implements Runnable {
    public final LoginUsernamePasswordActivity activity;
    public final int kind;

    public DelayedAction(LoginUsernamePasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoginUsernamePasswordActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The form is hidden before the other one is shown, so both are never on screen
                // together.
                swap(activity.userLoginPanel, activity.activeCodePanel);
                return;
            case 1:
                swap(activity.activeCodePanel, activity.userLoginPanel);
                return;
            // Any kind other than 0 and 1 signs in.
            default:
                activity.submitUsernamePassword();
        }
    }

    private static void swap(View hidden, View shown) {
        hidden.setVisibility(View.GONE);
        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity
        // before the 200 ms fade.
        shown.setAlpha(0f);
        shown.setVisibility(View.VISIBLE);
        shown.animate().alpha(1f).setDuration(200).start();
    }
}
