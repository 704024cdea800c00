/*
 * One BroadcastReceiver class serves several unrelated screens and components; the int kind picks
 * the branch of onReceive, and target holds the object that branch casts it to. Some branches map
 * a VPN tunnel's "state" extra onto a WireGuard or IKEv2 screen's connected flag, status text and
 * button label. Others query ConnectivityManager for the active network and update a connection
 * dialog, or restart unfinished requests when connectivity returns. Kind 3 forwards airplane-mode
 * and connectivity broadcasts to a Dispatcher's Handler as messages. If kind and target don't
 * match, the cast in onReceive throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;
import com.belsatec.player.vpnFiles.VpnActivity;
import com.belsatec.player.vpnFiles.WireGuardConnectionActivity;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Set;

public final class NetworkEventReceiver extends BroadcastReceiver {
    /**
     * Runtime type must be what the branch for kind casts it to, for example a Dispatcher for kind
     * 3 or a BaseActivity for kind 1.
     */
    public final Object target;
    /**
     * Values 0 to 8 have their own cases; any other value, negative ones included, falls to the
     * default branch, which treats target as a WireGuardConnectionActivity.
     */
    public final int kind;

    /**
     * The caller chooses kind and target together; nothing checks that they fit until onReceive
     * casts target.
     */
    public NetworkEventReceiver(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 3, so receivers built this way always reach the Dispatcher branch and the cast
     * there matches.
     */
    public NetworkEventReceiver(final Dispatcher dispatcher) {
        super();
        this.kind = 3;
        this.target = dispatcher;
    }

    /**
     * Branches that need current data read the intent's state extra or query ConnectivityManager
     * at delivery time rather than relying on earlier values.
     */
    public final void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            default: {
                final String stringExtra = intent.getStringExtra("state");
                // A broadcast without the state extra changes nothing on the WireGuard screen.
                if (stringExtra != null) {
                    final WireGuardConnectionActivity wireGuardConnectionActivity = (WireGuardConnectionActivity) target;
                    // The string is first mapped to an index, and -1 stays for any unrecognised
                    // state; -1 matches no case below, so an unknown state leaves the screen as it
                    // was.
                    int n = -1;
                    switch (stringExtra) {
                        case "ERROR": {
                            n = 0;
                            break;
                        }
                        case "CONNECTING": {
                            n = 1;
                            break;
                        }
                        case "CONNECTED": {
                            n = 2;
                            break;
                        }
                        case "DISCONNECTED": {
                            n = 3;
                            break;
                        }
                    }
                    switch (n) {
                        // DISCONNECTED and ERROR both clear connected and restore the connect
                        // label, but only DISCONNECTED also calls updateConnectionInfo.
                        case 3: {
                            wireGuardConnectionActivity.connected = false;
                            wireGuardConnectionActivity.statusText.setText(wireGuardConnectionActivity.getString(R.string.wg_disconnected));
                            wireGuardConnectionActivity.connectButton.setText(wireGuardConnectionActivity.getString(R.string.wg_connect_now));
                            wireGuardConnectionActivity.showDisconnected();
                            wireGuardConnectionActivity.updateConnectionInfo();
                            break;
                        }
                        // CONNECTED is the only state in this branch that sets connected to true
                        // and switches the button to its disconnect label.
                        case 2: {
                            wireGuardConnectionActivity.connected = true;
                            wireGuardConnectionActivity.statusText.setText(wireGuardConnectionActivity.getString(R.string.wg_connected));
                            wireGuardConnectionActivity.connectButton.setText(wireGuardConnectionActivity.getString(R.string.wg_disconnect));
                            wireGuardConnectionActivity.updateUi();
                            wireGuardConnectionActivity.updateConnectionInfo();
                            break;
                        }
                        // CONNECTING leaves the connected flag as it was; only the texts and the
                        // progress view change.
                        case 1: {
                            wireGuardConnectionActivity.statusText.setText(wireGuardConnectionActivity.getString(R.string.wg_connecting));
                            wireGuardConnectionActivity.connectButton.setText(wireGuardConnectionActivity.getString(R.string.connecting));
                            wireGuardConnectionActivity.showConnecting();
                            break;
                        }
                        case 0: {
                            wireGuardConnectionActivity.connected = false;
                            wireGuardConnectionActivity.statusText.setText(wireGuardConnectionActivity.getString(R.string.wg_error));
                            wireGuardConnectionActivity.connectButton.setText(wireGuardConnectionActivity.getString(R.string.wg_connect_now));
                            wireGuardConnectionActivity.showDisconnected();
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 8: {
                final int i = VpnActivity.DEFAULT_INDEX;
                final VpnActivity vpnActivity = (VpnActivity) target;
                // Only a non-null active network in State.CONNECTED counts; a null network or any
                // other state (CONNECTING, DISCONNECTED and so on) selects checkConnectionText
                // with false.
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager) vpnActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    vpnActivity.updateConnectionDialog(vpnActivity.connectingText, true);
                    break;
                }
                vpnActivity.updateConnectionDialog(vpnActivity.checkConnectionText, false);
                break;
            }
            case 7: {
                final int defaultValue = VideoViewActivity.defaultValue;
                final VideoViewActivity videoViewActivity = (VideoViewActivity) target;
                final NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) videoViewActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // The VPN check comes first: while isVpnBlocked returns true, the active network
                // state is not consulted at all.
                if (ColorUtils.isVpnBlocked(videoViewActivity, videoViewActivity.connectionCheckEnabled, videoViewActivity.defaultLanguages)) {
                    // The dialog is built only once and kept in pendingDialog, so later broadcasts
                    // reuse the same dialog instead of stacking new ones.
                    if (videoViewActivity.pendingDialog == null) {
                        videoViewActivity.pendingDialog = new Dialog(videoViewActivity, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        videoViewActivity.pendingDialog.setContentView(R.layout.vpn_alert_dialog);
                        videoViewActivity.pendingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Together with setCanceledOnTouchOutside(false) below, back presses and
                        // outside taps can't close it; it closes through the close button's
                        // DismissClickListener or through the else branch once the VPN check
                        // passes.
                        videoViewActivity.pendingDialog.setCancelable(false);
                        final TextView textView = (TextView) videoViewActivity.pendingDialog.findViewById(R.id.txtTitle);
                        final TextView textView2 = (TextView) videoViewActivity.pendingDialog.findViewById(R.id.txtMessage);
                        final Button button = (Button) videoViewActivity.pendingDialog.findViewById(R.id.btnCloseApp);
                        final AppConfig appConfig = AppConfig.provider.get(videoViewActivity);
                        textView.setText(appConfig.getVpnAlertTitle());
                        textView2.setText(appConfig.getVpnAlertMessage());
                        button.setOnClickListener(new DismissClickListener(videoViewActivity, 0));
                    }
                    videoViewActivity.pendingDialog.setCanceledOnTouchOutside(false);
                    // Playback is stopped only when the dialog is newly shown, so further blocked
                    // broadcasts while it is visible do nothing more.
                    if (!videoViewActivity.pendingDialog.isShowing()) {
                        videoViewActivity.stopPlayback();
                        videoViewActivity.pendingDialog.show();
                        break;
                    }
                }
                else {
                    // Leaving the blocked state dismisses a visible dialog and sets the decor
                    // view's system UI visibility to 4871 again.
                    if (videoViewActivity.pendingDialog != null && videoViewActivity.pendingDialog.isShowing()) {
                        videoViewActivity.pendingDialog.dismiss();
                        videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(4871);
                    }
                    // With no block, the same network test as the other dialog branches runs: a
                    // CONNECTED network shows connectingMessage with true, otherwise
                    // connectionMessage with false.
                    if (activeNetworkInfo2 != null && activeNetworkInfo2.getState() == NetworkInfo.State.CONNECTED) {
                        videoViewActivity.updateDialogMessage(videoViewActivity.connectingMessage, true);
                        break;
                    }
                    videoViewActivity.updateDialogMessage(videoViewActivity.connectionMessage, false);
                    break;
                }
                break;
            }
            case 6: {
                ((Reconnector) target).reconnect();
                break;
            }
            case 5: {
                final String stringExtra2 = intent.getStringExtra("state");
                // Follows the same two-step state mapping as the default branch with two extra
                // states; an unknown string again gives -1 and changes nothing.
                if (stringExtra2 != null) {
                    final IKEv2ConnectionActivity ikEv2ConnectionActivity = (IKEv2ConnectionActivity) target;
                    int n2 = -1;
                    switch (stringExtra2) {
                        case "ERROR": {
                            n2 = 0;
                            break;
                        }
                        case "CONNECTING": {
                            n2 = 1;
                            break;
                        }
                        case "UNSUPPORTED": {
                            n2 = 2;
                            break;
                        }
                        case "DISCONNECTING": {
                            n2 = 3;
                            break;
                        }
                        case "DISCONNECTED": {
                            n2 = 4;
                            break;
                        }
                        case "CONNECTED": {
                            n2 = 5;
                            break;
                        }
                    }
                    switch (n2) {
                        case 5: {
                            // CONNECTED is the only IKEv2 state that sets connected to true.
                            ikEv2ConnectionActivity.connected = true;
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connected));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_disconnect));
                            ikEv2ConnectionActivity.updateUi();
                            ikEv2ConnectionActivity.updateConnectionInfo();
                            break;
                        }
                        case 4: {
                            ikEv2ConnectionActivity.connected = false;
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_disconnected));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connect_now));
                            ikEv2ConnectionActivity.showDisconnected();
                            ikEv2ConnectionActivity.updateConnectionInfo();
                            break;
                        }
                        // DISCONNECTING shows the same connecting text and button label as
                        // CONNECTING, and neither state touches the connected flag.
                        case 3: {
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connecting));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.connecting));
                            ikEv2ConnectionActivity.showConnecting();
                            break;
                        }
                        // UNSUPPORTED also disables the connect button and dims it to half
                        // opacity; no branch of this receiver enables it again.
                        case 2: {
                            ikEv2ConnectionActivity.connected = false;
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_unsupported));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connect_now));
                            ikEv2ConnectionActivity.connectButton.setEnabled(false);
                            ikEv2ConnectionActivity.connectButton.setAlpha(0.5f);
                            ikEv2ConnectionActivity.showDisconnected();
                            final View unsupportedNotice = ikEv2ConnectionActivity.unsupportedNotice;
                            // unsupportedNotice may be null, and then only the button and status
                            // text change.
                            if (unsupportedNotice != null) {
                                unsupportedNotice.setVisibility(View.VISIBLE);
                                break;
                            }
                            break;
                        }
                        case 1: {
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connecting));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.connecting));
                            ikEv2ConnectionActivity.showConnecting();
                            break;
                        }
                        case 0: {
                            ikEv2ConnectionActivity.connected = false;
                            ikEv2ConnectionActivity.statusText.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_error));
                            ikEv2ConnectionActivity.connectButton.setText(ikEv2ConnectionActivity.getString(R.string.ikev2_connect_now));
                            ikEv2ConnectionActivity.showDisconnected();
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 4: {
                final int defaultIndex = EpgSourcesActivity.DEFAULT_INDEX;
                final EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) target;
                final NetworkInfo activeNetworkInfo3 = ((ConnectivityManager) epgSourcesActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Same network test as kind 8, applied to the connection dialog of
                // EpgSourcesActivity.
                if (activeNetworkInfo3 != null && activeNetworkInfo3.getState() == NetworkInfo.State.CONNECTED) {
                    epgSourcesActivity.updateConnectionDialog(epgSourcesActivity.connectingText, true);
                    break;
                }
                epgSourcesActivity.updateConnectionDialog(epgSourcesActivity.checkConnectionText, false);
                break;
            }
            case 3: {
                // Hands both system broadcasts to the Dispatcher's Handler, so the work runs on
                // that Handler's looper thread rather than inside onReceive.
                if (intent != null) {
                    final String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        // An airplane-mode intent without the state extra is ignored; otherwise
                        // the flag travels in arg1, so state=true gives message 10 with arg1 1 and
                        // false gives arg1 0.
                        if (intent.hasExtra("state")) {
                            final boolean booleanExtra = intent.getBooleanExtra("state", false);
                            final Dispatcher dispatcher = (Dispatcher) target;
                            final Handler handler = dispatcher.handler;
                            handler.sendMessage(handler.obtainMessage(10, (booleanExtra ? 1 : 0), 0));
                            break;
                        }
                        break;
                    }
                    else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        // The current NetworkInfo, which may be null, goes as obj of message 9;
                        // actions other than these two are dropped.
                        final NetworkInfo activeNetworkInfo4 = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        final Dispatcher dispatcher2 = (Dispatcher) target;
                        final Handler handler2 = dispatcher2.handler;
                        handler2.sendMessage(handler2.obtainMessage(9, activeNetworkInfo4));
                        break;
                    }
                    break;
                }
                break;
            }
            case 2: {
                final DefaultConnectivityMonitor connectivityMonitor = (DefaultConnectivityMonitor) target;
                // The old flag is saved before isConnected is recomputed, so the branch can tell
                // whether connectivity actually changed.
                final boolean wasConnected = connectivityMonitor.isConnected;
                final NetworkInfo activeNetworkInfo5 = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                connectivityMonitor.isConnected = (activeNetworkInfo5 != null && activeNetworkInfo5.isConnected());
                // Only a change from disconnected to connected restarts requests; losing the
                // connection just updates the flag.
                if (wasConnected != connectivityMonitor.isConnected) {
                    final RequestManagerConnectivityListener listener = connectivityMonitor.listener;
                    if (connectivityMonitor.isConnected) {
                        final RequestTracker requestTracker = listener.requestTracker;
                        // Iterates over a snapshot of the request set, so calling begin or adding
                        // to pendingRequests cannot disturb the live set during the loop.
                        for (final Request request : (ArrayList<Request>) Util.getSnapshot((Set) requestTracker.requests)) {
                            if (!request.isComplete() && !request.isCancelled()) {
                                // Each request that is neither complete nor cancelled is paused
                                // first, then started again at once or, while the tracker is
                                // paused, queued in pendingRequests instead.
                                request.pause();
                                if (requestTracker.isPaused) {
                                    ((ArrayList) requestTracker.pendingRequests).add(request);
                                }
                                else {
                                    request.begin();
                                }
                            }
                        }
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                final BaseActivity baseActivity = (BaseActivity) target;
                // While the activity is not resumed, only pendingUpdate is set, so one flag
                // records any number of missed broadcasts.
                if (baseActivity.resumed) {
                    baseActivity.updateUi();
                }
                else {
                    baseActivity.pendingUpdate = true;
                }
                break;
            }
            case 0: {
                ((Refreshable) target).refresh();
                break;
            }
        }
    }
}
