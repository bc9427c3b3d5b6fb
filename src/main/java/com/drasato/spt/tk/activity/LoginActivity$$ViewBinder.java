/*
 * Binds the login screen's views into a LoginActivity and routes their clicks to its onClick, then
 * undoes both on request. bind creates an InnerUnbinder whose constructor looks up each view
 * through the Finder, casts it into the matching target field and, for the four clickable views,
 * installs a debouncing listener. It keeps those four views so unbind can detach their listeners.
 * unbind works once: a second call finds the target cleared and throws.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Each call creates a fresh unbinder, and all lookups happen eagerly in its constructor, so a
   * missing or wrongly typed view fails at bind time rather than on first use.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
      protected T target;
      /**
       * Kept only so unbind can remove the listener, because unbind nulls the target's field
       * before it gets to the listeners.
       */
      private View loginBtnView;
      private View loginCkView;
      private View registBtnView;
      private View wxLoginView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the Finder's error message when the id is absent from
      // source.
      view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
      target.loginBtn = (Button) finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
      loginBtnView = view;
      // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so a
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // These fields have no click handler, so a typed lookup is enough and no view reference is
      // kept.
      target.accountEdit = finder.findRequiredViewAsType(source, R.id.accountEdit, "field 'accountEdit'", EditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.login_ck, "field 'login_ck' and method 'onClick'");
      target.login_ck = (CheckBox) finder.castView(view, R.id.login_ck, "field 'login_ck'");
      loginCkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.registBtn, "field 'registBtn' and method 'onClick'");
      target.registBtn = (Button) finder.castView(view, R.id.registBtn, "field 'registBtn'");
      registBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.wxLogin, "field 'wxLogin' and method 'onClick'");
      target.wxLogin = (ImageView) finder.castView(view, R.id.wxLogin, "field 'wxLogin'");
      wxLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loginBtn = null;
      target.accountEdit = null;
      target.pwdEdit = null;
      target.login_ck = null;
      target.registBtn = null;
      target.wxLogin = null;

      loginBtnView.setOnClickListener(null);
      loginBtnView = null;
      loginCkView.setOnClickListener(null);
      loginCkView = null;
      registBtnView.setOnClickListener(null);
      registBtnView = null;
      wxLoginView.setOnClickListener(null);
      wxLoginView = null;

      // Cleared last so that a later call fails the check above.
      this.target = null;
    }
  }
}
