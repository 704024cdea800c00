/*
 * One callback class serving many unrelated listener interfaces, where kind picks the behaviour
 * and owner and payload carry the objects it acts on. For the live, movie and series screens, a
 * chosen category is refreshed by removing its streams from the shared data store and reloading
 * them. The database callbacks prune over-retried events and assemble event batches with their
 * metadata; the others adjust playback, forward analytics events, and drive the splash screen's
 * remote config fetch, retry and task chaining.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.Activities.SeriesCategoryActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingRow implements OptionSelectListener, ListenerSet.IterationFinishedEvent, Continuation, IndexListener, IndexCallback, OnCompleteListener, FailureListener, ItemCallback, Action2 {
    /**
     * Each method switches on this; a kind not named in a switch takes that method's default
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public SettingRow(int rowKind, Object target, Object data) {
        this.kind = rowKind;
        this.owner = target;
        this.payload = data;
    }

    @Override
    public final void onIndexChanged(int choice) {
        switch (this.kind) {
            case 5:
                ClickContext clickContext = (ClickContext) this.owner;
                // Choice 0 means refresh; any other choice does nothing.
                if (choice == 0) {
                    ChannelLiveActivity channelLiveActivity = ((CategoryAdapter2) clickContext.adapter).liveActivity;
                    int category_id = ((LiveCategoryGetterSetter) this.payload).getCategory_id();
                    channelLiveActivity.getClass();
                    ArrayList arrayList = (ArrayList) AppUtils2.allData.getLiveStreamGetterSetters();
                    // Walking backwards keeps later removals' indexes valid; removing index 4 of 6
                    // leaves 0 to 3 in place for the next steps.
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        if (((LiveStreamGetterSetter) arrayList.get(size)).getCategory_id() == category_id) {
                            arrayList.remove(size);
                        }
                    }
                    // The displayed list is replaced before the reload so the removed streams
                    // vanish at once.
                    channelLiveActivity.channels = new ArrayList<>();
                    channelLiveActivity.showChannelListRecycler();
                    channelLiveActivity.loadLiveStreams(category_id);
                } else {
                    clickContext.getClass();
                }
                break;
            case 6:
                ClickContext movieContext = (ClickContext) this.owner;
                if (choice == 0) {
                    MovieStreamActivity movieStreamActivity = ((CategoryAdapter) movieContext.adapter).movieActivity;
                    int category_id2 = ((MovieCategoryGetterSetter) this.payload).getCategory_id();
                    movieStreamActivity.getClass();
                    ArrayList arrayList2 = (ArrayList) AppUtils2.allData.getMovieStreamsGetterSetters();
                    for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                        if (((MovieStreamsGetterSetter) arrayList2.get(size2)).getCategory_id() == category_id2) {
                            arrayList2.remove(size2);
                        }
                    }
                    // Same refresh as kind 5 for movies; the adapter is emptied and
                    // currentCategoryId set before fetchStreams.
                    movieStreamActivity.movieAdapter.setItems(new ArrayList<>(), false, false);
                    movieStreamActivity.currentCategoryId = category_id2;
                    movieStreamActivity.showSkeletonLoader(false);
                    movieStreamActivity.fetchStreams(category_id2);
                } else {
                    movieContext.getClass();
                }
                break;
            default:
                // Every kind other than 5 and 6 takes the series refresh.
                ClickContext seriesContext = (ClickContext) this.owner;
                if (choice == 0) {
                    SeriesCategoryActivity seriesCategoryActivity = ((SeriesCategoryFragment) seriesContext.adapter).seriesActivity;
                    int category_id3 = ((SeriesCategoryGetterSetter) this.payload).getCategory_id();
                    seriesCategoryActivity.getClass();
                    ArrayList arrayList3 = (ArrayList) AppUtils2.allData.getSeriesStreamsGetterSetters();
                    for (int size3 = arrayList3.size() - 1; size3 >= 0; size3--) {
                        if (((SeriesStreamsGetterSetter) arrayList3.get(size3)).getCategory_id() == category_id3) {
                            arrayList3.remove(size3);
                        }
                    }
                    seriesCategoryActivity.displayedStreams = new ArrayList<>();
                    seriesCategoryActivity.selectedCategoryID = category_id3;
                    seriesCategoryActivity.showSkeletonLoader(false);
                    seriesCategoryActivity.fetchSeriesForCategory(category_id3);
                } else {
                    seriesContext.getClass();
                }
                break;
        }
    }

    @Override
    public final Object apply(Object db) {
        switch (this.kind) {
            // Kind 9 runs the SQL in payload, then, per transport, counts events with at least 16
            // attempts, records them as dropped for MAX_RETRIES_REACHED and deletes them; the
            // count precedes the delete so the totals match the rows removed.
            case 9:
                SQLiteDatabase database = (SQLiteDatabase) db;
                EventStore eventStore = (EventStore) this.owner;
                eventStore.getClass();
                database.compileStatement((String) this.payload).execute();
                Cursor countCursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (countCursor.moveToNext()) {
                        int count = countCursor.getInt(0);
                        String string = countCursor.getString(1);
                        eventStore.recordEventDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
                    }
                } finally {
                    countCursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            default:
                // Loads up to loadBatchSize events for the callback's own priority, then tops up
                // from the other priorities in enum order; with a batch of 100 and 70 found, the
                // next priority may add 30.
                SQLiteDatabase database2 = (SQLiteDatabase) db;
                EventStore eventStore2 = (EventStore) this.owner;
                EventStoreConfig config = eventStore2.config;
                int batchSize = config.loadBatchSize;
                RetryCallback retryCallback = (RetryCallback) this.payload;
                ArrayList events = eventStore2.loadEvents(database2, retryCallback, batchSize);
                for (Priority transport : Priority.values()) {
                    if (transport != retryCallback.priority) {
                        int size = events.size();
                        int remaining = config.loadBatchSize - size;
                        // Stop once the batch is full, without querying further priorities.
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(eventStore2.loadEvents(database2, retryCallback.withPriority(transport), remaining));
                    }
                }
                HashMap map = new HashMap();
                // Builds the IN list; ids 3, 7, 9 give "event_id IN (3,7,9)", and no events give
                // "event_id IN ()", which SQLite accepts and matches nothing.
                StringBuilder sb = new StringBuilder("event_id IN (");
                for (int i = 0; i < events.size(); i++) {
                    sb.append(((PersistedEvent) events.get(i)).getId());
                    if (i < events.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');
                Cursor metadataCursor = database2.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
                try {
                    while (metadataCursor.moveToNext()) {
                        long eventId = metadataCursor.getLong(0);
                        // Groups metadata rows into one set per event id.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            map.put(eventId, set);
                        }
                        set.add(new EventMetadata(metadataCursor.getString(1), metadataCursor.getString(2)));
                    }
                } finally {
                    metadataCursor.close();
                }
                ListIterator listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    PersistedEvent eventRecord = (PersistedEvent) listIterator.next();
                    // Events without metadata rows stay as loaded.
                    if (!map.containsKey(eventRecord.getId())) {
                        continue;
                    }
                    EventInternal.Builder builder = eventRecord.getEvent().toBuilder();
                    long id = eventRecord.getId();
                    for (EventMetadata metadata : (Set<EventMetadata>) map.get(id)) {
                        builder.addMetadata(metadata.key, metadata.value);
                    }
                    EventInternal eventData = builder.build();
                    // The entry is replaced in place by a rebuilt event carrying its metadata,
                    // with the same id and transport context.
                    listIterator.set(PersistedEvent.create(id, eventRecord.getTransportContext(), eventData));
                }
                return events;
        }
    }

    @Override
    public final void onItemSelected(int position) {
        Object target = this.owner;
        Object data = this.payload;
        switch (this.kind) {
            case 1:
                String str = ChannelLiveActivity.TAG;
                ChannelLiveActivity channelLiveActivity = (ChannelLiveActivity) target;
                channelLiveActivity.getClass();
                // Selects the video track whose value sits at index position of the payload list.
                channelLiveActivity.setVideoTrack((Integer) ((ArrayList) data).get(position));
                break;
            default:
                LoudnessEnhancer loudnessEnhancer = PlayerActivity.loudnessEnhancer;
                PlayerActivity playerActivity = (PlayerActivity) target;
                playerActivity.getClass();
                float[] speeds = (float[]) data;
                // The speed is kept in the static playbackSpeed and applied to the static player
                // if present, otherwise to the controller's player; with neither, only the stored
                // value changes.
                float speed = PlayerActivity.playbackSpeed = speeds[position];
                SimpleExoPlayer simpleExoPlayer = PlayerActivity.player;
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speeds[position]));
                } else {
                    PlayerController playerController = playerActivity.playerHolder;
                    if (playerController != null) {
                        playerController.player.setPlaybackParameters(new PlaybackParameters(speed));
                    }
                }
                break;
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            // Kind 15 deletes the given event ids in one statement; an empty collection skips the
            // SQL, avoiding an empty IN list.
            case 15:
                EventStore store = (EventStore) ((CastLoader) this.owner).eventStore;
                store.getClass();
                Iterable ids = (Iterable) this.payload;
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                break;
            // Other kinds record each transport's count from payload as dropped for an invalid
            // payload.
            default:
                CastLoader castLoader = (CastLoader) this.owner;
                castLoader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    ((EventStore) castLoader.metricsStore).recordEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                break;
        }
        return null;
    }

    /**
     * The flags are wrapped with an empty event-time map and reported against the player in
     * payload.
     */
    @Override
    public final void invoke(Object listener, ExoFlags exoFlags) {
        ((AnalyticsListener) listener).onEvents((Player) this.payload, new AnalyticsListener.Events(exoFlags, new SparseArray<>()));
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity splashActivity = (SplashActivity) this.owner;
        // The loading views are restored and the error views hidden before the config is
        // applied.
        splashActivity.statusText.setVisibility(View.VISIBLE);
        splashActivity.progressBar.setVisibility(View.VISIBLE);
        splashActivity.centerLogoView.setVisibility(View.VISIBLE);
        splashActivity.errorText.setVisibility(View.GONE);
        splashActivity.retryButton.setVisibility(View.GONE);
        FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.payload;
        // All six config values are read as strings and applied together.
        String string = firebaseRemoteConfig.getString("app_data");
        String string2 = firebaseRemoteConfig.getString("vpn_profiles");
        String string3 = firebaseRemoteConfig.getString("wireguard_profiles");
        String string4 = firebaseRemoteConfig.getString("proxies_profiles");
        String string5 = firebaseRemoteConfig.getString("ikev2_profiles");
        String string6 = firebaseRemoteConfig.getString("version_history");
        splashActivity.applyRemoteConfig(string, string2, string3, string4, string5, string6);
    }

    @Override
    public final void onFailure(Exception exc) {
        int retryLimit = SplashActivity.MAX_RETRIES;
        SplashActivity splashActivity = (SplashActivity) this.owner;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
        splashActivity.getClass();
        // The shared flag lets only the first failure through; later calls with the same flag do
        // nothing.
        if (atomicBoolean.compareAndSet(false, true)) {
            Log.w("SplashActivity", "Firebase fetch failed (attempt " + (splashActivity.retryCount + 1) + "): " + exc.getMessage());
            // Falls back in order: schedule a retry, then use cached config; the network error
            // shows only if both return false.
            if (!splashActivity.scheduleRetry() && !splashActivity.useCachedConfig()) {
                splashActivity.showNetworkError(exc);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            // Kinds 2 and 3 both return a new fetch task, whatever the finished task held; any
            // other kind opens a realtime connection.
            case 2:
                Date date = (Date) this.payload;
                return ((ConfigFetchHandler) this.owner).fetch();
            case 3:
                HashMap map = (HashMap) this.payload;
                return ((ConfigFetchHandler) this.owner).fetch();
            default:
                return ((ConfigRealtimeHttpClient) this.owner).createRealtimeConnection();
        }
    }
}
