package unnamed;

import android.view.View;

/**
 * A header, subheader or separator row of the navigation menu list.
 */
public final class PlainViewHolder extends BaseViewHolder {
    /**
     * Holds nothing beyond the view handed to BaseViewHolder.
     */
    public PlainViewHolder(View view) {
        super(view);
    }
}
