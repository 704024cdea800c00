/*
 * Serves as one shared callback object for several unrelated listeners: audio track picking,
 * category filtering, guide file parsing, fetch results, REST errors and remote-config steps.
 * Three untyped fields, owner, payload and extra, carry whatever each use needs, and every method
 * casts them to its own expected types, so an instance only works for the method matching how it
 * was built. Only then reads kind.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;

import java.io.File;
import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class XmlTvParser implements Continuation, FetchImpl2, IndexCallback, Response.ErrorListener, OnSuccessListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * General constructor; what each slot holds depends on the caller.
     */
    public XmlTvParser(Object owner, Object payload, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onItemSelected(int position) {
        String selectedName = ChannelLiveActivity.selectedCategoryName;
        ChannelLiveActivity activity = (ChannelLiveActivity) this.owner;
        // payload maps the selected list position to a track index, which is applied before it is
        // checked against the track groups in extra.
        int trackIndex = (Integer) ((ArrayList) this.payload).get(position);
        activity.setAudioTrack(trackIndex, false);
        String noLanguage = null;
        // Only an index inside the groups is recorded; with 3 groups, index 3 or -1 falls through
        // to the reset below.
        if (trackIndex >= 0) {
            TrackGroupArray groups = (TrackGroupArray) this.extra;
            if (trackIndex < groups.length) {
                Format format = groups.get(trackIndex).getFormat(0);
                String language = format.language;
                // A null or "und" language is stored as null, otherwise the first format's
                // language.
                ChannelLiveActivity.lastPlayedUrl = language != null && !language.equals("und") ? format.language : noLanguage;
                ChannelLiveActivity.lastErrorCode = trackIndex;
                return;
            }
        }

        ChannelLiveActivity.lastPlayedUrl = null;
        ChannelLiveActivity.lastErrorCode = -1;
    }

    /**
     * Rebuilds payload, the shown list, from owner, the full list; query must be non-null.
     */
    public void filterCategories(String query) {
        ((ArrayList) this.payload).clear();
        if (query.isEmpty()) {
            ((ArrayList) this.payload).addAll(((ArrayList) this.owner));
        } else {
            // Lowercasing both sides with Locale.US makes the match case-insensitive, so "Sport"
            // finds "Sports HD"; categories without a name are skipped.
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

    /**
     * Parses the guide file in payload through a handler wrapping the inserter; any failure is
     * logged with the source name from extra and not rethrown.
     */
    public void parse(ProgrammeInserter inserter) {
        File file = (File) this.payload;
        String sourceName = (String) this.extra;
        FilterInputStream stream = null;
        try {
            stream = XmlFileReader.open(file);
            XmlFileReader.parse(stream, new PlayerEngineHandler(1, inserter));
        } catch (Exception e) {
            Log.e("EpgSourceManager", "ingest parse failed for " + sourceName + ": " + e.getMessage());
        } finally {
            // Runs even when open threw, so stream may still be null here.
            EpgSourceManager.closeQuietly(stream);
        }
    }

    @Override
    public void onResult(Object result) {
        FetchImpl2 callback = (FetchImpl2) this.extra;
        List list = (List) result;
        // Forwards the fetched list to FetchImpl.f together with the three stored objects.
        FetchImpl.f((FetchImpl) this.owner, (FetchImpl2) this.payload, callback, list);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int splashState = SplashActivity.zeroValue;
        Log.w("SplashActivity",
                new StringBuilder("REST data_type=").append((String) this.owner).append(" failed: ")
                .append(error != null && error.getMessage() != null ? error.getMessage() : "(err)").toString());
        // Whichever decrement brings the shared counter to zero runs the dispatcher; starting at
        // 2, the second failure triggers it.
        AtomicInteger pending = (AtomicInteger) this.payload;
        if (pending.decrementAndGet() == 0) {
            ((TaskDispatcher2) this.extra).run();
        }
    }

    @Override
    public void onSuccess(Object result) {
        int splashState = SplashActivity.zeroValue;
        SplashActivity activity = (SplashActivity) this.owner;
        AtomicBoolean done = (AtomicBoolean) this.payload;
        // Only the first success gets through, so the retry count is reset and the config
        // activated once.
        if (done.compareAndSet(false, true)) {
            activity.retryCount = 0;
            FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.extra;
            config.activate().addOnCompleteListener(new SettingRow(14, activity, config));
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 1 opens a realtime connection from owner; any other kind activates the remote
        // config held in owner.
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
     * Filter setup: the filtered list comes first but lands in payload, while the full list goes
     * to owner.
     */
    public XmlTvParser(ArrayList filtered, ArrayList all, PlayerListAdapter adapter) {
        this.kind = 7;
        this.payload = filtered;
        this.owner = all;
        this.extra = adapter;
    }
}
