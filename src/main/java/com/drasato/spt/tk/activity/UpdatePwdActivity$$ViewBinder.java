/*
 * Binds UpdatePwdActivity's views. InnerUnbinder's constructor fills titleDesc, confirmPwdEdit,
 * pwdEdit and confirmBundleBtn on the target and attaches debouncing listeners that forward clicks
 * from confirmBundleBtn, backLayout and backBtn to the activity's single onClick. The three
 * clickable views are kept here so unbind can detach their listeners. unbind also nulls the
 * target's fields and then the target itself, so calling it twice throws.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.editText.MyEditText;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UpdatePwdActivity> implements Unbinder {
    protected T target;

    private View confirmBundleBtnView;

    private View backLayoutView;

    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequired call fails with the quoted description when the layout lacks the id or
      // the view has the wrong type, so activity_modify_pwd must contain every id used here.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.confirmPwdEdit = finder.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", MyEditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", MyEditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.confirmBundleBtn, "field 'confirmBundleBtn' and method 'onClick'");
      target.confirmBundleBtn = finder.castView(view, R.id.confirmBundleBtn, "field 'confirmBundleBtn'");
      confirmBundleBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // backLayout and backBtn have no field on the activity, only the click method, so this class
      // is the only holder of those views for unbind.
      view = finder.findRequiredView(source, R.id.backLayout, "method 'onClick'");
      backLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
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
      // A cleared target means unbind already ran, and the view fields below would already be
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.confirmPwdEdit = null;
      target.pwdEdit = null;
      target.confirmBundleBtn = null;

      confirmBundleBtnView.setOnClickListener(null);
      confirmBundleBtnView = null;

      backLayoutView.setOnClickListener(null);
      backLayoutView = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
