/*
 * Holds the app's catalogue in memory: category, stream and latest-stream lists for live TV,
 * movies and series, a separate "H" category list per kind, and EPG entries grouped by channel id.
 * Setters store the caller's collection by reference, and getters hand back the stored reference,
 * so every caller shares and can mutate the same list. The three plain category getters that take
 * a Context call AppUtils.rehydrateCatalogues when their list is empty. They then return whatever
 * the field holds after that call. The H getters accept a Context but never use it or reload.
 */
package com.belsatec.player.GetterSetter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.NullChecks;

public class AllData {
    private List<LiveCategoryGetterSetter> liveCategoryGetterSetters;
    /**
     * The H lists are separate from the main category lists and are read by the category
     * fragments. Nothing in this class fills them except their setters.
     */
    private List<LiveCategoryGetterSetter> hLiveCategoryGetterSetters;
    private List<LiveStreamGetterSetter> liveStreamGetterSetters;
    /**
     * Maps a channel id to its EPG entries. It starts as an empty HashMap. setLiveEpgGetterSetters
     * replaces it with a grouped LinkedHashMap, and setFullLiveEpgMap replaces it with whatever
     * map is passed.
     */
    private Map<String, List<LiveEpg>> liveEpgGetterSetters;
    private List<MovieCategoryGetterSetter> movieCategoryGetterSetters;
    private List<MovieCategoryGetterSetter> hMovieCategoryGetterSetters;
    private List<MovieStreamsGetterSetter> movieStreamsGetterSetters;
    private List<MovieStreamsGetterSetter> latestMovieStreamsGetterSetters;
    private List<SeriesCategoryGetterSetter> seriesCategoryGetterSetters;
    private List<SeriesCategoryGetterSetter> hSeriesCategoryGetterSetters;
    private List<SeriesStreamsGetterSetter> seriesStreamsGetterSetters;
    private List<SeriesStreamsGetterSetter> latestSeriesStreamsGetterSetters;

    /**
     * Every collection starts empty rather than null, so getters, isEmpty checks and size loops
     * work before any data has loaded.
     */
    public AllData() {
        liveCategoryGetterSetters = new ArrayList();
        hLiveCategoryGetterSetters = new ArrayList();
        liveStreamGetterSetters = new ArrayList();
        liveEpgGetterSetters = new HashMap();
        movieCategoryGetterSetters = new ArrayList();
        hMovieCategoryGetterSetters = new ArrayList();
        movieStreamsGetterSetters = new ArrayList();
        latestMovieStreamsGetterSetters = new ArrayList();
        seriesCategoryGetterSetters = new ArrayList();
        hSeriesCategoryGetterSetters = new ArrayList();
        seriesStreamsGetterSetters = new ArrayList();
        latestSeriesStreamsGetterSetters = new ArrayList();
    }

    /**
     * Returns the stored map itself, so changes made through it affect later lookups.
     */
    public Map<String, List<LiveEpg>> getFullLiveEpgMap() {
        return liveEpgGetterSetters;
    }

    /**
     * The Context parameter is unused, and an empty list is returned as it is.
     */
    public List<LiveCategoryGetterSetter> getHLiveCategoryGetterSetters(Context context) {
        return hLiveCategoryGetterSetters;
    }

    public List<MovieCategoryGetterSetter> getHMovieCategoryGetterSetters(Context context) {
        return hMovieCategoryGetterSetters;
    }

    public List<SeriesCategoryGetterSetter> getHSeriesCategoryGetterSetters(Context context) {
        return hSeriesCategoryGetterSetters;
    }

    public List<MovieStreamsGetterSetter> getLatestMovieStreamsGetterSetters() {
        return latestMovieStreamsGetterSetters;
    }

    public List<SeriesStreamsGetterSetter> getLatestSeriesStreamsGetterSetters() {
        return latestSeriesStreamsGetterSetters;
    }

    /**
     * Same as the two-argument form with reloading enabled.
     */
    public List<LiveCategoryGetterSetter> getLiveCategoryGetterSetters(Context context) {
        return getLiveCategoryGetterSetters(context, true);
    }

    /**
     * A known channel returns its stored list. An unknown channel returns a new empty list that is
     * not put into the map, so adding to it has no lasting effect. A key stored with a null value
     * through setFullLiveEpgMap would return null.
     */
    public List<LiveEpg> getLiveEpgGetterSetters(String channelId) {
        if (liveEpgGetterSetters.containsKey(channelId)) {
            return liveEpgGetterSetters.get(channelId);
        }
        return new ArrayList();
    }

    public List<LiveStreamGetterSetter> getLiveStreamGetterSetters() {
        return liveStreamGetterSetters;
    }

    public List<MovieCategoryGetterSetter> getMovieCategoryGetterSetters(Context context) {
        return getMovieCategoryGetterSetters(context, true);
    }

    public List<MovieStreamsGetterSetter> getMovieStreamsGetterSetters() {
        return movieStreamsGetterSetters;
    }

    public List<SeriesCategoryGetterSetter> getSeriesCategoryGetterSetters(Context context) {
        return getSeriesCategoryGetterSetters(context, true);
    }

