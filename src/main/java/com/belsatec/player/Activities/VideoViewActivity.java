/*
 * Plays one stream URL from the launching intent in a full-screen ExoPlayer view, with a dialog
 * for lost connectivity. onCreate sets up the window, the connection dialog and the player
 * controls, then reads the "url", "urlAlt" and "title" extras. It classifies the URL with
 * detectStreamType and calls initPlayer, which builds the player and media source from that
 * classification. The player field is shared state: initPlayer assigns it, stopPlayback stops it
 * but keeps it, and releasePlayer frees it and sets it to null. A connectivity broadcast receiver
 * built with this activity is registered in onCreate and unregistered in onDestroy.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;
import com.belsatec.player.CustomPlayerUI.dtpv.DoubleTapPlayerView;
import com.belsatec.player.R;

import java.util.ArrayList;

import unnamed.NetworkEventReceiver;
import unnamed.ListIterators;
import unnamed.ViewClickListener;
import unnamed.AppConfig;
import unnamed.SharedPrefsProvider;
import unnamed.Preconditions;
import unnamed.AspectHelper;
import unnamed.ControllerVisibilityListener;
import unnamed.DismissClickListener;
import unnamed.AppUtils2;
import unnamed.PlaybackListener;
import unnamed.DelayedRunnable;
import unnamed.ReceiverRegistrar;
import unnamed.AnimationBase;

public class VideoViewActivity extends FragmentActivity {
    public static final int defaultValue = 0;
    /**
     * Set from the "url" intent extra in onCreate; it must be assigned before detectStreamType and
     * initPlayer run.
     */
    public String streamUrl;
    public String alternateUrl = null;
    public boolean pendingFlag = false;
    public Dialog pendingDialog;
    public CustomStyledPlayerView playerView;
    public SimpleExoPlayer player;
    public ImageView backImageView;
    public TextView titleView;
    public ImageView iconView = null;
    public ProgressBar progressBar = null;
    public Dialog noWifiDialog = null;
    public TextView messageView = null;
    public String connectionMessage = "Please check your internet connection...";
    public boolean connectionCheckEnabled = true;
    public String[] defaultLanguages = new String[0];
    public String connectingMessage = "Connecting...";
    public final NetworkEventReceiver connectivityReceiver = new NetworkEventReceiver(7, this);
    /**
     * Holds "embed", "mp4", "dash", "ts" or "m3u8" once detectStreamType has run; it stays ""
     * until then.
     */
    public String streamType = "";
    public boolean playbackStarted = false;
    /**
     * Elapsed-realtime timestamp taken at the start of each initPlayer call, so it is not affected
     * by wall-clock changes.
     */
    public long startTimeMs = 0L;
    public AspectHelper aspectHelper;
    public ImageButton aspectRatioButton, playPauseButton, nextButton, prevButton;
    public TextView durationView, liveView, liveTextView;
    public LinearLayout realProgressLayout, customProgressLayout, epg1DateLayout, epg2DateLayout;
    public View frontView;

    /**
     * Builds a new player for streamUrl according to streamType, attaches it to playerView and
     * starts playback from position zero; streamUrl and streamType must be set first.
     */
    public final void initPlayer() {
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.playbackStarted = false;
        Preconditions.check(this, 4);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        // On API 24 and later every device locale becomes a preferred audio language, in order, as
        // ISO 639-2 codes; for example en-US and de-DE give ["eng", "deu"]. Older versions use
        // only the primary locale. System resources are read, so the device languages apply and
        // not any locale the app overrides.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < localeList.size(); i++) {
                arrayList.add(localeList.get(i).getISO3Language());
            }
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguages(arrayList.toArray(new String[0])));
        } else {
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(Resources.getSystem().getConfiguration().locale.getISO3Language()));
        }
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(1);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setTsExtractorTimestampSearchBytes(282000);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Falls back to an empty user agent when none has been stored in preferences.
        String userAgent = SharedPrefsProvider.getInstance(this).prefs.getString("userAgent", "");
        // The bandwidth meter is passed as the transfer listener, so it observes the bytes each
        // data source loads.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        // Arguments are min buffer 50 s, max buffer 50 s, 1 s buffered before playback starts and
        // 2 s after a rebuffer; min equal to max keeps the buffer target fixed.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(50000, 50000, 1000, 2000).build();

        BaseMediaSource mediaSource = null;
        Uri uri = Uri.parse(this.streamUrl);
        // Only "mp4", "dash" and "m3u8" have their own branches; "ts", "embed" and any other value
        // fall to the final branch and are loaded as progressive media.
        if (this.streamType.equals("mp4")) {
            this.player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setMediaSourceFactory(new DefaultMediaSourceFactory(this, extractorsFactory)).build();
            mediaSource = ListIterators.buildProgressiveSource(dataSourceFactory, extractorsFactory, uri);
        } else if (this.streamType.equals("dash")) {
            this.player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
            mediaSource = ListIterators.buildDashSource(dataSourceFactory, uri);
        } else if (this.streamType.equals("m3u8")) {
            this.player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
            mediaSource = ListIterators.buildHlsSource(dataSourceFactory, uri);
        } else {
            this.player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setMediaSourceFactory(new DefaultMediaSourceFactory(this, extractorsFactory)).build();
            mediaSource = ListIterators.buildProgressiveSource(dataSourceFactory, extractorsFactory, uri);
        }
        // The listener is added before prepare so that no state change from preparing the source
        // is missed.
        this.player.addListener(new PlaybackListener(this));
        this.playerView.setPlayer(this.player);
        // resetPosition is true and resetState is false, so playback starts at the default
        // position with the new source.
        this.player.prepare(mediaSource, true, false);
        this.player.setPlayWhenReady(true);
        this.player.seekTo(0L);
        this.player.play();
    }

    /**
     * Stop and release sit in separate try blocks so release still runs when stop throws. Setting
     * player to null makes a second call do nothing and makes stopPlayback skip the player.
     */
    public final void releasePlayer() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            try {
                simpleExoPlayer.stop();
            } catch (Exception unused) {
            }
            try {
                this.player.release();
            } catch (Exception unused2) {
            }
            this.player = null;
        }
    }

    // Picks the media source type from the URL's file extension.
    public final void detectStreamType() {
        // A null URL is classified as "embed", the same as an unrecognised extension.
        if (this.streamUrl == null) {
            this.streamType = "embed";
            return;
        }
        // Matching is case-sensitive and accepts only all-lowercase or all-uppercase extensions,
        // so "clip.Mp4" becomes "embed". The test looks at the end of the whole string, so a query
        // string after the extension also gives "embed".
        if (!this.streamUrl.endsWith(".mp4") && !this.streamUrl.endsWith(".MP4")) {
            // ".dash" and ".mpd" both map to "dash".
            if (!this.streamUrl.endsWith(".dash") && !this.streamUrl.endsWith(".mpd") && !this.streamUrl.endsWith(".MPD")) {
                if (!this.streamUrl.endsWith(".ts") && !this.streamUrl.endsWith(".TS")) {
                    if (!this.streamUrl.endsWith(".m3u8") && !this.streamUrl.endsWith(".M3U8")) {
                        this.streamType = "embed";
                        return;
                    } else {
                        this.streamType = "m3u8";
                        return;
                    }
                }
                this.streamType = "ts";
                return;
            }
            this.streamType = "dash";
            return;
        }
        this.streamType = "mp4";
    }

    /**
     * When connected is false the dialog is shown and playback stopped, but only if the dialog is not
     * already showing, so repeated calls do not stop playback again. When connected is true and the
     * dialog is showing, the delayed runnable is posted after one second.
     */
    public final void updateDialogMessage(String message, boolean connected) {
        if (this.noWifiDialog != null) {
            if (!(this.messageView == null || this.iconView == null || this.progressBar == null)) {
                this.messageView.setText(message);
                // Messages that match neither stored string change the text but leave the icon and
                // progress bar visibility as they were.
                if (message.equals(this.connectingMessage)) {
                    this.iconView.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                } else if (message.equals(this.connectionMessage)) {
                    this.progressBar.setVisibility(View.GONE);
                    this.iconView.setVisibility(View.VISIBLE);
                }
            }
            // The dialog is also set not cancelable in onCreate, so it cannot be dismissed by
            // touch or the back key; it stays up until code hides it.
            this.noWifiDialog.setCanceledOnTouchOutside(false);
            if (!connected) {
                if (!this.noWifiDialog.isShowing()) {
                    stopPlayback();
                    this.noWifiDialog.show();
                }
            } else if (this.noWifiDialog.isShowing()) {
                // The one-second delay is applied only when the dialog is already showing; a
                // connected call with the dialog hidden does nothing beyond the text update.
                new Handler().postDelayed(new DelayedRunnable(22, this), 1000L);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(1024);
        getWindow().getDecorView().setSystemUiVisibility(4871);
        setContentView(R.layout.activity_video_view);
        // Both messages are replaced with localized strings before the dialog is built;
        // updateDialogMessage compares against these exact values.
        this.connectionMessage = getString(R.string.check_connection);
        this.connectionCheckEnabled = AppConfig.provider.get(this).isVpnDetectionEnabled();
        // This array comes from the config call named here and is stored under defaultLanguages.
        this.defaultLanguages = AppConfig.provider.get(this).getBlockedPackages();
        this.connectingMessage = getString(R.string.connecting);
        this.noWifiDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        this.noWifiDialog.setContentView(R.layout.no_wifi_dialog);
        // The dialog is sized to 95% of the screen in each dimension; for example 1920x1080 pixels
        // gives 1824x1026 after truncation to int.
        int width = (int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.95d);
        int height = (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.95d);
        this.noWifiDialog.getWindow().setBackgroundDrawableResource(17170445);
        this.noWifiDialog.getWindow().setLayout(width, height);
        this.noWifiDialog.setCancelable(false);
        this.messageView = (TextView) this.noWifiDialog.findViewById(R.id.txtMessage);
        this.iconView = (ImageView) this.noWifiDialog.findViewById(R.id.icon);
        this.progressBar = (ProgressBar) this.noWifiDialog.findViewById(R.id.progressBar);
        // API 33 and later register through ReceiverRegistrar, and older versions call
        // registerReceiver directly. Both use the same receiver, which onDestroy unregisters.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverRegistrar.register(this, this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else {
            registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        frontView = findViewById(R.id.frontView);
        playerView = findViewById(R.id.exoPlayer);
        playPauseButton = findViewById(R.id.exo_play_pause);

        // When AppUtils2.loading is set, the play/pause button takes focus, so it can be driven
        // without touch.
        if (AppUtils2.loading) {
            playPauseButton.setFocusableInTouchMode(true);
            playPauseButton.requestFocus();
        }

        playerView.setShowNextButton(true);
        playerView.setShowPreviousButton(true);
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowSubtitleButton(false);

        // Controls stay up when the view is touched, show on their own and hide after 1.5 s.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setControllerShowTimeoutMs(1500);

        playerView.setControllerVisibilityListener(new ControllerVisibilityListener(this));

        frontView.setOnClickListener(new DismissClickListener(this, 1));

        durationView = playerView.findViewById(R.id.exo_duration);

        liveView = playerView.findViewById(R.id.exo_live);
        realProgressLayout = playerView.findViewById(R.id.layout_real_progress);
        customProgressLayout = playerView.findViewById(R.id.layout_custom_progress);
        epg1DateLayout = playerView.findViewById(R.id.ll_EPG1_date_player);
        epg2DateLayout = playerView.findViewById(R.id.ll_EPG2_date_player);
        backImageView = playerView.findViewById(R.id.image_view_exo_player_back);
        titleView = playerView.findViewById(R.id.title);
        liveTextView = playerView.findViewById(R.id.text_view_exo_player_live);
        // The standard progress bar and duration are shown, and the custom progress, EPG date rows
        // and live labels are hidden.
        realProgressLayout.setVisibility(View.VISIBLE);
        customProgressLayout.setVisibility(View.GONE);

        epg1DateLayout.setVisibility(View.INVISIBLE);
        epg2DateLayout.setVisibility(View.INVISIBLE);
        liveTextView.setVisibility(View.GONE);
        durationView.setVisibility(View.VISIBLE);
        liveView.setVisibility(View.GONE);

        // The cast assumes the exoPlayer layout view is a DoubleTapPlayerView; double tap is then
        // turned off.
        DoubleTapPlayerView dtpv = (DoubleTapPlayerView) playerView;
        dtpv.setDoubleTapEnabled(false);
        aspectHelper = new AspectHelper(this);
        aspectRatioButton = playerView.findViewById(R.id.aspect_ratio);
        // The initial resize mode comes from AspectHelper, and the aspect ratio button listener is
        // wired on the next lines.
        playerView.setResizeMode(aspectHelper.resizeMode);

        aspectRatioButton.setOnClickListener(new ViewClickListener(22, this));
        nextButton = playerView.findViewById(R.id.next_btn);
        prevButton = playerView.findViewById(R.id.exo_prev_btn);
        // Next and previous are made visible by the view settings above, but both are passed false
        // here.
        AnimationBase.setButtonState(this, nextButton, false);
        AnimationBase.setButtonState(this, prevButton, false);

        ImageButton pipButton = playerView.findViewById(R.id.btn_pip);
        ImageButton qualityButton = playerView.findViewById(R.id.exo_quality);
        qualityButton.setVisibility(View.GONE);
        pipButton.setVisibility(View.GONE);
        backImageView.setOnClickListener(new DismissClickListener(this, 2));
        // The URL and its type must be set before initPlayer at the end of onCreate, which reads
        // both.
        this.streamUrl = getIntent().getStringExtra("url");
        this.alternateUrl = getIntent().getStringExtra("urlAlt");
        detectStreamType();
        String title = getString(R.string.single_stream);
        // The localized single-stream label is used unless the intent carries a "title" extra.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        titleView.setText(title);
        initPlayer();
    }

    @Override
    public final void onDestroy() {
        // The player is released before the receiver is unregistered and before the superclass
        // teardown.
        try {
            releasePlayer();
        } catch (Exception e) {
        }
        // This matches the registration in onCreate.
        unregisterReceiver(this.connectivityReceiver);
        super.onDestroy();
    }

    /**
     * Stops only while the player is actually playing, so a paused or buffering player is left as
     * it is. The player is not released, so initPlayer or releasePlayer can still act on it.
     */
    public final void stopPlayback() {
        try {
            SimpleExoPlayer simpleExoPlayer = this.player;
            if (simpleExoPlayer != null && simpleExoPlayer.isPlaying()) {
                this.player.stop();
            }
        } catch (Exception unused) {
        }
    }
}
