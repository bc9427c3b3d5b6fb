/*
 * Binds MockNewExamActivity's view fields by ID through ButterKnife and routes backBtn clicks to
 * the activity's onClick. unbind detaches that click listener and nulls every bound field.
 */
package com.drasato.spt.tk.activity;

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
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.RingProgressBar;

public class MockNewExamActivity$$ViewBinder<T extends MockNewExamActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MockNewExamActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the quoted field, when the ID is absent from the
      // inflated layout or the view has another type.
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      target.tileDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'tileDesc'", TextView.class);
      target.showtimeBtn = finder.findRequiredViewAsType(source, R.id.showtimeBtn, "field 'showtimeBtn'", Button.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.progressExamLayout = finder.findRequiredViewAsType(source, R.id.progressExamLayout1, "field 'progressExamLayout'", UUIFrameLayout.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      target.recordIcon = finder.findRequiredViewAsType(source, R.id.recordIcon, "field 'recordIcon'", ImageView.class);
      // The backBtn view is kept in a field so that unbind can remove its click listener later.
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      // ButterKnife's debouncing listener ignores clicks that arrive in rapid succession before
      // forwarding one to the activity.
      view2131230822.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call ends by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewFlipper = null;
      target.backLayout = null;
      target.tileDesc = null;
      target.showtimeBtn = null;
      target.showtimeBtn1 = null;
      target.progressExamLayout = null;
      target.myProgress1 = null;
      target.recordIcon = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
