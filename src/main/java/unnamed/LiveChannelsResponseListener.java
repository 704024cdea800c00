/*
 * A Volley success listener for the live-channel list. It parses the JSON array response into
 * LiveStreamGetterSetter objects and appends them to the activity's channels. It then adds them to
 * the shared AppUtils2.allData, saves counts, and merges the raw JSON into AppUtils2.cache under
 * "liveStreams" keyed by stream_id. Finally it refreshes the adapter, records each channel's
 * arrival index and sorts according to the "liveSort" preference. If parsing fails, the list is
 * still refreshed and the progress bar hidden.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveChannelsResponseListener implements Response.Listener {
    public final ChannelLiveActivity activity;

    public LiveChannelsResponseListener(ChannelLiveActivity channelLiveActivity) {
        this.activity = channelLiveActivity;
    }

    @Override
    public final void onResponse(Object response) {
        String responseText = (String) response;
        ChannelLiveActivity channelLiveActivity = this.activity;
        String streamsJson = responseText;
        try {
            // A null or empty response skips parsing but still reaches the refresh below, which
            // shows whatever channels already holds.
            if (streamsJson != null) {
                try {
                    if (!responseText.isEmpty()) {
                        JSONArray jSONArray = new JSONArray(streamsJson);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            int optInt = jSONObject.optInt("num");
                            String optString = jSONObject.optString("name");
                            // stream_type, stream_id, stream_icon, added, tv_archive and
                            // tv_archive_duration are read with get and throw if missing, which
                            // jumps to the inner catch. The opt reads default to 0 or "".
                            String string = jSONObject.getString("stream_type");
                            int streamId = jSONObject.getInt("stream_id");
                            String string2 = jSONObject.getString("stream_icon");
                            int optInt2 = jSONObject.optInt("category_id");
                            String string3 = jSONObject.getString("added");
                            String optString2 = jSONObject.optString("epg_channel_id");
                            int optInt3 = jSONObject.optInt("custom_sid");
                            String string4 = jSONObject.getString("tv_archive");
                            String optString3 = jSONObject.optString("direct_source");
                            String string5 = jSONObject.getString("tv_archive_duration");
                            // Apostrophes are removed from names, so "Rock'n'Roll TV" becomes
                            // "RocknRoll TV".
                            if (optString.contains("'")) {
                                optString = optString.replaceAll("'", "");
                            }
                            // Entries are appended, not replaced, so a second response adds to
                            // what earlier responses left.
                            channelLiveActivity.channels.add(new LiveStreamGetterSetter(optInt, optString, string, streamId, string2, string3, optInt2, string4, optInt3, optString2, string5, optString3));
                        }
                        // The whole channels list is appended to the shared list, including
                        // entries from earlier responses if any remain.
                        List list = AppUtils2.allData.getLiveStreamGetterSetters();
                        list.addAll(channelLiveActivity.channels);
                        AppUtils2.allData.setLiveStreamGetterSetters(list);
                        SharedPreferences.Editor editor = channelLiveActivity.prefsEditor;
                        // The editor is created lazily and cached on the activity so later code
                        // reuses the same one.
                        if (editor == null) {
                            SharedPreferences.Editor edit = channelLiveActivity.getSharedPreferences("LPTV_PREF", 0).edit();
                            channelLiveActivity.prefsEditor = edit;
                            editor = edit;
                        }
                        FocusRouter.saveLiveCounts(editor, channelLiveActivity.cacheKey, AppUtils2.allData.getLiveCategoryGetterSetters(channelLiveActivity), AppUtils2.allData.getLiveStreamGetterSetters());
                        // channelsCount is stored as a string, and only when the provider is not
                        // flagged as large.
                        if (!AppConfig.provider.get(channelLiveActivity).isLargeProvider()) {
                            SharedPreferences.Editor editor2 = channelLiveActivity.prefsEditor;
                            if (editor2 == null) {
                                SharedPreferences.Editor edit2 = channelLiveActivity.getSharedPreferences("LPTV_PREF", 0).edit();
                                channelLiveActivity.prefsEditor = edit2;
                                editor2 = edit2;
                            }
                            editor2.putString("channelsCount", "" + channelLiveActivity.channels.size()).apply();
                        }
                        // The cached JSON is merged with this response by stream_id, and the
                        // merged text replaces the cache entry.
                        streamsJson = AppUtils4.mergeJsonArrays(channelLiveActivity, AppUtils2.cache, "liveStreams", streamsJson, "stream_id");
                        AppUtils2.cache.put("liveStreams", streamsJson);
                    }
                } catch (Exception unused) {
                    channelLiveActivity.streamAdapter.updateList(channelLiveActivity.channels, false, false);
                    channelLiveActivity.onStreamsLoaded();
                    channelLiveActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            channelLiveActivity.streamAdapter.updateList(channelLiveActivity.channels, false, false);
            channelLiveActivity.onStreamsLoaded();
            channelLiveActivity.progressBar.setVisibility(View.GONE);
            // Each channel's position is stored before sorting, so its arrival index survives
            // reordering.
            for (int i = 0; i < channelLiveActivity.channels.size(); i++) {
                ((LiveStreamGetterSetter) channelLiveActivity.channels.get(i)).setApiOrder(i);
            }
            // The preference defaults to "Normal". "Normal", "A-Z" and "Z-A" use modes 13, 14 and
            // 15, and any other saved value uses mode 16.
            if (SharedPrefsProvider.getInstance(channelLiveActivity).prefs.getString("liveSort", "Normal").equals("Normal")) {
                Collections.sort(channelLiveActivity.channels, new SortComparator(13));
                channelLiveActivity.streamAdapter.notifyDataSetChanged();
            } else if (SharedPrefsProvider.getInstance(channelLiveActivity).prefs.getString("liveSort", "Normal").equals("A-Z")) {
                Collections.sort(channelLiveActivity.channels, new SortComparator(14));
                channelLiveActivity.streamAdapter.notifyDataSetChanged();
            } else if (SharedPrefsProvider.getInstance(channelLiveActivity).prefs.getString("liveSort", "Normal").equals("Z-A")) {
                Collections.sort(channelLiveActivity.channels, new SortComparator(15));
                channelLiveActivity.streamAdapter.notifyDataSetChanged();
            } else {
                Collections.sort(channelLiveActivity.channels, new SortComparator(16));
                channelLiveActivity.streamAdapter.notifyDataSetChanged();
            }
            try {
                // Failures while refreshing the first category row are ignored.
                channelLiveActivity.categoryAdapter.notifyItemChanged(0);
            } catch (Exception unused2) {
            }
        } catch (Exception unused3) {
            // Any exception after parsing falls back to the same refresh as the early-return path.
            channelLiveActivity.streamAdapter.updateList(channelLiveActivity.channels, false, false);
            channelLiveActivity.onStreamsLoaded();
            channelLiveActivity.progressBar.setVisibility(View.GONE);
        }
    }
}
