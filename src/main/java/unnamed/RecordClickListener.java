/*
 * One click listener class serves four separate screens, choosing its behaviour from the action
 * code set by the constructor. It reuses the generic fields host, primaryView, extra and holder
 * with a different type for each action. Action 0 resolves and calls a named public method on the
 * view's context chain. Action 1 builds a stream URL from ChannelLiveActivity state and starts
 * RecordService. Action 2 adds a row to the ExternalPlayer table unless the package is already
 * there. Any other action saves SettingActivity choices to shared preferences. Each branch casts
 * fields to the types its constructor stored.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.ExternalPlayerActivity;
import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.R;
import com.belsatec.player.RecordingService.RecordService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RecordClickListener implements View.OnClickListener {
    /**
     * Action 0 comes from the view constructor and action 2 from the external-player constructor.
     * The five-argument constructor passes any value: 1 means recording, and anything other than
     * 0, 1 or 2 means settings.
     */
    public final int action;
    /**
     * Not final because action 0 caches the resolved Method here after the first click; for the
     * other actions it holds an app name or a Dialog.
     */
    public Object holder;
    public final Object extra;
    public Context host;
    public final KeyEvent.Callback primaryView;

    /**
     * packageName becomes the lookup and insert key, and appName becomes the stored display name.
     * The dialog is dismissed when the entry already exists.
     */
    public RecordClickListener(ExternalPlayerActivity mLeanbackActivity, String packageName, Dialog dialog, String appName) {
        this.action = 2;
        this.host = mLeanbackActivity;
        this.extra = packageName;
        this.primaryView = dialog;
        this.holder = appName;
    }

    /**
     * For action 1, the two text views are read as EditTexts for the file name and the duration.
     * For the settings branch, they are read as CheckBoxes, so callers must pass views of those
     * types.
     */
    public RecordClickListener(FragmentActivity fragmentActivity, TextView textView, TextView textView2, Dialog dialog, int action) {
        this.action = action;
        this.host = fragmentActivity;
        this.primaryView = textView;
        this.extra = textView2;
        this.holder = dialog;
    }

    /**
     * Used for android:onClick style binding; holder and host start null and are filled on the
     * first click.
     */
    public RecordClickListener(View view, String methodName) {
        this.action = 0;
        this.primaryView = view;
        this.extra = methodName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String recordUrl = null;
        switch (this.action) {
            case 0:
                // The lookup runs only while no Method is cached, so later clicks reuse the first
                // match together with its context in host.
                if (this.holder == null) {
                    View targetView = (View) this.primaryView;
                    String methodName = (String) this.extra;
                    // Walks from the view's context through each ContextWrapper's base context and
                    // stops after checking the first context that is not a wrapper.
                    for (Context context = targetView.getContext(); context != null; context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null) {
                        try {
                            if (!context.isRestricted()) {
                                // getMethod finds only public methods, including inherited ones,
                                // that take a single View. A missing method throws, and the loop
                                // moves on to the base context.
                                Method method = context.getClass().getMethod(methodName, View.class);
                                if (method != null) {
                                    this.holder = method;
                                    this.host = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // not declared here, try the base context
                        }
                    }
                    if (this.holder == null) {
                        int id = targetView.getId();
                        // View.NO_ID is -1, so only a view with an id adds its resource entry name
                        // to the error text.
                        String resourceEntryName = id == -1 ? "" : " with id '" + targetView.getContext().getResources().getResourceEntryName(id) + "'";
                        StringBuilder message = new StringBuilder("Could not find method ").append(methodName).append("(View) in a parent or ancestor Context for android:onClick attribute defined on view ");
                        message.append(targetView.getClass());
                        message.append(resourceEntryName);
                        throw new IllegalStateException(message.toString());
                    }
                }
                // The clicked view, not the stored one, is passed to the method. Exceptions from
                // the call come back wrapped as IllegalStateException.
                try {
                    ((Method) this.holder).invoke(this.host, view);
                    return;
                } catch (IllegalAccessException e2) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e2);
                } catch (InvocationTargetException e3) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e3);
                }
            case 1:
                EditText textDuration = (EditText) this.primaryView;
                // An empty duration stops here with a prompt toast; the name field is not checked.
                if (!textDuration.getText().toString().isEmpty()) {
                    ChannelLiveActivity channelLiveActivity = (ChannelLiveActivity) this.host;
                    int i = channelLiveActivity.recordingStreamId;
                    // A positive recordingStreamId is used as the stream id in the built URL.
                    // Otherwise only streamUrl is used.
                    if (i > 0) {
                        String baseUrl = channelLiveActivity.serverUrl;
                        // The built URL needs a non-empty serverUrl and a non-null username and
                        // password. If any is missing, recordUrl stays null and streamUrl is used
                        // instead.
                        if (baseUrl != null && !baseUrl.isEmpty() && channelLiveActivity.username != null && channelLiveActivity.password != null) {
                            String streamPath = channelLiveActivity.liveStreamPath;
                            // A null or empty liveStreamPath defaults to live, and a null
                            // activationKey adds nothing.
                            if (streamPath == null || streamPath.isEmpty()) {
                                streamPath = "live";
                            }
                            String keySuffix = channelLiveActivity.activationKey;
                            if (keySuffix == null) {
                                keySuffix = "";
                            }
                            // With serverUrl S, path live, user U, password P, id 42 and an empty
                            // key, the result is S/live/U/P/42.ts.
                            StringBuilder sb = new StringBuilder();
                            sb.append(channelLiveActivity.serverUrl);
                            sb.append("/");
                            sb.append(streamPath);
                            sb.append("/");
                            sb.append(channelLiveActivity.username);
                            sb.append("/");
                            sb.append(channelLiveActivity.password);
                            sb.append("/");
                            sb.append(i);
                            sb.append(keySuffix);
                            sb.append(".ts");
                            recordUrl = sb.toString();
                        }
                        if (recordUrl == null || recordUrl.isEmpty()) {
                            recordUrl = channelLiveActivity.streamUrl;
                            if (recordUrl != null && !recordUrl.isEmpty()) {
                                // The first .m3u8 is replaced with .ts and what follows is kept,
                                // so a/b.m3u8?x=1 becomes a/b.ts?x=1.
                                int m3u8Index = recordUrl.indexOf(".m3u8");
                                if (m3u8Index < 0) {
                                    // Without .m3u8, .ts is appended only when the URL contains no
                                    // .ts and does not end in a 2 to 4 character alphanumeric
                                    // extension, optionally followed by a query. So a/live becomes
                                    // a/live.ts, while a/clip.mp4 is left as it is.
                                    if (!recordUrl.contains(".ts") && !recordUrl.matches(".+\\.[a-zA-Z0-9]{2,4}(\\?.*)?$")) {
                                        recordUrl = recordUrl.concat(".ts");
                                    }
                                } else {
                                    StringBuilder converted = new StringBuilder();
                                    converted.append(recordUrl.substring(0, m3u8Index));
                                    converted.append(".ts");
                                    converted.append(recordUrl.substring(m3u8Index + 5));
                                    recordUrl = converted.toString();
                                }
                            }
                        }
                    } else {
                        // recordUrl is still null here, so streamUrl goes through the same .m3u8
                        // and .ts rewriting as above.
                        channelLiveActivity.getClass();
                        if (recordUrl == null || recordUrl.isEmpty()) {
                            recordUrl = channelLiveActivity.streamUrl;
                            if (recordUrl != null && !recordUrl.isEmpty()) {
                                int m3u8Index = recordUrl.indexOf(".m3u8");
                                if (m3u8Index < 0) {
                                    if (!recordUrl.contains(".ts") && !recordUrl.matches(".+\\.[a-zA-Z0-9]{2,4}(\\?.*)?$")) {
                                        recordUrl = recordUrl.concat(".ts");
                                    }
                                } else {
                                    StringBuilder convertedUrl = new StringBuilder();
                                    convertedUrl.append(recordUrl.substring(0, m3u8Index));
                                    convertedUrl.append(".ts");
                                    convertedUrl.append(recordUrl.substring(m3u8Index + 5));
                                    recordUrl = convertedUrl.toString();
                                }
                            }
                        }
                    }
                    // Both paths can end empty when streamUrl is null or empty too; that case only
                    // shows the no-stream toast and leaves the dialog open.
                    if (recordUrl != null && !recordUrl.isEmpty()) {
                        // The name goes into a static field of ChannelLiveActivity and the
                        // duration into the activity's defaultQuality, and both are read back for
                        // the intent.
                        ChannelLiveActivity.selectedCategoryName = ((EditText) this.extra).getText().toString();
                        channelLiveActivity.defaultQuality = textDuration.getText().toString();
                        String fileName = ChannelLiveActivity.selectedCategoryName;
                        String durationMin = channelLiveActivity.defaultQuality;
                        channelLiveActivity.getClass();
                        int recordFlag = RecordService.FLAG_NONE;
                        // RecordService receives the URL, the file name and the duration as string
                        // extras; the duration is passed as typed, not parsed.
                        Intent intent = new Intent(channelLiveActivity, RecordService.class);
                        intent.putExtra("stream_url", recordUrl);
                        intent.putExtra("file_name", fileName);
                        intent.putExtra("duration_min", durationMin);
                        channelLiveActivity.startService(intent);
                        Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.recording_started_for, fileName), Toast.LENGTH_SHORT).show();
                        ((Dialog) this.holder).dismiss();
                        return;
                    }
                    Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.recording_no_stream), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText((ChannelLiveActivity) this.host, ((ChannelLiveActivity) this.host).getString(R.string.player_enter_duration), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // This first pass opens its own helper and database only to test whether the
                // package already has a row.
                int dataRow = 0;
                DatabaseHelper2 databaseHelper = new DatabaseHelper2((ExternalPlayerActivity) this.host);
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                Cursor rawQuery = database.rawQuery("SELECT * FROM ExternalPlayer WHERE pkgName =?", new String[]{(String) this.extra});
                // dataRow ends as 1 if the cursor has at least one row and 0 otherwise; the loop
                // only walks the rows.
                if (!rawQuery.moveToFirst()) {
                    dataRow = 0;
                } else {
                    do {
                        dataRow = 1;
                    } while (rawQuery.moveToNext());
                }
                rawQuery.close();
                database.close();
                // A package that is already present gets the already-added toast and closes the
                // dialog without writing.
                if (dataRow != 0) {
                    Toast.makeText((ExternalPlayerActivity) this.host, R.string.already_addedd, Toast.LENGTH_SHORT).show();
                    ((Dialog) this.primaryView).dismiss();
                    return;
                }
                DatabaseHelper2 databaseHelper2 = new DatabaseHelper2((ExternalPlayerActivity) this.host);
                AppInfo appInfo = new AppInfo((String) this.holder, (String) this.extra);
                // The insert runs in a transaction. setTransactionSuccessful is reached only if
                // execSQL did not throw, so endTransaction in finally commits on success and rolls
                // back otherwise.
                synchronized (databaseHelper2) {
                    SQLiteDatabase writableDatabase = databaseHelper2.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    try {
                        writableDatabase.execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)", new Object[]{appInfo.getAppName(), appInfo.getPkgName()});
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception e4) {
                        // A failed insert is reported as a toast with the exception text, shown
                        // through the helper's hostContext.
                        e4.printStackTrace();
                        Toast.makeText(databaseHelper2.hostContext, "" + e4, Toast.LENGTH_SHORT).show();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
                // Reached whether or not the insert succeeded, since the catch does not return. It
                // opens AddedExternalPlayerActivity and finishes the current activity.
                Toast.makeText((ExternalPlayerActivity) this.host, ((ExternalPlayerActivity) this.host).getString(R.string.added_external_player), Toast.LENGTH_SHORT).show();
                ((ExternalPlayerActivity) this.host).startActivity(new Intent((ExternalPlayerActivity) this.host, AddedExternalPlayerActivity.class));
                ((ExternalPlayerActivity) this.host).finish();
                return;
            default:
                // Reached when the action is anything other than 0, 1 or 2; host must then be a
                // SettingActivity.
                SettingActivity settingActivity = (SettingActivity) this.host;
                // The two decoder mode setters take the activity's decoderMode and
                // decoderModeHardware fields as they stand, not values read from views.
                SharedPrefsProvider.getInstance(settingActivity).setVideoDecoderMode(settingActivity.decoderMode);
                SharedPrefsProvider.getInstance(settingActivity).setVodVideoDecoderMode(settingActivity.decoderModeHardware);
                // The activity's themeSelected flag is what gets saved under playerDebugOverlay.
                boolean debugOverlay = settingActivity.themeSelected;
                SharedPrefsProvider sharedPrefsProvider = SharedPrefsProvider.getInstance(settingActivity);
                // Each write creates a new editor on the shared prefs and calls apply on it, so
                // the three boolean saves are separate asynchronous commits.
                sharedPrefsProvider.editor = sharedPrefsProvider.prefs.edit();
                sharedPrefsProvider.editor.putBoolean("playerDebugOverlay", debugOverlay);
                sharedPrefsProvider.editor.apply();
                boolean liveSubtitle = ((CheckBox) this.primaryView).isChecked();
                SharedPrefsProvider sharedPrefsProvider2 = SharedPrefsProvider.getInstance(settingActivity);
                sharedPrefsProvider2.editor = sharedPrefsProvider2.prefs.edit();
                sharedPrefsProvider2.editor.putBoolean("liveSubtitleDefault", liveSubtitle);
                sharedPrefsProvider2.editor.apply();
                // The second CheckBox goes under vodSubtitleDefault. holder is the settings
                // Dialog, and it is dismissed only after every preference is written.
                boolean vodSubtitle = ((CheckBox) this.extra).isChecked();
                SharedPrefsProvider sharedPrefsProvider3 = SharedPrefsProvider.getInstance(settingActivity);
                sharedPrefsProvider3.editor = sharedPrefsProvider3.prefs.edit();
                sharedPrefsProvider3.editor.putBoolean("vodSubtitleDefault", vodSubtitle);
                sharedPrefsProvider3.editor.apply();
                ((Dialog) this.holder).dismiss();
                return;
        }
    }
}
