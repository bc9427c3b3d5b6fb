/*
 * Connects a VipMockNewReportActivity to its views: bind returns an InnerUnbinder whose
 * constructor stores the report RecyclerView in the activity's recyclerView field and routes
 * back-button clicks, through a debouncing listener, to the activity's onClick. unbind reverses
 * this and may run only once.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class VipMockNewReportActivity$$ViewBinder<T extends VipMockNewReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipMockNewReportActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same back-button view it was attached to.
     */
    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.vlayoutRecycle, "field 'recyclerView'", RecyclerView.class);
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
