/*
 * Binds BaseHomeWorkTestOneActivity's annotated view fields to views found in source, and routes
 * clicks on backBtn, btnSubmit and myProgress1 to the activity's onClick. bind creates an
 * InnerUnbinder, whose constructor does every lookup at once. unbind nulls the same fields,
 * detaches the three click listeners and clears target, so it can run only once per bind.
 */
package com.drasato.spt.tk.activity.homework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIFrameLayout;
import com.drasato.spt.tk.view.RingProgressBar;

// Generated code from Butter Knife. Do not modify!
public class BaseHomeWorkTestOneActivity$$ViewBinder<T extends BaseHomeWorkTestOneActivity> implements ViewBinder<T> {
  /**
   * Each call makes a fresh InnerUnbinder; the caller keeps it and calls unbind when the
   * activity's views are torn down.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseHomeWorkTestOneActivity> implements Unbinder {
    protected T target;

    /**
     * Raw views are kept only so unbind can detach the click listeners set on them; the target's
     * typed fields are nulled separately.
     */
    private View backBtnView;

    private View btnSubmitView;

    private View myProgress1View;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequired lookups throw when the id is absent from source or the view has another type;
      // the quoted description names the field in that message.
      target.progressExamLayout1 = finder.findRequiredViewAsType(source, R.id.progressExamLayout1, "field 'progressExamLayout1'", UUIFrameLayout.class);
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
      backBtnView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before the first has been
      // dispatched, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
      btnSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.setBtn = finder.findRequiredViewAsType(source, R.id.setBtn, "field 'setBtn'", Button.class);
      target.showtimeBtn = finder.findRequiredViewAsType(source, R.id.showtimeBtn, "field 'showtimeBtn'", Button.class);
      view = finder.findRequiredView(source, R.id.myProgress1, "field 'myProgress1' and method 'onClick'");
      target.myProgress1 = finder.castView(view, R.id.myProgress1, "field 'myProgress1'");
      myProgress1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.questionNumTxt = finder.findRequiredViewAsType(source, R.id.questionNumTxt, "field 'questionNumTxt'", TextView.class);
      target.recordIcon = finder.findRequiredViewAsType(source, R.id.recordIcon, "field 'recordIcon'", ImageView.class);
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.progressExamLayout1 = null;
      target.backBtn = null;
      target.btnSubmit = null;
      target.setBtn = null;
      target.showtimeBtn = null;
      target.myProgress1 = null;
      target.questionNum = null;
      target.questionNumTxt = null;
      target.recordIcon = null;
      target.viewFlipper = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which
      // reference target.
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;
      myProgress1View.setOnClickListener(null);
      myProgress1View = null;

      this.target = null;
    }
  }
}
