/*
 * Wraps an item view in a BaseViewHolder, adding no fields or behavior.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder3 extends BaseViewHolder {
    public ItemViewHolder3(View view) {
        super(view);
    }
}
