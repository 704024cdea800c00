/*
 * Turns ExoPlayer events into updates on the live-channel activity it was built with and on
 * ChannelLiveActivity's static player state. A new audio session replaces the shared loudness
 * enhancer. Changes in playing state set keep-screen-on, the picture-in-picture action and the
 * controller timeout. Reaching READY clears error and retry state and, on the first READY after a
 * new item, restores resize mode, audio, subtitle and speed choices. An error either rebuilds the
 * player with a fallback user agent or posts a retry with a growing delay, and gives up after the
 * fifth retry. ChannelLiveActivity.player must exist before playback-state callbacks arrive,
 * because its duration is read without a null check.
 */
package unnamed;

import android.Manifest;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.R;

import java.io.File;

/**
 * Listener for the live-channel screen's player. Audio session, playing state, playback state,
 * errors and video size are handled here against the activity and its static player fields; the
 * other callbacks keep Player.Listener's defaults.
 */
public final class ChannelLivePlayerListener implements Player.Listener {
    /**
     * Every callback reads and updates this activity's views, handlers and playbackSettings; it is
     * set once in the constructor.
     */
    public final ChannelLiveActivity activity;

    public ChannelLivePlayerListener(ChannelLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Releases the previous enhancer before creating one for the new session id. If construction
     * throws, the stack trace is printed and the static field keeps its previous value.
     */
    @Override
    public final void onAudioSessionIdChanged(int sessionId) {
        AudioEffect loudnessEnhancer = ChannelLiveActivity.loudnessEnhancer;
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
        }
        try {
            ChannelLiveActivity.loudnessEnhancer = new LoudnessEnhancer(sessionId);
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    /**
     * The screen stays on only while playing. With picture-in-picture support, the action shows
     * pause with control type 2 while playing, and play with type 1 otherwise. The controller
     * timeout is left untouched while the loading view is shown.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Log.e("EEEEEEEE1", "onIsPlayingChanged: " + isPlaying);
        StyledPlayerView styledPlayerView = this.activity.playerView;
        // Starts at 1 and is raised to 2 only when picture-in-picture is supported and playback is
        // running.
        int controlType = 1;
        styledPlayerView.setKeepScreenOn(isPlaying);
        if (this.activity.isPipSupported()) {
            if (isPlaying) {
                controlType = 2;
            }
            this.activity.updatePipActions(isPlaying ? R.drawable.ic_pause_24dp : R.drawable.ic_play_arrow_24dp, isPlaying ? R.string.exo_controls_pause_description : R.string.exo_controls_play_description, controlType, controlType);
        }
        if (!this.activity.isLoadingShown) {
            if (isPlaying) {
                // A play started by the user gets a one-off timeout: the full value if
                // auto-hide-when-paused is on, otherwise a third, e.g. 3000 ms becomes 1000 ms.
                // The flag is then cleared and the controller marked hidden, so later plays get
                // the full timeout.
                if (ChannelLiveActivity.isUserPlaying) {
                    if (AppUtils2.autoHideWhenPaused) {
                        this.activity.playerView.setControllerShowTimeoutMs(ChannelLiveActivity.controllerTimeoutMs);
                    } else {
                        this.activity.playerView.setControllerShowTimeoutMs(ChannelLiveActivity.controllerTimeoutMs / 3);
                    }
                    ChannelLiveActivity.isUserPlaying = false;
                    ChannelLiveActivity.isControllerHidden = true;
                } else {
                    this.activity.playerView.setControllerShowTimeoutMs(ChannelLiveActivity.controllerTimeoutMs);
                }
            } else if (AppUtils2.autoHideWhenPaused) {
                this.activity.playerView.setControllerShowTimeoutMs(ChannelLiveActivity.controllerTimeoutMs);
            } else {
                // A non-positive timeout keeps the controller on screen while paused until it is
                // hidden explicitly.
                this.activity.playerView.setControllerShowTimeoutMs(-1);
            }
        }
        // Any switch away from playing clears isMediaItemSet, whether or not the loading view is
        // shown.
        if (!isPlaying) {
            ChannelLiveActivity.isMediaItemSet = false;
        }
    }

    /**
     * With detailed loading enabled, BUFFERING shows the loading overlay, and READY or ENDED hides
     * it and cancels the pending stall callback so it cannot fire after playback resumed.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        ChannelLiveActivity channelLiveActivity = this.activity;
        if (channelLiveActivity.isDetailedLoading) {
            if (playbackState == Player.STATE_BUFFERING) {
                channelLiveActivity.showLoadingOverlay();
            } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                View view = channelLiveActivity.loadingInfoOverlay;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                Handler handler = channelLiveActivity.stallHandler;
                if (handler != null && channelLiveActivity.stallRunnable != null) {
                    handler.removeCallbacks(channelLiveActivity.stallRunnable);
                }
            }
        }
        long duration = ChannelLiveActivity.player.getDuration();
        // A known duration counts as near its end within four seconds, e.g. duration 60000 and
        // position 56500 give 60500 >= 60000. C.TIME_UNSET means the duration is unknown, so
        // nearEnd stays false.
        boolean nearEnd = duration != C.TIME_UNSET && ChannelLiveActivity.player.getCurrentPosition() + 4000 >= duration;
        if (ChannelLiveActivity.isLiveContent && (playbackState == Player.STATE_ENDED || nearEnd)) {
            if (ChannelLiveActivity.isLiveContent) {
                Uri uri = channelLiveActivity.playbackSettings.sourceUri;
                // Any exception from probing the source URI, including one from a null URI, is
                // printed and handling continues with the state checks below.
                try {
                    // Reads the document flags of a content URI, or the writability of a file URI
                    if ("content".equals(uri.getScheme())) {
                        Cursor query = channelLiveActivity.getContentResolver().query(uri, new String[]{"flags"}, null, null, null);
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    int columnIndex = query.getColumnIndex("flags");
                                    if (columnIndex > -1) {
                                        query.getInt(columnIndex);
                                    }
                                }
                            } catch (Throwable th) {
                                // A failure while closing is attached as suppressed so the
                                // original throwable is the one rethrown; the outer catch then
                                // prints it if it is an Exception.
                                try {
                                    query.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            query.close();
                        }
                    } else if ("file".equals(uri.getScheme()) && (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(channelLiveActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)) {
                        // Reached for file URIs only below API 23 or once WRITE_EXTERNAL_STORAGE
                        // is granted, since runtime permissions begin at API 23.
                        new File(uri.getSchemeSpecificPart()).canWrite();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // READY marks a pending seek, shows the current resolution and resets retry and error
        // state, so a later failure counts retries from zero again.
        if (playbackState == Player.STATE_READY) {
            channelLiveActivity.hasPendingSeek = true;
            if (ChannelLiveActivity.player != null) {
                Format videoFormat = ChannelLiveActivity.player.getVideoFormat();
                if (videoFormat != null) {
                    int videoWidth = videoFormat.width;
                    int videoHeight = videoFormat.height;
                    if (videoWidth > 0 && videoHeight > 0) {
                        ChannelLiveActivity.showResolution(channelLiveActivity, videoWidth, videoHeight, false);
                    }
                }
            }
            // Dropping queued errorHandler callbacks keeps a retry scheduled before recovery from
            // restarting a stream that is already playing.
            channelLiveActivity.retryCount = 0;
            channelLiveActivity.errorHandler.removeCallbacksAndMessages(null);
            StyledPlayerView styledPlayerView = channelLiveActivity.playerView;
            if (styledPlayerView != null) {
                styledPlayerView.setCustomErrorMessage(null);
            }
            View errorView = channelLiveActivity.errorLayout;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            View loadingErrorView = channelLiveActivity.loadingErrorText;
            if (loadingErrorView != null) {
                loadingErrorView.setVisibility(View.GONE);
            }
            channelLiveActivity.isFirstPlayback = false;
            // hasMediaItem marks the first READY after a new item. Clearing it first makes this
            // restore block run once per item.
            if (channelLiveActivity.hasMediaItem) {
                channelLiveActivity.hasMediaItem = false;
                channelLiveActivity.playerView.setResizeMode(channelLiveActivity.playbackSettings.resizeMode);
                Format videoFormat2 = ChannelLiveActivity.player.getVideoFormat();
                if (videoFormat2 != null) {
                    channelLiveActivity.updateSubtitleMargin(videoFormat2);
                    int videoWidth = videoFormat2.width;
                    int videoHeight = videoFormat2.height;
                    if (videoWidth > 0 && videoHeight > 0) {
                        ChannelLiveActivity.showResolution(channelLiveActivity, videoWidth, videoHeight, false);
                    }
                }
                // A pending start from the beginning is consumed here: playback starts, and the
                // error layout is hidden if the first layout is on screen.
                if (channelLiveActivity.startsFromBeginning) {
                    channelLiveActivity.startsFromBeginning = false;
                    ChannelLiveActivity.player.play();
                    if (channelLiveActivity.firstLayout.getVisibility() == View.VISIBLE) {
                        channelLiveActivity.errorLayout.setVisibility(View.GONE);
                    }
                }
                channelLiveActivity.setLoadingVisible(false);
                ChannelState channelState = channelLiveActivity.playbackSettings;
                int audioTrack = channelState.audioTrack;
                // Audio is restored only when both the main and the extra track index are set. A
                // -1 in either one skips both calls.
                if (!(audioTrack == -1 || channelState.extraAudioTrack == -1)) {
                    channelLiveActivity.setAudioTrack(audioTrack, false);
                    channelLiveActivity.setAudioTrack(channelLiveActivity.playbackSettings.extraAudioTrack, true);
                }
                int subtitleTrack = channelLiveActivity.playbackSettings.subtitleTrack;
                boolean subtitleApplied = false;
                if (subtitleTrack != -1) {
                    // Number of track groups of the text renderer, 0 when there is none
                    int textGroupCount = 0;
                    if (channelLiveActivity.trackSelector != null) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = channelLiveActivity.trackSelector.getCurrentMappedTrackInfo();
                        if (currentMappedTrackInfo != null) {
                            // Only the first text renderer found is counted.
                            for (int rendererIndex = 0; rendererIndex < currentMappedTrackInfo.getRendererCount(); rendererIndex++) {
                                if (currentMappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                                    textGroupCount = currentMappedTrackInfo.getTrackGroups(rendererIndex).length;
                                    break;
                                }
                            }
                        }
                    }
                    // The saved index is applied when it is below the text group count, e.g. index
                    // 2 with 3 groups, but not index 3. Integer.MIN_VALUE is passed through
                    // regardless of the count.
                    if (subtitleTrack < textGroupCount || channelLiveActivity.playbackSettings.subtitleTrack == Integer.MIN_VALUE) {
                        channelLiveActivity.setVideoTrack(channelLiveActivity.playbackSettings.subtitleTrack);
                        subtitleApplied = true;
                    }
                }
                // Runs only when no subtitle was saved (-1); an out-of-range saved index applies
                // nothing. The local liveSubtitleDefault wins over remote_liveSubtitleDefault, and
                // false is used when neither is present. Because of the negation, true selects -1
                // and false selects Integer.MIN_VALUE.
                if (!subtitleApplied && channelLiveActivity.playbackSettings.subtitleTrack == -1) {
                    SharedPreferences sharedPreferences = SharedPrefsProvider.getInstance(channelLiveActivity).prefs;
                    channelLiveActivity.setVideoTrack(!(sharedPreferences.contains("liveSubtitleDefault") ? sharedPreferences.getBoolean("liveSubtitleDefault", false)
                            : sharedPreferences.contains("remote_liveSubtitleDefault")
                            ? sharedPreferences.getBoolean("remote_liveSubtitleDefault", false) : false) ? Integer.MIN_VALUE : -1);
                }
                // Speed is reapplied only when it differs from normal speed 1.0.
                if (ChannelLiveActivity.playbackSpeed != 1.0f && ChannelLiveActivity.player != null) {
                    ChannelLiveActivity.player.setPlaybackParameters(new PlaybackParameters(ChannelLiveActivity.playbackSpeed));
                }
                // Takes the first audio renderer whose name lacks "ffmpeg" and selects its first
                // group whose first format's language equals lastPlayedUrl. Without a match,
                // lastErrorCode is used as the group index if it lies between 0 and the group
                // count minus one. The break after the first such renderer means no other renderer
                // is examined.
                if (ChannelLiveActivity.lastPlayedUrl != null && channelLiveActivity.trackSelector != null) {
                    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = channelLiveActivity.trackSelector.getCurrentMappedTrackInfo();
                    if (currentMappedTrackInfo2 != null) {
                        for (int rendererIndex = 0; rendererIndex < currentMappedTrackInfo2.getRendererCount(); rendererIndex++) {
                            if (currentMappedTrackInfo2.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO
                                    && !currentMappedTrackInfo2.getRendererName(rendererIndex).toLowerCase().contains("ffmpeg")) {
                                TrackGroupArray trackGroups = currentMappedTrackInfo2.getTrackGroups(rendererIndex);
                                boolean languageMatched = false;
                                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                                    String language = trackGroups.get(groupIndex).getFormat(0).language;
                                    if (language != null && language.equals(ChannelLiveActivity.lastPlayedUrl)) {
                                        channelLiveActivity.setAudioTrack(groupIndex, false);
                                        languageMatched = true;
                                        break;
                                    }
                                }
                                if (!languageMatched && ChannelLiveActivity.lastErrorCode >= 0 && ChannelLiveActivity.lastErrorCode < trackGroups.length) {
                                    channelLiveActivity.setAudioTrack(ChannelLiveActivity.lastErrorCode, false);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // When EPG loading is flagged, playback is running and the selected index is within
            // the channel list, the previous sleep callback is removed before a new one is posted
            // one second later. Repeated READY events therefore leave only one pending. new
            // Handler() binds to the calling thread's looper.
            if (ChannelLiveActivity.player != null && ChannelLiveActivity.player.isPlaying() && channelLiveActivity.selectedChannelIndex < channelLiveActivity.channels.size() && channelLiveActivity.isEpgLoading) {
                if (channelLiveActivity.sleepHandler != null) {
                    if (channelLiveActivity.sleepRunnable != null) {
                        channelLiveActivity.sleepHandler.removeCallbacks(channelLiveActivity.sleepRunnable);
                    } else {
                        channelLiveActivity.sleepHandler.removeCallbacks((Runnable) null);
                    }
                }
                channelLiveActivity.sleepHandler = new Handler();
                channelLiveActivity.sleepRunnable = new SettleRunnable(9, this);
                channelLiveActivity.sleepHandler.postDelayed(channelLiveActivity.sleepRunnable, 1000);
            }
        }
    }

    /**
     * The message starts with the source text for type 0 (TYPE_SOURCE) and the playback text
     * otherwise. A positive HTTP status is appended; otherwise the simple class name of the
     * deepest cause is appended.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
        String categoryName = ChannelLiveActivity.selectedCategoryName;
        ChannelLiveActivity channelLiveActivity = this.activity;
        String errorMessage = "";
        if (exoPlaybackException != null) {
            channelLiveActivity.getClass();
            String string = exoPlaybackException.type == 0 ? channelLiveActivity.getString(R.string.player_error_source) : channelLiveActivity.getString(R.string.player_error_playback);
            StringBuilder sb = new StringBuilder(string);
            int httpErrorCode = ChannelLiveActivity.getHttpErrorCode(exoPlaybackException);
            if (httpErrorCode > 0) {
                sb.append("\n");
                sb.append(channelLiveActivity.getString(R.string.player_error_response_code, new Object[]{Integer.valueOf(httpErrorCode)}));
            } else {
                Throwable rootCause = exoPlaybackException.type == 0 ? exoPlaybackException.getSourceException() : exoPlaybackException.getCause();
                // Walks to the deepest cause and stops at a cause that refers to itself. For
                // example, a source IOException wrapping a SocketTimeoutException yields
                // SocketTimeoutException.
                while (rootCause != null && rootCause.getCause() != null && rootCause.getCause() != rootCause) {
                    rootCause = rootCause.getCause();
                }
                // Anonymous classes have an empty simple name, so nothing is appended for them.
                if (rootCause != null && !rootCause.getClass().getSimpleName().isEmpty()) {
                    sb.append("\n");
                    sb.append(rootCause.getClass().getSimpleName());
                }
            }
            errorMessage = sb.toString();
        } else {
            // A null exception gets only the generic playback message.
            errorMessage = channelLiveActivity.getString(R.string.player_error_playback);
        }
        channelLiveActivity.getClass();
        ChannelLiveActivity.getHttpErrorCode(exoPlaybackException);
        // While the fallback user agent is unused, the source exception chain is searched for its
        // first InvalidResponseCodeException. A status of 401, 403, 406, 416, 429 or 451 switches
        // to the fallback agent, zeroes retries and rebuilds the player. This can happen only
        // once, because useFallbackUa stays set. Any other status ends the search and falls
        // through to the normal retry path.
        if (!channelLiveActivity.useFallbackUa && exoPlaybackException != null && exoPlaybackException.type == 0) {
            for (Throwable sourceException = exoPlaybackException.getSourceException(); sourceException != null; sourceException = sourceException.getCause()) {
                if (sourceException instanceof HttpDataSource.InvalidResponseCodeException) {
                    int responseCode = ((HttpDataSource.InvalidResponseCodeException) sourceException).responseCode;
                    if (responseCode != 401 && responseCode != 403 && responseCode != 406 && responseCode != 416 && responseCode != 429 && responseCode != 451) {
                        break;
                    }
                    channelLiveActivity.useFallbackUa = true;
                    channelLiveActivity.retryCount = 0;
                    channelLiveActivity.releasePlayer();
                    channelLiveActivity.initPlayer();
                    return;
                }
            }
        }
        // The first failure counts as 1, so the sixth failure with no READY in between cancels
        // pending retries and shows the error.
        channelLiveActivity.retryCount++;
        if (channelLiveActivity.retryCount > 5) {
            channelLiveActivity.errorHandler.removeCallbacksAndMessages(null);
            channelLiveActivity.setLoadingVisible(false);
            channelLiveActivity.showPlaybackError(errorMessage);
        } else {
            // Cancels the earlier toast so retry notices replace each other instead of queuing.
            Toast toast = channelLiveActivity.debugStatsText;
            if (toast != null) {
                toast.cancel();
            }
            channelLiveActivity.debugStatsText = Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.player_playback_error_retry, new Object[]{Integer.valueOf(channelLiveActivity.retryCount)}), Toast.LENGTH_SHORT);
            channelLiveActivity.debugStatsText.show();
            if (ChannelLiveActivity.player != null) {
                // Retry delay grows by one second per attempt, up to eight seconds
                long min = Math.min(8000L, channelLiveActivity.retryCount * 1000L);
                // Clearing before posting leaves at most one retry pending; the third failure, for
                // example, waits 3000 ms. Without a player no retry is posted, although the
                // counter was already raised.
                channelLiveActivity.errorHandler.removeCallbacksAndMessages(null);
                channelLiveActivity.errorHandler.postDelayed(new RunnableDispatcher(4, this), min);
            }
        }
    }

    /**
     * Every size change goes to showResolution, including zero sizes, which the READY path filters
     * out.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int width = videoSize.width;
        int height = videoSize.height;
        ChannelLiveActivity.showResolution(this.activity, width, height, false);
    }
}
