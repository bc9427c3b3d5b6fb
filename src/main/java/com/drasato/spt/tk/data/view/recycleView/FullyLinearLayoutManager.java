package com.drasato.spt.tk.data.view.recycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose vertical scrolling can be switched off, for a list laid out in
 * full inside a scrolling page (the RecyclerView measures all rows itself when wrap_content).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private boolean isCan = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * false stops the list from scrolling vertically, so the enclosing page scrolls instead.
     */
    public void setIsCan(boolean isCan) {
        this.isCan = isCan;
    }

    @Override
    public boolean canScrollVertically() {
        return isCan && super.canScrollVertically();
    }
}
