/*
 * Adds or removes a channel in the live_favorites table for one username when a menu entry is
 * tapped, then updates the row's favourite icon and shows a toast. The menu dialog is dismissed
 * first, and the adapter, the channel and the row holder come out of the shared ClickContext.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;

/**
 * Favourite entries of a channel's long-click menu: action 0 adds the channel to the user's live
 * favourites, any other action removes it. Favourites are kept per username.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ClickContext clickContext;
    public final Dialog dialog;
    public final String username;
    public final int action;

    public FavoriteClickListener(ClickContext clickContext, Dialog dialog, String username, int action) {
        this.clickContext = clickContext;
        this.dialog = dialog;
        this.username = username;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The three casts expect a ClickContext built by the channel list for a live channel row;
        // any other content throws ClassCastException.
        ChannelAdapter adapter = (ChannelAdapter) this.clickContext.adapter;
        LiveStreamGetterSetter live = (LiveStreamGetterSetter) this.clickContext.item;
        PlayerViewHolder holder = (PlayerViewHolder) this.clickContext.holder;
        DatabaseHelper2 db = new DatabaseHelper2(adapter.activity);
        // The delete runs for both actions. For a removal it is the whole change, and before an
        // insert it keeps a channel from being listed twice for the same user. The username goes
        // in the direct_source column.
        db.getWritableDatabase().execSQL("DELETE FROM live_favorites WHERE stream_id=? AND direct_source=?", new Object[]{String.valueOf(live.getStream_id()), this.username});
        if (this.action == 0) {
            // Numeric ids are stored as strings, matching the string bound to stream_id in the
            // delete above.
            db.getWritableDatabase().execSQL("INSERT INTO live_favorites(num,name,stream_type,stream_id,stream_icon,added,category_id,tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    String.valueOf(live.getNum()), live.getName(), live.getStream_type(), String.valueOf(live.getStream_id()), live.getStream_icon(), live.getAdded(),
                    String.valueOf(live.getCategory_id()), live.getTv_archive(), String.valueOf(live.getCustom_sid()), live.getEpg_channel_id(), live.getTv_archive_duration(), this.username});
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
        }
    }
}
