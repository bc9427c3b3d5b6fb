/*
 * Connects the activity's five view fields and its two click handlers when the screen is bound,
 * and undoes that on unbind. bind returns an InnerUnbinder whose constructor finds each required
 * view in source and stores it on the target. For backBtn and btnNewSubmit it also installs a
 * debouncing listener that forwards to target.onClick. unbind nulls the fields, detaches both
 * listeners and then drops the target, so it can succeed only once.
 */
package com.drasato.spt.tk.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class NewHomeTypeReportDetailActivity$$ViewBinder<T extends NewHomeTypeReportDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two views that got click listeners, so that unbind can detach exactly
   * those listeners.
   */
  protected static class InnerUnbinder<T extends NewHomeTypeReportDetailActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    private View view2131230844;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.setBtn = finder.findRequiredViewAsType(source, R.id.setBtn, "field 'setBtn'", Button.class);
      // findRequiredView fails with the given description if the view is absent; the found view is
      // cast into the field and remembered for unbind.
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = (Button) finder.castView(view, R.id.backBtn, "field 'backBtn'");
      view2131230822 = view;
      // The debouncing listener lets a quick double tap reach target.onClick only once; both
      // buttons share that one onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      view = finder.findRequiredView(source, R.id.btnNewSubmit, "field 'btnNewSubmit' and method 'onClick'");
      target.btnNewSubmit = (Button) finder.castView(view, R.id.btnNewSubmit, "field 'btnNewSubmit'");
      view2131230844 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: a second unbind finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.questionNum = null;
      target.setBtn = null;
      target.backBtn = null;
      target.viewFlipper = null;
      target.btnNewSubmit = null;

      // Removing the listeners stops clicks from reaching the activity after unbind, since each
      // anonymous listener holds target.
      view2131230822.setOnClickListener(null);
      view2131230822 = null;
      view2131230844.setOnClickListener(null);
      view2131230844 = null;


      this.target = null;
    }
  }
}
