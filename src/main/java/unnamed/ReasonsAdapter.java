/*
 * Serves five row kinds from one RecyclerView adapter, chosen once per instance by the constructor
 * used: feedback reasons, downloaded movie files, downloaded series episodes, series folders and
 * cast members. The mode picks the backing list in list(), the view type, the inflated layout and
 * the binding. The movie, folder and episode-or-cast lists are static, so each instance reads the
 * same list for those modes. Building a movie, episode or cast adapter, or calling updatePaths,
 * replaces that shared list. Only the reasons list is held per instance.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.Fragments.DownloadedMoviesFragment;
import com.belsatec.player.Fragments.DownloadedSeriesFragment;
import com.belsatec.player.GetterSetter.DownloadedVideo;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.GetterSetter.SeriesPath;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * The small lists of several screens, one mode each: the feedback reasons of the live screen, the
 * downloaded movie files, the folders and episode files of downloaded series, and the cast of a
 * movie. The movie files, series folders and the episode or cast rows are kept in static lists,
 * which their screens replace.
 */
public final class ReasonsAdapter extends RecyclerView.Adapter {
    /**
     * The mode values double as view types, so onCreateViewHolder switches on the same constants.
     */
    public static final int MODE_REASONS = 0;
    public static final int MODE_MOVIES = 1;
    public static final int MODE_EPISODES = 2;
    public static final int MODE_PATHS = 3;
    public static final int MODE_CAST = 4;

    /**
     * Static, so every movie-mode adapter reads the list assigned most recently.
     */
    public static ArrayList downloadedVideos = new ArrayList();
    public static ArrayList paths = new ArrayList();
    /**
     * Backs both the episode mode and the cast mode. The cast constructor resets it to an empty
     * list, which drops any episode rows held there.
     */
    public static ArrayList items = new ArrayList();
    /**
     * Fixed at construction, so every row of one adapter has this type.
     */
    public final int mode;
    public Context context;
    public Object owner;
    public Object listener;
    public ArrayList reasons;

    /**
     * The folder list of downloaded series; context and listener are set by the screen.
     */
    public ReasonsAdapter() {
        // Until updatePaths is called, the rows come from whatever static folder list is current.
        this.mode = MODE_PATHS;
    }

    public ReasonsAdapter(MovieDetailActivity activity) {
        this.mode = MODE_CAST;
        this.context = activity;
        this.owner = activity;
        items = new ArrayList();
    }

    /**
     * The owner picks the mode: the downloaded movies or series screen lists files, any other owner
     * (a FeedbackReasonListener) the feedback reasons.
     */
    public ReasonsAdapter(Context context, ArrayList list, Object owner) {
        this.context = context;
        this.owner = owner;
        // The two fragment checks come first. Any other owner, including null, selects reasons
        // mode.
        if (owner instanceof DownloadedMoviesFragment) {
            this.mode = MODE_MOVIES;
            // The static field now refers to the caller's list itself, so changes the caller makes
            // to that list show here.
            downloadedVideos = list;
        } else if (owner instanceof DownloadedSeriesFragment) {
            this.mode = MODE_EPISODES;
            items = list;
        } else {
            this.mode = MODE_REASONS;
            this.reasons = list;
        }
    }

    /**
     * Replaces the shared folder list and redraws every row of this adapter, whatever its mode.
     */
    public final void updatePaths(ArrayList list) {
        paths = list;
        notifyDataSetChanged();
    }

    /**
     * Delegates to updatePaths, so it sets the folder list even when called on a cast or episode
     * adapter.
     */
    public final void setItems(ArrayList list) {
        updatePaths(list);
    }

    /**
     * The default case serves both the episode and cast modes from items.
     */
    public final ArrayList list() {
        switch (mode) {
            case MODE_REASONS:
                return reasons;
            case MODE_MOVIES:
                return downloadedVideos;
            case MODE_PATHS:
                return paths;
            default:
                return items;
        }
    }

    @Override
    public final int getItemCount() {
        return list().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports the mode, so one adapter never mixes layouts.
        return mode;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        switch (viewType) {
            case MODE_REASONS:
                layout = R.layout.item_feedback_reason;
                break;
            case MODE_PATHS:
                layout = R.layout.item_series_path;
                break;
            case MODE_CAST:
                layout = R.layout.item_cast;
                break;
            // Movie and episode modes share the downloaded-video layout.
            default:
                layout = R.layout.item_downloaded_video;
                break;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        // An anonymous holder is enough, because binding looks up the child views on itemView each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // In the default case the item must be a DownloadedVideo.
        Object item = list().get(position);
        switch (mode) {
            case MODE_REASONS:
                ((TextView) view.findViewById(R.id.tv_reason)).setText(((FeedbackReason) item).getTitle());
                // The row click hands kind 4, this adapter and the reason item to
                // DialogButtonListener.
                view.setOnClickListener(new DialogButtonListener(4, this, item));
                break;
            case MODE_PATHS:
                ((TextView) view.findViewById(R.id.tv_path_name)).setText(((SeriesPath) item).getName());
                view.setOnClickListener(new DialogButtonListener(10, this, item));
                break;
            case MODE_CAST:
                CastMember member = (CastMember) item;
                ((TextView) view.findViewById(R.id.tv_cast_name)).setText(member.getName());
                ((TextView) view.findViewById(R.id.tv_cast_character)).setText(member.getCharacter());
                ImageView photo = (ImageView) view.findViewById(R.id.iv_cast_photo);
                // Without a profile URL, the theme's no-poster drawable is set directly. Otherwise
                // the request gets the loading drawable as placeholder and the no-poster drawable
                // as error image.
                if (member.getProfileUrl() == null) {
                    photo.setImageDrawable(AppUtils4.resolveDrawableAttr(view.getContext(), R.attr.no_poster_thumbnail));
                } else {
                    ImageRequest request = ImageLoader.instance.with(view.getContext()).load(member.getProfileUrl());
                    request.placeholder = AppUtils4.resolveDrawableAttr(view.getContext(), R.attr.loading_poster_thumbnail);
                    request.error = AppUtils4.resolveDrawableAttr(view.getContext(), R.attr.no_poster_thumbnail);
                    request.into(photo);
                }
                break;
            default:
                DownloadedVideo video = (DownloadedVideo) item;
                // The owner, a downloaded movies or series fragment in these modes, is cast to
                // DownloadedVideoListener for the rename and delete buttons.
                DownloadedVideoListener videoListener = (DownloadedVideoListener) owner;
                ((TextView) view.findViewById(R.id.tv_video_name)).setText(video.getName());
                view.setOnClickListener(new DialogButtonListener(2, this, video));
                // The lambdas capture the position of this bind, and each rebind of the row
                // replaces them.
                view.findViewById(R.id.btn_rename).setOnClickListener(v -> videoListener.showRenameDialog(video, position));
                view.findViewById(R.id.btn_delete).setOnClickListener(v -> videoListener.showDeleteDialog(position, video.getPath()));
                break;
        }
        // The flag is read at bind time, so rows bound while it was unset do not change when it is
        // set later.
        if (AppUtils2.loading) {
            view.setFocusableInTouchMode(true);
        }
    }
}
