package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.belsatec.player.R;

/**
 * Frame updates of the five seek-feedback steps, by the animated value v: 2 fades icon 1 in, 3
 * fades icon 2 in, 4 fades icon 3 in while icon 1 fades out, 0 fades icon 2 out, 1 fades icon 3 out.
 */
public class SecondsViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public SecondsViewUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The Float cast holds for SecondsAnimator, which animates float values from 0 to 1.
        float value = (Float) animation.getAnimatedValue();
        switch (kind) {
            case 2:
                view.findViewById(R.id.icon_1).setAlpha(value);
                return;
            case 3:
                view.findViewById(R.id.icon_2).setAlpha(value);
                return;
            case 4:
                // The two alphas always sum to 1. At v=0.25, icon 1 is at 0.75 and icon 3 at 0.25.
                view.findViewById(R.id.icon_1).setAlpha(1f - value);
                view.findViewById(R.id.icon_3).setAlpha(value);
                return;
            case 0:
                view.findViewById(R.id.icon_2).setAlpha(1f - value);
                return;
            // Kind 1 and any unlisted kind land here. At v=0.25, icon 3 is at 0.75.
            default:
                view.findViewById(R.id.icon_3).setAlpha(1f - value);
        }
    }
}
