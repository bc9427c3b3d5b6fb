/*
 * Wires LoginFragment's view fields and its click handler to the views found in a given source by
 * resource id. bind only creates an InnerUnbinder, whose constructor does all the lookups, assigns
 * the fields and attaches debounced click listeners that forward to target.onClick. unbind undoes
 * this by nulling the fields and detaching the listeners, and it can succeed only once per binder.
 */
package com.drasato.spt.tk.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.editText.MyEditText;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder owns these bindings, so the caller must keep it and call unbind to
    // release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.fragment.login.LoginFragment>
      implements Unbinder {
    protected T target;

    /**
     * These three hold the clickable views so unbind can detach their listeners; smsLoginView has
     * no matching field on target, so this is its only reference.
     */
    private View loginBtnView;

    private View smsLoginView;

    private View wxLoginView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source, and the description string names
      // the field and method in that error.
      view = finder.findRequiredView(source, R.id.newLoginBtn, "field 'loginBtn' and method 'onClick'");
      target.loginBtn = finder.castView(view, R.id.newLoginBtn, "field 'loginBtn'");
      loginBtnView = view;
      // The debouncing listener drops rapid repeat clicks, so onClick runs once per tap instead of
      // once per touch event burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
      // findRequiredViewAsType both finds and casts, so a view of the wrong type fails here
      // instead of at first use.
      target.accountEdit = finder.findRequiredViewAsType(source, R.id.userEdit, "field 'accountEdit'", MyEditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.passEdit, "field 'pwdEdit'", MyEditText.class);
      view = finder.findRequiredView(source, R.id.weixinLogn, "field 'wxLogin' and method 'onClick'");
      target.wxLogin = finder.castView(view, R.id.weixinLogn, "field 'wxLogin'");
      wxLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
      target.userLine = finder.findRequiredViewAsType(source, R.id.userLine, "field 'userLine'", TextView.class);
      target.userLine1 = finder.findRequiredViewAsType(source, R.id.userLine1, "field 'userLine1'", TextView.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", TextView.class);
      target.textDesc1 = finder.findRequiredViewAsType(source, R.id.textDesc1, "field 'textDesc1'", TextView.class);
      target.rightIcon1 = finder.findRequiredViewAsType(source, R.id.rightIcon1, "field 'rightIcon1'", ImageView.class);
      target.rightIcon = finder.findRequiredViewAsType(source, R.id.rightIcon, "field 'rightIcon'", ImageView.class);
      target.userLine1Two = finder.findRequiredViewAsType(source, R.id.userLine1Two, "field 'userLine1Two'", TextView.class);
      target.userLineTwo = finder.findRequiredViewAsType(source, R.id.userLineTwo, "field 'userLineTwo'", TextView.class);
      // This view is only a click target, so nothing is assigned on target for it.
      view = finder.findRequiredView(source, R.id.smsLoginText, "method 'onClick'");
      smsLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.loginBtn = null;
      target.accountEdit = null;
      target.pwdEdit = null;
      target.wxLogin = null;
      target.userLine = null;
      target.userLine1 = null;
      target.textDesc = null;
      target.textDesc1 = null;
      target.rightIcon1 = null;
      target.rightIcon = null;
      target.userLine1Two = null;
      target.userLineTwo = null;

      // Detaching the listeners drops the anonymous classes' reference to target, so the views no
      // longer hold the fragment alive.
      loginBtnView.setOnClickListener(null);
      loginBtnView = null;
      wxLoginView.setOnClickListener(null);
      wxLoginView = null;
      smsLoginView.setOnClickListener(null);
      smsLoginView = null;

      // Cleared last, because this is the marker the guard above checks.
      this.target = null;
    }
  }
}
