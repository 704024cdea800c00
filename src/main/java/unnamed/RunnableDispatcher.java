/*
 * Runs one of many small deferred actions, each picked by an integer code and applied to a single
 * target object given at construction. run() casts the target to the type that its code expects
 * and performs one step. Most steps move focus, reset player error views, restart playback or
 * start work on fetch, VPN or codec objects. Each instance is built once with a fixed code, so it
 * can be posted to a handler or executor and run later.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaCodec;
import android.os.HandlerThread;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;
import com.belsatec.player.Fragments.MainDashboardFragment;
import com.belsatec.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;
import com.belsatec.player.fetch.fetch2.helper.PriorityListProcessorImpl;
import com.belsatec.player.utility.PlaybackErrorView;

import de.blinkt.openvpn.core.OpenVpnManagementThread;

public final class RunnableDispatcher implements Runnable {

    /**
     * Fixed at construction; it is read only in run() and decides how target is cast, so a code
     * paired with the wrong target type fails with ClassCastException.
     */
    public final int action;
    public final Object target;

    /**
     * action selects the switch case; a value without a case falls to the default and target must
     * then be a HandlerThread.
     */
    public RunnableDispatcher(int actionId, Object targetObject) {
        this.action = actionId;
        this.target = targetObject;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) this.target;
                // Focus is moved only when the view is not in touch mode, meaning the user is
                // navigating by D-pad or keyboard, where a focused button is needed.
                if (!accountInfoActivity.refreshButton.isInTouchMode()) {
                    accountInfoActivity.refreshButton.requestFocus();
                }
                return;
            case 1:
                // ActivityCompat.recreate restarts the activity, so its current UI state is
                // rebuilt through the normal lifecycle.
                ActivityCompat.recreate((Activity) this.target);
                return;
            case 2:
                AllUsersListActivity allUsersListActivity = (AllUsersListActivity) this.target;
                // The runnable may run after the activity has ended, so focus is requested only
                // while it is still alive.
                if (!allUsersListActivity.isFinishing() && !allUsersListActivity.isDestroyed()) {
                    allUsersListActivity.usersRecycler.requestFocus();
                    return;
                }
                return;
            case 3:
                ((MediaCodec) this.target).start();
                return;
            case 4:
                ChannelLivePlayerListener retry = (ChannelLivePlayerListener) this.target;
                // getClass() throws NullPointerException for a null target before the shared
                // static player is read.
                retry.getClass();
                SimpleExoPlayer player = ChannelLiveActivity.player;
                if (player != null) {
                    try {
                        // The counter goes up before prepare, so an attempt that throws is still
                        // counted.
                        retry.activity.prepareAttempts++;
                        player.prepare();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                CustomStyledPlayerView customStyledPlayerView = (CustomStyledPlayerView) this.target;
                customStyledPlayerView.setCustomErrorMessage(null);
                // Passing zeros for all four sides removes any icon that was shown beside the
                // error text.
                customStyledPlayerView.errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                customStyledPlayerView.setHighlight(false);
                return;
            case 8:
                CustomStyledPlayerViewSky customStyledPlayerViewSky = (CustomStyledPlayerViewSky) this.target;
                customStyledPlayerViewSky.setCustomErrorMessage(null);
                customStyledPlayerViewSky.errorMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                customStyledPlayerViewSky.setHighlight(false);
                return;
            case 12:
                FetchImpl.g((FetchImpl) this.target);
                return;
            case 13:
                FetchImpl.e((FetchTask) this.target);
                return;
            case 17:
                ((CardViewHolder) this.target).itemView.requestFocus();
                return;
            case 18:
                ((ScrollView) this.target).fullScroll(130);
                return;
            case 19:
                MainDashboardFragment mainDashboardFragment = (MainDashboardFragment) this.target;
                if (!mainDashboardFragment.liveTvView.isInTouchMode()) {
                    mainDashboardFragment.liveTvView.requestFocus();
                    return;
                }
                return;
            case 20:
                ((MovieSyncTask) this.target).owner.label.setValue("0");
                return;
            case 21:
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) this.target;
                // Takes the widest of the three controls; with widths 120, 90 and 150, max is 150
                // and all three are then set to 150.
                int max = Math.max(movieDetailActivity.cardPlay.getWidth(), Math.max(movieDetailActivity.cardDownload.getWidth(), movieDetailActivity.btnFavorite.getWidth()));
                // A zero max means none of the views has been laid out yet, so widths are left
                // unchanged.
                if (max > 0) {
                    MovieDetailActivity.setCardWidth(max, movieDetailActivity.cardPlay);
                    MovieDetailActivity.setCardWidth(max, movieDetailActivity.cardDownload);
                    MovieDetailActivity.setCardWidth(max, movieDetailActivity.btnFavorite);
                    movieDetailActivity.mainLayout.requestLayout();
                    return;
                }
                return;
            case 22:
                MovieStreamActivity movieStreamActivity = ((SearchTextWatcher) this.target).activity;
                // Runs the query again with the activity's current category, so the results follow
                // the search text.
                movieStreamActivity.movieAdapter.startQuery(movieStreamActivity.buildQuery(movieStreamActivity.currentCategoryId));
                return;
            case 23:
                ((Button) this.target).requestFocus();
                return;
            case 24:
                ((OpenVpnManagementThread) this.target).resume();
                return;
            case 25:
                ((PlaybackErrorView) this.target).hide();
                return;
            case 26:
                PriorityListProcessorImpl.t((PriorityListProcessorImpl) this.target);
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
