/*
 * Layout parameters that add one anchorInfo field to LayoutParamsBase. Each constructor only
 * passes its arguments to the matching super constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends LayoutParamsBase {
    /**
     * No constructor sets this, so it stays null until assigned.
     */
    public LayoutAnchor anchorInfo;

    public CustomLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public CustomLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
