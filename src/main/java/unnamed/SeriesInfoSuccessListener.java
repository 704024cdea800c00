package unnamed;

import com.android.volley.Response;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.GetterSetter.SeasonGetterSetter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * get_series_info answer for the season screen: seasons, episodes keyed by season number and the
 * series info. An answer that cannot be read is asked for once more (SeriesInfoReloadListener).
 */
public final class SeriesInfoSuccessListener implements Response.Listener<String> {
    public final SeasonActivity activity;
    public final int seriesId;
    public final String username;
    public final String password;

    public SeriesInfoSuccessListener(SeasonActivity activity, int seriesId, String username, String password) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onResponse(String response) {
        try {
            showSeriesInfo(activity, response);
        } catch (JSONException | NumberFormatException e) {
            // A NumberFormatException comes from a non-numeric key of "episodes". Either failure
            // requests the series once more.
            activity.loadSeriesInfo(username, seriesId, password);
        }
    }

    /**
     * Fills the season screen from a get_series_info answer and opens the season of the episode
     * the play button offers (else the first season).
     */
    public static void showSeriesInfo(SeasonActivity activity, String response) throws JSONException {
        JSONObject root = new JSONObject(response);
        JSONObject episodes = root.optJSONObject("episodes");
        // A missing "episodes" object counts as empty, so the key loop and populateEpisodes still
        // run.
        if (episodes == null) {
            episodes = new JSONObject();
        }
        // The list is cleared before refilling, so a repeated answer replaces the seasons instead
        // of appending to them.
        activity.seasons.clear();
        JSONArray seasons = root.optJSONArray("seasons");
        for (int i = 0; seasons != null && i < seasons.length(); i++) {
            JSONObject season = seasons.getJSONObject(i);
            // "season_number" wins and "season" is the fallback. The number is 0 when both are
            // absent.
            int number = season.optInt("season_number", season.optInt("season"));
            activity.seasons.add(new SeasonGetterSetter(season.optInt("id"), number, activity.seriesId, season.optInt("episode_count")));
        }
        // Seasons that come only as keys of "episodes" are listed after the announced ones.
        for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
            // Keys must be integers such as "1". Any other key throws and aborts the whole answer
            // after the seasons are already partly refilled.
            int number = Integer.parseInt(keys.next());
            boolean listed = false;
            for (SeasonGetterSetter season : activity.seasons) {
                listed |= season.getSeason() == number;
            }
            if (!listed) {
                // Such a season uses its number as its id, and its episode count is the length of
                // its array. A value that is not an array throws JSONException.
                activity.seasons.add(new SeasonGetterSetter(number, number, activity.seriesId, episodes.getJSONArray(String.valueOf(number)).length()));
            }
        }
        SeasonActivity.populateEpisodes(activity, episodes, activity.seriesId);
        JSONObject info = root.optJSONObject("info");
        if (info != null) {
            SeasonActivity.populateSeriesInfo(activity, info);
        }
        activity.seasonAdapter = new SeasonAdapter(activity, activity.seasons, activity);
        activity.seasonRecycler.setAdapter(activity.seasonAdapter);
        activity.updateResumeButton();
        int position = 0;
        // The last season matching the resume episode's season wins. With no resume episode, or no
        // match, position 0 opens.
        for (int i = 0; activity.resumeEpisode != null && i < activity.seasons.size(); i++) {
            if (activity.seasons.get(i).getSeason() == activity.resumeEpisode.getSeason()) {
                position = i;
            }
        }
        activity.onSeasonSelected(position);
        SeasonActivity.scrollToResumePoint(activity);
    }
}
