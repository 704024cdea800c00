/*
 * Forwards each ValueAnimator frame to a SearchOrbView, with the mode fixed at construction
 * choosing which orb property the frame drives.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.leanback.widget.SearchOrbView;

public final class SearchOrbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SearchOrbView orbView;

    public SearchOrbAnimatorListener(SearchOrbView orbView, int mode) {
        this.mode = mode;
        this.orbView = orbView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            // Mode 0 expects Integer animated values, such as those from ValueAnimator.ofArgb, and
            // applies each as the orb color; a value of another type makes the cast throw
            // ClassCastException.
            case 0:
                SearchOrbView searchOrbView = this.orbView;
                int i = SearchOrbView.w;
                searchOrbView.setOrbViewColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            // Every mode other than 0 ignores the animated value and passes the interpolated
            // fraction to setSearchOrbZ.
            default:
                SearchOrbView searchOrbView2 = this.orbView;
                i = SearchOrbView.w;
                searchOrbView2.setSearchOrbZ(valueAnimator.getAnimatedFraction());
                return;
        }
    }
}
