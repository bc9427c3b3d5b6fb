package com.drasato.spt.tk.data.view.recycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager of the app's lists. Screens that nest a list in a scrolling page
 * switch on auto-measure and smooth scrollbars through the inherited setters.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
