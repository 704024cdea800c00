// Stand-in for discrete-scrollview's orientation (com.yarolegovich:discrete-scrollview, not served).
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

/** The scroll direction of a DiscreteScrollView. */
public enum DSVOrientation {
    /**
     * Only HORIZONTAL is defined here; the library also offers VERTICAL.
     */
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
