/*
 * Receives player callbacks and passes them on to static helpers without holding any state. Most
 * callbacks go to PlayerEventDispatcher. onSeekProcessed and the three-argument onTimelineChanged
 * go to PlayerListenerDispatchExtra, and the four-value onVideoSizeChanged goes to
 * VideoSizeDispatch. Seven callbacks have empty bodies, so those events stop here: is-playing,
 * player state, loading, the single-int position discontinuity, repeat mode, shuffle mode and
 * playback suppression. Each forwarding method passes this instance first, followed by the
 * callback's own arguments unchanged, so the helper can tell which listener received the event.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerForwarder
implements Player.Listener {
    @Override
    public final void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        PlayerEventDispatcher.onTracksChanged(this, trackGroupArray, trackSelectionArray);
    }

    /**
     * The player itself is forwarded alongside the batch of event flags, so the dispatcher can
     * query the player's current state while it handles them.
     */
    @Override
    public final void onEvents(Player player, Player.Events events) {
        PlayerEventDispatcher.onEvents(this, player, events);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.onPlaybackParametersChanged(this, playbackParameters);
    }

    /**
     * Routed to PlayerListenerDispatchExtra rather than PlayerEventDispatcher, as is the
     * three-argument onTimelineChanged below.
     */
    @Override
    public final void onSeekProcessed() {
        PlayerListenerDispatchExtra.onSeekProcessed(this);
    }

    @Override
    public final void onSurfaceSizeChanged(int n, int n2) {
        PlayerEventDispatcher.onSurfaceSizeChanged(this, n, n2);
    }

    @Override
    public final void onVolumeChanged(float f) {
        PlayerEventDispatcher.onVolumeChanged(this, f);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int n) {
        PlayerEventDispatcher.onPositionDiscontinuity(this, positionInfo, positionInfo2, n);
    }

    @Override
    public final void onCues(List list) {
        PlayerEventDispatcher.onCues(this, list);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean bl) {
        PlayerEventDispatcher.onSkipSilenceEnabledChanged(this, bl);
    }

    /**
     * Left empty, so changes in whether the player is playing are not forwarded from here.
     */
    @Override
    public final void onIsPlayingChanged(boolean bl) {
    }

    @Override
    public final void onDeviceVolumeChanged(int n, boolean bl) {
        PlayerEventDispatcher.onDeviceVolumeChanged(this, n, bl);
    }

    /**
     * This is the two-argument overload. The overload that also takes an Object goes to a
     * different helper, so a change to one path does not affect the other.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, int n) {
        PlayerEventDispatcher.onTimelineChanged(this, timeline, n);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object object, int n) {
        PlayerListenerDispatchExtra.onTimelineChanged(this, timeline, object, n);
    }

    @Override
    public final void onPlaybackStateChanged(int n) {
        PlayerEventDispatcher.onPlaybackStateChanged(this, n);
    }

    /**
     * A public final override that only calls Object.clone, so its result and any
     * CloneNotSupportedException are those of Object.clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        PlayerEventDispatcher.onAvailableCommandsChanged(this, commands);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int n) {
        PlayerEventDispatcher.onMediaItemTransition(this, mediaItem, n);
    }

    /**
     * The four-value overload goes to VideoSizeDispatch, while the overload that takes a VideoSize
     * object goes to PlayerEventDispatcher.
     */
    @Override
    public final void onVideoSizeChanged(int n, int n2, int n3, float f) {
        VideoSizeDispatch.onVideoSizeChanged(this, n, n2, n3, f);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        PlayerEventDispatcher.onMetadata(this, metadata);
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
        PlayerEventDispatcher.onPlayerError(this, exoPlaybackException);
    }

    /**
     * Left empty. Play-when-ready and playback-state changes still reach the dispatcher through
     * their own callbacks.
     */
    @Override
    public final void onPlayerStateChanged(boolean bl, int n) {
    }

    /**
     * Left empty. Loading changes are forwarded only through onIsLoadingChanged.
     */
    @Override
    public final void onLoadingChanged(boolean bl) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerEventDispatcher.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerEventDispatcher.onRenderedFirstFrame(this);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean bl, int n) {
        PlayerEventDispatcher.onPlayWhenReadyChanged(this, bl, n);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEventDispatcher.onVideoSizeChanged(this, videoSize);
    }

    /**
     * Only calls Object.finalize, so finalization adds no work for instances of this class.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int n) {
        PlayerEventDispatcher.onAudioSessionIdChanged(this, n);
    }

    @Override
    public final void onStaticMetadataChanged(List list) {
        PlayerEventDispatcher.onStaticMetadataChanged(this, list);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.onMediaMetadataChanged(this, mediaMetadata);
    }

    /**
     * The single-int form is ignored. Discontinuities are forwarded only through the
     * three-argument form, which carries the old and new positions.
     */
    @Override
    public final void onPositionDiscontinuity(int n) {
    }

    /**
     * Left empty, as are the shuffle and suppression callbacks below, so none of these changes
     * leaves this class.
     */
    @Override
    public final void onRepeatModeChanged(int n) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean bl) {
    }

    @Override
    public final void onIsLoadingChanged(boolean bl) {
        PlayerEventDispatcher.onIsLoadingChanged(this, bl);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int n) {
    }
}
