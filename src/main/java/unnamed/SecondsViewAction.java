/*
 * Odd kinds look up a step animator on the host view and start it. Used as end actions, they chain
 * the five steps into a loop. Even kinds only set alphas, which fits them as start actions. The
 * view must be a SecondsView or a SecondsViewSky. step picks the animator at the same index from
 * whichever of the two it is.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.belsatec.player.CustomPlayerUI.dtpv.youtube.views.SecondsView;
import com.belsatec.player.PlayerVlcSky.youtube.views.SecondsViewSky;
import com.belsatec.player.R;

/**
 * Start and end actions of the five seek-feedback steps. Even kinds set the three icons' alphas
 * when a step starts (4: 0,0,0; 6: 1,0,0; 8: 1,1,0; 0: 0,1,1; 2: 0,0,1); odd kinds start the next
 * step (5 the second, 7 the third, 9 the fourth, 1 the fifth, 3 the first again).
 */
public class SecondsViewAction implements Runnable {
    public final View view;
    public final int kind;

    public SecondsViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                alphas(0f, 0f, 0f);
                return;
            case 6:
                alphas(1f, 0f, 0f);
                return;
            case 8:
                alphas(1f, 1f, 0f);
                return;
            case 0:
                alphas(0f, 1f, 1f);
                return;
            case 2:
                alphas(0f, 0f, 1f);
                return;
            default:
                // Kind 5 maps to index 1, 7 to 2, 9 to 3 and 1 to 4. Any other kind, 3 included,
                // gives index 0, the first step, which closes the cycle. For example, kind 7
                // starts thirdAnimator or thirdCycler.
                step(kind == 5 ? 1 : kind == 7 ? 2 : kind == 9 ? 3 : kind == 1 ? 4 : 0).start();
        }
    }

    /**
     * The icons are looked up by id on each call, so the view must contain icon_1, icon_2 and
     * icon_3.
     */
    private void alphas(float first, float second, float third) {
        view.findViewById(R.id.icon_1).setAlpha(first);
        view.findViewById(R.id.icon_2).setAlpha(second);
        view.findViewById(R.id.icon_3).setAlpha(third);
    }

    /**
     * Any view that is not a SecondsView is cast to SecondsViewSky, so a view of another type
     * throws ClassCastException. index must be in 0..4.
     */
    private ValueAnimator step(int index) {
        if (view instanceof SecondsView) {
            SecondsView seconds = (SecondsView) view;
            return new ValueAnimator[]{seconds.firstAnimator, seconds.secondAnimator, seconds.thirdAnimator,
                    seconds.fourthAnimator, seconds.fifthAnimator}[index];
        }
        SecondsViewSky sky = (SecondsViewSky) view;
        return new ValueAnimator[]{sky.firstCycler, sky.secondCycler, sky.thirdCycler, sky.fourthCycler, sky.fifthCycler}[index];
    }
}
