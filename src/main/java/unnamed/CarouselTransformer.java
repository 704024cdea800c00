package unnamed;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Scales carousel items by their distance from the centre: the centred item at minScale +
 * scaleRange, items one step away or more at minScale, around the two pivots.
 */
public final class CarouselTransformer implements DiscreteScrollItemTransformer {
    public PivotPoint pivotX = PivotFactory.createDefault(0);
    public PivotPoint pivotY = PivotFactory.createDefault(2);
    public float minScale = 0.8f;
    public float scaleRange = 0.2f;

    @Override
    public void transformItem(View item, float position) {
        // The pivots are set before scaling so that each item scales around them.
        pivotX.setOn(item);
        pivotY.setOn(item);
        // position is the distance from the centre in items, capped at 1. Example: 0.5 gives
        // closeness 0.5 and scale 0.8 + 0.2 × 0.5 = 0.9.
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + scaleRange * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
