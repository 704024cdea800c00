package com.belsatec.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belsatec.player.Activities.LoginUsernamePasswordActivity;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.AllData;

import panel.OutsideServer;
import panel.PanelServer;
import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ChooserConfigBuilder;
import unnamed.DatabaseHelper;
import unnamed.EpgDatabaseHelper;
import unnamed.EpgSourceManager;
import unnamed.Ikev2Manager;
import unnamed.PrefsHolder;
import unnamed.SharedPrefsProvider;
import unnamed.VpnDatabaseProvider;
import unnamed.WireGuardManager;

/** Test helper: the panel stand-in, the app's saved base URL, screens started as the app starts them, waiting. */
public final class AppHarness {
    /**
     * Shared by every test in the JVM and started only once.
     */
    public static PanelServer panel;
    private static Context application;

    private AppHarness() {
    }

    /** The test's application; the first call in a test's new application resets the app's statics (newProcess). */
    public static Context context() {
        // A new application object means a new test, so the previous test's statics are reset
        // exactly once for it.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            newProcess();
        }
        return application;
    }

    /** Starts the panel stand-in (once per JVM) and saves its address as the app's cached base URL. */
    public static PanelServer panelWithSavedBaseUrl() {
        if (panel == null) {
            try {
                panel = PanelServer.start();
                // Started inside the same guard, so it also starts only once per JVM.
                OutsideServer.start();
            } catch (java.io.IOException e) {
                // Fails the test rather than going on without the servers.
                throw new AssertionError(e);
            }
        }
        // Saved on every call, because each test's application starts with empty preferences.
        AppConfig.provider.get(context()).saveBaseUrl(panel.baseUrl());
        return panel;
    }

    /**
     * Sets the app's statics as a new process holds them. Robolectric keeps statics between tests, so this runs on
     * each test's new application (the old player belongs to the old application and is dropped, not released).
     */
    public static void newProcess() {
        // Each of these statics is filled as the app runs; any one left out here keeps the
        // previous test's value.
        PlayerActivity.player = null;
        DatabaseHelper.instance = null;
        AppUtils2.allData = new AllData();
        AppUtils2.sessionLoaded = false;
        AppUtils2.refreshing = false;
        AppUtils2.syncing = false;
        AppUtils2.paused = false;
        AppUtils2.dirty = false;
        AppUtils2.selectedCategory = "default";
        AppUtils2.searchQuery = "";
        EpgSourceManager.instance = null;
        EpgDatabaseHelper.instance = null;
        AppConfig.provider.config = null;
        PrefsHolder.instance = null;
        SharedPrefsProvider.instance = null;
        ChooserConfigBuilder.instance = null;
        Ikev2Manager.instance = null;
        WireGuardManager.instance = null;
        // INSTANCE itself is final, so only its database is cleared.
        VpnDatabaseProvider.INSTANCE.database = null;
    }

    /** Runs the main looper (posted and delayed work within the next step) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        return waitUntil(condition, timeoutMillis, 50);
    }

    /** As {@link #waitUntil(BooleanSupplier, long)}, in looper steps of the given length. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis, long stepMillis) {
        // A wall-clock deadline, plus a short real sleep each step, gives work on other threads
        // real time to finish.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Moves the fake clock on one step and runs the delayed tasks due within it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMillis));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Restores the interrupt flag and gives up.
                return false;
            }
        }
        // One last check after the deadline.
        return condition.getAsBoolean();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // An intent without a component throws NullPointerException here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another screen, and returns that screen's intent (or null). */
    public static Intent awaitStarted(Activity activity, long timeoutMillis) {
        return awaitStarted(activity, timeoutMillis, 50);
    }

    /** As {@link #awaitStarted(Activity, long)}, in looper steps of the given length. */
    public static Intent awaitStarted(Activity activity, long timeoutMillis, long stepMillis) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // lambda found.
        waitUntil(() -> (started[0] = nextStarted(activity)) != null, timeoutMillis, stepMillis);
        return started[0];
    }

    /**
     * Signs in on the login screen with a panel account and follows the splash's catalogue load (all
     * content chosen) to the dashboard, as a user would; returns the dashboard.
     */
    public static Activity signInToDashboard(String username, String password) {
        Activity splash = signInToSplash(username, password);
        // Waits for the splash's content dialog; its load button chooses all content.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLoad).performClick();
        // Sixty seconds covers the whole catalogue load.
        return launch(awaitStarted(splash, 60000));
    }

    /** Sign-in for a provider that loads category by category: the splash shows no content dialog. */
    public static Activity signInWithoutContentDialog() {
        Activity splash = signInToSplash("demo", "demo123");
        return launch(awaitStarted(splash, 60000));
    }

    /** Signs in on the login screen and returns the splash that loads the catalogue. */
    public static Activity signInToSplash(String username, String password) {
        panelWithSavedBaseUrl();
        Activity login = launch(new Intent(context(), LoginUsernamePasswordActivity.class));
        ((EditText) login.findViewById(R.id.rl_email)).setText(username);
        ((EditText) login.findViewById(R.id.rl_remember_me)).setText(password);
        // The ids are used as the layout names them: rl_email takes the username, rl_remember_me
        // the password.
        login.findViewById(R.id.rl_bt_submit).performClick();
        return launch(awaitStarted(login, 20000));
    }

    /** The requests the panel stand-in got from the given index on. */
    public static List<String> requestsSince(int index) {
        List<String> all = panel.requests();
        // An index past the current count throws IndexOutOfBoundsException.
        return all.subList(index, all.size());
    }

    /** The row at a position of a list, scrolled into view. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Still null after two seconds if the row is never laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The next screen an activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under a view (a window's decor view, a dialog's), in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out and the others are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
