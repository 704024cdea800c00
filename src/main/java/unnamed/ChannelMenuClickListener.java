/*
 * Turns a tap on one entry of a channel's context menu into its action, chosen by the integer type
 * this listener was built with. Each branch first dismisses the menu dialog. It then works on the
 * row given by the shared ClickContext: its adapter, item, holder and position. The branches send
 * feedback, remove the channel from recent watch, assign an EPG source, play the stream or open
 * the recording dialog. Stream ids and names are read from the static ChannelAdapter.liveStreams
 * list at the click position, so that list and the position must still line up when the tap is
 * handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

/**
 * Built once per menu entry, so the same class serves every button of the channel menu.
 */
public final class ChannelMenuClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 feedback, 1 remove from recent, 2 EPG source, 3 play, and any other
     * value opens recording.
     */
    public final int type;
    /**
     * Bundles the adapter, tapped item, view holder and position that every branch reads from.
     */
    public final ClickContext clickContext;
    /**
     * The channel menu dialog, closed before any action runs so the new dialog or player is not
     * shown beneath it.
     */
    public final Dialog dialog;

    public ChannelMenuClickListener(ClickContext ctx, Dialog dialog, int type) {
        this.type = type;
        this.clickContext = ctx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: { // Feedback dialog
                dialog.dismiss();
                ChannelLiveActivity feedbackActivity = ((ChannelAdapter) clickContext.adapter).activity;
                int feedbackStreamId = ((LiveStreamGetterSetter) clickContext.item).getStream_id();
                // The dialog is kept on the activity's reasonDialog field, so handlers created
                // with the activity can reach it later.
                feedbackActivity.reasonDialog = new Dialog(feedbackActivity, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                feedbackActivity.reasonDialog.setContentView(R.layout.dialog_feedback);
                // Sized to 99% of the screen in each direction; for example, a 1920x1080 display
                // gives 1900x1069 after the int cast truncates.
                int feedbackWidth = (int) ((double) feedbackActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int feedbackHeight = (int) ((double) feedbackActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                feedbackActivity.reasonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                feedbackActivity.reasonDialog.getWindow().setLayout(feedbackWidth, feedbackHeight);
                feedbackActivity.reasonDialog.setOnKeyListener(new ChannelLiveKeyListener(feedbackActivity, 0));
                // Only when AppUtils2.loading is set does the reason field get focus in touch
                // mode.
                if (AppUtils2.loading) {
                    feedbackActivity.reasonDialog.findViewById(R.id.txtReason).setFocusableInTouchMode(true);
                    feedbackActivity.reasonDialog.findViewById(R.id.txtReason).requestFocus();
                }
                feedbackActivity.reasonDialog.findViewById(R.id.txtReason).setOnClickListener(new ChannelLiveClickListener(feedbackActivity, 10));
                // The submit handler captures the stream id now, so the feedback stays tied to
                // this channel.
                feedbackActivity.reasonDialog.findViewById(R.id.btnSubmit).setOnClickListener(new ClickDispatcher(feedbackStreamId, 1, feedbackActivity));
                feedbackActivity.reasonDialog.findViewById(R.id.bt_close).setOnClickListener(new ChannelLiveClickListener(feedbackActivity, 11));
                feedbackActivity.reasonDialog.show();
                break;
            }
            case 1: { // Remove from Recent
                dialog.dismiss();
                DatabaseHelper2 db = new DatabaseHelper2(((ChannelAdapter) clickContext.adapter).context);
                // Position indexes the static stream list, and the same position is used below for
                // the activity's recentStreams.
                List streams = ChannelAdapter.liveStreams;
                int pos1 = clickContext.position;
                int liveStream_id = ((LiveStreamGetterSetter) streams.get(pos1)).getStream_id();
                // Runs a delete on live_recent_watch keyed by the tapped row's stream id.
                db.getReadableDatabase().execSQL(String.format(KeyBuilder.appendInt(liveStream_id, "DELETE  FROM live_recent_watch Where stream_id=")));
                ChannelAdapter removeCa = (ChannelAdapter) clickContext.adapter;
                Toast.makeText(removeCa.context, removeCa.context.getString(R.string.msg_removed_from_recent_watch), Toast.LENGTH_SHORT).show();
                ChannelLiveActivity removeActivity = removeCa.activity;
                ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(pos1)).getStream_id();
                // Removes the same position from the in-memory recent list only when it is in
                // range, so a shorter list skips the remove instead of throwing.
                if (removeActivity.recentStreams.size() > pos1) {
                    removeActivity.recentStreams.remove(pos1);
                }
                // Both the category adapter and this adapter are refreshed so counts and rows
                // reflect the removal.
                removeActivity.categoryAdapter.notifyDataSetChanged();
                removeCa.notifyDataSetChanged();
                break;
            }
            case 2: { // Assign EPG Source
                dialog.dismiss();
                ChannelAdapter epgCa = (ChannelAdapter) clickContext.adapter;
                List streams = ChannelAdapter.liveStreams;
                int posEpg = clickContext.position;
                int streamId = ((LiveStreamGetterSetter) streams.get(posEpg)).getStream_id();
                String streamName = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(posEpg)).getName();
                Context ctx = epgCa.context;
                EpgSourceManager epgMgr = EpgSourceManager.getInstance(ctx);
                ArrayList sources = epgMgr.loadSources();
                // With no saved sources there is nothing to choose, so the branch shows a toast
                // and returns without opening a chooser.
                if (sources.isEmpty()) {
                    Toast.makeText(ctx, ctx.getString(R.string.epg_assign_no_sources), Toast.LENGTH_SHORT).show();
                    return;
                }
                int count = sources.size();
                // Source names double as choice labels and as the value stored per stream, so the
                // saved assignment is matched by name.
                String[] names = new String[count];
                for (int i = 0; i < sources.size(); i++) {
                    names[i] = ((EpgSource) sources.get(i)).getName();
                }
                SharedPreferences prefs = ctx.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE);
                // The per-stream key embeds the id; stream 42 reads "epg_42_source", and an
                // unassigned stream yields "".
                String assignedSource = prefs.getString("epg_" + streamId + "_source", "");
                // Stays -1 when no name matches, which opens the chooser with nothing preselected;
                // with names ["A","B"] and a stored "B" it becomes 1, and if names repeat the
                // first match wins.
                int checkedItem = -1;
                for (int i = 0; i < count; i++) {
                    if (names[i].equals(assignedSource)) {
                        checkedItem = i;
                        break;
                    }
                }
                // Picking an item goes to an EpgSelectListener holding the stream and sources,
                // while the neutral button gets another EpgSelectListener with the prefs and mode
                // 2.
                new AlertDialog.Builder(ctx)
                        .setTitle(ctx.getString(R.string.epg_assign_select_source, streamName))
                        .setSingleChoiceItems(names, checkedItem, new EpgSelectListener(epgCa, streamId, streamName, sources))
                        .setNegativeButton(ctx.getString(R.string.action_cancel), null)
                        .setNeutralButton(ctx.getString(R.string.Remove), new EpgSelectListener(epgCa, prefs, streamId, 2))
                        .show();
                break;
            }
            case 3: { // Play channel
                dialog.dismiss();
                String liveValuePref = SharedPrefsProvider.getInstance(((ChannelAdapter) clickContext.adapter).context).prefs
                        .getString("liveValue", "");
                ChannelAdapter playCa = (ChannelAdapter) clickContext.adapter;
                if (liveValuePref != null
                        || !SharedPrefsProvider.getInstance(playCa.context).prefs
                        .getString("liveValue", "").equals("")) {

                    // The player setting is compared to "Build-In Player" ignoring case; any other
                    // stored value is treated as the name of an external player.
                    boolean buildInPref = (SharedPrefsProvider
                            .getInstance(playCa.context).prefs)
                            .getString("liveValue", "")
                            .equalsIgnoreCase("Build-In Player");

                    PlayerViewHolder ptHolder = (PlayerViewHolder) clickContext.holder;
                    LiveStreamGetterSetter ptItem = (LiveStreamGetterSetter) clickContext.item;
                    int ptPos = clickContext.position;

                    if (buildInPref) {
                        // Records this row's selected view in the static field shared across the
                        // adapter.
                        ChannelAdapter.lastSelectedView = ptHolder.selectedView;
                        // The final flag of playStream follows whether the row's rootLayout is
                        // visible at tap time.
                        if (ptHolder.rootLayout.getVisibility() == View.VISIBLE) {
                            ChannelLiveActivity playerAct = playCa.activity;
                            int streamId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(clickContext.position)).getStream_id();
                            String name = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(ptPos)).getName();
                            playerAct.playStream(ptItem, clickContext.position, streamId, name, true);
                        } else {
                            ChannelLiveActivity playerAct = playCa.activity;
                            int streamId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(clickContext.position)).getStream_id();
                            String name = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(ptPos)).getName();
                            playerAct.playStream(ptItem, clickContext.position, streamId, name, false);
                            // When the row is already the selection, the position is cleared to -1
                            // and the list refreshed, then set again and refreshed once more.
                            if (playCa.selectedPosition == ptPos) {
                                playCa.selectedPosition = -1;
                                playCa.notifyDataSetChanged();
                            }
                            // Marks this row as the adapter's selected position so the list
                            // redraws with it selected.
                            playCa.selectedPosition = ptPos;
                            playCa.notifyDataSetChanged();
                        }
                    } else {
                        ChannelLiveActivity ctx = playCa.activity;
                        String externalPlayer = (SharedPrefsProvider
                                .getInstance(ctx).prefs)
                                .getString("liveValue", "");
                        // Hands the adapter's streamUrl to the named external player; a false
                        // result means it could not be launched.
                        boolean launched = AppUtils4.launchExternalPlayer(
                                ctx, playCa.streamUrl, externalPlayer, null, -1, 0L);
                        // On failure the user is told, and the stream falls back to the in-app
                        // player, again passing the rootLayout visibility as the final flag.
                        if (!launched) {
                            Toast.makeText(playCa.context,
                                    playCa.context.getString(R.string.player_external_unavailable_fallback),
                                    Toast.LENGTH_SHORT).show();
                            ChannelLiveActivity playerAct = playCa.activity;
                            int streamId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(clickContext.position)).getStream_id();
                            String name = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(ptPos)).getName();
                            playerAct.playStream(ptItem, clickContext.position, streamId, name, ptHolder.rootLayout.getVisibility() == View.VISIBLE);
                        }
                    }
                }
                break;
            }
            default: { // Recording
                dialog.dismiss();
                ChannelAdapter recCa = (ChannelAdapter) clickContext.adapter;
                ChannelLiveActivity act = recCa.activity;
                int streamId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(clickContext.position)).getStream_id();
                String name = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(clickContext.position)).getName();
                // Id and name are stored on the activity so later handlers, such as the start
                // button, can read them after this method returns.
                act.recordingStreamId = streamId;
                if (name == null) name = "";
                act.recordingName = name;
                Dialog recordDialog = new Dialog(act, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                recordDialog.setContentView(R.layout.recording_popup);
                int width = (int) ((double) act.getResources().getDisplayMetrics().widthPixels * 0.95);
                int height = (int) ((double) act.getResources().getDisplayMetrics().heightPixels * 0.95);
                recordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                recordDialog.getWindow().setLayout(width, height);
                // The recording dialog can only be dismissed by its buttons, except when
                // AppUtils2.loading is set.
                recordDialog.setCancelable(false);
                if (AppUtils2.loading) {
                    recordDialog.setCancelable(true);
                }
                final EditText fileNameInput = (EditText) recordDialog.findViewById(R.id.et_file_name);
                final EditText durationInput = (EditText) recordDialog.findViewById(R.id.et_duration);
                // The path field is stored on the activity, where the browse handler can reach it
                // to fill in a chosen folder.
                act.browseField = (EditText) recordDialog.findViewById(R.id.et_browse);
                final Button browseBtn = (Button) recordDialog.findViewById(R.id.bt_browse);
                final Button startBtn = (Button) recordDialog.findViewById(R.id.bt_start_recording);
                final Button closeBtn = (Button) recordDialog.findViewById(R.id.bt_close);
                String title = act.recordingName;
                String baseName;
                if (title == null) {
                    baseName = "";
                } else {
                    // Makes a file-name stem: characters outside letters, digits, space, dot,
                    // underscore and hyphen become "_", repeats collapse, and ends are trimmed;
                    // "Sky News HD!" becomes "Sky News HD_".
                    baseName = title.trim()
                            .replaceAll("[^A-Za-z0-9 ._-]+", "_")
                            .replaceAll("_+", "_")
                            .replaceAll(" +", " ")
                            .trim();
                    // Caps the stem at 50 characters and trims again in case the cut ends on a
                    // space.
                    if (baseName.length() > 50) {
                        baseName = baseName.substring(0, 50).trim();
                    }
                }
                // A name that sanitizes to nothing falls back to the id, for example "Channel 42".
                if (baseName.isEmpty()) {
                    baseName = "Channel " + act.recordingStreamId;
                }
                // Appends the current 24-hour time with US digits, so at 14:05 the suggestion
                // reads "Sky News HD_ - 14-05.ts".
                String datePart = new SimpleDateFormat("HH-mm", Locale.US)
                        .format(new Date());
                fileNameInput.setText(baseName + " - " + datePart + ".ts");
                // Asks for storage read and write permission through Dexter whenever the dialog
                // opens; the result goes to PermissionResponseListener.
                Dexter.withContext(act)
                        .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new PermissionResponseListener(act, 0))
                        .check();
                // A new directory chooser is prepared on the activity for the browse button to
                // show.
                act.directoryChooser = DirectoryChooserFragment.newInstance(DirectoryChooserConfig.builder().newDirectoryName("DialogSample").build());
                // Prefills the folder with the last saved "path" preference, or empty if none.
                act.browseField.setText(SharedPrefsProvider
                        .getInstance(act).prefs.getString("path", ""));
                recordDialog.show();
                // Button handlers are attached after show, and all of them act through the
                // activity and this dialog.
                browseBtn.setOnClickListener(new ChannelLiveClickListener(act, 19));
                startBtn.setOnClickListener(new RecordClickListener(act, durationInput, fileNameInput, recordDialog, 1));
                closeBtn.setOnClickListener(new DialogButtonListener(1, act, recordDialog));
                break;
            }
        }
    }
}
