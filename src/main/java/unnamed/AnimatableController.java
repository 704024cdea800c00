/*
 * Starts or stops one Animatable for the animation base, with mode choosing how each call is
 * dispatched. Mode 0 calls the Animatable interface directly; any other mode first casts the same
 * object to CompatAnimatedDrawable.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends AnimationBase {
    public final int mode;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int mode) {
        super();
        this.mode = mode;
        this.animatable = animatable;
    }


    @Override
    public final void startAnimation() {
        switch (this.mode) {
            case 0:
                this.animatable.start();
                break;
            // Every non-zero mode needs animatable to be a CompatAnimatedDrawable, or this cast
            // throws ClassCastException.
            default:
                ((CompatAnimatedDrawable) animatable).start();

                break;
        }
    }

    @Override
    public final void stopAnimation() {
        switch (this.mode) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((CompatAnimatedDrawable) animatable).stop();

                break;
        }
    }
}
