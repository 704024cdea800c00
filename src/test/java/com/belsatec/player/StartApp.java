/*
 * Runs the app interactively under Robolectric with native graphics on a landscape TV-sized
 * screen, following it from screen to screen and recording each one. The screens list acts as a
 * stack: follow pushes an activity whenever the current one starts another and pops it when it
 * finishes, and current is always its top. perform applies one parsed step to the current screen
 * or its showing dialog, then follow runs the looper until the app settles or a new dialog
 * appears. show prints a state only when it differs from the last one printed, and save draws the
 * screen, with any dialog centred over a dimmed backdrop, into a numbered PNG.
 */
package com.belsatec.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belsatec.player.Activities.EntryActivity;

/**
 * The start command (not part of `mvn test`): starts the panel stand-in, saves its address as the app's base URL,
 * launches the app from EntryActivity and follows it, printing each screen (activity, visible texts) and saving a
 * PNG of it under target/start-app/. Steps come from -Dsteps, comma-separated: login:USER:PASS, click:VIEW_ID,
 * text:VIEW_ID:VALUE, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartApp {
    /**
     * A relative path, so it resolves against the JVM working directory.
     */
    private final File out = new File("target/start-app");
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Counts saved PNGs and numbers the files; a skipped save does not advance it.
     */
    private int shots;
    /**
     * Remembered so that follow stops only once for each newly shown dialog.
     */
    private Dialog shownDialog;
    private CharSequence shownToast;
    private Activity shownActivity;
    private List<String> shownTexts;

    @Test
    public void start() {
        out.mkdirs();
        // Only files directly in the folder are removed, so each run starts from shot 01.
        for (File old : out.listFiles()) {
            old.delete();
        }
        System.out.println("Panel stand-in: " + AppHarness.panelWithSavedBaseUrl().baseUrl());
        // setup drives the activity through create, start and resume before the first follow.
        screens.add(Robolectric.buildActivity(EntryActivity.class).setup().get());
        follow();
        // An empty property yields one empty step, which is skipped.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            // A limit of 3 keeps colons inside the value: text:field:a:b becomes text, field and
            // a:b.
            perform(step.trim().split(":", 3));
            follow();
        }
    }

    private Activity current() {
        return screens.get(screens.size() - 1);
    }

    /** Runs the app until it rests on a screen (or a dialog), showing each screen it passes. */
    private void follow() {
        List<String> last = null;
        long quietSince = System.currentTimeMillis();
        int quietSteps = 0;
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 250 ms and runs everything due by
            // then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = AppHarness.nextStarted(current());
            // Intents without a component, such as those meant for another app, are not followed.
            if (next != null && next.getComponent() != null) {
                show(false);
                screens.add(AppHarness.launch(next));
                last = null;
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A newly showing dialog ends follow at once so the next step can act on it;
            // remembering it keeps the same dialog from stopping follow again.
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                shownDialog = dialog;
                show(true);
                return;
            }
            // The first screen is never popped, so current always has a screen.
            if (current().isFinishing() && screens.size() > 1) {
                screens.remove(screens.size() - 1);
                last = null;
                continue;
            }
            List<String> texts = AppHarness.visibleTexts(current().getWindow().getDecorView());
            if (!texts.equals(last)) {
                last = texts;
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            } else if (++quietSteps >= 40 && System.currentTimeMillis() - quietSince > 2000) {
                break;
            }
            sleep(10);
        }
        // Reached after settling or after the 90 s limit; forced so the final state is always
        // shown.
        show(true);
    }

    private void perform(String[] step) {
        Activity activity = current();
        switch (step[0]) {
            case "login":
                ((EditText) activity.findViewById(R.id.rl_email)).setText(step[1]);
                ((EditText) activity.findViewById(R.id.rl_remember_me)).setText(step[2]);
                // The user goes into the rl_email field and the password into rl_remember_me
                // before the submit tap.
                activity.findViewById(R.id.rl_bt_submit).performClick();
                break;
            case "click":
                View view = find(step[1]);
                // A missing view was already reported by find, so the step is skipped.
                if (view != null) {
                    view.performClick();
                }
                break;
            case "text":
                View field = find(step[1]);
                if (field instanceof TextView) {
                    ((TextView) field).setText(step[2]);
                }
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // Back goes to a showing dialog first, else to the current screen.
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            default:
                System.out.println("  unknown step (login:USER:PASS, click:VIEW_ID, text:VIEW_ID:VALUE, back)");
        }
    }

    /** The view with that id name in the showing dialog, else on the current screen. */
    private View find(String idName) {
        Activity activity = current();
        // getIdentifier returns 0 for an unknown name, which skips both lookups below.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() && id != 0 ? dialog.findViewById(id) : null;
        if (view == null && id != 0) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            System.out.println("  no view " + idName + " here");
        }
        return view;
    }

    /** Prints the current screen (with its dialog and latest toast) and saves a PNG of it; once per state unless forced. */
    private void show(boolean force) {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        List<String> texts = AppHarness.visibleTexts(root);
        if (over != null) {
            texts.add("dialog:");
            texts.addAll(AppHarness.visibleTexts(over));
        }
        // Unless forced, the same activity with the same texts, dialog texts included, is not
        // shown twice.
        if (!force && activity == shownActivity && texts.equals(shownTexts)) {
            return;
        }
        shownActivity = activity;
        shownTexts = texts;
        String name = activity.getClass().getSimpleName() + (over != null ? "-dialog" : "");
        System.out.println("[" + (shots + 1) + "] " + activity.getClass().getSimpleName() + " " + AppHarness.visibleTexts(root));
        if (over != null) {
            System.out.println("    dialog " + AppHarness.visibleTexts(over));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed only when its text differs from the last one printed, since the
        // latest toast lingers across states.
        if (toast != null && !toast.equals(shownToast)) {
            shownToast = toast;
            System.out.println("    toast \"" + toast + "\"");
        }
        save(root, over, name);
    }

    private void save(View root, View over, String name) {
        // An unmeasured screen cannot be drawn, so nothing is saved and no shot number is used.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Ends running drawable transitions so the image shows their final state.
        root.jumpDrawablesToCurrentState();
        root.draw(canvas);
        if (over != null) {
            over.jumpDrawablesToCurrentState();
            // Alpha 150 of 255 dims the screen by about 59% behind the dialog.
            canvas.drawARGB(150, 0, 0, 0);
            // Centres the dialog: a 960-pixel root under a 400-pixel dialog shifts it right by
            // 280.
            canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // The third shot of EntryActivity with a dialog is saved as 03-EntryActivity-dialog.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            System.out.println("    saved " + file);
        } catch (IOException e) {
            System.out.println("    could not save " + file + ": " + e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
