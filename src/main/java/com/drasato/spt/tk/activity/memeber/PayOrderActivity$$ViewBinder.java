/*
 * Attaches PayOrderActivity's view fields and click handling to a view source, and can later
 * detach them. bind hands off to InnerUnbinder, whose constructor looks up each required view
 * through the Finder, stores it in the matching field of the target, and gives four of those views
 * a click listener that forwards to target.OnClick. The four clickable views are also kept in this
 * class's own fields, so unbind can remove their listeners after it has nulled the target's
 * fields. unbind works once per binding, and a second call throws.
 */
package com.drasato.spt.tk.activity.memeber;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class PayOrderActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.memeber.PayOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can release these bindings, so the caller must
    // keep it until the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.memeber.PayOrderActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * This field and the three below are kept only so unbind can take the click listener off the
     * exact view that got it.
     */
    private View view2131230822;

    private View view2131231654;

    private View view2131231643;

    private View view2131231244;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the view is missing or has the wrong type, and the quoted
      // string names the field in that error.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // Clickable views are fetched as plain View first so the same object can be cast into the
      // field and also given a listener.
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'OnClick'");
      target.backBtn = (Button) finder.castView(view, R.id.backBtn, "field 'backBtn'");
      view2131230822 = view;
      // Every clickable view forwards to the one OnClick method, which tells them apart by view
      // id, and the debouncing listener keeps a fast double tap from running it twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.zfbLayout, "field 'zfbLayout' and method 'OnClick'");
      target.zfbLayout = (LinearLayout) finder.castView(view, R.id.zfbLayout, "field 'zfbLayout'");
      view2131231654 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.wxZfLayout, "field 'wxZfLayout' and method 'OnClick'");
      target.wxZfLayout = (LinearLayout) finder.castView(view, R.id.wxZfLayout, "field 'wxZfLayout'");
      view2131231643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      // These four views get no listener, because the activity only reads or writes them.
      target.wxCheckBox = finder.findRequiredViewAsType(source, R.id.wx_checkBox, "field 'wxCheckBox'", CheckBox.class);
      target.zfbCheckBox = finder.findRequiredViewAsType(source, R.id.zfb_checkBox, "field 'zfbCheckBox'", CheckBox.class);
      target.orderPrice = finder.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
      target.orderDesc = finder.findRequiredViewAsType(source, R.id.orderDesc, "field 'orderDesc'", TextView.class);
      view = finder.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'OnClick'");
      target.payBtn = (Button) finder.castView(view, R.id.payBtn, "field 'payBtn'");
      view2131231244 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind call fails here rather than clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.backBtn = null;
      target.zfbLayout = null;
      target.wxZfLayout = null;
      target.wxCheckBox = null;
      target.zfbCheckBox = null;
      target.orderPrice = null;
      target.orderDesc = null;
      target.payBtn = null;

      // Removing the listeners drops the anonymous classes that hold a reference to target.
      view2131230822.setOnClickListener(null);
      view2131230822 = null;
      view2131231654.setOnClickListener(null);
      view2131231654 = null;
      view2131231643.setOnClickListener(null);
      view2131231643 = null;
      view2131231244.setOnClickListener(null);
      view2131231244 = null;

      // This is cleared last, after all other references are released, because it is the value the
      // guard above tests.
      this.target = null;
    }
  }
}