    public List<SeriesStreamsGetterSetter> getSeriesStreamsGetterSetters() {
        return seriesStreamsGetterSetters;
    }

    /**
     * Stores the map as given, with no regrouping or null checks.
     */
    public void setFullLiveEpgMap(Map<String, List<LiveEpg>> map) {
        this.liveEpgGetterSetters = map;
    }

    public void setHLiveCategoryGetterSetters(List<LiveCategoryGetterSetter> liveCategoryGetterSetters) {
        this.hLiveCategoryGetterSetters = liveCategoryGetterSetters;
    }

    public void setHMovieCategoryGetterSetters(List<MovieCategoryGetterSetter> movieCategoryGetterSetters) {
        this.hMovieCategoryGetterSetters = movieCategoryGetterSetters;
    }

    public void setHSeriesCategoryGetterSetters(List<SeriesCategoryGetterSetter> seriesCategoryGetterSetters) {
        this.hSeriesCategoryGetterSetters = seriesCategoryGetterSetters;
    }

    public void setLatestMovieStreamsGetterSetters(List<MovieStreamsGetterSetter> list) {
        this.latestMovieStreamsGetterSetters = list;
    }

    public void setLatestSeriesStreamsGetterSetters(List<SeriesStreamsGetterSetter> list) {
        this.latestSeriesStreamsGetterSetters = list;
    }

    public void setLiveCategoryGetterSetters(List<LiveCategoryGetterSetter> liveCategoryGetterSetters) {
        this.liveCategoryGetterSetters = liveCategoryGetterSetters;
    }

    // Groups the EPG entries by channel id, keeping their order.
    public void setLiveEpgGetterSetters(List<LiveEpg> liveEpg) {
        // For example, entries e1 on channel "a", e2 on "b" and e3 on "a" produce {"a": [e1, e3],
        // "b": [e2]}.
        NullChecks.checkParameterNotNull(liveEpg, "liveEpg");

        Iterable<LiveEpg> epgs = liveEpg;
        // The LinkedHashMap makes channels iterate in the order each one first appears in the
        // input list.
        Map<String, List<LiveEpg>> map  = new LinkedHashMap<String, List<LiveEpg>>();
        for (LiveEpg epg : epgs) {
            String channelId = epg.getChannelId();
            NullChecks.checkNotNullExpression(channelId, "getChannelId(...)");
            // A channel seen for the first time gets a new list, which is put into the map before
            // the entry is added.
            List<LiveEpg> list = map.get(channelId);
            if (list == null) {
                list = new ArrayList();
                map.put(channelId, list);
            }
            list.add(epg);
        }
        // Replaces the whole map, so channels absent from this input lose their old entries, and
        // an empty input clears the EPG.
        this.liveEpgGetterSetters = map;
    }

    public void setLiveStreamGetterSetters(List<LiveStreamGetterSetter> liveStreamGetterSetters) {
        this.liveStreamGetterSetters = liveStreamGetterSetters;
    }

    public void setMovieCategoryGetterSetters(List<MovieCategoryGetterSetter> movieCategoryGetterSetters) {
        this.movieCategoryGetterSetters = movieCategoryGetterSetters;
    }

    public void setMovieStreamsGetterSetters(List<MovieStreamsGetterSetter> movieStreamsGetterSetters) {
        this.movieStreamsGetterSetters = movieStreamsGetterSetters;
    }

    public void setSeriesCategoryGetterSetters(List<SeriesCategoryGetterSetter> seriesCategoryGetterSetters) {
        this.seriesCategoryGetterSetters = seriesCategoryGetterSetters;
    }

    public void setSeriesStreamsGetterSetters(List<SeriesStreamsGetterSetter> seriesStreamsGetterSetters) {
        this.seriesStreamsGetterSetters = seriesStreamsGetterSetters;
    }

    /**
     * Reloads only when the flag is true, the list is empty and a Context is given. A non-empty
     * list is returned without reloading. If the reload leaves the list empty, the empty list is
     * returned and the next call tries again.
     */
    public List<LiveCategoryGetterSetter> getLiveCategoryGetterSetters(Context context, boolean loadFromPrefsIfEmpty) {
        if (loadFromPrefsIfEmpty && liveCategoryGetterSetters.isEmpty() && context != null) {
            AppUtils.rehydrateCatalogues(context);
        }
        return liveCategoryGetterSetters;
    }

    /**
     * Same reload rule as the live variant, applied to the movie category list.
     */
    public List<MovieCategoryGetterSetter> getMovieCategoryGetterSetters(Context context, boolean loadFromPrefsIfEmpty) {
        if (loadFromPrefsIfEmpty && movieCategoryGetterSetters.isEmpty() && context != null) {
            AppUtils.rehydrateCatalogues(context);
        }
        return movieCategoryGetterSetters;
    }

    /**
     * Same reload rule, applied to the series category list.
     */
    public List<SeriesCategoryGetterSetter> getSeriesCategoryGetterSetters(Context context, boolean loadFromPrefsIfEmpty) {
        if (loadFromPrefsIfEmpty && seriesCategoryGetterSetters.isEmpty() && context != null) {
            AppUtils.rehydrateCatalogues(context);
        }
        return seriesCategoryGetterSetters;
    }
}
