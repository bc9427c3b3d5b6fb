/*
 * Wires the views of JoinClassOneActivity into its fields and sends clicks on the join and back
 * buttons to target.onClick; the returned InnerUnbinder undoes both. Every lookup is a required
 * one, so the layout must contain each id used here, and bind must run after the activity's
 * content view is set.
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
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.editText.MyEditText;

public class JoinClassOneActivity$$ViewBinder<T extends JoinClassOneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clicked views so unbind can detach listeners from exactly the
   * views it attached them to.
   */
  protected static class InnerUnbinder<T extends JoinClassOneActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    private View view2131231075;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", MyEditText.class);
      target.requestCodeEdit = finder.findRequiredViewAsType(source, R.id.requestCodeEdit, "field 'requestCodeEdit'", MyEditText.class);
      // One lookup serves both the joinClassBtn field and its click listener; the same view is
      // stored in view2131231075 so unbind can reach it.
      view = finder.findRequiredView(source, R.id.joinClassBtn, "field 'joinClassBtn' and method 'onClick'");
      target.joinClassBtn = (Button) finder.castView(view, R.id.joinClassBtn, "field 'joinClassBtn'");
      view2131231075 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // backBtn has no field on the activity, so its view is kept only in view2131230822 to clear
      // the listener later.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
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
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backLayout = null;
      target.titleDesc = null;
      target.phoneEdit = null;
      target.requestCodeEdit = null;
      target.joinClassBtn = null;

      view2131231075.setOnClickListener(null);
      view2131231075 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
