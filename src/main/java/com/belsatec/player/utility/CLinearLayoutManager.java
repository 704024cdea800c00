package com.belsatec.player.utility;

import androidx.recyclerview.widget.LinearLayoutManager;

/** LinearLayoutManager made from an orientation alone (RecyclerView.VERTICAL or HORIZONTAL). */
public class CLinearLayoutManager extends LinearLayoutManager {
    public CLinearLayoutManager(int orientation) {
        // No context is passed. reverseLayout is false, so items start at the top or left.
        super(null, orientation, false);
    }
}
