/*
 * Lists the EPG sources as cards and handles every click on them in one onClick, telling the
 * buttons apart by view id and getting the source from the view's tag. selectedItem is the source
 * being reloaded: its card shows a spinner and while it is set no other reload starts. Reloading
 * an http URL downloads it again through a kind-0 EpgSaveListener; any other URL goes straight to
 * a PlayerEngineHandler of kind 2. Delete asks for confirmation first, and a click on the card
 * itself runs MultiTaskRunnable 13 on the EPG executor.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Cards of the EPG sources screen: name, URL and last update of each source, with edit, reload and
 * delete buttons; a click on the card lists the source's channels. The source being reloaded shows
 * a spinner.
 */
public final class EpgSourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final int kind;
    /**
     * The source being reloaded, or null when none; compared to rows by name, ignoring case.
     */
    public EpgSource selectedItem;
    public Context context;
    public ArrayList<EpgSource> items;
    public EpgSourcesActivity activity;

    public EpgSourcesAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * The whole list is refreshed because the spinner may move from one card to another.
     */
    public final void setReloading(EpgSource source) {
        selectedItem = source;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_epg_source, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpgSource source = items.get(position);
        View card = holder.itemView;
        ((TextView) card.findViewById(R.id.tvSourceName)).setText(source.getName());
        ((TextView) card.findViewById(R.id.tvSourceUrl)).setText(source.getUrl());
        ((TextView) card.findViewById(R.id.tvLastUpdated)).setText(source.getLastUpdated());
        // Matching by name rather than by object keeps the spinner on the right card when the list
        // holds a new EpgSource of the same name.
        boolean reloading = selectedItem != null && selectedItem.getName().equalsIgnoreCase(source.getName());
        card.findViewById(R.id.pbReload).setVisibility(reloading ? View.VISIBLE : View.GONE);
        // The card and its three buttons share this adapter as listener; the tag is reset on each
        // bind because holders are reused for other sources.
        View[] buttons = {card, card.findViewById(R.id.btnEdit), card.findViewById(R.id.btnReload), card.findViewById(R.id.btnDelete)};
        for (View button : buttons) {
            button.setTag(source);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        EpgSource source = (EpgSource) view.getTag();
        int id = view.getId();
        if (id == R.id.btnEdit) {
            activity.showSourceDialog(source);
        } else if (id == R.id.btnReload) {
            // Only one reload at a time; reload clicks while one runs are ignored.
            if (selectedItem != null) {
                return;
            }
            setReloading(source);
            PlayerEngineHandler callback = new PlayerEngineHandler(2, activity);
            // The "http" prefix covers https too.
            if (source.getUrl().startsWith("http")) {
                EpgSourceManager.execute(new EpgSaveListener(activity.sourceRepository, source, callback));
            } else {
                // Without a download the handler is called at once, on the main thread.
                callback.onReloaded(source);
            }
        } else if (id == R.id.btnDelete) {
            new AlertDialog.Builder(activity)
                    .setTitle(source.getName())
                    .setMessage(R.string.delete_query)
                    .setPositiveButton(R.string.yes, new DialogClickListener(2, activity, source))
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            // Any view other than the three buttons is the card itself.
            EpgSourceManager.execute(new MultiTaskRunnable(13, activity, source));
        }
    }
}
