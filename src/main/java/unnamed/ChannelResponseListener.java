/*
 * Turns a live search answer, a JSON array of channel objects, into LiveStreamGetterSetter entries
 * and hands them to the activity's stream adapter. Each listener carries the request id it was
 * made for, and the activity's counter holds the id of the newest search.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the channels a live search found; answers to older searches are dropped.
 */
public final class ChannelResponseListener implements Response.Listener {
    public final ChannelLiveActivity activity;
    public final int requestId;

    public ChannelResponseListener(ChannelLiveActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onResponse(Object response) {
        ChannelLiveActivity activity = this.activity;
        // A listener whose id no longer matches counter belongs to a superseded search, so its
        // answer is ignored and the shown list stays as it is.
        if (this.requestId != activity.counter) {
            return;
        }
        ArrayList results = new ArrayList();
        try {
            // Missing fields fall back to 0 or an empty string through optInt and optString, and
            // apostrophes are removed from names.
            JSONArray array = new JSONArray((String) response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                results.add(new LiveStreamGetterSetter(o.optInt("num"), o.optString("name").replace("'", ""), o.optString("stream_type"), o.optInt("stream_id"), o.optString("stream_icon"), o.optString("added"), o.optInt("category_id"), o.optString("tv_archive"), o.optInt("custom_sid"), o.optString("epg_channel_id"), o.optString("tv_archive_duration"), o.optString("direct_source")));
            }
        } catch (JSONException ignored) {
        }
        // Passing false for both flags marks the list as ordinary search results and clears the
        // highlighted row.
        activity.streamAdapter.updateList(results, false, false);
        activity.onStreamsLoaded();
        activity.noStreamText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
