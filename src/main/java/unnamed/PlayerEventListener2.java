package unnamed;

import android.content.SharedPreferences;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.R;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for the player owned by PlayerActivity; most callbacks go to shared dispatchers, while
 * readiness, play state, session id and errors are handled here.
 */
public final class PlayerEventListener2 implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener2(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerEventDispatcher.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int sessionId) {
        // The previous enhancer is released before a new one is built, so a session change never
        // leaves two enhancers holding audio effect resources.
        if (PlayerActivity.loudnessEnhancer != null) {
            PlayerActivity.loudnessEnhancer.release();
        }
        // Constructing the enhancer can throw on devices or sessions without effect support; the
        // failure is only logged and playback continues without it.
        try {
            PlayerActivity.loudnessEnhancer = new LoudnessEnhancer(sessionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        PlayerEventDispatcher.onAvailableCommandsChanged(this, commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List list) {
        PlayerEventDispatcher.onCues(this, list);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerEventDispatcher.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int newVolume, boolean muted) {
        PlayerEventDispatcher.onDeviceVolumeChanged(this, newVolume, muted);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        PlayerEventDispatcher.onEvents(this, player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.onIsLoadingChanged(this, isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The screen stays awake only while media is actually playing, and is allowed to sleep
        // when paused or buffering.
        this.activity.playerView.setKeepScreenOn(isPlaying);
        // In picture-in-picture the remote play/pause action must mirror the current state, since
        // the normal controller is not visible.
        if (this.activity.isInPictureInPicture()) {
            if (isPlaying) {
                this.activity.updatePipPlayPauseAction(R.drawable.ic_pause_24dp, R.string.exo_controls_pause_description, 2, 2);
            } else {
                this.activity.updatePipPlayPauseAction(R.drawable.ic_play_arrow_24dp, R.string.exo_controls_play_description, 1, 1);
            }
        }
        // A locked timeout is left alone so that other code can hold the controller on screen.
        if (!this.activity.controllerTimeoutLocked) {
            if (isPlaying) {
                // A pending short timeout is used once, at 1666 ms, and then cleared, so later
                // play events fall back to the normal 5000 ms.
                if (PlayerActivity.shortControllerTimeoutPending) {
                    this.activity.playerView.setControllerShowTimeoutMs(1666);
                    PlayerActivity.shortControllerTimeoutPending = false;
                    PlayerActivity.shortControllerTimeoutUsed = true;
                } else {
                    this.activity.playerView.setControllerShowTimeoutMs(5000);
                }
            } else {
                // A negative timeout keeps the controller visible while paused instead of
                // auto-hiding it.
                this.activity.playerView.setControllerShowTimeoutMs(-1);
            }
        }
        if (!isPlaying) {
            PlayerActivity.wasPlaying = false;
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
        PlayerListenerDispatchExtra.onLoadingChanged(this, isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlayerEventDispatcher.onMediaItemTransition(this, mediaItem, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventDispatcher.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        PlayerEventDispatcher.onMetadata(this, metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventDispatcher.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // The placeholder is hidden once the player leaves state 1, the idle state, meaning a
        // source is loading or loaded.
        if (this.activity.placeholderView != null && playbackState != 1 && this.activity.placeholderView.getVisibility() == 0) {
            this.activity.placeholderView.setVisibility(8);
        }
        if (this.activity.bufferingIndicatorEnabled) {
            // State 2 is buffering; states 3 and 4 are ready and ended, and both cancel any
            // delayed buffering indicator still queued.
            if (playbackState == 2) {
                this.activity.showBuffering();
            } else if (playbackState == 3 || playbackState == 4) {
                if (this.activity.bufferingView != null) {
                    this.activity.bufferingView.setVisibility(8);
                }
                if (this.activity.bufferingHandler != null && this.activity.bufferingRunnable != null) {
                    this.activity.bufferingHandler.removeCallbacks(this.activity.bufferingRunnable);
                }
            }
        }
        // Long.MIN_VALUE + 1 is the library's unset-time marker, so an unknown duration counts
        // neither as near the end nor as a known length.
        long duration = PlayerActivity.player.getDuration();
        // Within 4000 ms of the end counts as finished; for a 60000 ms item, position 56000
        // already qualifies.
        boolean atEnd = duration != -9223372036854775807L && PlayerActivity.player.getCurrentPosition() + 4000 >= duration;
        if (duration != -9223372036854775807L && duration > 0) {
            this.activity.lastKnownDuration = duration;
        }
        // Loop mode 2 with a known start restarts from that point, and returns before completion
        // marking or the episode check, so the item is never marked done.
        if (playbackState == 4 && this.activity.loopMode == 2 && this.activity.loopStartPosition != -9223372036854775807L) {
            PlayerActivity.player.seekTo(this.activity.loopStartPosition);
            PlayerActivity.player.play();
            return;
        }
        // A series plays on to the next episode only when one remains; the last index falls
        // through and is marked completed as usual.
        if (playbackState == 4 && this.activity.contentType != null && this.activity.contentType.equals("series") && PlayerActivity.episodeList != null && this.activity.episodeIndex < PlayerActivity.episodeList.size() - 1) {
            this.activity.playNextEpisode();
            return;
        }
        // Completion is recorded only when auto-marking is on, and is otherwise cleared, even if
        // the item ended.
        this.activity.setPlaybackCompleted(PlayerActivity.autoMarkCompleted && (playbackState == 4 || atEnd));
        if (playbackState == 3) {
            // The following steps run on every ready state, but the restore block below runs only
            // once per pending restore.
            this.activity.playerReady = true;
            if (PlayerActivity.player != null) {
                Format videoFormat = PlayerActivity.player.getVideoFormat();
                if (videoFormat != null && videoFormat.width > 0 && videoFormat.height > 0) {
                    PlayerActivity.applyVideoSize(this.activity, videoFormat.width, videoFormat.height, false);
                }
            }
            // The loading overlay is cleared only on the first ready, so ready states after a seek
            // do not hide the controller.
            if (this.activity.initialLoading) {
                this.activity.initialLoading = false;
                this.activity.setLoading(false);
                if (this.activity.playerView != null) {
                    this.activity.playerView.hideController();
                }
            }
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            if (this.activity.errorView != null) {
                this.activity.errorView.setVisibility(8);
            }
            this.activity.onPlayerReady();
            // Reaching ready proves the current source works, so all retry counters are reset for
            // the next failure.
            this.activity.reloadPending = false;
            this.activity.sourceRetryCount = 0;
            this.activity.retryCount = 0;
            if (this.activity.restorePending) {
                this.activity.restorePending = false;
                // Restore runs after ready because track info and video format are only available
                // then.
                this.activity.playerView.setResizeMode(this.activity.savedState.resizeMode);
                Format videoFormat2 = PlayerActivity.player.getVideoFormat();
                if (videoFormat2 != null) {
                    this.activity.updateVideoFormat(videoFormat2);
                    if (videoFormat2.width > 0 && videoFormat2.height > 0) {
                        PlayerActivity.applyVideoSize(this.activity, videoFormat2.width, videoFormat2.height, false);
                    }
                }
                if (this.activity.resumeOnReady) {
                    this.activity.resumeOnReady = false;
                    PlayerActivity.player.play();
                    this.activity.playerView.hideController();
                }
                this.activity.setReconnecting(false);
                // Both audio indices must be saved together: one selects on the normal renderer
                // and the other on the ffmpeg renderer, and restoring just one would leave them
                // out of sync.
                if (this.activity.savedState.audioTrackIndex != -1 && this.activity.savedState.ffmpegAudioTrackIndex != -1) {
                    this.activity.selectAudioTrack(this.activity.savedState.audioTrackIndex, false);
                    this.activity.selectAudioTrack(this.activity.savedState.ffmpegAudioTrackIndex, true);
                }
                if (this.activity.savedState.subtitleTrackIndex != -1) {
                    int textGroupCount = 0;
                    if (this.activity.trackSelector != null) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = this.activity.trackSelector.getCurrentMappedTrackInfo();
                        if (currentMappedTrackInfo != null) {
                            // Group count of the first text renderer
                            for (int i = 0; i < currentMappedTrackInfo.getRendererCount(); i++) {
                                if (currentMappedTrackInfo.getRendererType(i) == 3) {
                                    textGroupCount = currentMappedTrackInfo.getTrackGroups(i).length;
                                    break;
                                }
                            }
                        }
                    }
                    // A saved subtitle index is applied only if it is still within the text groups
                    // of the new source; Integer.MIN_VALUE is always accepted and is passed for
                    // the subtitles-off choice.
                    if (this.activity.savedState.subtitleTrackIndex < textGroupCount || this.activity.savedState.subtitleTrackIndex == Integer.MIN_VALUE) {
                        this.activity.selectSubtitleTrack(this.activity.savedState.subtitleTrackIndex);
                    }
                } else {
                    SharedPreferences preferences = (SharedPreferences) SharedPrefsProvider.getInstance(this.activity).prefs;
                    // The local preference wins over the remote one, and subtitles default to on
                    // when neither is set.
                    boolean subtitlesByDefault = preferences.contains("vodSubtitleDefault")
                            ? preferences.getBoolean("vodSubtitleDefault", true)
                            : preferences.contains("remote_vodSubtitleDefault")
                            ? preferences.getBoolean("remote_vodSubtitleDefault", true) : true;
                    this.activity.selectSubtitleTrack(subtitlesByDefault ? -1 : Integer.MIN_VALUE);
                }
                if (PlayerActivity.playbackSpeed != 1.0f && PlayerActivity.player != null) {
                    PlayerActivity.player.setPlaybackParameters(new PlaybackParameters(PlayerActivity.playbackSpeed));
                }
                if (PlayerActivity.preferredAudioLanguage != null) {
                    if (this.activity.trackSelector != null) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = this.activity.trackSelector.getCurrentMappedTrackInfo();
                        if (currentMappedTrackInfo2 != null) {
                            for (int i2 = 0; i2 < currentMappedTrackInfo2.getRendererCount(); i2++) {
                                if (currentMappedTrackInfo2.getRendererType(i2) == 1) {
                                    // Renderer names containing "ffmpeg" mark the software audio
                                    // path; the other audio path is cleared with index -1 before
                                    // the match is selected.
                                    boolean isFfmpegRenderer = currentMappedTrackInfo2.getRendererName(i2).toLowerCase().contains("ffmpeg");
                                    TrackGroupArray trackGroups = currentMappedTrackInfo2.getTrackGroups(i2);
                                    int i3 = 0;
                                    while (true) {
                                        if (i3 >= trackGroups.length) {
                                            break;
                                        }
                                        // Only the first format of each group is checked for
                                        // language, and the first matching group ends the whole
                                        // method.
                                        String language = trackGroups.get(i3).getFormat(0).language;
                                        if (language == null || !language.equals(PlayerActivity.preferredAudioLanguage)) {
                                            i3++;
                                        } else {
                                            this.activity.selectAudioTrack(-1, !isFfmpegRenderer);
                                            this.activity.selectAudioTrack(i3, isFfmpegRenderer);
                                            return;
                                        }
                                    }
                                }
                            }
                            // With no language match, a stored preferred index is used only if it
                            // lies within the non-ffmpeg audio groups.
                            TrackGroupArray audioTrackGroups = this.activity.getAudioTrackGroups(false);
                            if (audioTrackGroups != null && PlayerActivity.preferredAudioTrackIndex >= 0 && PlayerActivity.preferredAudioTrackIndex < audioTrackGroups.length) {
                                this.activity.selectAudioTrack(-1, true);
                                this.activity.selectAudioTrack(PlayerActivity.preferredAudioTrackIndex, false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        PlayerEventDispatcher.onPlaybackSuppressionReasonChanged(this, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(ExoPlaybackException error) {
        String typeName;
        Throwable cause;
        if (this.activity.placeholderView != null) {
            this.activity.placeholderView.setVisibility(8);
        }
        if (this.activity.initialLoading) {
            this.activity.initialLoading = false;
            this.activity.setLoading(false);
        }
        Log.e("PLAYER_DEBUG", "onPlayerError: type=" + error.type + " videoType=" + this.activity.videoType + " retry=" + this.activity.sourceRetryCount);
        // Error types here: 0 source, 1 renderer, 3 remote, anything else unexpected.
        if (error.type == 0) {
            Log.e("PLAYER_DEBUG", "Source: " + error.getSourceException().getMessage());
        }
        // All diagnostic logging is inside this try, so a failure while building the dump cannot
        // stop the retry logic below.
        try {
            if (error.type == 0) {
                typeName = "SOURCE";
            } else if (error.type == 1) {
                typeName = "RENDERER";
            } else if (error.type == 3) {
                typeName = "REMOTE";
            } else {
                typeName = "UNEXPECTED";
            }
            if (error.type == 0) {
                cause = error.getSourceException();
            } else if (error.type == 1) {
                cause = error.getRendererException();
            } else if (error.type == 3) {
                cause = error.getCause();
            } else {
                cause = error.getUnexpectedException();
            }
            Log.e("MOVIEDBG", "PLAYERR type=" + typeName + " videoType=" + this.activity.videoType + " decoderPref=" + this.activity.decoderPreference + " forcedSW=" + this.activity.forceSoftwareDecoder + " srcRetry=" + this.activity.sourceRetryCount + " retry=" + this.activity.retryCount + " httpCode=" + PlayerActivity.getHttpResponseCode(error) + " url=" + this.activity.videoUrl);
            StringBuilder causeChain = new StringBuilder();
            // The cause chain is capped at about 1600 characters and stops on a cause that refers
            // to itself, which keeps the log bounded.
            for (Throwable throwable = cause; throwable != null && causeChain.length() < 1600; throwable = throwable.getCause()) {
                causeChain.append(throwable.getClass().getName()).append(": ").append(throwable.getMessage()).append("  <-  ");
                if (throwable.getCause() == throwable) {
                    break;
                }
            }
            Log.e("MOVIEDBG", "PLAYERR causeChain=" + causeChain);
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException exception = (MediaCodecRenderer.DecoderInitializationException) cause;
                Log.e("MOVIEDBG", "PLAYERR DecoderInit: mimeType=" + exception.mimeType + " decoderName=" + exception.codecInfo + " secureRequired=" + exception.secureDecoderRequired + " diagnosticInfo=" + exception.diagnosticInfo);
            }
            if (PlayerActivity.player != null) {
                Format videoFormat = PlayerActivity.player.getVideoFormat();
                Format audioFormat = PlayerActivity.player.getAudioFormat();
                Log.e("MOVIEDBG", "PLAYERR videoFormat=" + (videoFormat != null ? videoFormat.sampleMimeType + " " + videoFormat.width + "x" + videoFormat.height + " codecs=" + videoFormat.codecs : "null") + " audioFormat=" + (audioFormat != null ? audioFormat.sampleMimeType + " ch=" + audioFormat.channelCount + " codecs=" + audioFormat.codecs : "null"));
                if (videoFormat != null && videoFormat.sampleMimeType != null) {
                    try {
                        // Lists the decoders available for the failing video MIME type, so the log
                        // shows whether any decoder existed for it.
                        List<MediaCodecInfo> decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(videoFormat.sampleMimeType, false, false);
                        StringBuilder decoderNames = new StringBuilder();
                        Iterator<MediaCodecInfo> it = decoderInfos.iterator();
                        while (it.hasNext()) {
                            decoderNames.append(it.next().name).append(", ");
                        }
                        Log.e("MOVIEDBG", "PLAYERR availableDecoders[" + videoFormat.sampleMimeType + "]=" + decoderNames);
                    } catch (Exception e) {
                        Log.e("MOVIEDBG", "PLAYERR decoder-list error: " + e);
                    }
                }
            }
        } catch (Exception e2) {
            Log.e("MOVIEDBG", "PLAYERR debug-dump failed: " + e2);
        }
        String message = error.type == 0 ? this.activity.getString(R.string.player_error_source) : this.activity.getString(R.string.player_error_playback);
        StringBuilder messageBuilder = new StringBuilder(message);
        int httpCode = PlayerActivity.getHttpResponseCode(error);
        // A known HTTP status is shown to the user; otherwise the class name of the deepest cause
        // is shown instead.
        if (httpCode > 0) {
            messageBuilder.append("\n").append(this.activity.getString(R.string.player_error_response_code, Integer.valueOf(httpCode)));
        } else {
            Throwable sourceException = error.type == 0 ? error.getSourceException() : error.getCause();
            while (sourceException != null && sourceException.getCause() != null && sourceException.getCause() != sourceException) {
                sourceException = sourceException.getCause();
            }
            if (sourceException != null && !sourceException.getClass().getSimpleName().isEmpty()) {
                messageBuilder.append("\n").append(sourceException.getClass().getSimpleName());
            }
        }
        String errorMessage = messageBuilder.toString();
        // Only the first HTTP status in the source chain is checked; if it is one of these codes,
        // one full reinit is tried per activity, without changing the stream type.
        if (!this.activity.responseCodeRetryDone && error.type == 0) {
            for (Throwable sourceCause = error.getSourceException(); sourceCause != null; sourceCause = sourceCause.getCause()) {
                if (!(sourceCause instanceof HttpDataSource.InvalidResponseCodeException)) {
                    continue;
                } else {
                    int responseCode = ((HttpDataSource.InvalidResponseCodeException) sourceCause).responseCode;
                    if (responseCode == 401 || responseCode == 403 || responseCode == 406 || responseCode == 416 || responseCode == 429 || responseCode == 451) {
                        this.activity.responseCodeRetryDone = true;
                        this.activity.sourceRetryCount = 0;
                        this.activity.retryCount = 0;
                        this.activity.releasePlayer();
                        this.activity.initializePlayer();
                        return;
                    }
                    break;
                }
            }
        }
        // A renderer error first retries once with the software decoder forced on; if the error
        // repeats with it already forced, it is reported as an unsupported codec.
        if (error.type == 1 && !this.activity.forceSoftwareDecoder) {
            this.activity.forceSoftwareDecoder = true;
            this.activity.sourceRetryCount = 0;
            this.activity.retryCount = 0;
            this.activity.releasePlayer();
            this.activity.initializePlayer();
            return;
        }
        if (error.type == 1 && this.activity.forceSoftwareDecoder) {
            this.activity.retryCount = 0;
            this.activity.sourceRetryCount = 0;
            this.activity.setReconnecting(false);
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            this.activity.showError(this.activity.getString(R.string.player_error_codec_unsupported));
            return;
        }
        // Source errors try the other stream types before counting plain retries
        boolean sourceError = error.type == 0;
        // The sourceRetryCount bounds make the stream type advance at most from m3u8 to dash to
        // mp4, skipping the type already in use, with one attempt each.
        if (sourceError && this.activity.sourceRetryCount == 0 && !"m3u8".equals(this.activity.videoType)) {
            this.activity.sourceRetryCount = 1;
            this.activity.videoType = "m3u8";
            this.activity.releasePlayer();
            this.activity.initializePlayer();
            return;
        }
        if (sourceError && this.activity.sourceRetryCount <= 1 && !"dash".equals(this.activity.videoType)) {
            this.activity.sourceRetryCount = 2;
            this.activity.videoType = "dash";
            this.activity.releasePlayer();
            this.activity.initializePlayer();
            return;
        }
        if (sourceError && this.activity.sourceRetryCount <= 2 && !"mp4".equals(this.activity.videoType)) {
            this.activity.sourceRetryCount = 3;
            this.activity.videoType = "mp4";
            this.activity.releasePlayer();
            this.activity.initializePlayer();
            return;
        }
        // After the stream types run out, plain reinits are allowed up to 5 times; the sixth
        // failure shows the error and resets both counters.
        this.activity.retryCount++;
        if (this.activity.retryCount > 5) {
            this.activity.retryCount = 0;
            this.activity.sourceRetryCount = 0;
            this.activity.setReconnecting(false);
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            this.activity.showError(errorMessage);
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.player_playback_error_retry, Integer.valueOf(this.activity.retryCount)), 0).show();
        this.activity.releasePlayer();
        this.activity.initializePlayer();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerListenerDispatchExtra.onPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        PlayerEventDispatcher.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int reason) {
        PlayerListenerDispatchExtra.onPositionDiscontinuity(this, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        PlayerEventDispatcher.onRenderedFirstFrame(this);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
        PlayerEventDispatcher.onRepeatModeChanged(this, repeatMode);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekProcessed() {
        PlayerListenerDispatchExtra.onSeekProcessed(this);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerEventDispatcher.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        PlayerEventDispatcher.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onStaticMetadataChanged(List list) {
        PlayerEventDispatcher.onStaticMetadataChanged(this, list);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        PlayerEventDispatcher.onSurfaceSizeChanged(this, width, height);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventDispatcher.onTimelineChanged(this, timeline, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        PlayerListenerDispatchExtra.onTimelineChanged(this, timeline, manifest, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        PlayerEventDispatcher.onTracksChanged(this, trackGroups, trackSelections);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerActivity.applyVideoSize(this.activity, videoSize.width, videoSize.height, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        VideoSizeDispatch.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float volume) {
        PlayerEventDispatcher.onVolumeChanged(this, volume);
    }
}
