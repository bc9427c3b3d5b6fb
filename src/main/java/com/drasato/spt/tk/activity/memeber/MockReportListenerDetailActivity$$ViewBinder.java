/*
 * Connects MockReportListenerDetailActivity to its layout. bind creates an InnerUnbinder, whose
 * constructor finds the title text, the list view and the back button in the source and stores the
 * first two in the activity's fields. Clicks on the back button are routed to the activity's
 * onClick. unbind undoes this once, clearing those fields, the click listener and the kept button
 * reference.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class MockReportListenerDetailActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.memeber.MockReportListenerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.memeber.MockReportListenerDetailActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    /**
     * Each lookup is a required one, so binding needs all three ids in the source; the description
     * string names the field or method that could not be bound.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind call throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.recycleView = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
