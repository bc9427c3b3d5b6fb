/*
 * Binds SmsLoginActivity's annotated view fields and its two click handlers through Butter Knife's
 * Finder, and clears them again on unbind. bind only creates an InnerUnbinder, and its constructor
 * does every lookup. The two clickable buttons are also kept in private fields so that unbind can
 * detach their listeners. Each binding can be unbound only once.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;

public class SmsLoginActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.SmsLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.SmsLoginActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the getSendsBtn view so that unbind can remove the click listener set on it below.
     */
    private View view2131231029;

    /**
     * Holds the confirmBundleBtn view for the same reason as the field above.
     */
    private View view2131230906;

    /**
     * target is final because the anonymous listeners below capture it and forward clicks to it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the layout has no view with that id, so a renamed id fails at
      // bind time rather than later as a null field.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // The view is looked up once and used twice: it is cast into the field and it gets a click
      // listener.
      view = finder.findRequiredView(source, R.id.getSendsBtn, "field 'getSendsBtn' and method 'OnClick'");
      target.getSendsBtn = (Button) finder.castView(view, R.id.getSendsBtn, "field 'getSendsBtn'");
      view2131231029 = view;
      // The debouncing listener drops repeated clicks that arrive together. Both buttons call the
      // same target.OnClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.confirmBundleBtn, "field 'confirmBundleBtn' and method 'OnClick'");
      target.confirmBundleBtn = (Button) finder.castView(view, R.id.confirmBundleBtn, "field 'confirmBundleBtn'");
      view2131230906 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
      target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
      target.checkCodeEdit = finder.findRequiredViewAsType(source, R.id.checkCodeEdit, "field 'checkCodeEdit'", EditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
      target.confirmPwdEdit = finder.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", EditText.class);
      target.pwdConfirmLayout = finder.findRequiredViewAsType(source, R.id.pwdConfirmLayout, "field 'pwdConfirmLayout'", UUILinearLayout.class);
      target.pwdLayout = finder.findRequiredViewAsType(source, R.id.pwdLayout, "field 'pwdLayout'", UUILinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target before the fields are nulled makes any second unbind fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.titleDesc = null;
      target.getSendsBtn = null;
      target.confirmBundleBtn = null;
      target.backLayout = null;
      target.phoneEdit = null;
      target.checkCodeEdit = null;
      target.pwdEdit = null;
      target.confirmPwdEdit = null;
      target.pwdConfirmLayout = null;
      target.pwdLayout = null;

      // Removing the listeners stops the buttons from holding the anonymous classes, which keep a
      // reference to the activity.
      view2131231029.setOnClickListener(null);
      view2131231029 = null;
      view2131230906.setOnClickListener(null);
      view2131230906 = null;
    }
  }
}
