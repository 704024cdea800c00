/*
 * Runs a network speed test from the screen's button: a download run on a background thread, then
 * an upload run, each started by run(mode). One Runnable on the main thread polls the current run
 * every 250 ms and shows its live rate until the run reports finished. It then writes the final
 * rate and either starts the upload run or gives back the button. The shared running field always
 * points at the latest run, so both the poller and onDestroy act on that run.
 */
package com.belsatec.player.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.Locale;

import unnamed.LayoutHelper;
import unnamed.SpeedTestThread;

/**
 * Speed test: a download run, then an upload run, each shown live and then as its result in Mbps.
 */
public class SpeetTestActivity extends BaseActivity {
    /**
     * Bound to the main looper so the polling Runnable can touch views; onDestroy removes every
     * callback it still holds.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView downloadText, uploadText, statusText;
    public Button startButton;
    public SpeedTestThread running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        LayoutHelper.applyBackground(findViewById(R.id.main_layout));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        downloadText = findViewById(R.id.tv_download_speed);
        uploadText = findViewById(R.id.tv_upload_speed);
        statusText = findViewById(R.id.tv_speed_status);
        startButton = findViewById(R.id.btn_start_test);
        startButton.setOnClickListener(v -> startTest());
        startButton.requestFocus();
    }

    public final void startTest() {
        // Stays disabled through both runs, so a second tap cannot start overlapping tests; it is
        // enabled again only after the upload run ends.
        startButton.setEnabled(false);
        downloadText.setText("--");
        uploadText.setText("--");
        run(0);
    }

    /** Starts the run of the mode (0 download, 1 upload) and follows it until it finishes. */
    public final void run(int mode) {
        statusText.setText(mode == 0 ? R.string.speed_test_download_running : R.string.speed_test_upload_running);
        running = new SpeedTestThread(mode);
        running.start();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // running is read afresh on each tick; after run(1) swaps it, this Runnable has
                // already returned without reposting, and the new run's own poller takes over.
                SpeedTestThread test = running;
                TextView target = test.mode == 0 ? downloadText : uploadText;
                if (!test.finished) {
                    target.setText(format(test.currentMbps));
                    // A 250 ms interval gives about four live updates per second.
                    handler.postDelayed(this, 250);
                    return;
                }
                // Once finished, the final mbps replaces the live currentMbps in the same text
                // view.
                target.setText(format(test.mbps));
                if (test.mode == 0) {
                    SpeetTestActivity.this.run(1);
                } else {
                    statusText.setText(R.string.speed_test_done);
                    startButton.setEnabled(true);
                    startButton.requestFocus();
                }
            }
        });
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale, e.g. 12.3456 becomes
     * "12.35 Mbps".
     */
    public static String format(double mbps) {
        return String.format(Locale.US, "%.2f Mbps", mbps);
    }

    @Override
    protected void onDestroy() {
        // Pending polls go first, so no tick can touch views or start the upload run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (running != null) {
            running.interrupt();
        }
        super.onDestroy();
    }
}
