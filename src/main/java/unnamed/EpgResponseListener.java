/*
 * Turns a get_simple_data_table response into the catch-up entries of one stream. Only rows of
 * epg_listings with has_archive equal to 1 are kept; their start and stop, given in Unix seconds,
 * become a day label, a "start - stop" range, a duration and a start stamp, all formatted in the
 * EPG time zone read from the preferences. The loader is then hidden and the entries go to
 * showCatchupDays, with the empty state shown when there are none.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.CatchUpActivity;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.GetterSetter.StreamDetailsGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * A channel's programme table (get_simple_data_table) on the catch-up screen: the programmes the
 * archive holds become the entries, shown by day, in the provider's time zone.
 */
public final class EpgResponseListener implements Response.Listener<JSONObject> {
    public final CatchUpActivity activity;
    public final int streamId;

    public EpgResponseListener(CatchUpActivity activity, int streamId) {
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void onResponse(JSONObject response) {
        TimeZone zone = SharedPrefsProvider.getEpgTimeZone(activity);
        SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat(AppUtils2.getTimeFormat(activity));
        // Cloned so that setting the zone below does not change the shared format of
        // EpgCategoryActivity.
        SimpleDateFormat startFormat = (SimpleDateFormat) EpgCategoryActivity.epgTimestampFormat.clone();
        dayFormat.setTimeZone(zone);
        timeFormat.setTimeZone(zone);
        startFormat.setTimeZone(zone);
        ArrayList items = new ArrayList();
        JSONArray listings = response.optJSONArray("epg_listings");
        // A missing epg_listings array simply gives no entries instead of an error.
        for (int i = 0; listings != null && i < listings.length(); i++) {
            JSONObject row = listings.optJSONObject(i);
            // Non-object rows are skipped, and so are rows without has_archive, since optInt gives
            // 0 for a missing key.
            if (row == null || row.optInt("has_archive") != 1) {
                continue;
            }
            // Seconds to milliseconds, e.g. 1700000000 becomes 1700000000000; a missing timestamp
            // reads as 0 and formats as the epoch.
            Date start = new Date(row.optLong("start_timestamp") * 1000L);
            Date stop = new Date(row.optLong("stop_timestamp") * 1000L);
            // now_playing goes in as text, "0" when missing; the range uses the user's time
            // format, e.g. "20:00 - 21:30".
            items.add(new StreamDetailsGetterSetter(streamId, row.optString("title"), row.optString("description"),
                    dayFormat.format(start), timeFormat.format(start) + " - " + timeFormat.format(stop),
                    String.valueOf(row.optInt("now_playing")), EpgCategoryActivity.durationMinutes(start, stop),
                    startFormat.format(start)));
        }
        activity.loader.setVisibility(View.GONE);
        activity.showCatchupDays(items);
        // The empty list has still been handed to showCatchupDays before the empty state replaces
        // the list.
        if (items.isEmpty()) {
            RecyclerViewSetup.showEmptyState(activity.epgRecycler, activity.noRecordFoundText);
        } else {
            activity.noRecordFoundText.setVisibility(View.GONE);
        }
    }
}
