package unnamed;

import android.view.View;

/**
 * The pause (2), resume (1) and retry (0) buttons of a downloading row: each asks the list's
 * screen to act on the row's download.
 */
public final class DownloadButtonClickListener implements View.OnClickListener {
    public final ChannelFragmentHolder adapter;
    public final DownloadViewHolder holder;
    public final ViewHolder entry;
    public final int action;

    public DownloadButtonClickListener(ChannelFragmentHolder adapter, DownloadViewHolder holder, ViewHolder entry, int action) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The list's host must implement IdCallback, or the click throws ClassCastException.
        IdCallback callback = (IdCallback) this.adapter.host;
        // The id is read from the entry at click time. Unknown actions do nothing, and holder is
        // not used.
        switch (this.action) {
            case 0:
                callback.retry(this.entry.downloadId);
                break;
            case 1:
                callback.resume(this.entry.downloadId);
                break;
            case 2:
                callback.pause(this.entry.downloadId);
                break;
        }
    }
}
