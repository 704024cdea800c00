/*
 * Lists external players from a static list shared by every instance, one text row each. The row
 * at the selected index takes focus when it is bound. Clicking a row builds the channel's live URL
 * from the stored base URL, credentials and stream format, then passes it with the player's name
 * to AppUtils4.launchExternalPlayer. context, streamId and selected are plain fields, so the
 * caller must set them before any row is bound or clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.AppInfo;

import java.util.ArrayList;

/**
 * The external players listed in a channel's long-click menu; a click opens the channel in that player.
 */
public final class StreamListAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shows the same list; a null list shows no rows.
     */
    public static ArrayList players;
    public int selected;
    public String title;
    public Context context;
    public int streamId;

    @Override
    public final int getItemCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // Rows are made focusable so the selected one can take focus when it asks for it.
        row.setFocusable(true);
        return new StreamViewHolder(row);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfo player = (AppInfo) players.get(position);
        ((TextView) holder.itemView).setText(player.getAppName());
        if (position == this.selected) {
            // Focus is requested only when the selected row is bound, so a selection that is off
            // screen gets focus once it scrolls into view.
            holder.itemView.requestFocus();
        }
        // The URL is built at click time, so a change of format or login is picked up without
        // rebinding.
        holder.itemView.setOnClickListener(view -> AppUtils4.launchExternalPlayer(this.context, liveUrl(), player.getAppName(), null, -1, 0L));
    }

    /**
     * The live URL of the channel in the user's stream format, as the channel menu builds it.
     */
    public final String liveUrl() {
        String base = AppConfig.provider.get(this.context).getBaseUrl();
        String user = PrefsHolder.getInstance(this.context).prefs.getString("username", "");
        String pass = PrefsHolder.getInstance(this.context).prefs.getString("password", "");
        // Only the exact ".m3u8" setting uses the /live/ path with an extension; any other or
        // missing value gives base/user/pass/id.
        if (SharedPrefsProvider.getInstance(this.context).prefs.getString("StreamFormat", "").equals(".m3u8")) {
            return base + "/live/" + user + "/" + pass + "/" + this.streamId + ".m3u8";
        }
        return base + "/" + user + "/" + pass + "/" + this.streamId;
    }
}
