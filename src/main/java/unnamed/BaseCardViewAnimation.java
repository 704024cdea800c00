/*
 * Animates one numeric property of a BaseCardView by linear interpolation, where the mode picks
 * which field each frame writes and whether a relayout follows.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.leanback.widget.BaseCardView;

public final class BaseCardViewAnimation extends Animation {

    public final int mode;
    public final BaseCardView cardView;
    public final float startValue;
    public final float delta;

    /**
     * Every mode stores the card and start value and precomputes delta = end - start, so each
     * frame needs only one multiply-add.
     */
    public BaseCardViewAnimation(BaseCardView baseCardView, float startValue, float endValue, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.cardView = baseCardView;
                this.startValue = startValue;
                this.delta = endValue - startValue;
                break;
            case 2:
                this.cardView = baseCardView;
                this.startValue = startValue;
                this.delta = endValue - startValue;
                break;
            default:
                this.cardView = baseCardView;
                this.startValue = startValue;
                this.delta = endValue - startValue;
                break;
        }
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (this.mode) {
            case 0:
                // The value is start + delta * t; for start 0.2, end 1.0 and t 0.5 this gives 0.2
                // + 0.8 * 0.5 = 0.6.
                float alphaValue = (this.delta * interpolatedTime) + this.startValue;
                BaseCardView baseCardView = this.cardView;
                baseCardView.s = alphaValue;
                // The value is kept in s and then pushed as alpha onto every view in i, with no
                // relayout requested.
                for (int index = 0; index < baseCardView.i.size(); ++index) {
                    ((View) baseCardView.i.get(index)).setAlpha(baseCardView.s);
                }
                break;
            case 1:
                float height = (this.delta * interpolatedTime) + this.startValue;
                // Modes other than 0 write a layout field (r here, q below) and then request a new
                // layout pass.
                this.cardView.r = height;
                this.cardView.requestLayout();
                break;
            default:
                float width = (this.delta * interpolatedTime) + this.startValue;
                this.cardView.q = width;
                this.cardView.requestLayout();
                break;
        }
    }
}
