/*
 * Runs one of three snackbar steps against a SnackbarHolder, chosen by kind. Kind 0 raises the
 * view's bottom margin when it sits inside the gesture inset. Kind 1 calls show. Any other kind
 * makes the view visible and starts an entry animation: a fade and scale in animation mode 1,
 * otherwise a slide up from below its resting place. The animators report back through
 * ViewPropertyUpdateListener and AnimatorListenerImpl.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class SnackbarAnimationTask implements Runnable {
    public final int kind;
    public final SnackbarHolder snackbarHolder;

    public SnackbarAnimationTask(SnackbarHolder snackbarHolder, int kind) {
        this.kind = kind;
        this.snackbarHolder = snackbarHolder;
    }

    @Override
    public final void run() {
        SnackbarHolder holder = this.snackbarHolder;
        switch (this.kind) {
            case 0:
                // Without both a view and a context, the inset step does nothing.
                if (holder.view != null && holder.context != null) {
                    WindowManager systemService = (WindowManager) holder.context.getSystemService("window");
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    systemService.getDefaultDisplay().getRealMetrics(displayMetrics);
                    int i = displayMetrics.heightPixels;
                    int[] iArr = new int[2];
                    holder.view.getLocationOnScreen(iArr);
                    // Gap between the view's bottom edge and the bottom of the screen, with the
                    // current translation added back. For example: screen height 2000, view height
                    // 100 at y 1880, translation 0 gives a gap of 20. With gestureInsetBottom 48
                    // the margin then grows by 28.
                    int height = (i - (holder.view.getHeight() + iArr[1])) + ((int) holder.view.getTranslationY());
                    if (height < holder.gestureInsetBottom) {
                        ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
                        // The margin can only be adjusted through MarginLayoutParams; any other
                        // params type is logged and the inset is left as it is.
                        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                            Log.w(SnackbarHolder.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                            return;
                        }
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin += holder.gestureInsetBottom - height;
                        // The new margin takes effect only after this layout request.
                        holder.view.requestLayout();
                        return;
                    }
                }
                return;
            case 1:
                holder.show();
                return;
            default:
                // Visibility is set only when the view is attached to a parent; the animation
                // below runs either way.
                if (holder.view != null) {
                    if (holder.view.getParent() != null) {
                        holder.view.setVisibility(0);
                    }
                    // Animation mode 1 fades alpha from 0 to 1 and scales from 0.8 to 1 together
                    // over 150 ms. It uses AnimatorListenerImpl kind 3 instead of the slide's kind
                    // 1.
                    if (holder.view.getAnimationMode() == 1) {
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.setInterpolator(AnimationInterpolators.FADE);
                        ofFloat.addUpdateListener(new ViewPropertyUpdateListener(holder, 0, (byte) 0));
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.8f, 1.0f);
                        ofFloat2.setInterpolator(AnimationInterpolators.SCALE);
                        ofFloat2.addUpdateListener(new ViewPropertyUpdateListener(holder, 1, (byte) 0));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(ofFloat, ofFloat2);
                        animatorSet.setDuration(150);
                        animatorSet.addListener(new AnimatorListenerImpl(holder, 3));
                        animatorSet.start();
                        return;
                    }
                    // The slide starts below the resting position by the view height plus any
                    // bottom margin. It then animates that offset down to 0 over 250 ms.
                    int height2 = holder.view.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = holder.view.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        height2 += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                    }
                    // The translation is set before the animator starts, so the view does not
                    // flash at its final position for a frame.
                    holder.view.setTranslationY(height2);
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setIntValues(height2, 0);
                    valueAnimator.setInterpolator(AnimationInterpolators.SLIDE);
                    valueAnimator.setDuration(250);
                    valueAnimator.addListener(new AnimatorListenerImpl(holder, 1));
                    valueAnimator.addUpdateListener(new ViewPropertyUpdateListener(holder, height2));
                    valueAnimator.start();
                    return;
                }
                return;
        }
    }
}
