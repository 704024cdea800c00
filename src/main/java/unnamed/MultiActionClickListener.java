/*
 * Serves three different dialogs or rows with one click listener, chosen by the action code each
 * constructor fixes: 0 clears an EPG assignment, 1 toggles a category lock, and 2 removes a movie
 * from recent watch. The generic owner, data and extra fields hold different types for each
 * action, and onClick casts them back. The meaning of each field therefore depends on which
 * constructor ran.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this, to 0, 1 or 2; the value 2 is handled by the default branch.
     */
    public final int action;
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final int position;

    /**
     * Recent-watch removal (action 2): the click context is the owner, the stream is the data and
     * the dialog is the extra.
     */
    public MultiActionClickListener(ClickContext clickContext, Dialog dialog, MovieStreamsGetterSetter stream, int position) {
        this.action = 2;
        this.owner = clickContext;
        this.extra = dialog;
        this.data = stream;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DialogHost dialogHost = (DialogHost) this.owner;
                dialogHost.getClass();
                ((SharedPreferences) this.data).edit().remove("epg_" + this.position + "_source").remove("epg_" + this.position + "_channel").apply();
                // After both preference keys for the slot are removed, the programmes file with
                // the same index is deleted; for example, position 3 clears epg_3_source and
                // epg_3_channel and then file 3.
                EpgSourceManager.getInstance(dialogHost.context).deleteProgrammesFile(this.position);
                Toast.makeText(dialogHost.context, dialogHost.context.getString(R.string.epg_assign_removed), Toast.LENGTH_SHORT).show();
                ((Dialog) this.extra).dismiss();
                return;
            case 1:
                LockCatAdapter lockCatAdapter = (LockCatAdapter) this.owner;
                lockCatAdapter.getClass();
                LockCatViewHolder holder = (LockCatViewHolder) this.data;
                // The clicked row view is kept in a static field shared by all LockCatAdapter
                // instances.
                LockCatAdapter.lastRowView = holder.rowView;
                // The new state is the opposite of what the locked icon shows: a visible icon
                // means locked, so the click unlocks; a missing or hidden icon means unlocked, so
                // the click locks.
                boolean locked = !(holder.lockedIcon != null && holder.lockedIcon.getVisibility() == View.VISIBLE);
                LockCat lockCat = (LockCat) this.extra;
                lockCat.setLocked(locked);
                ImageView imageView = holder.lockedIcon;
                if (imageView != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two icons is
                    // shown.
                    imageView.setVisibility(locked ? 0 : 8);
                }
                ImageView imageView2 = holder.unlockedIcon;
                if (imageView2 != null) {
                    imageView2.setVisibility(locked ? 8 : 0);
                }
                String catId = lockCat.getCatId();
                // Lock state is saved under the category id in LPTV_PREF; a category without an id
                // changes only in memory and on screen.
                if (catId != null) {
                    lockCatAdapter.context.getSharedPreferences("LPTV_PREF", 0).edit().putBoolean(catId, locked).apply();
                }
                lockCatAdapter.selectedPosition = this.position;
                return;
            default:
                ClickContext clickContext = (ClickContext) this.owner;
                clickContext.getClass();
                ((Dialog) this.extra).dismiss();
                int streamId = ((MovieStreamsGetterSetter) this.data).getStream_id();
                MovieAdapter movieAdapter = (MovieAdapter) clickContext.adapter;
                // Deletes every recent-watch row with this stream id, not just one entry.
                new DatabaseHelper2(movieAdapter.activity).getReadableDatabase()
                        .execSQL(String.format(KeyBuilder.appendInt(streamId, "DELETE  FROM movie_recent_watch Where stream_id=")));
                Toast.makeText(movieAdapter.activity, movieAdapter.activity.getString(R.string.msg_removed_from_recent_watch), Toast.LENGTH_SHORT).show();
                MovieStreamActivity movieStreamActivity = movieAdapter.focusLeftHost;
                // recentStreams is trimmed only when the position is in range, then the category
                // adapter is refreshed before the row leaves the movie adapter.
                if (movieStreamActivity.recentStreams.size() > this.position) {
                    movieStreamActivity.recentStreams.remove(this.position);
                }
                movieStreamActivity.categoryAdapter.notifyDataSetChanged();
                MovieAdapter.removeItemAt(movieAdapter, this.position);
                return;
        }
    }

    public MultiActionClickListener(DialogHost dialogHost, SharedPreferences preferences, int position, Dialog dialog) {
        this.action = 0;
        this.owner = dialogHost;
        this.data = preferences;
        this.position = position;
        this.extra = dialog;
    }

    public MultiActionClickListener(LockCatAdapter lockCatAdapter, LockCatViewHolder holder, LockCat lockCat, int position) {
        this.action = 1;
        this.owner = lockCatAdapter;
        this.data = holder;
        this.extra = lockCat;
        this.position = position;
    }
}
