/*
 * Binds VipExamActivity's widgets and its back-button click through ButterKnife. bind hands the
 * work to InnerUnbinder. Its constructor looks up each required view in the source and stores it
 * on the activity, and unbind reverses that. Every bound id must exist in the layout because each
 * lookup uses findRequiredView. Each binding can be cleared only once.
 */
package com.drasato.spt.tk.activity.memeber;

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

public class VipExamActivity$$ViewBinder<T extends VipExamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh InnerUnbinder, so every lookup happens right away and the returned
    // object is the only handle for clearing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipExamActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, because the back button has no field on
     * the activity.
     */
    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      // The layout id titleDesc is stored in the activity field spelled tileDesc.
      target.tileDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'tileDesc'", TextView.class);
      target.showtimeBtn = finder.findRequiredViewAsType(source, R.id.showtimeBtn, "field 'showtimeBtn'", Button.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.progressExamLayout = finder.findRequiredViewAsType(source, R.id.progressExamLayout1, "field 'progressExamLayout'", UUIFrameLayout.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      target.recordIcon = finder.findRequiredViewAsType(source, R.id.recordIcon, "field 'recordIcon'", ImageView.class);
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
      // Clicks pass through DebouncingOnClickListener before reaching target.onClick, which
      // switches on the view id.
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
      // A second unbind fails here, because target was set to null at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewFlipper = null;
      target.backLayout = null;
      target.tileDesc = null;
      target.showtimeBtn = null;
      target.showtimeBtn1 = null;
      target.progressExamLayout = null;
      target.myProgress1 = null;
      target.recordIcon = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
