/*
 * Binds the record button of a TestSecondActivity. bind creates an InnerUnbinder, whose
 * constructor finds the required view, stores it in the activity's btn field and sends clicks
 * through a debouncing listener to the activity's onClick. unbind undoes both steps once, and it
 * keeps the view in its own field so the listener can be removed.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class TestSecondActivity$$ViewBinder<T extends TestSecondActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TestSecondActivity> implements Unbinder {
    protected T target;

    private View recordBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.recordBtn, "field 'btn' and method 'onClick'");
      target.btn = finder.castView(view, R.id.recordBtn, "field 'btn'");
      recordBtnView = view;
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
      // The target is set to null at the end of unbind, so a second call fails here and does not
      // touch views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn = null;

      recordBtnView.setOnClickListener(null);
      recordBtnView = null;

      this.target = null;
    }
  }
}
