/*
 * Fills the EPG assignment dialog once the channel list is ready. It hides the progress bar, then
 * either shows a "no channels" message or shows the RecyclerView. In the second case it builds an
 * EpgDialogHolder adapter with a listener that carries the preferences, the source index, the EPG
 * source and the dialog. A SearchWatcher is attached to the search box so that typing drives the
 * adapter.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class EpgAssignTask implements Runnable {
    public final DialogHost owner;
    public final ProgressBar progressBar;
    public final ArrayList channels;
    public final TextView emptyText;
    public final RecyclerView channelList;
    public final String filter;
    public final SharedPreferences prefs;
    public final int sourceIndex;
    public final EpgSource epgSource;
    public final Dialog dialog;
    public final EditText searchBox;

    public EpgAssignTask(DialogHost owner, ProgressBar progressBar, ArrayList channels, TextView emptyText, RecyclerView channelList, String filter, SharedPreferences prefs, int sourceIndex, EpgSource epgSource, Dialog dialog, EditText searchBox) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.channels = channels;
        this.emptyText = emptyText;
        this.channelList = channelList;
        this.filter = filter;
        this.prefs = prefs;
        this.sourceIndex = sourceIndex;
        this.epgSource = epgSource;
        this.dialog = dialog;
        this.searchBox = searchBox;
    }

    @Override
    public final void run() {
        DialogHost host = this.owner;

        progressBar.setVisibility(View.GONE);
        // An empty list only shows the message text; no adapter, divider or search listener is
        // installed in that case.
        if (channels.isEmpty()) {
            emptyText.setText(host.activity.getString(R.string.epg_assign_no_channels));
            emptyText.setVisibility(View.VISIBLE);
        } else {
            RecyclerView channelList = this.channelList;
            channelList.setVisibility(View.VISIBLE);
            ChannelLiveActivity liveActivity = host.activity;
            EpgSource source = epgSource;
            // The listener receives the dialog, so a selection made in the list can act on the
            // dialog and on the chosen source index.
            EpgAssignDialogState listener = new EpgAssignDialogState(host, prefs, sourceIndex, source, dialog);

            EpgDialogHolder adapter = new EpgDialogHolder();
            adapter.activity = liveActivity;
            adapter.channels = channels;
            // filteredChannels starts as a separate copy of channels, so the search can narrow the
            // displayed rows while the full list stays unchanged.
            adapter.filteredChannels = new ArrayList(channels);
            adapter.filter = filter;
            adapter.listener = listener;

            channelList.setAdapter(adapter);
            // The row divider is installed only after the adapter has been set on the list.
            RowDividerDecoration.install(channelList);

            searchBox.addTextChangedListener(new SearchWatcher(2, adapter));
            // The focus-change listener is added only while the AppUtils2.loading flag is true.
            if (AppUtils2.loading) {
                searchBox.setOnFocusChangeListener(new FocusChangeListener(1));
            }
        }
    }
}
