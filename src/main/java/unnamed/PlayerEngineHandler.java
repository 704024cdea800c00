/*
 * Acts as a multipurpose callback object: a kind code fixed at construction and an untyped target
 * together decide what each interface method does. Most methods cast target to the one type they
 * expect, so calling a method whose target doesn't match throws ClassCastException. Its roles
 * include storing player-engine choices in shared preferences, building Tink KeyData from a
 * serialized key format, and skipping or reading bytes from an InputStream. It also handles menu
 * actions on live-channel and movie list items, inserts programme rows through a prepared SQLite
 * statement, relays player events onto the PlayerActivity UI thread, queries and releases a
 * ContentProviderClient, and measures or pads views. The secondary constructors pick the kind and
 * build or look up the target.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.BaseGridView;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.LruCache;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.crypto.tink.proto.KeyData;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.android.material.navigationrail.NavigationRailView;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Activities.MovieStreamActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class PlayerEngineHandler implements XmlTvHandler, ResultCallback3, PayloadFunction, CursorSource, FetchImpl2, ItemActionListener, ValueConsumer, InsetsListener, PlayerEventListener, ViewCollection, ImageResourceDecoder, SizeSpec, BaseGridView.OnTouchInterceptListener, ValueHolder {
    /**
     * Read only by methods that switch on it: 18 in onItemAction, 2 in onError, 10 in getId and
     * decode, 26 in onInterceptTouchEvent. Methods that don't switch ignore it.
     */
    public final int kind;
    /**
     * Each method casts this to a different type; only the constructors assign it, and getValue
     * returns it as is.
     */
    public Object target;

    public PlayerEngineHandler(int kind, Object object0) {
        this.kind = kind;
        this.target = object0;
    }

    /**
     * Throws the exception built by KeyBuilder.unexpectedElement when the list has any element; an
     * empty list returns normally.
     */
    public static void assertEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw KeyBuilder.unexpectedElement(iterator);
        }
    }

    /**
     * Maps a content type, through its ordinal from EnumNames, to the preference key for its
     * engine. Ordinal 0 gives engine_live, 2 gives engine_series, 3 gives engine_catchup, and 1 or
     * any other ordinal gives engine_vod.
     */
    public static String engineName(int contentType) {
        int ordinal = EnumNames.ordinal(contentType);
        String key;
        switch (ordinal) {
            case 0:
                key = "engine_live";
                break;
            case 2:
                key = "engine_series";
                break;
            case 3:
                key = "engine_catchup";
                break;
            default:
                key = "engine_vod";
        }

        return key;
    }

    /**
     * Needs a KeyTypeManager target. It parses the serialized key format, validates it and creates
     * a key. It then packs the key's serialized bytes into KeyData, together with the manager's
     * type URL and key material type.
     */
    public KeyData newKeyData(ByteString serialized) throws GeneralSecurityException {
        KeyTypeManager manager = (KeyTypeManager) this.target;
        try {
            KeyFormatFactory factory = manager.keyFactory();
            MessageLite format = factory.parseKeyFormat(serialized);
            factory.validateKeyFormat(format);
            MessageLite key = factory.createKey(format);
            KeyData.Builder builder = KeyData.newBuilder();
            builder.setTypeUrl(manager.getKeyType());
            ByteString value;
            try {
                int size = key.getSerializedSize();
                byte[] bytes = new byte[size];
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                key.writeTo(output);
                // The buffer was sized from getSerializedSize; any space left over means the size
                // and the written bytes disagree.
                output.checkNoSpaceLeft();
                value = ByteString.copyFrom(bytes);
            } catch (IOException e) {
                throw new RuntimeException("Serializing " + key.getClass().getName() + " to a ByteString threw an IOException (should never happen).", e);
            }
            builder.setValue(value);
            builder.setKeyMaterialType(manager.keyMaterialType());
            return builder.build();
        } catch (InvalidProtocolBufferException e) {
            // Only InvalidProtocolBufferException is wrapped here; other exceptions from
            // validateKeyFormat or createKey propagate unchanged.
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Clears the parser before offering it back to the ArrayDeque pool that the kind 12
     * constructor creates. The method synchronizes on this handler because ArrayDeque has no
     * locking of its own.
     */
    public synchronized void release(GifHeaderParser reader) {
        reader.clear();
        ((ArrayDeque) this.target).offer(reader);
    }

    /**
     * Stores the engine's EnumNames name under the key that engineName returns. Because apply
     * writes to disk asynchronously, an immediate read sees the new value in memory even if the
     * file has not been written yet.
     */
    public void setEngine(int contentType, int engine) {
        ((SharedPreferences) this.target).edit().putString(engineName(contentType), EnumNames.nameOf(engine)).apply();
    }

    public void saveEngine(int contentType, int engine) {
        setEngine(contentType, engine);
    }

    /**
     * Uses the same key with a remote_ prefix, for example remote_engine_live; an engine value of
     * 0 leaves the preference untouched.
     */
    public void setRemoteEngine(int contentType, int engine) {
        if (engine != 0) {
            ((SharedPreferences) this.target).edit().putString("remote_" + engineName(contentType), EnumNames.nameOf(engine)).apply();
        }
    }

    /**
     * Skips up to byteCount bytes of the InputStream target and returns how many were actually
     * passed; a negative count returns 0 without touching the stream.
     */
    public long skip(long byteCount) throws IOException {
        long result;
        if (byteCount < 0L) {
            result = 0L;
        } else {
            long remaining = byteCount;
            long skippedTotal;
            while (true) {
                if (remaining <= 0L) {
                    // remaining counts down from byteCount, so this difference is the number of
                    // bytes actually skipped.
                    skippedTotal = byteCount - remaining;
                    break;
                }

                InputStream stream = (InputStream) this.target;
                long skipped = stream.skip(remaining);

                long next;
                step: {
                    if (skipped > 0L) {
                        next = remaining - skipped;
                    } else {
                        // A skip of zero or less is not treated as end of stream; a single read
                        // decides. For example, asked for 10, if skip moves 4 and then read
                        // returns -1, the result is 4.
                        if (stream.read() == -1) {
                            skippedTotal = byteCount - remaining;
                            break;
                        }

                        next = remaining - 1L;
                        break step;
                    }

                    remaining = next;
                    continue;
                }

                remaining = next;
            }

            result = skippedTotal;
        }

        return result;
    }

    @Override
    public void onItemAction(int i) {
        switch (kind) {
            // Kind 18 takes a PlayStreamAction on a live-channel item: action 0 jumps to the
            // item's category, action 1 deletes it from recent watches, and any other action does
            // nothing.
            case 18:
                PlayStreamAction click = (PlayStreamAction) this.target;
                ChannelAdapter adapter = (ChannelAdapter) click.menu.adapter;
                int position = click.position;
                if (i == 0) {
                    ChannelLiveActivity activity = adapter.activity;
                    // liveStreams is read through the class, so position indexes that one static
                    // list.
                    int categoryId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(position)).getCategory_id();
                    int index = 0;

                    // If no category has a matching id, the loop ends without changing the
                    // selection, but streams are still reset and loaded for categoryId.
                    while (true) {
                        if (index < activity.categories.size()) {
                            if (((LiveCategoryGetterSetter) activity.categories.get(index)).getCategory_id() != categoryId) {
                                ++index;
                                continue;
                            }

                            CategoryAdapter2 categoryAdapter = activity.categoryAdapter;
                            categoryAdapter.selectedPosition = index;
                            categoryAdapter.notifyDataSetChanged();
                            activity.categoryList.scrollToPosition(index);
                        }

                        activity.streamOffset = 0;
                        activity.resetStreams();
                        activity.loadStreams(categoryId);
                        return;
                    }
                }

                if (i == 1) {
                    DatabaseHelper2 helper = new DatabaseHelper2(adapter.context);
                    int streamId = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(position)).getStream_id();
                    // Deletes every live_recent_watch row with this stream id.
                    helper.getReadableDatabase().execSQL(String.format(KeyBuilder.appendInt(streamId, "DELETE  FROM live_recent_watch Where stream_id=")));
                    Context context = adapter.context;
                    Toast.makeText(context, context.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
                    ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(position)).getStream_id();
                    ChannelLiveActivity activity = adapter.activity;
                    // The size check skips the in-memory removal when position is past the end of
                    // recentStreams; the database row has already been deleted either way.
                    if (activity.recentStreams.size() > position) {
                        activity.recentStreams.remove(position);
                    }

                    activity.categoryAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            // Every other kind treats target as a PlayerStreamTask for a movie item: action 0
            // opens its detail screen, 1 jumps to its category, and 2 deletes it from recent
            // watches.
            default:
                PlayerStreamTask movieClick = (PlayerStreamTask) this.target;
                MovieAdapter movieAdapter = (MovieAdapter) ((ClickContext) movieClick.target).adapter;
                MovieStreamsGetterSetter stream = (MovieStreamsGetterSetter) movieClick.streams;
                int itemPosition = movieClick.index;
                if (i == 0) {
                    Intent intent = new Intent(movieAdapter.activity, MovieDetailActivity.class);
                    intent.putExtra("position", itemPosition);
                    intent.putExtra("streamID", stream.getStream_id());
                    intent.putExtra("name", stream.getName());
                    intent.putExtra("categoryName", MovieAdapter.getCategoryName(movieAdapter));
                    movieAdapter.activity.startActivity(intent);
                    return;
                }

                if (i == 1) {
                    MovieStreamActivity host = movieAdapter.focusLeftHost;
                    int categoryId = stream.getCategory_id();
                    // i is reused as the category search index, since every path through this
                    // branch returns.
                    i = 0;

                    while (true) {
                        if (i < host.categories.size()) {
                            if (((MovieCategoryGetterSetter) host.categories.get(i)).getCategory_id() != categoryId) {
                                ++i;
                                continue;
                            }

                            CategoryAdapter categoryAdapter = host.categoryAdapter;
                            categoryAdapter.selectedPosition = i;
                            categoryAdapter.notifyDataSetChanged();
                            host.categoryRecycler.scrollToPosition(i);
                        }

                        host.selectedCategoryId = categoryId;
                        host.showSkeletonLoader(false);
                        host.loadCategory(categoryId);
                        return;
                    }
                }

                if (i == 2) {
                    // i now holds the stream id used in the delete.
                    i = stream.getStream_id();
                    new DatabaseHelper2(movieAdapter.activity).getReadableDatabase()
                            .execSQL(String.format(KeyBuilder.appendInt(i, "DELETE  FROM movie_recent_watch Where stream_id=")));
                    MovieStreamActivity activity = movieAdapter.activity;
                    Toast.makeText(activity, activity.getString(R.string.msg_record_deleted), Toast.LENGTH_SHORT).show();
                    MovieStreamActivity host = movieAdapter.focusLeftHost;
                    if (host.recentStreams.size() > itemPosition) {
                        host.recentStreams.remove(itemPosition);
                    }

                    host.categoryAdapter.notifyDataSetChanged();
                    // The empty-list notice appears only when this removal leaves the adapter with
                    // no items.
                    MovieAdapter.removeItemAt(movieAdapter, itemPosition);
                    if (movieAdapter.getItemCount() == 0) {
                        TextView emptyView = (TextView) activity.findViewById(R.id.tv_noStream);
                        emptyView.setText(activity.getString(R.string.no_record_found));
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    return;
                }
                break;
        }

    }

    /**
     * Measured height is only meaningful after the button has been through a measure pass.
     */
    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    /**
     * Kind 2 reports a source reload failure on EpgSourcesActivity, unless the activity is
     * finishing or destroyed. Every other kind posts the message to the PlayerActivity UI thread
     * as a MultiTaskRunnable with code 25.
     */
    @Override
    public void onError(String message) {
        switch (this.kind) {
            case 2:
                EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    EpgSourcesAdapter adapter = activity.sourcesAdapter;
                    if (adapter != null) {
                        // Sets the adapter's reloading state to null before the error toast.
                        adapter.setReloading(null);
                    }

                    Toast.makeText(activity, activity.getString(R.string.player_epg_reload_error, new Object[]{message}), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                ((PlayerActivity) this.target).runOnUiThread(new MultiTaskRunnable(25, this, message));
        }

    }

    /**
     * Releases the client acquired by the (Context, Uri) constructor; a null client from a failed
     * acquire is skipped.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client != null) {
            client.release();
        }

    }

    /**
     * Returns true for every channel and keeps nothing from it.
     */
    @Override
    public boolean onChannel(String id, String displayName) {
        return true;
    }

    /**
     * Takes the first pending launch from PendingFragmentLaunch.launched and finds its fragment by
     * the stored tag in the FragmentManager target. The result is then delivered with the launch's
     * request code. An empty queue or a missing fragment only logs a warning, and in the second
     * case the launch entry has still been consumed.
     */
    @Override
    public void accept(Object value) {
        ActivityResult outcome = (ActivityResult) value;
        FragmentManager fragmentManager = (FragmentManager) this.target;
        PendingFragmentLaunch launch = PendingFragmentLaunch.launched.pollFirst();
        if (launch == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            String who = launch.fragmentWho;
            Fragment fragment = fragmentManager.findFragmentByTag(who);
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            } else {
                int resultCode = outcome.getResultCode();
                fragment.onActivityResult(launch.requestCode, resultCode, outcome.getData());
            }
        }

    }

    /**
     * Fills the list with the views that TransitionViews.captureViews gathers from the ViewGroup
     * target.
     */
    @Override
    public void collectViews(ArrayList list) {
        TransitionViews.captureViews((ViewGroup) this.target, list);
    }

    /**
     * Parses both times with XmlFileReader.parseTime and inserts one row through the
     * ProgrammeInserter's statement when the programme falls in its window; it returns true in
     * every case.
     */
    @Override
    public boolean onProgramme(String channelId, String start, String stop, String title, String description) {
        long startTime = XmlFileReader.parseTime(start);
        long stopTime = XmlFileReader.parseTime(stop);
        ProgrammeInserter inserter = (ProgrammeInserter) this.target;
        boolean insert;
        // If either time fails to parse to a non-negative value, the window test is skipped and
        // the programme is inserted with those times as parsed.
        if (startTime >= 0L && stopTime >= 0L) {
            insert = true;
            // A programme is kept when stop is at or after windowStart and start is at or before
            // windowEnd. For example, with a window of 100 to 200, a programme from 50 to 120 is
            // kept and one from 210 to 300 is dropped.
            if (stopTime < inserter.windowStart) {
                insert = false;
            }

            insert &= startTime <= inserter.windowEnd;
        } else {
            insert = true;
        }

        if (insert) {
            SQLiteStatement statement = inserter.statement;
            // Clearing first ensures no value from the previous programme stays bound.
            statement.clearBindings();
            statement.bindString(1, inserter.sourceId);
            // Channel ids are stored lowercased, so Ch1.Main is stored as ch1.main.
            statement.bindString(2, channelId.toLowerCase());
            statement.bindLong(3, startTime);
            statement.bindLong(4, stopTime);
            statement.bindString(5, start);
            statement.bindString(6, stop);
            statement.bindString(7, title);
            statement.bindString(8, description);
            statement.executeInsert();
            // insertCount is a one-element array, so the running count lives in shared storage
            // that this callback can increment.
            int[] counter = inserter.insertCount;
            counter[0]++;
        }

        return true;
    }

    @Override
    public Object getValue() {
        return this.target;
    }

    /**
     * Kind 10 forwards to the ImageRequestBuilder target; every other kind returns a fixed
     * identifier string.
     */
    @Override
    public String getId() {
        switch (this.kind) {
            case 10:
                return ((ImageRequestBuilder) this.target).getId();
            default:
                return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
        }
    }

    @Override
    public void onReloaded(EpgSource source) {
        EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
        // A reload that finishes after the activity is finishing or destroyed is ignored entirely.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            EpgSourcesAdapter adapter = activity.sourcesAdapter;
            if (adapter != null) {
                adapter.setReloading(null);
            }

            EpgSourcesActivity.markReloaded(activity, source.getName());
            // Queues follow-up work for the reloaded source as a MultiTaskRunnable with code 15.
            EpgSourceManager.execute(new MultiTaskRunnable(15, this, source));
            Toast.makeText(activity, activity.getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
            activity.refreshSources();
        }
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingEnd();
    }

    /**
     * This method and onBuffering, onPrepared, onCompleted and onSizeChanged each post a runnable
     * with runOnUiThread, so the work runs on the PlayerActivity UI thread whichever thread calls
     * them.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
        ((PlayerActivity) this.target).runOnUiThread(new FlagRunnable(2, this, loading));
    }

    /**
     * The second argument tells PlayerEventRunnable which event it carries: 1 here, 0 for
     * onPrepared and 2 for onCompleted.
     */
    @Override
    public void onBuffering() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerEventRunnable(this, 1));
    }

    /**
     * Ignores the payload and returns the ProviderResult target.
     */
    @Override
    public Object apply(Payload input) {
        return (ProviderResult) this.target;
    }

    /**
     * Adds both paddings to the measured width minus the gap between collapsedSize and the icon
     * size. For example, measured 200, collapsedSize 56, icon 24 and paddings of 16 each give 200
     * - 32 + 32 = 200.
     */
    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        return button.getMeasuredWidth() - (DelegatingAdapter.collapsedSize(button) - button.getIconSize()) + button.getPaddingStart() + button.getPaddingEnd();
    }

    /**
     * Scans for a download that is queued or downloading and whose file path contains the app_name
     * string. The first match stops the scan and shows a wait toast. If the scan reaches the end
     * without a match, the episode download starts for the dispatcher's position, so an empty list
     * starts it at once.
     */
    @Override
    public void onResult(Object result) {
        List downloads = (List) result;
        int i = 0;

        ClickDispatcher dispatcher;
        while (true) {
            int size = downloads.size();
            dispatcher = (ClickDispatcher) this.target;
            if (i >= size) {
                EpisodeDownloader.startDownload((SeriesEpisodeAdapter) dispatcher.target, dispatcher.position);
                return;
            }

            if ((((Download) downloads.get(i)).getStatus() == DownloadStatus.QUEUED || ((Download) downloads.get(i)).getStatus() == DownloadStatus.DOWNLOADING) && ((Download) downloads.get(i)).getFile() != null && ((Download) downloads.get(i)).getFile().contains(((SeriesEpisodeAdapter) dispatcher.target).context.getString(com.karumi.dexter.R.string.app_name))) {
                break;
            }

            ++i;
        }

        Context context = ((SeriesEpisodeAdapter) dispatcher.target).context;
        Toast.makeText(context, context.getString(R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
    }

    /**
     * -2 is WRAP_CONTENT, used for both width and height.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void onPrepared() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerEventRunnable(this, 0));
    }

    /**
     * Queries with the fixed selection query = ? and the given arguments, with no sort order or
     * cancellation signal. A null client, or a RemoteException which is logged, gives null, so
     * callers must check for null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        Cursor cursor;
        if (client == null) {
            cursor = null;
        } else {
            try {
                cursor = client.query(uri, projection, "query = ?", selectionArgs, null, null);
            } catch (RemoteException e) {
                Log.w("FontsProvider", "Unable to query the content provider", e);
                return null;
            }
        }

        return cursor;
    }

    /**
     * Posts both dimensions; the final 1 selects which task IntPairRunnable runs.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        ((PlayerActivity) this.target).runOnUiThread(new IntPairRunnable(this, width, height, 1));
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingStart();
    }

    /**
     * Kind 10 wraps the InputStream source in a StreamSourceWrapper and defers to the
     * ImageRequestBuilder target. Any other kind takes the next frame from a GifDecoder source and
     * wraps it in a BitmapResource backed by the BitmapPool target; a null frame makes
     * BitmapResource.obtain return null.
     */
    @Override
    public Resource decode(int width, int height, Object source) throws IOException {
        switch (this.kind) {
            case 10:
                InputStream stream = (InputStream) source;
                StreamSourceWrapper wrapper = new StreamSourceWrapper(stream, null);
                return ((ImageRequestBuilder) this.target).decode(width, height, wrapper);
            default:
                Bitmap bitmap = ((com.bumptech.glide.gifdecoder.GifDecoder) source).getNextFrame();
                return BitmapResource.obtain(bitmap, (BitmapPool) this.target);
        }
    }

    /**
     * Adds the system bar top and bottom insets to the padding snapshot only while the rail fits
     * system windows. It always adds a side inset to start: the right inset in RTL and the left
     * otherwise. The end padding is applied unchanged, and the insets are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, PaddingState padding) {
        NavigationRailView railView = (NavigationRailView) this.target;
        // The rail pads itself for the system bars when it fits system windows.
        boolean applyTop = railView.getFitsSystemWindows();
        if (applyTop) {
            padding.top += insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        }

        boolean applyBottom = railView.getFitsSystemWindows();
        if (applyBottom) {
            padding.bottom += insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        }

        // 1 is View.LAYOUT_DIRECTION_RTL; in RTL, start is on the right, so a right inset of 24
        // adds 24 to padding.start.
        boolean rtl = view.getLayoutDirection() == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        padding.start += rtl ? right : left;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    @Override
    public void onCompleted() {
        ((PlayerActivity) this.target).runOnUiThread(new PlayerEventRunnable(this, 2));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch shows the playback controls again and is not consumed.
        switch (this.kind) {
            // Kind 26 targets the framework PlaybackFragment; every other kind targets the support
            // PlaybackSupportFragment.
            case 26:
                ((PlaybackFragment) this.target).tickle();
                return false;
            default:
                ((PlaybackSupportFragment) this.target).tickle();
                return false;
        }
    }

    /**
     * Reads two bytes big-endian, so bytes 0x01 then 0x02 give 0x0102, which is 258. After end of
     * stream, read returns -1 and the masks turn it into 0xff, so two missing bytes give 65535.
     */
    public int readUInt16() throws IOException {
        InputStream stream = (InputStream) this.target;
        int high = stream.read() << 8 & 0xff00;
        return stream.read() & 0xff | high;
    }

    /**
     * Kind 0, backed by the player_engine_prefs file opened in private mode, which is mode 0; the
     * engine setters use this target.
     */
    public PlayerEngineHandler(Context context) {
        this.kind = 0;
        this.target = context.getSharedPreferences("player_engine_prefs", 0);
    }

    /**
     * Builds its own target for three kinds: 12 gets an empty ArrayDeque used as the pool in
     * release, 17 gets a set backed by a WeakHashMap, and 22 gets a Glide LruCache of size 500.
     * Any other kind leaves target null.
     */
    public PlayerEngineHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.target = new ArrayDeque(0);
                break;
            case 17:
                this.target = Collections.newSetFromMap(new WeakHashMap());
                break;
            case 22:
                this.target = new LruCache(500);
        }
    }

    /**
     * Kind 16, used by newKeyData. The constructor rejects a data type the manager has no
     * primitive factory for, though Void is accepted regardless.
     */
    public PlayerEngineHandler(KeyTypeManager keyManager, Class dataType) {
        this.kind = 16;
        if (!keyManager.primitiveFactories.keySet().contains(dataType) && !Void.class.equals(dataType)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + keyManager.toString() + " does not support primitive class " + dataType.getName());
        } else {
            this.target = keyManager;
        }
    }

    /**
     * Kind 6. The unstable client is null when no provider matches the URI, and both query and
     * close handle that case.
     */
    public PlayerEngineHandler(Context context, Uri uri) {
        this.kind = 6;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
}
