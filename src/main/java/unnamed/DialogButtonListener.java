/*
 * Serves as one click listener for many dialog and list buttons: the constructor stores a type
 * code, a target and a payload, and onClick(View) switches on the code. Each branch treats target
 * as the screen, adapter or holder to act on and data as the clicked value or the dialog to close.
 * The DialogInterface variant ignores all three and only dismisses. Several branches read or
 * replace public fields of their targets, such as dialogs to dismiss, text views to update and
 * adapter item lists, so those fields must already be set when the click arrives.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.DownloadsActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.GetterSetter.DownloadedVideo;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.SeriesPath;
import com.belsatec.player.R;
import com.belsatec.player.RecordingService.RecordService;
import com.belsatec.player.vpnFiles.VpnConnectionActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Click handler whose behaviour is chosen by type. Each case casts target and data to its own
 * expected types, so a wrong pairing throws ClassCastException only when the click happens. Any
 * type other than 0–4 and 7–12 falls to the default case, which expects a Dialog and a
 * VpnConnectionActivity.
 */
public final class DialogButtonListener implements View.OnClickListener, DialogInterface.OnClickListener {


    public final int type;
    public final Object target;
    public final Object data;

    public DialogButtonListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * The OK button of a message dialog; it closes the dialog.
     */
    public DialogButtonListener(int type) {
        this(type, null, null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; the dialog only closes, whatever type, target and data
        // hold.
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        Object target = this.target;
        Object data = this.data;
        switch (type) {
            case 0: {
                AddedExternalPlayerActivity act = ((AddedExternalPlayerActivity) target);
                // Target is the external player list screen and data is the package name to
                // remove.
                DatabaseHelper2 db2 = new DatabaseHelper2(act);
                SQLiteDatabase db = db2.getWritableDatabase();
                // The package name is bound to the ? placeholder rather than spliced into the SQL
                // text, so its characters are never parsed as SQL.
                db.execSQL("DELETE FROM ExternalPlayer WHERE pkgName=?", new Object[]{(String) data});
                db.close();
                Toast.makeText(act, act.getString(R.string.removed_external_player), Toast.LENGTH_SHORT).show();
                // Starting a new instance of the same screen and finishing this one rebuilds the
                // screen after the delete.
                act.startActivity(new Intent(act, AddedExternalPlayerActivity.class));
                act.finish();
                break;
            }
            case 1: {
                ChannelLiveActivity act = ((ChannelLiveActivity) target);
                // The recording service is stopped before the Dialog passed as data is dismissed.
                act.stopService(new Intent(act, RecordService.class));
                ((Dialog) data).dismiss();
                break;
            }
            case 2: {
                ReasonsAdapter adapter = ((ReasonsAdapter) target);
                // The adapter's owner must implement DownloadedVideoListener.
                DownloadedVideoListener fragment = (DownloadedVideoListener) adapter.owner;
                // Plays the file path of the DownloadedVideo passed as data.
                fragment.playVideo(((DownloadedVideo) data).getPath());
                break;
            }
            case 3: {
                DownloadsActivity act = ((DownloadsActivity) target);
                // Only the first element of the String[] is stored, under "path" in LPTV_PREF; an
                // empty array throws ArrayIndexOutOfBoundsException before the dialog closes.
                // apply writes asynchronously, so the dismiss does not wait for the disk.
                act.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("path", ((String[]) data)[0]).apply();
                act.pathDialog.dismiss();
                break;
            }
            // Target is a ReasonsAdapter whose owner must implement FeedbackReasonListener; the
            // chosen FeedbackReason is forwarded unchanged.
            case 4:
                ((FeedbackReasonListener) ((ReasonsAdapter) target).owner).onFeedbackReasonSelected((FeedbackReason) data);
                break;
            case 7: {
                // Target is a PlayerListAdapter whose extra must be the SettingActivity showing
                // the player choice dialog.
                SettingActivity act = ((SettingActivity) ((PlayerListAdapter) target).extra);
                Context applicationContext = act.getApplicationContext();
                PlayerEngineHandler engineHandler = new PlayerEngineHandler(applicationContext);
                String builtinExo = act.getString(R.string.player_exo_builtin);
                String builtinVlc = act.getString(R.string.player_vlc_builtin);
                String selectedDisplayName = (String) data;

                // These defaults are overwritten by every branch of the if chain below.
                String builtinName = "Build-In Player";
                int mediaPlayerId = 0;
// vlc = 2 & exo = 1
                if (selectedDisplayName.equals(builtinExo)) {
                    builtinName = "Build-In Player";
                    mediaPlayerId = 1;
                } else if (selectedDisplayName.equals(builtinVlc)) {
                    builtinName = "Build-In Player";
                    mediaPlayerId = 2;
                } else {
                    // Any other name, such as an external player, is saved as the display value
                    // with id 0, so no engine slot is written. Example: choosing the built-in VLC
                    // label in category 2 saves "Build-In Player" through setSeriesValue and calls
                    // saveEngine(3, 2).
                    builtinName = selectedDisplayName;
                    mediaPlayerId = 0;
                }


                // The first saveEngine argument is the engine slot: live 1, movies 2, series 3,
                // recordings 2, EPG 1, catch-up 4. Recordings and movies share slot 2, and EPG
                // and live share slot 1. An index outside 0–5 saves nothing, but the
                // toast and dismiss below still run.
                switch (act.playerCategory) {
                    case 0:
                        SharedPrefsProvider.getInstance(act).setLiveValue(builtinName);
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(1, mediaPlayerId);
                        act.titleText.setText(selectedDisplayName);
                        break;
                    case 1:
                        SharedPrefsProvider.getInstance(act).setMovieValue(builtinName);
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(2, mediaPlayerId);
                        act.summaryText.setText(selectedDisplayName);
                        break;
                    case 2:
                        SharedPrefsProvider.getInstance(act).setSeriesValue(builtinName);
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(3, mediaPlayerId);
                        act.footerText.setText(selectedDisplayName);
                        break;
                    case 3:
                        SharedPrefsProvider.getInstance(act).setRecordingValue(builtinName);
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(2, mediaPlayerId);
                        act.valueText.setText(selectedDisplayName);
                        break;
                    case 4:
                        SharedPrefsProvider.getInstance(act).setEpgValue(builtinName);
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(1, mediaPlayerId);
                        act.copyrightText.setText(selectedDisplayName);
                        break;
                    case 5:
                        // Catch-up has no setter here, so the value is written straight through
                        // the provider's prefs with a fresh editor, which replaces the provider's
                        // editor field.
                        SharedPrefsProvider sp = SharedPrefsProvider.getInstance(act);
                        sp.editor = sp.prefs.edit();
                        // builtinName is empty only when data is an empty string; then the old
                        // catchupValue stays and apply commits nothing new.
                        if (!builtinName.equalsIgnoreCase(""))
                            sp.editor.putString("catchupValue",builtinName);
                        sp.editor.apply();
                        if (mediaPlayerId != 0)
                            engineHandler.saveEngine(4, mediaPlayerId);
                        act.versionText.setText(selectedDisplayName);
                        break;
                }
                Toast.makeText(act, act.getString(R.string.settings_saved_player_successfully), Toast.LENGTH_SHORT).show();
                act.playerSelectionDialog.dismiss();
                break;
            }
            case 8: {
                // Target is a PlayerAdapter whose dialogHolder must be a StreamDialogHolder with a
                // TaskDispatcher owner and a Dialog payload.
                StreamDialogHolder holder = (StreamDialogHolder)((PlayerAdapter)target).dialogHolder;
                LiveStreamGetterSetter liveStream = (LiveStreamGetterSetter)data;
                int stream_id = liveStream.getStream_id();
                String name = liveStream.getName();
                TaskDispatcher activity = (TaskDispatcher)holder.owner;
                // Playback starts with the stream id before the dialog closes.
                activity.startPlayback(stream_id);
                ((Dialog)holder.payload).dismiss();
                break;
            }
            case 9: {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is no
                // longer bound, and then no dialog opens.
                int pos = ((RecordingViewHolder) data).getAdapterPosition();
                UsersHolder holder = ((UsersHolder) target);

                if (pos != -1) {
                    Context context = holder.context;

                    // Show custom confirmation dialog
                    Dialog dialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog.setContentView(R.layout.playera_add_alert_box);

                    // Size the dialog to 95% of the screen
                    int screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
                    int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95);
                    // getWindow can return null, in which case the dialog keeps its default
                    // background and size.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setLayout(screenWidth, screenHeight);
                    }
                    dialog.setCancelable(true);

                    TextView tvMessage = dialog.findViewById(R.id.tv_description);
                    Button btnYes = dialog.findViewById(R.id.btn_yes);
                    Button btnNo = dialog.findViewById(R.id.btn_no);

                    // Each view may be missing from the layout, so each is null-checked and a
                    // missing button simply gets no listener.
                    if (tvMessage != null) tvMessage.setText(R.string.recording_delete_confirm);
                    if (btnYes != null) {
                        // The position is captured now, so the Yes button acts on the row as it
                        // was when the delete was requested.
                        btnYes.setOnClickListener(new PositionClickListener(holder, dialog, pos, 6));
                    }
                    if (btnNo != null) {
                        btnNo.setOnClickListener(new DialogCancelListener(dialog, 19));
                    }

                    dialog.show();
                    // Focus goes to No after show, so the initially focused choice is the one that
                    // cancels.
                    if (btnNo != null) btnNo.requestFocus();
                }
                break;
            }
            case 10: {
                // Target is a ReasonsAdapter whose owner must be the DownloadedSeriesFragment. The
                // clicked SeriesPath's type drives a drill-down through category (0), series (1)
                // and season (2), and any other type does nothing.
                DownloadedSeriesFragment fragment = (DownloadedSeriesFragment)((ReasonsAdapter) target).owner;
                SeriesPath seriesPath = (SeriesPath)data;
                switch (seriesPath.getType()) {
                    case 0:
                        // Switches back from the episode list to the path list only if the path
                        // list was hidden.
                        if (fragment.seriesPathRecycler.getVisibility() == View.GONE) {
                            fragment.seriesPathRecycler.setVisibility(View.VISIBLE);
                            fragment.episodesRecycler.setVisibility(View.GONE);
                        }
                        // Shows the seriesPaths entries that filterByParentId selects for this id
                        // and clears the deeper breadcrumb texts.
                        fragment.pathAdapter.setItems(fragment.filterByParentId(fragment.seriesPaths, seriesPath.getMyId()));
                        fragment.categoryLayout.setVisibility(View.VISIBLE);
                        fragment.seriesLayout.setVisibility(View.GONE);
                        fragment.seasonLayout.setVisibility(View.GONE);
                        fragment.categoryText.setText(seriesPath.getName());
                        // The tag keeps the id alongside the displayed name.
                        fragment.categoryText.setTag(seriesPath.getMyId());
                        fragment.seriesText.setText("");
                        fragment.seasonText.setText("");
                        break;
                    case 1:
                        if (fragment.seriesPathRecycler.getVisibility() == View.GONE) {
                            fragment.seriesPathRecycler.setVisibility(View.VISIBLE);
                            fragment.episodesRecycler.setVisibility(View.GONE);
                        }
                        // Same step one level down, drawing from seasonPaths and clearing only the
                        // season breadcrumb.
                        fragment.pathAdapter.setItems(fragment.filterByParentId(fragment.seasonPaths, seriesPath.getMyId()));
                        fragment.seriesLayout.setVisibility(View.VISIBLE);
                        fragment.seasonLayout.setVisibility(View.GONE);
                        fragment.seriesText.setText(seriesPath.getName());
                        fragment.seriesText.setTag(seriesPath.getMyId());
                        fragment.seasonText.setText("");
                        break;
                    case 2:
                        // A season is the last level: the path list hides, the episode list shows
                        // and all three breadcrumb rows become visible.
                        fragment.seriesPathRecycler.setVisibility(View.GONE);
                        fragment.episodesRecycler.setVisibility(View.VISIBLE);
                        fragment.categoryLayout.setVisibility(View.VISIBLE);
                        fragment.seriesLayout.setVisibility(View.VISIBLE);
                        fragment.seasonLayout.setVisibility(View.VISIBLE);
                        fragment.seasonText.setText(seriesPath.getName());
                        String path =  seriesPath.getMyPath();
                        // A fresh list each time keeps files from a previously opened season out
                        // of this one.
                        fragment.selectedPaths = new ArrayList<>();
                        File seasonDir = new File(path);
                        // A missing directory, an unreadable one (listFiles returns null) or an
                        // empty one leaves the list empty, which shows noDownloadedText below.
                        if (seasonDir.exists()) {
                            File[] files = seasonDir.listFiles();
                            if (files != null && files.length > 0) {
                                for (File file : files) {
                                    long fileSize = file.length();
                                    // A file is kept only when isWithinSizeLimit is false for its
                                    // length and its name does not contain "download".
                                    if (!AppUtils4.isWithinSizeLimit(fileSize) && !file.getName().contains("download")) {
                                        String size = AppUtils4.formatSize(file.length());
                                        fragment.selectedPaths.add(new DownloadedVideo(file.getName(), file.getPath(),"",size));
                                    }
                                }
                            }
                        }
                        RecyclerView.Adapter episodeAdapter = fragment.episodeAdapter;
                        // items is static, so this list becomes the items of every ReasonsAdapter,
                        // shared by reference rather than copied.
                        ReasonsAdapter.items = fragment.selectedPaths;
                        episodeAdapter.notifyDataSetChanged();
                        if (fragment.selectedPaths.isEmpty()) fragment.noDownloadedText.setVisibility(View.VISIBLE);
                        else fragment.noDownloadedText.setVisibility(View.GONE);
                        break;
                }
                break;
            }
            case 11: {
                SettingActivity act = (SettingActivity) target;
                View url = act.themeUploadDialog.findViewById(R.id.btnChange);
                // The image address comes from the btnChange view's tag; a null tag throws
                // NullPointerException here, before anything is saved.
                String image = (url.getTag().toString());
                // A first element of 1 stores under lightImage; any other value, 0 included,
                // stores under darkImage.
                if (((int[]) data)[0] == 1) {
                    act.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("lightImage", image).apply();
                    ImageRequest request = ImageLoader.instance.with(act).load(image);
                    request.placeholderRes = R.drawable.noposter;
                    request.into(null);
                } else {
                    act.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("darkImage", image).apply();
                    ImageRequest request = ImageLoader.instance.with(act).load(image);
                    request.placeholderRes = R.drawable.noposter;
                    request.into(null);
                }
                act.themeUploadDialog.dismiss();
                break;
            }
            case 12: {
                SettingActivity act = (SettingActivity) target;
                // Resets five category display values to the built-in name.
                SharedPrefsProvider.getInstance(act).setLiveValue("Build-In Player");
                SharedPrefsProvider.getInstance(act).setMovieValue("Build-In Player");
                SharedPrefsProvider.getInstance(act).setSeriesValue("Build-In Player");
                SharedPrefsProvider.getInstance(act).setEpgValue("Build-In Player");
                SharedPrefsProvider.getInstance(act).setRecordingValue("Build-In Player");
                
                // Clear the engine preferences of PlayerEngineHandler
                act.getApplicationContext()
                    .getSharedPreferences("player_engine_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .remove(PlayerEngineHandler.engineName(1))
                    .remove(PlayerEngineHandler.engineName(2))
                    .remove(PlayerEngineHandler.engineName(3))
                    .remove(PlayerEngineHandler.engineName(4))
                    .apply();
                
                // After the toast, the confirmation dialog passed as data closes before the
                // settings dialog beneath it.
                Toast.makeText(act, act.getString(R.string.settings_reset_successfully), Toast.LENGTH_SHORT).show();
                ((Dialog) data).dismiss();
                act.playerSettingsDialog.dismiss();
                break;
            }
            // The dialog closes before the activity's confirmation handler runs.
            default: {
                ((Dialog) data).dismiss();
                ((VpnConnectionActivity) target).onDialogConfirmed();
                break;
            }
        }
    }
}
