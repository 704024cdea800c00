/*
 * Holds the views of one downloading row, looked up once when the row is inflated. The adapter's
 * binding code and the pause, resume and retry listeners then reach them through fields instead of
 * searching the row on every bind. All fields are final and set only in the constructor.
 * findViewById gives null for an id the inflated layout lacks, so a layout missing one of these
 * ids leaves that field null.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

/**
 * A row of the downloading list (layout download_item).
 */
public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final TextView contentName;
    public final ProgressBar downloadProgress;
    public final TextView progressText;
    public final TextView downloadSize;
    public final TextView downloadSpeed;
    public final TextView downloadEta;
    public final TextView downloadStatus;
    /**
     * The three buttons are plain Views, so any clickable view in the layout works.
     * DownloadButtonClickListener picks its action by which one it is attached to.
     */
    public final View pauseButton;
    public final View resumeButton;
    public final View retryButton;
    public final View actionButton;

    public DownloadViewHolder(View view) {
        // super keeps the row as itemView, which RecyclerView recycles together with these fields.
        super(view);
        this.contentName = view.findViewById(R.id.contentName);
        this.downloadProgress = view.findViewById(R.id.downloadProgress);
        this.progressText = view.findViewById(R.id.progressText);
        this.downloadSize = view.findViewById(R.id.downloadSize);
        this.downloadSpeed = view.findViewById(R.id.downloadSpeed);
        this.downloadEta = view.findViewById(R.id.downloadEta);
        this.downloadStatus = view.findViewById(R.id.downloadStatus);
        this.pauseButton = view.findViewById(R.id.pauseButton);
        this.resumeButton = view.findViewById(R.id.resumeButton);
        this.retryButton = view.findViewById(R.id.retryButton);
        this.actionButton = view.findViewById(R.id.actionButton);
    }
}
