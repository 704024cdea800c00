/*
 * ExoPlayer Player.Listener with no state that passes most callbacks, together with itself as the
 * first argument, to static helpers. PlayerEventDispatcher receives most of them,
 * PlayerListenerDispatchExtra receives seek-processed and the three-argument timeline change, and
 * VideoSizeDispatch receives the four-argument video size. Seven callbacks have empty bodies, so
 * those events are dropped: playing, legacy loading, suppression reason, legacy player state,
 * repeat mode, shuffle mode and the int-only discontinuity.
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

public final class QuietPlayerListener implements Player.Listener {
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final void finalize() throws Throwable {
        // Delegates to Object.finalize, which does nothing.
        super.finalize();
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        PlayerEventDispatcher.onAudioSessionIdChanged(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        PlayerEventDispatcher.onAvailableCommandsChanged(this, commands);
    }

    @Override
    public final void onCues(List list) {
        PlayerEventDispatcher.onCues(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerEventDispatcher.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        PlayerEventDispatcher.onDeviceVolumeChanged(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // ExoPlayer calls onEvents after the individual callbacks for the same events, so the
        // helper sees each change twice, once singly and once batched.
        PlayerEventDispatcher.onEvents(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        PlayerEventDispatcher.onIsLoadingChanged(this, z);
    }

    /**
     * Playing-state changes are ignored. The legacy onLoadingChanged is empty as well, while
     * onIsLoadingChanged is forwarded.
     */
    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        PlayerEventDispatcher.onMediaItemTransition(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        PlayerEventDispatcher.onMetadata(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        PlayerEventDispatcher.onPlayWhenReadyChanged(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // Playback state and play-when-ready are forwarded separately, so the empty legacy
        // onPlayerStateChanged loses nothing those two carry.
        PlayerEventDispatcher.onPlaybackStateChanged(this, i);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // The error is forwarded as the ExoPlaybackException received.
        PlayerEventDispatcher.onPlayerError(this, exoPlaybackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        // The three-argument discontinuity form is forwarded, while the int-only form at the end
        // of the class is empty.
        PlayerEventDispatcher.onPositionDiscontinuity(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerEventDispatcher.onRenderedFirstFrame(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onSeekProcessed() {
        // Unlike most callbacks, seek-processed goes to PlayerListenerDispatchExtra.
        PlayerListenerDispatchExtra.onSeekProcessed(this);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        PlayerEventDispatcher.onSkipSilenceEnabledChanged(this, z);
    }

    @Override
    public final void onStaticMetadataChanged(List list) {
        PlayerEventDispatcher.onStaticMetadataChanged(this, list);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        PlayerEventDispatcher.onSurfaceSizeChanged(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        // The two-argument timeline change goes to PlayerEventDispatcher, and the three-argument
        // overload below goes to PlayerListenerDispatchExtra.
        PlayerEventDispatcher.onTimelineChanged(this, timeline, i);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object obj, int i) {
        PlayerListenerDispatchExtra.onTimelineChanged(this, timeline, obj, i);
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        PlayerEventDispatcher.onTracksChanged(this, trackGroupArray, trackSelectionArray);
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2, int i3, float f) {
        // The four-argument size goes to VideoSizeDispatch, and the VideoSize form goes to
        // PlayerEventDispatcher.
        VideoSizeDispatch.onVideoSizeChanged(this, i, i2, i3, f);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEventDispatcher.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        PlayerEventDispatcher.onVolumeChanged(this, f);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
    }
}
