/*
 * Applies each animation frame to a snackbar's content view: mode 0 sets alpha, mode 1 sets equal
 * X and Y scale, and every other mode sets vertical translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;

public final class ViewPropertyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final SnackbarHolder holder;

    /**
     * The byte argument only gives this constructor a distinct signature and is not stored.
     */
    public ViewPropertyUpdateListener(SnackbarHolder holder, int mode, byte overloadTag) {
        this.mode = mode;
        this.holder = holder;
    }

    /**
     * Ignores the mode argument and always builds a translation listener with mode 2.
     */
    public ViewPropertyUpdateListener(SnackbarHolder holder, int mode) {
        this.mode = 2;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SnackbarHolder snackbar = this.holder;
        switch(this.mode) {
            case 0:
                // Modes 0 and 1 expect Float animated values and the others Integer; a mismatched
                // animator fails with ClassCastException.
                float alpha = (Float) animation.getAnimatedValue();
                snackbar.contentView.setAlpha(alpha);
                break;
            case 1:
                float scale = (Float) animation.getAnimatedValue();
                snackbar.contentView.setScaleX(scale);
                snackbar.contentView.setScaleY(scale);
                break;
            case 2:
                int translationY = (Integer) animation.getAnimatedValue();
                Handler handler = SnackbarHolder.handler;
                snackbar.contentView.setTranslationY((float) translationY);
                break;
            default:
                int y = (Integer) animation.getAnimatedValue();
                Handler handler2 = SnackbarHolder.handler;
                snackbar.contentView.setTranslationY((float) y);
                break;
        }
    }
}
