/*
 * Starts the full-screen player activity with the same extras its callers send, then checks the
 * stream URI, title, EPG texts and saved positions. Each test first calls signedIn to save the
 * credentials, base URL and stream format, then opens an intent built by one of the helpers. open
 * keeps the controller so that leave, or the @After method, can tear the activity down. The player
 * is read from the static PlayerActivity.player once preparedUri or seekable has waited for it.
 * Tests that need real seeking and a known length write a local WAV file first.
 */
package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.DialogHost;
import unnamed.FragmentRef;
import unnamed.PrefsHolder;
import unnamed.ProgressManager;
import unnamed.SharedPrefsProvider;

/** The full-screen player, started with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The activity now open, or null. leave sets it back to null, so leaveOpenPlayer only tears
     * down a player that is still running.
     */
    private ActivityController<PlayerActivity> controller;
    private String base;
    /**
     * Panel request count at the last signedIn call, so requested ignores anything asked earlier,
     * including by a previous case in the same test.
     */
    private int firstRequest;

    /** The account and stream format that signing in leaves in the settings. */
    private void signedIn(String streamFormat) {
        base = AppHarness.panelWithSavedBaseUrl().baseUrl();
        firstRequest = AppHarness.panel.requests().size();
        // Credentials go where the player reads them; "demo" and "demo123" appear as path parts in
        // every expected stream URI.
        PrefsHolder.getInstance(AppHarness.context()).prefs.edit()
                .putString("username", "demo").putString("password", "demo123").commit();
        SharedPrefsProvider.getInstance(AppHarness.context()).setStreamFormat(streamFormat);
    }

    private static Intent intent(String type, String liveCheck) {
        Intent intent = new Intent(AppHarness.context(), PlayerActivity.class);
        // A null type or liveCheck leaves that extra out entirely, which
        // aLaunchWithoutTypeOrLiveCheckIsRefused relies on.
        if (type != null) {
            intent.putExtra("type", type);
        }
        if (liveCheck != null) {
            intent.putExtra("LiveCheck", liveCheck);
        }
        return intent;
    }

    /** As ChannelLiveActivity.openFullPlayer sends it. */
    private static Intent liveIntent(int position, LiveStreamGetterSetter channel) {
        // position is the channel's index in DialogHost.channels, which each live test sets before
        // opening.
        return intent("live", "Live").putExtra("isLive", true).putExtra("position", position)
                .putExtra("id", channel.getStream_id()).putExtra("name", channel.getName());
    }

    /** As MovieDetailActivity and LatestMoviesFragment send it. */
    private static Intent movieIntent(int id, String name, String extension) {
        return intent("movie", "Nothing").putExtra("id", id).putExtra("name", name)
                .putExtra("container_extension", extension).putExtra("stream_icon", "")
                .putExtra("position", 0).putExtra("isLive", false);
    }

    private static LiveStreamGetterSetter channel(int num, String name, int id) {
        // Only the number, name and stream id differ between channels; every other argument is the
        // same.
        return new LiveStreamGetterSetter(num, name, "live", id, "", "", 1, "1", 0, "", "3", "");
    }

    private PlayerActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    private void leave() {
        // Going through pause and stop before destroy gives the activity its normal exit path.
        // That is when leavingAPlayingMovieSavesItsPosition expects the position to be saved.
        controller.pause().stop().destroy();
        controller = null;
    }

    @After
    public void leaveOpenPlayer() {
        if (controller != null) {
            leave();
        }
    }

    /** Waits until the player is prepared, and returns the URI of its media item. */
    private static String preparedUri() {
        // The player is a static field of the activity. The test fails if the player and its media
        // item are not both set within 15000 ms.
        assertTrue(AppHarness.waitUntil(() -> PlayerActivity.player != null
                && PlayerActivity.player.getCurrentMediaItem() != null, 15000));
        return PlayerActivity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Whether the panel was asked for a path containing part since signedIn. */
    private boolean requested(String part) {
        return AppHarness.requestsSince(firstRequest).stream().anyMatch(r -> r.contains(part));
    }

    /**
     * A stream that prepares (the panel stand-in's bodies don't): silent 8 kHz mu-law WAV. The host
     * has no decoder for its audio, so the player plays it on its clock, which moves as the test waits.
     */
    private static File wav(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // 8000 one-byte samples per second, so 20 seconds gives 160000 data bytes after the
        // 44-byte header.
        int size = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF/WAVE header. The RIFF size counts everything after its own field, 36 plus the data
        // size. Then comes a 16-byte fmt chunk (format 7, one channel, 8000 Hz, 8000 bytes per
        // second, block align 1, 8 bits), then the data chunk's size.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        // The header has already moved the buffer position to 44, so this loop fills exactly the
        // data bytes.
        while (b.hasRemaining()) {
            b.put((byte) 0xFF);
        }
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Waits until the player knows the stream's length. */
    private static boolean seekable() {
        // Checked before pause and seekTo, so the seek is not made while the window still cannot
        // be seeked.
        return AppHarness.waitUntil(() -> PlayerActivity.player != null && PlayerActivity.player.isCurrentWindowSeekable(), 15000);
    }

    @Test
    public void liveChannelPlaysItsStreamAndTheShortEpgFillsNowAndNext() {
        signedIn("native");
        ArrayList channels = new ArrayList<>();
        channels.add(channel(1, "News One", 101));
        channels.add(channel(2, "News Two", 102));
        // The player takes its channel list from this static field and indexes it with the
        // intent's position: position 1 is "News Two", stream 102.
        DialogHost.channels = channels;

        PlayerActivity player = open(liveIntent(1, (LiveStreamGetterSetter) channels.get(1)));

        assertEquals(base + "/demo/demo123/102", preparedUri());
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        assertEquals("News Two", player.titleText.getText().toString());
        // The EPG texts arrive after playback starts, so the test waits for the now text before
        // checking the request and both texts.
        assertTrue(AppHarness.waitUntil(() -> player.epgStartProgram.getText().length() > 0, 15000));
        assertTrue(requested("action=get_short_epg&stream_id=102"));
        assertEquals("City Desk", player.epgStartProgram.getText().toString());
        assertEquals("Weather Watch", player.epgEndProgram.getText().toString());
    }

    @Test
    public void streamFormatChoosesTheLiveAddressAndItsSourceType() {
        // Each case gives a stream format, the expected path after the base URL, and the expected
        // source type. Native and .ts both use the bare user/password/id path; .m3u8 moves under
        // /live and adds the extension.
        String[][] cases = {
                {"native", "/demo/demo123/103", "embed"},
                {".ts", "/demo/demo123/103", "embed"},
                {".m3u8", "/live/demo/demo123/103.m3u8", "m3u8"},
        };
        for (String[] c : cases) {
            // signedIn runs again for each case, so the format changes and requested counts only
            // this case's requests.
            signedIn(c[0]);
            ArrayList channels = new ArrayList<>();
            channels.add(channel(1, "Sport One", 103));
            DialogHost.channels = channels;

            PlayerActivity player = open(liveIntent(0, (LiveStreamGetterSetter) channels.get(0)));

            // The format is the assertion message, so a failure names its case.
            assertEquals(c[0], base + c[1], preparedUri());
            assertEquals(c[0], c[2], player.channelState.sourceType);
            if (c[2].equals("m3u8")) {
                // The HLS source read the playlist and asked for its segment.
                assertTrue(AppHarness.waitUntil(() -> requested("GET /live/demo/demo123/103.ts"), 15000));
            }
            leave();
        }
    }

    @Test
    public void movieFromTheDetailScreenPlaysItsContainerFromTheSavedPosition() {
        signedIn("native");
        // Saves 90000 ms into movie 202, of a 600000 ms total; opening the movie must start from
        // there.
        ProgressManager.getInstance().savePosition("movie", 90000L, 202, 600000L);

        PlayerActivity player = open(movieIntent(202, "Steel Harbour", "mkv"));

        assertEquals(base + "/movie/demo/demo123/202.mkv", preparedUri());
        assertEquals("Steel Harbour", player.titleText.getText().toString());
        assertEquals(90000L, PlayerActivity.player.getCurrentPosition());
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void leavingAPlayingMovieSavesItsPosition() throws Exception {
        signedIn("native");
        File root = new File(AppHarness.context().getFilesDir(), "panel");
        // Twenty seconds of audio under the movie's own path, so the player has a length of 20000
        // ms to save.
        wav(new File(root, "movie/demo/demo123/203.mp4"), 20);
        // The server setting points at a folder that holds a playable copy under the movie's path.
        AppConfig.provider.get(AppHarness.context()).saveBaseUrl("file://" + root.getAbsolutePath());

        open(movieIntent(203, "Quiet Rooms", "mp4"));
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        assertTrue(seekable());
        // Pausing first keeps the clock from moving past 7000 before leave saves the position.
        PlayerActivity.player.pause();
        PlayerActivity.player.seekTo(7000L);
        leave();

        // Leaving saves both the position and the duration, which is 20000 ms for the 20-second
        // file.
        assertEquals(7000L, ProgressManager.getInstance().getSavedPosition(203, "movie"));
        assertEquals(20000L, ProgressManager.getInstance().getSavedDuration(203, "movie"));
    }

    @Test
    public void nextMovesToTheNextEpisodeOfTheSeasonAndResumesIt() {
        signedIn("native");
        ArrayList episodes = new ArrayList<>();
        episodes.add(new EpisodeGetterSetter2(1, 30101, "Office Days S01E01", "", 0, "", "", 1, 301, "mp4", "", "00:20:00"));
        episodes.add(new EpisodeGetterSetter2(2, 30102, "Office Days S01E02", "", 0, "", "", 1, 301, "mp4", "", "00:20:00"));
        // The list the player steps through when isSecondAdapter is true: index 0 is 30101, index
        // 1 is 30102.
        FragmentRef.secondaryEpisodes = episodes;
        // Only the second episode has a saved position, 70000 ms, which the next button must
        // resume.
        ProgressManager.getInstance().savePosition("series", 70000L, 30102, 1200000L);
        Intent intent = intent("series", "Nothing").putExtra("id", 30101).putExtra("isLive", false)
                .putExtra("name", "Office Days S01E01").putExtra("isSecondAdapter", true).putExtra("position", 0);

        PlayerActivity player = open(intent);
        assertEquals(base + "/series/demo/demo123/30101.mp4", preparedUri());

        player.nextButton.performClick();
        // preparedUri runs inside the condition, so the wait also covers the player being prepared
        // again for the new item.
        assertTrue(AppHarness.waitUntil(() -> preparedUri().endsWith("/30102.mp4"), 15000));
        assertEquals(base + "/series/demo/demo123/30102.mp4", preparedUri());
        assertEquals("Office Days S01E02", player.titleText.getText().toString());
        assertEquals(1, player.currentIndex);
        assertEquals(70000L, PlayerActivity.player.getCurrentPosition());

        // The last episode has no next one.
        player.nextButton.performClick();
        assertEquals(1, player.currentIndex);
        assertEquals(base + "/series/demo/demo123/30102.mp4", preparedUri());
    }

    @Test
    public void downloadedFilePlaysFromItsPathAndResumesWhereItWasLeft() throws Exception {
        signedIn("native");
        // Written under the app's Movies folder; the file's path is also the intent's name extra.
        File file = wav(new File(AppHarness.context().getFilesDir(), "Movies/Fast Road.mp4"), 20);
        Intent intent = intent("downloaded", "Nothing").putExtra("id", 0).putExtra("name", file.getPath())
                .putExtra("position", 0).putExtra("isLive", false);

        PlayerActivity player = open(intent);
        // A downloaded item plays from the path given as its name, not from a panel URL.
        assertEquals("file://" + file.getPath(), preparedUri());
        assertEquals(View.GONE, player.nextButton.getVisibility());
        assertEquals(View.GONE, player.previousButton.getVisibility());
        assertTrue(seekable());
        PlayerActivity.player.pause();
        PlayerActivity.player.seekTo(7000L);
        // Leaving saves the position for this file, so the second open resumes near 7000 ms.
        leave();

        open(intent);
        long resumed = PlayerActivity.player.getCurrentPosition();
        // Allows up to one second past 7000, because the player's clock moves between reopening
        // and reading the position.
        assertTrue(String.valueOf(resumed), resumed >= 7000L && resumed < 8000L);
    }

    @Test
    public void aLaunchWithoutTypeOrLiveCheckIsRefused() {
        signedIn("native");
        // One launch lacks both extras, one has a type but no LiveCheck, and one has LiveCheck but
        // no type.
        Intent[] launches = {intent(null, null), intent("movie", null).putExtra("id", 202), intent(null, "Nothing")};
        for (Intent launch : launches) {
            // Clearing toasts means the check below sees this launch's message, not one left by
            // the previous launch.
            ShadowToast.reset();
            // Only create() runs, so the activity must already refuse here, finishing itself with
            // the unsupported message.
            ActivityController<PlayerActivity> refused = Robolectric.buildActivity(PlayerActivity.class, launch).create();

            assertTrue(refused.get().isFinishing());
            assertEquals(AppHarness.context().getString(R.string.player_external_open_unsupported),
                    ShadowToast.getTextOfLatestToast());
            refused.destroy();
        }
    }
}
