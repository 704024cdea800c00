/*
 * Lists live channels by category and plays the chosen one in an embedded ExoPlayer preview, with
 * a now/next programme guide beside it. Picking a category runs loadLiveCategory and then
 * loadStreams, which fills channels from the cached panel data, the local database or a panel
 * request, sorts it and hands it to streamAdapter. Picking a channel runs playStream, which builds
 * the stream URL, releases the old player, builds a new one in initPlayer and fills the guide
 * through showChannelEpg. The static player fields are set together in initPlayer and cleared
 * together in releasePlayer. Loading, error, track and picture-in-picture helpers act on whichever
 * player and stream playStream last set.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AndroidApiHelper;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.AppUtils4;
import unnamed.CategoryAdapter2;
import unnamed.ChannelAdapter;
import unnamed.ChannelErrorListener;
import unnamed.ChannelLiveClickListener;
import unnamed.ChannelLivePlayerListener;
import unnamed.ChannelSearchTextWatcher;
import unnamed.ChannelState;
import unnamed.ClickHandler2;
import unnamed.DatabaseHelper2;
import unnamed.DatabaseHolder;
import unnamed.DialogHost;
import unnamed.EpgSourceManager;
import unnamed.FeedbackReasonListener;
import unnamed.FocusChangeListener;
import unnamed.FocusRouter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutHelper;
import unnamed.LiveChannelsResponseListener;
import unnamed.PrefsHolder;
import unnamed.RowDividerDecoration;
import unnamed.SearchWatcher;
import unnamed.SettleRunnable;
import unnamed.SharedPrefsProvider;
import unnamed.SortComparator;
import unnamed.SortComparator2;
import unnamed.TaskRunnable;
import unnamed.Utf8StringRequest;

/**
 * The live TV screen: the category list (all, favourites, recently watched and the panel's), the
 * channels of the chosen category with their now/next programme, channel search, sort, a preview
 * player that hands the channel on to the full-screen PlayerActivity, and the screen's menu.
 */
public class ChannelLiveActivity extends BaseActivity implements FeedbackReasonListener, DirectoryChooserFragment.OnFragmentInteractionListener {
    public static final String TAG = "ChannelLiveActivity";
    /**
     * player, livePlayer and sharedPlayer hold the same instance or are all null, because
     * initPlayer assigns all three and releasePlayer clears all three. Being static, they can be
     * reached from other classes without a reference to this activity.
     */
    public static SimpleExoPlayer player;
    public static SimpleExoPlayer livePlayer;
    public static SimpleExoPlayer sharedPlayer;
    public static LoudnessEnhancer loudnessEnhancer;
    public static int boostLevel;
    public static int controllerTimeoutMs = 5000;
    public static boolean isControllerHidden;
    public static boolean isLiveContent = true;
    public static boolean isMediaItemSet;
    public static boolean isUserPlaying;
    // Language and group index of the audio track last chosen, applied again to the next channel.
    public static String lastPlayedUrl;
    /**
     * -1 means no error has been recorded; onDestroy puts it back to -1, because as a static it
     * would otherwise carry into the next instance of this screen.
     */
    public static int lastErrorCode = -1;
    public static float playbackSpeed = 1.0f;
    public static String selectedCategoryName;
    public static boolean selectionHidden;
    /**
     * Static so the static decoderPriority can read it; onCreate loads it from the saved video
     * decoder mode, and only "software" and "hardware" (any case) change the decoder order.
     */
    public static String decoderMode = "auto";
    /**
     * SimpleDateFormat keeps parse state and is not thread-safe; in this class both shared formats
     * are used only inside epgTime, which is static synchronized, so parses from a worker and from
     * the main thread do not interleave.
     */
    public static final SimpleDateFormat XMLTV_TIME = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    /**
     * Fallback pattern with no zone offset, so such times are read in the device's default time
     * zone.
     */
    public static final SimpleDateFormat XMLTV_LOCAL_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    public View mainLayout, headerView, sideContainer, listContainer, infoContainer, bottomContainer;
    public View playerContainer, paddedView, fullscreenOverlay, toggledViewStart, toggledViewEnd;
    public View focusFirst, focusSecond, focusThird, focusFourth;
    public View loadingInfoOverlay, errorLayout, firstLayout, loadingErrorText;
    public ImageView logo, rootBgImage;
    public RecyclerView categoryList, channelRecycler;
    public ProgressBar progressBar;
    public TextView noStreamText, epgStatusView, errorText, resolutionText, loadingContentText;
    public TextView channelNameText, epgNowTitle, epgNowTime, epgNowDesc, epgNextText;
    public ImageButton prevButton, nextButton, infoButton;
    public EditText searchCats, searchStreams, browseField;
    public StyledPlayerView playerView;

    /**
     * Raw lists: categories holds LiveCategoryGetterSetter and channels holds
     * LiveStreamGetterSetter. channels is replaced with a new list on each load rather than
     * cleared, so every change must be handed to streamAdapter through updateList.
     */
    public ArrayList categories = new ArrayList<>();
    public ArrayList channels = new ArrayList<>();
    public ArrayList recentStreams = new ArrayList<>();
    public CategoryAdapter2 categoryAdapter;
    public ChannelAdapter streamAdapter;
    public String username, password, serverUrl, streamUrl, cacheKey;
    public String liveStreamPath = "live";
    public String activationKey = "";
    public SharedPreferences.Editor prefsEditor;
    /**
     * Incremented before each panel request in loadLiveStreams; the new value goes to
     * ChannelErrorListener as that request's id.
     */
    public int counter;
    public int streamOffset;
    /**
     * -1 means no channel has been played yet; otherwise an index into channels, read by the zap
     * buttons, updateZapButtons and handleSecondaryAction.
     */
    public int selectedChannelIndex = -1;
    /**
     * Negative ids are the three built-in rows: -1 all channels, -2 favourites, -3 recently
     * watched.
     */
    public int selectedCategoryId = -1;
    public String selectedChannel, selectedEpgSource;
    public LiveStreamGetterSetter currentStream;

