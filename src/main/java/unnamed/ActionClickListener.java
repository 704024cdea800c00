/*
 * One click listener serves several unrelated buttons, and the mode integer fixed at construction
 * picks the branch that onClick runs. Three untyped fields carry whatever that branch needs, and
 * onClick casts them to the types it expects. The constructors fill those fields in different
 * orders, so each listener has to be built with the constructor that matches its mode. Mode 0
 * picks a device type from the tapped row, mode 1 toggles password visibility, mode 2 opens a
 * feedback dialog for a stream, and mode 3 starts an update download. Mode 25 closes the
 * activity's task, and mode 4 or any other value disconnects the current VPN protocol and
 * reconnects.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;
import com.belsatec.player.vpnFiles.VpnDatabase;

import java.io.Serializable;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick. Any value other than 0, 1, 2, 3 or 25 falls into the VPN
     * reconnect branch.
     */
    public final int mode;
    /**
     * Host object for the branch: a SettingRow in mode 0, a boolean[] flag in mode 1, a
     * ClickContext in mode 2, and an activity in the other modes.
     */
    public final Object target;
    /**
     * The dialog that most branches dismiss first. In mode 1 it holds the login activity instead.
     */
    public final Object dialog;
    /**
     * Extra data per branch, such as the fallback activity, the eye icon, the stream item, the
     * download URL or the protocol name.
     */
    public final Object value;

    /**
     * Stores the arguments in declaration order. Modes 0, 2 and the VPN branch read them back as
     * the host, the dialog to dismiss and the item.
     */
    public ActionClickListener(Object dialogHost, Dialog targetDialog, Serializable itemData, int clickMode) {
        this.mode = clickMode;
        this.target = dialogHost;
        this.dialog = targetDialog;
        this.value = itemData;
    }

    /**
     * Stores the first two arguments crosswise, so dialog gets the activity and target gets the
     * flag. This matches mode 1, which reads the login activity from dialog, the flag array from
     * target and the eye icon from value.
     */
    public ActionClickListener(Object targetActivity, Object castLabel, KeyEvent.Callback targetView, int clickMode) {
        this.mode = clickMode;
        this.dialog = targetActivity;
        this.target = castLabel;
        this.value = targetView;
    }

    /**
     * Mode 25, the close button of the VPN alert: ends the app.
     */
    public ActionClickListener(int clickMode, Activity activity) {
        // Dialog and value stay null because this branch reads only target.
        this.mode = clickMode;
        this.target = activity;
        this.dialog = null;
        this.value = null;
    }

    /**
     * Always builds a mode 3 listener, with latestUrl kept in value as the download address.
     */
    public ActionClickListener(SettingActivity activity, Dialog resolutionDialog, String latestUrl, String latestName) {
        this.mode = 3;
        this.target = activity;
        this.dialog = resolutionDialog;
        this.value = latestUrl;
    }

    @Override
    public final void onClick(View v) {
        Object dialog = this.dialog;
        Object target = this.target;
        Object value = this.value;
        switch (mode) {
            case 0: {
                int viewId = v.getId();
                String newType;
                // Any view id other than the auto, mobile and tablet rows, including an unknown
                // view, yields "tv".
                if (viewId == R.id.row_auto) newType = "auto";
                else if (viewId == R.id.row_mobile) newType = "mobile";
                else if (viewId == R.id.row_tablet) newType = "tablet";
                else newType = "tv";
                ((Dialog) dialog).dismiss();
                SettingRow targetRow = (SettingRow) target;
                if (targetRow != null) {
                    // Opened from the settings screen: only update the row label.
                    SettingActivity config = ((SettingOptionClickListener) targetRow.owner).activity;
                    // The choice is recorded on the activity before the row label is refreshed
                    // with the text from deviceTypeLabel.
                    config.playerEngineDefault = newType;
                    String resultText = config.deviceTypeLabel(newType);
                    ((TextView) targetRow.payload).setText(resultText);
                } else {
                    // With no row, value must hold the activity. The profile is rewritten and
                    // reapplied only when the choice differs from the current one, so picking
                    // "tablet" while "mobile" is active saves "tablet" and calls
                    // applyDeviceProfile.
                    Activity config = (Activity) value;
                    String currentType = DeviceUtils.getDeviceProfile(config);
                    if (!newType.equals(currentType)) {
                        // commit() writes synchronously, so the new profile is stored before
                        // applyDeviceProfile runs.
                        config.getApplicationContext().getSharedPreferences("device_profile_prefs", Context.MODE_PRIVATE)
                                .edit().putString("device_profile", newType)
                                .putBoolean("device_profile_modal_shown", true).commit();
                        DeviceUtils.applyDeviceProfile(config);
                    } else {
                        // An unchanged choice still marks the modal as shown, so both paths set
                        // device_profile_modal_shown to true.
                        config.getApplicationContext().getSharedPreferences("device_profile_prefs", Context.MODE_PRIVATE)
                                .edit().putBoolean("device_profile_modal_shown", true).commit();
                    }
                }
                break;
            }
            case 1: {
                LoginUsernamePasswordActivity config = (LoginUsernamePasswordActivity) dialog;
                ImageView eyeIcon = (ImageView) value;
                // The caret position is read before the transformation method changes, because
                // swapping that method moves the cursor. The position is restored afterwards.
                int selEnd = config.passwordInput.getSelectionEnd();
                // This one-element array keeps the toggle state between clicks, and true means the
                // password is shown as plain text.
                boolean[] flagArray = (boolean[]) target;
                flagArray[0] = !flagArray[0];
                if (flagArray[0]) {
                    config.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ic_visibility);
                } else {
                    config.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ic_visibility_off);
                }
                // getSelectionEnd returns -1 when the field has no selection, so the caret is
                // restored only for a real position.
                if (selEnd >= 0) {
                    config.passwordInput.setSelection(selEnd);
                }
                break;
            }
            case 2: {
                ClickContext owner = (ClickContext) target;
                ((Dialog) dialog).dismiss();
                // The new dialog replaces whatever the movie activity's feedbackDialog field held
                // before.
                MovieStreamActivity feedbackTarget = ((MovieAdapter) owner.adapter).activity;
                int streamId = ((MovieStreamsGetterSetter) value).getStream_id();
                (feedbackTarget.feedbackDialog = new Dialog(feedbackTarget, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert))
                        .setContentView(R.layout.dialog_feedback);
                // The dialog covers 99% of the screen in each direction, truncated to int. For
                // example, 1920 by 1080 pixels gives 1900 by 1069.
                int width = (int) (feedbackTarget.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height = (int) (feedbackTarget.getResources().getDisplayMetrics().heightPixels * 0.99);
                // A transparent window background means no default dialog colour shows around the
                // layout.
                feedbackTarget.feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                feedbackTarget.feedbackDialog.getWindow().setLayout(width, height);
                feedbackTarget.feedbackDialog.setOnKeyListener(new MovieDialogKeyListener(feedbackTarget, 1));
                // When AppUtils2.loading is set, the reason field becomes focusable in touch mode
                // and takes focus at once.
                if (AppUtils2.loading) {
                    feedbackTarget.feedbackDialog.findViewById(R.id.txtReason).setFocusableInTouchMode(true);
                    feedbackTarget.feedbackDialog.findViewById(R.id.txtReason).requestFocus();
                }
                feedbackTarget.feedbackDialog.findViewById(R.id.txtReason).setOnClickListener(new MovieStreamClickListener(feedbackTarget, 9));
                // The stream id is captured now, and submit passes it to ClickDispatcher with mode
                // 7.
                feedbackTarget.feedbackDialog.findViewById(R.id.btnSubmit).setOnClickListener(new ClickDispatcher(streamId, 7, feedbackTarget));
                feedbackTarget.feedbackDialog.findViewById(R.id.bt_close).setOnClickListener(new MovieStreamClickListener(feedbackTarget, 11));
                feedbackTarget.feedbackDialog.show();
                break;
            }
            case 3: {
                SettingActivity activity = (SettingActivity) target;
                ((Dialog) dialog).dismiss();
                // The URL stored in value goes to the downloader together with a CallbackAdapter
                // built with mode 21.
                SelfUpdater downloader = SelfUpdater.getInstance(activity);
                UpdateCallback callback = new CallbackAdapter(21);
                downloader.start(activity, (String) value, callback);
                break;
            }
            // finishAffinity closes this activity and the activities below it in the same task
            // that share its affinity.
            case 25:
                ((Activity) target).finishAffinity();
                break;
            // Mode 4 and every unmatched mode take this branch, so target is cast to
            // VpnConnectionActivity whatever the mode was.
            case 4:
            default: {
                String protocol = (String) value;
                VpnConnectionActivity activity = (VpnConnectionActivity) target;
                ((Dialog) dialog).dismiss();
                // Teardown runs inside the try, so a failure is only printed and the reconnect
                // below still runs.
                try {
                    VpnDatabase database = VpnDatabaseProvider.INSTANCE.get(activity).database;
                    // Only WireGuard and IKEv2 are torn down, and any other protocol string goes
                    // straight to reconnecting. Each protocol disconnects, drops its saved
                    // connected-profile name, and clears its table.
                    if ("WireGuard".equals(protocol)) {
                        WireGuardManager.getInstance(activity).disconnect();
                        // The value 0 is Context.MODE_PRIVATE.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("WireGuardPreference", 0)
                                .edit();
                        editor.remove("wg_connected_profile_name");
                        editor.commit();
                        database.wireGuardDao().clear();
                    } else if ("IKEv2".equals(protocol)) {
                        Ikev2Manager.getInstance(activity).disconnect();
                        SharedPreferences.Editor editor = activity.getSharedPreferences("Ikev2Preference", 0).edit();
                        editor.remove("ikev2_connected_profile_name");
                        editor.commit();
                        database.ikev2Dao().clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // VpnService.prepare returns an Intent while the user has not yet granted VPN
                // consent and null once it is granted. Request code 1 tags the consent result.
                Intent intent = VpnService.prepare(activity);
                if (intent != null) {
                    activity.startActivityForResult(intent, 1);
                } else {
                    activity.connectVpn();
                }
                // Both branches set the connecting state right after issuing the consent request
                // or the connect call.
                activity.setConnectionState("connecting");
                break;
            }
        }
    }
}
