/*
 * Receives ExoPlayer listener callbacks and relays most of them to static handlers, passing itself
 * first and its own arguments unchanged after. Nearly all go to PlayerEventDispatcher. The older
 * three-argument onTimelineChanged and onSeekProcessed go to PlayerListenerDispatchExtra, and the
 * four-argument onVideoSizeChanged goes to VideoSizeDispatch. The class holds no state, so one
 * instance behaves the same wherever it is registered, and the callbacks left empty simply drop
 * those events.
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

/**
 * Player listener that hands its callbacks to the shared default handlers.
 */
public final class PlayerEventForwarder implements Player.Listener {

  /**
   * Only widens Object.clone() to public access; the behaviour is still Object's.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Widens finalize() to public and defers entirely to Object's version, which does nothing
   * itself.
   */
  @Override
  public final void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * The deprecated combined state callback is dropped; state changes are relayed only through
   * onPlaybackStateChanged and onPlayWhenReadyChanged below.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

  @Override
  public final void onRenderedFirstFrame() { PlayerEventDispatcher.onRenderedFirstFrame(this); }

  @Override
  public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    // This older overload also carries a manifest and goes to PlayerListenerDispatchExtra, not to
    // the dispatcher used by the two-argument form below.
    PlayerListenerDispatchExtra.onTimelineChanged(this, timeline, manifest, reason);
  }

  @Override
  public final void onTimelineChanged(Timeline timeline, int reason) { PlayerEventDispatcher.onTimelineChanged(this, timeline, reason); }

  @Override
  public final void onSeekProcessed() {
    // Goes to PlayerListenerDispatchExtra rather than PlayerEventDispatcher, the same split as the
    // manifest overload of onTimelineChanged.
    PlayerListenerDispatchExtra.onSeekProcessed(this);
  }

  @Override
  public final void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // This unpacked-size overload goes to VideoSizeDispatch with all four values; the VideoSize
    // overload below goes to PlayerEventDispatcher.
    VideoSizeDispatch.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
  }

  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) { PlayerEventDispatcher.onVideoSizeChanged(this, videoSize); }

  @Override
  public final void onEvents(Player player, Player.Events events) { PlayerEventDispatcher.onEvents(this, player, events); }

  @Override
  public final void onIsLoadingChanged(boolean isLoading) { PlayerEventDispatcher.onIsLoadingChanged(this, isLoading); }

  /**
   * Loading changes are relayed only through onIsLoadingChanged above; this older form is dropped.
   */
  @Override
  public final void onLoadingChanged(boolean isLoading) {}

  /**
   * Only the three-argument onPositionDiscontinuity below is relayed; this reason-only form does
   * nothing.
   */
  @Override
  public final void onPositionDiscontinuity(int reason) {}

  /**
   * Dropped, so no handler is told when isPlaying flips.
   */
  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {}

  @Override
  public final void onPlaybackStateChanged(@Player.State int playbackState) { PlayerEventDispatcher.onPlaybackStateChanged(this, playbackState); }

  @Override
  public final void onPlayWhenReadyChanged(
      boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) { PlayerEventDispatcher.onPlayWhenReadyChanged(this, playWhenReady, reason); }

  /**
   * Suppression reason, repeat mode and shuffle changes below are all ignored.
   */
  @Override
  public final void onPlaybackSuppressionReasonChanged(
      @Player.PlaybackSuppressionReason int playbackSuppressionReason) {}

  @Override
  public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { PlayerEventDispatcher.onPlaybackParametersChanged(this, playbackParameters); }

  /**
   * Carries both the old and the new position, unlike the ignored reason-only overload.
   */
  @Override
  public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, @Player.DiscontinuityReason int reason) { PlayerEventDispatcher.onPositionDiscontinuity(this, oldPosition, newPosition, reason); }

  @Override
  public final void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {}

  @Override
  public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  @Override
  public final void onMediaItemTransition(MediaItem mediaItem, int reason) { PlayerEventDispatcher.onMediaItemTransition(this, mediaItem, reason); }

  @Override
  public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) { PlayerEventDispatcher.onMediaMetadataChanged(this, mediaMetadata); }

  @Override
  public final void onMetadata(Metadata metadata) { PlayerEventDispatcher.onMetadata(this, metadata); }

  @Override
  public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { PlayerEventDispatcher.onTracksChanged(this, trackGroups, trackSelections); }

  @Override
  public final void onAudioSessionIdChanged(int audioSessionId) { PlayerEventDispatcher.onAudioSessionIdChanged(this, audioSessionId); }

  @Override
  public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) { PlayerEventDispatcher.onSkipSilenceEnabledChanged(this, skipSilenceEnabled); }

  @Override
  public final void onSurfaceSizeChanged(int width, int height) { PlayerEventDispatcher.onSurfaceSizeChanged(this, width, height); }

  @Override
  public final void onVolumeChanged(float volume) { PlayerEventDispatcher.onVolumeChanged(this, volume); }

  @Override
  public final void onAudioAttributesChanged(AudioAttributes audioAttributes) { PlayerEventDispatcher.onAudioAttributesChanged(this, audioAttributes); }

  /**
   * Playback errors arrive typed as ExoPlaybackException and are passed on as they are.
   */
  @Override
  public final void onPlayerError(ExoPlaybackException error) { PlayerEventDispatcher.onPlayerError(this, error); }

  @Override
  public final void onAvailableCommandsChanged(Player.Commands availableCommands) { PlayerEventDispatcher.onAvailableCommandsChanged(this, availableCommands); }

  /**
   * This is a raw List, so the cue element type is not checked here.
   */
  @Override
  public final void onCues(List cues) { PlayerEventDispatcher.onCues(this, cues); }


  @Override
  public final void onStaticMetadataChanged(List<Metadata> metadataList) { PlayerEventDispatcher.onStaticMetadataChanged(this, metadataList); }

  @Override
  public final void onDeviceInfoChanged(DeviceInfo deviceInfo) { PlayerEventDispatcher.onDeviceInfoChanged(this, deviceInfo); }

  @Override
  public final void onDeviceVolumeChanged(int volume, boolean muted) { PlayerEventDispatcher.onDeviceVolumeChanged(this, volume, muted); }

}
