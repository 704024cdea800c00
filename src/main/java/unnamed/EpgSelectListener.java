/*
 * Handles a choice in a channel's EPG source picker. The first constructor gives kind 1: onClick
 * opens the assign dialog for the chosen source, then queues this object on EpgSourceManager's
 * executor, where run parses and sorts the source's channels, reads the stream's assigned channel
 * and posts an EpgAssignTask with the dialog's views to the main handler, or a TaskRunnable of
 * kind 5 when parsing fails. With kind 2 from the second constructor, onClick deletes the stream's
 * assignment instead. Assignments live in the EPG_ASSIGNMENTS preferences under
 * "epg_<streamId>_source" and "epg_<streamId>_channel".
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The EPG source picker of a channel's menu. Kind 1: a source was chosen, so its channels are read
 * off the main thread into the assign dialog (EpgAssignTask); kind 2: the channel's assignment is
 * removed.
 */
public final class EpgSelectListener implements DialogInterface.OnClickListener, Runnable {
    public final ChannelAdapter adapter;
    public final SharedPreferences prefs;
    public final int streamId;
    public final String streamName;
    public final ArrayList sources;
    public final int kind;
    /**
     * This field and the ones below are set in onClick on the main thread before run is queued,
     * and run reads them on the worker thread.
     */
    public EpgSource source;
    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView emptyText;
    public RecyclerView channelList;
    public EditText searchBox;

    public EpgSelectListener(ChannelAdapter adapter, int streamId, String streamName, ArrayList sources) {
        this.adapter = adapter;
        this.prefs = adapter.context.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE);
        this.streamId = streamId;
        this.streamName = streamName;
        this.sources = sources;
        this.kind = 1;
    }

    public EpgSelectListener(ChannelAdapter adapter, SharedPreferences prefs, int streamId, int kind) {
        this.adapter = adapter;
        this.prefs = prefs;
        this.streamId = streamId;
        this.streamName = null;
        this.sources = null;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = adapter.context;
        // The picker is dismissed first for either kind.
        dialogInterface.dismiss();
        if (kind == 2) {
            // Both keys go together, e.g. stream 42 loses epg_42_source and epg_42_channel.
            prefs.edit().remove("epg_" + streamId + "_source").remove("epg_" + streamId + "_channel").apply();
            Toast.makeText(context, context.getString(R.string.epg_assign_removed), Toast.LENGTH_SHORT).show();
            return;
        }
        // which is the index of the picked row, so sources has to be in the order the picker
        // listed them.
        source = (EpgSource) sources.get(which);
        dialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_epg_assign);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 95% of the screen in each direction, e.g. 1920x1080 gives 1824x1026.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95d), (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95d));
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(streamName + " - " + source.getName());
        progressBar = (ProgressBar) dialog.findViewById(R.id.pb_loader);
        emptyText = (TextView) dialog.findViewById(R.id.tv_empty);
        channelList = (RecyclerView) dialog.findViewById(R.id.rv_epg_channels);
        channelList.setLayoutManager(new LinearLayoutManager(context));
        searchBox = (EditText) dialog.findViewById(R.id.et_search);
        // The dialog and its spinner are shown before parsing starts, so the wait is visible.
        dialog.show();
        EpgSourceManager.execute(this);
    }

    @Override
    public final void run() {
        try {
            // Parsing runs off the main thread; any exception here ends in the error runnable
            // below.
            ArrayList channels = EpgSourceManager.getInstance(adapter.context).parseChannels(source.getKey());
            Collections.sort(channels, new SortComparator2(16));
            // Empty when the stream has no assignment, so no row is marked.
            String assigned = prefs.getString("epg_" + streamId + "_channel", "");
            // The views are only passed along here; the posted task touches them on the main
            // thread.
            EpgSourceManager.mainHandler.post(new EpgAssignTask(new DialogHost(adapter.activity), progressBar, channels, emptyText, channelList, assigned, prefs, streamId, source, dialog, searchBox));
        } catch (Exception e) {
            EpgSourceManager.mainHandler.post(new TaskRunnable(adapter, progressBar, emptyText, e, 5));
        }
    }
}
