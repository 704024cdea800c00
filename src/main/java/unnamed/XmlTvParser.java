package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;

import java.io.File;
import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves many callback interfaces at once; owner, payload and extra are cast differently per
 * callback and per kind, so the objects passed at construction must match the callback that will
 * actually be invoked.
 */
public final class XmlTvParser implements ConfirmCallback, ContinuationFunction, Action2, FetchImpl2, IndexCallback, QueryTextCallback, StoreFunction, StoreOperation, Response.ErrorListener, SuccessCallback {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public XmlTvParser(Object owner, Object payload, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onConfirm(int i) {
        // Kind 6 clears movie recents through a CategoryAdapter host; every other kind clears
        // Episode_Table through a SeriesCategoryFragment host. Only choice 0 deletes anything.
        switch (kind) {
            case 6: {
                ClearRecentDialog dialog = (ClearRecentDialog) owner;
                if (i == 0) {
                    CategoryAdapter adapter = (CategoryAdapter) dialog.host;
                    DatabaseHelper2 helper = new DatabaseHelper2(adapter.context);
                    SQLiteDatabase database = helper.getReadableDatabase();
                    // Removes every row regardless of category; the category id is only handed to
                    // the callback afterwards.
                    database.execSQL("DELETE FROM movie_recent_watch");
                    MovieCategoryHolder holder = (MovieCategoryHolder) payload;
                    holder.countText.setText("0");
                    holder.countText.setVisibility(View.GONE);
                    MovieCategoryGetterSetter category = (MovieCategoryGetterSetter) extra;
                    int categoryId = category.getCategory_id();
                    category.getCategory_name();
                    adapter.callbacks.onMovieRecentCleared(categoryId);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.msg_all_records_flushed), 0).show();
                }
                break;
            }
            default: {
                ClearRecentDialog dialog = (ClearRecentDialog) owner;
                if (i == 0) {
                    SeriesCategoryFragment fragment = (SeriesCategoryFragment) dialog.host;
                    DatabaseHelper2 helper = new DatabaseHelper2(fragment.context);
                    SQLiteDatabase database = helper.getReadableDatabase();
                    database.execSQL("DELETE FROM Episode_Table");
                    ((SeriesCategoryHolder) payload).countText.setText("0");
                    ((SeriesCategoryHolder) payload).countText.setVisibility(View.GONE);
                    int categoryId = ((SeriesCategoryGetterSetter) extra).getCategory_id();
                    fragment.seriesActivity.loadSeriesCategory(categoryId);
                    Toast.makeText(fragment.context, fragment.context.getString(R.string.msg_all_records_flushed), 0).show();
                }
            }
        }
    }

    @Override
    public Object apply(Object input) {
        DropReason cacheFull = DropReason.CACHE_FULL;
        // Kind 8 loads event rows into the payload list, kind 9 inserts one event and returns its
        // row id or -1, and any other kind builds a metrics report.
        switch (kind) {
            case 8: {
                Cursor cursor = (Cursor) input;
                SqlEventStore store = (SqlEventStore) owner;

                // Expected column order: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder builder = new EventBuilder(0);
                    builder.metadata = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A missing transport name aborts the whole read, not just this row.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A NULL encoding column falls back to SqlEventStore.DEFAULT_ENCODING.
                        PayloadEncoding encoding = encodingName == null ? SqlEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.payload = new PayloadData(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? SqlEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Payloads that were too large for one row are stored in ordered chunks
                        Cursor chunks = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList parts = new ArrayList<>();
                            int total = 0;
                            while (chunks.moveToNext()) {
                                byte[] blob = chunks.getBlob(0);
                                parts.add(blob);
                                total += blob.length;
                            }
                            // Lengths are summed first so the result is allocated once; chunks of
                            // 4, 4 and 2 bytes give 10 bytes copied at offsets 0, 4 and 8. An
                            // event with no chunk rows gets an empty array.
                            bytes = new byte[total];
                            int offset = 0;
                            for (int index = 0; index < parts.size(); index++) {
                                byte[] part = (byte[]) parts.get(index);
                                System.arraycopy(part, 0, bytes, offset, part.length);
                                offset += part.length;
                            }
                        } finally {
                            // Runs even if reading a chunk throws, so the chunk cursor is never
                            // left open.
                            chunks.close();
                        }
                        builder.payload = new PayloadData(encoding, bytes);
                    }

                    // Code is optional; a NULL column leaves it unset rather than 0.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }

                    EventRecord record = builder.build();
                    // Every record read here gets the same transport from extra.
                    RetryCallback transport = (RetryCallback) extra;
                    StoredEvent stored = new StoredEvent(eventId, transport, record);
                    ((ArrayList) payload).add(stored);
                }

                return null;
            }
            case 9: {
                SQLiteDatabase database = (SQLiteDatabase) input;
                SqlEventStore store = (SqlEventStore) owner;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Storage use is page_size × page_count, e.g. 4096 × 250 = 1,024,000 bytes. It is
                // checked before inserting, so one large event can still take the file past the
                // limit.
                long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = store.config;
                long maxBytes = config.maxStorageBytes;
                EventRecord event = (EventRecord) payload;
                String transportName = event.transportName;
                Long result;
                // At or above the limit the event is not written; the drop is counted as
                // CACHE_FULL and -1 is returned.
                if (usedBytes >= maxBytes) {
                    store.recordDropped(1L, cacheFull, transportName);
                    result = -1L;
                } else {
                    RetryCallback transport = (RetryCallback) extra;
                    // Reuses the existing transport_contexts row when there is one; otherwise a
                    // new row starts with next_request_ms 0.
                    Long existingId = SqlEventStore.findContextId(database, transport);
                    long contextId;
                    if (existingId != null) {
                        contextId = existingId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transport.backendName);
                        contextValues.put("priority", Integer.valueOf(PriorityCodes.toCode(transport.priority)));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transport.extras;
                        if (extras != null) {
                            // Base64 flag 0 is Base64.DEFAULT.
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }

                    PayloadData data = event.payload;
                    byte[] bytes = data.bytes;
                    int maxBlobBytes = config.maxBlobBytes;
                    // A payload exactly maxBlobBytes long is still stored inline. Larger ones
                    // leave an empty payload in events and go to event_payloads.
                    boolean inline = bytes.length <= maxBlobBytes;
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                    values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                    values.put("payload_encoding", data.encoding.name);
                    values.put("code", event.code);
                    values.put("num_attempts", Integer.valueOf(0));
                    values.put("inline", Boolean.valueOf(inline));
                    values.put("payload", inline ? bytes : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // Split the payload into rows of at most maxBlobBytes
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobBytes);
                        for (int chunk = 1; chunk <= chunkCount; chunk++) {
                            byte[] part = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobBytes, Math.min(chunk * maxBlobBytes, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(chunk));
                            chunkValues.put("bytes", part);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }

                    // One event_metadata row per entry, all keyed by the new event id.
                    for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }

                    result = eventId;
                }
                return result;
            }
            default: {
                Cursor cursor = (Cursor) input;
                SqlEventStore store = (SqlEventStore) owner;
                HashMap droppedBySource = (HashMap) payload;

                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Unknown stored codes are logged and treated as REASON_UNKNOWN instead of
                    // failing the report.
                    if (reasonCode != reason.getNumber()) {
                        if (reasonCode == DropReason.MESSAGE_TOO_OLD.getNumber()) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == cacheFull.getNumber()) {
                            reason = cacheFull;
                        } else if (reasonCode == DropReason.PAYLOAD_TOO_BIG.getNumber()) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == DropReason.MAX_RETRIES_REACHED.getNumber()) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == DropReason.INVALID_PAYLOD.getNumber()) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == DropReason.SERVER_ERROR.getNumber()) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            PlayerHelper.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }

                    long count = cursor.getLong(2);
                    // Groups counts per source; a source dropped for several reasons gets one
                    // entry per reason.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource.put(source, new ArrayList<>());
                    }

                    ((List) droppedBySource.get(source)).add(new DroppedEvent(count, reason));
                }

                MetricsBuilder metrics = (MetricsBuilder) extra;
                for (Iterator iterator = droppedBySource.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int unusedCount = SourceMetrics.count;
                    new ArrayList<>();
                    String source = (String) entry.getKey();
                    List dropped = Collections.unmodifiableList((List) entry.getValue());
                    SourceMetrics sourceMetrics = new SourceMetrics(source, dropped);
                    ((ArrayList) metrics.sources).add(sourceMetrics);
                }

                // The clock is read once, before the transaction, and that time is given to the
                // row mapper.
                long now = store.clock.getTime();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                UploadWindow window;
                try {
                    window = (UploadWindow) SqlEventStore.withCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]), new CursorRowMapper(now));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                metrics.window = window;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // Reported capacity comes from StoreConfig.DEFAULT, not store.config, which is
                // what kind 9 checks against.
                long maxBytes = StoreConfig.DEFAULT.maxStorageBytes;
                StorageUsage usage = new StorageUsage(usedBytes, maxBytes);
                metrics.storage = new OverallMetrics(usage);
                metrics.namespace = (String) store.packageNameProvider.get();
                return new MetricsReport((UploadWindow) metrics.window, Collections.unmodifiableList((ArrayList) metrics.sources),
                        (OverallMetrics) metrics.storage, (String) metrics.namespace);
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        String selectedName = ChannelLiveActivity.selectedCategoryName;
        ChannelLiveActivity activity = (ChannelLiveActivity) this.owner;
        // Payload maps list positions to track indices. setAudioTrack receives the index before
        // the range check below.
        int trackIndex = (Integer) ((ArrayList) this.payload).get(position);
        activity.setAudioTrack(trackIndex, false);
        String noLanguage = null;
        if (trackIndex >= 0) {
            TrackGroupArray groups = (TrackGroupArray) this.extra;
            if (trackIndex < groups.length) {
                Format format = groups.get(trackIndex).getFormat(0);
                String language = format.language;
                // "und" is the ISO 639 code for an undetermined language and is stored as null,
                // like a missing one. lastPlayedUrl receives the language here, and lastErrorCode
                // the track index.
                ChannelLiveActivity.lastPlayedUrl = language != null && !language.equals("und") ? format.language : noLanguage;
                ChannelLiveActivity.lastErrorCode = trackIndex;
                return;
            }
        }

        // A negative or out-of-range index clears both fields, with -1 for the index.
        ChannelLiveActivity.lastPlayedUrl = null;
        ChannelLiveActivity.lastErrorCode = -1;
    }

    @Override
    public void filterCategories(String query) {
        ((ArrayList) this.payload).clear();
        // An empty query restores every category, including those with a null name.
        if (query.isEmpty()) {
            ((ArrayList) this.payload).addAll(((ArrayList) this.owner));
        } else {
            // Locale.US keeps matching independent of the device locale, e.g. Turkish dotless i.
            // The match is a case-insensitive substring.
            query = query.toLowerCase(Locale.US);
            Iterator iterator = ((ArrayList) this.owner).iterator();

            while (iterator.hasNext()) {
                LiveCategoryGetterSetter category = (LiveCategoryGetterSetter) iterator.next();
                String name = category.getCategory_name();
                if (name != null) {
                    name = category.getCategory_name().toLowerCase(Locale.US);
                    if (name.contains(query)) {
                        ((ArrayList) this.payload).add(category);
                    }
                }
            }
        }

        ((PlayerListAdapter) this.extra).notifyDataSetChanged();
    }

    @Override
    public Object storeEvent() {
        StoreTaskContext task = (StoreTaskContext) this.owner;
        SqlEventStore store = (SqlEventStore) task.store;
        RetryCallback transport = (RetryCallback) this.payload;
        EventRecord event = (EventRecord) this.extra;
        if (Log.isLoggable(PlayerHelper.toLogTag("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(transport.priority);
        }

        // The insert runs as kind 9 inside the store's transaction.
        store.inTransaction(new XmlTvParser(store, event, 9, transport));
        // Scheduling happens even when the insert was dropped for a full cache, because the insert
        // result is not checked.
        task.scheduler.schedule(transport, 1, false);
        return null;
    }

    public void ingestEpgSource(ProgrammeInserter inserter) {
        File file = (File) this.payload;
        String sourceName = (String) this.extra;
        FilterInputStream stream = null;
        try {
            stream = XmlFileReader.open(file);
            // Parse failures are logged and swallowed, so a bad file loses only its own
            // programmes. The stream is closed in finally either way.
            XmlFileReader.parse(stream, new PlayerEngineHandler(1, inserter));
        } catch (Exception e) {
            Log.e("EpgSourceManager", "ingest parse failed for " + sourceName + ": " + e.getMessage());
        } finally {
            EpgSourceManager.closeQuietly(stream);
        }
    }

    @Override
    public void onResult(Object result) {
        FetchImpl2 callback = (FetchImpl2) this.extra;
        List list = (List) result;
        FetchImpl.f((FetchImpl) this.owner, (FetchImpl2) this.payload, callback, list);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int splashState = SplashActivity.zeroValue;
        Log.w("SplashActivity",
                new StringBuilder("REST data_type=").append((String) this.owner).append(" failed: ")
                .append(error != null && error.getMessage() != null ? error.getMessage() : "(err)").toString());
        AtomicInteger pending = (AtomicInteger) this.payload;
        // Each failed request decrements the shared counter. Only the call that reaches zero runs
        // the continuation, so it runs once.
        if (pending.decrementAndGet() == 0) {
            ((TaskDispatcher2) this.extra).run();
        }
    }

    @Override
    public void onSuccess(Object result) {
        int splashState = SplashActivity.zeroValue;
        SplashActivity activity = (SplashActivity) this.owner;
        AtomicBoolean done = (AtomicBoolean) this.payload;
        // Only the first success activates the config and resets retryCount; later successes do
        // nothing.
        if (done.compareAndSet(false, true)) {
            activity.retryCount = 0;
            FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.extra;
            config.activate().addOnCompleteListener(new SettingRow(14, activity, config));
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 1 delegates to ConfigRealtimeHttpClient; every other kind delegates to
        // FirebaseRemoteConfig.
        switch (this.kind) {
            case 1: {
                Task first = (Task) this.payload;
                Task second = (Task) this.extra;
                return ((ConfigRealtimeHttpClient) this.owner).createRealtimeConnection();
            }
            default: {
                Task first = (Task) this.payload;
                Task second = (Task) this.extra;
                return ((FirebaseRemoteConfig) this.owner).activate();
            }
        }
    }

    /**
     * Note the order: the filtered list goes to payload and the full list to owner, which is what
     * filterCategories relies on.
     */
    public XmlTvParser(ArrayList filtered, ArrayList all, PlayerListAdapter adapter) {
        this.kind = 7;
        this.payload = filtered;
        this.owner = all;
        this.extra = adapter;
    }
}
