/*
 * Opens a context menu when a list row is long-pressed, choosing its behaviour from the integer
 * kind fixed at construction. Most branches build a centred Dialog from the shared menu_streams
 * layout, pick the favorite entry from the row holder's heart icon, and hand this instance to the
 * entry listeners so they can read the same adapter, item, holder and position later. The other
 * branches pass parallel icon and label arrays to ByteUtils.showOptionsDialog with a callback
 * object. One case, a series row outside category -3, shows no menu and toggles the favorite at
 * once through DatabaseHelper2 and the adapter's static items list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Long-click handler shared by several list adapters. `kind` selects the branch, and each branch
 * casts `adapter`, `item` and `holder` to its own types. The constructor used must therefore match
 * the branch that will read those fields, or the cast throws ClassCastException when the click
 * arrives.
 */
public final class ClickContext implements View.OnLongClickListener {
    /**
     * Selects the switch branch in onLongClick. Values 0 to 4 each have their own case, and any
     * other value, negatives included, falls to the series branch.
     */
    public final int kind;
    /**
     * Each branch casts this to its own adapter type: FragmentRef, SeriesEpisodeAdapter,
     * CategoryAdapter2, ChannelAdapter, MovieAdapter or SeriesStreamsAdapter. The branch's
     * context, activity and flags are read from that cast.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Only kind 2, kind 4 and the default branch read this directly, casting it to
     * LiveCategoryGetterSetter, MovieStreamsGetterSetter or SeriesStreamsGetterSetter. Kinds 0, 1
     * and 3 never read it here.
     */
    public final Object item;
    /**
     * Used as an index into a static list by kind 3 and the default branch, so it must still match
     * that list when the click arrives. Kind 4 passes it to its removal listeners.
     */
    public final int position;

    /**
     * Cast by branch to StreamViewHolder, EpisodeViewHolder, CardViewHolder, PlayerViewHolder,
     * MovieViewHolder or PosterViewHolder. Every branch except kind 2 reads the holder's
     * favoriteIcon.
     */
    public final Object holder;

    /**
     * The first int is the position and the second is the kind. Here `holder` is the row's view
     * holder and `item` is a Serializable.
     */
    public ClickContext(int rowPosition, int clickKind, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable serializable) {
        this.kind = clickKind;
        this.adapter = adapter;
        this.item = serializable;
        this.position = rowPosition;
        this.holder = holder;
    }

    /**
     * Sets the same fields as the first constructor, taking any item and holder type in a
     * different argument order. Nothing here checks that those types suit the kind.
     */
    public ClickContext(RecyclerView.Adapter adapter, Object item, Object holder, int rowPosition, int clickKind) {
        this.kind = clickKind;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = rowPosition;
    }

    /**
     * Kind is always 3, the channel-list branch. The row holder goes in `holder` and the stream in
     * `item`.
     */
    public ClickContext(ChannelAdapter channelAdapter, int rowPosition, PlayerViewHolder playerViewHolder, LiveStreamGetterSetter liveStreamGetterSetter) {
        this.kind = 3;
        this.adapter = channelAdapter;
        this.position = rowPosition;
        this.holder = playerViewHolder;
        this.item = liveStreamGetterSetter;
    }

