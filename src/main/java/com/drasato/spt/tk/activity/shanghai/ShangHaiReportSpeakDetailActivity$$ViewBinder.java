/*
 * Wires the report detail screen's views onto the target activity. bind creates an InnerUnbinder
 * whose constructor fills the titleDesc and recycleView fields and sends back-button clicks to the
 * target's onClick through a debouncing listener. unbind later clears those fields and detaches
 * that listener.
 */
package com.drasato.spt.tk.activity.shanghai;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class ShangHaiReportSpeakDetailActivity$$ViewBinder<T extends ShangHaiReportSpeakDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShangHaiReportSpeakDetailActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      // The back button is held only in this unbinder, so unbind can remove its click listener; it
      // is never stored on the target.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls target, so any second call fails here instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.recycleView = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
