/*
 * Handles IME editor actions for the username, password and activation-code fields of a login
 * screen. The handler keeps the activity and a field selector. The username field moves focus on
 * Next. The other fields submit on Done or, when the loading flag is false, only hide the keyboard
 * and drop focus.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.utility.BaseActivity;

/**
 * actionId picks the field: 0 username, 1 password, anything else the activation code.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {

    /**
     * Declared as BaseActivity, but every case casts it to LoginUsernamePasswordActivity, so any
     * other activity type fails with ClassCastException.
     */
    public final BaseActivity activity;
    public final int actionId;

    public EditorActionHandler(BaseActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, final int actionCode, final KeyEvent event) {
        switch (this.actionId) {
            case 0: {
                LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) this.activity;
                // IME "next" moves focus on to the password field
                if (actionCode == 5) {
                    activity.passwordInput.requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
            case 1: {
                LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) this.activity;
                if (actionCode == 6) {
                    // The loading flag decides between submitting the credentials and only
                    // dismissing the keyboard; either way the Done action counts as handled.
                    if (AppUtils2.loading) {
                        activity.submitUsernamePassword();
                    } else {
                        // getSystemService can return null, hence the check before hiding the soft
                        // keyboard.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        view.clearFocus();
                    }
                    return true;
                } else {
                    return false;
                }
            }
            // Same Done handling as case 1, but submitActivationCode is called.
            case 2: {
                LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) this.activity;
                if (actionCode == 6) {
                    if (AppUtils2.loading) {
                        activity.submitActivationCode();
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        view.clearFocus();
                    }
                    return true;
                } else {
                    return false;
                }
            }
            // Same Done handling, calling submitActivationCode.
            default: {
                // Any actionId above 2 behaves exactly like case 2.
                LoginUsernamePasswordActivity activity2 = (LoginUsernamePasswordActivity) this.activity;
                if (actionCode == 6) {
                    if (AppUtils2.loading) {
                        activity2.submitActivationCode();
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity2.getSystemService("input_method");
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        view.clearFocus();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
