/*
 * Routes many unrelated library and app callbacks through one class: each instance pairs an
 * integer kind with a target object, and each callback casts the target to the type it needs,
 * switching on kind where one method serves several uses. Most of the code starts live channel
 * playback in a chosen pane of the multi-screen activities. It builds a stream URL from the
 * activity's server, credentials and format, wraps it in an ExoPlayer media source and attaches a
 * new player to that pane's view. Other callbacks post gzip-compressed uploads over HTTP, prune
 * old rows from an event store database, chain Google Play services Tasks, forward
 * keyboard-committed content to an edit text, start an EPG file import, and adapt player,
 * track-selection and decoder hooks. Kind and target must agree, since a mismatched target fails
 * its cast at the first call that uses it.
 */
package unnamed;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.ext.av1.Gav1Decoder;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Activities.MultiScreenActivity;
import com.belsatec.player.Activities.MultiScreenFiveActivity;
import com.belsatec.player.Activities.MultiScreenFourActivity;
import com.belsatec.player.Activities.MultiScreenOneActivity;
import com.belsatec.player.Activities.MultiScreenThreeActivity;
import com.belsatec.player.Activities.MultiScreenTwoActivity;
import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.belsatec.player.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Every interface method reads the same two final fields, so one instance serves only the
 * callbacks whose expected target type it carries. get() shows the pattern: it wraps its own store
 * in a new dispatcher with kind 22, so that apply() on that dispatcher takes its default branch.
 */
public final class TaskDispatcher implements RequestSender, SuccessContinuation, AspectRatioFrameLayout.AspectRatioListener, InputConnectionCompat.OnCommitContentListener, ItemCallback, IndexSelectionListener, ActivityResultCallback, OutputBuffer.Owner, TrackSelectionUtil.AdaptiveTrackSelectionFactory, CriticalSection, Continuation {
    /**
     * Selector for the branch taken in the switching methods: `apply`, `startPlayback`, `get`,
     * `onAspectRatioUpdated` and `then(Task)`. Values a method does not list fall into that
     * method's `default` branch.
     */
    public final int kind;
    /**
     * Object each callback acts on. It is cast without any check, so a target of the wrong class
     * fails with ClassCastException, and a null target passes the cast and fails only where one of
     * its members is used.
     */
    public final Object target;

