package unnamed;

import android.view.View;

public final class HeaderViewHolder extends androidx.recyclerview.widget.g {
    /**
     * Fixed view type 0 marks header rows; other row types need different values.
     */
    public static final int viewType = 0;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

}