    public Dialog sortDialog, logoutDialog, feedbackDialog, reasonDialog;
    public DirectoryChooserFragment directoryChooser;
    public String reasonValue = "";
    public String liveSort = "Normal";
    public boolean buttonsVisible;
    /**
     * Padding of paddedView in left, top, right, bottom order, captured in onCreate together with
     * the player container's background.
     */
    public int[] savedPadding;
    public Drawable savedBackground;
    public String recordingName, defaultQuality;
    public int recordingStreamId;

    public DefaultTrackSelector trackSelector;
    public ChannelLivePlayerListener playerListener;
    public ChannelState playbackSettings;
    public Uri mediaUri;
    /**
     * isDetailedLoading picks the full loading overlay over the plain progress bar; useFallbackUa
     * makes initPlayer send a fixed browser user agent instead of the saved one.
     */
    public boolean isDetailedLoading, isLoadingShown, isEpgLoading, useFallbackUa;
    public boolean hasPendingSeek, hasMediaItem, isFirstPlayback = true, startsFromBeginning;
    /**
     * Reset to 0 when a channel starts in playStream and when the user retries in
     * handlePrimaryAction.
     */
    public int retryCount;
    public int prepareAttempts;
    /**
     * Bound to the main looper; onDestroy removes everything posted to it.
     */
    public final Handler errorHandler = new Handler(Looper.getMainLooper());
    public Handler stallHandler, sleepHandler;
    public Runnable stallRunnable, sleepRunnable;
    public Toast debugStatsText;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public BroadcastReceiver mediaControlReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_channel_live);
        AppUtils4.setupLayoutListener(this);
        AppConfig config = AppConfig.provider.get(this);
        SharedPreferences prefs = PrefsHolder.getInstance(this).prefs;
        // Missing credentials become empty strings, which are then placed unchanged into stream
        // and API URLs.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        serverUrl = config.getBaseUrl();
        cacheKey = username;
        decoderMode = SharedPrefsProvider.getInstance(this).getVideoDecoderMode();
        // The style defaults to "detailed", and only that word (any case) turns on the loading
        // overlay; any other saved value uses the progress bar.
        isDetailedLoading = "detailed".equalsIgnoreCase(SharedPrefsProvider.getInstance(this).prefs.getString("loadingStyle", "detailed"));

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        rootBgImage = findViewById(R.id.rootBgImage);
        logo = findViewById(R.id.logo);
        // Background and logo load only when their configured URLs are non-empty; the logo shows
        // R.drawable.logo while loading and when loading fails.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);
        }
        if (!config.getLogoUrl().isEmpty()) {
            ImageRequest logoRequest = ImageLoader.instance.with(this).load(config.getLogoUrl());
            logoRequest.placeholderRes = R.drawable.logo;
            logoRequest.errorRes = R.drawable.logo;
            logoRequest.into(logo);
        }
        headerView = findViewById(R.id.header);
        sideContainer = findViewById(R.id.side_container);
        listContainer = findViewById(R.id.list_container);
        infoContainer = findViewById(R.id.info_container);
        bottomContainer = findViewById(R.id.bottom_container);
        playerContainer = findViewById(R.id.player_container);
        paddedView = findViewById(R.id.padded_view);
        fullscreenOverlay = findViewById(R.id.fullscreen_overlay);
        toggledViewStart = findViewById(R.id.searchLayout0);
        toggledViewEnd = findViewById(R.id.searchLayout1);
        searchCats = findViewById(R.id.search_view_cats);
        searchStreams = findViewById(R.id.search_view_streams);
        searchCats.setOnFocusChangeListener(new FocusChangeListener(0));
        searchStreams.setOnFocusChangeListener(new FocusChangeListener(0));
        categoryList = findViewById(R.id.cats_rcv);
        channelRecycler = findViewById(R.id.channel_rcv);
        // The two search fields and the two lists, in this order, are wired into D-pad focus
        // navigation.
        focusFirst = searchCats;
        focusSecond = searchStreams;
        focusThird = categoryList;
        focusFourth = channelRecycler;
        AppUtils4.setupFocusNavigation(focusFirst, focusSecond, focusThird, focusFourth, false);
        progressBar = findViewById(R.id.pb_loader);
        noStreamText = findViewById(R.id.tv_noStream);
        epgStatusView = findViewById(R.id.tv_epg_status);
        channelNameText = findViewById(R.id.tv_channel_name);
        epgNowTitle = findViewById(R.id.tv_epg_now_title);
        epgNowTime = findViewById(R.id.tv_epg_now_time);
        epgNowDesc = findViewById(R.id.tv_epg_now_desc);
        epgNextText = findViewById(R.id.tv_epg_next);
        playerView = findViewById(R.id.player_view);
        loadingInfoOverlay = findViewById(R.id.loading_info_overlay);
        loadingContentText = findViewById(R.id.tv_loading_content_id);
        loadingErrorText = findViewById(R.id.tv_loading_error);
        errorLayout = findViewById(R.id.error_layout);
        errorText = findViewById(R.id.tv_player_error);
        firstLayout = findViewById(R.id.first_layout);
        resolutionText = findViewById(R.id.resolution_tag);
        prevButton = findViewById(R.id.btn_prev_channel);
        nextButton = findViewById(R.id.btn_next_channel);
        infoButton = findViewById(R.id.btn_info);
        // Captured before any full-screen layout change touches the view, so the original padding
        // is still on record when it has to be put back.
        savedPadding = new int[]{paddedView.getPaddingLeft(), paddedView.getPaddingTop(), paddedView.getPaddingRight(), paddedView.getPaddingBottom()};
        savedBackground = playerContainer.getBackground();

        // The controller neither appears on its own nor hides on touch; taps on playerView go to
        // ChannelLiveClickListener with code 15 instead.
        playerView.setControllerAutoShow(false);
        playerView.setControllerHideOnTouch(false);
        // With the detailed overlay the view's own buffering spinner is turned off so two loading
        // indicators never show at once.
        playerView.setShowBuffering(isDetailedLoading ? StyledPlayerView.SHOW_BUFFERING_NEVER : StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        playbackSettings = new ChannelState(this);
        playerListener = new ChannelLivePlayerListener(this);
        trackSelector = new DefaultTrackSelector(this);

        // Ids -1, -2 and -3 are the ones loadStreams checks. These rows must stay at positions 0,
        // 1 and 2: onCreate opens position 0, and onPlaybackSettled refreshes item 2 for recently
        // watched.
        categories.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        categories.addAll(AppUtils2.allData.getLiveCategoryGetterSetters(this));
        categoryAdapter = new CategoryAdapter2(this, categories, username);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        RowDividerDecoration.install(categoryList);
        streamAdapter = new ChannelAdapter(this, channels, username);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        channelRecycler.setAdapter(streamAdapter);
        RowDividerDecoration.install(channelRecycler);
        // The same AppUtils2.loading flag enables the Enter handling in dispatchKeyEvent and the
        // focus restore in onResume; when it is false, both lists are made non-focusable.
        if (!AppUtils2.loading) {
            categoryList.setFocusable(false);
            channelRecycler.setFocusable(false);
        }

        // Each menu item and player button gets ChannelLiveClickListener with an action code; the
        // play/pause and retry buttons share code 16.
        findViewById(R.id.itemSearch).setOnClickListener(new ChannelLiveClickListener(this, 22));
        findViewById(R.id.itemHome).setOnClickListener(new ChannelLiveClickListener(this, 0));
        findViewById(R.id.itemRefreshAll).setOnClickListener(new ChannelLiveClickListener(this, 1));
        findViewById(R.id.itemRefreshTvGuide).setOnClickListener(new ChannelLiveClickListener(this, 2));
        findViewById(R.id.itemSort).setOnClickListener(new ChannelLiveClickListener(this, 3));
        findViewById(R.id.itemSettings).setOnClickListener(new ChannelLiveClickListener(this, 4));
        findViewById(R.id.itemLogout).setOnClickListener(new ChannelLiveClickListener(this, 5));
        logo.setOnClickListener(new ChannelLiveClickListener(this, 8));
        findViewById(R.id.btn_fullscreen).setOnClickListener(new ChannelLiveClickListener(this, 14));
        playerView.setOnClickListener(new ChannelLiveClickListener(this, 15));
        findViewById(R.id.btn_play_pause).setOnClickListener(new ChannelLiveClickListener(this, 16));
        findViewById(R.id.btn_full_player).setOnClickListener(new ChannelLiveClickListener(this, 17));
        findViewById(R.id.btn_tracks).setOnClickListener(new ChannelLiveClickListener(this, 18));
        findViewById(R.id.btn_retry).setOnClickListener(new ChannelLiveClickListener(this, 16));
        // Both zap buttons get ClickHandler2 with code 2 and pass the button itself;
        // onControlButtonClick works out the direction by comparing it with nextButton.
        prevButton.setOnClickListener(new ClickHandler2(2, this, prevButton));
        nextButton.setOnClickListener(new ClickHandler2(2, this, nextButton));
        // The category search filters through categoryAdapter. The channel search has two
        // watchers, which run on every text change in the order they were added.
        searchCats.addTextChangedListener(new SearchWatcher(0, categoryAdapter));
        searchStreams.addTextChangedListener(new ChannelSearchTextWatcher(this));
        searchStreams.addTextChangedListener(new SearchWatcher(1, this));
        // Runs while selectedChannelIndex is still -1, so both zap buttons start disabled.
        updateZapButtons();

        // Opens on ALL, the first row.
        loadLiveCategory(0, -1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the category rows on every return to the screen.
        categoryAdapter.notifyDataSetChanged();
        View last = ChannelAdapter.lastSelectedView;
        // Focus goes back to the last selected channel row only while that row is still attached
        // to the window; a recycled, detached view could not usefully take focus.
        if (AppUtils2.loading && last != null && last.isAttachedToWindow()) {
            last.requestFocus();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The preview is only paused here, not released; it is released in onDestroy or when
        // another channel starts.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Pending runnables are removed before the player is released, so a late stall check or
        // sleep timer cannot reach a released player or destroyed views.
        errorHandler.removeCallbacksAndMessages(null);
        if (stallHandler != null) {
            stallHandler.removeCallbacksAndMessages(null);
        }
        if (sleepHandler != null) {
            sleepHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
        playbackSpeed = 1.0f;
        lastPlayedUrl = null;
        lastErrorCode = -1;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves the in-screen full screen, then closes the screen.
        if (listContainer.getVisibility() == View.GONE) {
            new ChannelLiveClickListener(this, 13).onClick(playerView);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // On a TV device OK, Enter and D-pad centre click the focused view; text fields keep them.
        if (AppUtils2.loading && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                View focus = getCurrentFocus();
                if (focus != null && !(focus instanceof EditText)) {
                    focus.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onUserLeaveHint() {
        // Home or recents while a channel plays in full screen moves it to picture-in-picture.
        if (player != null && player.isPlaying() && isPipSupported() && listContainer.getVisibility() == View.GONE) {
            Format format = player.getVideoFormat();
            // The ratio comes from the playing video's size, or 16:9 when the size is unknown. For
            // example, 1920x1080 gives about 1.78 and is kept, while 3840x1080 gives about 3.56
            // and is clamped to 239/100.
            Rational ratio = format != null && format.width > 0 && format.height > 0 ? new Rational(format.width, format.height) : new Rational(16, 9);
            // PiP accepts ratios between 1:2.39 and 2.39:1.
            float value = ratio.floatValue();
            if (value > 2.39f) {
                ratio = new Rational(239, 100);
            } else if (value < 1 / 2.39f) {
                ratio = new Rational(100, 239);
            }
            AndroidApiHelper.setPipAspectRatio(pipBuilder(), ratio);
            // If entering picture-in-picture throws, the failure is ignored and the call falls
            // through to the normal onUserLeaveHint.
            try {
                AndroidApiHelper.enterPictureInPicture(this, pipBuilder().build());
                return;
            } catch (Exception ignored) {
            }
        }
        super.onUserLeaveHint();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        if (isInPip) {
            playerView.hideController();
            // The PiP play and pause actions arrive as media_control broadcasts.
            mediaControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (player == null) {
                        return;
                    }
                    // A control_type of 1 plays and any other value pauses; updatePipActions puts
                    // its controlType argument into the same extra.
                    if (intent.getIntExtra("control_type", 0) == 1) {
                        player.play();
                    } else {
                        player.pause();
                    }
                }
            };
            AndroidApiHelper.registerChannelReceiver(this, mediaControlReceiver, new IntentFilter("media_control"));
        } else if (mediaControlReceiver != null) {
            unregisterReceiver(mediaControlReceiver);
            mediaControlReceiver = null;
        }
    }

    @Override
    public final void onFeedbackReasonSelected(FeedbackReason reason) {
        // reasonDialog and feedbackDialog must already exist when a reason is picked; the
        // free-text field is cleared on every pick.
        reasonValue = reason.getValue();
        ((TextView) reasonDialog.findViewById(R.id.txtReason)).setText(reason.getTitle());
        // The free text is asked for only with the "other" reason.
        int visibility = reason.getValue().equals("other") ? View.VISIBLE : View.GONE;
        reasonDialog.findViewById(R.id.txtQuery).setVisibility(visibility);
        reasonDialog.findViewById(R.id.edtQuery).setVisibility(visibility);
        ((EditText) reasonDialog.findViewById(R.id.edtQuery)).setText("");
        feedbackDialog.dismiss();
    }

    @Override
    public final void onSelectDirectory(String path) {
        // browseField and directoryChooser must be set before the chooser reports; the path is
        // also saved through setPath.
        browseField.setText(path);
        SharedPrefsProvider.getInstance(this).setPath(path);
        directoryChooser.dismiss();
    }

    @Override
    public final void onCancelChooser() {
        directoryChooser.dismiss();
    }

    // Category list

    /**
     * Selects a category row, remembers its name and shows its channels.
     */
    public final void loadLiveCategory(int position, int categoryId) {
        // The adapter's highlight moves even when the position is out of range; only the
        // remembered name keeps its old value then.
        categoryAdapter.selectedPosition = position;
        if (position >= 0 && position < categories.size()) {
            selectedCategoryName = ((LiveCategoryGetterSetter) categories.get(position)).getCategory_name();
        }
        selectedCategoryId = categoryId;
        // resetStreams empties the list before loading, so a slow panel request shows an empty
        // list instead of the previous category's channels.
        streamOffset = 0;
        resetStreams();
        loadStreams(categoryId);
    }

    /**
     * A panel category is opened: an earlier channel search no longer applies.
     */
    public final void onCategoryOpened() {
        if (searchStreams.getText().length() > 0) {
            searchStreams.setText("");
        }
    }

    /**
     * -1 is every channel, -2 the favourites and -3 the recently watched of this account; a panel
     * category lists its cached channels, or asks the panel for them when a large provider keeps
     * none cached.
     */
    public final void loadStreams(int categoryId) {
        boolean recent = categoryId == -3;
        if (categoryId == -2) {
            channels = new DatabaseHelper2(this).getLiveFavorites(username);
        } else if (recent) {
            recentStreams = new DatabaseHelper2(this).getRecentLiveStreams(username);
            channels = recentStreams;
        } else if (categoryId == -1) {
            // A copy of the cached list, so sorting does not reorder the shared data in
            // AppUtils2.allData.
            channels = new ArrayList<>(AppUtils2.allData.getLiveStreamGetterSetters());
        } else {
            channels = new ArrayList<>();
            for (LiveStreamGetterSetter stream : AppUtils2.allData.getLiveStreamGetterSetters()) {
                if (stream.getCategory_id() == categoryId) {
                    channels.add(stream);
                }
            }
            // Only when a large provider has nothing cached for the category is the panel asked.
            // The method returns before sorting, and the list stays empty with the progress bar
            // visible until the response listener fills it.
            if (channels.isEmpty() && AppConfig.provider.get(this).isLargeProvider()) {
                showChannelListRecycler();
                loadLiveStreams(categoryId);
                return;
            }
        }
        // Recently watched keeps the order the database returns; every other list gets the saved
        // sort.
        if (!recent) {
            sortChannels();
        }
        streamAdapter.updateList(channels, recent, false);
        onStreamsLoaded();
    }

    /**
     * Asks the panel for the channels of one category; LiveChannelsResponseListener fills
     * channels and refreshes the list.
     */
    public final void loadLiveStreams(int categoryId) {
        // The id is taken before the request is queued, so each request carries its own number.
        int requestId = ++counter;
        // Username and password are URL-encoded; the numeric category id goes in as-is.
        String url = serverUrl + "/player_api.php?username=" + AppUtils2.urlEncode(username) + "&password=" + AppUtils2.urlEncode(password) + "&action=get_live_streams&category_id=" + categoryId + AppUtils2.getMacAppParams(this);
        // Method 0 is Volley's GET.
        Utf8StringRequest request = new Utf8StringRequest(0, url, new LiveChannelsResponseListener(this), new ChannelErrorListener(this, requestId));
        // Timeout of 120 seconds, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(request);
    }

    public final void resetStreams() {
        channels = new ArrayList<>();
        streamAdapter.updateList(channels, false, false);
    }

    public final void showChannelListRecycler() {
        noStreamText.setVisibility(View.GONE);
        channelRecycler.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void showSkeletonLoader() {
        channelRecycler.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void onStreamsLoaded() {
        progressBar.setVisibility(View.GONE);
        channelRecycler.setVisibility(View.VISIBLE);
        noStreamText.setVisibility(streamAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Orders channels by the saved liveSort: server order, A-Z or Z-A.
     */
    public final void sortChannels() {
        // Each channel first records its current index, so the server order stays on the items
        // after an A-Z or Z-A sort. "Normal", or any other saved value, leaves the list unsorted.
        for (int i = 0; i < channels.size(); i++) {
            ((LiveStreamGetterSetter) channels.get(i)).setApiOrder(i);
        }
        String sort = SharedPrefsProvider.getInstance(this).prefs.getString("liveSort", "Normal");
        if (sort.equals("A-Z")) {
            Collections.sort(channels, new SortComparator(14));
        } else if (sort.equals("Z-A")) {
            Collections.sort(channels, new SortComparator(15));
        }
    }

    public final void refreshLayout() {
        mainLayout.requestLayout();
        playerView.requestLayout();
    }

    // Playback

    public final void onStreamClicked(LiveStreamGetterSetter stream, int position, int streamId, String name, boolean fullScreen) {
        playStream(stream, position, streamId, name, fullScreen);
    }

    /**
     * Plays a channel in the preview player; a channel that is already previewed, or fullScreen,
     * is handed on to the full-screen PlayerActivity. The URL is built from the saved server,
     * account and stream format: ".m3u8" gives server/live/user/pass/id.m3u8, anything else
     * server/user/pass/id.
     */
    public final void playStream(LiveStreamGetterSetter stream, int position, int streamId, String name, boolean fullScreen) {
        // Only a full-screen request for the channel already in the preview skips rebuilding the
        // player.
        if (fullScreen && currentStream != null && currentStream.getStream_id() == streamId) {
            openFullPlayer(position);
            return;
        }
        currentStream = stream;
        selectedChannelIndex = position;
        channelNameText.setText(name);
        String format = SharedPrefsProvider.getInstance(this).prefs.getString("StreamFormat", "");
        // With the ".m3u8" format, stream 42 gives server/live/user/pass/42.m3u8; with any other
        // format it gives server/user/pass/42. The MAC/app query is appended in both cases.
        if (format.equals(".m3u8")) {
            streamUrl = serverUrl + "/" + liveStreamPath + "/" + username + "/" + password + "/" + streamId + ".m3u8" + AppUtils2.getMacAppQuery(this);
        } else {
            streamUrl = serverUrl + "/" + username + "/" + password + "/" + streamId + AppUtils2.getMacAppQuery(this);
        }
        mediaUri = Uri.parse(streamUrl);
        // The source type is "m3u8" for HLS and "embed" for every other format.
        playbackSettings.setSource(this, mediaUri, format.equals(".m3u8") ? "m3u8" : "embed");
        firstLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Retry count, user agent choice and playback flags are reset before the new player
        // exists, so nothing from the previous channel leaks into it.
        retryCount = 0;
        useFallbackUa = false;
        isEpgLoading = true;
        hasMediaItem = true;
        isFirstPlayback = true;
        isUserPlaying = true;
        // initPlayer does not release anything itself, so the old player must be released first,
        // or two players would stay alive.
        releasePlayer();
        initPlayer();
        showChannelEpg(stream);
        updateZapButtons();
        // A new channel opened full screen still starts in the preview first; openFullPlayer then
        // pauses it before starting PlayerActivity.
        if (fullScreen) {
            openFullPlayer(position);
        }
    }

    public final void openFullPlayer(int position) {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // A copy of the shown list goes into the static DialogHost.channels. position must index
        // channels, or the get calls below throw.
        DialogHost.channels = new ArrayList(channels);
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("type", "live");
        intent.putExtra("LiveCheck", "Live");
        intent.putExtra("isLive", true);
        intent.putExtra("position", position);
        intent.putExtra("id", ((LiveStreamGetterSetter) channels.get(position)).getStream_id());
        intent.putExtra("name", ((LiveStreamGetterSetter) channels.get(position)).getName());
        startActivity(intent);
    }

    /**
     * Builds the preview player for streamUrl. After an HTTP refusal useFallbackUa swaps the saved
     * user agent for a desktop browser one.
     */
    public final void initPlayer() {
        // Nothing can be built before playStream has set a URL.
        if (streamUrl == null) {
            return;
        }
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setMediaCodecSelector(new MediaCodecSelector() {
            @Override
            public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
                // The platform decoder list is copied into an ArrayList so it can be sorted by
                // SortComparator2.
                ArrayList<MediaCodecInfo> infos = new ArrayList<>(MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling));
                Collections.sort(infos, new SortComparator2(1));
                return infos;
            }
        });
        // The same trackSelector is reused for each rebuilt player, so its parameters, including
        // overrides from applyTrack, carry over to the next channel.
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        player = exoPlayer;
        livePlayer = exoPlayer;
        sharedPlayer = exoPlayer;
        exoPlayer.addListener(playerListener);
        playerView.setPlayer(exoPlayer);
        String userAgent = SharedPrefsProvider.getInstance(this).getUserAgent();
        // A blank saved user agent falls back to ExoPlayer's default built from the app name.
        if (userAgent == null || userAgent.trim().isEmpty()) {
            userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        }
        if (useFallbackUa) {
            userAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "keep-alive");
        headers.put("Accept", "*/*");
        // Connect timeout is 15 s and read timeout 30 s; redirects between http and https are
        // followed.
        HttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setConnectTimeoutMs(15000).setReadTimeoutMs(30000).setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, httpFactory);
        MediaItem item = MediaItem.fromUri(mediaUri);
        // HLS is chosen when the URL contains ".m3u8" anywhere; everything else is played as a
        // progressive stream.
        MediaSource source = streamUrl.contains(".m3u8")
                ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item)
                : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        exoPlayer.setMediaSource(source);
        isMediaItemSet = true;
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        // The loading state is shown as soon as preparation starts.
        setLoadingVisible(true);
    }

    public final void releasePlayer() {
        if (player != null) {
            // The listener is removed before release, so the released instance sends no more
            // callbacks to this screen.
            player.removeListener(playerListener);
            player.release();
        }
        player = null;
        livePlayer = null;
        sharedPlayer = null;
        isMediaItemSet = false;
    }

    /**
     * The channel has played for a moment: it joins this account's recently watched.
     */
    public final void onPlaybackSettled() {
        isEpgLoading = false;
        LiveStreamGetterSetter stream = currentStream;
        if (stream == null) {
            return;
        }
        // Duplicates are checked by channel name and username; a copy of the stream tagged with
        // this username is stored.
        DatabaseHelper2 db = new DatabaseHelper2(this);
        if (!db.hasRecentLiveStream(stream.getName(), username)) {
            db.addRecentLiveStream(new LiveStreamGetterSetter(stream.getNum(), stream.getName(), stream.getStream_type(), stream.getStream_id(), stream.getStream_icon(), stream.getAdded(), stream.getCategory_id(), stream.getTv_archive(), stream.getCustom_sid(), stream.getEpg_channel_id(), stream.getTv_archive_duration(), username));
            // Item 2 is the RECENTLY WATCHED row created in onCreate.
            categoryAdapter.notifyItemChanged(2);
        }
    }

    /**
     * Play or pause the preview; after a playback error it starts the channel again.
     */
    public final void handlePrimaryAction() {
        if (streamUrl == null) {
            return;
        }
        // After an error, or with no player, the button rebuilds the player from scratch instead
        // of toggling a failed one.
        if (player == null || errorLayout.getVisibility() == View.VISIBLE) {
            retryCount = 0;
            errorLayout.setVisibility(View.GONE);
            releasePlayer();
            initPlayer();
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    public final void handleSecondaryAction() {
        // The index is checked again because channels may have been replaced since the channel was
        // played.
        if (selectedChannelIndex >= 0 && selectedChannelIndex < channels.size()) {
            openFullPlayer(selectedChannelIndex);
        }
    }

    /**
     * The previous and next channel buttons step through the shown list.
     */
    public final void onControlButtonClick(ImageButton button) {
        // For example, with index 0 the previous button gives -1 and nothing happens; with the
        // last index, next goes past the end and likewise does nothing.
        int index = selectedChannelIndex + (button == nextButton ? 1 : -1);
        if (index < 0 || index >= channels.size()) {
            return;
        }
        LiveStreamGetterSetter stream = (LiveStreamGetterSetter) channels.get(index);
        streamAdapter.selectedPosition = index;
        streamAdapter.notifyDataSetChanged();
        channelRecycler.scrollToPosition(index);
        playStream(stream, index, stream.getStream_id(), stream.getName(), false);
    }

    public final void updateZapButtons() {
        // For example, with three channels and index 2, next is disabled because 2 < 2 is false;
        // with index 0, previous is disabled.
        FocusRouter.setButtonEnabled(this, prevButton, selectedChannelIndex > 0);
        FocusRouter.setButtonEnabled(this, nextButton, selectedChannelIndex >= 0 && selectedChannelIndex < channels.size() - 1);
    }

    public final void showLoadingOverlay() {
        // Only the detailed loading style uses the overlay; the plain style is handled by
        // setLoadingVisible.
        if (!isDetailedLoading || loadingInfoOverlay == null) {
            return;
        }
        if (currentStream != null) {
            loadingContentText.setText(getString(R.string.loading_channel_id_prefix) + " " + currentStream.getStream_id());
        }
        loadingErrorText.setVisibility(View.GONE);
        loadingInfoOverlay.setVisibility(View.VISIBLE);
        isLoadingShown = true;
        if (stallHandler == null) {
            stallHandler = new Handler(Looper.getMainLooper());
        }
        if (stallRunnable == null) {
            // Handler and runnable are created once and reused. Removing the callback before
            // posting restarts the ten-second timer on each load instead of stacking several.
            stallRunnable = new SettleRunnable(10, playerListener);
        }
        // A stream that has not started after ten seconds gets the slow-loading note.
        stallHandler.removeCallbacks(stallRunnable);
        stallHandler.postDelayed(stallRunnable, 10000);
    }

    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            if (isDetailedLoading) {
                showLoadingOverlay();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                isLoadingShown = true;
            }
            return;
        }
        // Hiding always clears the overlay and stall timer; the progress bar is hidden only in the
        // plain style, because in the detailed style it belongs to the channel list.
        isLoadingShown = false;
        if (loadingInfoOverlay != null) {
            loadingInfoOverlay.setVisibility(View.GONE);
        }
        if (stallHandler != null && stallRunnable != null) {
            stallHandler.removeCallbacks(stallRunnable);
        }
        if (!isDetailedLoading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void showPlaybackError(String message) {
        // Loading is hidden first, so the overlay never covers the error. The player view's own
        // error message is cleared so only errorText shows.
        setLoadingVisible(false);
        errorText.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
        playerView.setCustomErrorMessage(null);
    }

    public final boolean isPipSupported() {
        // PictureInPictureParams exists only from API 26, and the device must also declare the
        // picture-in-picture feature.
        return Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public final PictureInPictureParams.Builder pipBuilder() {
        // Created lazily and reused, so the aspect ratio set in onUserLeaveHint and the actions
        // set here end up in the same params.
        if (pipParamsBuilder == null) {
            pipParamsBuilder = AndroidApiHelper.newPictureInPictureParamsBuilder();
        }
        return pipParamsBuilder;
    }

    public final void updatePipActions(int iconRes, int titleRes, int controlType, int requestCode) {
        ArrayList actions = new ArrayList<>();
        // requestCode tells the PendingIntents apart. Each call replaces the action list with this
        // one action and applies it at once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, new Intent("media_control").putExtra("control_type", controlType), PendingIntent.FLAG_IMMUTABLE);
        String title = getString(titleRes);
        actions.add(AndroidApiHelper.createRemoteAction(Icon.createWithResource(this, iconRes), title, title, pendingIntent));
        AndroidApiHelper.setPipActions(pipBuilder(), actions);
        setPictureInPictureParams(pipBuilder().build());
    }

    /**
     * Keeps subtitles inside the picture when a wider screen letterboxes the video.
     */
    public final void updateSubtitleMargin(Format format) {
        if (format.width <= 0 || format.height <= 0 || playerView.getSubtitleView() == null) {
            return;
        }
        int viewWidth = playerView.getWidth();
        int viewHeight = playerView.getHeight();
        int margin = 0;
        // Only a view wider than the video needs side margins. For example, a 1920x1080 view with
        // a 1440x1080 video gives (1920 - 1080*1440/1080)/2 = 240 px each side; a narrower or
        // equal view keeps margin 0.
        if (viewWidth > 0 && viewHeight > 0 && (float) viewWidth / viewHeight > (float) format.width / format.height) {
            margin = (viewWidth - viewHeight * format.width / format.height) / 2;
        }
        View subtitleView = playerView.getSubtitleView();
        // The cast requires the subtitle view to sit in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subtitleView.getLayoutParams();
        params.setMargins(margin, 0, margin, 0);
        subtitleView.setLayoutParams(params);
    }

    /**
     * Selects audio group index on the renderers of one kind: ffmpeg ones when extension is set,
     * the platform ones otherwise. Integer.MIN_VALUE turns the renderer off, -1 clears the choice.
     */
    public final void setAudioTrack(int index, boolean extension) {
        // Renderer type 1 is ExoPlayer's audio track type.
        applyTrack(1, index, extension);
    }

    /**
     * The same for the text renderers: the subtitle track.
     */
    public final void setVideoTrack(int index) {
        // Renderer type 3 is ExoPlayer's text track type.
        applyTrack(3, index, null);
    }

    private void applyTrack(int rendererType, int index, Boolean extension) {
        // Before the player has mapped its tracks there is nothing to select, and the call does
        // nothing.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.getParameters().buildUpon();
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) != rendererType) {
                continue;
            }
            // A null extension skips the name filter, so every renderer of the type is changed.
            if (extension != null && info.getRendererName(i).toLowerCase().contains("ffmpeg") != extension) {
                continue;
            }
            if (index == Integer.MIN_VALUE) {
                builder.setRendererDisabled(i, true);
                continue;
            }
            builder.setRendererDisabled(i, false);
            // An index past the available groups is treated like -1: for example, index 5 with
            // three groups clears the override.
            if (index == -1 || index >= info.getTrackGroups(i).length) {
                builder.clearSelectionOverrides(i);
                continue;
            }
            // The override picks track 0 of the chosen group.
            builder.setSelectionOverride(i, info.getTrackGroups(i), new DefaultTrackSelector.SelectionOverride(index, 0));
        }
        trackSelector.setParameters(builder);
    }

    public static void showResolution(ChannelLiveActivity activity, int width, int height, boolean vlc) {
        TextView text = activity.resolutionText;
        if (text == null) {
            return;
        }
        if (width > 0 && height > 0) {
            // The tag reads, for example, "EXO: 1280x720", or starts with "VLC: " when the flag is
            // set; an unknown size hides it.
            text.setText((vlc ? "VLC: " : "EXO: ") + width + "x" + height);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * The HTTP status behind a playback error, or -1.
     */
    public static int getHttpErrorCode(ExoPlaybackException exception) {
        if (exception == null) {
            return -1;
        }
        // getSourceException is valid only for TYPE_SOURCE errors, so other types use the plain
        // cause. The cause chain is then walked to its end, looking for an HTTP response error.
        Throwable cause = exception.type == ExoPlaybackException.TYPE_SOURCE ? exception.getSourceException() : exception.getCause();
        for (Throwable t = cause; t != null; t = t.getCause()) {
            if (t instanceof HttpDataSource.InvalidResponseCodeException) {
                return ((HttpDataSource.InvalidResponseCodeException) t).responseCode;
            }
        }
        return -1;
    }

    /**
     * Decoder order for the live decoder setting: "software" puts software decoders first,
     * "hardware" hardware ones, anything else keeps the platform order.
     */
    public static int decoderPriority(MediaCodecInfo info) {
        if ("software".equalsIgnoreCase(decoderMode)) {
            // The preferred kind gets 0 and the rest 1; in any other mode every decoder gets 0.
            return info.softwareOnly ? 0 : 1;
        }
        if ("hardware".equalsIgnoreCase(decoderMode)) {
            return info.hardwareAccelerated ? 0 : 1;
        }
        return 0;
    }

    // Programme guide

    /**
     * The programme on air and the one after it for a channel, from the panel guide loaded at
     * start (by epg_channel_id); either may be null.
     */
    public final LiveEpg[] nowAndNext(LiveStreamGetterSetter stream) {
        LiveEpg[] result = new LiveEpg[2];
        String channelId = stream.getEpg_channel_id();
        // A channel with no guide id gets two nulls without the guide being searched.
        if (channelId == null || channelId.isEmpty()) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (LiveEpg epg : AppUtils2.allData.getLiveEpgGetterSetters(channelId)) {
            long start = epgTime(epg.getStart());
            long stop = epgTime(epg.getStop());
            // For example, at 12:30 a 12:00-13:00 programme is the one on air, and of 13:00 and
            // 14:00 starts the earliest, 13:00, is next. Times that cannot be read become 0, so
            // such entries are never on air or next.
            if (start <= now && now < stop) {
                result[0] = epg;
            } else if (start > now && (result[1] == null || start < epgTime(result[1].getStart()))) {
                result[1] = epg;
            }
        }
        return result;
    }

    /**
     * Shows the guide of the played channel: from its assigned EPG source when it has one
     * (EPG_ASSIGNMENTS), else from the panel guide.
     */
    public final void showChannelEpg(LiveStreamGetterSetter stream) {
        epgStatusView.setVisibility(View.GONE);
        // Assignments are stored per stream id under "epg_<id>_source" and "epg_<id>_channel";
        // mode 0 is MODE_PRIVATE.
        SharedPreferences assignments = getSharedPreferences("EPG_ASSIGNMENTS", 0);
        String source = assignments.getString("epg_" + stream.getStream_id() + "_source", "");
        if (!source.isEmpty()) {
            selectedEpgSource = source;
            selectedChannel = assignments.getString("epg_" + stream.getStream_id() + "_channel", "");
            loadEpg(source, selectedChannel);
            return;
        }
        selectedEpgSource = null;
        selectedChannel = stream.getEpg_channel_id();
        LiveEpg[] nowNext = nowAndNext(stream);
        // Null entries are dropped, so the list holds zero, one or two programmes, with the one on
        // air first when there is one.
        ArrayList list = new ArrayList();
        for (LiveEpg epg : nowNext) {
            if (epg != null) {
                list.add(epg);
            }
        }
        showEpgList(selectedChannel, list);
    }

    /**
     * Reads a channel's programmes from an imported EPG source off the main thread; the result
     * comes back through showEpgList, or EpgStatusRunnable when there is none.
     */
    public final void loadEpg(String sourceName, String channelName) {
        EpgSourceManager.execute(new TaskRunnable(this, sourceName, channelName, EpgSourceManager.getInstance(this), 0));
    }

    /**
     * Fills the info panel from programmes sorted by start, the first being the one on air.
     */
    public final void showEpgList(String channelName, ArrayList programmes) {
        if (programmes.isEmpty()) {
            // An empty list shows status 1, "no programmes".
            showEpgStatus(channelName, 1);
            return;
        }
        epgStatusView.setVisibility(View.GONE);
        LiveEpg now = (LiveEpg) programmes.get(0);
        epgNowTitle.setText(now.getTitle());
        epgNowTime.setText(epgRange(now));
        epgNowDesc.setText(now.getDesc());
        // The info button shows the current programme's title and description, separated by a
        // blank line.
        infoButton.setOnClickListener(new ClickHandler2(3, this, now.getTitle() + "\n\n" + now.getDesc()));
        if (programmes.size() > 1) {
            LiveEpg next = (LiveEpg) programmes.get(1);
            epgNextText.setText(getString(R.string.live_epg_next, epgRange(next), next.getTitle()));
        } else {
            epgNextText.setText("");
        }
    }

    /**
     * Status 1: the channel has no programmes; 2: the guide could not be read.
     */
    public final void showEpgStatus(String channelName, int status) {
        // All four text fields are cleared, so the previous channel's guide is not left behind the
        // status.
        epgNowTitle.setText("");
        epgNowTime.setText("");
        epgNowDesc.setText("");
        epgNextText.setText("");
        epgStatusView.setText(status == 2 ? R.string.live_epg_error : R.string.live_epg_none);
        epgStatusView.setVisibility(View.VISIBLE);
    }

    public final String epgRange(LiveEpg epg) {
        // A new formatter is built on each call from the app's time format and the default locale;
        // unreadable times show as the epoch.
        SimpleDateFormat format = new SimpleDateFormat(AppUtils2.getTimeFormat(this), Locale.getDefault());
        return format.format(new Date(epgTime(epg.getStart()))) + " - " + format.format(new Date(epgTime(epg.getStop())));
    }

    /**
     * XMLTV time, e.g. "20240101120000 +0000", in milliseconds; 0 when it cannot be read.
     */
    public static synchronized long epgTime(String raw) {
        if (raw == null) {
            return 0L;
        }
        // The string is trimmed and tried with a zone offset first, then without one.
        try {
            return XMLTV_TIME.parse(raw.trim()).getTime();
        } catch (Exception e) {
            try {
                return XMLTV_LOCAL_TIME.parse(raw.trim()).getTime();
            } catch (Exception ignored) {
                return 0L;
            }
        }
    }

    /**
     * Imports an EPG source again from its downloaded file.
     */
    public static void reloadEpg(ChannelLiveActivity activity, String sourceName) {
        // The re-import is done by EpgSourceManager.replaceSource.
        EpgSourceManager.getInstance(activity).replaceSource(sourceName);
    }

    public final void showImportResult(int status, String message) {
        // The message is shown as a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
