/*
 * Runs one of nineteen click actions chosen by an integer code, with target as the screen or
 * holder that owns the action and payload as its argument, such as a class to open, a message, a
 * view or a data item. Each case casts both objects to the types it expects, so the three
 * constructor arguments must agree with the code. A wrong pairing is caught only at click time, as
 * a ClassCastException. Codes 0 to 17 are explicit, and any other value falls through to the
 * WireGuard URL import.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.RecentUser;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;
import com.belsatec.player.vpnFiles.WireGuardActivity;

import java.util.HashMap;

// Shared click listener for several screens; "type" selects the action.
public final class ClickHandler2 implements android.view.View.OnClickListener {
    /**
     * Action code; 0 through 17 select a case, and every other value, negative ones included, runs
     * the default branch.
     */
    public final int type;
    /**
     * Object the action works on; its runtime type must be the one the chosen case casts to.
     */
    public final Object target;
    /**
     * Per-case argument, e.g. a Class for codes 0 and 5, a message String for 3 and 11, and a
     * String array for 15.
     */
    public final Object payload;

    public ClickHandler2(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (type) {
            case 0: {
                CatchUpActivity activity = (CatchUpActivity) target;
                Intent i = new Intent(activity, (Class) payload);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the destination and
                // drops the activities above it, and finish() then also removes the catch-up
                // screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(i);
                activity.finish();
            }break;
            case 1: {((CatchUpActivity) target).handleNavigation((String) payload);}break;
            case 2: {((ChannelLiveActivity) target).onControlButtonClick((ImageButton) payload);}break;
            case 3: {
                ChannelLiveActivity activity = (ChannelLiveActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage((String) payload);
                // Message dialog with one OK button handled by DialogButtonListener code 1; code
                // 11 builds the same dialog for the player screen with code 2.
                builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(1));
                builder.create().show();
            }break;
            case 4: {
                ChannelFragmentHolder holder = (ChannelFragmentHolder) target;
                // The download view's id goes to the host's delete dialog, so the host must be a
                // Fragment that also implements IdCallback.
                int id = ((ViewHolder) payload).download.getId();
                ((IdCallback) (Fragment) holder.host).showDeleteDialog(id);
            }break;
            case 5: {
                EpgCategoryActivity activity = (EpgCategoryActivity) target;
                Intent i = new Intent(activity, (Class) payload);
                // Same navigation as code 0, here leaving the EPG category screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(i);
                activity.finish();
            }break;
            case 6: {((EpgCategoryActivity) target).handleNavigation((String) payload);}break;
            case 7: {
                EpgAssignDialogState s = ((EpgDialogHolder) target).listener;
                // When the dialog state is null the click does nothing.
                if (s != null) {
                    DialogHost host = s.host;
                    SharedPreferences.Editor editor = s.prefs.edit();
                    int streamId = s.streamId;
                    EpgSource source = s.source;
                    // Keys are built per stream, e.g. stream 42 writes epg_42_source and
                    // epg_42_channel, and the apply() after the second put commits both
                    // asynchronously.
                    editor.putString("epg_" + streamId + "_source", source.getName());
                    EpgChannelItem item = (EpgChannelItem) payload;
                    editor.putString("epg_" + streamId + "_channel", item.getChannelId()).apply();
                    Context context = host.activity;
                    Toast.makeText(context, context.getString(R.string.epg_assign_success, item.getDisplayText()), Toast.LENGTH_SHORT).show();
                    // Close the dialog
                    s.dialog.dismiss();
                    // After the dialog closes, a TaskRunnable with the source name, channel id and
                    // manager instance is handed to EpgSourceManager.execute.
                    EpgSourceManager.execute(new TaskRunnable(host.activity, source.getName(), item.getChannelId(), EpgSourceManager.getInstance(context), 0));
                }
            }break;
            case 8: {
                // The payload must be the open Dialog, which is dismissed before reconnect() runs.
                IKEv2ConnectionActivity activity = (IKEv2ConnectionActivity) target;
                ((Dialog) payload).dismiss();
                activity.reconnect();
            }break;
            case 9: {
                ScrollView webAdminPanel = (ScrollView) target;
                // Scroll work is queued on the view's message queue through RunnableDispatcher
                // code 18, while the payload view is hidden right away.
                webAdminPanel.post(new RunnableDispatcher(18, webAdminPanel));
                ((View) payload).setVisibility(View.GONE);
            }break;
            case 10: {((PlayerActivity) target).onControlButtonClick((ImageButton) payload);}break;
            case 11: {
                PlayerActivity activity = (PlayerActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage((String) payload);
                builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(2));
                builder.create().show();
            }break;
            case 12: {
                AllUsersListActivity activity = (AllUsersListActivity) ((UsersHolder) target).activity;
                // The holder's activity may be null, in which case the click is ignored.
                if (activity != null) {
                    RecentUser user = (RecentUser) payload;
                    // Only when both username and password are non-empty is the loading view shown
                    // and the saved password passed with the flag true; otherwise login gets false
                    // and a null password, and the loading view stays as it was.
                    if (!TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getPassword())) {
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.loginUser(user.getProfileName(), user.getUsername(), true, user.getPassword());
                    } else {
                        activity.loginUser(user.getProfileName(), user.getUsername(), false, null);
                    }
                }
            }break;
            // Plays the clicked episode with the flag set to true.
            case 13: {((SeasonActivity) target).playEpisode((EpisodeGetterSetter2) payload, true);}break;
            case 14: {
                SettingActivity activity = (SettingActivity) target;
                // Clear in-memory cache
                MetadataCache cache = MetadataCache.getInstance();
                HashMap cacheMap = cache.cache;
                if (cacheMap != null) {
                    // The shared map is emptied in place, so other holders of the same reference
                    // see it empty.
                    cacheMap.clear();
                }

                // Clear disk file
                Context ctx = cache.context;
                if (ctx != null) {
                    // The stored "tmdb_cache" is replaced by an empty map, but only when the cache
                    // already has a context.
                    AppUtils4.writeSerializedCache(ctx, "tmdb_cache", new HashMap<>());
                }

                // The info text is rebuilt with a count of 0 to match the cleared cache.
                String msg = activity.getString(R.string.settings_tmdb_cache_info, 0);
                ((TextView) payload).setText(msg);
                Toast.makeText(activity, activity.getString(R.string.settings_tmdb_cache_cleared), Toast.LENGTH_SHORT).show();
            }break;
            case 15: {
                SettingActivity activity = (SettingActivity) target;
                SharedPrefsProvider prefs = SharedPrefsProvider.getInstance(activity);
                // Only the first array element is read; an empty array would throw.
                String format = ((String[]) payload)[0];
                // A fresh editor is stored on the provider before any put.
                prefs.editor = prefs.prefs.edit();
                // An empty format leaves CatchupFormat unchanged, yet apply(), the success toast
                // and the dismiss still run.
                if (!format.equalsIgnoreCase("")) {
                    prefs.editor.putString("CatchupFormat", format);
                }
                prefs.editor.apply();
                Toast.makeText(activity, activity.getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
                activity.catchupDialog.dismiss();
            }break;
            case 16: {
                TextView expiredList = (TextView) target;
                TextView catchupMonthHeader = (TextView) payload;
                // Toggles the list, showing ▼ on the header when collapsed and ▲ when expanded.
                if (expiredList.getVisibility() == View.VISIBLE) {
                    expiredList.setVisibility(View.GONE);
                    catchupMonthHeader.setText("▼");
                } else {
                    expiredList.setVisibility(View.VISIBLE);
                    catchupMonthHeader.setText("▲");
                }
            }break;
            // Forwards the clicked stream to the holder's listener.
            case 17: {((StreamHolder) target).listener.onStreamClick((StreamDetailsGetterSetter) payload);}break;
            default: {
                WireGuardActivity activity = (WireGuardActivity) target;
                EditText fileUrlInput = (EditText) payload;
                // A hidden URL field means the user is in file mode, which this click does not
                // handle, so only a select-file toast is shown.
                if (fileUrlInput.getVisibility() == View.VISIBLE) {
                    String url = fileUrlInput.getText().toString();
                    // An empty URL returns early and leaves the dialog open for another try.
                    if (url.isEmpty()) {
                        Toast.makeText(activity, activity.getString(R.string.wg_please_enter_url), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.dialog.dismiss();
                    activity.progress.setVisibility(View.VISIBLE);
                    // The URL goes to TaskRunnable2 code 8 on a new thread so the UI thread is not
                    // held, and the dialog is closed and progress shown before that thread starts.
                    new Thread(new TaskRunnable2(8, activity, url)).start();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.wg_please_select_file), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
