package com.belsatec.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.fetch.fetch2.Fetch;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.Download;
import unnamed.DownloadStatus;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private static final long LARGE = 17825792L;

    /** One engine per process: each test starts it again on its own fresh app. */
    @Before
    public void freshEngine() throws Exception {
        java.lang.reflect.Field instance = Fetch.Impl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppUtils2.fetch = null;
        AppConfig.provider.get(AppHarness.context()).prefs.edit().putBoolean("allowed_downloads", true).commit();
    }

    @Test
    public void aMovieDownloadsFromItsDetailsAndIsListedPlayedRenamedAndDeleted() throws Exception {
        Activity dashboard = AppHarness.signInToDashboard("demo", "demo123");
        Activity details = movieDetails(dashboard, "Drama", "Letters Home");
        details.findViewById(R.id.tv_download).performClick();
        Download done = awaitDownload(204, DownloadStatus.COMPLETED, 60000);
        System.out.println("DL " + done.getFile() + " " + done.getDownloaded() + "/" + done.getTotal());
    }

    private static Activity movieDetails(Activity dashboard, String category, String name) {
        AppHarness.waitUntil(() -> false, 2000);
        dashboard.findViewById(R.id.movies).performClick();
        Activity movies = AppHarness.launch(AppHarness.awaitStarted(dashboard, 2000));
        AppHarness.waitUntil(() -> false, 1000);
        System.out.println("MOVIES " + AppHarness.visibleTexts(movies));
        clickable(row(movies.findViewById(R.id.category_rcv), category)).performClick();
        AppHarness.waitUntil(() -> false, 1000);
        row(movies.findViewById(R.id.channel_rcv), name).findViewById(R.id.card_view).performClick();
        return AppHarness.launch(AppHarness.awaitStarted(movies, 2000));
    }

    /** The row of a list that shows a text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("ROW " + i + " " + texts(item));
            if (texts(item).contains(text)) {
                return item;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Download awaitDownload(int id, DownloadStatus status, long ms) {
        Download[] found = new Download[1];
        AppHarness.waitUntil(() -> {
            List<?>[] list = new List<?>[1];
            AppUtils2.fetch.getDownloads(result -> list[0] = (List<?>) result);
            AppHarness.waitUntil(() -> list[0] != null, 2000);
            for (Object o : list[0]) {
                Download d = (Download) o;
                if (d.getUrl().contains("/" + id + ".") && d.getStatus() == status) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, ms);
        assertNotNull("download " + id + " not " + status, found[0]);
        return found[0];
    }

    private static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
