/*
 * Turns one click into an action on the screen this listener was built for. The kind chosen at
 * construction selects a switch branch, and target is cast to that branch's activity class, so a
 * mismatched pair fails with a ClassCastException only at click time. The account refresh sends a
 * GET to player_api.php with the saved credentials and passes the answer to
 * AccountInfoResponseHandler. The other branches open a screen, reload a programme list, play an
 * episode or step the player's resize mode. Any kind without its own case falls through to the
 * resize branch.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Request;
import com.belsatec.player.Activities.AccountInfoActivity;
import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

/**
 * Click handler of several screens; the kind picks the action and the type of the target:
 * 0 account refresh, 1 add a saved account, 3 catch-up programme reload, 10 saved accounts,
 * 18 play the series' resume episode, 22 next video aspect ratio.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; any kind without its own case ends in the resize-mode default.
     */
    public final int kind;
    /**
     * The activity the branch works on, held untyped and cast in each case.
     */
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountInfoActivity activity = (AccountInfoActivity) target;
                // One refresh at a time; the response handler clears the flag.
                if (activity.refreshing) return;
                // The flag is set before the request is queued, so a second tap during the call
                // returns early at the check above.
                activity.refreshing = true;
                activity.setRefreshing(true);
                // Credentials come from shared preferences; a missing value becomes an empty
                // string and still goes into the URL.
                SharedPreferences prefs = PrefsHolder.getInstance(activity).prefs;
                // Both credentials are URL-encoded, and the getMacAppParams output is appended
                // after them.
                String url = AppConfig.provider.get(activity).getBaseUrl()
                        + "/player_api.php?username=" + AppUtils2.urlEncode(prefs.getString("username", ""))
                        + "&password=" + AppUtils2.urlEncode(prefs.getString("password", ""))
                        + AppUtils2.getMacAppParams(activity);
                // The same handler serves as both success and error listener, so either outcome
                // reaches it.
                AccountInfoResponseHandler handler = new AccountInfoResponseHandler(activity);
                DatabaseHolder.getInstance(activity).addRequest(new Utf8StringRequest(Request.Method.GET, url, handler, handler));
                return;
            }
            case 1: {
                AllUsersListActivity activity = (AllUsersListActivity) target;
                activity.startActivity(new Intent(activity, LoginUsernamePasswordActivity.class));
                return;
            }
            case 3: {
                CatchUpActivity activity = (CatchUpActivity) target;
                int position = activity.streamAdapter.selectedPosition;
                // selectedPosition may be negative or beyond the current displayed list; the
                // reload runs only for a position inside displayedStreams, otherwise the click
                // does nothing.
                if (position >= 0 && position < activity.streamAdapter.displayedStreams.size()) {
                    LiveStreamGetterSetter stream = (LiveStreamGetterSetter) activity.streamAdapter.displayedStreams.get(position);
                    // Reloads the programme list for the selected stream, using its id and name.
                    activity.loadStreamEpg(stream, position, stream.getStream_id(), stream.getName(), false);
                }
                return;
            }
            case 10: {
                LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) target;
                activity.startActivity(new Intent(activity, AllUsersListActivity.class));
                return;
            }
            case 18: {
                SeasonActivity activity = (SeasonActivity) target;
                // Plays whatever episode resumeEpisode currently holds.
                activity.playEpisode(activity.resumeEpisode, false);
                return;
            }
            default: {
                VideoViewActivity activity = (VideoViewActivity) target;
                // Same order as the player screen: fit, zoom, fixed height, fixed width, fill.
                int mode;
                // The cycle is 0→4→2→1→3→0, and any value outside these four goes back to 0; for
                // example, from 2 the next mode is 1.
                switch (activity.playerView.getResizeMode()) {
                    case 0: mode = 4; break;
                    case 4: mode = 2; break;
                    case 2: mode = 1; break;
                    case 1: mode = 3; break;
                    default: mode = 0; break;
                }
                // The helper's copy is updated together with the view, so both hold the same mode.
                activity.aspectHelper.resizeMode = mode;
                activity.playerView.setResizeMode(mode);
            }
        }
    }
}
