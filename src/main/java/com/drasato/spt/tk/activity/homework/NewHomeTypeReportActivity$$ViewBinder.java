/*
 * Connects NewHomeTypeReportActivity's recyclerView and scoreRateText fields and its back-button
 * click to views looked up through a ButterKnife Finder, and undoes that on unbind. bind returns
 * an InnerUnbinder whose constructor does all lookups at once, so the views must already exist in
 * source. The unbinder keeps the target and the clicked view until its single allowed unbind.
 */
package com.drasato.spt.tk.activity.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class NewHomeTypeReportActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.homework.NewHomeTypeReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.homework.NewHomeTypeReportActivity> implements Unbinder {
    protected T target;

    private View view2131231334;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.questionTypeRecycle, "field 'recyclerView'", RecyclerView.class);
      target.scoreRateText = finder.findRequiredViewAsType(source, R.id.scoreRate, "field 'scoreRateText'", TextView.class);
      view = finder.findRequiredView(source, R.id.returnBackBtn, "method 'onClick'");
      // Kept so unbind can remove the listener from this same view.
      view2131231334 = view;
      // Passes clicks on to onClick, ignoring a rapid repeat until the first one has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first one ends by clearing target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.scoreRateText = null;

      view2131231334.setOnClickListener(null);
      view2131231334 = null;

      this.target = null;
    }
  }
}
