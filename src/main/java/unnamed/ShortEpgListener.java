/*
 * Replaces the player's EPG entries with the objects of the answer's listing array. showGuide then
 * uses the current Unix time in seconds to pick the entry running now and the earliest one still
 * to come, and fills the two row pairs and the time bar from them. The error listener also calls
 * showGuide, with an empty list, to blank the rows.
 */
package unnamed;

import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of get_short_epg ({"epg_listings":[{title, description, start_timestamp,
 * stop_timestamp}]}): the live channel's programme now and the next one, and the progress of the
 * current one on the live time bar.
 */
public final class ShortEpgListener implements Response.Listener<JSONObject> {
    public final PlayerActivity activity;

    public ShortEpgListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray listings = response.optJSONArray("epg_listings");
        activity.epgEntries.clear();
        if (listings != null) {
            for (int i = 0; i < listings.length(); i++) {
                // Non-object items are skipped; a missing array leaves the list empty.
                JSONObject entry = listings.optJSONObject(i);
                if (entry != null) {
                    activity.epgEntries.add(entry);
                }
            }
        }
        showGuide(activity);
    }

    /** Fills the "now" and "next" rows from the loaded entries for the current time. */
    public static void showGuide(PlayerActivity activity) {
        long now = System.currentTimeMillis() / 1000L;
        JSONObject current = null;
        JSONObject next = null;
        for (Object item : activity.epgEntries) {
            JSONObject entry = (JSONObject) item;
            long start = entry.optLong("start_timestamp");
            long stop = entry.optLong("stop_timestamp");
            // Start is inclusive and stop exclusive: a programme from 1000 to 2000 is current at
            // 1000 but not at 2000. With overlapping entries the last one in the list wins.
            if (start <= now && now < stop) {
                current = entry;
            } else if (start > now && (next == null || start < next.optLong("start_timestamp"))) {
                next = entry;
            }
        }
        show(activity, current, activity.epgStartProgram, activity.epgStartDate);
        show(activity, next, activity.epgEndProgram, activity.epgEndDate);
        // Times become milliseconds: for 1000-4600 at now 2800, the duration is 3,600,000 and the
        // position 1,800,000, halfway. With no current entry the bar is left unchanged.
        if (current != null && activity.customTimeBar instanceof DefaultTimeBar) {
            long start = current.optLong("start_timestamp");
            DefaultTimeBar bar = (DefaultTimeBar) activity.customTimeBar;
            bar.setDuration((current.optLong("stop_timestamp") - start) * 1000L);
            bar.setPosition((now - start) * 1000L);
        }
    }

    private static void show(PlayerActivity activity, JSONObject entry, TextView programme, TextView time) {
        // A null row view is ignored.
        if (programme == null || time == null) {
            return;
        }
        // No entry clears both texts, so old values do not linger.
        if (entry == null) {
            programme.setText("");
            time.setText("");
            return;
        }
        programme.setText(entry.optString("title"));
        time.setText(PlayerActivity.formatDateWithPattern(activity, entry.optLong("start_timestamp")) + " - "
                + PlayerActivity.formatDateWithPattern(activity, entry.optLong("stop_timestamp")));
    }
}
