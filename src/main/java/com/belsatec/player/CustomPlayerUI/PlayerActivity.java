/*
 * Runs full-screen ExoPlayer playback for live channels, VOD movies, series episodes and
 * downloaded files. loadContent reads the launch extras, picks the content list and index, builds
 * the stream URL from the server base URL and stored credentials, and hands that URL to
 * ChannelState. onStart then calls initializePlayer, which releases any earlier player and reaches
 * startPlayerFromCurrent, either directly or after a URL probe; that method builds the media
 * source, restores the saved position and wires the media session. onStop calls savePlaybackState,
 * which stores audio sync, brightness, positions and track choices and then releases the player,
 * so start and stop have to stay paired. The player, the content lists and several flags are
 * static and shared with other classes. Track choices use one index code throughout:
 * Integer.MIN_VALUE means disabled, -1 means automatic, and any other value is a track group
 * index.
 */
package com.belsatec.player.CustomPlayerUI;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.PointerIcon;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.CustomPlayerUI.dtpv.DoubleTapPlayerView;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieQuery;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.PlaybackErrorView;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AndroidApiHelper;
import unnamed.AnimationBase;
import unnamed.FocusRouter;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.BackKeyDismissListener;
import unnamed.ChannelState;
import unnamed.ClickHandler2;
import unnamed.ColorUtils;
import unnamed.ConfigFactory;
import unnamed.ControllerVisibilityListener;
import unnamed.CustomDataSourceFactory;
import unnamed.DatabaseHelper;
import unnamed.DatabaseHelper2;
import unnamed.DatabaseHolder;
import unnamed.DialogHost;
import unnamed.FragmentRef;
import unnamed.LatestMoviesCache;
import unnamed.LocalizedTrackNameProvider;
import unnamed.LongClickHandler;
import unnamed.LruCacheFactory;
import unnamed.MediaSessionAdapter;
import unnamed.NetworkStateCallback;
import unnamed.OptionClickListener;
import unnamed.OptionSelectListener;
import unnamed.PendingRequests;
import unnamed.PlaybackMonitor;
import unnamed.PlaybackSource;
import unnamed.PlayerActionRunnable;
import unnamed.PlayerBroadcastReceiver;
import unnamed.PlayerCallback;
import unnamed.PlayerControlClickListener;
import unnamed.PlayerController;
import unnamed.PlayerEngineHandler;
import unnamed.PlayerEventListener2;
import unnamed.PlayerHelper;
import unnamed.PlayerRunnable;
import unnamed.PlayerViewClickListener;
import unnamed.PrefsHolder;
import unnamed.ProgressManager;
import unnamed.SeriesEpisodeAdapter;
import unnamed.SharedPrefsProvider;
import unnamed.ShortEpgErrorListener;
import unnamed.ShortEpgListener;
import unnamed.SubtitleSearch;
import unnamed.TimeBarSeekListener;
import unnamed.TouchBlocker;
import unnamed.UrlProbeTask;
import unnamed.WindowInsetsHandler;

/**
 * The static fields below outlive any single instance. onDestroy resets only playbackSpeed,
 * lastUrl and lastSelectedTrack; the rest keep their values until the next launch overwrites them.
 */
public class PlayerActivity extends FragmentActivity {
    /**
     * Set by initializePlayer. It is true when AnimationBase.canAccessUri accepts the source URI,
     * or otherwise when the scheme starts with "http" or is "rtsp"; a null URI gives false. It
     * gates most of the setup in startPlayerFromCurrent and the position and view-state saving in
     * savePlaybackState.
     */
    public static boolean isNetworkSource;
    public static boolean hideControllerOnBack;
    public static boolean isInputLocked;
    /**
     * startPlayerFromCurrent sets this to 3 for series and to 2 for every other content type, each
     * time it creates a new PlayerController.
     */
    public static int playbackMode;
    public static boolean isLoadingNewSource;
    public static boolean isTvBox;
    /**
     * startPlayerFromCurrent clears this each time it attaches a player to the view.
     */
    public static boolean isRetryPending;
    /**
     * saveAndHideSync sets this to true when the audio sync panel closes.
     */
    public static boolean isControllerSuppressed;
    /**
     * syncControlsPlayState sets this to true whenever it chooses to dispatch play rather than
     * pause.
     */
    public static boolean isPlayRequested;
    /**
     * The speed shown in the settings menu when no player exists; onDestroy resets it to normal
     * speed.
     */
    public static float playbackSpeed = 1.0F;
    public static String lastUrl;
    public static int lastSelectedTrack = -1;
    /**
     * Rebuilt for each new audio session in startPlayerFromCurrent, and the previous instance is
     * released first.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * There is at most one instance at a time, because initializePlayer and savePlaybackState both
     * remove the listener, clear, release and null the old player before another is made.
     */
    public static SimpleExoPlayer player;
    /**
     * Its previousInterval holds the saved brightness level, or -1 when none was restored;
     * savePlaybackState persists that value.
     */
    public static LruCacheFactory brightnessController;
    /**
     * The three lists are replaced at each launch according to contentType, and currentIndex
     * indexes into the one that matches the current type.
     */
    public static ArrayList liveStreams = new ArrayList<>();
    public static List movieStreams = new ArrayList<>();
    public static ArrayList episodes = new ArrayList<>();
    /**
     * Buffer presets in milliseconds, ranging from 0 up to 35 seconds.
     */
    public static final int[] bufferOptionsMs = {0, 300, 1000, 2000, 5000, 10000, 15000, 20000, 35000};
    public LinearLayout epgStartDateLayout;
    public boolean isScrubbing;
    public LinearLayout epgEndDateLayout;
    public boolean isSeekScrubbing;
    public TextView liveLabel;
    /**
     * The baseline position that handleSeekPosition subtracts from each scrub position to get the
     * offset it displays.
     */
    public long scrubStartPosition;
    public TextView epgStartProgram;
    /**
     * A one-shot flag: the next handleSeekPosition call performs a real seek and then clears it.
     */
    public boolean isSeekPending;
    public TextView epgStartDate;
    public boolean isStarted;
    public ImageView backButton;
    public TextView epgEndProgram;
    public TextView epgEndDate;
    public TextView durationText;
    public TextView liveIndicator;
    public CustomStyledPlayerView playerView;
    public PlayerController playerHolder;
    public String liveCheckFlag;
    public int currentIndex;
    public SurfaceView vlcSurface;
    public SharedPreferences accountPrefs;
    public TimeBar timeBar;
    public String streamUrl;
    /**
     * Held as Object and cast to PictureInPictureParams.Builder at each use; it is only created
     * when isPipSupported returns true.
     */
    public Object pipParamsBuilder;
    public String username;
    public ChannelState channelState;
    public String password;
    public boolean sourceLoaded;
    public CoordinatorLayout coordinatorLayout;
    public TextView titleText;
    public TextView resolutionText;
    /**
     * Taken from the PlayerController. Its delayUs field receives the audio delay in microseconds,
     * which is audioDelayMs × 1000.
     */
    public PlaybackMonitor playbackMonitor;
    public ImageButton pipButton;
    public View audioSyncPanel;
    public ImageButton aspectRatioButton;
    public ImageButton playPauseButton;
    /**
     * Created lazily by scheduleAudioSyncHide. All of its pending callbacks are cleared whenever
     * the hide timer restarts or the panel is closed.
     */
    public Handler audioSyncHideHandler;
    public ImageButton nextButton;
    public ImageButton previousButton;
    public ProgressBar loadingBar;
    public ProgressBar initialLoadingBar;
    public View playbackErrorOverlay;
    /**
     * Created lazily by scheduleProgressUpdate and used only to post abLoopRunnable.
     */
    public Handler abLoopHandler;
    public TextView playbackErrorText;
    public StyledPlayerControlView controlView;
    public View loadingInfoOverlay;
    public TextView loadingContentText;
    public TextView loadingSpeedText;
    public TextView loadingBufferText;
    public TextView loadingErrorText;
    public View settingsPopupView;
    public Handler loadingHandler;
    public View popupAnchor;
    /**
     * Registered with ConnectivityManager in onCreate and unregistered and nulled in onDestroy.
     */
    public NetworkStateCallback networkCallback;
    public PlayerRunnable loadingRunnable;
    public Dialog connectionDialog;
    public PlayerEventListener2 playerListener;
    public Button forwardAmountButton;
    public PlayerBroadcastReceiver mediaControlReceiver;
    public Button rewindAmountButton;
    public AudioManager audioManager;
    public MediaSessionCompat mediaSession;
    public DefaultTrackSelector trackSelector;
    public String serverUrl;
    public PopupWindow settingsPopup;
    public TimeBar customTimeBar;
    public boolean restoreRotationLock;
    public LinearLayout customProgressLayout;
    public boolean wasPlayingBeforeStop;
    public LinearLayout realProgressLayout;
    public boolean positionRestored;
    public float subtitleFontScale;
    /**
     * The no-connection dialog and its three views are built in onCreate. showNoInternetDialog
     * does nothing until noWifiDialog exists.
     */
    public Dialog noWifiDialog = null;
    public TextView connectionText = null;
    public ImageView connectionIcon = null;
    public ProgressBar connectionProgressBar = null;
    /**
     * English defaults that onCreate replaces with localized strings. showNoInternetDialog
     * compares the incoming message against these exact values to choose between the icon and the
     * spinner.
     */
    public String noInternetMessage = "Please check your internet connection...";
    public String connectingMessage = "Connecting...";
    /**
     * onCreate overwrites this with AppConfig's isVpnDetectionEnabled value.
     */
    public boolean isWifiRequired = true;
    /**
     * onCreate fills this from AppConfig's getBlockedPackages.
     */
    public String[] serverList = new String[0];
    /**
     * Registered for connectivity-change broadcasts in onCreate and unregistered in onDestroy.
     */
    public final PlayerBroadcastReceiver networkReceiver = new PlayerBroadcastReceiver(this, 1);
    public ArrayList epgEntries = new ArrayList<>();
    /**
     * Equals the Integer.MIN_VALUE code that the track selection helpers return for a disabled
     * renderer.
     */
    public final int trackDisabledIndex;
    public boolean isRecovering;
    public boolean hasSavedPosition;
    public boolean isDetailedLoading;
    public double lastDownloadSpeed;
    public long lastPositionMs;
    /**
     * showLoadingOverlay resets this to 0 and records loadingStartTime at the same moment, so the
     * two start every loading period together.
     */
    public final AtomicLong downloadSpeedCounter;
    public long loadingStartTime;
    public final PlayerCallback playerCallback;
    /**
     * While this is true, and pendingLoadCount and retryCount are both 0, showLoadingOverlay hides
     * the loading error text. startPlayerFromCurrent sets it back to true for each source.
     */
    public boolean isFirstLoad;
    /**
     * startPlayerFromCurrent sets this to a file found next to the video in the same folder, or to
     * null when there is no scope, no video match or no related file.
     */
    public Uri relatedFileUri;
    public Boolean isLiveStream;
    public String contentType;
    public String contentName;
    /**
     * savePosition uses this when the player reports a duration of zero or less. When both are
     * zero or less, nothing is saved.
     */
    public long fallbackDurationMs;
    public final Handler mainHandler;
    public final PlayerRunnable periodicRunnable;
    public String mediaType;
    /**
     * Holds "auto", "hardware" or "software". It is re-read from preferences each time a player is
     * created and compared without regard to case.
     */
    public String vodDecoderMode;
    public String streamFormat;
    public boolean isAudioSyncVisible;
    /**
     * adjustAudioSync keeps this within -5000 to 5000 ms. It is saved per stream id and content
     * type, and restored when a new player is created.
     */
    public long audioDelayMs;
    /**
     * 0 means no loop, 1 means point A is set, and 2 means looping. updateSettingsMenu labels
     * these three states, and startPlayerFromCurrent resumes the progress timer only in state 2.
     */
    public int abLoopState;
    public long abPointA;
    public long abPointB;
    public final PlayerRunnable abLoopRunnable;
    /**
     * Limits of 2.39:1 and 1:2.39. enterPipMode clamps the video aspect ratio into this range
     * before entering picture-in-picture.
     */
    public final Rational maxPipAspectRatio;
    public final Rational minPipAspectRatio;
    /**
     * Registered in onCreate for the "closeNoInternetActivity" broadcast.
     */
    public final PlayerBroadcastReceiver closeReceiver;
    public int pendingLoadCount;
    /**
     * When this is above 0, initializePlayer skips the URL probe and starts the player directly.
     */
    public int retryCount;
    /**
     * When true, startPlayerFromCurrent uses decoder mode 3 whatever the stored preference says.
     */
    public boolean forceSoftwareDecoder;
    /**
     * When true, the HTTP factory sends a fixed browser User-Agent instead of the stored or
     * default one.
     */
    public boolean useDesktopUserAgent;
    /**
     * The current seek step. seekByStep doubles it on repeated presses in the same direction, up
     * to 300000 ms, and resets it to 10000 ms when the direction changes.
     */
    public long seekStepMs;
    /**
     * Holds -1, 0 or 1. It is 0 after each new source, so the first press in either direction
     * counts as a change of direction.
     */
    public int lastSeekDirection;
    public final Handler controlsHandler;
    public final PlayerRunnable hideControlsRunnable;
    /**
     * When a saved position is resumed, these hold the saved duration shown on the time bar and a
     * tick count reset to 0 before resumeProgressRunnable is posted.
     */
    public long resumeDurationMs;
    public int resumeTicks;
    public final PlayerRunnable resumeProgressRunnable;

    /**
     * Gives the instance fields their start values. The handlers here are bound to the main
     * looper, and the PlayerRunnable and PlayerBroadcastReceiver instances are built once per
     * activity with a variant number each.
     */
    public PlayerActivity() {
        trackDisabledIndex = Integer.MIN_VALUE;
        isRecovering = false;
        hasSavedPosition = false;
        isDetailedLoading = false;
        lastDownloadSpeed = 0.0;
        lastPositionMs = 0L;
        downloadSpeedCounter = new AtomicLong(0L);
        loadingStartTime = 0L;
        playerCallback = new PlayerCallback(this, 1);
        isFirstLoad = true;
        relatedFileUri = Uri.parse("");
        isLiveStream = Boolean.FALSE;
        contentType = "";
        contentName = "";
        fallbackDurationMs = 0L;
        mainHandler = new Handler(Looper.getMainLooper());
        periodicRunnable = new PlayerRunnable(this, 4);
        mediaType = "";
        vodDecoderMode = "auto";
        streamFormat = "";
        isAudioSyncVisible = false;
        audioDelayMs = 0L;
        abLoopState = 0;
        // C.TIME_UNSET marks an unset A or B point.
        abPointA = C.TIME_UNSET;
        abPointB = C.TIME_UNSET;
        abLoopRunnable = new PlayerRunnable(this, 5);
        maxPipAspectRatio = new Rational(239, 100);
        minPipAspectRatio = new Rational(100, 239);
        closeReceiver = new PlayerBroadcastReceiver(this, 2);
        new PlayerEngineHandler(28, this);
        pendingLoadCount = 0;
        retryCount = 0;
        forceSoftwareDecoder = false;
        useDesktopUserAgent = false;
        seekStepMs = 10000L;
        lastSeekDirection = 0;
        controlsHandler = new Handler(Looper.getMainLooper());
        hideControlsRunnable = new PlayerRunnable(this, 0);
        resumeDurationMs = 0L;
        resumeTicks = 0;
        resumeProgressRunnable = new PlayerRunnable(this, 1);
    }

