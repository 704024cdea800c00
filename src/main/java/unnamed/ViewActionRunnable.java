/*
 * Runs one of two UI actions for an ActivityKeyHelper, chosen by the int given at construction. A
 * nonzero mode adds a hidden hint chip to the activity's content view once. Mode 0 ends a tracked
 * press by clicking or long-clicking the pressed view. The helper's fields and the static
 * AppUtils2.loading flag are read when run executes, not when the runnable is built.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belsatec.player.R;

public final class ViewActionRunnable implements Runnable {
    public final int mode;
    public final ActivityKeyHelper target;

    public ViewActionRunnable(ActivityKeyHelper target, int i) {
        mode = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // Any nonzero mode takes the chip branch. A null activity or a false loading flag returns
        // with no change.
        if (mode != 0) {
            FragmentActivity activity = target.activity;
            if (activity != null) {
                if (AppUtils2.loading) {
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    // The tag lookup stops a second run from adding another chip to the same
                    // content view.
                    if (viewGroup != null && viewGroup.findViewWithTag("rowOptionsHintChip") == null) {
                        TextView chip = new TextView(activity);
                        chip.setText(activity.getString(R.string.options_hint_tv));
                        chip.setTextSize(2, 12.0F);
                        chip.setTextColor(Color.parseColor("#D9D9DD"));
                        chip.setSingleLine(true);
                        chip.setFocusable(false);
                        chip.setFocusableInTouchMode(false);
                        chip.setClickable(false);
                        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, and the text size unit 2 is
                        // scaled pixels, so accessibility services skip the chip while its text
                        // follows the font scale.
                        chip.setImportantForAccessibility(2);
                        chip.setPadding(DisplayUtils.dpToPx(activity, 12), DisplayUtils.dpToPx(activity, 6),
                                DisplayUtils.dpToPx(activity, 12), DisplayUtils.dpToPx(activity, 6));
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.parseColor("#CC14161C"));
                        drawable.setCornerRadius(DisplayUtils.dpToPx(activity, 14));
                        drawable.setStroke(DisplayUtils.dpToPx(activity, 1), Color.parseColor("#1FFFFFFF"));
                        chip.setBackground(drawable);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        // bottom | start
                        params.gravity = 8388691;
                        params.setMarginStart(DisplayUtils.dpToPx(activity, 16));
                        params.bottomMargin = DisplayUtils.dpToPx(activity, 12);
                        chip.setLayoutParams(params);
                        // The chip is attached hidden, and this method never makes it visible.
                        chip.setVisibility(View.GONE);
                        chip.setTag("rowOptionsHintChip");
                        viewGroup.addView(chip);
                        viewGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(
                                new HintFocusListener(chip));
                        chip.post(new HintChipPoster(chip, activity, 20, false));
                    }
                }
                return;
            }
            return;
        }
        ActivityKeyHelper helper = target;
        View view = helper.pressedView;
        // A long click needs both timestamps positive and at least 500 apart. Down 1000 and up
        // 1600 gives 600 and a long click, while an upTime of 0 gives a plain click.
        long elapsed = helper.upTime - helper.downTime;
        boolean longPress = helper.upTime > 0 && helper.downTime > 0 && elapsed >= 500;
        // The view and times were read before this call, so the click acts on the press that just
        // ended.
        helper.cancelPress();
        if (view != null) {
            view.setPressed(false);
            if (longPress) {
                view.performLongClick();
            } else {
                view.performClick();
            }
        }
    }
}
