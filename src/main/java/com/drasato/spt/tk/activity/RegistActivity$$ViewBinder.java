/*
 * Binds RegistActivity's view fields to views found in a layout source and sends clicks on its two
 * buttons to the activity's OnClick method. bind does all lookups and listener setup at once, in
 * the InnerUnbinder constructor. The returned Unbinder later nulls every bound field and detaches
 * both click listeners. It keeps its own references to the two clickable views so their listeners
 * can still be removed after the activity's fields are cleared. unbind works only once; a second
 * call throws.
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

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Binding happens eagerly here, and the returned object holds only what is needed to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegistActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.getSendsBtn so that unbind can remove the listener without relying on
     * the activity's field.
     */
    private View getSendsBtnView;

    private View confirmBundleBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // findRequiredView fails when the id is absent from the source, so a layout lacking any of
      // these ids stops binding.
      view = finder.findRequiredView(source, R.id.getSendsBtn, "field 'getSendsBtn' and method 'OnClick'");
      target.getSendsBtn = finder.castView(view, R.id.getSendsBtn, "field 'getSendsBtn'");
      getSendsBtnView = view;
      // The debouncing listener keeps a quick double tap from reaching OnClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.confirmBundleBtn, "field 'confirmBundleBtn' and method 'OnClick'");
      target.confirmBundleBtn = finder.castView(view, R.id.confirmBundleBtn, "field 'confirmBundleBtn'");
      confirmBundleBtnView = view;
      // Both buttons share one OnClick method, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
      target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
      target.checkCodeEdit = finder.findRequiredViewAsType(source, R.id.checkCodeEdit, "field 'checkCodeEdit'", EditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
      target.confirmPwdEdit = finder.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings as already cleared, so a second call fails fast instead of
      // dereferencing nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.titleDesc = null;
      target.getSendsBtn = null;
      target.confirmBundleBtn = null;
      target.backLayout = null;
      target.phoneEdit = null;
      target.checkCodeEdit = null;
      target.pwdEdit = null;
      target.confirmPwdEdit = null;

      // Removing the listeners drops the anonymous classes that capture the activity.
      getSendsBtnView.setOnClickListener(null);
      getSendsBtnView = null;
      confirmBundleBtnView.setOnClickListener(null);
      confirmBundleBtnView = null;

      // Cleared last, which marks this unbinder as used.
      this.target = null;
    }
  }
}
