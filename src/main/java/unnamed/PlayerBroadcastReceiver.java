/*
 * One receiver class serves three registrations of the full-screen player, chosen by kind. Kind 0
 * plays or pauses from picture-in-picture controls. Kind 1 reacts to connectivity changes, with
 * the VPN check first and the connection dialog second. Any other kind finishes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

/**
 * Receivers of the full-screen player: 0 the picture-in-picture play/pause actions, 1 network
 * changes (VPN block, then the connection dialog), 2 "closeNoInternetActivity", sent before another
 * player starts.
 */
public final class PlayerBroadcastReceiver extends BroadcastReceiver {
    public final PlayerActivity activity;
    public final int kind;
    /**
     * The VPN dialog is built on the first block and then reused, so repeated broadcasts never
     * stack dialogs.
     */
    public Dialog vpnDialog;

    public PlayerBroadcastReceiver(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerActivity a = activity;
        switch (kind) {
            case 0: {
                SimpleExoPlayer player = PlayerActivity.player;
                // Without a player, or for any other action, the broadcast is ignored.
                if (player == null || !"media_control".equals(intent.getAction())) {
                    return;
                }
                int control = intent.getIntExtra("control_type", 0);
                // Control 1 plays and 2 pauses. A missing extra reads as 0 and, like any other
                // value, does nothing.
                if (control == 1) {
                    player.play();
                } else if (control == 2) {
                    player.pause();
                }
                return;
            }
            case 1: {
                NetworkInfo network = ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // The VPN check comes first, and while it blocks, the connection dialog is not
                // shown.
                if (ColorUtils.isVpnBlocked(a, a.isWifiRequired, a.serverList)) {
                    if (vpnDialog == null) {
                        vpnDialog = new Dialog(a, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        vpnDialog.setContentView(R.layout.vpn_alert_dialog);
                        vpnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        vpnDialog.setCancelable(false);
                        AppConfig config = AppConfig.provider.get(a);
                        ((TextView) vpnDialog.findViewById(R.id.txtTitle)).setText(config.getVpnAlertTitle());
                        ((TextView) vpnDialog.findViewById(R.id.txtMessage)).setText(config.getVpnAlertMessage());
                        ((Button) vpnDialog.findViewById(R.id.btnCloseApp)).setOnClickListener(v -> a.finishAffinity());
                    }
                    vpnDialog.setCanceledOnTouchOutside(false);
                    // Playback state is saved only when the dialog is not yet showing, so a burst
                    // of network broadcasts saves once.
                    if (!vpnDialog.isShowing()) {
                        a.savePlaybackState();
                        vpnDialog.show();
                    }
                    return;
                }
                // Once the VPN block is gone, its dialog is closed before the connection dialog is
                // shown.
                if (vpnDialog != null && vpnDialog.isShowing()) {
                    vpnDialog.dismiss();
                    a.getWindow().getDecorView().setSystemUiVisibility(4871);
                }
                // A connected active network shows the connecting message with true, and no
                // network or any other state shows the no-internet message with false.
                if (network != null && network.getState() == NetworkInfo.State.CONNECTED) {
                    a.showNoInternetDialog(a.connectingMessage, true);
                } else {
                    a.showNoInternetDialog(a.noInternetMessage, false);
                }
                return;
            }
            // Every kind other than 0 and 1 closes the player.
            default:
                a.finish();
        }
    }
}
