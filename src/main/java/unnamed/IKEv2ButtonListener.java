/*
 * Click handler whose mode picks the action: mode 0 finishes the activity, and any other mode
 * dismisses the activity's dialog.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.vpnFiles.IKEv2ManagerActivity;

/**
 * Click handler for the IKEv2 manager screen.
 */
public final class IKEv2ButtonListener implements View.OnClickListener {
    public final int mode;
    public final IKEv2ManagerActivity activity;

    public IKEv2ButtonListener(IKEv2ManagerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (this.mode) {
            case 0:
                int status = IKEv2ManagerActivity.status;
                this.activity.finish();
                break;
            default:
                // The activity's dialog must be non-null when this click arrives.
                this.activity.dialog.dismiss();
                break;
        }

    }
}
