// Stand-in for SmartRefreshLayout 1.x (RefreshInternal: what a header or footer gives the layout).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    /** The view that the layout shows while refreshing or loading. */
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Called when the layout starts (true) or ends (false) the refresh or load that this part shows. */
    void onActive(boolean active);
}
