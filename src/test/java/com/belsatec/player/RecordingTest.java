/*
 * Records a live channel end to end. openRecordDialog opens the Record popup from the first
 * channel's long-press menu. The test then starts RecordService itself from the intent the popup
 * sent, and waits for the service to stop itself. Both tests first point the app's "path" setting
 * at a recordings folder under the app files, so the saved file can be found and checked. The
 * first test follows the file through the recordings screen; the second disables the account
 * mid-way and checks that no file is kept.
 */
package com.belsatec.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.Activities.RecordingActivity;
import com.belsatec.player.Activities.VideoViewActivity;
import com.belsatec.player.RecordingService.RecordService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils2;
import unnamed.SharedPrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * Live TV, a channel's menu, Record for a minute: the service writes the channel's stream into the recordings
     * folder and stops by itself; the recordings screen lists the file, plays it, and deletes it after asking.
     */
    @Test
    public void aRecordedChannelIsListedPlayedAndDeleted() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        File folder = new File(dashboard.getFilesDir(), "recordings");
        // The service writes into the folder named by this setting.
        SharedPrefsProvider.getInstance(dashboard).prefs.edit().putString("path", folder.getPath()).commit();

        Dialog popup = openRecordDialog(dashboard);
        String fileName = ((EditText) popup.findViewById(R.id.et_file_name)).getText().toString();
        // The suggested name is the first channel's name, two two-digit numbers and the .ts
        // extension.
        assertTrue(fileName, fileName.matches("News One - \\d\\d-\\d\\d\\.ts"));
        popup.findViewById(R.id.bt_start_recording).performClick();
        assertEquals("Please enter a duration", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_duration)).setText("1");
        popup.findViewById(R.id.bt_start_recording).performClick();
        assertFalse(popup.isShowing());

        // Robolectric records the service start instead of running it, so the test builds
        // RecordService from that intent and calls startCommand itself.
        Intent start = shadowOf((Application) AppHarness.context()).getNextStartedService();
        String streamUrl = AppHarness.panel.baseUrl() + "/live/demo/demo123/"
                + AppUtils2.allData.getLiveStreamGetterSetters().get(0).getStream_id() + ".ts";
        assertEquals(streamUrl, start.getStringExtra("stream_url"));
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1);
        // The service ends the recording by stopping itself; the test fails if that has not
        // happened within 20000 ms.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf(), 20000));
        controller.destroy();
        assertEquals("Recording saved: " + fileName, ShadowToast.getTextOfLatestToast());
        File recorded = new File(folder, fileName);
        // Fetches the same stream again and checks that the file holds exactly the bytes the panel
        // serves for it.
        try (InputStream in = new URL(streamUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(recorded.toPath()));
        }

        // The condition never holds, so this only lets time pass before the dashboard is used
        // again.
        AppHarness.waitUntil(() -> false, 2000);
        dashboard.findViewById(R.id.iv_recording).performClick();
        RecordingActivity recordings = AppHarness.launch(AppHarness.awaitStarted(dashboard, 2000));
        RecyclerView list = recordings.findViewById(R.id.recordingsRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppHarness.visibleTexts(recordings).contains(fileName));
        // Kept after the click so the same row can be long-pressed for the delete dialog.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent play = AppHarness.nextStarted(recordings);
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        VideoViewActivity player = AppHarness.launch(play);
        assertEquals(recorded.getPath(), player.player.getCurrentMediaItem().playbackProperties.uri.getPath());

        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No keeps the file. Only the later Yes deletes it, empties the list and shows the
        // no-recordings text.
        confirm.findViewById(R.id.btn_no).performClick();
        assertTrue(recorded.exists());
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(recorded.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recordings.findViewById(R.id.txtNoRecordings).getVisibility());
    }

    /** A stream that the panel refuses fails the recording with its message, and the service ends. */
    @Test
    public void aRefusedStreamFailsTheRecording() {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        File folder = new File(dashboard.getFilesDir(), "recordings");
        SharedPrefsProvider.getInstance(dashboard).prefs.edit().putString("path", folder.getPath()).commit();
        Dialog popup = openRecordDialog(dashboard);
        ((EditText) popup.findViewById(R.id.et_duration)).setText("1");
        popup.findViewById(R.id.bt_start_recording).performClick();
        Intent start = shadowOf((Application) AppHarness.context()).getNextStartedService();
        // Disabled after the popup sent its intent but before the service runs, so the panel
        // refuses the service's own stream request.
        AppHarness.panel.setAccountStatus("demo", "Disabled");
        try {
            RecordService service = Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1).get();
            assertTrue(AppHarness.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));
        } finally {
            // Restored in finally, so the account is active again even if the wait fails.
            AppHarness.panel.setAccountStatus("demo", "Active");
        }
        assertEquals("Recording failed: " + start.getStringExtra("file_name"), ShadowToast.getTextOfLatestToast());
        // A failed recording leaves no file under the name the popup chose.
        assertFalse(new File(folder, start.getStringExtra("file_name")).exists());
    }

    private static Dialog openRecordDialog(Activity dashboard) {
        // The same pause as in the first test, before the live screen opens.
        AppHarness.waitUntil(() -> false, 2000);
        ChannelLiveActivity live = LiveTest.openLive(dashboard);
        RecyclerView channels = live.findViewById(R.id.channel_rcv);
        // Waits up to 10000 ms for the channel list to bind its first row.
        assertTrue(AppHarness.waitUntil(() -> channels.findViewHolderForAdapterPosition(0) != null, 10000));
        channels.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.itemRecording).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Confirms that the latest dialog is the Record popup and not the channel menu.
        assertNotNull(popup.findViewById(R.id.bt_start_recording));
        return popup;
    }
}
