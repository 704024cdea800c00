// Stand-in for discrete-scrollview's item transformer hook (com.yarolegovich:discrete-scrollview, not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Called for each shown item: position is 0 at the centre, -1 one item to the left, 1 one to the right. */
public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
