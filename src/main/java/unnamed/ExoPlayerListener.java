/*
 * Adapts ExoPlayer's Player.Listener callbacks into static calls: each forwarding method hands
 * this listener instance plus the event's arguments to PlayerEventDispatcher. The exceptions are
 * seek-processed and the manifest form of timeline change, which go to
 * PlayerListenerDispatchExtra, and the four-argument video-size change, which goes to
 * VideoSizeDispatch. The class holds no state, so all reactions live in those dispatchers, which
 * receive the listener as their first argument. Callbacks such as isPlaying, repeat-mode and
 * shuffle changes have empty bodies, so they cause no call from here.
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

public final class ExoPlayerListener implements Player.Listener{
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        PlayerEventDispatcher.onAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        PlayerEventDispatcher.onAvailableCommandsChanged(this, availableCommands);
    }

    /**
     * cues is a raw List, so the element type is not checked at compile time and stays the
     * dispatcher's concern.
     */
    @Override
    public void onCues(List cues) {
        PlayerEventDispatcher.onCues(this, cues);
    }

    @Override
    public void finalize() throws Throwable {super.finalize();}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerEventDispatcher.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        PlayerEventDispatcher.onDeviceVolumeChanged(this, volume, muted);
    }

    /**
     * ExoPlayer calls onEvents after the individual callbacks for the same batch of changes, so a
     * change can reach the dispatchers twice: once through its own callback and once in this
     * events set.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {
        PlayerEventDispatcher.onEvents(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.onIsLoadingChanged(this, isLoading);
    }

    /**
     * With no body here, isPlaying changes reach the dispatchers only as a flag inside the events
     * set given to onEvents.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    /**
     * The older loading callback is empty; onIsLoadingChanged above forwards the same flag.
     */
    @Override
    public void onLoadingChanged(boolean isLoading)
    {
    }

    /**
     * reason is one of Player's media-item transition reason constants, passed through as a raw
     * int without checking.
     */
    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlayerEventDispatcher.onMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        PlayerEventDispatcher.onMetadata(this, metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventDispatcher.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.onPlaybackParametersChanged(this, playbackParameters);
    }

    /**
     * playbackState is a Player state constant (idle, buffering, ready or ended), forwarded as the
     * raw int.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerEventDispatcher.onPlaybackStateChanged(this, playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        PlayerEventDispatcher.onPlayerError(this, error);
    }

    /**
     * The combined callback is empty; onPlayWhenReadyChanged and onPlaybackStateChanged forward
     * the same two values separately.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    /**
     * Only this overload, with old and new positions, is forwarded; the reason-only overload below
     * is empty.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        PlayerEventDispatcher.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRenderedFirstFrame() {
        PlayerEventDispatcher.onRenderedFirstFrame(this);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * Routed to PlayerListenerDispatchExtra rather than PlayerEventDispatcher, like the manifest
     * form of onTimelineChanged.
     */
    @Override
    public void onSeekProcessed() {
        PlayerListenerDispatchExtra.onSeekProcessed(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        PlayerEventDispatcher.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override
    public void onStaticMetadataChanged(List metadataList) {
        PlayerEventDispatcher.onStaticMetadataChanged(this, metadataList);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        PlayerEventDispatcher.onSurfaceSizeChanged(this, width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventDispatcher.onTimelineChanged(this, timeline, reason);
    }

    /**
     * This three-argument form with a manifest goes to PlayerListenerDispatchExtra; the
     * two-argument form above goes to PlayerEventDispatcher.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        PlayerListenerDispatchExtra.onTimelineChanged(this, timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        PlayerEventDispatcher.onTracksChanged(this, trackGroups, trackSelections);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEventDispatcher.onVideoSizeChanged(this, videoSize);
    }

    /**
     * The form with rotation and pixel aspect ratio goes to VideoSizeDispatch; the VideoSize form
     * above goes to PlayerEventDispatcher.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoSizeDispatch.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /**
     * volume is the player's gain, normally 0 to 1, passed on unchecked.
     */
    @Override
    public void onVolumeChanged(float volume) {
        PlayerEventDispatcher.onVolumeChanged(this, volume);
    }
}
