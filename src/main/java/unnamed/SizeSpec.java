package unnamed;

import android.view.ViewGroup;

/**
 * Size and horizontal padding of a button in one of its states.
 */
public interface SizeSpec {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    /**
     * The layout params to apply for this state, with the width and height above.
     */
    ViewGroup.LayoutParams getLayoutParams();
}
