/*
 * Turns the channel JSON array into LiveStreamGetterSetter objects, stores them on the catch-up
 * activity and asks it to refresh its list.
 */
package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The channels of one category (get_live_streams) on the catch-up screen; those with an archive
 * (tv_archive "1") are listed.
 */
public final class LiveStreamsResponseListener implements Response.Listener<String> {
    public final CatchUpActivity activity;

    public LiveStreamsResponseListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ArrayList streams = new ArrayList();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // optString gives "" for a missing key, so channels without the field are skipped
                // along with those whose value is not "1".
                if (!"1".equals(o.optString("tv_archive"))) {
                    continue;
                }
                streams.add(new LiveStreamGetterSetter(o.optInt("num"), o.optString("name"), o.optString("stream_type"),
                        o.optInt("stream_id"), o.optString("stream_icon"), o.optString("added"), o.optInt("category_id"),
                        o.optString("tv_archive"), o.optInt("custom_sid"), o.optString("epg_channel_id"),
                        o.optString("tv_archive_duration"), o.optString("direct_source")));
            }
        } catch (Exception ignored) {
        }
        // A parse error keeps the channels read so far, and an unreadable answer gives an empty
        // list, so the screen is updated in every case.
        activity.streams = streams;
        activity.updateStreamList();
    }
}