    /**
     * Stores both values as given. Nothing ties kind to the class of target, so the caller must
     * pair them to match the branch that kind selects in each method it will receive.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts playback of channel `streamId` in whichever pane of the one-variant multi-screen activity is
     * selected. The new player is stored in the activity field for that pane, and the URL and
     * stream type are written back onto the activity. Unknown or null selections do nothing,
     * because each comparison puts the constant first.
     */
    private final void setupOnePlayer(int streamId) {
        // Cast once here; every field below belongs to this activity. streamUrl and streamType are
        // single fields shared by all four panes, so after a call they describe whichever pane was
        // started last.
        MultiScreenOneActivity multiScreenOneActivity = (MultiScreenOneActivity) this.target;
        // At most one pane branch runs and then returns. Once a pane matches, streamFormat is the
        // receiver of equals, so it must be non-null for any selected pane.
        if ("one".equals(multiScreenOneActivity.selectedScreen)) {
            // The new player is stored in playerOne at once, before any URL or source is built,
            // and replaces whatever that field held before.
            multiScreenOneActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenOneActivity).build();
            // Only the ".m3u8" format gets a different URL shape; "native" and every unrecognised
            // format share the flat form and the "embed" stream type.
            if (multiScreenOneActivity.streamFormat.equals("native")) {
                // Example of the flat form: for serverUrl S, username u, password p and streamId
                // 42 the URL is S/u/p/42 followed by the suffix from AppUtils2.getMacAppQuery for
                // this activity.
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            } else if (multiScreenOneActivity.streamFormat.equals(".m3u8")) {
                // The HLS form starts as S/live/u/. BuilderUtils.appendAll then receives the
                // password, a slash, the id and the ".m3u8" extension, and the getMacAppQuery
                // suffix is appended last.
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenOneActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenOneActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenOneActivity.password, "/", streamId, ".m3u8");
                // StringBuilder.append and string concatenation both turn a null username or
                // password into the text "null" inside the URL rather than throwing.
                multiScreenOneActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenOneActivity)).toString();
                multiScreenOneActivity.streamType = "m3u8";
            } else {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            }
            // A new bandwidth meter and data source factory are created for every start, so no
            // pane shares them with another; the user agent comes from Util.getUserAgent with the
            // label ExoPlayer2.
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(multiScreenOneActivity, Util.getUserAgent(multiScreenOneActivity, "ExoPlayer2"), defaultBandwidthMeter);
            Uri parse = Uri.parse(multiScreenOneActivity.streamUrl);
            // streamType was set just above to "embed" or "m3u8", so this chain resolves to an HLS
            // source for the ".m3u8" format and to a progressive source with default extractors
            // for every other format.
            BaseMediaSource createProgressiveSource = multiScreenOneActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse) : multiScreenOneActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory, parse) : multiScreenOneActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory, parse) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse);
            MediaSource[] mediaSourceArr = {createProgressiveSource};
            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSourceArr);
            // Order of steps: prepare with the source, attach the player to playerViewOne, seek to
            // the pane's saved positionOne, then set play-when-ready, so playback begins from that
            // saved position once enough is buffered.
            multiScreenOneActivity.playerOne.prepare(mergingMediaSource);
            multiScreenOneActivity.playerViewOne.setPlayer(multiScreenOneActivity.playerOne);
            // positionOne is read only at this point, so whatever the activity stored there before
            // this call decides the start; a value of zero starts at the beginning of what the
            // source exposes.
            multiScreenOneActivity.playerOne.seekTo(multiScreenOneActivity.positionOne);
            multiScreenOneActivity.playerOne.setPlayWhenReady(true);
            multiScreenOneActivity.playerOne.addListener(new Player.Listener() {});
            // The placeholder is hidden and the player view shown only after the player is
            // attached.
            multiScreenOneActivity.placeholderOne.setVisibility(View.GONE);
            multiScreenOneActivity.playerViewOne.setVisibility(View.VISIBLE);
            return;
        }
        // Pane two repeats the same steps with playerTwo, playerViewTwo, positionTwo and
        // placeholderTwo; only those fields and the shared URL fields change.
        if ("two".equals(multiScreenOneActivity.selectedScreen)) {
            multiScreenOneActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenOneActivity).build();
            if (multiScreenOneActivity.streamFormat.equals("native")) {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            } else if (multiScreenOneActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenOneActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenOneActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenOneActivity.password, "/", streamId, ".m3u8");
                multiScreenOneActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenOneActivity)).toString();
                multiScreenOneActivity.streamType = "m3u8";
            } else {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter2 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory2 = new DefaultDataSourceFactory(multiScreenOneActivity, Util.getUserAgent(multiScreenOneActivity, "ExoPlayer2"), defaultBandwidthMeter2);
            Uri parse2 = Uri.parse(multiScreenOneActivity.streamUrl);
            BaseMediaSource createProgressiveSource2 = multiScreenOneActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2) : multiScreenOneActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory2, parse2) : multiScreenOneActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory2, parse2) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2);
            MediaSource[] mediaSourceArr2 = {createProgressiveSource2};
            MergingMediaSource mergingMediaSource2 = new MergingMediaSource(mediaSourceArr2);
            multiScreenOneActivity.playerTwo.prepare(mergingMediaSource2);
            multiScreenOneActivity.playerViewTwo.setPlayer(multiScreenOneActivity.playerTwo);
            multiScreenOneActivity.playerTwo.seekTo(multiScreenOneActivity.positionTwo);
            multiScreenOneActivity.playerTwo.setPlayWhenReady(true);
            multiScreenOneActivity.playerTwo.addListener(new Player.Listener() {});
            multiScreenOneActivity.placeholderTwo.setVisibility(View.GONE);
            multiScreenOneActivity.playerViewTwo.setVisibility(View.VISIBLE);
            return;
        }
        // Pane three uses playerThree, playerViewThree, positionThree and placeholderThree in the
        // same order of steps.
        if ("three".equals(multiScreenOneActivity.selectedScreen)) {
            multiScreenOneActivity.playerThree = new SimpleExoPlayer.Builder(multiScreenOneActivity).build();
            if (multiScreenOneActivity.streamFormat.equals("native")) {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            } else if (multiScreenOneActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenOneActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenOneActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenOneActivity.password, "/", streamId, ".m3u8");
                multiScreenOneActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenOneActivity)).toString();
                multiScreenOneActivity.streamType = "m3u8";
            } else {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter3 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory3 = new DefaultDataSourceFactory(multiScreenOneActivity, Util.getUserAgent(multiScreenOneActivity, "ExoPlayer2"), defaultBandwidthMeter3);
            Uri parse3 = Uri.parse(multiScreenOneActivity.streamUrl);
            BaseMediaSource createProgressiveSource3 = multiScreenOneActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3) : multiScreenOneActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory3, parse3) : multiScreenOneActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory3, parse3) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3);
            MediaSource[] mediaSourceArr3 = {createProgressiveSource3};
            MergingMediaSource mergingMediaSource3 = new MergingMediaSource(mediaSourceArr3);
            multiScreenOneActivity.playerThree.prepare(mergingMediaSource3);
            multiScreenOneActivity.playerViewThree.setPlayer(multiScreenOneActivity.playerThree);
            multiScreenOneActivity.playerThree.seekTo(multiScreenOneActivity.positionThree);
            multiScreenOneActivity.playerThree.setPlayWhenReady(true);
            multiScreenOneActivity.playerThree.addListener(new Player.Listener() {});
            multiScreenOneActivity.placeholderThree.setVisibility(View.GONE);
            multiScreenOneActivity.playerViewThree.setVisibility(View.VISIBLE);
            return;
        }
        // Pane four is the last test and needs no return, since nothing follows; any other
        // selectedScreen value, including null, reaches the end of the method with nothing
        // changed.
        if ("four".equals(multiScreenOneActivity.selectedScreen)) {
            multiScreenOneActivity.playerFour = new SimpleExoPlayer.Builder(multiScreenOneActivity).build();
            if (multiScreenOneActivity.streamFormat.equals("native")) {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            } else if (multiScreenOneActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenOneActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenOneActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenOneActivity.password, "/", streamId, ".m3u8");
                multiScreenOneActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenOneActivity)).toString();
                multiScreenOneActivity.streamType = "m3u8";
            } else {
                multiScreenOneActivity.streamUrl = multiScreenOneActivity.serverUrl + "/" + multiScreenOneActivity.username + "/" + multiScreenOneActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenOneActivity);
                multiScreenOneActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter4 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory4 = new DefaultDataSourceFactory(multiScreenOneActivity, Util.getUserAgent(multiScreenOneActivity, "ExoPlayer2"), defaultBandwidthMeter4);
            Uri parse4 = Uri.parse(multiScreenOneActivity.streamUrl);
            BaseMediaSource createProgressiveSource4 = multiScreenOneActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory4, new DefaultExtractorsFactory(), parse4) : multiScreenOneActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory4, parse4) : multiScreenOneActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory4, parse4) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory4, new DefaultExtractorsFactory(), parse4);
            MediaSource[] mediaSourceArr4 = {createProgressiveSource4};
            MergingMediaSource mergingMediaSource4 = new MergingMediaSource(mediaSourceArr4);
            multiScreenOneActivity.playerFour.prepare(mergingMediaSource4);
            multiScreenOneActivity.playerViewFour.setPlayer(multiScreenOneActivity.playerFour);
            multiScreenOneActivity.playerFour.seekTo(multiScreenOneActivity.positionFour);
            multiScreenOneActivity.playerFour.setPlayWhenReady(true);
            multiScreenOneActivity.playerFour.addListener(new Player.Listener() {});
            multiScreenOneActivity.placeholderFour.setVisibility(View.GONE);
            multiScreenOneActivity.playerViewFour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts channel streamId in the selected pane of the three-variant multi-screen activity by
     * the same steps as setupOnePlayer. Only "one", "two" and "three" are matched; each writes
     * that pane's player field and the activity's shared streamUrl and streamType, and any other
     * selection leaves the activity untouched.
     */
    private final void setupThreePlayer(int streamId) {
        MultiScreenThreeActivity multiScreenThreeActivity = (MultiScreenThreeActivity) this.target;
        if ("one".equals(multiScreenThreeActivity.selectedScreen)) {
            multiScreenThreeActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenThreeActivity).build();
            if (multiScreenThreeActivity.streamFormat.equals("native")) {
                // The URL rules match the other activities exactly: ".m3u8" gives the /live/ form
                // with stream type "m3u8", and every other format gives the flat form with
                // "embed".
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            } else if (multiScreenThreeActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenThreeActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenThreeActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenThreeActivity.password, "/", streamId, ".m3u8");
                multiScreenThreeActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenThreeActivity)).toString();
                multiScreenThreeActivity.streamType = "m3u8";
            } else {
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(multiScreenThreeActivity, Util.getUserAgent(multiScreenThreeActivity, "ExoPlayer2"), defaultBandwidthMeter);
            // The URL string is parsed only now, after the branch above has written it, so the
            // source always matches the streamUrl left on the activity.
            Uri parse = Uri.parse(multiScreenThreeActivity.streamUrl);
            BaseMediaSource createProgressiveSource = multiScreenThreeActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse) : multiScreenThreeActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory, parse) : multiScreenThreeActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory, parse) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse);
            MediaSource[] mediaSourceArr = {createProgressiveSource};
            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSourceArr);
            multiScreenThreeActivity.playerOne.prepare(mergingMediaSource);
            multiScreenThreeActivity.playerViewOne.setPlayer(multiScreenThreeActivity.playerOne);
            // The new player starts at this activity's positionOne, which is separate from the
            // positions of the other panes.
            multiScreenThreeActivity.playerOne.seekTo(multiScreenThreeActivity.positionOne);
            multiScreenThreeActivity.playerOne.setPlayWhenReady(true);
            multiScreenThreeActivity.playerOne.addListener(new Player.Listener() {});
            multiScreenThreeActivity.placeholderOne.setVisibility(View.GONE);
            multiScreenThreeActivity.playerViewOne.setVisibility(View.VISIBLE);
            return;
        }
        // Pane two of this activity follows pane one with its own player, view, position and
        // placeholder fields.
        if ("two".equals(multiScreenThreeActivity.selectedScreen)) {
            multiScreenThreeActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenThreeActivity).build();
            if (multiScreenThreeActivity.streamFormat.equals("native")) {
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            } else if (multiScreenThreeActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenThreeActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenThreeActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenThreeActivity.password, "/", streamId, ".m3u8");
                multiScreenThreeActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenThreeActivity)).toString();
                multiScreenThreeActivity.streamType = "m3u8";
            } else {
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter2 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory2 = new DefaultDataSourceFactory(multiScreenThreeActivity, Util.getUserAgent(multiScreenThreeActivity, "ExoPlayer2"), defaultBandwidthMeter2);
            Uri parse2 = Uri.parse(multiScreenThreeActivity.streamUrl);
            BaseMediaSource createProgressiveSource2 = multiScreenThreeActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2) : multiScreenThreeActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory2, parse2) : multiScreenThreeActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory2, parse2) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2);
            MediaSource[] mediaSourceArr2 = {createProgressiveSource2};
            MergingMediaSource mergingMediaSource2 = new MergingMediaSource(mediaSourceArr2);
            multiScreenThreeActivity.playerTwo.prepare(mergingMediaSource2);
            multiScreenThreeActivity.playerViewTwo.setPlayer(multiScreenThreeActivity.playerTwo);
            multiScreenThreeActivity.playerTwo.seekTo(multiScreenThreeActivity.positionTwo);
            multiScreenThreeActivity.playerTwo.setPlayWhenReady(true);
            multiScreenThreeActivity.playerTwo.addListener(new Player.Listener() {});
            multiScreenThreeActivity.placeholderTwo.setVisibility(View.GONE);
            multiScreenThreeActivity.playerViewTwo.setVisibility(View.VISIBLE);
            return;
        }
        // Pane three is the final case here; any later selection value, including "four", changes
        // nothing.
        if ("three".equals(multiScreenThreeActivity.selectedScreen)) {
            multiScreenThreeActivity.playerThree = new SimpleExoPlayer.Builder(multiScreenThreeActivity).build();
            if (multiScreenThreeActivity.streamFormat.equals("native")) {
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            } else if (multiScreenThreeActivity.streamFormat.equals(".m3u8")) {
                StringBuilder builder = new StringBuilder();
                builder.append(multiScreenThreeActivity.serverUrl);
                builder.append("/live/");
                builder.append(multiScreenThreeActivity.username);
                builder.append("/");
                BuilderUtils.appendAll(builder, multiScreenThreeActivity.password, "/", streamId, ".m3u8");
                multiScreenThreeActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenThreeActivity)).toString();
                multiScreenThreeActivity.streamType = "m3u8";
            } else {
                multiScreenThreeActivity.streamUrl = multiScreenThreeActivity.serverUrl + "/" + multiScreenThreeActivity.username + "/" + multiScreenThreeActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenThreeActivity);
                multiScreenThreeActivity.streamType = "embed";
            }
            DefaultBandwidthMeter defaultBandwidthMeter3 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory3 = new DefaultDataSourceFactory(multiScreenThreeActivity, Util.getUserAgent(multiScreenThreeActivity, "ExoPlayer2"), defaultBandwidthMeter3);
            Uri parse3 = Uri.parse(multiScreenThreeActivity.streamUrl);
            BaseMediaSource createProgressiveSource3 = multiScreenThreeActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3) : multiScreenThreeActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory3, parse3) : multiScreenThreeActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory3, parse3) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3);
            MediaSource[] mediaSourceArr3 = {createProgressiveSource3};
            MergingMediaSource mergingMediaSource3 = new MergingMediaSource(mediaSourceArr3);
            multiScreenThreeActivity.playerThree.prepare(mergingMediaSource3);
            multiScreenThreeActivity.playerViewThree.setPlayer(multiScreenThreeActivity.playerThree);
            multiScreenThreeActivity.playerThree.seekTo(multiScreenThreeActivity.positionThree);
            multiScreenThreeActivity.playerThree.setPlayWhenReady(true);
            multiScreenThreeActivity.playerThree.addListener(new Player.Listener() {});
            multiScreenThreeActivity.placeholderThree.setVisibility(View.GONE);
            multiScreenThreeActivity.playerViewThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts one upload request and turns the outcome into a TransportResponse of status code,
     * redirect URL and wait time. Connection and encoding failures while sending the body become
     * synthetic 500 and 400 responses, while failures reading the status, the Location header or
     * the reply body propagate as IOException. Redirects are handed back for the caller to follow,
     * and only a 200 reply has its body parsed.
     */
    public TransportResponse sendRequest(Object request) throws IOException {
        // The request supplies the destination URL, an optional API key and the payload that the
        // config's encoder serialises; the config also supplies the read timeout.
        UploadRequest uploadRequest = (UploadRequest) request;
        TransportConfig transportConfig = (TransportConfig) this.target;
        URL url = uploadRequest.url;
        // The formatted text is built only when the tag is loggable at level 4.
        if (Log.isLoggable(PlayerHelper.toLogTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        // openConnection does not connect yet; every setting below must be applied before
        // getOutputStream, which connects, because setting request properties afterwards throws
        // IllegalStateException.
        HttpURLConnection httpURLConnection = (HttpURLConnection) uploadRequest.url.openConnection();
        // The connect timeout is fixed at 30,000 ms, that is 30 s, while the read timeout comes
        // from the config's readTimeout.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportConfig.readTimeout);
        // setDoOutput allows the request body written below; with it and the POST method the
        // payload goes out as the request entity.
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the status check
        // below and is returned with its Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // Content-Encoding gzip announces the compression applied by GZIPOutputStream to the body;
        // Accept-Encoding gzip lets the server compress its reply, which is decoded further down
        // only if the reply says so.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = uploadRequest.apiKey;
        // The API key header is sent only when a key is present; a null key leaves the header out
        // entirely.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Obtaining the output stream is what opens the connection, so connect failures land in
        // the catch clauses. Closing the resources at the end of the try finishes the gzip stream
        // and its trailer before getResponseCode runs.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            // The encoder writes the payload as text through a BufferedWriter over the gzip
            // stream; OutputStreamWriter is built without a charset, so the platform default is
            // used.
            transportConfig.encoder.encode(uploadRequest.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            PlayerHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            // The synthetic 500 carries no redirect and zero wait, and nothing is read from the
            // connection.
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            PlayerHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            // Any other IOException raised while writing, and any EncodingException from the
            // encoder, yields status 400 with no redirect and zero wait.
            return new TransportResponse(400, null, 0L);
        }
        // getResponseCode sits outside the try, so an IOException here goes to the caller instead
        // of becoming a synthetic status.
        int responseCode = httpURLConnection.getResponseCode();
        Integer valueOf = responseCode;
        if (Log.isLoggable(PlayerHelper.toLogTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", valueOf);
        }
        // Both reply headers are passed to logFormatted whatever the status; a header the reply
        // lacks is passed as null.
        PlayerHelper.logFormatted("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        PlayerHelper.logFormatted("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Example: a 307 with a Location header returns (307, that URL, 0). A missing or malformed
        // Location makes new URL throw MalformedURLException, which is an IOException and leaves
        // this method.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Every other non-200 code, such as 404 or 503, returns that code with no URL and zero
        // wait, and the body is left unread.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        // The reply is wrapped in GZIPInputStream only when its Content-Encoding header equals
        // gzip, otherwise the raw stream is parsed; try-with-resources closes both streams.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // LogResponse.fromJson parses the JSON body, and its next-request wait in milliseconds
            // becomes the third field; any exception from parsing propagates to the caller.
            return new TransportResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2))).getNextRequestWaitMillis());
        }
    }

    /**
     * The incoming value is ignored, so the returned task carries the target whatever the previous
     * step produced.
     */
    @Override
    public Task then(Object obj) {
        // Once the fetched container is stored, completes with the target fetch response.
        return Tasks.forResult((ConfigFetchHandler.FetchResponse) this.target);
    }

    /**
     * Converts one input according to kind: kind 8 encodes a session event to a UTF-8 byte array,
     * kind 11 passes a track through after a cast, and every other kind consumes a cursor of
     * dropped-event counts and returns null.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 8:
                // The encoder yields a String that getBytes turns into UTF-8; getBytes with a
                // Charset replaces characters it cannot map instead of throwing.
                return SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode((SessionEvent) obj).getBytes(StandardCharsets.UTF_8);
            case 11:
                // The extractor keeps each track as it is.
                return (Track) obj;
            default:
                // Rows are read as a count in column 0 and a transport name in column 1, the
                // layout selected by the GROUP BY query in get(); each row is recorded as a drop
                // with reason MESSAGE_TOO_OLD.
                Cursor cursor = (Cursor) obj;
                EventStore eventStore = (EventStore) this.target;
                // moveToNext advances from before the first row, so each row is visited once and
                // an empty cursor records nothing.
                while (cursor.moveToNext()) {
                    eventStore.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
        }
    }

    /**
     * `speedIndex` indexes the speed array held as target, so it must be within that array.
     */
    @Override
    public void onSelected(int speedIndex) {
        // livePlayer and playbackSpeed are static fields of ChannelLiveActivity. With no live
        // player neither is changed, so the stored speed only ever records a speed that was
        // applied to a player.
        SimpleExoPlayer simpleExoPlayer = ChannelLiveActivity.livePlayer;
        if (simpleExoPlayer != null) {
            float[] speeds = (float[]) this.target;
            // Example: with target {0.5f, 1.0f, 2.0f} and index 2 the player gets
            // PlaybackParameters(2.0f), which keeps the default pitch, and playbackSpeed becomes
            // 2.0; an index outside the array throws ArrayIndexOutOfBoundsException before
            // anything changes.
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speeds[speedIndex]));
            ChannelLiveActivity.playbackSpeed = speeds[speedIndex];
        }
    }

    /**
     * Turns a keyboard's rich-content commit into a ContentInfoCompat and offers it to the target
     * edit text through ViewCompat.performReceiveContent, returning true only when the view
     * consumes all of it. A failed permission request returns false before anything is delivered.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContent, int flags, Bundle bundle) {
        // The SDK level is read once and drives both the permission step and the choice of builder
        // path below.
        int sdkInt = Build.VERSION.SDK_INT;
        // Permission is requested only on API 25 and above and only when bit 1 of flags is set;
        // otherwise the content URI is passed on without that step and bundle is left as given.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // unwrap returns the platform object behind the compat wrapper; it goes into the
            // extras so the receiving view can reach it under the androidx key.
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            // A supplied bundle is copied rather than changed, so adding the extra never alters
            // the caller's Bundle; a null bundle is replaced by a new empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip holds a single item with the content URI and the input's description. When the
        // permission step was skipped, bundle may still be null here and is passed on as null
        // extras.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentInfoCompat.Builder contentInfoBuilder;
        // Both paths construct the builder with the clip and source value 2; below API 31 the clip
        // and source are also set again on the same builder, so both paths produce the same
        // content info.
        if (sdkInt >= 31) {
            contentInfoBuilder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            ContentInfoCompat.Builder builderCompat = new ContentInfoCompat.Builder(clipData, 2);
            contentInfoBuilder = builderCompat;
            builderCompat.setClip(clipData);
            builderCompat.setSource(2);
        }
        contentInfoBuilder.setLinkUri(inputContent.getLinkUri());
        contentInfoBuilder.setExtras(bundle);
        ContentInfoCompat contentInfo = contentInfoBuilder.build();
        // performReceiveContent returns the part the view did not consume, or null when it took
        // everything; only null maps to true.
        return ViewCompat.performReceiveContent((AppCompatEditText) this.target, contentInfo) == null;
    }

    /**
     * Starts channel `streamId` in the selected pane of the multi-screen activity chosen by `kind`. Kind
     * 14 is the base activity with four panes, 15 is the five-variant with two panes, and 16 is
     * the four-variant with two panes. Kinds 17 and 18 go to the helper methods, and every other
     * kind is treated as the two-variant activity with three panes.
     */
    public void startPlayback(int streamId) {
        // The target is cast inside each case, so kind must name the activity class this
        // dispatcher was built with.
        Object activity = this.target;
        switch (this.kind) {
            case 14:
                // In the base activity each of the four panes has its own player, view, saved
                // position and placeholder fields; only the matching pane's fields change, plus
                // the shared streamUrl and streamType.
                MultiScreenActivity multiScreenActivity = (MultiScreenActivity) activity;
                if ("one".equals(multiScreenActivity.selectedScreen)) {
                    multiScreenActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenActivity).build();
                    if (multiScreenActivity.streamFormat.equals("native")) {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    } else if (multiScreenActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenActivity.password, "/", streamId, ".m3u8");
                        multiScreenActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenActivity)).toString();
                        multiScreenActivity.streamType = "m3u8";
                    } else {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    }
                    // Nothing from an earlier start is reused: each started pane gets its own
                    // meter, factory, source and player.
                    DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(multiScreenActivity, Util.getUserAgent(multiScreenActivity, "ExoPlayer2"), defaultBandwidthMeter);
                    Uri parse = Uri.parse(multiScreenActivity.streamUrl);
                    BaseMediaSource createProgressiveSource = multiScreenActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse) : multiScreenActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory, parse) : multiScreenActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory, parse) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory, new DefaultExtractorsFactory(), parse);
                    MediaSource[] mediaSourceArr = {createProgressiveSource};
                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSourceArr);
                    multiScreenActivity.playerOne.prepare(mergingMediaSource);
                    multiScreenActivity.playerViewOne.setPlayer(multiScreenActivity.playerOne);
                    // The seek happens after prepare and before play-when-ready, so the first
                    // frames come from the saved positionOne rather than from the start.
                    multiScreenActivity.playerOne.seekTo(multiScreenActivity.positionOne);
                    multiScreenActivity.playerOne.setPlayWhenReady(true);
                    multiScreenActivity.playerOne.addListener(new Player.Listener() {});
                    multiScreenActivity.placeholderOne.setVisibility(View.GONE);
                    multiScreenActivity.playerViewOne.setVisibility(View.VISIBLE);
                    return;
                } else if ("two".equals(multiScreenActivity.selectedScreen)) {
                    multiScreenActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenActivity).build();
                    if (multiScreenActivity.streamFormat.equals("native")) {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    } else if (multiScreenActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenActivity.password, "/", streamId, ".m3u8");
                        multiScreenActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenActivity)).toString();
                        multiScreenActivity.streamType = "m3u8";
                    } else {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter2 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory2 = new DefaultDataSourceFactory(multiScreenActivity, Util.getUserAgent(multiScreenActivity, "ExoPlayer2"), defaultBandwidthMeter2);
                    Uri parse2 = Uri.parse(multiScreenActivity.streamUrl);
                    BaseMediaSource createProgressiveSource2 = multiScreenActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2) : multiScreenActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory2, parse2) : multiScreenActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory2, parse2) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory2, new DefaultExtractorsFactory(), parse2);
                    MediaSource[] mediaSourceArr2 = {createProgressiveSource2};
                    MergingMediaSource mergingMediaSource2 = new MergingMediaSource(mediaSourceArr2);
                    multiScreenActivity.playerTwo.prepare(mergingMediaSource2);
                    multiScreenActivity.playerViewTwo.setPlayer(multiScreenActivity.playerTwo);
                    multiScreenActivity.playerTwo.seekTo(multiScreenActivity.positionTwo);
                    multiScreenActivity.playerTwo.setPlayWhenReady(true);
                    multiScreenActivity.playerTwo.addListener(new Player.Listener() {});
                    multiScreenActivity.placeholderTwo.setVisibility(View.GONE);
                    multiScreenActivity.playerViewTwo.setVisibility(View.VISIBLE);
                    return;
                } else if ("three".equals(multiScreenActivity.selectedScreen)) {
                    multiScreenActivity.playerThree = new SimpleExoPlayer.Builder(multiScreenActivity).build();
                    if (multiScreenActivity.streamFormat.equals("native")) {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    } else if (multiScreenActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenActivity.password, "/", streamId, ".m3u8");
                        multiScreenActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenActivity)).toString();
                        multiScreenActivity.streamType = "m3u8";
                    } else {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter3 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory3 = new DefaultDataSourceFactory(multiScreenActivity, Util.getUserAgent(multiScreenActivity, "ExoPlayer2"), defaultBandwidthMeter3);
                    Uri parse3 = Uri.parse(multiScreenActivity.streamUrl);
                    BaseMediaSource createProgressiveSource3 = multiScreenActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3) : multiScreenActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory3, parse3) : multiScreenActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory3, parse3) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory3, new DefaultExtractorsFactory(), parse3);
                    MediaSource[] mediaSourceArr3 = {createProgressiveSource3};
                    MergingMediaSource mergingMediaSource3 = new MergingMediaSource(mediaSourceArr3);
                    multiScreenActivity.playerThree.prepare(mergingMediaSource3);
                    multiScreenActivity.playerViewThree.setPlayer(multiScreenActivity.playerThree);
                    multiScreenActivity.playerThree.seekTo(multiScreenActivity.positionThree);
                    multiScreenActivity.playerThree.setPlayWhenReady(true);
                    multiScreenActivity.playerThree.addListener(new Player.Listener() {});
                    multiScreenActivity.placeholderThree.setVisibility(View.GONE);
                    multiScreenActivity.playerViewThree.setVisibility(View.VISIBLE);
                    return;
                } else if ("four".equals(multiScreenActivity.selectedScreen)) {
                    multiScreenActivity.playerFour = new SimpleExoPlayer.Builder(multiScreenActivity).build();
                    if (multiScreenActivity.streamFormat.equals("native")) {
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    } else if (multiScreenActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenActivity.password, "/", streamId, ".m3u8");
                        multiScreenActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenActivity)).toString();
                        multiScreenActivity.streamType = "m3u8";
                    } else {
                        // This branch builds the URL with the query suffix, like the matching
                        // branches elsewhere.
                        multiScreenActivity.streamUrl = multiScreenActivity.serverUrl + "/" + multiScreenActivity.username + "/" + multiScreenActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenActivity);
                        multiScreenActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter4 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory4 = new DefaultDataSourceFactory(multiScreenActivity, Util.getUserAgent(multiScreenActivity, "ExoPlayer2"), defaultBandwidthMeter4);
                    Uri parse4 = Uri.parse(multiScreenActivity.streamUrl);
                    BaseMediaSource createProgressiveSource4 = multiScreenActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory4, new DefaultExtractorsFactory(), parse4) : multiScreenActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory4, parse4) : multiScreenActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory4, parse4) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory4, new DefaultExtractorsFactory(), parse4);
                    MediaSource[] mediaSourceArr4 = {createProgressiveSource4};
                    MergingMediaSource mergingMediaSource4 = new MergingMediaSource(mediaSourceArr4);
                    multiScreenActivity.playerFour.prepare(mergingMediaSource4);
                    multiScreenActivity.playerViewFour.setPlayer(multiScreenActivity.playerFour);
                    multiScreenActivity.playerFour.seekTo(multiScreenActivity.positionFour);
                    multiScreenActivity.playerFour.setPlayWhenReady(true);
                    multiScreenActivity.playerFour.addListener(new Player.Listener() {});
                    multiScreenActivity.placeholderFour.setVisibility(View.GONE);
                    multiScreenActivity.playerViewFour.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // An unmatched selection, including null, leaves the base activity unchanged.
                    return;
                }
            case 15:
                // The five-variant activity matches panes one and two only; any other selection
                // returns with nothing changed.
                MultiScreenFiveActivity multiScreenFiveActivity = (MultiScreenFiveActivity) activity;
                if ("one".equals(multiScreenFiveActivity.selectedScreen)) {
                    multiScreenFiveActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenFiveActivity).build();
                    if (multiScreenFiveActivity.streamFormat.equals("native")) {
                        multiScreenFiveActivity.streamUrl = multiScreenFiveActivity.serverUrl + "/" + multiScreenFiveActivity.username + "/" + multiScreenFiveActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFiveActivity);
                        multiScreenFiveActivity.streamType = "embed";
                    } else if (multiScreenFiveActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenFiveActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenFiveActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenFiveActivity.password, "/", streamId, ".m3u8");
                        multiScreenFiveActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenFiveActivity)).toString();
                        multiScreenFiveActivity.streamType = "m3u8";
                    } else {
                        multiScreenFiveActivity.streamUrl = multiScreenFiveActivity.serverUrl + "/" + multiScreenFiveActivity.username + "/" + multiScreenFiveActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFiveActivity);
                        multiScreenFiveActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter5 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory5 = new DefaultDataSourceFactory(multiScreenFiveActivity, Util.getUserAgent(multiScreenFiveActivity, "ExoPlayer2"), defaultBandwidthMeter5);
                    Uri parse5 = Uri.parse(multiScreenFiveActivity.streamUrl);
                    BaseMediaSource createProgressiveSource5 = multiScreenFiveActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory5, new DefaultExtractorsFactory(), parse5) : multiScreenFiveActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory5, parse5) : multiScreenFiveActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory5, parse5) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory5, new DefaultExtractorsFactory(), parse5);
                    MediaSource[] mediaSourceArr5 = {createProgressiveSource5};
                    MergingMediaSource mergingMediaSource5 = new MergingMediaSource(mediaSourceArr5);
                    multiScreenFiveActivity.playerOne.prepare(mergingMediaSource5);
                    multiScreenFiveActivity.playerViewOne.setPlayer(multiScreenFiveActivity.playerOne);
                    multiScreenFiveActivity.playerOne.seekTo(multiScreenFiveActivity.positionOne);
                    multiScreenFiveActivity.playerOne.setPlayWhenReady(true);
                    multiScreenFiveActivity.playerOne.addListener(new Player.Listener() {});
                    // In this variant no placeholder is hidden; only playerViewOne is made visible
                    // after the player is attached.
                    multiScreenFiveActivity.playerViewOne.setVisibility(View.VISIBLE);
                    return;
                } else if ("two".equals(multiScreenFiveActivity.selectedScreen)) {
                    multiScreenFiveActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenFiveActivity).build();
                    if (multiScreenFiveActivity.streamFormat.equals("native")) {
                        multiScreenFiveActivity.streamUrl = multiScreenFiveActivity.serverUrl + "/" + multiScreenFiveActivity.username + "/" + multiScreenFiveActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFiveActivity);
                        multiScreenFiveActivity.streamType = "embed";
                    } else if (multiScreenFiveActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenFiveActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenFiveActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenFiveActivity.password, "/", streamId, ".m3u8");
                        multiScreenFiveActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenFiveActivity)).toString();
                        multiScreenFiveActivity.streamType = "m3u8";
                    } else {
                        multiScreenFiveActivity.streamUrl = multiScreenFiveActivity.serverUrl + "/" + multiScreenFiveActivity.username + "/" + multiScreenFiveActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFiveActivity);
                        multiScreenFiveActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter6 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory6 = new DefaultDataSourceFactory(multiScreenFiveActivity, Util.getUserAgent(multiScreenFiveActivity, "ExoPlayer2"), defaultBandwidthMeter6);
                    Uri parse6 = Uri.parse(multiScreenFiveActivity.streamUrl);
                    BaseMediaSource createProgressiveSource6 = multiScreenFiveActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory6, new DefaultExtractorsFactory(), parse6) : multiScreenFiveActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory6, parse6) : multiScreenFiveActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory6, parse6) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory6, new DefaultExtractorsFactory(), parse6);
                    MediaSource[] mediaSourceArr6 = {createProgressiveSource6};
                    MergingMediaSource mergingMediaSource6 = new MergingMediaSource(mediaSourceArr6);
                    multiScreenFiveActivity.playerTwo.prepare(mergingMediaSource6);
                    multiScreenFiveActivity.playerViewTwo.setPlayer(multiScreenFiveActivity.playerTwo);
                    multiScreenFiveActivity.playerTwo.seekTo(multiScreenFiveActivity.positionTwo);
                    multiScreenFiveActivity.playerTwo.setPlayWhenReady(true);
                    multiScreenFiveActivity.playerTwo.addListener(new Player.Listener() {});
                    multiScreenFiveActivity.playerViewTwo.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            case 16:
                // The four-variant matches panes one and two and, like the base activity, hides
                // each pane's placeholder once its player is attached.
                MultiScreenFourActivity multiScreenFourActivity = (MultiScreenFourActivity) activity;
                if ("one".equals(multiScreenFourActivity.selectedScreen)) {
                    multiScreenFourActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenFourActivity).build();
                    if (multiScreenFourActivity.streamFormat.equals("native")) {
                        multiScreenFourActivity.streamUrl = multiScreenFourActivity.serverUrl + "/" + multiScreenFourActivity.username + "/" + multiScreenFourActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFourActivity);
                        multiScreenFourActivity.streamType = "embed";
                    } else if (multiScreenFourActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenFourActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenFourActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenFourActivity.password, "/", streamId, ".m3u8");
                        multiScreenFourActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenFourActivity)).toString();
                        multiScreenFourActivity.streamType = "m3u8";
                    } else {
                        multiScreenFourActivity.streamUrl = multiScreenFourActivity.serverUrl + "/" + multiScreenFourActivity.username + "/" + multiScreenFourActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFourActivity);
                        multiScreenFourActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter7 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory7 = new DefaultDataSourceFactory(multiScreenFourActivity, Util.getUserAgent(multiScreenFourActivity, "ExoPlayer2"), defaultBandwidthMeter7);
                    Uri parse7 = Uri.parse(multiScreenFourActivity.streamUrl);
                    BaseMediaSource createProgressiveSource7 = multiScreenFourActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory7, new DefaultExtractorsFactory(), parse7) : multiScreenFourActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory7, parse7) : multiScreenFourActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory7, parse7) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory7, new DefaultExtractorsFactory(), parse7);
                    MediaSource[] mediaSourceArr7 = {createProgressiveSource7};
                    MergingMediaSource mergingMediaSource7 = new MergingMediaSource(mediaSourceArr7);
                    multiScreenFourActivity.playerOne.prepare(mergingMediaSource7);
                    multiScreenFourActivity.playerViewOne.setPlayer(multiScreenFourActivity.playerOne);
                    multiScreenFourActivity.playerOne.seekTo(multiScreenFourActivity.positionOne);
                    multiScreenFourActivity.playerOne.setPlayWhenReady(true);
                    multiScreenFourActivity.playerOne.addListener(new Player.Listener() {});
                    multiScreenFourActivity.placeholderOne.setVisibility(View.GONE);
                    multiScreenFourActivity.playerViewOne.setVisibility(View.VISIBLE);
                    return;
                } else if ("two".equals(multiScreenFourActivity.selectedScreen)) {
                    multiScreenFourActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenFourActivity).build();
                    if (multiScreenFourActivity.streamFormat.equals("native")) {
                        multiScreenFourActivity.streamUrl = multiScreenFourActivity.serverUrl + "/" + multiScreenFourActivity.username + "/" + multiScreenFourActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFourActivity);
                        multiScreenFourActivity.streamType = "embed";
                    } else if (multiScreenFourActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenFourActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenFourActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenFourActivity.password, "/", streamId, ".m3u8");
                        multiScreenFourActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenFourActivity)).toString();
                        multiScreenFourActivity.streamType = "m3u8";
                    } else {
                        multiScreenFourActivity.streamUrl = multiScreenFourActivity.serverUrl + "/" + multiScreenFourActivity.username + "/" + multiScreenFourActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenFourActivity);
                        multiScreenFourActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter8 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory8 = new DefaultDataSourceFactory(multiScreenFourActivity, Util.getUserAgent(multiScreenFourActivity, "ExoPlayer2"), defaultBandwidthMeter8);
                    Uri parse8 = Uri.parse(multiScreenFourActivity.streamUrl);
                    BaseMediaSource createProgressiveSource8 = multiScreenFourActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory8, new DefaultExtractorsFactory(), parse8) : multiScreenFourActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory8, parse8) : multiScreenFourActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory8, parse8) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory8, new DefaultExtractorsFactory(), parse8);
                    MediaSource[] mediaSourceArr8 = {createProgressiveSource8};
                    MergingMediaSource mergingMediaSource8 = new MergingMediaSource(mediaSourceArr8);
                    multiScreenFourActivity.playerTwo.prepare(mergingMediaSource8);
                    multiScreenFourActivity.playerViewTwo.setPlayer(multiScreenFourActivity.playerTwo);
                    multiScreenFourActivity.playerTwo.seekTo(multiScreenFourActivity.positionTwo);
                    multiScreenFourActivity.playerTwo.setPlayWhenReady(true);
                    multiScreenFourActivity.playerTwo.addListener(new Player.Listener() {});
                    multiScreenFourActivity.placeholderTwo.setVisibility(View.GONE);
                    multiScreenFourActivity.playerViewTwo.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            // Kinds 17 and 18 go to the helpers for the one- and three-variant activities, which
            // hold their own pane sets.
            case 17:
                setupOnePlayer(streamId);
                return;
            case 18:
                setupThreePlayer(streamId);
                return;
            // Every unlisted kind casts the target to the two-variant activity, so a kind meant
            // for another class fails here with ClassCastException.
            default:
                MultiScreenTwoActivity multiScreenTwoActivity = (MultiScreenTwoActivity) activity;
                // The two-variant activity has panes one, two and three, each with its own
                // placeholder that is hidden once the pane plays.
                if ("one".equals(multiScreenTwoActivity.selectedScreen)) {
                    multiScreenTwoActivity.playerOne = new SimpleExoPlayer.Builder(multiScreenTwoActivity).build();
                    if (multiScreenTwoActivity.streamFormat.equals("native")) {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    } else if (multiScreenTwoActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenTwoActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenTwoActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenTwoActivity.password, "/", streamId, ".m3u8");
                        multiScreenTwoActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenTwoActivity)).toString();
                        multiScreenTwoActivity.streamType = "m3u8";
                    } else {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter9 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory9 = new DefaultDataSourceFactory(multiScreenTwoActivity, Util.getUserAgent(multiScreenTwoActivity, "ExoPlayer2"), defaultBandwidthMeter9);
                    Uri parse9 = Uri.parse(multiScreenTwoActivity.streamUrl);
                    BaseMediaSource createProgressiveSource9 = multiScreenTwoActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory9, new DefaultExtractorsFactory(), parse9) : multiScreenTwoActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory9, parse9) : multiScreenTwoActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory9, parse9) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory9, new DefaultExtractorsFactory(), parse9);
                    MediaSource[] mediaSourceArr9 = {createProgressiveSource9};
                    MergingMediaSource mergingMediaSource9 = new MergingMediaSource(mediaSourceArr9);
                    multiScreenTwoActivity.playerOne.prepare(mergingMediaSource9);
                    multiScreenTwoActivity.playerViewOne.setPlayer(multiScreenTwoActivity.playerOne);
                    multiScreenTwoActivity.playerOne.seekTo(multiScreenTwoActivity.positionOne);
                    multiScreenTwoActivity.playerOne.setPlayWhenReady(true);
                    multiScreenTwoActivity.playerOne.addListener(new Player.Listener() {});
                    multiScreenTwoActivity.placeholderOne.setVisibility(View.GONE);
                    multiScreenTwoActivity.playerViewOne.setVisibility(View.VISIBLE);
                    return;
                } else if ("two".equals(multiScreenTwoActivity.selectedScreen)) {
                    multiScreenTwoActivity.playerTwo = new SimpleExoPlayer.Builder(multiScreenTwoActivity).build();
                    if (multiScreenTwoActivity.streamFormat.equals("native")) {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    } else if (multiScreenTwoActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenTwoActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenTwoActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenTwoActivity.password, "/", streamId, ".m3u8");
                        multiScreenTwoActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenTwoActivity)).toString();
                        multiScreenTwoActivity.streamType = "m3u8";
                    } else {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter10 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory10 = new DefaultDataSourceFactory(multiScreenTwoActivity, Util.getUserAgent(multiScreenTwoActivity, "ExoPlayer2"), defaultBandwidthMeter10);
                    Uri parse10 = Uri.parse(multiScreenTwoActivity.streamUrl);
                    BaseMediaSource createProgressiveSource10 = multiScreenTwoActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory10, new DefaultExtractorsFactory(), parse10) : multiScreenTwoActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory10, parse10) : multiScreenTwoActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory10, parse10) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory10, new DefaultExtractorsFactory(), parse10);
                    MediaSource[] mediaSourceArr10 = {createProgressiveSource10};
                    MergingMediaSource mergingMediaSource10 = new MergingMediaSource(mediaSourceArr10);
                    multiScreenTwoActivity.playerTwo.prepare(mergingMediaSource10);
                    multiScreenTwoActivity.playerViewTwo.setPlayer(multiScreenTwoActivity.playerTwo);
                    multiScreenTwoActivity.playerTwo.seekTo(multiScreenTwoActivity.positionTwo);
                    multiScreenTwoActivity.playerTwo.setPlayWhenReady(true);
                    multiScreenTwoActivity.playerTwo.addListener(new Player.Listener() {});
                    multiScreenTwoActivity.placeholderTwo.setVisibility(View.GONE);
                    multiScreenTwoActivity.playerViewTwo.setVisibility(View.VISIBLE);
                    return;
                } else if ("three".equals(multiScreenTwoActivity.selectedScreen)) {
                    multiScreenTwoActivity.playerThree = new SimpleExoPlayer.Builder(multiScreenTwoActivity).build();
                    if (multiScreenTwoActivity.streamFormat.equals("native")) {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    } else if (multiScreenTwoActivity.streamFormat.equals(".m3u8")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(multiScreenTwoActivity.serverUrl);
                        builder.append("/live/");
                        builder.append(multiScreenTwoActivity.username);
                        builder.append("/");
                        BuilderUtils.appendAll(builder, multiScreenTwoActivity.password, "/", streamId, ".m3u8");
                        multiScreenTwoActivity.streamUrl = builder.append(AppUtils2.getMacAppQuery(multiScreenTwoActivity)).toString();
                        multiScreenTwoActivity.streamType = "m3u8";
                    } else {
                        multiScreenTwoActivity.streamUrl = multiScreenTwoActivity.serverUrl + "/" + multiScreenTwoActivity.username + "/" + multiScreenTwoActivity.password + "/" + streamId + AppUtils2.getMacAppQuery(multiScreenTwoActivity);
                        multiScreenTwoActivity.streamType = "embed";
                    }
                    DefaultBandwidthMeter defaultBandwidthMeter11 = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory defaultDataSourceFactory11 = new DefaultDataSourceFactory(multiScreenTwoActivity, Util.getUserAgent(multiScreenTwoActivity, "ExoPlayer2"), defaultBandwidthMeter11);
                    Uri parse11 = Uri.parse(multiScreenTwoActivity.streamUrl);
                    BaseMediaSource createProgressiveSource11 = multiScreenTwoActivity.streamType.equals("mp4") ? KeyBuilder.createProgressiveSource(defaultDataSourceFactory11, new DefaultExtractorsFactory(), parse11) : multiScreenTwoActivity.streamType.equals("dash") ? KeyBuilder.createDashSource(defaultDataSourceFactory11, parse11) : multiScreenTwoActivity.streamType.equals("m3u8") ? KeyBuilder.createHlsSource(defaultDataSourceFactory11, parse11) : KeyBuilder.createProgressiveSource(defaultDataSourceFactory11, new DefaultExtractorsFactory(), parse11);
                    MediaSource[] mediaSourceArr11 = {createProgressiveSource11};
                    MergingMediaSource mergingMediaSource11 = new MergingMediaSource(mediaSourceArr11);
                    multiScreenTwoActivity.playerThree.prepare(mergingMediaSource11);
                    multiScreenTwoActivity.playerViewThree.setPlayer(multiScreenTwoActivity.playerThree);
                    multiScreenTwoActivity.playerThree.seekTo(multiScreenTwoActivity.positionThree);
                    multiScreenTwoActivity.playerThree.setPlayWhenReady(true);
                    multiScreenTwoActivity.playerThree.addListener(new Player.Listener() {});
                    multiScreenTwoActivity.placeholderThree.setVisibility(View.GONE);
                    multiScreenTwoActivity.playerViewThree.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Runs one store operation, each inside its own database transaction. Kind 25 clears the
     * dropped-event counts, and all other kinds delete events older than the maximum age and
     * return how many were removed.
     */
    @Override
    public Object get() {
        Object obj = this.target;
        switch (this.kind) {
            case 25:
                // Kind 25 expects a holder object and works on the store it carries.
                EventStore eventStore = ((EventStoreHolder) obj).store;
                SQLiteDatabase database = eventStore.getDatabase();
                // beginTransaction with endTransaction in finally commits only when
                // setTransactionSuccessful was reached; an exception from either statement rolls
                // both back, so the dropped counts are never cleared without the timestamp update.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock reading is concatenated into the SQL as a number, setting
                    // last_metrics_upload_ms to now in the same transaction as the delete.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            default:
                EventStore eventStore3 = (EventStore) obj;
                // Example: a clock reading of 1,000,000 and maxEventAge of 600,000 give a cutoff
                // of 400,000; an event stamped 399,999 is removed and one stamped exactly 400,000
                // is kept, because both queries test strictly less than.
                long cutoff = eventStore3.clock.getTime() - eventStore3.config.maxEventAge;
                SQLiteDatabase database3 = eventStore3.getDatabase();
                database3.beginTransaction();
                int delete;
                try {
                    // The same one-element argument array binds the cutoff in both the count query
                    // and the delete, so both see the same set of rows.
                    String[] cutoffArgs = {String.valueOf(cutoff)};
                    // Counting runs before deleting and inside the same transaction: the grouped
                    // counts go to tryWithCursor with a kind-22 dispatcher, and apply() handles
                    // kind 22 in its default branch, which reads these two columns and records
                    // them as dropped.
                    EventStore.tryWithCursor(database3.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", cutoffArgs), new TaskDispatcher(22, eventStore3));
                    // delete returns the number of rows removed, zero when no event is older than
                    // the cutoff; that int is boxed as the Object result.
                    delete = database3.delete("events", "timestamp_ms < ?", cutoffArgs);
                    database3.setTransactionSuccessful();
                } finally {
                    database3.endTransaction();
                }
                return delete;
        }
    }

    /**
     * Handles the URI picked for a local EPG source. A null URI does nothing and leaves
     * pendingText in place, while a chosen URI clears pendingText, shows a loading toast and
     * passes an import task to EpgSourceManager.execute.
     */
    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) this.target;
        if (uri != null) {
            String pendingText = epgSourcesActivity.pendingText;
            // Example: pendingText "  Sports " gives the name "Sports"; null, empty or
            // whitespace-only text falls back to the epg_source_imported_default string.
            String sourceName = pendingText != null && !pendingText.trim().isEmpty() ? epgSourcesActivity.pendingText.trim() : epgSourcesActivity.getString(R.string.epg_source_imported_default);
            // Cleared before the import starts, so a later pick without new text gets the default
            // name.
            epgSourcesActivity.pendingText = null;
            EpgSource epgSource = new EpgSource(sourceName, epgSourcesActivity.getString(R.string.epg_source_local_file));
            Toast.makeText(epgSourcesActivity, epgSourcesActivity.getString(R.string.epg_source_loading_data), Toast.LENGTH_SHORT).show();
            EpgSourceManager sourceRepository = epgSourcesActivity.sourceRepository;
            // The import reports back through an ImportCallback built with kind 29 over this
            // activity.
            ImportCallback importCallback = new ImportCallback(29, epgSourcesActivity);
            TaskRunnable importSourceTask = new TaskRunnable(sourceRepository, epgSource, uri, importCallback);
            // execute is a static call on EpgSourceManager; the task bundles the repository, the
            // new source, the picked URI and the callback.
            EpgSourceManager.execute(importSourceTask);
        }
    }

    /**
     * Returns a RandomTrackSelection over the definition's group, tracks and type instead of an
     * adaptive one; each call makes a new unseeded Random, so the chosen track can differ between
     * runs.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return new RandomTrackSelection(definition.group, definition.tracks, definition.type, new Random());
    }

    /**
     * The reported ratios and flag are not used; only kind decides which view's static handler
     * receives the target.
     */
    @Override
    public void onAspectRatioUpdated(float f, float f2, boolean z) {
        switch (this.kind) {
            case 4:
                // Kind 4 goes to the styled player view; every other kind casts the target to the
                // Sky variant in the default branch.
                CustomStyledPlayerView.handleAspectRatioUpdate((CustomStyledPlayerView) this.target);
                return;
            default:
                CustomStyledPlayerViewSky.handleAspectRatioUpdate((CustomStyledPlayerViewSky) this.target);
                return;
        }
    }

    /**
     * Kind 9 returns the target's activate() task without inspecting the incoming task, kind 23
     * removes the file of a report that was sent, and every other kind counts down the target
     * latch.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 9:
                // Activation is chained after the previous step whatever its outcome, and the
                // returned task becomes the continuation's result.
                return ((FirebaseRemoteConfig) this.target).activate();
            case 23:
                // A report handed to the transport has its file removed; a failed hand-over keeps it.
                if (task.isSuccessful()) {
                    ((CrashlyticsReportWithSessionId) task.getResult()).getReportFile().delete();
                    return true;
                }
                return false;
            default:
                ((CountDownLatch) this.target).countDown();
                return null;
        }
    }

    /**
     * Maps a time in microseconds to a FLAC sample number through the stream metadata held as
     * target; for a 44,100 Hz stream, 1,000,000 µs corresponds to sample 44,100.
     */
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    /**
     * Accepts any OutputBuffer but casts it, so only VideoDecoderOutputBuffer instances can be
     * released through this owner.
     */
    @Override
    public void releaseOutputBuffer(OutputBuffer outputBuffer) {
        // Video buffers go back to the AV1 decoder.
        ((Gav1Decoder) this.target).releaseOutputBuffer((VideoDecoderOutputBuffer) outputBuffer);
    }
}
