package com.drasato.spt.tk.data.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

/**
 * Base interface that our viewState will implement
 */
public interface BaseView {

  void setToolbar(Toolbar toolbar);

  /**
   * The refresh listener is passed together with the layout it is attached to.
   */
  void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener);

  /**
   * Get data from the service and update the viewState if necessary
   */
  void initData();
}