    /**
     * Returns the HTTP status carried by a playback error, or -1 when there is none. For source
     * errors the search starts at getSourceException, otherwise at getCause. The cause chain is
     * walked once for InvalidResponseCodeException and then again for a message containing
     * "Response code:". A null argument returns -1 at once.
     */
    public static int parseHttpErrorCode(ExoPlaybackException exoPlaybackException) {
        if (exoPlaybackException == null) return -1;

        Throwable cause =
                (exoPlaybackException.type == ExoPlaybackException.TYPE_SOURCE)
                        ? exoPlaybackException.getSourceException()
                        : exoPlaybackException.getCause();

        // First pass: the typed exception carries the status directly in responseCode.
        for (Throwable t = cause; t != null; t = t.getCause()) {
            if (t instanceof HttpDataSource.InvalidResponseCodeException) {
                return ((HttpDataSource.InvalidResponseCodeException) t).responseCode;
            }
        }

        // Fall back to reading the code out of the exception messages
        for (Throwable t = cause; t != null; t = t.getCause()) {
            String msg = t.getMessage();
            if (msg != null) {
                int index = msg.indexOf("Response code:");
                if (index >= 0) {
                    int i = index + "Response code:".length();

                    while (i < msg.length() && msg.charAt(i) == ' ') i++;
                    int start = i;
                    while (i < msg.length() && Character.isDigit(msg.charAt(i))) i++;
                    if (i > start) {
                        try {
                            int code = Integer.parseInt(msg.substring(start, i));
                            if (code > 0) return code;
                        } catch (NumberFormatException ignore) { }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * True only when the current time lies strictly between the two "yyyy-MM-dd HH:mm" times. The
     * current time is formatted and parsed again so it has the same minute resolution. A parse
     * failure shows a toast and returns false.
     */
    public static boolean isWithinEpgWindow(PlayerActivity playerActivity, String startTime, String endTime) {
        Date parse;
        boolean withinWindow = false;
        try {
            // Minute precision in the EPG time zone from preferences. Locale.ENGLISH keeps the
            // digits and the parsing independent of the device language.
            SimpleDateFormat epgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            epgFormat.setTimeZone(SharedPrefsProvider.getEpgTimeZone(playerActivity));
            parse = epgFormat.parse(startTime);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTime(parse);
            // Start, end and the current time each get the same one-day shift before they are
            // compared.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            parse = epgFormat.parse(endTime);
            Calendar calendar2 = Calendar.getInstance(Locale.ENGLISH);
            calendar2.setTime(parse);
            calendar2.add(Calendar.DAY_OF_MONTH, 1);

            Calendar calendar3 = Calendar.getInstance(Locale.ENGLISH);
            Date date = calendar3.getTime();
            String format = epgFormat.format(date);
            parse = epgFormat.parse(format);

            Calendar calendar4 = Calendar.getInstance();
            calendar4.setTime(parse);
            calendar4.add(Calendar.DAY_OF_MONTH, 1);
            Date time = calendar4.getTime();
            // The comparison is strict at minute resolution. With a start of 20:00 and an end of
            // 21:00, a current time of 20:00 or 21:00 gives false and 20:01 gives true.
            if (time.after(calendar.getTime()) && time.before(calendar2.getTime())) {
                withinWindow = true;

            }
            return withinWindow;
        } catch (ParseException e) {
            e.printStackTrace();
            // The toast shows "false" followed by the exception's text.
            Toast.makeText(playerActivity, "false" + e, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Converts Unix seconds to "yyyy-MM-dd HH:mm" in the EPG time zone. The instant is set first
     * and the zone afterwards, so only the displayed fields shift. For example, 0 with a UTC zone
     * gives "1970-01-01 00:00".
     */
    public static String formatDateTime(PlayerActivity playerActivity, long seconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000L);
        cal.setTimeZone(SharedPrefsProvider.getEpgTimeZone(playerActivity));
        return DateFormat.format("yyyy-MM-dd HH:mm", cal).toString();
    }

    /**
     * Uses the same conversion, but with the pattern that AppUtils2.getTimeFormat returns for this
     * activity.
     */
    public static String formatDateWithPattern(PlayerActivity playerActivity, long seconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000L);
        cal.setTimeZone(SharedPrefsProvider.getEpgTimeZone(playerActivity));
        return DateFormat.format(AppUtils2.getTimeFormat(playerActivity), cal).toString();
    }

    /**
     * Gives the same output as formatDateTime for the same input.
     */
    public static String formatEpgTime(PlayerActivity playerActivity, long seconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000L);
        cal.setTimeZone(SharedPrefsProvider.getEpgTimeZone(playerActivity));
        return DateFormat.format("yyyy-MM-dd HH:mm", cal).toString();
    }

    /**
     * Labels the size with the engine that reported it; a width or height of zero or less hides
     * the tag. For example, 1920, 1080 and false show "EXO: 1920x1080". Nothing happens before
     * loadContent has found the view.
     */
    public static void showResolution(PlayerActivity activity, int width, int height, boolean vlc) {
        TextView textView = activity.resolutionText;
        if (textView != null) {
            if (width > 0 && height > 0) {
                textView.setText((vlc ? "VLC: " : "EXO: ") + width + "x" + height);
                activity.resolutionText.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public static String normalizeUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            URI uri = new URI(
                    url.getProtocol(),
                    url.getUserInfo(),
                    url.getHost(),
                    url.getPort(),
                    url.getPath(),
                    url.getQuery(),
                    url.getRef()
            );
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return urlString;
        }
    }

    /**
     * Looks at renderers of type 1 (C.TRACK_TYPE_AUDIO). useFfmpeg selects the renderer whose name
     * contains "ffmpeg" (true) or one that does not (false). Returns the first match, or null when
     * there is no selector or no mapping yet.
     */
    public final TrackGroupArray findVideoTrackGroups(boolean useFfmpeg) {
        MappingTrackSelector.MappedTrackInfo videoRendererInfo;
        if (this.trackSelector == null || (videoRendererInfo = this.trackSelector.getCurrentMappedTrackInfo()) == null) {
            return null;
        }
        int rendererCount = videoRendererInfo.getRendererCount();
        for (int i = 0; i < rendererCount; i++) {
            if (videoRendererInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                // Renderer names are lower-cased before the "ffmpeg" test, so the match ignores
                // case.
                boolean isFfmpeg = videoRendererInfo.getRendererName(i).toLowerCase().contains("ffmpeg");
                if (isFfmpeg == useFfmpeg) {
                    return videoRendererInfo.getTrackGroups(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the item at currentIndex, as text, from the list that matches contentType;
     * the loading overlay shows it. A null or unknown type gives "". Any failure, such as an index
     * outside the list or an element of another type, is swallowed and also gives "".
     */
    public final String getCurrentContentId() {
        String id = "";
        try {
            String type = contentType;
            if (type == null) {
                return "";
            }
            switch (type) {
                case "live":
                    id = String.valueOf(((LiveStreamGetterSetter) liveStreams.get(currentIndex)).getStream_id());
                    break;
                case "movie":
                case "latestMovie":
                    return String.valueOf(((MovieStreamsGetterSetter) movieStreams.get(currentIndex)).getStream_id());
                case "series":
                    return String.valueOf(((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID());
                default:
                    return "";
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * The numeric form of the current item id, used as the key for saved audio sync. It returns -1
     * for unknown types or an index out of range. For movie and latestMovie, an out-of-range index
     * falls back to the intent "id" extra, or to -1 when that extra is absent.
     */
    public final int getCurrentStreamId() {
        int streamId = -1;
        try {
            String type = contentType;
            if (type == null) {
                type = "";
            }
            if (!type.equals("movie") && !type.equals("latestMovie")) {
                if (type.equals("series")) {
                    List list = episodes;
                    if (list != null && currentIndex >= 0 && currentIndex < list.size()) {
                        return ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID();
                    }
                } else if (type.equals("live")) {
                    List list = liveStreams;
                    if (list != null && currentIndex >= 0 && currentIndex < list.size()) {
                        return ((LiveStreamGetterSetter) liveStreams.get(currentIndex)).getStream_id();
                    }
                }
            } else {
                List list = movieStreams;
                if (list != null && currentIndex >= 0 && currentIndex < list.size()) {
                    return ((MovieStreamsGetterSetter) movieStreams.get(currentIndex)).getStream_id();
                }
                streamId = getIntent().getIntExtra("id", -1);
            }
        } catch (Exception ignored) {
        }
        return streamId;
    }

    /**
     * Chooses the localized prefix shown before the content id in the loading overlay. latestMovie
     * shares the movie prefix, and any other type, or a null type, gets the generic content
     * prefix.
     */
    public final String getLoadingIdPrefix() {
        if (contentType != null) {
            switch (contentType) {
                case "series":
                    return getString(R.string.loading_episode_id_prefix);
                case "live":
                    return getString(R.string.loading_channel_id_prefix);
                case "movie":
                case "latestMovie":
                    return getString(R.string.loading_movie_id_prefix);
                default:
                    break;
            }
        }
        return getString(R.string.loading_content_id_prefix);
    }

    /**
     * Reads the current choice for the first audio renderer whose name matches useFfmpeg. It
     * returns Integer.MIN_VALUE if that renderer is disabled, -1 if it has no override
     * (automatic), or otherwise the overridden group index. With no selector, no mapping or no
     * matching renderer, it returns -1.
     */
    public final int getAudioSelectionIndex(boolean useFfmpeg) {
        MappingTrackSelector selector = this.trackSelector;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = selector.getCurrentMappedTrackInfo();
            if (mappedInfo != null) {
                for (int i = 0; i < mappedInfo.getRendererCount(); i++) {
                    if (mappedInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                        boolean isFfmpeg = mappedInfo.getRendererName(i).toLowerCase().contains("ffmpeg");
                        if (isFfmpeg == useFfmpeg) {
                            TrackGroupArray trackGroups = mappedInfo.getTrackGroups(i);
                            DefaultTrackSelector.SelectionOverride override = this.trackSelector.getParameters().getSelectionOverride(i, trackGroups);
                            // Disabled takes priority: a disabled renderer reports
                            // Integer.MIN_VALUE even when an override is also stored.
                            return this.trackSelector.getParameters().getRendererDisabled(i) ? Integer.MIN_VALUE : override == null ? -1 : override.groupIndex;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Uses the same code as getAudioSelectionIndex, but for the first text renderer found; later
     * text renderers are not inspected.
     */
    public final int getTextSelectionIndex() {
        MappingTrackSelector selector = this.trackSelector;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = selector.getCurrentMappedTrackInfo();
            if (mappedInfo != null) {
                for (int i = 0; i < mappedInfo.getRendererCount(); i++) {
                    if (mappedInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                        TrackGroupArray trackGroups = mappedInfo.getTrackGroups(i);
                        DefaultTrackSelector.SelectionOverride override = this.trackSelector.getParameters().getSelectionOverride(i, trackGroups);
                        return this.trackSelector.getParameters().getRendererDisabled(i) ? Integer.MIN_VALUE : override == null ? -1 : override.groupIndex;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds the value shown in the settings menu for a track type; 3 is C.TRACK_TYPE_TEXT and 1
     * is C.TRACK_TYPE_AUDIO, and any other type gives "". Text reports Off, Auto or the selected
     * group's description. Audio reports the first audio renderer whose override points to a valid
     * group, otherwise Auto, and does not look at whether the renderer is disabled.
     */
    public final String getTrackLabel(int trackType) {
        if (trackType == 3) {
            int selectedIndex = getTextSelectionIndex();
            if (selectedIndex == Integer.MIN_VALUE) {
                return getString(R.string.player_settings_off);
            }
            if (selectedIndex == -1) {
                return getString(R.string.player_settings_auto);
            }
            MappingTrackSelector selector = this.trackSelector;
            if (selector != null) {
                MappingTrackSelector.MappedTrackInfo mappedInfo = selector.getCurrentMappedTrackInfo();
                if (mappedInfo != null) {
                    for (int i = 0; i < mappedInfo.getRendererCount(); i++) {
                        if (mappedInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                            TrackGroupArray trackGroups = mappedInfo.getTrackGroups(i);
                            if (selectedIndex >= 0 && selectedIndex < trackGroups.length) {
                                // Only the group's first format is described. An index that points
                                // outside the groups falls through to Auto.
                                return describeTrack(trackGroups.get(selectedIndex).getFormat(0), selectedIndex);
                            }
                        }
                    }
                }
            }
            return getString(R.string.player_settings_auto);
        }
        if (trackType == 1) {
            MappingTrackSelector selector = this.trackSelector;
            if (selector == null) {
                return getString(R.string.player_settings_auto);
            }
            MappingTrackSelector.MappedTrackInfo mappedInfo = selector.getCurrentMappedTrackInfo();
            if (mappedInfo == null) {
                return getString(R.string.player_settings_auto);
            }
            for (int i = 0; i < mappedInfo.getRendererCount(); i++) {
                if (mappedInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    TrackGroupArray trackGroups = mappedInfo.getTrackGroups(i);
                    DefaultTrackSelector.SelectionOverride override = this.trackSelector.getParameters().getSelectionOverride(i, trackGroups);
                    if (override != null) {
                        int groupIndex = override.groupIndex;
                        if (groupIndex >= 0 && groupIndex < trackGroups.length) {
                            return describeTrack(trackGroups.get(groupIndex).getFormat(0), groupIndex);
                        }
                    }
                }
            }
            return getString(R.string.player_settings_auto);
        }
        return "";
    }

    /**
     * Starts a fresh EPG list and queues a GET request for the short EPG of one stream.
     * Credentials are URL-encoded into the query, and the extra parameters come from
     * getMacAppParams. ShortEpgListener and ShortEpgErrorListener receive the result on Volley's
     * callback path.
     */
    public final void loadShortEpg(String username, int streamId, String password) {
        this.epgEntries = new ArrayList<>();
        String url2 = serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(username)
                + "&password=" + AppUtils2.urlEncode(password) + "&action=get_short_epg&stream_id=" + streamId + AppUtils2.getMacAppParams(this);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(0, url2, null,
                new ShortEpgListener(this), new ShortEpgErrorListener(this));

        // An 80 s timeout with one retry. Volley grows the timeout by timeout × multiplier before
        // retrying, so the single retry waits up to 160 s.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(80000, 1, 1.0f));
        DatabaseHolder.getInstance(this).addRequest(jsonArrayRequest);
    }

    /**
     * Closes the audio sync panel, cancels its pending hide, and stores the current delay under
     * the stats content type and stream id. When the stream id is -1, nothing is stored.
     */
    public final void saveAndHideSync() {
        if (this.audioSyncPanel != null) {
            this.audioSyncPanel.setVisibility(View.GONE);
        }
        this.isAudioSyncVisible = false;
        if (this.audioSyncHideHandler != null) {
            this.audioSyncHideHandler.removeCallbacksAndMessages(null);
        }
        int currentStreamId = getCurrentStreamId();
        if (currentStreamId != -1) {
            PendingRequests.getInstance().saveAudioSync(
                    getStatsContentType(),
                    currentStreamId,
                    this.audioDelayMs
            );
        }
        // A playing player lets the controller auto-hide after 5 s. Otherwise a timeout of -1
        // keeps it on screen until it is hidden explicitly.
        isControllerSuppressed = true;
        if (player != null && player.isPlaying()) {
            playerView.setControllerShowTimeoutMs(5000);
        } else {
            playerView.setControllerShowTimeoutMs(-1);
        }
    }

    /**
     * Hides both error surfaces: the simple overlay found in onCreate and the PlaybackErrorView
     * that showPlaybackError may have moved into the player overlay.
     */
    public final void hideErrorView() {
        if (this.playbackErrorOverlay != null) {
            this.playbackErrorOverlay.setVisibility(View.GONE);
        }
        View view = findViewById(R.id.playbackErrorView);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch intent and the stored account, finds every control in the player layout,
     * and sets up the source for the content type. Live, movie, series, latestMovie and downloaded
     * each pick a list and an index, build a URL, pass it to ChannelState.setSource, look for an
     * external subtitle and mark a new source as loading. It finishes the activity and returns
     * early when required extras or list entries are missing, so later fields such as backButton
     * stay null.
     */
    public final void loadContent() {
        this.serverUrl = AppConfig.provider.get(this).getBaseUrl();
        this.accountPrefs = PrefsHolder.getInstance(this).prefs;
        this.streamFormat = SharedPrefsProvider.getInstance(this).prefs.getString("StreamFormat", "");
        this.username = this.accountPrefs.getString("username", "");
        this.password = this.accountPrefs.getString("password", "");
        isTvBox = this.getResources().getBoolean(R.bool.tv_box);
        this.currentIndex = this.getIntent().getIntExtra("position", 0);
        this.isLiveStream = this.getIntent().getBooleanExtra("isLive", false);
        this.contentType = this.getIntent().getStringExtra("type");
        this.contentName = this.getIntent().getStringExtra("name");
        this.liveCheckFlag = this.getIntent().getStringExtra("LiveCheck");
        // Both extras are required. A launch without either of them shows a toast and closes
        // before any views are looked up.
        if (this.contentType == null || this.liveCheckFlag == null) {
            Toast.makeText(this, this.getString(R.string.player_external_open_unsupported), Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        this.audioManager = (AudioManager) this.getSystemService("audio");
        this.playerView = (CustomStyledPlayerView) findViewById(R.id.video_view);
        this.playPauseButton = (ImageButton) findViewById(R.id.exo_play_pause);
        // When AppUtils2.loading is set, focus starts on play/pause so that D-pad input has a
        // target.
        if (AppUtils2.loading) {
            playPauseButton.setFocusableInTouchMode(true);
            playPauseButton.requestFocus();
        }

        this.loadingBar = (ProgressBar) findViewById(R.id.loading);
        // Defaults to "detailed" when the preference is absent. Any other value uses the plain
        // spinner in loadingBar.
        this.isDetailedLoading = "detailed".equalsIgnoreCase(SharedPrefsProvider.getInstance(this).prefs.getString("loadingStyle", "detailed"));
        this.loadingInfoOverlay = findViewById(R.id.loading_info_overlay);
        this.loadingContentText = (TextView) findViewById(R.id.tv_loading_content_id);
        this.loadingSpeedText = (TextView) findViewById(R.id.tv_loading_speed);
        this.loadingBufferText = (TextView) findViewById(R.id.tv_loading_buffer);
        this.loadingErrorText = (TextView) findViewById(R.id.tv_loading_error);
        if (this.isDetailedLoading) {
            // Detailed mode replaces ExoPlayer's own buffering spinner (0 means never show it)
            // with the information overlay.
            this.playerView.setShowBuffering(0);
            if (this.initialLoadingBar != null) {
                this.initialLoadingBar.setVisibility(View.GONE);
            }
            this.showLoadingOverlay();
        }
        this.playerView.setShowNextButton(true);
        this.playerView.setShowPreviousButton(true);
        this.playerView.setShowFastForwardButton(true);
        this.playerView.setShowRewindButton(true);
        // The controller's fast-forward and rewind move by 30 s each.
        this.playerView.setControlDispatcher(new DefaultControlDispatcher(30000L, 30000L));
        this.playerView.setControllerHideOnTouch(false);
        this.playerView.setControllerAutoShow(true);

        this.durationText = (TextView) this.playerView.findViewById(R.id.exo_duration);
        this.liveIndicator = (TextView) this.playerView.findViewById(R.id.exo_live);
        this.realProgressLayout = (LinearLayout) this.playerView.findViewById(R.id.layout_real_progress);
        this.customProgressLayout = (LinearLayout) this.playerView.findViewById(R.id.layout_custom_progress);
        this.customTimeBar = (TimeBar) this.playerView.findViewById(R.id.exo_progress_custom);

        if (Build.VERSION.SDK_INT >= 24) {
            FrameLayout playerLayout = this.playerView;
            if (playerLayout != null) {
                playerLayout.setPointerIcon(PointerIcon.getSystemIcon(this, PointerIcon.TYPE_HAND));
            }
        }
        this.epgStartDateLayout = (LinearLayout) this.playerView.findViewById(R.id.ll_EPG1_date_player);
        this.epgEndDateLayout = (LinearLayout) this.playerView.findViewById(R.id.ll_EPG2_date_player);

        this.epgStartProgram = (TextView) this.playerView.findViewById(R.id.tv_EPG1_program_player);
        this.customTimeBar = (TimeBar) this.playerView.findViewById(R.id.exo_progress_custom);
        this.epgStartDate = (TextView) this.playerView.findViewById(R.id.tv_EPG1_date_player);
        this.backButton = (ImageView) this.playerView.findViewById(R.id.image_view_exo_player_back);
        this.epgEndProgram = (TextView) this.playerView.findViewById(R.id.tv_EPG2_program_player);
        this.titleText = (TextView) this.playerView.findViewById(R.id.title);
        this.resolutionText = (TextView) this.playerView.findViewById(R.id.resolution_tag);
        this.liveLabel = (TextView) this.playerView.findViewById(R.id.text_view_exo_player_live);
        this.epgEndDate = (TextView) this.playerView.findViewById(R.id.tv_EPG2_date_player);

        // Live streams swap the real progress bar for the custom one and show the EPG rows and
        // live labels. VOD shows the duration, and keeps the EPG rows INVISIBLE rather than GONE,
        // so they still take up their space.
        if (this.isLiveStream) {
            this.realProgressLayout.setVisibility(View.GONE);
            this.customProgressLayout.setVisibility(View.VISIBLE);
            this.epgStartDateLayout.setVisibility(View.VISIBLE);
            this.epgEndDateLayout.setVisibility(View.VISIBLE);
            this.liveLabel.setVisibility(View.VISIBLE);
            this.durationText.setVisibility(View.GONE);
            this.liveIndicator.setVisibility(View.VISIBLE);
        } else {
            this.realProgressLayout.setVisibility(View.VISIBLE);
            this.customProgressLayout.setVisibility(View.GONE);
            this.epgStartDateLayout.setVisibility(View.INVISIBLE);
            this.epgEndDateLayout.setVisibility(View.INVISIBLE);
            this.liveLabel.setVisibility(View.GONE);
            this.durationText.setVisibility(View.VISIBLE);
            this.liveIndicator.setVisibility(View.GONE);
        }

        DoubleTapPlayerView playerView3 = (DoubleTapPlayerView) this.playerView;
        // Double-tap seeking stays off until startPlayerFromCurrent turns it on for a loaded
        // network source.
        playerView3.setDoubleTapEnabled(false);

        this.timeBar = (TimeBar) this.playerView.findViewById(R.id.exo_progress);

        if (this.contentType.equals("live")) {
            // "Live" takes the shared channel list from DialogHost. "Sky" sets the list to null,
            // which the bounds check below turns into finish().
            if (this.liveCheckFlag.equals("Live")) {
                liveStreams = DialogHost.channels;
            } else if (this.liveCheckFlag.equals("Sky")) {
                liveStreams = null;
            }
            if (liveStreams == null || this.currentIndex < 0 || this.currentIndex >= liveStreams.size()) {
                this.finish();
                return;
            }
            LiveStreamGetterSetter channel = (LiveStreamGetterSetter) liveStreams.get(this.currentIndex);
            this.titleText.setText(channel.getName());
            this.loadShortEpg(this.username, channel.getStream_id(), this.password);
            if (this.streamFormat.equals("native")) {
                this.streamUrl = this.serverUrl + "/" + this.username + "/" + this.password + "/" + channel.getStream_id() + AppUtils2.getMacAppQuery(this);
                this.mediaType = "embed";
            } else if (this.streamFormat.equals(".m3u8")) {
                this.streamUrl = this.serverUrl + "/" + this.contentType + "/" + this.username + "/" + this.password + "/" + channel.getStream_id() + ".m3u8" + AppUtils2.getMacAppQuery(this);
                this.mediaType = "m3u8";
            } else {
                this.streamUrl = this.serverUrl + "/" + this.username + "/" + this.password + "/" + channel.getStream_id() + AppUtils2.getMacAppQuery(this);
                this.mediaType = "embed";
            }
            // ChannelState keeps this URI as sourceUri. initializePlayer and
            // startPlayerFromCurrent read it from there rather than from streamUrl.
            this.channelState.setSource(this, Uri.parse(this.streamUrl), this.mediaType);
            this.findExternalSubtitle();
            isLoadingNewSource = true;
            // Recent channels are checked by name, with apostrophes removed, and by user before a
            // copy tagged with the username is inserted.
            if (!new DatabaseHelper2(this).hasRecentLiveStream(channel.getName().replace("'", ""), this.username)) {
                new DatabaseHelper2(this).addRecentLiveStream(new LiveStreamGetterSetter(channel.getNum(), channel.getName(), channel.getStream_type(), channel.getStream_id(), channel.getStream_icon(), channel.getAdded(), channel.getCategory_id(), channel.getTv_archive(), channel.getCustom_sid(), channel.getEpg_channel_id(), channel.getTv_archive_duration(), this.username));
            }
        } else if (this.contentType.equals("movie")) {
            int id = this.getIntent().getIntExtra("id", 0);
            MovieStreamsGetterSetter movie = DatabaseHelper.getInstance(this).getMovieById(id);

            // Lookup order: main database by id, then favourites, then recent movies, then
            // the last MovieStreamActivity results.
            if (movie == null) {
                for (Object item : new DatabaseHelper2(this).getMovieFavorites(this.username)) {
                    MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
                    if (m.getStream_id() == id) {
                        movie = m;
                        break;
                    }
                }
            }

            if (movie == null) {
                for (Object item : new DatabaseHelper2(this).getRecentMovies(this.username)) {
                    MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
                    if (m.getStream_id() == id) {
                        movie = m;
                        break;
                    }
                }
            }

            if (movie == null) {
                for (Object item : MovieStreamActivity.cachedMovies) {
                    MovieStreamsGetterSetter m = (MovieStreamsGetterSetter) item;
                    if (m.getStream_id() == id) {
                        movie = m;
                        break;
                    }
                }
            }

            if (movie == null) {
                String fallbackName = this.getIntent().getStringExtra("name");
                String fallbackExt = this.getIntent().getStringExtra("container_extension");
                String fallbackIcon = this.getIntent().getStringExtra("stream_icon");
                // A missing or non-positive id cannot form a URL, so the screen closes.
                if (id <= 0) {
                    Log.e("MOVIEDBG", "PlayerActivity: movie NOT found for id=" + id + " and no intent id \u2014 finishing");
                    finish();
                    return;
                }
                // A minimal placeholder built from the intent extras. Its container extension
                // defaults to "mp4" when the extra is missing or blank.
                movie = new MovieStreamsGetterSetter(0, fallbackName != null ? fallbackName : "", "", "", "movie", id, fallbackIcon != null ? fallbackIcon : "", "", "", "", 0, (fallbackExt != null && !fallbackExt.trim().isEmpty()) ? fallbackExt : "mp4", 0, "");
            }

            // Loads the movie's whole category, up to 20000 rows from offset 0, so that next and
            // previous can step through it. currentIndex is then located by stream id.
            movieStreams = DatabaseHelper.getInstance(this).getMovies(new MovieQuery(movie.getCategory_id(), null, null, null, "", null), 20000, 0);
            this.currentIndex = -1;

            for (int i = 0; i < movieStreams.size(); ++i) {
                if (((MovieStreamsGetterSetter) movieStreams.get(i)).getStream_id() == id) {
                    this.currentIndex = i;
                    break;
                }
            }

            // The movie is not in its category list, so it plays as a one-item list.
            if (this.currentIndex < 0) {
                ArrayList singleMovie = new ArrayList<>();
                movieStreams = singleMovie;
                singleMovie.add(movie);
                this.currentIndex = 0;
            }

            this.titleText.setText(((MovieStreamsGetterSetter) movieStreams.get(this.currentIndex)).getName());
            this.mediaType = "mp4";

            // The extension is taken first from the intent extra, then from the list item, and
            // finally defaults to "mp4", skipping blank values at each step.
            String extensionToUse = this.getIntent().getStringExtra("container_extension");
            if (extensionToUse == null || extensionToUse.trim().isEmpty()) {
                extensionToUse = ((MovieStreamsGetterSetter) movieStreams.get(this.currentIndex)).getContainer_extension();
            }
            if (extensionToUse == null || extensionToUse.trim().isEmpty()) {
                extensionToUse = "mp4";
            }

            // Built as server/movie/user/pass/id.ext plus the MAC query. For example, id 42 with
            // "mkv" gives ".../movie/u/p/42.mkv".
            this.streamUrl = this.serverUrl + "/" + this.contentType + "/" + this.username + "/" + this.password + "/" + ((MovieStreamsGetterSetter) movieStreams.get(this.currentIndex)).getStream_id() + "." + extensionToUse + AppUtils2.getMacAppQuery(this);

            ((MovieStreamsGetterSetter) movieStreams.get(this.currentIndex)).getStream_id();
            AppUtils2.maskCredentials(this.streamUrl);
            // The URL is encoded only after maskCredentials sees the raw string.
            this.streamUrl = normalizeUrl(this.streamUrl);
            Uri movieUri = Uri.parse(this.streamUrl);

            this.channelState.setSource(this, movieUri, mediaType);
            this.findExternalSubtitle();

            isLoadingNewSource = true;

            MovieStreamsGetterSetter movie2 = (MovieStreamsGetterSetter) movieStreams.get(this.currentIndex);
            if (!new DatabaseHelper2(this).hasRecentMovie(movie2.getName().replace("'", ""), this.username)) {
                new DatabaseHelper2(this).addRecentMovie(new MovieStreamsGetterSetter(movie2.getNum(), movie2.getName(), movie2.getGenre(), movie2.getActors(), movie2.getStream_type(), movie2.getStream_id(), movie2.getStream_icon(), movie2.getRating(), movie2.getRating_5based(), movie2.getAdded(), movie2.getCategory_id(), movie2.getContainer_extension(), movie2.getCustom_sid(), this.username));
            }
        } else if (this.contentType.equals("series")) {
            // Without the isSecondAdapter flag, the adapter's list object itself is taken over, so
            // both refer to the same list. With the flag, the secondary episodes are copied into a
            // new list.
            final boolean isSecondAdapter = this.getIntent().getBooleanExtra("isSecondAdapter", false);
            if (!isSecondAdapter) {
                episodes = new ArrayList<>();
                ArrayList adapterEpisodes = SeriesEpisodeAdapter.episodes;
                if (adapterEpisodes == null) {
                    finish();
                    return;
                }
                episodes = adapterEpisodes;
            } else if (isSecondAdapter) {
                episodes = new ArrayList<>();
                List secondaryEpisodes = FragmentRef.secondaryEpisodes;
                if (secondaryEpisodes == null) {
                    finish();
                    return;
                }
                // Each secondary episode is rebuilt as an EpisodeGetterSetter. The episode number
                // and duration are set separately because the constructor does not take them.
                for (int i = 0; i < secondaryEpisodes.size(); ++i) {
                    EpisodeGetterSetter2 episode2 = (EpisodeGetterSetter2) secondaryEpisodes.get(i);
                    final EpisodeGetterSetter episodeGetterSetter = new EpisodeGetterSetter(episode2.getID(), episode2.getEpisodeID(), episode2.getTitle(), episode2.getKinopoisk_url(), episode2.getTmdb_id(), episode2.getCover_big(), episode2.getMovie_image(), episode2.getSeason(), episode2.getSeriesID(), episode2.getContainer_extension());
                    episodeGetterSetter.setEpisodeNum(episode2.getEpisodeNum());
                    episodeGetterSetter.setDuration(episode2.getDuration());
                    episodes.add(episodeGetterSetter);
                }
            }
            // A missing list or an index outside it closes the screen before any URL is built.
            if (episodes == null || this.currentIndex < 0 || this.currentIndex >= episodes.size()) {
                finish();
                return;
            }
            EpisodeGetterSetter episode = (EpisodeGetterSetter) episodes.get(this.currentIndex);
            this.titleText.setText(episode.getTitle());
            this.mediaType = "embed";
            // Episodes use server/series/user/pass/episodeId.ext plus the MAC query, with the
            // extension taken from the episode itself.
            this.streamUrl = this.serverUrl + "/" + this.contentType + "/" + this.username + "/" + this.password + "/" + episode.getEpisodeID() + "." + episode.getContainer_extension() + AppUtils2.getMacAppQuery(this);
            Uri episodeUri = Uri.parse(this.streamUrl);
            this.channelState.setSource(this, episodeUri, mediaType);
            this.findExternalSubtitle();
            isLoadingNewSource = true;
            DatabaseHelper2 episodeDb = new DatabaseHelper2(this);
            String[] episodeArgs = {episode.getTitle(), this.username};
            // The lookup binds the title and the username as kinopoisk_url. The insert below
            // passes the username in the constructor slot that the conversion above fills from
            // getKinopoisk_url.
            final SQLiteDatabase episodeDbReader = episodeDb.getWritableDatabase();
            final Cursor episodeCursor = episodeDbReader.rawQuery("SELECT * FROM Episode_Table WHERE title=? AND kinopoisk_url=?", episodeArgs);
            boolean episodeExists = false;
            // Any matching row counts as present. The loop only moves the cursor to its end.
            if (episodeCursor.moveToFirst()) {
                while (episodeCursor.moveToNext()) {
                }
                episodeExists = true;
            }
            episodeCursor.close();
            episodeDbReader.close();
            if (!episodeExists) {
                new DatabaseHelper2(this).addEpisode(new EpisodeGetterSetter(episode.getID(), episode.getEpisodeID(), episode.getTitle().replace("'", ""), this.username, episode.getTmdb_id(), episode.getCover_big(), episode.getMovie_image(), episode.getSeason(), episode.getSeriesID(), episode.getContainer_extension()));
            }
        } else if (this.contentType.equals("latestMovie")) {
            // latestMovie reads the cached list directly. A missing cache or a bad index falls
            // back to a one-item list built from the intent, and a non-positive id closes the
            // screen.
            movieStreams = LatestMoviesCache.movies;
            if (movieStreams == null || this.currentIndex < 0 || this.currentIndex >= movieStreams.size()) {
                int latestId = this.getIntent().getIntExtra("id", 0);
                String latestName = this.getIntent().getStringExtra("name");
                String latestExt = this.getIntent().getStringExtra("container_extension");
                List list = movieStreams;
                (list == null ? "null" : Integer.valueOf(list.size())).toString();
                if (latestId <= 0) {
                    finish();
                    return;
                }
                MovieStreamsGetterSetter movie = new MovieStreamsGetterSetter(0, latestName != null ? latestName : "", "", "", "movie", latestId, "", "", "", "", 0, (latestExt != null && !latestExt.trim().isEmpty()) ? latestExt : "mp4", 0, "");
                ArrayList singleMovie = new ArrayList<>();
                singleMovie.add(movie);
                movieStreams = singleMovie;
                this.currentIndex = 0;
            }
            MovieStreamsGetterSetter latest = (MovieStreamsGetterSetter) movieStreams.get(this.currentIndex);
            this.titleText.setText(latest.getName());
            this.mediaType = "mp4";
            // The path segment is fixed as "/movie/" instead of using contentType, and the
            // container extension comes from the item with no default.
            this.streamUrl = this.serverUrl + "/movie/" + this.username + "/" + this.password + "/" + latest.getStream_id() + "." + latest.getContainer_extension() + AppUtils2.getMacAppQuery(this);
            Uri movieUri = Uri.parse(this.streamUrl);

            this.channelState.setSource(this, movieUri, mediaType);
            this.findExternalSubtitle();
            isLoadingNewSource = true;
            if (!new DatabaseHelper2(this).hasRecentMovie(latest.getName().replace("'", ""), this.username)) {
                new DatabaseHelper2(this).addRecentMovie(new MovieStreamsGetterSetter(latest.getNum(), latest.getName(), latest.getGenre(), latest.getActors(), latest.getStream_type(), latest.getStream_id(), latest.getStream_icon(), latest.getRating(), latest.getRating_5based(), latest.getAdded(), latest.getCategory_id(), latest.getContainer_extension(), latest.getCustom_sid(), this.username));
            }
        } else if (this.contentType.equals("downloaded")) {
            this.titleText.setText("");
            this.mediaType = "mp4";
            this.streamUrl = "file://" + this.contentName;
            Uri fileUri = Uri.parse(this.streamUrl);

            this.channelState.setSource(this, fileUri, this.mediaType);
            this.findExternalSubtitle();
            isLoadingNewSource = true;
        }
        this.timeBar.addListener(new TimeBarSeekListener(this));
        // Picture-in-picture is set up only where isPipSupported is true. The first remote action
        // is Play, with request code 1 and control type 1.
        if (this.isPipSupported()) {
            this.pipParamsBuilder = AndroidApiHelper.newPictureInPictureParamsBuilder();
            this.updatePipActions(R.drawable.ic_play_arrow_24dp, R.string.exo_controls_play_description, 1, 1);
            this.pipButton = (ImageButton) playerView.findViewById(R.id.btn_pip);
            this.pipButton.setOnClickListener(new PlayerControlClickListener(this, 1));
            this.pipButton.setOnLongClickListener(new LongClickHandler(this, 1));
            AnimationBase.setButtonState(this, this.pipButton, false);
        }
        this.aspectRatioButton = (ImageButton) playerView.findViewById(R.id.aspect_ratio);
        // The resize mode comes from the value saved in ChannelState and is applied again at the
        // end of startPlayerFromCurrent.
        int currentResize = channelState.resizeMode;
        playerView.setResizeMode(currentResize);
        aspectRatioButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        AnimationBase.setButtonState(this, aspectRatioButton, false);

        View btnDecoder = playerView.findViewById(R.id.btn_decoder);
        if (btnDecoder != null) {
            btnDecoder.setOnClickListener(new PlayerControlClickListener(this, 3));
        }

        this.nextButton = (ImageButton) this.playerView.findViewById(R.id.next_btn);
        this.previousButton = (ImageButton) this.playerView.findViewById(R.id.exo_prev_btn);

        // Downloaded files have no list to step through, so next and previous are hidden.
        if (this.contentType.equals("downloaded")) {
            this.previousButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        }
        this.controlView = (StyledPlayerControlView) this.playerView.findViewById(R.id.exo_controller);

        controlView.setOnApplyWindowInsetsListener(new WindowInsetsHandler(this, 1));

        // Replace the controller's private track name provider with the localized one
        try {
            // Swaps the controller's private trackNameProvider field for the localized provider
            // through reflection. If the field is not found, the stack trace is printed and the
            // default provider stays in place.
            LocalizedTrackNameProvider trackNameProvider = new LocalizedTrackNameProvider(this.getResources());
            Field field = StyledPlayerControlView.class.getDeclaredField("trackNameProvider");
            field.setAccessible(true);
            field.set(this.controlView, trackNameProvider);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        this.nextButton.setOnClickListener(new PlayerViewClickListener(this, 0));
        this.previousButton.setOnClickListener(new PlayerViewClickListener(this, 1));
        this.playPauseButton.setOnClickListener(new PlayerControlClickListener(this, 4));
        this.findViewById(R.id.exo_bottom_bar).setOnTouchListener(new TouchBlocker(2));
        this.playerListener = new PlayerEventListener2(this);
        // Restores the saved brightness level. previousInterval stays -1 when none is saved, and
        // savePlaybackState writes that value back.
        LruCacheFactory controller = new LruCacheFactory(0);
        controller.previousInterval = -1;
        controller.activity = this;
        brightnessController = controller;
        int savedBrightness = channelState.brightness;
        if (savedBrightness >= 0) {
            controller.previousInterval = savedBrightness;
            // Maps the stored level to a squared brightness. For example, level 30 gives 30 ×
            // 0.0312 + 0.064 = 1.0, and so 1.0; level 0 gives 0.064² ≈ 0.0041.
            double level = savedBrightness * 0.031200000000000002 + 0.064;
            controller.setBrightness((float) (level * level));
        }
        // Hidden and shrunk to 0×0 so that it takes no space in the bar.
        View exoSubtitle = playerView.findViewById(R.id.exo_subtitle);
        if (exoSubtitle != null) {
            exoSubtitle.setVisibility(View.GONE);
            exoSubtitle.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

        final ImageButton settingsButton = (ImageButton) this.playerView.findViewById(R.id.exo_settings);
        final ImageButton qualityButton = (ImageButton) this.playerView.findViewById(R.id.exo_quality);

        // The quality button is wired only when AppUtils2.dialogManager exists; otherwise it is
        // removed from the layout.
        if (AppUtils2.dialogManager != null) {
            qualityButton.setOnClickListener(new PlayerViewClickListener(this, 2));
        } else {
            qualityButton.setVisibility(View.GONE);
        }
        settingsButton.setOnClickListener(new ClickHandler2(10, this, settingsButton));
        settingsButton.setOnLongClickListener(new LongClickHandler(this, 0));
        final ImageButton syncButton = (ImageButton) this.playerView.findViewById(R.id.exo_audio_sync);
        if (syncButton != null) {
            syncButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        }

        playerView.setControllerVisibilityListener(new ControllerVisibilityListener(this));
    }

    /**
     * Decides isNetworkSource, releases any existing player, and then starts the new one. On a
     * retry it starts directly. An http or https URL is first handed to a UrlProbeTask on a new
     * thread; other URLs start at once. It does nothing once the activity is finishing.
     */
    public final void initializePlayer() {
        if (isFinishing()) {
            return;
        }
        Uri sourceUri = channelState.sourceUri;
        boolean networkSource;
        if (sourceUri != null) {
            // A URI that canAccessUri accepts counts as a network source. Otherwise only schemes
            // starting with "http", or "rtsp", do.
            if (!AnimationBase.canAccessUri(this, sourceUri)) {
                String scheme = channelState.sourceUri.getScheme();
                networkSource = scheme != null && (scheme.startsWith("http") || scheme.equals("rtsp"));
            } else {
                networkSource = true;
            }
        } else {
            networkSource = false;
        }
        isNetworkSource = networkSource;
        SimpleExoPlayer exoPlayer = player;
        // The old listener is removed before release so that no event reaches playerListener from
        // the discarded player.
        if (exoPlayer != null) {
            exoPlayer.removeListener(playerListener);
            player.clearMediaItems();
            player.release();
            player = null;
        }
        if (retryCount > 0) {
            startPlayerFromCurrent();
            return;
        }
        Uri currentUri = channelState.sourceUri;
        String url;
        if (currentUri != null) {
            url = currentUri.toString();
        } else {
            url = streamUrl;
        }
        // The URL comes from ChannelState when a source is set, and falls back to streamUrl
        // otherwise.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            new Thread(new UrlProbeTask(this, url, 0)).start();
        } else {
            startPlayerFromCurrent();
        }
    }

    /**
     * Requires API 26 or later and the picture-in-picture system feature. Both loadContent and
     * onConfigurationChanged check it before any PiP call.
     */
    public final boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= 26
                && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    /**
     * Moves to the next episode of a series in place, without restarting the activity. It does
     * nothing for other content types or at the last episode, so there is no wrap-around.
     */
    public final void playNextEpisode() {
        if (!contentType.equals("series")) {
            return;
        }
        List list = episodes;
        if (list != null && currentIndex < list.size() - 1) {
            resetAbLoop();
            BasePlayer exoPlayer = player;
            // Progress is saved for the outgoing episode before the index moves, because
            // savePlaybackState below releases the player and nulls it.
            if (exoPlayer != null && exoPlayer.isCurrentWindowSeekable()) {
                savePosition(player.getCurrentPosition(), player.getDuration());
            }
            savePlaybackState();
            int index = ++currentIndex;
            titleText.setText(((EpisodeGetterSetter) episodes.get(index)).getTitle());
            mediaType = "embed";
            String url = streamUrl = serverUrl + "/" + contentType + "/" + username + "/" + password + "/"
                    + ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID()
                    + "." + ((EpisodeGetterSetter) episodes.get(currentIndex)).getContainer_extension() + AppUtils2.getMacAppQuery(this);
            channelState.setSource(this, Uri.parse(url), mediaType);
            findExternalSubtitle();
            // Sets isStarted and reapplies the subtitle style, so initializePlayer sees the same
            // state as after onStart.
            isLoadingNewSource = true;
            isStarted = true;
            applySubtitleStyle();
            initializePlayer();
        }
    }

    /**
     * Mirror of playNextEpisode: it stops at index 0 and saves the outgoing episode before moving
     * back one.
     */
    public final void playPreviousEpisode() {
        if (!contentType.equals("series")) {
            return;
        }
        if (episodes != null && currentIndex > 0) {
            resetAbLoop();
            BasePlayer exoPlayer = player;
            if (exoPlayer != null && exoPlayer.isCurrentWindowSeekable()) {
                savePosition(player.getCurrentPosition(), player.getDuration());
            }
            savePlaybackState();
            int index = --currentIndex;
            titleText.setText(((EpisodeGetterSetter) episodes.get(index)).getTitle());
            mediaType = "embed";
            String url = streamUrl = serverUrl + "/" + contentType + "/" + username + "/" + password + "/"
                    + ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID()
                    + "." + ((EpisodeGetterSetter) episodes.get(currentIndex)).getContainer_extension() + AppUtils2.getMacAppQuery(this);
            channelState.setSource(this, Uri.parse(url), mediaType);
            findExternalSubtitle();
            isLoadingNewSource = true;
            isStarted = true;
            applySubtitleStyle();
            initializePlayer();
        }
    }

    /**
     * Saves everything that should survive a stop and releases the player. The saved items are
     * audio sync, brightness, the resume position for network sources, and track and view choices.
     * The title, PiP and aspect controls are disabled until the next source loads. It is called
     * from onStop, before episode changes and before activity results.
     */
    public final void savePlaybackState() {
        Handler handler = mainHandler;
        // Both timers are removed first, so neither fires after the player is released.
        handler.removeCallbacks(periodicRunnable);
        handler.removeCallbacks(resumeProgressRunnable);
        if (player != null) {
            int streamId = getCurrentStreamId();
            if (streamId != -1) {
                PendingRequests.getInstance().saveAudioSync(getStatsContentType(), streamId, audioDelayMs);
            }
            // The media session is released here and a new one is created in each
            // startPlayerFromCurrent.
            mediaSession.setActive(false);
            mediaSession.release();
            ChannelState state = channelState;
            int brightness = brightnessController.previousInterval;
            // A value of -1, meaning no level was chosen, still passes this check and is written
            // as well.
            if (brightness >= -1) {
                state.brightness = brightness;
                SharedPreferences.Editor editor = state.prefs.edit();
                editor.putInt("brightness", brightness);
                editor.commit();
            }
            if (isNetworkSource) {
                boolean seekable = player.isCurrentWindowSeekable();
                player.getCurrentPosition();
                player.getDuration();
                if (seekable) {
                    ChannelState positionState = channelState;
                    long position = player.getCurrentPosition();
                    if (positionState.sourceUri != null) {
                        // Keep at most 100 remembered positions, dropping the oldest
                        while (positionState.positions.size() > 100) {
                            LinkedHashMap positions = positionState.positions;
                            positions.remove(positions.keySet().toArray()[0]);
                        }
                        // The key is the full source URI string. Putting a key that already exists
                        // leaves its place in the insertion order unchanged.
                        positionState.positions.put(positionState.sourceUri.toString(), position);
                        try {
                            // The whole map is serialized into the app-private "positions" file
                            // (mode 0) on each save. Write failures are only logged.
                            FileOutputStream fileStream = positionState.context.openFileOutput("positions", 0);
                            ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
                            objectStream.writeObject(positionState.positions);
                            objectStream.close();
                            fileStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    savePosition(player.getCurrentPosition(), player.getDuration());
                }
                // Stores both audio choices (non-ffmpeg and ffmpeg), the text choice, the resize
                // mode and the horizontal scale of the video surface.
                channelState.saveViewState(getAudioSelectionIndex(false), getAudioSelectionIndex(true), getTextSelectionIndex(), playerView.getResizeMode(), playerView.getVideoSurfaceView().getScaleX());
            }
            // Remembered so that startPlayerFromCurrent can show the controller and resume
            // playback after the restart.
            if (player.isPlaying()) {
                wasPlayingBeforeStop = true;
            }
            player.removeListener(playerListener);
            Handler loopHandler = this.abLoopHandler;
            if (loopHandler != null) {
                loopHandler.removeCallbacks(abLoopRunnable);
            }
            player.clearMediaItems();
            player.release();
            player = null;
        }
        titleText.setVisibility(View.GONE);
        ImageButton button = pipButton;
        if (button != null) {
            AnimationBase.setButtonState(this, button, false);
        }
        AnimationBase.setButtonState(this, aspectRatioButton, false);
    }

    /**
     * Called with each scrub position. Once the distance from scrubStartPosition exceeds 1 s, the
     * offset is shown for the rest of the scrub. For example, a start of 60000 and a position of
     * 61500 give a delta of 1500, which is displayed. A pending seek is performed once and then
     * cleared.
     */
    public final void handleSeekPosition(long timeMs) {
        long delta = timeMs - scrubStartPosition;
        if (Math.abs(delta) > 1000L) {
            isSeekScrubbing = true;
        }
        if (isSeekScrubbing) {
            CustomStyledPlayerView view = playerView;
            view.errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.setHighlight(false);
            playerView.setCustomErrorMessage(AnimationBase.formatSeekDelta(delta));
        }
        if (isSeekPending) {
            isSeekPending = false;
            BasePlayer exoPlayer = player;
            if (exoPlayer != null) {
                exoPlayer.seekTo(timeMs);
            }
        }
    }

    /**
     * Re-anchors an open settings popup after its content has changed height. It dismisses the
     * popup and shows it again with its bottom edge on the anchor's top. For example, an anchor of
     * 48 px and content of 300 px give a y offset of -348.
     */
    public final void resetAudioSyncPopup() {
        PopupWindow popup = this.settingsPopup;
        if (popup != null && popup.isShowing() && this.popupAnchor != null) {
            this.settingsPopup.dismiss();
            settingsPopupView.measure(0, 0);
            int height = settingsPopupView.getMeasuredHeight();
            PopupWindow popup1 = this.settingsPopup;
            View anchor = this.popupAnchor;
            popup1.showAsDropDown(anchor, 0, -(anchor.getHeight() + height));
        }
    }

    /**
     * Returns the delay to 0 ms. The seek bar is set to 100, the middle of its 0–200 range, and
     * the hide timer restarts.
     */
    public final void resetAudioSync() {
        audioDelayMs = 0L;
        PlaybackMonitor monitor = playbackMonitor;
        if (monitor != null) {
            monitor.delayUs = 0L;
        }
        View panel = audioSyncPanel;
        if (panel != null) {
            ProgressBar bar = (SeekBar) panel.findViewById(R.id.audio_sync_seekbar);
            TextView view = (TextView) audioSyncPanel.findViewById(R.id.audio_sync_value);
            bar.setProgress(100);
            setAudioSyncText(view, 0L);
        }
        scheduleAudioSyncHide();
    }

    /**
     * Restarts a 7 s timer. adjustAudioSync and resetAudioSync both call this, so the delay counts
     * from the latest change.
     */
    public final void scheduleAudioSyncHide() {
        Handler handler = audioSyncHideHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (audioSyncHideHandler == null) {
            audioSyncHideHandler = new Handler(getMainLooper());
        }
        audioSyncHideHandler.postDelayed(new PlayerActionRunnable(this, 0), 7000L);
    }

    /**
     * For a playing network source, lets the controller auto-hide after 5 s. For a network source
     * with no ExoPlayer but with a PlayerController, it instead reposts hideControlsRunnable for 5
     * s from now. In all other cases it does nothing.
     */
    public final void scheduleControlsHide() {
        if (isNetworkSource) {
            BasePlayer exoPlayer = player;
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                playerView.setControllerShowTimeoutMs(5000);
                return;
            }
        }
        if (isNetworkSource) {
            SimpleExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                PlayerController controller = playerHolder;
                if (controller != null && exoPlayer == null && controller != null) {
                    Handler handler = this.controlsHandler;
                    PlayerRunnable runnable = this.hideControlsRunnable;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 5000L);
                }
            }
        }
    }

    /**
     * Stores the resume point through ProgressManager, under "movie" keyed by the intent id, or
     * under "series" keyed by the current episode id. A duration of zero or less falls back to
     * fallbackDurationMs, and when that is also zero or less nothing is saved. Other content types
     * and any exception are ignored.
     */
    public final void savePosition(long position, long duration) {
        try {
            if (duration <= 0) {
                duration = fallbackDurationMs;
            }
            if (duration <= 0) {
                return;
            }
            String ct = contentType != null ? contentType : "";

            if (ct.equals("movie") || ct.equals("latestMovie")) {
                int streamId = getIntent().getIntExtra("id", -1);
                if (streamId != -1) {
                    ProgressManager.getInstance().savePosition("movie", position, streamId, duration);
                }
            } else if (ct.equals("series") && episodes != null && currentIndex >= 0 && currentIndex < episodes.size()) {
                int episodeId = ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID();
                ProgressManager.getInstance().savePosition("series", position, episodeId, duration);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks for a subtitle file beside the current video and, if one is found, stores its resolved
     * URI in ChannelState. It needs either a granted folder scope or a TV box, where the source is
     * read as a plain file path. External-storage document URIs are matched inside the scope by
     * PlayerHelper.findInScope; other URIs by PlayerHelper.findFile.
     */
    public final void findExternalSubtitle() {
        ChannelState state = channelState;
        Uri sourceUri = state.sourceUri;
        if (sourceUri == null) {
            return;
        }
        Uri scopeUri = state.scopeUri;
        if (scopeUri != null || isTvBox) {
            boolean tvBox = isTvBox;
            File file = null;
            DocumentFile video = null;
            if (!tvBox && scopeUri != null) {
                if ("com.android.externalstorage.documents".equals(sourceUri.getHost())) {
                    ChannelState current = channelState;
                    video = PlayerHelper.findInScope(this, current.scopeUri, current.sourceUri);
                } else {
                    DocumentFile tree = DocumentFile.fromTreeUri(this, channelState.scopeUri);
                    DocumentFile child = DocumentFile.fromSingleUri(this, channelState.sourceUri);
                    video = PlayerHelper.findFile(tree, child);
                }
            } else if (tvBox) {
                file = new File(channelState.sourceUri.getSchemeSpecificPart());
                video = DocumentFile.fromFile(file);
            } else {
                file = null;
            }
            if (video != null) {
                DocumentFile subtitle;
                if (!isTvBox) {
                    // Searches the video's own parent folder. On a TV box that parent comes from
                    // the file path, because a DocumentFile made from a single file has no parent
                    // tree.
                    subtitle = PlayerHelper.findSubtitleFile(video, video.getParentFile());
                } else {
                    subtitle = PlayerHelper.findSubtitleFile(video, DocumentFile.fromFile(file.getParentFile()));
                }
                if (subtitle != null) {
                    Uri subtitleUri = subtitle.getUri();
                    PlayerHelper.ensureInitialized(this);
                    Uri resolvedUri = PlayerHelper.resolveUri(this, subtitleUri);
                    channelState.setSubtitleUri(resolvedUri);
                }
            }
        }
    }

    public final void checkFileWritable(boolean playExternal) {
        if (playExternal && isNetworkSource) {
            Uri sourceUri = channelState.sourceUri;
            try {
                if ("content".equals(sourceUri.getScheme())) {
                    try (Cursor query = getContentResolver().query(sourceUri, new String[]{"flags"}, null, null, null)) {
                        if (query != null && query.moveToFirst()) {
                            int columnIndex = query.getColumnIndex("flags");
                            if (columnIndex > -1) {
                                query.getInt(columnIndex);
                            }
                        }
                    }
                } else if ("file".equals(sourceUri.getScheme()) && (Build.VERSION.SDK_INT < 23 || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)) {
                    new File(sourceUri.getSchemeSpecificPart()).canWrite();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (playExternal && isNetworkSource && relatedFileUri == null) {
            boolean askScope = channelState.askScope;
        }
    }

    /**
     * Applies the track-selection code to every audio renderer whose "ffmpeg" naming matches
     * isVlc. Integer.MIN_VALUE disables the renderer, and -1 re-enables it and clears overrides
     * (automatic). Any other value re-enables it and selects track 0 of group selectIndex. Nothing
     * changes until the mapping exists.
     */
    public final void applyVideoTrackOverride(int selectIndex, boolean isVlc) {
        MappingTrackSelector.MappedTrackInfo mappedInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) return;
        int rendererCount = mappedInfo.getRendererCount();
        DefaultTrackSelector.ParametersBuilder builder = this.trackSelector.getParameters().buildUpon();
        for (int i = 0; i < rendererCount; i++) {
            if (mappedInfo.getRendererType(i) != C.TRACK_TYPE_AUDIO) continue;
            String rendererName = mappedInfo.getRendererName(i).toLowerCase();
            boolean isVlcRenderer = rendererName.contains("ffmpeg");
            if (isVlcRenderer && !isVlc || !isVlcRenderer && isVlc) continue;
            if (selectIndex == Integer.MIN_VALUE) {
                builder.setRendererDisabled(i, true);
                continue;
            }
            builder.setRendererDisabled(i, false);
            if (selectIndex == -1) {
                builder.clearSelectionOverrides(i);
                continue;
            }
            int[] tracks = new int[]{0};
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(selectIndex, tracks);
            builder.setSelectionOverride(i, mappedInfo.getTrackGroups(i), override);
        }
        // All renderer changes are committed together in one parameter update.
        this.trackSelector.setParameters(builder);
    }

    /**
     * Uses the same code as applyVideoTrackOverride, but for every text renderer.
     */
    public final void applySubtitleOverride(int selectIndex) {
        MappingTrackSelector.MappedTrackInfo mappedInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) return;
        int rendererCount = mappedInfo.getRendererCount();
        DefaultTrackSelector.ParametersBuilder builder = this.trackSelector.getParameters().buildUpon();
        for (int i = 0; i < rendererCount; i++) {
            if (mappedInfo.getRendererType(i) != C.TRACK_TYPE_TEXT) continue;
            if (selectIndex == Integer.MIN_VALUE) {
                builder.setRendererDisabled(i, true);
                continue;
            }
            builder.setRendererDisabled(i, false);
            if (selectIndex == -1) {
                builder.clearSelectionOverrides(i);
                continue;
            }
            int[] tracks = new int[]{0};
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(selectIndex, tracks);
            builder.setSelectionOverride(i, mappedInfo.getTrackGroups(i), override);
        }
        this.trackSelector.setParameters(builder);
    }

    /**
     * Sets the subtitle size as a fraction of the view. Landscape uses scale × 0.0533. Portrait
     * divides that by the long-to-short screen ratio. For example, 1080×2340 at scale 1.05 gives
     * 0.05597 / 2.1667 ≈ 0.0258.
     */
    public final void updateSubtitleSize(int orientation) {
        SubtitleView subtitleView = playerView.getSubtitleView();
        if (subtitleView != null) {
            float fraction;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fraction = subtitleFontScale * 0.0533f;
            } else {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float aspectRatio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
                float scale = aspectRatio < 1.0f ? 1.0f / aspectRatio : aspectRatio;
                fraction = subtitleFontScale * 0.0533f / scale;
            }
            subtitleView.setFractionalTextSize(fraction);
        }
    }

    /**
     * Offers the three VOD decoder modes with the stored one checked: "hardware" is 1, "software"
     * is 2, and anything else is 0 (Auto). The choice goes to MediaSessionAdapter variant 2.
     */
    public final void showDecoderDialog() {
        String[] items = new String[]{
                getString(R.string.player_settings_auto),
                getString(R.string.player_decoder_hardware_only),
                getString(R.string.player_decoder_software_preferred)
        };
        String mode = SharedPrefsProvider.getInstance(this).getVodVideoDecoderMode();
        int selected = "hardware".equalsIgnoreCase(mode) ? 1 : "software".equalsIgnoreCase(mode) ? 2 : 0;
        showOptionList(getString(R.string.player_vod_decoder), items, selected, new MediaSessionAdapter(this, 2));
    }

    /**
     * Shows the detailed loading overlay with the content id. It restarts the speed counter and
     * timer, and reposts loadingRunnable after removing any pending copy, so only one copy is
     * queued. It does nothing in plain loading mode.
     */
    public final void showLoadingOverlay() {
        if (this.isDetailedLoading && this.loadingInfoOverlay != null) {
            if (this.isFirstLoad && this.pendingLoadCount == 0 && this.retryCount == 0) {
                if (this.loadingErrorText != null) {
                    this.loadingErrorText.setVisibility(View.GONE);
                }
            }

            if (this.initialLoadingBar != null) {
                this.initialLoadingBar.setVisibility(View.GONE);
            }

            if (this.loadingBar != null) {
                this.loadingBar.setVisibility(View.GONE);
            }

            if (this.loadingContentText != null) {
                this.loadingContentText.setText(this.getLoadingIdPrefix() + " " + this.getCurrentContentId());
            }

            this.loadingInfoOverlay.setVisibility(View.VISIBLE);
            if (this.loadingHandler == null) {
                this.loadingHandler = new Handler();
            }

            this.downloadSpeedCounter.set(0L);
            this.loadingStartTime = System.currentTimeMillis();
            if (this.loadingRunnable == null) {
                this.loadingRunnable = new PlayerRunnable(this, 2);
            }

            this.loadingHandler.removeCallbacks(this.loadingRunnable);
            this.loadingHandler.post(this.loadingRunnable);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While the audio sync panel is open the D-pad adjusts the delay
        if (isAudioSyncVisible && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    saveAndHideSync();
                    return true;

                // ENTER and DPAD_CENTER both reset the delay to 0.
                case KeyEvent.KEYCODE_ENTER:
                    resetAudioSync();
                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    adjustAudioSync(-50L);
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    adjustAudioSync(50L);
                    return true;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    resetAudioSync();
                    return true;

                default:
                    break;
            }
        }
        // These keys go straight to onKeyDown. super.dispatchKeyEvent would first offer them to
        // the focused view, which could consume them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (AppUtils2.loading && !playerView.isControllerFullyVisible()) {
                        playerView.showController();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_FORWARD:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    return onKeyDown(event.getKeyCode(), event);

                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return onKeyUp(event.getKeyCode(), event);

                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_FORWARD:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    return true;

                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Updates and shows, or closes, the connection dialog. The message chooses the spinner
     * (connecting) or the icon (no internet) by exact string match. Closing happens 1 s later
     * through a posted runnable and only while the dialog is showing. Before the dialog is shown,
     * a playing player is toggled through syncControlsPlayState.
     */
    public final void showNoInternetDialog(String newMessage, boolean closeDialog) {
        if (noWifiDialog != null) {
            if (connectionText != null && connectionIcon != null && connectionProgressBar != null) {
                connectionText.setText(newMessage);
                if (newMessage.equals(connectingMessage)) {
                    connectionIcon.setVisibility(View.GONE);
                    connectionProgressBar.setVisibility(View.VISIBLE);
                } else if (newMessage.equals(noInternetMessage)) {
                    connectionProgressBar.setVisibility(View.GONE);
                    connectionIcon.setVisibility(View.VISIBLE);
                }
            }

            noWifiDialog.setCanceledOnTouchOutside(false);

            if (closeDialog) {
                if (noWifiDialog.isShowing()) {
                    new Handler().postDelayed(new PlayerRunnable(this, 3), 1000L);
                }
            } else if (!noWifiDialog.isShowing()) {
                if (player != null && player.isPlaying()) syncControlsPlayState();
                noWifiDialog.show();
            }
        }
    }

    /**
     * Stops the loading overlay and its update loop, then shows the error. The PlaybackErrorView
     * is preferred, with a retry callback; without it, the plain text overlay is used.
     */
    public final void showPlaybackError(String errorMessage) {
        View loadingView = this.loadingInfoOverlay;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (this.loadingHandler != null && this.loadingRunnable != null) {
            this.loadingHandler.removeCallbacks(this.loadingRunnable);
        }

        if (this.initialLoadingBar != null) {
            this.initialLoadingBar.setVisibility(View.GONE);
        }

        PlaybackErrorView errorView = (PlaybackErrorView) findViewById(R.id.playbackErrorView);

        if (errorView != null) {
            if (this.playbackErrorOverlay != null) {
                this.playbackErrorOverlay.setVisibility(View.GONE);
            }

            if (this.playerView != null) {
                ViewGroup overlay = this.playerView.getOverlayFrameLayout();
                // The error view is moved into the player's overlay frame at full size, so it
                // draws above the video. It is moved only once, because a view that is already
                // there is skipped.
                if (overlay != null && errorView.getParent() != overlay) {
                    try {
                        ViewGroup parent = (ViewGroup) errorView.getParent();
                        if (parent != null) {
                            parent.removeView(errorView);
                        }
                        overlay.addView(errorView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            errorView.showError(errorMessage, new PlayerActionRunnable(this, 1));

            // Focus goes to the retry button when retryFirst is true, and to the VPN button
            // otherwise, so D-pad users land on a usable control.
            View focusTarget = (Boolean.TRUE.equals(errorView.retryFirst))
                    ? errorView.retryButton
                    : errorView.vpnButton;

            if (focusTarget != null) {
                focusTarget.setFocusable(true);
                focusTarget.requestFocus();
            }

            return;
        }

        if (this.playbackErrorText != null && errorMessage != null) {
            this.playbackErrorText.setText(errorMessage);
        }

        if (this.playbackErrorOverlay != null) {
            this.playbackErrorOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the settings main menu with current values and wires each row to its
     * PlayerControlClickListener variant. It also switches the popup back from a submenu, and does
     * nothing while no popup view exists.
     */
    public final void updateSettingsMenu() {
        if (settingsPopupView == null) {
            return;
        }

        View mainMenu = settingsPopupView.findViewById(R.id.settings_main_menu);
        View subMenu = settingsPopupView.findViewById(R.id.settings_sub_menu);
        mainMenu.setVisibility(View.VISIBLE);
        subMenu.setVisibility(View.GONE);

        TextView speedValue = (TextView) settingsPopupView.findViewById(R.id.settings_speed_value);
        TextView audioValue = (TextView) settingsPopupView.findViewById(R.id.settings_audio_value);
        TextView subtitleValue = (TextView) settingsPopupView.findViewById(R.id.settings_subtitle_value);
        TextView repeatValue = (TextView) settingsPopupView.findViewById(R.id.settings_repeat_value);
        TextView decoderValue = (TextView) settingsPopupView.findViewById(R.id.settings_decoder_value);

        float currentSpeed = player != null
                ? player.getPlaybackParameters().speed
                : playbackSpeed;

        String speedLabel;
        // Exact match on 1.0: other speeds are formatted through player_speed_suffix, so 1.5 shows
        // "1.5" in that pattern.
        if (currentSpeed == 1.0f) {
            speedLabel = getString(R.string.player_settings_normal);
        } else {
            speedLabel = getString(R.string.player_speed_suffix, String.valueOf(currentSpeed));
        }
        speedValue.setText(speedLabel);

        if (player != null) {
            int loopState = abLoopState;
            String repeatLabel;

            // The A-B loop state takes priority over the repeat mode. Repeat mode 1 is
            // Player.REPEAT_MODE_ONE.
            if (loopState == 1) {
                repeatLabel = getString(R.string.player_ab_loop_a_set);
            } else if (loopState == 2) {
                repeatLabel = getString(R.string.player_ab_loop);
            } else if (player.getRepeatMode() == 1) {
                repeatLabel = getString(R.string.player_repeat_one);
            } else {
                repeatLabel = getString(R.string.player_settings_off);
            }

            repeatValue.setText(repeatLabel);
        }

        audioValue.setText(getTrackLabel(C.TRACK_TYPE_AUDIO));
        subtitleValue.setText(getTrackLabel(C.TRACK_TYPE_TEXT));

        String currentDecoderMode = SharedPrefsProvider
                .getInstance(this).getVodVideoDecoderMode();
        String decoderLabel = "hardware".equalsIgnoreCase(currentDecoderMode)
                ? getString(R.string.player_decoder_hw)
                : "software".equalsIgnoreCase(currentDecoderMode)
                ? getString(R.string.player_decoder_sw)
                : getString(R.string.player_settings_auto);

        decoderValue.setText(decoderLabel);

        TextView decoderLabelView = (TextView) settingsPopupView.findViewById(R.id.settings_decoder_label);
        if (decoderLabelView != null) {
            decoderLabelView.setText(getString(R.string.player_decoder_label));
        }

        settingsPopupView.findViewById(R.id.settings_item_speed)
                .setOnClickListener(new PlayerControlClickListener(this, 7));
        settingsPopupView.findViewById(R.id.settings_item_audio)
                .setOnClickListener(new PlayerControlClickListener(this, 8));
        settingsPopupView.findViewById(R.id.settings_item_subtitle)
                .setOnClickListener(new PlayerControlClickListener(this, 9));
        settingsPopupView.findViewById(R.id.settings_item_repeat)
                .setOnClickListener(new PlayerControlClickListener(this, 10));
        settingsPopupView.findViewById(R.id.settings_item_decoder)
                .setOnClickListener(new PlayerControlClickListener(this, 11));

        View bufferItem = settingsPopupView.findViewById(R.id.settings_item_buffer);
        TextView bufferValue = (TextView) settingsPopupView.findViewById(R.id.settings_buffer_value);

        // The buffer row is hidden but still wired, so making it visible is enough to enable it.
        if (bufferItem != null) {
            bufferItem.setVisibility(View.GONE);
            bufferItem.setOnClickListener(new PlayerControlClickListener(this, 12));
        }
        if (bufferValue != null) {
            SharedPreferences prefs = SharedPrefsProvider
                    .getInstance(this)
                    .prefs;

            int bufferMs = prefs.getInt("vodBufferMs", 0);

            String bufferLabel;
            if (bufferMs <= 0) {
                bufferLabel = getString(R.string.player_settings_auto);
            } else {
                // Whole seconds print without a fraction. For example, 2000 gives "2s" and 1500
                // gives "1.5s", while 0 or less shows Auto.
                String secondsText = (bufferMs % 1000 == 0)
                        ? String.valueOf(bufferMs / 1000)
                        : String.valueOf(bufferMs / 1000f);

                bufferLabel = secondsText + "s";
            }

            bufferValue.setText(bufferLabel);
        }
    }

    /**
     * Toggles the settings popup. A second call while it is showing dismisses it. Otherwise a new
     * popup is inflated, filled by updateSettingsMenu, measured and placed so its bottom edge sits
     * on the anchor's top edge.
     */
    public final void showSettingsPopup(View anchor) {
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
            return;
        }
        popupAnchor = anchor;
        LayoutInflater inflater = LayoutInflater.from(this);
        settingsPopupView = inflater.inflate(R.layout.player_settings_popup, null);

        settingsPopup = new PopupWindow(
                settingsPopupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
        );

        settingsPopup.setElevation(8f);
        settingsPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        updateSettingsMenu();

        settingsPopupView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
        );
        int popupHeight = settingsPopupView.getMeasuredHeight();
        settingsPopup.showAsDropDown(
                anchor,
                0,
                -(anchor.getHeight() + popupHeight)
        );
    }

    /** The settings button of the controls. */
    public final void onControlButtonClick(ImageButton button) {
        // Opens or closes the settings popup over the button that was pressed.
        showSettingsPopup(button);
    }

    /**
     * Replaces the main menu with a list of options in the same popup and ticks selectedIndex.
     * Each row reports its index to the listener through OptionClickListener. The header row is
     * wired to return to the main menu. It does nothing while no popup view exists.
     */
    public final void showOptionList(String title, final String[] items, final int selectedIndex, final OptionSelectListener listener) {
        if (settingsPopupView == null) {
            return;
        }
        View mainMenu = settingsPopupView.findViewById(R.id.settings_main_menu);
        View subMenu = settingsPopupView.findViewById(R.id.settings_sub_menu);
        LinearLayout itemsContainer = (LinearLayout) settingsPopupView.findViewById(R.id.settings_sub_items);
        TextView titleText = (TextView) settingsPopupView.findViewById(R.id.settings_sub_title);

        mainMenu.setVisibility(View.GONE);
        subMenu.setVisibility(View.VISIBLE);
        titleText.setText(title);
        itemsContainer.removeAllViews();

        settingsPopupView.findViewById(R.id.settings_sub_header).setOnClickListener(new PlayerControlClickListener(this, 15));

        for (int i = 0; i < items.length; i++) {
            LinearLayout itemView = new LinearLayout(this);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            itemView.setPadding(dpToPx(16), dpToPx(2), dpToPx(16), dpToPx(2));
            itemView.setMinimumHeight(dpToPx(42));
            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setBackgroundResource(android.R.drawable.list_selector_background);

            TextView checkText = new TextView(this);
            checkText.setTextColor(0xFFFFFFFF);
            checkText.setTextSize(16);
            checkText.setWidth(dpToPx(24));
            checkText.setText(i == selectedIndex ? "\u2713" : "");
            itemView.addView(checkText);

            TextView labelText = new TextView(this);
            labelText.setText(items[i]);
            labelText.setTextColor(0xFFFFFFFF);
            labelText.setTextSize(14);
            labelText.setPadding(dpToPx(8), 0, 0, 0);
            itemView.addView(labelText);

            itemView.setOnClickListener(new OptionClickListener(this, listener, i, 1));
            itemsContainer.addView(itemView);
        }

        // The submenu's height differs from the main menu's, so the popup is placed again.
        resetAudioSyncPopup();
    }

    /**
     * Reposts abLoopRunnable 200 ms from now on the main looper, removing any pending copy first.
     */
    public final void scheduleProgressUpdate() {
        if (this.abLoopHandler == null) {
            this.abLoopHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = this.abLoopHandler;
        PlayerRunnable runnable = this.abLoopRunnable;
        handler.removeCallbacks(runnable);
        this.abLoopHandler.postDelayed(runnable, 200L);
    }

    /**
     * A yellow bar marks that playback resumes from a saved position; blue is the normal colour.
     * It applies only to a DefaultTimeBar, and failures are ignored.
     */
    public final void setSeekBarColor(boolean isResume) {
        try {
            TimeBar bar = timeBar;
            if (bar instanceof DefaultTimeBar) {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) bar;
                int color = ColorUtils.getColor(this, isResume ? R.color.resume_loading_yellow : R.color.light_blue);
                defaultTimeBar.setPlayedColor(color);
                defaultTimeBar.setScrubberColor(color);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Positive delays use their own format string, while zero and negative delays share the other.
     * The value is cast to int, which is lossless within ±5000.
     */
    public final void setAudioSyncText(TextView view, long delayMs) {
        if (delayMs > 0L) {
            view.setText(getString(R.string.player_audio_sync_positive, Integer.valueOf((int) delayMs)));
        } else {
            view.setText(getString(R.string.player_audio_sync_value, Integer.valueOf((int) delayMs)));
        }
    }

    /**
     * Shows or hides whichever loading indicator the loading style uses. The first hide after a
     * new source also moves focus to play/pause and clears isLoadingNewSource.
     */
    public final void setLoadingVisible(boolean enabled) {
        if (enabled) {
            if (this.isDetailedLoading) {
                this.showLoadingOverlay();
            } else {
                this.loadingBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.isDetailedLoading) {
                if (this.loadingInfoOverlay != null) {
                    this.loadingInfoOverlay.setVisibility(View.GONE);
                }
                if (this.loadingHandler != null && this.loadingRunnable != null) {
                    this.loadingHandler.removeCallbacks(this.loadingRunnable);
                }
            } else {
                this.loadingBar.setVisibility(View.GONE);
            }
            if (isLoadingNewSource) {
                isLoadingNewSource = false;
                playPauseButton.requestFocus();
            }
        }
    }

    /**
     * Replaces the PiP actions with a single button. The button broadcasts "media_control"
     * carrying control_type, which the receiver registered on entering PiP listens for.
     * requestCode keeps the PendingIntents for different actions apart.
     */
    public final void updatePipActions(int iconRes, int titleRes, int controlType, int requestCode) {
        ArrayList actions = new ArrayList<>();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                requestCode,
                new Intent("media_control").putExtra("control_type", controlType),
                PendingIntent.FLAG_IMMUTABLE
        );
        Icon icon = Icon.createWithResource(this, iconRes);
        String title = getString(titleRes);
        actions.add(AndroidApiHelper.createRemoteAction(icon, title, title, pendingIntent));
        AndroidApiHelper.setPipActions((PictureInPictureParams.Builder) pipParamsBuilder, actions);
        setPictureInPictureParams(((PictureInPictureParams.Builder) pipParamsBuilder).build());
    }

    /**
     * The step shown applies only in the last seek direction; the other direction shows 10. For
     * example, after two forward presses (step 20000), the forward button shows 20 and rewind
     * shows 10.
     */
    public final void updateSeekAmountLabels() {
        int direction = this.lastSeekDirection;
        long forwardSeconds = (direction > 0 ? seekStepMs : 10000L) / 1000L;
        long rewindSeconds = (direction < 0 ? seekStepMs : 10000L) / 1000L;

        if (forwardAmountButton != null) {
            forwardAmountButton.setText(String.valueOf(forwardSeconds));
        }
        if (rewindAmountButton != null) {
            rewindAmountButton.setText(String.valueOf(rewindSeconds));
        }
    }

    /**
     * Handles three pickers: 1 for a video, 2 for a subtitle and 10 for a folder scope. A
     * successful result, -1 (RESULT_OK), while started saves state before the change and
     * re-initializes the player afterwards. If restoreRotationLock is set, auto-rotation is
     * switched back off first.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int alreadyGranted = 0;
        try {
            if (restoreRotationLock) {
                Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 0);
                restoreRotationLock = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultCode == -1 && isStarted) {
            savePlaybackState();
        }
        if (requestCode == 1) {
            if (resultCode == -1) {
                Uri data = intent.getData();
                ContentResolver contentResolver = getContentResolver();
                // Keeps the scope grant and a grant that already matches the picked URI. Every
                // other persisted grant is released, so only one picked video stays granted.
                for (UriPermission permission : contentResolver.getPersistedUriPermissions()) {
                    if (permission.getUri().equals(channelState.scopeUri)) {
                        continue;
                    }
                    if (permission.getUri().equals(data)) {
                        alreadyGranted = 1;
                        continue;
                    }
                    try {
                        contentResolver.releasePersistableUriPermission(permission.getUri(), 1);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                if (alreadyGranted == 0) {
                    try {
                        // Flag 1 is read access. It is taken only when no persisted grant for the
                        // picked URI already exists.
                        contentResolver.takePersistableUriPermission(data, 1);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                channelState.setSource(this, data, intent.getType());
                findExternalSubtitle();
            }
        } else if (requestCode == 2) {
            if (resultCode == -1) {
                Uri data = intent.getData();
                try {
                    getContentResolver().takePersistableUriPermission(data, 1);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                PlayerHelper.ensureInitialized(this);
                Uri uri = PlayerHelper.resolveUri(this, data);
                channelState.setSubtitleUri(uri);
            }
        } else if (requestCode == 10) {
            if (resultCode == -1) {
                Uri data = intent.getData();
                try {
                    getContentResolver().takePersistableUriPermission(data, 1);
                    ChannelState state = channelState;
                    // A null URI clears the stored scope, and askScope is turned off either way.
                    // If taking the grant fails, none of these changes happen.
                    state.scopeUri = data;
                    SharedPreferences.Editor editor = state.prefs.edit();
                    if (data == null) {
                        editor.remove("scopeUri");
                    } else {
                        editor.putString("scopeUri", data.toString());
                    }
                    editor.commit();
                    ChannelState state1 = channelState;
                    state1.askScope = false;
                    SharedPreferences.Editor editor1 = state1.prefs.edit();
                    editor1.putBoolean("askScope", false);
                    editor1.commit();
                    findExternalSubtitle();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
        if (resultCode == -1 && isStarted) {
            initializePlayer();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The ternary binds after the &&. Where PiP is supported on API 24 or later, the resizing
        // is skipped while in PiP mode; otherwise it always runs.
        if (isPipSupported() && Build.VERSION.SDK_INT >= 24 ? !isInPictureInPictureMode() : true) {
            updateSubtitleSize(configuration.orientation);
            SimpleExoPlayer exoPlayer = player;
            if (exoPlayer != null) {
                updateSubtitlePadding(exoPlayer.getVideoFormat());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Created before super.onCreate so that the state exists before any restored component can
        // reach it.
        channelState = new ChannelState(this);
        super.onCreate(bundle);
        // 1024 keeps the window full screen and 128 keeps the screen on during playback.
        getWindow().addFlags(1024);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4871);
        int sdkInt = Build.VERSION.SDK_INT;
        // One device model on API 28, matched by manufacturer and device name, gets the
        // texture-view layout; every other device gets activity_players.
        if (sdkInt == 28 && Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.DEVICE.toLowerCase().equals("oneday")) {
            setContentView(R.layout.activity_player_texturview);
        } else {
            setContentView(R.layout.activity_players);
        }
        initialLoadingBar = (ProgressBar) findViewById(R.id.initialLoadingSpinner);
        playbackErrorOverlay = findViewById(R.id.playbackErrorOverlay);
        vlcSurface = (SurfaceView) findViewById(R.id.vlc_surface);
        playbackErrorText = (TextView) findViewById(R.id.tv_playback_error);
        ProgressManager.getInstance().init(getApplicationContext());
        PendingRequests.getInstance().load(getApplicationContext());
        SubtitleSearch.getInstance().init(getApplicationContext());
        noInternetMessage = getString(R.string.check_connection);
        ConfigFactory configFactory = AppConfig.provider;
        isWifiRequired = configFactory.get(this).isVpnDetectionEnabled();
        serverList = configFactory.get(this).getBlockedPackages();
        connectingMessage = getString(R.string.connecting);
        // Stream 3 is the music stream, so hardware volume keys adjust media volume.
        setVolumeControlStream(3);
        IntentFilter filter = new IntentFilter("closeNoInternetActivity");
        PlayerBroadcastReceiver receiver = this.closeReceiver;
        // From API 33 the receivers are registered as not exported, so only broadcasts from this
        // app reach them.
        if (sdkInt >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Runs before the dialog is built. If it finishes the activity, the rest of onCreate still
        // runs against a partly initialized screen.
        loadContent();
        (noWifiDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert))
                .setContentView(R.layout.no_wifi_dialog);
        // The dialog takes 95% of each screen dimension on a transparent background.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        noWifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noWifiDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        noWifiDialog.setCancelable(false);
        if (AppUtils2.loading) {
            noWifiDialog.setOnKeyListener(new BackKeyDismissListener(2));
        }
        connectionText = (TextView) noWifiDialog.findViewById(R.id.txtMessage);
        connectionIcon = (ImageView) noWifiDialog.findViewById(R.id.icon);
        this.connectionProgressBar = (ProgressBar) noWifiDialog.findViewById(R.id.progressBar);
        PlayerBroadcastReceiver connectivityReceiver = this.networkReceiver;
        if (sdkInt >= 33) {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        ((ConnectivityManager) getSystemService("connectivity")).registerDefaultNetworkCallback(networkCallback = new NetworkStateCallback(3, this));
        // backButton stays null when loadContent refused the launch.
        if (backButton != null) {
            backButton.setOnClickListener(new PlayerViewClickListener(this, 4));
        }
    }

    @Override
    public final void onDestroy() {
        // Resets the shared static state that a next launch should not inherit.
        playbackSpeed = 1.0F;
        lastUrl = null;
        lastSelectedTrack = -1;
        Handler handler = this.loadingHandler;
        if (handler != null) {
            PlayerRunnable runnable = this.loadingRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        unregisterReceiver(networkReceiver);
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService("connectivity")).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Back on AppUtils2.loading hides a playing controller instead of leaving. Select keys toggle
     * play and pause unless input is locked, and media play keys fall through to super. Page,
     * channel and next/previous keys change episodes. Left and right seek 30 s, clamped to 0 and
     * the duration. Volume goes to FocusRouter. Any other key shows the controller unless input is
     * locked.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (AppUtils2.loading && hideControllerOnBack) {
                    BasePlayer exoPlayer = player;
                    if (exoPlayer != null && exoPlayer.isPlaying()) {
                        playerView.hideController();
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT: {
                BasePlayer exoPlayer = player;
                if (exoPlayer != null && !isInputLocked) {
                    if (exoPlayer.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                    return true;
                }
                break;
            }

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                break;

            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                playNextEpisode();
                return true;

            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                playPreviousEpisode();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BUTTON_R2:
                if (!isInputLocked && player != null) {
                    CustomStyledPlayerView view = playerView;
                    view.removeCallbacks(view.hideTextRunnable);
                    long target = player.getCurrentPosition() + 30000L;
                    long duration = player.getDuration();
                    // C.TIME_UNSET means the duration is unknown. In that case no upper clamp
                    // applies and the seek target may pass the end.
                    if (duration != C.TIME_UNSET && target > duration) {
                        target = duration;
                    }
                    player.setSeekParameters(SeekParameters.DEFAULT);
                    player.seekTo(target);
                    playerView.setCustomErrorMessage(AnimationBase.formatTime(target));
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BUTTON_L2:
                if (!isInputLocked && player != null) {
                    CustomStyledPlayerView view = playerView;
                    view.removeCallbacks(view.hideTextRunnable);
                    long target = player.getCurrentPosition() - 30000L;
                    if (target < 0L) {
                        target = 0L;
                    }
                    player.setSeekParameters(SeekParameters.DEFAULT);
                    player.seekTo(target);
                    playerView.setCustomErrorMessage(AnimationBase.formatTime(target));
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                CustomStyledPlayerView view = playerView;
                view.removeCallbacks(view.hideTextRunnable);
                // Only the first key-down event of a hold has a repeat count of 0, and that flag
                // is passed to FocusRouter along with the direction.
                FocusRouter.adjustVolume(audioManager, playerView, keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;
            }

            default:
                if (!isInputLocked) {
                    playerView.showController();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the overlay text 800 ms after a seek or volume key is released. Volume release is
     * consumed, while the seek keys continue to super.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        CustomStyledPlayerView view;
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                CustomStyledPlayerView volumeView = playerView;
                volumeView.postDelayed(volumeView.hideTextRunnable, 800L);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_L2 || keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
                view = playerView;
                view.postDelayed(view.hideTextRunnable, 800L);
            }
        } else {
            view = playerView;
            view.postDelayed(view.hideTextRunnable, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only a VIEW intent with data replaces the source, and that source plays in place of the
     * current one.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
            channelState.setSource(this, intent.getData(), intent.getType());
            findExternalSubtitle();
            isLoadingNewSource = true;
            initializePlayer();
        }
    }

    /**
     * Entering PiP hides the controls, doubles the subtitle fraction (0.1066 is 2 × 0.0533),
     * resets the scale and starts listening for the PiP action broadcasts. Leaving PiP restores
     * the subtitle size and the zoom scale of resize mode 4, stops listening, and shows the
     * controller when playback is paused.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);

        if (isInPip) {
            playerView.hideController();

            SubtitleView subtitleView = playerView.getSubtitleView();
            if (subtitleView != null) {
                subtitleView.setFractionalTextSize(0.1066F);
            }

            playerView.setScale(1.0f);

            PlayerBroadcastReceiver receiver = new PlayerBroadcastReceiver(this, 0);
            mediaControlReceiver = receiver;
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(
                        receiver,
                        new IntentFilter("media_control"),
                        Context.RECEIVER_NOT_EXPORTED
                );
            } else {
                registerReceiver(
                        receiver,
                        new IntentFilter("media_control")
                );
            }

        } else {
            updateSubtitleSize(getResources().getConfiguration().orientation);

            ChannelState state = channelState;
            if (state.resizeMode == 4) {
                playerView.setScale(state.scale);
            }

            PlayerBroadcastReceiver receiver = mediaControlReceiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
                mediaControlReceiver = null;
            }

            playerView.setControllerAutoShow(true);

            BasePlayer exoPlayer = player;
            if (exoPlayer != null) {
                if (exoPlayer.isPlaying()) {
                    playerView.setSystemUiVisibility(4871);
                } else {
                    playerView.showController();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Suppresses OpenVPNService toasts while this screen is in the foreground; onStop turns
        // them back on.
        super.onResume();
        PlayerHelper.getInstance(this);
        OpenVPNService.suppressToast = true;
    }

    @Override
    public final void onStart() {
        // Paired with onStop: each start builds a new player from ChannelState's current source.
        super.onStart();
        isStarted = true;
        applySubtitleStyle();
        initializePlayer();
    }

    @Override
    public final void onStop() {
        PlayerHelper.getInstance(this);
        OpenVPNService.suppressToast = false;
        super.onStop();
        isStarted = false;
        // Saving runs after isStarted is cleared, and it releases the player that onStart created.
        savePlaybackState();
    }

    /**
     * With autoPip on, leaving the app while playing switches to PiP instead of the default
     * behaviour.
     */
    @Override
    public final void onUserLeaveHint() {
        ChannelState state = channelState;
        if (state != null && state.autoPip) {
            BasePlayer exoPlayer = player;
            if (exoPlayer != null && exoPlayer.isPlaying() && isPipSupported()) {
                enterPipMode();
                return;
            }
        }
        super.onUserLeaveHint();
    }

    /**
     * Without system captions: white text (-1), transparent background and window, edge type 1
     * (outline) in black (-16777216), bold, and embedded styles applied at scale 1.05. With system
     * captions: the user's style and font scale, and embedded styles are ignored. Bottom padding
     * is 5.33% in both cases.
     */
    public final void applySubtitleStyle() {
        CaptioningManager captioningManager = (CaptioningManager) getSystemService("captioning");
        SubtitleView subtitleView = playerView.getSubtitleView();
        if (!captioningManager.isEnabled()) {
            subtitleFontScale = 1.05F;
            CaptionStyleCompat style = new CaptionStyleCompat(-1, 0, 0, 1, -16777216, Typeface.DEFAULT_BOLD);
            if (subtitleView != null) {
                subtitleView.setStyle(style);
                subtitleView.setApplyEmbeddedStyles(true);
            }
        } else {
            subtitleFontScale = captioningManager.getFontScale();
            if (subtitleView != null) {
                subtitleView.setUserDefaultStyle();
                subtitleView.setApplyEmbeddedStyles(false);
            }
        }
        if (subtitleView != null) {
            subtitleView.setBottomPaddingFraction(0.05333333F);
        }
        updateSubtitleSize(getResources().getConfiguration().orientation);
    }

    public final void adjustAudioSync(long stepMs) {
        // Clamped to ±5000 ms before it is stored. The monitor receives the same value in
        // microseconds.
        long delay = audioDelayMs = Math.max(-5000L, Math.min(5000L, audioDelayMs + stepMs));
        PlaybackMonitor monitor = playbackMonitor;
        if (monitor != null) {
            monitor.delayUs = delay * 1000L;
        }
        View panel = audioSyncPanel;
        if (panel != null) {
            ProgressBar bar = (SeekBar) panel.findViewById(R.id.audio_sync_seekbar);
            TextView view = (TextView) audioSyncPanel.findViewById(R.id.audio_sync_value);
            // Each 50 ms is one seek-bar unit, centred on 100. For example, 250 ms gives 105, and
            // -5000 or 5000 give 0 or 200.
            bar.setProgress(Math.max(0, Math.min(200, (int) (audioDelayMs / 50L) + 100)));
            setAudioSyncText(view, audioDelayMs);
        }
        scheduleAudioSyncHide();
    }

    /**
     * In landscape, when the screen is wider than the video, side margins keep subtitles inside
     * the video area; otherwise there is no margin. For example, a 2400×1080 screen with 1920×1080
     * video (16:9): 1080 / 9 = 120, 16 × 120 = 1920, so the margin is (2400 − 1920) / 2 = 240. A
     * rotation of 270° swaps width and height.
     */
    public final void updateSubtitlePadding(Format format) {
        if (format == null) {
            return;
        }
        Rational videoRatio;
        if (format.rotationDegrees == 270) {
            videoRatio = new Rational(format.height, format.width);
        } else {
            videoRatio = new Rational(format.width, format.height);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Rational screenRatio = new Rational(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int margin;
        // In landscape, keep subtitles inside the letterboxed video area
        if (getResources().getConfiguration().orientation == 2 && screenRatio.floatValue() > videoRatio.floatValue()) {
            int scale = displayMetrics.heightPixels / videoRatio.getDenominator();
            int videoWidth = videoRatio.getNumerator() * scale;
            margin = (displayMetrics.widthPixels - videoWidth) / 2;
        } else {
            margin = 0;
        }
        View subtitleView = playerView.getSubtitleView();
        subtitleView.setPadding(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) subtitleView.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        subtitleView.setLayoutParams(layoutParams);
    }

    /**
     * Builds a PlayerController when no player exists and attaches a new media session. For
     * network sources it also builds the media source, picks the decoder and headers, and merges
     * any subtitle. It then restores the saved position, fills the resume preview on the time bar,
     * enables the controls, and finally starts playback and the periodic timers. It does nothing
     * once the activity is finishing.
     */
    public final void startPlayerFromCurrent() {
        if (isFinishing()) {
            return;
        }
        if (player == null) {
            vodDecoderMode = SharedPrefsProvider.getInstance(this).getVodVideoDecoderMode();
            playbackMode = "series".equals(contentType) ? 3 : 2;
            PlayerController controller = new PlayerController(this);
            playerHolder = controller;
            player = controller.player;
            playbackMonitor = controller.playbackMonitor;
            trackSelector = controller.trackSelector;
            controller.callback = playerCallback;
            int streamId = getCurrentStreamId();
            if (streamId != -1 && playbackMonitor != null) {
                // The saved delay for this stream and stats type is restored into both the field
                // and the monitor in microseconds.
                long savedAudioDelay = audioDelayMs = PendingRequests.getInstance().getAudioSync(streamId, getStatsContentType());
                playbackMonitor.delayUs = savedAudioDelay * 1000L;
            }
        }
        playerView.setPlayer(player);
        mediaSession = new MediaSessionCompat(this, getString(R.string.app_name), null, null);
        MediaSessionConnector connector = new MediaSessionConnector(mediaSession);
        connector.setPlayer(player);
        connector.setMediaButtonEventHandler(new MediaSessionAdapter(this, 0));
        connector.setMediaMetadataProvider(new MediaSessionAdapter(this, 1));
        playerView.setControllerShowTimeoutMs(-1);
        isRetryPending = false;
        if (isNetworkSource) {
            playerView.setResizeMode(channelState.resizeMode);
            ChannelState state = channelState;
            if (state.resizeMode == 4) {
                playerView.setScale(state.scale);
            } else {
                playerView.setScale(1.0F);
            }
            PlaybackSource playbackSource = new PlaybackSource();
            playbackSource.url = channelState.sourceUri.toString();
            SharedPreferences prefs = SharedPrefsProvider.getInstance(this).prefs;
            String fallbackType = "";
            playbackSource.userAgent = prefs.getString("userAgent", "");
            playbackSource.forceDesktopUa = useDesktopUserAgent;
            playbackSource.mediaType = mediaType;
            playbackSource.startPositionMs = 0L;
            // Decoder mode 3 when the software decoder is forced or "software" is stored, 2 for
            // "hardware", and 1 otherwise. The controller treats 0 as 1.
            if (!forceSoftwareDecoder && !"software".equalsIgnoreCase(vodDecoderMode)) {
                if ("hardware".equalsIgnoreCase(vodDecoderMode)) {
                    playbackSource.decoderMode = 2;
                } else {
                    playbackSource.decoderMode = 1;
                }
            } else {
                playbackSource.decoderMode = 3;
            }
            Uri subtitleUri = channelState.subtitleUri;
            if (subtitleUri != null && AnimationBase.canAccessUri(this, subtitleUri)) {
                playbackSource.subtitleUrl = channelState.subtitleUri.toString();
                playbackSource.subtitleMimeType = PlayerHelper.getMimeType(channelState.subtitleUri);
                if ((playbackSource.subtitleLanguage = PlayerHelper.getSubtitleLanguage(channelState.subtitleUri)) == null) {
                    playbackSource.subtitleLabel = AnimationBase.getDisplayName(this, channelState.subtitleUri);
                }
            }
            PlayerController controller = playerHolder;
            if (playbackSource.url != null) {
                int decoderMode = playbackSource.decoderMode;
                controller.decoderMode = decoderMode == 0 ? 1 : decoderMode;
                String userAgent = playbackSource.userAgent;
                // A blank stored User-Agent falls back to ExoPlayer's default built from the app
                // name. A forced desktop UA overrides both.
                if (userAgent == null || userAgent.trim().isEmpty()) {
                    Context context = controller.context;
                    userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
                }
                if (playbackSource.forceDesktopUa) {
                    userAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
                }
                HashMap headers = new HashMap<>();
                headers.put("Connection", "keep-alive");
                headers.put("Accept", "*/*");
                HashMap extraHeaders = playbackSource.headers;
                if (extraHeaders != null) {
                    headers.putAll(extraHeaders);
                }
                DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                        .setConnectTimeoutMs(15000).setReadTimeoutMs(30000).setAllowCrossProtocolRedirects(true)
                        .setDefaultRequestProperties(headers);
                DefaultDataSourceFactory defaultFactory = new DefaultDataSourceFactory(controller.context, httpFactory);
                DataSource.Factory dataSourceFactory = defaultFactory;
                // The factory is wrapped only when a callback is set. startPlayerFromCurrent sets
                // the callback whenever it creates the controller.
                if (controller.callback != null) {
                    dataSourceFactory = new CustomDataSourceFactory(controller, defaultFactory);
                }
                DefaultLoadErrorHandlingPolicy policy = new DefaultLoadErrorHandlingPolicy();
                Uri uri = Uri.parse(playbackSource.url);
                String type = playbackSource.mediaType;
                String normalizedType;
                if (type != null) {
                    normalizedType = type.trim().toLowerCase(Locale.US);
                } else {
                    normalizedType = null;
                }
                BaseMediaSource mediaSource;
                // "dash" and "m3u8" choose their factories directly, and "mp4" and "embed" are
                // treated as progressive. Any other type is guessed from the last path segment:
                // ".m3u8" means HLS, ".mpd" means DASH, and anything else is progressive.
                if ("dash".equals(normalizedType)) {
                    mediaSource = new DashMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(policy)
                            .createMediaSource(uri);
                } else if ("m3u8".equals(normalizedType)) {
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(policy)
                            .createMediaSource(uri);
                } else {
                    boolean isMp4 = "mp4".equals(normalizedType);
                    DefaultExtractorsFactory extractorsFactory = controller.extractorsFactory;
                    if (!isMp4 && !"embed".equals(normalizedType)) {
                        // Unknown type: guess from the URL
                        String lastPathSegment = uri.getLastPathSegment();
                        String path = (lastPathSegment == null ? uri.toString() : lastPathSegment).toLowerCase(Locale.US);
                        if (path.contains(".m3u8")) {
                            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(policy)
                                    .createMediaSource(uri);
                        } else if (path.contains(".mpd")) {
                            mediaSource = new DashMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(policy)
                                    .createMediaSource(uri);
                        } else {
                            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory)
                                    .setLoadErrorHandlingPolicy(policy).createMediaSource(uri);
                        }
                    } else {
                        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory)
                                .setLoadErrorHandlingPolicy(policy).createMediaSource(uri);
                    }
                }
                String subtitleUrl = playbackSource.subtitleUrl;
                if (subtitleUrl != null && !subtitleUrl.trim().isEmpty()) {
                    // The side-loaded subtitle gets selection flag 1 (default) and role flag 128.
                    // It is merged with the main source so that both play together.
                    MediaItem.Subtitle subtitle = new MediaItem.Subtitle(Uri.parse(playbackSource.subtitleUrl), playbackSource.subtitleMimeType, playbackSource.subtitleLanguage, 1, 128, playbackSource.subtitleLabel);
                    SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(subtitle, C.TIME_UNSET);
                    mediaSource = new MergingMediaSource(new MediaSource[]{mediaSource, subtitleSource});
                }
                controller.player.setMediaSource(mediaSource);
                controller.player.prepare();
                long startPosition = playbackSource.startPositionMs;
                if (startPosition > 0L) {
                    controller.player.seekTo(startPosition);
                }
            }
            AudioEffect enhancer = loudnessEnhancer;
            if (enhancer != null) {
                enhancer.release();
            }
            try {
                // A fresh session id is generated and shared by the loudness enhancer and the
                // player so that the effect applies to this playback.
                int audioSessionId = C.generateAudioSessionIdV21(this);
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                player.setAudioSessionId(audioSessionId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            sourceLoaded = true;
            isFirstLoad = true;
            hideErrorView();
            setLoadingVisible(true);
            ChannelState positionState = channelState;
            // Lookup order: the exact URI in ChannelState's saved positions, then a content URI
            // with the same document name, then ProgressManager for movies and series. The result
            // is 0 when none matches or when startFromBeginning is set.
            Object saved = positionState.positions.get(positionState.sourceUri.toString());
            long position;
            lookup: {
                if (saved != null) {
                    position = (Long) saved;
                } else {
                    // Content URIs may change between sessions, so match them by document name
                    if ("content".equals(positionState.sourceUri.getScheme())) {
                        String documentName = PlayerHelper.getDocumentName(positionState.sourceUri);
                        if (documentName != null && documentName.length() >= 1) {
                            Object[] keys = positionState.positions.keySet().toArray();
                            // Walks the keys from the newest insertion back to the oldest, so the
                            // most recently stored match wins.
                            for (int length = keys.length; length > 0; length--) {
                                String key = (String) keys[length - 1];
                                Uri keyUri = Uri.parse(key);
                                if ("content".equals(keyUri.getScheme()) && documentName.equals(PlayerHelper.getDocumentName(keyUri))) {
                                    position = (Long) positionState.positions.get(key);
                                    break lookup;
                                }
                            }
                        }
                    }
                    position = 0L;
                }
            }
            if (position == 0L) {
                if (getIntent() == null || !getIntent().getBooleanExtra("startFromBeginning", false)) {
                    try {
                        String contentKind = contentType;
                        if (contentKind == null) {
                            contentKind = "";
                        }
                        if (!contentKind.equals("movie") && !contentKind.equals("latestMovie")) {
                            List list;
                            int index;
                            if (contentKind.equals("series") && (list = episodes) != null && (index = currentIndex) >= 0 && index < list.size()) {
                                int episodeId = ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID();
                                position = ProgressManager.getInstance().getSavedPosition(episodeId, "series");
                            } else {
                                position = 0L;
                            }
                        } else {
                            int id = getIntent().getIntExtra("id", -1);
                            if (id != -1) {
                                position = ProgressManager.getInstance().getSavedPosition(id, "movie");
                            } else {
                                position = 0L;
                            }
                        }
                    } catch (Exception e) {
                        position = 0L;
                    }
                } else {
                    position = 0L;
                }
            }
            positionRestored = true;
            boolean resume;
            // Only movies and series with a position above 0 count as resumed. Live and downloaded
            // sources seek too but show no resume colouring.
            if (position > 0L && ("movie".equals(contentType) || "latestMovie".equals(contentType) || "series".equals(contentType))) {
                resume = true;
            } else {
                resume = false;
            }
            hasSavedPosition = resume;
            setSeekBarColor(resume);
            if (hasSavedPosition) {
                StyledPlayerView view = playerView;
                if (view != null) {
                    view.showController();
                }
            }
            player.seekTo(position);
            if (hasSavedPosition) {
                long savedDuration;
                try {
                    String contentKind = contentType;
                    if (contentKind != null) {
                        fallbackType = contentKind;
                    }
                    if (!fallbackType.equals("movie") && !fallbackType.equals("latestMovie")) {
                        List list;
                        int index;
                        if (fallbackType.equals("series") && (list = episodes) != null && (index = currentIndex) >= 0 && index < list.size()) {
                            int episodeId = ((EpisodeGetterSetter) episodes.get(currentIndex)).getEpisodeID();
                            savedDuration = ProgressManager.getInstance().getSavedDuration(episodeId, "series");
                        } else {
                            savedDuration = 0L;
                        }
                    } else {
                        int id = getIntent().getIntExtra("id", -1);
                        if (id != -1) {
                            savedDuration = ProgressManager.getInstance().getSavedDuration(id, "movie");
                        } else {
                            savedDuration = 0L;
                        }
                    }
                } catch (Exception e) {
                    savedDuration = 0L;
                }
                Handler handler = mainHandler;
                PlayerRunnable progressRunnable = this.resumeProgressRunnable;
                handler.removeCallbacks(progressRunnable);
                // With a saved duration, the bar shows the saved position and length before the
                // player knows the real duration, and resumeProgressRunnable starts 200 ms later.
                if (savedDuration > 0L) {
                    TimeBar bar = timeBar;
                    if (bar instanceof DefaultTimeBar) {
                        resumeDurationMs = savedDuration;
                        resumeTicks = 0;
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) bar;
                        defaultTimeBar.setDuration(savedDuration);
                        defaultTimeBar.setPosition(position);
                        defaultTimeBar.setBufferedPosition(position);
                        TextView view = durationText;
                        if (view != null) {
                            view.setText(AnimationBase.formatTime(savedDuration));
                        }
                        handler.postDelayed(progressRunnable, 200L);
                    }
                }
            }
            titleText.setVisibility(View.VISIBLE);
            ImageButton button = pipButton;
            if (button != null) {
                AnimationBase.setButtonState(this, button, true);
            }
            AnimationBase.setButtonState(this, aspectRatioButton, true);
            ((DoubleTapPlayerView) playerView).setDoubleTapEnabled(true);
            ChannelState fileState = channelState;
            Uri scopeUri = fileState.scopeUri;
            Uri relatedUri;
            // Uses the same scope and TV-box resolution as findExternalSubtitle, but looks for a
            // related file rather than a subtitle.
            if (scopeUri != null || isTvBox) {
                boolean tvBox = isTvBox;
                DocumentFile video;
                File file;
                if (!tvBox && scopeUri != null) {
                    if ("com.android.externalstorage.documents".equals(fileState.sourceUri.getHost())) {
                        ChannelState current = channelState;
                        video = PlayerHelper.findInScope(this, current.scopeUri, current.sourceUri);
                        file = null;
                    } else {
                        DocumentFile tree = DocumentFile.fromTreeUri(this, channelState.scopeUri);
                        DocumentFile child = DocumentFile.fromSingleUri(this, channelState.sourceUri);
                        video = PlayerHelper.findFile(tree, child);
                        file = null;
                    }
                } else if (tvBox) {
                    file = new File(channelState.sourceUri.getSchemeSpecificPart());
                    video = DocumentFile.fromFile(file);
                } else {
                    video = null;
                    file = null;
                }
                if (video != null) {
                    DocumentFile related;
                    if (!isTvBox) {
                        related = PlayerHelper.findRelatedFile(video, video.getParentFile());
                    } else {
                        related = PlayerHelper.findRelatedFile(video, DocumentFile.fromFile(file.getParentFile()));
                    }
                    if (related != null) {
                        relatedUri = related.getUri();
                    } else {
                        relatedUri = null;
                    }
                } else {
                    relatedUri = null;
                }
            } else {
                relatedUri = null;
            }
            relatedFileUri = relatedUri;
            player.setHandleAudioBecomingNoisy(true);
            mediaSession.setActive(true);
            View view = playerView;
            if (view != null) {
                View forwardView = view.findViewById(R.id.exo_ffwd_with_amount);
                View rewindView = playerView.findViewById(R.id.exo_rew_with_amount);
                this.forwardAmountButton = forwardView instanceof Button ? (Button) forwardView : null;
                rewindAmountButton = rewindView instanceof Button ? (Button) rewindView : null;
                if (forwardView != null) {
                    forwardView.setOnClickListener(new PlayerControlClickListener(this, 13));
                    forwardView.setEnabled(true);
                    forwardView.setAlpha(1.0F);
                }
                if (rewindView != null) {
                    rewindView.setOnClickListener(new PlayerControlClickListener(this, 14));
                    rewindView.setEnabled(true);
                    rewindView.setAlpha(1.0F);
                }
                // The seek step and direction restart for each new source, and the labels then
                // show 10 in both directions.
                this.seekStepMs = 10000L;
                lastSeekDirection = 0;
                updateSeekAmountLabels();
            }
        } else {
            playerView.showController();
        }
        // Live streams are not started here. The syncControlsPlayState call further down starts
        // them through the controller.
        if (!isLiveStream) {
            player.play();
        }
        player.addListener(this.playerListener);
        mainHandler.removeCallbacks(periodicRunnable);
        mainHandler.postDelayed(periodicRunnable, 5000L);
        // A loop that was active before the restart resumes its 200 ms check.
        if (abLoopState == 2) {
            scheduleProgressUpdate();
        }
        if (wasPlayingBeforeStop) {
            wasPlayingBeforeStop = false;
            playerView.showController();
            player.play();
        }
        // syncControlsPlayState toggles: it starts a live stream, which is not started above, and
        // leaves a VOD item that was just started playing.
        if (!player.getPlayWhenReady()) {
            syncControlsPlayState();
        }
        int resizeMode = channelState.resizeMode;
        playerView.setResizeMode(resizeMode);
    }

    /**
     * Cancels the loop check and clears both loop points back to C.TIME_UNSET with state 0.
     * Episode changes call this before switching.
     */
    public final void resetAbLoop() {
        Handler handler = this.abLoopHandler;
        if (handler != null) {
            handler.removeCallbacks(abLoopRunnable);
        }
        abLoopState = 0;
        abPointA = C.TIME_UNSET;
        abPointB = C.TIME_UNSET;
    }

    /**
     * Toggles playback through the controller's private dispatchPause or dispatchPlay, found by
     * reflection, so the controller updates its own state as well. A player that is ready or
     * buffering with playWhenReady set is paused; an idle, ended or paused player is played. A
     * missing method is only logged.
     */
    public final void syncControlsPlayState() {
        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer == null) {
            return;
        }
        int playbackState = exoPlayer.getPlaybackState();
        String dispatchMethodName;
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && player.getPlayWhenReady()) {
            dispatchMethodName = "dispatchPause";
        } else {
            isPlayRequested = true;
            dispatchMethodName = "dispatchPlay";
        }
        // Let the controller update its play/pause state through its private dispatcher
        try {
            Method dispatchMethod = StyledPlayerControlView.class.getDeclaredMethod(dispatchMethodName, Player.class);
            dispatchMethod.setAccessible(true);
            dispatchMethod.invoke(controlView, player);
        } catch (NoSuchMethodException
                 | SecurityException
                 | IllegalAccessException
                 | IllegalArgumentException
                 | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks by a step that doubles with repeated presses in one direction and resets to 10 s when
     * the direction changes. For example, forward presses give 10, 20, 40, 80, 160 and then 300 s
     * (capped from 320). The target is clamped to 0 and to a known duration. It falls back to the
     * holder's player when the static player is null.
     */
    public final void seekByStep(int direction) {
        if (direction == 0) {
            return;
        }

        long current;
        long duration;
        if (player != null) {
            current = player.getCurrentPosition();
            duration = player.getDuration();
        } else {
            if (playerHolder == null) {
                return;
            }
            current = playerHolder.player.getCurrentPosition();
            duration = playerHolder.player.getDuration();
        }

        // Repeated presses in the same direction double the step
        if (direction == lastSeekDirection) {
            long next = seekStepMs * 2;
            long maxStep = 300000;
            seekStepMs = Math.min(next, maxStep);
        } else {
            seekStepMs = 10000;
            lastSeekDirection = direction;
        }

        long target = current + (direction * seekStepMs);
        if (target < 0) target = 0;
        if (duration > 0 && duration != C.TIME_UNSET && target > duration) {
            target = duration;
        }

        if (player != null) {
            player.setSeekParameters(SeekParameters.DEFAULT);
            player.seekTo(target);
        } else {
            playerHolder.player.seekTo(target);
        }

        if (playerView != null) {
            playerView.showController();
        }
        updateSeekAmountLabels();
    }

    /**
     * Truncates toward zero. For example, 16 dp at density 2.75 gives 44 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Enters picture-in-picture. If the app op is not allowed, it opens this app's PiP settings
     * page instead, when one can be resolved.
     */
    public final void enterPipMode() {
        AppOpsManager manager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int modePip = manager.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                android.os.Process.myUid(),
                getPackageName()
        );
        Format videoFormat = null;

        if (modePip != AppOpsManager.MODE_ALLOWED) {
            Intent pipIntent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            if (pipIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(pipIntent);
            }
            return;
        }

        playerView.setControllerAutoShow(false);
        playerView.hideController();

        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            videoFormat = exoPlayer.getVideoFormat();
        }
        if (videoFormat != null) {
            View surfaceView = playerView.getVideoSurfaceView();

            // Fixing the surface buffer at the video's size keeps the frame resolution steady
            // while the window shrinks.
            if (surfaceView instanceof SurfaceView) {
                ((SurfaceView) surfaceView)
                        .getHolder()
                        .setFixedSize(videoFormat.width, videoFormat.height);
            }

            Rational aspectRatio;
            if (videoFormat.rotationDegrees == 270) {
                aspectRatio = new Rational(
                        videoFormat.height,
                        videoFormat.width
                );
            } else {
                aspectRatio = new Rational(
                        videoFormat.width,
                        videoFormat.height
                );
            }

            // Clamp to the aspect ratio range that PiP accepts
            if (aspectRatio.floatValue() > maxPipAspectRatio.floatValue()) {
                // For example, a 32:9 video (≈3.56) is clamped to 2.39:1, and a 9:32 one to
                // 1:2.39.
                aspectRatio = maxPipAspectRatio;
            } else if (aspectRatio.floatValue() < minPipAspectRatio.floatValue()) {
                aspectRatio = minPipAspectRatio;
            }

            AndroidApiHelper.setPipAspectRatio(
                    (PictureInPictureParams.Builder) pipParamsBuilder,
                    aspectRatio
            );

        } else if (player == null && playerHolder != null) {
            // With no ExoPlayer but with a holder, the window uses 16:9. Without either, the
            // builder keeps its earlier ratio.
            AndroidApiHelper.setPipAspectRatio(
                    (PictureInPictureParams.Builder) pipParamsBuilder,
                    new Rational(16, 9)
            );
        }

        try {
            // Any failure to enter PiP is silently ignored.
            enterPictureInPictureMode(
                    ((PictureInPictureParams.Builder) pipParamsBuilder).build()
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Joins the label and the readable language with " - ". For example, "Commentary" and "en"
     * give "Commentary - English" in an English locale. A language that Locale cannot name comes
     * back unchanged and is shown in upper case. "und" is skipped. When both parts are empty, the
     * 1-based track number is used.
     */
    public final String describeTrack(Format format, int trackIndex) {
        StringBuilder sb = new StringBuilder();

        if (format.label != null && !format.label.isEmpty()) {
            sb.append(format.label);
        }

        if (format.language != null && !format.language.equals("und")) {
            String readableLanguage = new Locale(format.language).getDisplayLanguage();

            if (!readableLanguage.equals(format.language)) {
                if (sb.length() > 0) sb.append(" - ");
                sb.append(readableLanguage);
            } else {
                if (sb.length() > 0) sb.append(" - ");
                sb.append(format.language.toUpperCase());
            }
        }

        if (sb.length() == 0) {
            sb.append(getString(R.string.player_track_number, trackIndex + 1));
        }
        return sb.toString();
    }

    /**
     * Maps contentType to the type used for saved audio sync. latestMovie, downloaded, null and
     * unknown types all count as "movie"; only "series" and "live" keep their own names.
     */
    public final String getStatsContentType() {
        String type = contentType;
        if (type == null) {
            type = "";
        }
        if (type.equals("latestMovie")) {
            return "movie";
        }
        if (type.equals("series")) {
            return "series";
        }
        if (type.equals("live")) {
            return "live";
        }
        return "movie";
    }
}
