/*
 * Parses an "episodes" JSON response into EpisodeGetterSetter items for an EpisodeActivity, then
 * binds them to its RecyclerView and applies the stored sort order. The "episodes" object maps
 * season keys to arrays of episodes. Every array is read when the activity's seasonNumber is 500;
 * otherwise only the array whose key matches is read. Items are appended to the activity's
 * existing episodes list, which is not cleared here, and a new adapter and grid layout are created
 * on each response. A null or empty body does nothing. A JSONException shows a toast, keeps any
 * items already appended and leaves the adapter unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.belsatec.player.Activities.EpisodeActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpisodeListResponseListener implements Response.Listener {
    public final EpisodeActivity activity;
    /**
     * Passed as the ninth constructor argument of every episode built from this response.
     */
    public final int sectionId;

    public EpisodeListResponseListener(EpisodeActivity episodeActivity, int seriesId) {
        this.activity = episodeActivity;
        this.sectionId = seriesId;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        EpisodeGetterSetter episodeGetterSetter;
        EpisodeActivity episodeActivity = this.activity;
        // Only a String response is handled. Any other type throws ClassCastException, which the
        // catch below does not cover.
        String body = (String) response;
        if (body == null || body.isEmpty()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(body);
            // Every key present in "episodes" is visited, whatever its numbering.
            JSONObject jSONObject2 = jSONObject.getJSONObject("episodes");
            // The loop key is the season key. Seasons are matched by this key, not by each
            // episode's "season" field.
            Iterator<String> seasonKeys = jSONObject2.keys();
            while (seasonKeys.hasNext()) {
                String seasonKey = seasonKeys.next();
                // If a season key holds anything other than an array, a JSONException is thrown
                // here and the rest of the parse stops.
                JSONArray jSONArray = jSONObject2.getJSONArray(seasonKey);
                // 500 selects the episodes of every season
                if (episodeActivity.seasonNumber == 500) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                        // optInt and optString fall back to 0 or "" when a field is missing.
                        // "info" is read with getJSONObject and must be present, or the parse
                        // fails.
                        int optInt = jSONObject3.optInt("id");
                        String optString = jSONObject3.optString("title");
                        int optInt2 = jSONObject3.optInt("season");
                        String optString2 = jSONObject3.optString("container_extension");
                        jSONObject3.optString("added");
                        jSONObject3.optString("direct_source");
                        jSONObject3.optInt("custom_sid");
                        JSONObject jSONObject4 = jSONObject3.getJSONObject("info");
                        String optString3 = jSONObject4.optString("kinopoisk_url");
                        int optInt3 = jSONObject4.optInt("tmdb_id");
                        jSONObject4.optString("name");
                        jSONObject4.optString("o_name");
                        String optString4 = jSONObject4.optString("cover_big");
                        String optString5 = jSONObject4.optString("movie_image");
                        jSONObject4.optString("releasedate");
                        jSONObject4.optString("episode_run_time");
                        jSONObject4.optString("youtube_trailer");
                        jSONObject4.optString("director");
                        jSONObject4.optString("actors");
                        jSONObject4.optString("cast");
                        jSONObject4.optString("description");
                        jSONObject4.optString("plot");
                        jSONObject4.optString("age");
                        jSONObject4.optString("mpaa_rating");
                        jSONObject4.optString("rating_count_kinopoisk");
                        jSONObject4.optString("country");
                        jSONObject4.optString("genre");
                        String optString6 = jSONObject4.optString("duration_secs");
                        String optString7 = jSONObject4.optString("duration");
                        jSONObject4.optString("bitrate");
                        jSONObject4.optString("rating");
                        jSONObject4.optInt("custom_sid");
                        jSONObject4.optString("added");
                        jSONObject4.optInt("season");
                        jSONObject4.optString("direct_source");
                        // The arguments are -1, id, title, kinopoisk_url, tmdb_id, cover_big,
                        // movie_image, season, sectionId and container_extension, in that order.
                        episodeGetterSetter = new EpisodeGetterSetter(-1, optInt, optString, optString3, optInt3, optString4, optString5, optInt2, this.sectionId, optString2);
                        // duration_secs is used unless it is blank or reads as the text null; then
                        // duration is used. Example: duration_secs "" and duration "00:42:10" give
                        // "00:42:10".
                        if (optString6 == null || (optString6.trim().isEmpty() || optString6.equalsIgnoreCase("null"))) {
                            optString6 = optString7;
                        }
                        episodeGetterSetter.setDuration(optString6);
                        episodeActivity.episodes.add(episodeGetterSetter);
                    }
                } else {
                    // The match is on exact text. seasonNumber 2 matches the key "2" but not "02".
                    if (seasonKey.equals(String.valueOf(episodeActivity.seasonNumber))) {
                        // Uses the same field mapping and duration fallback as the all-seasons
                        // branch.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject5 = jSONArray.getJSONObject(i);
                            int optInt4 = jSONObject5.optInt("id");
                            String optString8 = jSONObject5.optString("title");
                            int optInt5 = jSONObject5.optInt("season");
                            String optString9 = jSONObject5.optString("container_extension");
                            jSONObject5.optString("added");
                            jSONObject5.optString("direct_source");
                            jSONObject5.optInt("custom_sid");
                            JSONObject jSONObject6 = jSONObject5.getJSONObject("info");
                            String optString10 = jSONObject6.optString("kinopoisk_url");
                            int optInt6 = jSONObject6.optInt("tmdb_id");
                            jSONObject6.optString("name");
                            jSONObject6.optString("o_name");
                            String optString11 = jSONObject6.optString("cover_big");
                            String optString12 = jSONObject6.optString("movie_image");
                            jSONObject6.optString("releasedate");
                            jSONObject6.optString("episode_run_time");
                            jSONObject6.optString("youtube_trailer");
                            jSONObject6.optString("director");
                            jSONObject6.optString("actors");
                            jSONObject6.optString("cast");
                            jSONObject6.optString("description");
                            jSONObject6.optString("plot");
                            jSONObject6.optString("age");
                            jSONObject6.optString("mpaa_rating");
                            jSONObject6.optString("rating_count_kinopoisk");
                            jSONObject6.optString("country");
                            jSONObject6.optString("genre");
                            String optString13 = jSONObject6.optString("duration_secs");
                            String optString14 = jSONObject6.optString("duration");
                            jSONObject6.optString("bitrate");
                            jSONObject6.optString("rating");
                            jSONObject6.optInt("custom_sid");
                            jSONObject6.optString("added");
                            jSONObject6.optInt("season");
                            jSONObject6.optString("direct_source");
                            episodeGetterSetter = new EpisodeGetterSetter(-1, optInt4, optString8, optString10, optInt6, optString11, optString12, optInt5, this.sectionId, optString9);
                            if (optString13 == null || (optString13.trim().isEmpty() || optString13.equalsIgnoreCase("null"))) {
                                optString13 = optString14;
                            }
                            episodeGetterSetter.setDuration(optString13);
                            episodeActivity.episodes.add(episodeGetterSetter);
                        }
                    }
                }
            }
            episodeActivity.adapter = new SeriesEpisodeAdapter(episodeActivity, episodeActivity.episodes, episodeActivity, episodeActivity);
            // The grid has five columns and is rebuilt along with the adapter on each response.
            episodeActivity.recyclerView.setLayoutManager(new GridLayoutManager(episodeActivity, 5));
            episodeActivity.recyclerView.setAdapter(episodeActivity.adapter);
            episodeActivity.recyclerView.setNestedScrollingEnabled(false);
            // Focus is turned off only when AppUtils2.loading is false; otherwise focusability is
            // left as it was.
            if (!AppUtils2.loading) {
                episodeActivity.recyclerView.setFocusable(false);
            }
            // The list is first shown in the order it arrived. If a sort is stored, it is sorted
            // and refreshed a second time.
            episodeActivity.adapter.notifyDataSetChanged();
            episodeActivity.progressBar.setVisibility(View.GONE);
            // "Normal", "A-Z" and "Z-A" select comparator codes 26, 27 and 28. Any other value,
            // including the "" default, keeps the response order.
            if (SharedPrefsProvider.getInstance(episodeActivity).prefs.getString("episodeSort", "").equals("Normal")) {
                Collections.sort(episodeActivity.episodes, new SortComparator(26));
                episodeActivity.adapter.notifyDataSetChanged();
            } else if (SharedPrefsProvider.getInstance(episodeActivity).prefs.getString("episodeSort", "").equals("A-Z")) {
                Collections.sort(episodeActivity.episodes, new SortComparator(27));
                episodeActivity.adapter.notifyDataSetChanged();
            } else if (SharedPrefsProvider.getInstance(episodeActivity).prefs.getString("episodeSort", "").equals("Z-A")) {
                Collections.sort(episodeActivity.episodes, new SortComparator(28));
                episodeActivity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.toString();
            // The message is appended directly after "Failed" with no separator.
            Toast.makeText(episodeActivity, "Failed" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
