/*
 * Dialog button handler whose behaviour depends on which constructor ran. The splash-screen form
 * clears the update-required flag and starts an update with the stored URL string. The intent form
 * launches the stored resolution intent for a result and then dismisses the dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.belsatec.player.Activities.SplashActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind 1 comes from the SplashActivity constructor and kind 2 from the Intent constructor;
        // any kind other than 1 takes the intent path.
        switch (this.kind) {
            case 1:
                ((SplashActivity) this.target).updateRequired = false;
                FocusRouter.getInstance((SplashActivity) this.target).startUpdate((SplashActivity) this.target, (String) this.payload, new CallbackAdapter(13, this));
                return;
            default:
                // The finally block dismisses the dialog in every case: after a successful launch,
                // after a null intent, and after an ActivityNotFoundException, which is only
                // logged.
                try {
                    Intent intent = (Intent) this.payload;
                    if (intent != null) {
                        ((GoogleApiActivity) this.target).startActivityForResult(intent, 2);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e("DialogRedirect", "Failed to start resolution intent", e);
                    return;
                } finally {
                    dialogInterface.dismiss();
                }
                return;
        }
    }

    public DialogClickHandler(SplashActivity splashActivity, String url, String str2) {
        this.kind = 1;
        this.target = splashActivity;
        this.payload = url;
    }

    public DialogClickHandler(Intent intent, GoogleApiActivity googleApiActivity) {
        this.kind = 2;
        this.payload = intent;
        this.target = googleApiActivity;
    }
}
