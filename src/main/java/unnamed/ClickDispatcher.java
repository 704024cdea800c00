/*
 * Runs one of several click actions, chosen by kind: removing or adding external players, sending
 * feedback, starting downloads and opening a series. The target object is cast to the type that
 * action needs, so the kind and target must be paired by whoever builds the instance. Position's
 * meaning depends on the kind. It is a list index for the player, episode and series lists, and a
 * stream id sent to the server for the feedback actions. The feedback actions share one pattern:
 * require a chosen reason, dismiss the dialog, queue a feedback request with a long timeout, then
 * clear the reason.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpisodeActivity;
import com.belsatec.player.Activities.ExternalPlayerActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Fragments.LatestSeriesFragment;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.R;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Receiver of the action; its runtime type must match what the case for kind casts it to, or
     * onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * List index or stream id, depending on kind; fixed when the listener is created, so each row
     * or dialog gets its own instance.
     */
    public final int position;
    // Selects which click handler this instance runs.
    public final int kind;

    public ClickDispatcher(final int position, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        int kind = this.kind;
        Object target = this.target;
        final int position = this.position;
        switch (kind) {
            case 0: {
                final UsersHolder usersHolder = (UsersHolder) target;
                final int size = usersHolder.items.size();
                // The last row of the list, index size - 1, goes straight to confirmRemovePlayer
                // with an empty name; for example, with 4 items only position 3 takes this path.
                if (position == size - 1) {
                    final AddedExternalPlayerActivity addedExternalPlayerActivity = (AddedExternalPlayerActivity) usersHolder.activity;
                    ((AddedExternalPlayerActivity) usersHolder.context).getString(R.string.add_player);
                    addedExternalPlayerActivity.confirmRemovePlayer(position, "");
                }
                else {
                    final PopupMenu popupMenu = new PopupMenu((AddedExternalPlayerActivity) usersHolder.context, view);
                    popupMenu.inflate(R.menu.menu_remove_player);
                    popupMenu.show();
                    // The menu listener wraps this dispatcher, so it can read the same position
                    // and target when an item is picked.
                    popupMenu.setOnMenuItemClickListener(new RemovePlayerMenuListener(this));
                }
                return;
            }
            case 1: {
                final ChannelLiveActivity channelLiveActivity = (ChannelLiveActivity) target;
                // Reads the free-text message before the dialog is dismissed, while its view can
                // still be looked up.
                final String customMessage = ((EditText)channelLiveActivity.reasonDialog.findViewById(R.id.edtQuery)).getText().toString();
                // An empty reasonValue means no reason was chosen; the dialog stays open and only
                // a toast is shown.
                if (channelLiveActivity.reasonValue.isEmpty()) {
                    Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.player_select_reason), Toast.LENGTH_SHORT).show();
                }
                else {
                    channelLiveActivity.reasonDialog.dismiss();
                    // Focus is handed back to the shared focus target only when AppUtils2.loading
                    // is set and a target exists.
                    if (DialogHost.focusTarget != null && AppUtils2.loading) {
                        DialogHost.focusTarget.setFocusableInTouchMode(true);
                        DialogHost.focusTarget.requestFocus();
                    }
                    final String reasonValue = channelLiveActivity.reasonValue;
                    // Passes 1 as the method code, which is POST in Volley's Request.Method. Every
                    // query value is URL-encoded. Credentials come from saved preferences and
                    // default to empty strings. type=live tags the report as a channel, and
                    // stream_id carries position.
                    final Utf8StringRequest volleyRequest = new Utf8StringRequest(1, AppConfig.provider.get(channelLiveActivity).getBaseUrl() + "/player_api.php?username=" + AppUtils2.urlEncode(PrefsHolder.getInstance(channelLiveActivity).prefs.getString("username", "")) + "&password=" + AppUtils2.urlEncode(PrefsHolder.getInstance(channelLiveActivity).prefs.getString("password", "")) + "&action=feedback&reason=" + AppUtils2.urlEncode(reasonValue) + "&custom_msg=" + AppUtils2.urlEncode(customMessage) + "&type=live&stream_id=" + position + AppUtils2.getMacAppParams(channelLiveActivity), new ChannelFeedbackSuccessListener(channelLiveActivity), new ChannelFeedbackErrorListener(channelLiveActivity));
                    // 120000 ms timeout, one retry, backoff multiplier 1.0, so the retry also
                    // waits up to 120000 ms.
                    volleyRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    DatabaseHolder.getInstance(channelLiveActivity).addRequest(volleyRequest);
                    // Clearing the reason forces a fresh choice before the next submission from
                    // this activity.
                    channelLiveActivity.reasonValue = "";
                }
                return;
            }
            case 2: {
                final FragmentRef fragmentRef = (FragmentRef) target;
                // A stored isProviderValid of "0" blocks downloading; a missing value defaults to
                // "1", which allows it.
                if (fragmentRef.context.getSharedPreferences("LPTV_PREF", 0).getString("isProviderValid", "1").equals("0")) {
                    FragmentRef.show(fragmentRef);
                }
                else {
                    // Integer.parseInt throws NumberFormatException if the stored max_connections
                    // is not a number. A missing value defaults to "1", which takes the
                    // single-connection path through the fetch download list.
                    if (Integer.parseInt(PrefsHolder.getInstance(fragmentRef.context).prefs.getString("max_connections", "1")) > 1) {
                        FragmentRef.startDownload(fragmentRef, position);
                    }
                    else {
                        // With one connection allowed, the current downloads are fetched first;
                        // the adapter receives this dispatcher and continues from the result.
                        AppUtils2.fetch.getDownloads(new DelegatingAdapter(0, this));
                    }
                }
                return;
            }
            case 3: {
                final EpisodeActivity episodeActivity = (EpisodeActivity) target;
                final String customMessage = ((EditText)episodeActivity.reasonDialog.findViewById(R.id.edtQuery)).getText().toString();
                // Same flow as the live feedback, but the request uses the series type and reports
                // failures through EpisodeErrorListener.
                if (episodeActivity.reasonValue.isEmpty()) {
                    Toast.makeText(episodeActivity, episodeActivity.getString(R.string.player_select_reason), Toast.LENGTH_SHORT).show();
                }
                else {
                    episodeActivity.reasonDialog.dismiss();
                    final String reasonValue2 = episodeActivity.reasonValue;
                    final Utf8StringRequest volleyRequest2 = new Utf8StringRequest(1, AppConfig.provider.get(episodeActivity).getBaseUrl() + "/player_api.php?username=" + AppUtils2.urlEncode(PrefsHolder.getInstance(episodeActivity).prefs.getString("username", "")) + "&password=" + AppUtils2.urlEncode(PrefsHolder.getInstance(episodeActivity).prefs.getString("password", "")) + "&action=feedback&reason=" + AppUtils2.urlEncode(reasonValue2) + "&custom_msg=" + AppUtils2.urlEncode(customMessage) + "&type=series&stream_id=" + position + AppUtils2.getMacAppParams(episodeActivity), new ChannelFeedbackSuccessListener(episodeActivity), new EpisodeErrorListener(episodeActivity));
                    volleyRequest2.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    DatabaseHolder.getInstance(episodeActivity).addRequest(volleyRequest2);
                    episodeActivity.reasonValue = "";
                }
                return;
            }
            case 4: {
                final SeriesEpisodeAdapter episodeDownloader = (SeriesEpisodeAdapter) target;
                // The check here is inverted compared with the fragment case: a valid provider
                // leads to the download branch, and "0" leads to the dialog below.
                if (!episodeDownloader.context.getSharedPreferences("LPTV_PREF", 0).getString("isProviderValid", "1").equals("0")) {
                    AppConfig.provider.get(episodeDownloader.context).getBaseUrl();
                    PrefsHolder.getInstance(episodeDownloader.context).prefs.getString("username", "");
                    PrefsHolder.getInstance(episodeDownloader.context).prefs.getString("password", "");
                    ((EpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(position)).getEpisodeID();
                    ((EpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(position)).getContainer_extension();
                    // The same max_connections rule as the fragment case. More than one connection
                    // starts the download directly; otherwise the current downloads are queried
                    // first.
                    if (Integer.parseInt(PrefsHolder.getInstance(episodeDownloader.context).prefs.getString("max_connections", "1")) > 1) {
                        EpisodeDownloader.startDownload(episodeDownloader, position);
                    }
                    else {
                        AppUtils2.fetch.getDownloads(new PlayerEngineHandler(3, this));
                    }
                }
                else {
                    final Context context = episodeDownloader.context;
                    final Dialog dialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog.setContentView(R.layout.alert_download_limit);
                    // The dialog takes 95% of each screen dimension; on a 1080-pixel-wide display
                    // that is (int)(1080 * 0.95) = 1026 pixels.
                    final int width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.95);
                    final int height = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.95);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setLayout(width, height);
                    // Not cancelable, so back and outside taps do nothing and only the two buttons
                    // close the flow.
                    dialog.setCancelable(false);
                    final TextView textView = (TextView)dialog.findViewById(R.id.txtMessage);
                    final Button button4 = (Button)dialog.findViewById(R.id.btn_yes);
                    final Button button5 = (Button)dialog.findViewById(R.id.btn_no);
                    textView.setText(context.getString(R.string.msg_provider_not_official));
                    button4.setText(context.getString(R.string.action_ok));
                    button5.setText(context.getString(R.string.cancel_small));
                    dialog.show();
                    // Both buttons get a DialogCancelListener on this dialog, told apart by the
                    // codes 11 and 12.
                    button4.setOnClickListener(new DialogCancelListener(dialog, 11));
                    button5.setOnClickListener(new DialogCancelListener(dialog, 12));
                }
                return;
            }
            case 5: {
                final UsersHolder usersHolder2 = (UsersHolder) target;
                final ExternalPlayerActivity externalPlayerActivity = (ExternalPlayerActivity) usersHolder2.activity;
                // Name and package are read from the clicked row before the dialog opens, so the
                // confirm listener keeps them even if the list changes later.
                final String appName = ((AppInfo)usersHolder2.items.get(position)).getAppName();
                final String pkgName = ((AppInfo)usersHolder2.items.get(position)).getPkgName();
                externalPlayerActivity.getClass();
                final Dialog dialog2 = new Dialog(externalPlayerActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog2.setContentView(R.layout.playera_add_alert_box);
                final int n = (int)(externalPlayerActivity.getResources().getDisplayMetrics().widthPixels * 0.95);
                final int n2 = (int)(externalPlayerActivity.getResources().getDisplayMetrics().heightPixels * 0.95);
                dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog2.getWindow().setLayout(n, n2);
                dialog2.setCancelable(false);
                final Button button6 = (Button)dialog2.findViewById(R.id.btn_yes);
                final Button button7 = (Button)dialog2.findViewById(R.id.btn_no);
                // The activity's player list is reloaded from the database on each click, before
                // the add is confirmed.
                externalPlayerActivity.apps = new DatabaseHelper2(externalPlayerActivity).getExternalPlayers();
                dialog2.show();
                // With AppUtils2.loading set, focus starts on the confirm button.
                if (AppUtils2.loading) {
                    button6.requestFocus();
                }
                // The confirm button carries the package, app name and dialog into
                // RecordClickListener; the other button gets DialogCancelListener code 13.
                button6.setOnClickListener(new RecordClickListener(externalPlayerActivity, pkgName, dialog2, appName));
                button7.setOnClickListener(new DialogCancelListener(dialog2, 13));
                return;
            }
            case 6: {
                final LatestSeriesFragment latestSeriesFragment = ((SeriesAdapter) target).fragment;
                latestSeriesFragment.getClass();
                final Intent intent = new Intent(latestSeriesFragment.requireContext(), SeasonActivity.class);
                // All four extras are read from seriesList at the same position; an index outside
                // the list throws IndexOutOfBoundsException.
                intent.putExtra("seriesID", latestSeriesFragment.seriesList.get(position).getSeries_id());
                intent.putExtra("catId", latestSeriesFragment.seriesList.get(position).getCategory_id());
                intent.putExtra("name", latestSeriesFragment.seriesList.get(position).getName());
                intent.putExtra("cover", latestSeriesFragment.seriesList.get(position).getCover());
                latestSeriesFragment.startActivity(intent);
                return;
            }
            case 7: {
                final MovieStreamActivity movieStreamActivity = (MovieStreamActivity) target;
                // Movie feedback reads its message from feedbackDialog rather than reasonDialog,
                // and tags the request as movies.
                final String customMessage = ((EditText)movieStreamActivity.feedbackDialog.findViewById(R.id.edtQuery)).getText().toString();
                if (movieStreamActivity.reasonValue.isEmpty()) {
                    Toast.makeText(movieStreamActivity, movieStreamActivity.getString(R.string.player_select_reason), Toast.LENGTH_SHORT).show();
                }
                else {
                    movieStreamActivity.feedbackDialog.dismiss();
                    final String reasonValue3 = movieStreamActivity.reasonValue;
                    final Utf8StringRequest volleyRequest3 = new Utf8StringRequest(1, AppConfig.provider.get(movieStreamActivity).getBaseUrl() + "/player_api.php?username=" + AppUtils2.urlEncode(PrefsHolder.getInstance(movieStreamActivity).prefs.getString("username", "")) + "&password=" + AppUtils2.urlEncode(PrefsHolder.getInstance(movieStreamActivity).prefs.getString("password", "")) + "&action=feedback&reason=" + AppUtils2.urlEncode(reasonValue3) + "&custom_msg=" + AppUtils2.urlEncode(customMessage) + "&type=movies&stream_id=" + position + AppUtils2.getMacAppParams(movieStreamActivity), new ChannelFeedbackSuccessListener(movieStreamActivity), new ChannelFeedbackErrorListener(movieStreamActivity));
                    volleyRequest3.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    DatabaseHolder.getInstance(movieStreamActivity).addRequest(volleyRequest3);
                    movieStreamActivity.reasonValue = "";
                }
                return;
            }
            default: {
                // Any kind not listed above lands here, so the target must then be a
                // SeasonActivity.
                final SeasonActivity seasonActivity = (SeasonActivity) target;
                final String customMessage = ((EditText)seasonActivity.reasonDialog.findViewById(R.id.edtQuery)).getText().toString();
                if (seasonActivity.reasonValue.isEmpty()) {
                    Toast.makeText(seasonActivity, seasonActivity.getString(R.string.player_select_reason), Toast.LENGTH_SHORT).show();
                }
                else {
                    seasonActivity.reasonDialog.dismiss();
                    final String reasonValue4 = seasonActivity.reasonValue;
                    // Same request shape as the episode case, including the series type, but
                    // failures go to ChannelFeedbackErrorListener.
                    final Utf8StringRequest volleyRequest4 = new Utf8StringRequest(1, AppConfig.provider.get(seasonActivity).getBaseUrl() + "/player_api.php?username=" + AppUtils2.urlEncode(PrefsHolder.getInstance(seasonActivity).prefs.getString("username", "")) + "&password=" + AppUtils2.urlEncode(PrefsHolder.getInstance(seasonActivity).prefs.getString("password", "")) + "&action=feedback&reason=" + AppUtils2.urlEncode(reasonValue4) + "&custom_msg=" + AppUtils2.urlEncode(customMessage) + "&type=series&stream_id=" + position + AppUtils2.getMacAppParams(seasonActivity), new ChannelFeedbackSuccessListener(seasonActivity), new ChannelFeedbackErrorListener(seasonActivity));
                    volleyRequest4.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    DatabaseHolder.getInstance(seasonActivity).addRequest(volleyRequest4);
                    seasonActivity.reasonValue = "";
                }
                return;
            }
        }
    }
}