    /**
     * Returns true once a menu is shown or a favorite is toggled, which marks the long click as
     * consumed. The only false result is kind 2 with a category id that is neither -3 nor
     * positive, so that event is left unhandled.
     */
    @Override
    public final boolean onLongClick(View view) {
        Window window;
        int clickKind = this.kind;
        // Only kind 2 changes this flag; every other branch returns true directly.
        boolean handled = true;
        final Object rowItem = this.item;
        switch (clickKind) {
            case 0:
                // Kind 0 requires the adapter to be a FragmentRef, whose context hosts the dialog
                // and supplies the display metrics for its width.
                final FragmentRef fragmentRef = (FragmentRef) this.adapter;
                Context context = fragmentRef.context;
                // Every full menu here uses this AppCompat DayNight alert theme and the
                // menu_streams layout. The branches differ only in which entries they show and
                // which listeners they attach.
                Dialog dialog = new Dialog(context, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.menu_streams);
                window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The width is 280 dp in pixels for this screen; at density 2.0 that is 560 px.
                window.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, context.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // There are two dismissal paths: a touch outside the window, and a click on
                // bgView, which gets a DialogCancelListener further down.
                dialog.setCanceledOnTouchOutside(true);
                // The favorite entry offered follows the heart icon on the row, not a database
                // lookup.
                if (((StreamViewHolder) this.holder).favoriteIcon.getVisibility() == View.VISIBLE) {
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    // When AppUtils2.loading is set, the visible favorite entry becomes focusable
                    // in touch mode and takes focus, so it holds focus even in touch mode.
                    if (AppUtils2.loading) {
                        dialog.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemRemoveFav).requestFocus();
                    }
                } else {
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    if (AppUtils2.loading) {
                        dialog.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemAddFav).requestFocus();
                    }
                }
                // Kind 0 hides the dividers, the recording entry and appInfosRecycler. Only
                // itemFeedback, bgView and itemPlay get listeners.
                dialog.findViewById(R.id.div1).setVisibility(View.GONE);
                dialog.findViewById(R.id.div2).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                DialogStyler.style(dialog);
                // DialogClickListener2 receives this instance and the dialog. Its int selects the
                // entry: 0 for feedback and 1 for play.
                dialog.findViewById(R.id.itemFeedback).setOnClickListener(new DialogClickListener2(this, dialog, 0));
                // Each branch passes its own int to DialogCancelListener: 7 here, 10 for episodes,
                // 16 for channels and 4 for movies.
                dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(dialog, 7));
                dialog.findViewById(R.id.itemPlay).setOnClickListener(new DialogClickListener2(this, dialog, 1));
                dialog.show();
                return true;
            case 1:
                // Kind 1 builds the same dialog for episode rows, reading the context from
                // SeriesEpisodeAdapter and the heart icon from EpisodeViewHolder.
                SeriesEpisodeAdapter seriesEpisodeAdapter = (SeriesEpisodeAdapter) this.adapter;
                Context episodeContext = seriesEpisodeAdapter.context;
                Dialog dialog2 = new Dialog(episodeContext, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog2.setContentView(R.layout.menu_streams);
                window = dialog2.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, episodeContext.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog2.setCanceledOnTouchOutside(true);
                if (((EpisodeViewHolder) this.holder).favoriteIcon.getVisibility() == View.VISIBLE) {
                    dialog2.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                    dialog2.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    if (AppUtils2.loading) {
                        dialog2.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                        dialog2.findViewById(R.id.itemRemoveFav).requestFocus();
                    }
                } else {
                    dialog2.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                    dialog2.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    if (AppUtils2.loading) {
                        dialog2.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                        dialog2.findViewById(R.id.itemAddFav).requestFocus();
                    }
                }
                // Unlike kind 0, the episode menu shows itemRemoveRw with its div3 divider.
                // MenuClickListener2 is then given action 0 for feedback, 1 for remove and 2 for
                // play.
                dialog2.findViewById(R.id.itemRemoveRw).setVisibility(View.VISIBLE);
                dialog2.findViewById(R.id.div3).setVisibility(View.VISIBLE);
                dialog2.findViewById(R.id.div1).setVisibility(View.GONE);
                dialog2.findViewById(R.id.div2).setVisibility(View.GONE);
                dialog2.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                dialog2.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                dialog2.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                dialog2.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                DialogStyler.style(dialog2);
                dialog2.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(dialog2, 10));
                dialog2.findViewById(R.id.itemFeedback).setOnClickListener(new MenuClickListener2(this, dialog2, 0));
                dialog2.findViewById(R.id.itemRemoveRw).setOnClickListener(new MenuClickListener2(this, dialog2, 1));
                dialog2.findViewById(R.id.itemPlay).setOnClickListener(new MenuClickListener2(this, dialog2, 2));
                dialog2.show();
                return true;
            case 2:
                // Kind 2 is a category row, and the category id picks the menu. An id of -3 offers
                // a single delete entry, and a positive id offers a single refresh entry. For
                // example, id 0 or -1 shows nothing and returns false.
                LiveCategoryGetterSetter liveCategoryGetterSetter = (LiveCategoryGetterSetter) rowItem;
                int category_id = liveCategoryGetterSetter.getCategory_id();
                CategoryAdapter2 categoryAdapter2 = (CategoryAdapter2) this.adapter;
                if (category_id == -3) {
                    // The icon and label arrays are built in matching order, one entry each. The
                    // delete action receives this instance, the CardViewHolder cast, the position
                    // and the category.
                    ByteUtils.showOptionsDialog(categoryAdapter2.activity, liveCategoryGetterSetter.getCategory_name(), new int[]{R.drawable.delete_icon2}, new String[]{categoryAdapter2.activity.getString(R.string.flush_all_records)}, new DelegatingAdapter(15, new DeleteCategoryAction(this, (CardViewHolder) this.holder, this.position, liveCategoryGetterSetter)));
                } else if (liveCategoryGetterSetter.getCategory_id() > 0) {
                    // The refresh action receives this instance and the category but no holder or
                    // position. DelegatingAdapter is given 15 in both category cases.
                    ByteUtils.showOptionsDialog(categoryAdapter2.activity, liveCategoryGetterSetter.getCategory_name(), new int[]{R.drawable.refresh_icon2}, new String[]{categoryAdapter2.activity.getString(R.string.refresh_category)}, new DelegatingAdapter(15, new SettingRow(5, this, liveCategoryGetterSetter)));
                } else {
                    handled = false;
                }
                return handled;
            case 3:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                boolean isRecording = channelAdapter.recording;
                int channelPosition = this.position;
                // ChannelAdapter.recording splits kind 3 into a two-entry options dialog (jump to
                // category, delete record) and the full channel menu. PlayStreamAction receives
                // the position, 2 and this instance.
                if (isRecording) {
                    // ChannelAdapter.liveStreams is static and is indexed by the position captured at
                    // bind time. That position must still be in range when the long click arrives.
                    ByteUtils.showOptionsDialog(channelAdapter.activity, ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(channelPosition)).getName(), new int[]{R.drawable.series_icon, R.drawable.delete_icon2}, new String[]{channelAdapter.activity.getString(R.string.jump_to_category), channelAdapter.activity.getString(R.string.delete_record)}, new PlayerEngineHandler(18, new PlayStreamAction(channelPosition, 2, this)));
                } else {
                    // The external player list is reloaded from DatabaseHelper2 on every long
                    // click and stored on the adapter, and StreamListAdapter receives that same
                    // list below.
                    ChannelLiveActivity channelLiveActivity = channelAdapter.activity;
                    channelAdapter.externalPlayers = new DatabaseHelper2(channelLiveActivity).getExternalPlayers();
                    // The username and password come from PrefsHolder and default to empty strings
                    // when absent. The username is also passed to both favorite listeners.
                    String string = PrefsHolder.getInstance(channelLiveActivity).prefs.getString("username", "");
                    String string2 = PrefsHolder.getInstance(channelLiveActivity).prefs.getString("password", "");
                    String baseUrl = AppConfig.provider.get(channelLiveActivity).getBaseUrl();
                    // StreamFormat from SharedPrefsProvider picks the URL shape. ".m3u8" gives
                    // base/live/user/pass/id.m3u8, and "native" or any other value, including the
                    // empty default, gives base/user/pass/id. For user u, password p and stream
                    // 42, that is base/live/u/p/42.m3u8 or base/u/p/42.
                    String string3 = SharedPrefsProvider.getInstance(channelLiveActivity).prefs.getString("StreamFormat", "");
                    if (string3.equals("native")) {
                        channelAdapter.streamUrl = baseUrl + "/" + string + "/" + string2 + "/" + ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(channelPosition)).getStream_id();
                    } else if (string3.equals(".m3u8")) {
                        channelAdapter.streamUrl = baseUrl + "/live/" + string + "/" + string2 + "/" + ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(channelPosition)).getStream_id() + ".m3u8";
                    } else {
                        channelAdapter.streamUrl = baseUrl + "/" + string + "/" + string2 + "/" + ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(channelPosition)).getStream_id();
                    }
                    ChannelLiveActivity channelLiveActivity2 = channelAdapter.activity;
                    ArrayList arrayList = channelAdapter.externalPlayers;
                    int stream_id = ((LiveStreamGetterSetter) ChannelAdapter.liveStreams.get(channelPosition)).getStream_id();
                    // StreamListAdapter starts with nothing selected (-1) and an empty title.
                    // Because players is a static field, assigning it replaces the list for every
                    // StreamListAdapter instance.
                    StreamListAdapter streamListAdapter = new StreamListAdapter();
                    streamListAdapter.selected = -1;
                    streamListAdapter.title = "";
                    streamListAdapter.context = channelLiveActivity2;
                    StreamListAdapter.players = arrayList;
                    streamListAdapter.streamId = stream_id;
                    Context channelContext = channelAdapter.activity;
                    Dialog dialog3 = new Dialog(channelContext, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog3.setContentView(R.layout.menu_streams);
                    Window window2 = dialog3.getWindow();
                    window2.setBackgroundDrawableResource(android.R.color.transparent);
                    window2.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, channelAdapter.activity.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
                    window2.setGravity(Gravity.CENTER);
                    dialog3.setCanceledOnTouchOutside(true);
                    // Under AppUtils2.loading the play entry is made focusable in touch mode. It
                    // requests focus in either case once the EPG entry and div4 are shown.
                    if (AppUtils2.loading) {
                        dialog3.findViewById(R.id.itemPlay).setFocusableInTouchMode(true);
                    }
                    // Only this branch shows itemAssignEpg and div4 and fills appInfosRecycler
                    // with the player list.
                    dialog3.findViewById(R.id.itemAssignEpg).setVisibility(View.VISIBLE);
                    dialog3.findViewById(R.id.div4).setVisibility(View.VISIBLE);
                    dialog3.findViewById(R.id.itemPlay).requestFocus();
                    RecyclerView recyclerView = (RecyclerView) dialog3.findViewById(R.id.appInfosRecycler);
                    recyclerView.setAdapter(streamListAdapter);
                    // The favorite entry follows the PlayerViewHolder icon here, but neither entry
                    // takes focus, unlike kinds 0, 1 and 4.
                    if (((PlayerViewHolder) this.holder).favoriteIcon.getVisibility() == View.VISIBLE) {
                        dialog3.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                        dialog3.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    } else {
                        dialog3.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                        dialog3.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    }
                    if (channelAdapter.recording) {
                        dialog3.findViewById(R.id.itemRemoveRw).setVisibility(View.VISIBLE);
                        dialog3.findViewById(R.id.div3).setVisibility(View.VISIBLE);
                    }
                    DialogStyler.style(dialog3);
                    dialog3.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(dialog3, 16));
                    // ChannelMenuClickListener is given action 0 for feedback, 1 for itemRemoveRw,
                    // 2 for the EPG entry, 3 for play and 4 for recording. FavoriteClickListener
                    // uses 0 on itemAddFav and 1 on itemRemoveFav.
                    dialog3.findViewById(R.id.itemFeedback).setOnClickListener(new ChannelMenuClickListener(this, dialog3, 0));
                    dialog3.findViewById(R.id.itemRemoveRw).setOnClickListener(new ChannelMenuClickListener(this, dialog3, 1));
                    dialog3.findViewById(R.id.itemAssignEpg).setOnClickListener(new ChannelMenuClickListener(this, dialog3, 2));
                    dialog3.findViewById(R.id.itemPlay).setOnClickListener(new ChannelMenuClickListener(this, dialog3, 3));
                    dialog3.findViewById(R.id.itemAddFav).setOnClickListener(new FavoriteClickListener(this, dialog3, string, 0));
                    dialog3.findViewById(R.id.itemRemoveFav).setOnClickListener(new FavoriteClickListener(this, dialog3, string, 1));
                    dialog3.findViewById(R.id.itemRecording).setOnClickListener(new ChannelMenuClickListener(this, dialog3, 4));
                    dialog3.show();
                }
                return true;
            case 4:
                // Kind 4 is a movie row. When fromCache is set it gets a three-entry options
                // dialog (continue_watch, jump_to_category, delete_record) instead of the favorite
                // menu.
                final MovieAdapter movieAdapter = (MovieAdapter) this.adapter;
                boolean fromCache = movieAdapter.fromCache;
                final MovieStreamsGetterSetter movieStreamsGetterSetter = (MovieStreamsGetterSetter) rowItem;
                final int moviePosition = this.position;
                Context movieContext = movieAdapter.activity;
                if (fromCache) {
                    ByteUtils.showOptionsDialog(movieContext, movieStreamsGetterSetter.getName(), new int[]{R.drawable.ic_play_arrow_24dp, R.drawable.series_icon, R.drawable.delete_icon2}, new String[]{movieContext.getString(R.string.continue_watch), movieContext.getString(R.string.jump_to_category), movieContext.getString(R.string.delete_record)}, new PlayerEngineHandler(23, new PlayerStreamTask(this, moviePosition, movieStreamsGetterSetter)));
                } else {
                    Dialog dialog4 = new Dialog(movieContext, com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog4.setContentView(R.layout.menu_streams);
                    Window window3 = dialog4.getWindow();
                    window3.setBackgroundDrawableResource(android.R.color.transparent);
                    window3.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, movieContext.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
                    window3.setGravity(Gravity.CENTER);
                    dialog4.setCanceledOnTouchOutside(true);
                    // In this branch `holder` is the row's view holder and `item` is the movie
                    // itself.
                    final MovieViewHolder movieViewHolder = (MovieViewHolder) this.holder;
                    if (movieViewHolder.favoriteIcon.getVisibility() == View.VISIBLE) {
                        dialog4.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                        dialog4.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                        if (AppUtils2.loading) {
                            dialog4.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                            dialog4.findViewById(R.id.itemRemoveFav).requestFocus();
                        }
                    } else {
                        dialog4.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                        dialog4.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                        if (AppUtils2.loading) {
                            dialog4.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                            dialog4.findViewById(R.id.itemAddFav).requestFocus();
                        }
                    }
                    // The movie menu hides the dividers, play, recording and the app list, and
                    // keeps the favorite entry chosen above.
                    dialog4.findViewById(R.id.div1).setVisibility(View.GONE);
                    dialog4.findViewById(R.id.div2).setVisibility(View.GONE);
                    dialog4.findViewById(R.id.itemPlay).setVisibility(View.GONE);
                    dialog4.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                    dialog4.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                    DialogStyler.style(dialog4);
                    dialog4.findViewById(R.id.bgView).setOnClickListener(new DialogCancelListener(dialog4, 4));
                    // Every movie listener receives the movie object itself. The remove entry also
                    // gets the position, and the remove-favorite entry gets both the holder and
                    // the position.
                    dialog4.findViewById(R.id.itemFeedback).setOnClickListener(new ActionClickListener(this, dialog4, movieStreamsGetterSetter, 2));
                    dialog4.findViewById(R.id.itemRemoveRw).setOnClickListener(new MultiActionClickListener(this, dialog4, movieStreamsGetterSetter, moviePosition));
                    dialog4.findViewById(R.id.itemAddFav).setOnClickListener(new MovieFavoriteClickListener(this, dialog4, movieStreamsGetterSetter, movieViewHolder));
                    dialog4.findViewById(R.id.itemRemoveFav).setOnClickListener(new FavoriteRemoveClickListener(this, dialog4, movieStreamsGetterSetter, (MovieViewHolder) this.holder, this.position));
                    dialog4.show();
                }
                return true;
            default:
                // Any other kind is a series row and must carry a SeriesStreamsGetterSetter and a
                // SeriesStreamsAdapter. Category -3 gets a three-entry options dialog; every other
                // category toggles the favorite at once with no menu.
                SeriesStreamsGetterSetter seriesStreamsGetterSetter = (SeriesStreamsGetterSetter) rowItem;
                int category_id2 = seriesStreamsGetterSetter.getCategory_id();
                SeriesStreamsAdapter seriesStreamsAdapter = (SeriesStreamsAdapter) this.adapter;
                int seriesPosition = this.position;
                if (category_id2 == -3) {
                    ByteUtils.showOptionsDialog(seriesStreamsAdapter.activity, seriesStreamsGetterSetter.getName(), new int[]{R.drawable.ic_play_arrow_24dp, R.drawable.series_icon, R.drawable.delete_icon2}, new String[]{seriesStreamsAdapter.activity.getString(R.string.movie_watch_now), seriesStreamsAdapter.activity.getString(R.string.jump_to_series), seriesStreamsAdapter.activity.getString(R.string.delete_record)}, new MultiCallback(11, new PlayerStreamTask(seriesPosition, this, seriesStreamsGetterSetter)));
                } else {
                    PosterViewHolder posterViewHolder = (PosterViewHolder) this.holder;
                    if (posterViewHolder.favoriteIcon.getVisibility() == View.VISIBLE) {
                        // The removal path reads the item at seriesPosition for the database
                        // delete and for the host update before the optional list removal below.
                        // Removing the item first would shift the next series into that index.
                        new DatabaseHelper2(seriesStreamsAdapter.activity).removeSeriesFavorite(((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getSeries_id(), seriesStreamsAdapter.username);
                        Context seriesContext = seriesStreamsAdapter.activity;
                        Toast.makeText(seriesContext, seriesContext.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
                        posterViewHolder.favoriteIcon.setVisibility(View.GONE);
                        ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).setFave(false);
                        seriesStreamsAdapter.host.setSeriesFavorite(((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getSeries_id(), false);
                        // In favorites-only mode the series is dropped from the static items list,
                        // and the rows after it are bound again at their new positions.
                        if (seriesStreamsAdapter.favouritesOnly) {
                            SeriesStreamsAdapter.items.remove(seriesPosition);
                            seriesStreamsAdapter.notifyItemRemoved(seriesPosition);
                            // The range runs from the removed position to the new end. For
                            // example, with 10 items and removal at position 3, 9 remain, so the 6
                            // rows starting at 3 are rebound.
                            seriesStreamsAdapter.notifyItemRangeChanged(seriesPosition, SeriesStreamsAdapter.items.size() - seriesPosition);
                        }
                    } else {
                        // The stored favorite is a new SeriesStreamsGetterSetter built from the
                        // fields of the item at seriesPosition plus the adapter's username, so it
                        // is saved under that user. The item's fave flag, the host and the icon
                        // are then set to match.
                        new DatabaseHelper2(seriesStreamsAdapter.activity).addSeriesFavorite(new SeriesStreamsGetterSetter(((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getNum(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getName(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getSeries_id(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getCover(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getPlot(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getCast(), seriesStreamsAdapter.username, ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getGenre(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getReleaseDate(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getLast_modified(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getRating(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getRating_5based(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getBackdrop_path(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getYoutube_trailer(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getEpisode_run_time(), ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getCategory_id()), seriesStreamsAdapter.username);
                        ((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).setFave(true);
                        seriesStreamsAdapter.host.setSeriesFavorite(((SeriesStreamsGetterSetter) SeriesStreamsAdapter.items.get(seriesPosition)).getSeries_id(), true);
                        Context seriesContext = seriesStreamsAdapter.activity;
                        Toast.makeText(seriesContext, seriesContext.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
                        posterViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }
                return true;
        }
    }
}
