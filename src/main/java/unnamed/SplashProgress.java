/*
 * Drives a five-step progress display from the status texts the splash screen shows. For each
 * rung, the fixed starts of its status strings are registered. Each new text is checked against
 * them, and the first match moves the current rung, restyles every rung as done, active or
 * pending, and animates the percentage. The rungs entries and percentText must be assigned before
 * the first matching text, because moveTo uses them without null checks. showFailure and stop end
 * the animation and the spinners.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.R;

import java.util.ArrayList;

/**
 * Progress ladder of the splash screen: five rungs (server, configuration, categories, content,
 * ready), moved on by the status texts the screen shows.
 */
public final class SplashProgress {
    /**
     * PENDING dims a rung. ACTIVE selects it and shows its spinner. DONE activates it and turns
     * its label green. FAILED turns the label red.
     */
    public static final int PENDING = 1;
    public static final int ACTIVE = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;

    public final SplashActivity activity;
    public final View[] rungs = new View[5];
    public final int[] labelIds = {R.string.splash_rung_server, R.string.splash_rung_config,
            R.string.splash_rung_categories, R.string.splash_rung_content, R.string.splash_rung_ready};
    /** Each entry is {text prefix, rung index}; sorted longest prefix first before use. */
    public final ArrayList<String[]> messages = new ArrayList<>();
    public TextView percentText;
    public TextView statusText;
    public View failBar;
    public TextView failTitle;
    public ValueAnimator animator;
    /**
     * Stays -1 until the first text matches; until then showFailure has no rung to mark.
     */
    public int currentRung = -1;
    /**
     * The last percentage shown, used as the starting point of the next animation.
     */
    public int percent;

    public SplashProgress(SplashActivity activity) {
        this.activity = activity;
    }

    /** Registers the status texts that mean the given rung is under way (format texts by their fixed start). */
    public void registerMessages(int rung, int... stringIds) {
        for (int id : stringIds) {
            String text = activity.getString(id);
            // Cutting at the first '%' keeps the fixed start of a format string, so "Loading %1$d
            // items" becomes the prefix "Loading".
            int cut = text.indexOf('%');
            String prefix = (cut >= 0 ? text.substring(0, cut) : text).trim();
            // A string that begins with a placeholder leaves an empty prefix, which would match
            // every text, so it is skipped.
            if (!prefix.isEmpty()) {
                messages.add(new String[]{prefix, String.valueOf(rung)});
            }
        }
    }

    public void onStatusText(String text) {
        // The first match wins, so when prefixes overlap, the list order decides the rung.
        for (String[] message : messages) {
            if (text.startsWith(message[0])) {
                // Only the exact done string marks every rung as done; other texts for the same
                // rung just make it active.
                moveTo(Integer.parseInt(message[1]), text.equals(activity.getString(R.string.splash_done)));
                return;
            }
        }
    }

    public void moveTo(int rung, boolean finished) {
        currentRung = rung;
        for (int i = 0; i < rungs.length; i++) {
            // For rung 2, rungs 0 and 1 become DONE, rung 2 becomes ACTIVE, and rungs 3 and 4 stay
            // PENDING.
            setRungState(i, i < rung || finished ? DONE : i == rung ? ACTIVE : PENDING);
        }
        // The percentage is the share of rungs already passed: rung 3 of 5 gives 3*100/5 = 60, and
        // finished gives 100.
        animatePercent(finished ? 100 : rung * 100 / rungs.length);
    }

    public void setRungState(int index, int state) {
        View rung = rungs[index];
        rung.setSelected(state == ACTIVE);
        rung.setActivated(state == DONE);
        rung.setAlpha(state == PENDING ? 0.4f : 1f);
        View spinner = rung.findViewById(R.id.splash_spinner);
        if (spinner != null) {
            spinner.setVisibility(state == ACTIVE ? View.VISIBLE : View.INVISIBLE);
        }
        TextView label = rung.findViewById(R.id.splash_label);
        if (label != null) {
            label.setTextColor(ColorUtils.getColor(activity, state == FAILED ? R.color.palette_red_500
                    : state == DONE ? R.color.palette_green_500 : R.color.palette_white));
        }
    }

    public void animatePercent(int target) {
        if (animator != null) {
            // Cancelling first stops two animators from writing percent at once, and the new
            // animation starts from wherever the old one stopped.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(percent, target);
        animator.setDuration(400L);
        animator.addUpdateListener(animation -> {
            percent = (int) animation.getAnimatedValue();
            percentText.setText(String.valueOf(percent));
        });
        animator.start();
    }

    /** Marks the rung under way as failed and shows the failure bar. */
    public void showFailure() {
        stop();
        if (currentRung >= 0) {
            // Only the rung that was under way turns red; rungs already done keep their green
            // state.
            setRungState(currentRung, FAILED);
        }
        if (failBar != null) {
            failBar.setVisibility(View.VISIBLE);
        }
        if (failTitle != null) {
            failTitle.setVisibility(View.VISIBLE);
        }
    }

    /** Stops the percent animation and the spinners. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (View rung : rungs) {
            // Rungs that were never assigned are skipped here, whereas setRungState would fail on
            // them.
            View spinner = rung == null ? null : rung.findViewById(R.id.splash_spinner);
            if (spinner != null) {
                spinner.clearAnimation();
                spinner.setVisibility(View.INVISIBLE);
            }
        }
    }
}
