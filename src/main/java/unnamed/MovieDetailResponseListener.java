/*
 * Fills MovieDetailActivity from a JSON reply holding an info object and an optional movie_data
 * object. An empty reply shows a server-down toast and leaves the screen. When the activity has no
 * stream list, one fallback stream is built from the reply. Each shown field then takes the first
 * non-empty of the reply values and the current stream, or a placeholder; any exception stops the
 * update and only hides the progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belsatec.player.Activities.MovieDetailActivity;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;

import org.json.JSONObject;

public final class MovieDetailResponseListener implements Response.Listener<String> {

    public final MovieDetailActivity activity;


    public MovieDetailResponseListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        MovieDetailActivity ctx = activity;
        // A null or empty body is treated as the server being unavailable, and onBackPressed
        // closes the detail screen rather than showing it empty.
        if (response == null || response.isEmpty()) {
            android.widget.Toast.makeText(ctx, ctx.getString(com.belsatec.player.R.string.server_down_error),
                    Toast.LENGTH_SHORT).show();
            ctx.progressBar.setVisibility(View.GONE);
            ctx.onBackPressed();
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // getJSONObject throws when info is missing, which skips every step below and only
            // hides the progress bar in the catch.
            JSONObject info = root.getJSONObject("info");

            JSONObject movieData = root.has("movie_data") ? root.optJSONObject("movie_data") : null;
            String serverExt = movieData != null ? movieData.optString("container_extension", "") : "";
            String infoExt = info.optString("container_extension", "");
            java.util.ArrayList streams = ctx.movieStreams;
            // Only an absent or empty stream list is replaced here; an existing list is kept, and
            // at most its extension is updated below.
            if (streams == null || streams.isEmpty()) {
                JSONObject md = movieData;
                int sid = ctx.streamId;
                // A positive stream_id from movie_data overrides the activity's streamId; for
                // example stream_id 0, a negative value or an absent key keeps ctx.streamId.
                if (md != null && md.optInt("stream_id", 0) > 0) sid = md.optInt("stream_id", 0);
                String fallbackExt = MovieDetailActivity.firstNonEmpty(
                        MovieDetailActivity.optStringTrimmed(ctx, md, "container_extension"),
                        MovieDetailActivity.optStringTrimmed(ctx, info, "container_extension"));
                // The fallback stream takes its name from movie_data, then info, its genre, cast,
                // image, rating and release date from info, the type movie and the chosen id.
                MovieStreamsGetterSetter fb = new MovieStreamsGetterSetter(
                        0,
                        MovieDetailActivity.firstNonEmpty(
                                MovieDetailActivity.optStringTrimmed(ctx, md, "name"),
                                MovieDetailActivity.optStringTrimmed(ctx, info, "name")),
                        MovieDetailActivity.optStringTrimmed(ctx, info, "genre"),
                        MovieDetailActivity.optStringTrimmed(ctx, info, "cast"),
                        "movie", sid,
                        MovieDetailActivity.optStringTrimmed(ctx, info, "movie_image"),
                        MovieDetailActivity.optStringTrimmed(ctx, info, "rating"),
                        "",
                        MovieDetailActivity.optStringTrimmed(ctx, info, "releasedate"),
                        0,
                        (fallbackExt.isEmpty() ? "" : fallbackExt),
                        0, "");
                java.util.ArrayList list = new java.util.ArrayList();
                list.add(fb);
                ctx.movieStreams = list;
                // position is reset to 0 so it indexes the single fallback entry.
                ctx.position = 0;
                ctx.updateFavoriteState();
                ctx.fetchTmdbData();
            }
            // A non-blank container_extension in movie_data overwrites the first stream's
            // extension, trimmed, whether that stream was just built or came from the activity.
            if (root.has("movie_data")) {
                JSONObject md = movieData;
                if (md != null) {
                    java.util.ArrayList streams2 = ctx.movieStreams;
                    if (streams2 != null && !streams2.isEmpty()) {
                        String ext = md.optString("container_extension", "");
                        if (ext != null && !ext.trim().isEmpty()) {
                            ((MovieStreamsGetterSetter) ctx.movieStreams.get(0))
                                    .setContainer_extension(ext.trim());
                        }
                    }
                }
            }
            // Stays -1 unless the lookup below parses an integer; only a positive id reaches
            // selectStream, and parse failures are ignored.
            int dataRowStreamId = -1;
            if (info.has("")) {
                try {
                    String fallbackIdStr = info.optString("", "-1").trim();
                    dataRowStreamId = Integer.parseInt(fallbackIdStr);
                } catch (Exception ignored) {
                }
            }
            if (dataRowStreamId > 0) MovieDetailActivity.selectStream(ctx, dataRowStreamId);

            MovieStreamsGetterSetter current = ctx.getFirstStream();
            String nameFromInfo = null;
            TextView tv = ctx.tvMovieName;
            if (tv != null) nameFromInfo = tv.getText().toString();
            // A title still showing the placeholder string counts as no name so the reply can fill
            // it; a real title already shown wins over the reply.
            if (nameFromInfo != null && nameFromInfo.trim().equals(ctx.getString(com.belsatec.player.R.string.movie_name_placeholder)))
                nameFromInfo = null;
            // Order of preference: shown title, movie_data name, info name, current stream name,
            // then the name intent extra.
            nameFromInfo = MovieDetailActivity.firstNonEmpty(
                    nameFromInfo,
                    MovieDetailActivity.optStringTrimmed(ctx, root.optJSONObject("movie_data"), "name"),
                    MovieDetailActivity.optStringTrimmed(ctx, info, "name"),
                    current != null ? current.getName() : null,
                    ctx.getIntent().getStringExtra("name"));
            if (ctx.tvMovieName != null && !nameFromInfo.isEmpty())
                ctx.tvMovieName.setText(nameFromInfo);
            String image = MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.optStringTrimmed(ctx, info, "movie_image"),
                    current != null ? current.getStream_icon() : null);
            // Without any image URL the no-poster drawable is set directly and no request starts.
            if (!image.isEmpty()) {
                // The poster is resized to 200 by 300, with loading and no-poster drawables
                // resolved from theme attributes.
                ImageRequest posterRequest = ImageLoader.instance.with(ctx).load(image);
                posterRequest.placeholder = AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.loading_poster_thumbnail);
                posterRequest.error = AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.no_poster_thumbnail);
                posterRequest.resize(200, 300);
                posterRequest.priority = ImageRequestPriority.RESULT;
                posterRequest.thumbnail(0.3f);
                posterRequest.into(ctx.ivMovieImage);
            } else {
                ctx.ivMovieImage.setImageDrawable(AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.no_poster_thumbnail));
            }
            String cast = MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.optStringTrimmed(ctx, info, "cast"),
                    current != null ? current.getActors() : null);
            // Cast, director, genre, release date and duration each show the placeholder_na string
            // when empty.
            ctx.tvCast.setText(cast.isEmpty() ? ctx.getString(com.belsatec.player.R.string.placeholder_na) : cast);
            // Rating text prefers info over the current stream, while the five-based rating comes
            // only from the current stream and is null without one.
            ctx.setRatingValue(
                    MovieDetailActivity.firstNonEmpty(
                            MovieDetailActivity.optStringTrimmed(ctx, info, "rating"),
                            current != null ? current.getRating() : null),
                    current != null ? current.getRating_5based() : null);
            String director = MovieDetailActivity.optStringTrimmed(ctx, info, "director");
            // Director and duration come from info alone, with no stream fallback, and are tested
            // with isEmptyValue instead of an empty check.
            ctx.tvDirector.setText(MovieDetailActivity.isEmptyValue(director) ? ctx.getString(com.belsatec.player.R.string.placeholder_na) : director);
            String genre = MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.optStringTrimmed(ctx, info, "genre"),
                    current != null ? current.getGenre() : null);
            if (!genre.isEmpty()) {
                ctx.tvGenre.setText(genre);
                ctx.populateGenreChips(genre);
            } else {
                ctx.tvGenre.setText(ctx.getString(com.belsatec.player.R.string.placeholder_na));
                ctx.populateGenreChips(null);
            }
            String release = MovieDetailActivity.optStringTrimmed(ctx, info, "releasedate");
            // The info release date is formatted first; if that yields nothing, the current
            // stream's added value is formatted instead.
            String releaseFmt = MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.formatReleaseDate(release),
                    current != null ? MovieDetailActivity.formatReleaseDate(current.getAdded()) : null);
            ctx.tvReleaseDate.setText(releaseFmt.isEmpty() ? ctx.getString(com.belsatec.player.R.string.placeholder_na) : releaseFmt);
            String duration = MovieDetailActivity.optStringTrimmed(ctx, info, "duration");
            ctx.tvDuration.setText(MovieDetailActivity.isEmptyValue(duration) ? ctx.getString(com.belsatec.player.R.string.placeholder_na) : duration);
            // durationSecs is parsed from duration_secs when present, otherwise from the duration
            // text, and is set even when the placeholder is shown.
            ctx.durationSecs = TimeUtils.parseDuration(MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.optStringTrimmed(ctx, info, "duration_secs"), duration));
            // description is preferred over plot; an empty result hides the info text view.
            String plot = MovieDetailActivity.firstNonEmpty(
                    MovieDetailActivity.optStringTrimmed(ctx, info, "description"),
                    MovieDetailActivity.optStringTrimmed(ctx, info, "plot"));
            if (!plot.isEmpty()) {
                ctx.tvMovieInfo.setVisibility(View.VISIBLE);
                ctx.tvMovieInfo.setText(plot);
            } else {
                ctx.tvMovieInfo.setVisibility(View.GONE);
            }
            String backdrop = "";
            // Only the first entry of the backdrop_path array is used; a missing, non-array or
            // empty value leaves backdrop empty so the stream icon is tried.
            if (info.has("backdrop_path")) {
                try {
                    backdrop = info.getJSONArray("backdrop_path").getString(0);
                } catch (Exception ignored) {
                }
            }
            String bg = MovieDetailActivity.firstNonEmpty(backdrop, current != null ? current.getStream_icon() : null);
            if (!bg.isEmpty()) {
                ImageRequest backdropRequest = ImageLoader.instance.with(ctx).load(bg);
                backdropRequest.placeholder = AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.loading_poster_backdrop);
                backdropRequest.error = AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.no_poster_backdrop);
                backdropRequest.resize(800, 450);
                backdropRequest.priority = ImageRequestPriority.RESULT;
                backdropRequest.thumbnail(0.3f);
                backdropRequest.into(ctx.ivCover);
            } else {
                ctx.ivCover.setImageDrawable(AppUtils4.resolveDrawableAttr(ctx, com.belsatec.player.R.attr.no_poster_backdrop));
            }
            // The progress bar is hidden only after every field is set, or in the catch when a
            // step throws, leaving fields already set as they are.
            ctx.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.toString();
            ctx.progressBar.setVisibility(View.GONE);
        }
    }
}
