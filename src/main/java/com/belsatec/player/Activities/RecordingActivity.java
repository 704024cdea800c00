/*
 * Lists the recording files in the folder named by the path preference and keeps the list current.
 * onResume rescans, clears every pending handler callback and, when recording_state holds an
 * active_file, posts a DelayedRunnable; onPause clears the handler again. The recordings list is
 * read by RecordingAdapter, and deleter's items are the same list. An observer on deleter forwards
 * its removals to the shown adapter. Each row shows name, size, duration and thumbnail; a click
 * opens VideoViewActivity, and a long press passes deleter and the row's holder to
 * DialogButtonListener.
 */
package com.belsatec.player.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils4;
import unnamed.DelayedRunnable;
import unnamed.DialogButtonListener;
import unnamed.MetadataLoadTask;
import unnamed.RecordingViewHolder;
import unnamed.SharedPrefsProvider;
import unnamed.UsersHolder;

/**
 * The recordings made from live TV: the .ts and .mp4 files in the recording folder, newest first,
 * refreshed every second while a recording runs. A recording plays in the video player; a long
 * press asks to delete it.
 */
public class RecordingActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Runs on the main thread. Clearing all its callbacks before posting in onResume keeps an
     * earlier posted runnable from running alongside the new one.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One list shared by reference: RecordingAdapter reads it and deleter.items points at it, so a
     * removal made through deleter changes what the screen shows.
     */
    public final ArrayList<File> recordings = new ArrayList<>();
    /** The list that the delete dialog removes a recording from. */
    public final UsersHolder deleter = new UsersHolder(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        recyclerView = findViewById(R.id.recordingsRecycler);
        emptyText = findViewById(R.id.txtNoRecordings);
        recyclerView.setAdapter(new RecordingAdapter());
        deleter.context = this;
        deleter.items = recordings;
        // deleter is never set on a RecyclerView here, so its removal notifications reach the
        // screen only through this observer, which also updates the empty text.
        deleter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                recyclerView.getAdapter().notifyItemRangeRemoved(positionStart, itemCount);
                emptyText.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on every resume picks up files that were added or deleted while the screen
        // was away.
        loadRecordings();
        handler.removeCallbacksAndMessages(null);
        // A missing active_file key means no recording is running, and nothing is posted.
        if (getSharedPreferences("recording_state", MODE_PRIVATE).getString("active_file", null) != null) {
            handler.post(new DelayedRunnable(13, this));
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /** Lists the recording folder, the one RecordService writes to. */
    public final void loadRecordings() {
        recordings.clear();
        // Falls back to the public Movies folder when no path has been saved.
        String path = SharedPrefsProvider.getInstance(this).prefs.getString("path", "/storage/emulated/0/Movies");
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercased so that .TS and .MP4 match as well.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".ts") || name.endsWith(".mp4"))) {
                    recordings.add(file);
                }
            }
        }
        // Descending by lastModified: a file changed at time 2000 sorts before one changed at
        // 1000.
        recordings.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        emptyText.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public final class RecordingAdapter extends RecyclerView.Adapter<RecordingViewHolder> {
        @Override
        public int getItemCount() {
            return recordings.size();
        }

        @Override
        public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordingViewHolder holder, int position) {
            File file = recordings.get(position);
            // Read on every bind, so a row's label follows the preference each time it is rebound.
            String active = getSharedPreferences("recording_state", MODE_PRIVATE).getString("active_file", null);
            // A prefix match: an active_file of rec_1 marks rec_1.ts as still recording.
            boolean recording = active != null && file.getName().startsWith(active);
            ((TextView) holder.itemView.findViewById(R.id.txtRecordingName)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.txtRecordingSize)).setText(recording ? getString(R.string.recording_in_progress, AppUtils4.formatSize(file.length()))
                    : AppUtils4.formatSize(file.length()));
            // Two tasks per bind on the same path, one filling the duration text and one filling
            // the thumbnail image.
            new MetadataLoadTask((TextView) holder.itemView.findViewById(R.id.tv_duration), file.getPath()).execute();
            new MetadataLoadTask((ImageView) holder.itemView.findViewById(R.id.tv_logo), file.getPath()).execute();
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(RecordingActivity.this, VideoViewActivity.class);
                // The local file path is passed as the url extra.
                intent.putExtra("url", file.getPath());
                intent.putExtra("title", file.getName());
                startActivity(intent);
            });
            holder.itemView.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                new DialogButtonListener(9, deleter, holder).onClick(v);
                return true;
            });
        }
    }
}
