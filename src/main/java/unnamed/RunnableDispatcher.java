package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.firebase.installations.FirebaseInstallations;
import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;
import com.belsatec.player.Fragments.MainDashboardFragment;
import com.belsatec.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;
import com.belsatec.player.fetch.fetch2.helper.PriorityListProcessorImpl;
import com.belsatec.player.utility.PlaybackErrorView;

import de.blinkt.openvpn.core.OpenVpnManagementThread;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

/**
 * Runs one of several unrelated tasks chosen by action; target is cast to the type that case
 * expects, so a mismatched pair throws ClassCastException at run time.
 */
public final class RunnableDispatcher implements Runnable {

    public final int action;
    public final Object target;

    /**
     * action selects the switch case; any value outside 0..28 falls to the default and target must
     * then be a HandlerThread.
     */
    public RunnableDispatcher(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Set only on the pre-28 path, where API 26 and 27 relaunch through the activity thread.
        boolean isApi26Or27;
        switch (this.action) {
            case 0:
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) this.target;
                if (!accountInfoActivity.refreshButton.isInTouchMode()) {
                    accountInfoActivity.refreshButton.requestFocus();
                }
                return;
            case 1:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 on, recreate() is used directly with no reflection.
                    if (i >= 28) {
                        Class cls = ActivityRecreateReflection.activityThreadClass;
                        activity.recreate();
                        return;
                    }
                    Class cls2 = ActivityRecreateReflection.activityThreadClass;
                    if (i == 26 || i == 27) {
                        isApi26Or27 = true;
                    } else {
                        isApi26Or27 = false;
                    }
                    Method relaunchMethod = ActivityRecreateReflection.relaunchMethod;
                    // Relaunch through the activity thread when the reflected members are available, otherwise fall back to recreate()
                    if ((!isApi26Or27 || relaunchMethod != null) && (ActivityRecreateReflection.stopMethodWithTwoParams != null || ActivityRecreateReflection.stopMethodWithThreeParams != null)) {
                        try {
                            // A null token or activity thread means the reflected state is
                            // unusable, so control drops to the plain recreate() below.
                            Object token = ActivityRecreateReflection.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = ActivityRecreateReflection.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // Callbacks are registered before the relaunch so they observe
                                    // the recreated activity.
                                    RecreateActivityCallbacks theme = new RecreateActivityCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(theme);
                                    Handler handler = ActivityRecreateReflection.mainHandler;
                                    // Posted to the main handler, so it runs after this call
                                    // returns rather than during it.
                                    handler.post(new TwoArgRunnable(theme, token, 1, false));
                                    try {
                                        if (isApi26Or27) {
                                            // The nine arguments match the reflected relaunch
                                            // signature on API 26 and 27; a wrong count makes
                                            // invoke throw, which is caught below.
                                            relaunchMethod.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        } else {
                                            activity.recreate();
                                        }
                                        return;
                                    } finally {
                                        // Runs even if the relaunch throws, so the registered
                                        // callbacks are always handed back for removal.
                                        handler.post(new TwoArgRunnable(application, theme, 2, false));
                                    }
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Reached when reflection is unavailable or failed; an activity already
                    // finishing is left alone.
                    activity.recreate();
                    return;
                }
                return;
            case 2:
                // Reading the static field forces class initialization
                int usersMarker = AllUsersListActivity.classInitMarker;
                AllUsersListActivity allUsersListActivity = (AllUsersListActivity) this.target;
                // Focus is requested only on a live activity, since the task may run after it has
                // closed.
                if (!allUsersListActivity.isFinishing() && !allUsersListActivity.isDestroyed()) {
                    allUsersListActivity.usersRecycler.requestFocus();
                    return;
                }
                return;
            case 3:
                ((MediaCodec) this.target).start();
                return;
            case 4:
                ChannelPlayerRetry retry = (ChannelPlayerRetry) this.target;
                retry.getClass();
                SimpleExoPlayer player = ChannelLiveActivity.sharedPlayer;
                // With no shared player there is nothing to retry; the attempt counter is bumped
                // before prepare(), so it counts calls even when prepare() throws.
                if (player != null) {
                    try {
                        retry.owner.prepareAttempts++;
                        player.prepare();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                PendingActionHolder holder = (PendingActionHolder) this.target;
                Runnable runnable = holder.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    // Cleared after running so a later dispatch does not run the same action
                    // twice.
                    holder.pendingAction = null;
                    return;
                }
                return;
            case 6:
                DeferredTask.execute((DeferredTask) this.target);
                return;
            case 7:
                int playerViewMarker = CustomStyledPlayerView.classInitMarker;
                CustomStyledPlayerView customStyledPlayerView = (CustomStyledPlayerView) this.target;
                // Clearing the message, icon and highlight together resets the error view to its
                // idle look.
                customStyledPlayerView.setCustomErrorMessage(null);
                customStyledPlayerView.errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                customStyledPlayerView.setHighlight(false);
                return;
            case 8:
                int skyViewMarker = CustomStyledPlayerViewSky.classInitMarker;
                CustomStyledPlayerViewSky customStyledPlayerViewSky = (CustomStyledPlayerViewSky) this.target;
                customStyledPlayerViewSky.setCustomErrorMessage(null);
                customStyledPlayerViewSky.errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                customStyledPlayerViewSky.setHighlight(false);
                return;
            case 9:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 10:
                DownloadHelper.f((DownloadHelper) this.target);
                return;
            case 11:
                ((TouchFocusHolder) this.target).focusView.setFocusableInTouchMode(false);
                return;
            case 12:
                FetchImpl.g((FetchImpl) this.target);
                return;
            case 13:
                FetchImpl.e((FetchTask) this.target);
                return;
            case 14:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                return;
            case 15:
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                // A null callback means loading was cancelled, so the font is never fetched.
                synchronized (loader.lock) {
                    if (loader.loaderCallback == null) {
                        return;
                    }
                }
                try {
                    FontEntry fontInfo = loader.retrieveFontInfo();
                    // Result code 2 only takes and releases the lock and then continues to the
                    // code-0 check, which throws for it.
                    if (fontInfo.resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    if (fontInfo.resultCode == 0) {
                        EmojiMetadataRepo repo;
                        try {
                            int beginMarker = TraceHelper.classInitMarker;
                            // Trace sections are nested; each endSection sits in a finally so they
                            // close in reverse order even when parsing throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FlexibleHelper flexibleHelper = loader.fontHelper;
                            Context context = loader.context;
                            flexibleHelper.getClass();
                            Typeface typeface = TypefaceCompatHelper.impl.createFromFontInfo(context, new FontEntry[]{fontInfo}, 0);
                            MappedByteBuffer buffer = FontFileUtils.mmap(loader.context, fontInfo.uri);
                            // A missing buffer or typeface is treated as a load failure and
                            // reported through onFailed.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repo = new EmojiMetadataRepo(typeface, MetadataParser.read(buffer));
                            } finally {
                                int innerEndMarker = TraceHelper.classInitMarker;
                                Trace.endSection();
                            }
                        } finally {
                            int outerEndMarker = TraceHelper.classInitMarker;
                            Trace.endSection();
                        }
                        // The callback is reread under the lock because it may have been cleared
                        // while loading ran unlocked.
                        synchronized (loader.lock) {
                            MetadataLoaderCallback callback = loader.loaderCallback;
                            if (callback != null) {
                                callback.onLoaded(repo);
                            }
                        }
                        // cleanUp runs on both the success and the failure path.
                        loader.cleanUp();
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + fontInfo.resultCode + ")");
                    }
                } catch (Throwable th2) {
                    synchronized (loader.lock) {
                        MetadataLoaderCallback failedCallback = loader.loaderCallback;
                        if (failedCallback != null) {
                            failedCallback.onFailed(th2);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            case 16:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 17:
                ((CardViewHolder) this.target).itemView.requestFocus();
                return;
            case 18:
                int loginMarker = LoginUsernamePasswordActivity.classInitMarker;
                ((ScrollView) this.target).fullScroll(130);
                return;
            case 19:
                MainDashboardFragment mainDashboardFragment = (MainDashboardFragment) this.target;
                // Focus is moved only in non-touch mode, for key or D-pad navigation.
                if (!mainDashboardFragment.liveTvView.isInTouchMode()) {
                    mainDashboardFragment.liveTvView.requestFocus();
                    return;
                }
                return;
            case 20:
                ((ValueResetHolder) this.target).owner.valueField.setValue("0");
                return;
            case 21:
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) this.target;
                // All three buttons are widened to the widest one; for example widths 120, 90 and
                // 100 all become 120.
                int max = Math.max(movieDetailActivity.playButton.getWidth(), Math.max(movieDetailActivity.trailerButton.getWidth(), movieDetailActivity.favoriteButton.getWidth()));
                // A zero maximum means layout has not measured the buttons yet, so widths are left
                // unchanged.
                if (max > 0) {
                    MovieDetailActivity.setViewWidth(max, movieDetailActivity.playButton);
                    MovieDetailActivity.setViewWidth(max, movieDetailActivity.trailerButton);
                    MovieDetailActivity.setViewWidth(max, movieDetailActivity.favoriteButton);
                    movieDetailActivity.refreshLayout();
                    return;
                }
                return;
            case 22:
                MovieStreamActivity movieStreamActivity = ((SearchTextWatcher) this.target).activity;
                movieStreamActivity.searchAdapter.updateItems(movieStreamActivity.filterItems(movieStreamActivity.searchQuery));
                return;
            case 23:
                ((Button) this.target).requestFocus();
                return;
            case 24:
                ((OpenVpnManagementThread) this.target).resume();
                return;
            case 25:
                int errorViewMarker = PlaybackErrorView.classInitMarker;
                ((PlaybackErrorView) this.target).hide();
                return;
            case 26:
                PriorityListProcessorImpl.t((PriorityListProcessorImpl) this.target);
                return;
            case 27:
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) this.target;
                NullChecks.checkParameterNotNull(lifecycleTracker, "this$0");
                int resumedCount = lifecycleTracker.resumedCounter;
                androidx.lifecycle.a registry = lifecycleTracker.registry;
                // ON_PAUSE is sent only when nothing is resumed, and ON_STOP only after a pause
                // was sent and nothing is started, keeping pause before stop.
                if (resumedCount == 0) {
                    lifecycleTracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleTracker.startedCounter == 0 && lifecycleTracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    lifecycleTracker.stopSent = true;
                    return;
                }
                return;
            case 28:
                ((UpdateCallback) this.target).onUpdate();
                return;
            default:
                ((HandlerThread) this.target).quit();
                return;
        }
    }
}
