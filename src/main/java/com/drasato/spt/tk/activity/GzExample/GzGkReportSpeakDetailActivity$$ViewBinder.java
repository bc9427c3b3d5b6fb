/*
 * Wires GzGkReportSpeakDetailActivity's views for ButterKnife. bind returns an InnerUnbinder whose
 * constructor fills the title text and list fields and routes back-button taps to the activity's
 * onClick. unbind later undoes all of it.
 */
package com.drasato.spt.tk.activity.GzExample;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class GzGkReportSpeakDetailActivity$$ViewBinder<T extends GzGkReportSpeakDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind runs. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends GzGkReportSpeakDetailActivity> implements Unbinder {
    protected T target;

    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      // The description strings name the field or method in the message produced when a required
      // view is missing from the layout.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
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
      // A second unbind call fails here, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.recycleView = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
