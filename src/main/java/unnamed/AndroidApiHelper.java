/*
 * Static one-call wrappers around framework APIs for notification channels, broadcast receivers,
 * picture-in-picture, remote actions, audio focus and configuration color mode. They hold no
 * state, and each method forwards its arguments to a single framework call. Picture-in-picture
 * follows a fixed order: newPictureInPictureParamsBuilder, then setPipAspectRatio and
 * setPipActions on that builder, then the built params go to enterPictureInPicture. Audio focus
 * builders come either fresh from a focus gain value or copied from an existing request.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Rational;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;

public abstract class AndroidApiHelper {
    public static void hideChannelBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static NotificationChannel createCastNotificationChannel(String displayName) {
        // The channel id is the fixed string shown, so every call yields a channel with the same
        // id; only the display name varies. The importance is passed as the literal 2.
        return new NotificationChannel("cast_remote_display_local_service", displayName, 2);
    }

    /**
     * All four register methods pass the same flags value 2; they differ only in the activity type
     * and, for registerBaseReceiver, the receiver type.
     */
    public static void registerChannelReceiver(ChannelLiveActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    public static void registerChannelReceiverLegacy(ChannelLiveActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setPipAspectRatio(PictureInPictureParams.Builder params, Rational rational) {
        params.setAspectRatio(rational);
    }

    public static void enterPictureInPicture(ChannelLiveActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void registerChannelReceiverCompat(ChannelLiveActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    /**
     * The list is untyped here, but its elements must be RemoteAction objects, such as those built
     * by createRemoteAction.
     */
    public static void setPipActions(PictureInPictureParams.Builder params, ArrayList actions) {
        params.setActions(actions);
    }

    /**
     * Writes the public field of the passed configuration in place; nothing is returned or copied.
     */
    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * Seeds a builder from an existing request so it can be changed and built again.
     */
    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    /**
     * The request passed here must be the same one that was used to gain focus.
     */
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }

    public static void noOp() {
    }

    public static void registerBaseReceiver(BaseActivity activity, NetworkEventReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }
}
