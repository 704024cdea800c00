/*
 * Handles dialog key events in a way chosen by an int kind, with the owner cast to the type that
 * kind expects. Kind 0 hands every key to a DialogKeyHandler and returns its answer. Every other
 * kind acts only when the back key is released: it dismisses a dialog and consumes the event. Most
 * kinds dismiss a dialog field of their owner, while kind 13 dismisses the dialog that sent the
 * event and resumes splash startup. If a kind and owner do not match, a ClassCastException is
 * thrown when a key arrives, not at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsatec.player.Activities.MultiScreenActivity;
import com.belsatec.player.Activities.MultiScreenFiveActivity;
import com.belsatec.player.Activities.MultiScreenFourActivity;
import com.belsatec.player.Activities.MultiScreenOneActivity;
import com.belsatec.player.Activities.MultiScreenThreeActivity;
import com.belsatec.player.Activities.MultiScreenTwoActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.Fragments.DownloadedMoviesFragment;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.vpnFiles.VpnActivity;

public final class DialogKeyListener4 implements DialogInterface.OnKeyListener {
    /**
     * Values 0 to 13 each name an owner type, and any other value falls to the default branch,
     * which expects a VpnActivity.
     */
    public final int kind;
    /**
     * Typed as Object and cast again on every key event, so the caller must pair it with the right
     * kind.
     */
    public final Object owner;

    public DialogKeyListener4(int listenerKind, Object target) {
        this.kind = listenerKind;
        this.owner = target;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean b;
        switch (this.kind) {
            case 0:
                // The handler decides whether the event is consumed, including key presses, not
                // only releases.
                b = ((DialogKeyHandler) this.owner).handleKey(keyCode, keyEvent);
                return b;
            case 1:
                // Only the release of back dismisses the dialog. Other keys, and the press itself,
                // return false so normal handling still sees them.
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((DownloadedMoviesFragment) this.owner).d.dismiss();
                // Returning true consumes the back release, so the dialog does not handle that key
                // itself.
                return true;
            case 2:
                // This is the same back-release test as kind 1, repeated in each later case. Only
                // the owner type whose dialog field is dismissed changes.
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((DownloadedSeriesFragment) this.owner).d.dismiss();
                return true;
            case 3:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((DialogFragmentHost) this.owner).dialog.dismiss();
                return true;
            case 4:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((DialogPanel) this.owner).dialog.dismiss();
                return true;
            case 5:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenActivity) this.owner).dialog.dismiss();
                return true;
            case 6:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenFiveActivity) this.owner).dialog.dismiss();
                return true;
            case 7:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenFourActivity) this.owner).dialog.dismiss();
                return true;
            case 8:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenOneActivity) this.owner).dialog.dismiss();
                return true;
            case 9:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenThreeActivity) this.owner).dialog.dismiss();
                return true;
            case 10:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((MultiScreenTwoActivity) this.owner).dialog.dismiss();
                return true;
            case 11:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((SeriesCategoryActivity) this.owner).dialog.dismiss();
                return true;
            case 12:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((DialogScreen) this.owner).dialog.dismiss();
                return true;
            case 13:
                // Kind 13 dismisses the dialog passed in, not a field. The flag is cleared before
                // continueStartup runs, so that call sees showingDialog as false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SplashActivity splashActivity = (SplashActivity) this.owner;
                    splashActivity.showingDialog = false;
                    dialogInterface.dismiss();
                    splashActivity.continueStartup();
                    return true;
                }
                return false;
            // Every kind above 13, and every negative kind, lands here.
            default:
                if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                ((VpnActivity) this.owner).dialog.dismiss();
                return true;
        }
    }
}
