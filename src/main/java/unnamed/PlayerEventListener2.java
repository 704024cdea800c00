/*
 * Reacts to player events for the PlayerActivity it is given, reading and changing that activity's
 * fields and PlayerActivity's static player state directly. Play/pause changes drive
 * keep-screen-on, picture-in-picture actions and controller timeouts. State changes handle the
 * loading overlays, A-B looping, the move to the next episode and watched-position saving. After a
 * rebuild, state changes also restore resize mode, audio and subtitle tracks and speed. Errors are
 * logged in detail, then handled in escalating steps: an HTTP-status rebuild, a switch to software
 * decoding, other stream types, and up to five plain retries before an error screen. Every rebuild
 * runs savePlaybackState then initializePlayer, and reaching READY resets the retry counters so
 * the next failure starts the chain over.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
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
 * Listener for the player owned by PlayerActivity; most callbacks keep the interface's defaults,
 * while readiness, play state, session id, video size and errors are handled here.
 */
public final class PlayerEventListener2 implements Player.Listener {
    /**
     * Activity whose fields every handler reads and writes; set once in the constructor and never
     * replaced.
     */
    public final PlayerActivity activity;

    public PlayerEventListener2(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // Only forwards to the interface default, as does every other override here that just
        // calls super.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int sessionId) {
        // Releases the previous enhancer before creating one for the new session, so two enhancers
        // are not held at once.
        if (PlayerActivity.loudnessEnhancer != null) {
            PlayerActivity.loudnessEnhancer.release();
        }
        // The LoudnessEnhancer constructor can throw a RuntimeException, for example when the
        // effect cannot be created for this session. Such an exception is only printed, and the
        // static field is then left unassigned by this call.
        try {
            PlayerActivity.loudnessEnhancer = new LoudnessEnhancer(sessionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int newVolume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(newVolume, muted);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The screen is kept on only while media is actually playing, and is released as soon as
        // playback stops or pauses.
        this.activity.playerView.setKeepScreenOn(isPlaying);
        // Picture-in-picture actions are refreshed only while in that mode: a pause icon while
        // playing, a play icon while paused. The trailing numbers are passed through to
        // updatePipActions unchanged.
        if (this.activity.isInPictureInPictureMode()) {
            if (isPlaying) {
                this.activity.updatePipActions(R.drawable.ic_pause_24dp, R.string.exo_controls_pause_description, 2, 2);
            } else {
                this.activity.updatePipActions(R.drawable.ic_play_arrow_24dp, R.string.exo_controls_play_description, 1, 1);
            }
        }
        // Controller timeouts are left alone during scrubbing so the controls do not hide
        // mid-drag.
        if (!this.activity.isScrubbing) {
            if (isPlaying) {
                // A playback start the user explicitly requested gets a one-time short timeout of
                // 1666 ms instead of 5000 ms. The flag is then cleared and hideControllerOnBack is
                // set.
                if (PlayerActivity.isPlayRequested) {
                    this.activity.playerView.setControllerShowTimeoutMs(1666);
                    PlayerActivity.isPlayRequested = false;
                    PlayerActivity.hideControllerOnBack = true;
                } else {
                    this.activity.playerView.setControllerShowTimeoutMs(5000);
                }
            } else {
                // For PlayerView a non-positive timeout keeps the controller shown until the user
                // hides it, so the controls stay up while paused.
                this.activity.playerView.setControllerShowTimeoutMs(-1);
            }
        }
        if (!isPlaying) {
            // Any stop or pause of playback clears the input lock.
            PlayerActivity.isInputLocked = false;
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // The initial loading bar is hidden on the first state other than IDLE while it is still
        // visible. The visibility check makes repeat calls do nothing.
        if (this.activity.initialLoadingBar != null && playbackState != Player.STATE_IDLE && this.activity.initialLoadingBar.getVisibility() == View.VISIBLE) {
            this.activity.initialLoadingBar.setVisibility(View.GONE);
        }
        // The detailed loading overlay is shown on BUFFERING. On READY or ENDED it is hidden and
        // its pending runnable is removed, so that runnable cannot fire after loading has
        // finished.
        if (this.activity.isDetailedLoading) {
            if (playbackState == Player.STATE_BUFFERING) {
                this.activity.showLoadingOverlay();
            } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                if (this.activity.loadingInfoOverlay != null) {
                    this.activity.loadingInfoOverlay.setVisibility(View.GONE);
                }
                if (this.activity.loadingHandler != null && this.activity.loadingRunnable != null) {
                    this.activity.loadingHandler.removeCallbacks(this.activity.loadingRunnable);
                }
            }
        }
        // getDuration returns C.TIME_UNSET while unknown, which both checks below exclude.
        // Example: duration 600000 and position 596500 give 596500 + 4000 = 600500 >= 600000, so
        // atEnd is true. A position of 595000 gives 599000, so atEnd is false.
        long duration = PlayerActivity.player.getDuration();
        boolean atEnd = duration != C.TIME_UNSET && PlayerActivity.player.getCurrentPosition() + 4000 >= duration;
        if (duration != C.TIME_UNSET && duration > 0) {
            // Keeps the last known positive duration, since the player can report TIME_UNSET again
            // later.
            this.activity.fallbackDurationMs = duration;
        }
        // In A-B loop state 2 with point A set, reaching the end seeks back to A and plays.
        // Returning here skips the episode advance and the watched save below.
        if (playbackState == Player.STATE_ENDED && this.activity.abLoopState == 2 && this.activity.abPointA != C.TIME_UNSET) {
            PlayerActivity.player.seekTo(this.activity.abPointA);
            PlayerActivity.player.play();
            return;
        }
        // For a series, the next episode starts only when one remains. With 5 episodes, index 3
        // advances because 3 < 4, while index 4 falls through and is saved as watched.
        if (playbackState == Player.STATE_ENDED && this.activity.contentType != null && this.activity.contentType.equals("series") && PlayerActivity.episodes != null && this.activity.currentIndex < PlayerActivity.episodes.size() - 1) {
            this.activity.playNextEpisode();
            return;
        }
        // An item that ended, or stands within 4 s of its end, is saved as fully watched.
        if ((playbackState == Player.STATE_ENDED || atEnd) && duration > 0) {
            this.activity.savePosition(duration, duration);
        }
        if (playbackState == Player.STATE_READY) {
            // READY marks the source as loaded and shows the resolution, but only for a format
            // with positive width and height.
            this.activity.sourceLoaded = true;
            if (PlayerActivity.player != null) {
                Format videoFormat = PlayerActivity.player.getVideoFormat();
                if (videoFormat != null && videoFormat.width > 0 && videoFormat.height > 0) {
                    PlayerActivity.showResolution(this.activity, videoFormat.width, videoFormat.height, false);
                }
            }
            // The first-load cleanup runs once, because the flag is cleared before the loading
            // view and the controller are hidden.
            if (this.activity.isFirstLoad) {
                this.activity.isFirstLoad = false;
                this.activity.setLoadingVisible(false);
                if (this.activity.playerView != null) {
                    this.activity.playerView.hideController();
                }
            }
            // Reaching READY clears every error display. It also zeroes pendingLoadCount and
            // retryCount, so a later error in onPlayerError starts again from the first
            // stream-type fallback and the first retry.
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            if (this.activity.playbackErrorOverlay != null) {
                this.activity.playbackErrorOverlay.setVisibility(View.GONE);
            }
            this.activity.hideErrorView();
            PlayerActivity.isRetryPending = false;
            this.activity.pendingLoadCount = 0;
            this.activity.retryCount = 0;
            // After a rebuild the saved channel state is applied once: the flag is cleared first,
            // then resize mode, subtitle padding, resolution, play state, tracks and speed are
            // restored.
            if (this.activity.positionRestored) {
                this.activity.positionRestored = false;
                this.activity.playerView.setResizeMode(this.activity.channelState.resizeMode);
                Format videoFormat2 = PlayerActivity.player.getVideoFormat();
                if (videoFormat2 != null) {
                    this.activity.updateSubtitlePadding(videoFormat2);
                    if (videoFormat2.width > 0 && videoFormat2.height > 0) {
                        PlayerActivity.showResolution(this.activity, videoFormat2.width, videoFormat2.height, false);
                    }
                }
                // Playback resumes only if it was playing before the stop; otherwise the restored
                // player stays paused.
                if (this.activity.wasPlayingBeforeStop) {
                    this.activity.wasPlayingBeforeStop = false;
                    PlayerActivity.player.play();
                    this.activity.playerView.hideController();
                }
                PlayerActivity.isRetryPending = false;
                // The audio override is applied only when both saved indices are set, that is,
                // neither is -1. The main index goes with false and the extra index with true.
                if (this.activity.channelState.audioTrack != -1 && this.activity.channelState.extraAudioTrack != -1) {
                    this.activity.applyVideoTrackOverride(this.activity.channelState.audioTrack, false);
                    this.activity.applyVideoTrackOverride(this.activity.channelState.extraAudioTrack, true);
                }
                if (this.activity.channelState.subtitleTrack != -1) {
                    // textGroupCount stays 0 when there is no selector or no mapping, and then
                    // only Integer.MIN_VALUE passes the check below.
                    int textGroupCount = 0;
                    if (this.activity.trackSelector != null) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = this.activity.trackSelector.getCurrentMappedTrackInfo();
                        if (currentMappedTrackInfo != null) {
                            // Group count of the first text renderer
                            for (int i = 0; i < currentMappedTrackInfo.getRendererCount(); i++) {
                                if (currentMappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                                    textGroupCount = currentMappedTrackInfo.getTrackGroups(i).length;
                                    break;
                                }
                            }
                        }
                    }
                    // A saved index is applied only if it is below the current text group count.
                    // For example, saved 3 with 2 groups is dropped. Integer.MIN_VALUE, the value
                    // used below when subtitles are off by default, is always let through.
                    if (this.activity.channelState.subtitleTrack < textGroupCount || this.activity.channelState.subtitleTrack == Integer.MIN_VALUE) {
                        this.activity.applySubtitleOverride(this.activity.channelState.subtitleTrack);
                    }
                } else {
                    // The local key wins over the remote one, and the default is true when neither
                    // is stored. With no keys this gives true, so -1 is applied; a stored false
                    // gives Integer.MIN_VALUE.
                    SharedPreferences preferences = SharedPrefsProvider.getInstance(this.activity).prefs;
                    boolean subtitlesByDefault = preferences.contains("vodSubtitleDefault")
                            ? preferences.getBoolean("vodSubtitleDefault", true)
                            : preferences.contains("remote_vodSubtitleDefault")
                            ? preferences.getBoolean("remote_vodSubtitleDefault", true) : true;
                    this.activity.applySubtitleOverride(subtitlesByDefault ? -1 : Integer.MIN_VALUE);
                }
                // The stored speed is re-applied only when it differs from normal speed 1.0.
                if (PlayerActivity.playbackSpeed != 1.0f && PlayerActivity.player != null) {
                    PlayerActivity.player.setPlaybackParameters(new PlaybackParameters(PlayerActivity.playbackSpeed));
                }
                // PlayerActivity.lastUrl is compared here against the language of each audio
                // group's first format, across every audio renderer.
                if (PlayerActivity.lastUrl != null) {
                    if (this.activity.trackSelector != null) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = this.activity.trackSelector.getCurrentMappedTrackInfo();
                        if (currentMappedTrackInfo2 != null) {
                            for (int rendererIndex = 0; rendererIndex < currentMappedTrackInfo2.getRendererCount(); rendererIndex++) {
                                if (currentMappedTrackInfo2.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                                    // Whether the renderer name contains "ffmpeg" decides the
                                    // second argument of both calls below. The -1 call clears the
                                    // flag the matched renderer does not use, and the matched
                                    // group gets its own flag.
                                    boolean isFfmpegRenderer = currentMappedTrackInfo2.getRendererName(rendererIndex).toLowerCase().contains("ffmpeg");
                                    TrackGroupArray trackGroups = currentMappedTrackInfo2.getTrackGroups(rendererIndex);
                                    int groupIndex = 0;
                                    while (true) {
                                        if (groupIndex >= trackGroups.length) {
                                            break;
                                        }
                                        // Only format 0 of each group is checked. A null language
                                        // never matches, so the scan moves on to the next group.
                                        String language = trackGroups.get(groupIndex).getFormat(0).language;
                                        if (language == null || !language.equals(PlayerActivity.lastUrl)) {
                                            groupIndex++;
                                        } else {
                                            this.activity.applyVideoTrackOverride(-1, !isFfmpegRenderer);
                                            this.activity.applyVideoTrackOverride(groupIndex, isFfmpegRenderer);
                                            // The first language match ends the whole method, so
                                            // the lastSelectedTrack fallback below is skipped.
                                            return;
                                        }
                                    }
                                }
                            }
                            // With no language match, the last selected index is re-applied, but
                            // only when it is a valid index into the groups returned by
                            // findVideoTrackGroups(false).
                            TrackGroupArray audioTrackGroups = this.activity.findVideoTrackGroups(false);
                            if (audioTrackGroups != null && PlayerActivity.lastSelectedTrack >= 0 && PlayerActivity.lastSelectedTrack < audioTrackGroups.length) {
                                this.activity.applyVideoTrackOverride(-1, true);
                                this.activity.applyVideoTrackOverride(PlayerActivity.lastSelectedTrack, false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(ExoPlaybackException error) {
        String typeName;
        Throwable cause;
        // Loading indicators are hidden first, so an error never leaves a spinner over the error
        // UI or the retry that follows.
        if (this.activity.initialLoadingBar != null) {
            this.activity.initialLoadingBar.setVisibility(View.GONE);
        }
        if (this.activity.isFirstLoad) {
            this.activity.isFirstLoad = false;
            this.activity.setLoadingVisible(false);
        }
        Log.e("PLAYER_DEBUG", "onPlayerError: type=" + error.type + " videoType=" + this.activity.mediaType + " retry=" + this.activity.pendingLoadCount);
        // Type 0 is the source error type, which the code names SOURCE below. getSourceException
        // throws IllegalStateException for other types, so it is called only after this check.
        if (error.type == 0) {
            Log.e("PLAYER_DEBUG", "Source: " + error.getSourceException().getMessage());
        }
        // The whole diagnostic dump sits in one try block, so a failure while logging cannot stop
        // the recovery steps that follow.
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
            // Each typed ExoPlaybackException getter throws IllegalStateException when the type
            // does not match, so the cause is taken with the accessor that matches error.type.
            if (error.type == 0) {
                cause = error.getSourceException();
            } else if (error.type == 1) {
                cause = error.getRendererException();
            } else if (error.type == 3) {
                cause = error.getCause();
            } else {
                cause = error.getUnexpectedException();
            }
            Log.e("MOVIEDBG", "PLAYERR type=" + typeName + " videoType=" + this.activity.mediaType + " decoderPref=" + this.activity.vodDecoderMode + " forcedSW=" + this.activity.forceSoftwareDecoder + " srcRetry=" + this.activity.pendingLoadCount + " retry=" + this.activity.retryCount + " httpCode=" + PlayerActivity.parseHttpErrorCode(error) + " url=" + this.activity.streamUrl);
            StringBuilder causeChain = new StringBuilder();
            // The walk stops at a null cause, a cause that points to itself, or once the text
            // reaches 1600 chars. The length is checked before each append, so one entry can run
            // past the limit.
            for (Throwable throwable = cause; throwable != null && causeChain.length() < 1600; throwable = throwable.getCause()) {
                causeChain.append(throwable.getClass().getName()).append(": ").append(throwable.getMessage()).append("  <-  ");
                if (throwable.getCause() == throwable) {
                    break;
                }
            }
            Log.e("MOVIEDBG", "PLAYERR causeChain=" + causeChain);
            // Decoder initialization failures also log the MIME type, codec info, secure
            // requirement and diagnostic info.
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
                        // The two false arguments ask for decoders that are neither secure nor
                        // tunneling, using the default selector, for the current video MIME type.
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
        // The user message takes a source or playback text, then adds the HTTP code when one
        // parses as positive; otherwise it adds the class name of the deepest cause. For example,
        // a source error wrapping an IOException that wraps a SocketTimeoutException adds
        // "SocketTimeoutException".
        String message = error.type == 0 ? this.activity.getString(R.string.player_error_source) : this.activity.getString(R.string.player_error_playback);
        StringBuilder messageBuilder = new StringBuilder(message);
        int httpCode = PlayerActivity.parseHttpErrorCode(error);
        if (httpCode > 0) {
            messageBuilder.append("\n").append(this.activity.getString(R.string.player_error_response_code, Integer.valueOf(httpCode)));
        } else {
            Throwable sourceException = error.type == 0 ? error.getSourceException() : error.getCause();
            // Stops at a self-referencing cause, so a cyclic chain cannot loop forever.
            while (sourceException != null && sourceException.getCause() != null && sourceException.getCause() != sourceException) {
                sourceException = sourceException.getCause();
            }
            // getSimpleName is empty for anonymous classes, so nothing is added in that case.
            if (sourceException != null && !sourceException.getClass().getSimpleName().isEmpty()) {
                messageBuilder.append("\n").append(sourceException.getClass().getSimpleName());
            }
        }
        String errorMessage = messageBuilder.toString();
        // This is a one-shot rebuild for source errors: only the first
        // InvalidResponseCodeException in the chain is checked. Codes 401, 403, 406, 416, 429 and
        // 451 set isRecovering and rebuild, for example a 403. Any other code, such as 404, breaks
        // out to the steps below, and while isRecovering stays true this block is skipped.
        if (!this.activity.isRecovering && error.type == 0) {
            for (Throwable sourceCause = error.getSourceException(); sourceCause != null; sourceCause = sourceCause.getCause()) {
                if (!(sourceCause instanceof HttpDataSource.InvalidResponseCodeException)) {
                    continue;
                } else {
                    int responseCode = ((HttpDataSource.InvalidResponseCodeException) sourceCause).responseCode;
                    if (responseCode == 401 || responseCode == 403 || responseCode == 406 || responseCode == 416 || responseCode == 429 || responseCode == 451) {
                        this.activity.isRecovering = true;
                        this.activity.pendingLoadCount = 0;
                        this.activity.retryCount = 0;
                        this.activity.savePlaybackState();
                        this.activity.initializePlayer();
                        return;
                    }
                    break;
                }
            }
        }
        // The first renderer error switches to software decoding and rebuilds with counters reset.
        // A renderer error after that switch gives up at once with the codec-unsupported message
        // and no retries.
        if (error.type == 1 && !this.activity.forceSoftwareDecoder) {
            this.activity.forceSoftwareDecoder = true;
            this.activity.pendingLoadCount = 0;
            this.activity.retryCount = 0;
            this.activity.savePlaybackState();
            this.activity.initializePlayer();
            return;
        }
        if (error.type == 1 && this.activity.forceSoftwareDecoder) {
            this.activity.retryCount = 0;
            this.activity.pendingLoadCount = 0;
            PlayerActivity.isRetryPending = false;
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            this.activity.showPlaybackError(this.activity.getString(R.string.player_error_codec_unsupported));
            return;
        }
        // Source errors try the other stream types before counting plain retries
        boolean sourceError = error.type == 0;
        // The pendingLoadCount bounds make the stream type advance at most from m3u8 to dash to
        // mp4, skipping the type already in use, with one attempt each.
        if (sourceError && this.activity.pendingLoadCount == 0 && !"m3u8".equals(this.activity.mediaType)) {
            // Trace from mediaType "mp4" with count 0: the first error sets m3u8 and count 1, the
            // next sets dash and count 2, and the next sets mp4 and count 3. After that all three
            // checks fail and plain retries begin. Starting from "m3u8", the first error skips to
            // dash.
            this.activity.pendingLoadCount = 1;
            this.activity.mediaType = "m3u8";
            this.activity.savePlaybackState();
            this.activity.initializePlayer();
            return;
        }
        if (sourceError && this.activity.pendingLoadCount <= 1 && !"dash".equals(this.activity.mediaType)) {
            this.activity.pendingLoadCount = 2;
            this.activity.mediaType = "dash";
            this.activity.savePlaybackState();
            this.activity.initializePlayer();
            return;
        }
        if (sourceError && this.activity.pendingLoadCount <= 2 && !"mp4".equals(this.activity.mediaType)) {
            this.activity.pendingLoadCount = 3;
            this.activity.mediaType = "mp4";
            this.activity.savePlaybackState();
            this.activity.initializePlayer();
            return;
        }
        // Plain retries follow the stream-type fallbacks. The 6th failure in a row (retryCount 6 >
        // 5) resets the counters and shows the error, so at most five retry toasts appear.
        // Reaching READY between failures sets retryCount back to 0.
        this.activity.retryCount++;
        if (this.activity.retryCount > 5) {
            this.activity.retryCount = 0;
            this.activity.pendingLoadCount = 0;
            PlayerActivity.isRetryPending = false;
            if (this.activity.playerView != null) {
                this.activity.playerView.setCustomErrorMessage(null);
            }
            this.activity.showPlaybackError(errorMessage);
            return;
        }
        // The toast shows the attempt number, and then the player is rebuilt from the state saved
        // just before.
        Toast.makeText(this.activity, this.activity.getString(R.string.player_playback_error_retry, Integer.valueOf(this.activity.retryCount)), Toast.LENGTH_SHORT).show();
        this.activity.savePlaybackState();
        this.activity.initializePlayer();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onStaticMetadataChanged(List list) {
        Player.Listener.super.onStaticMetadataChanged(list);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Each reported video size change updates the resolution shown, whatever the current
        // playback state.
        PlayerActivity.showResolution(this.activity, videoSize.width, videoSize.height, false);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
