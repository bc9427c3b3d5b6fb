/*
 * Looks up the views GzGkExampleActivity needs by resource id, assigns them to its fields and
 * routes back-button taps to its onClick, using ButterKnife's ViewBinder and Unbinder types. All
 * lookups and the listener setup happen in the InnerUnbinder constructor, which bind calls once
 * per target and source. The activity must call unbind once when done; it clears every field it
 * set and removes the listener.
 */
package com.drasato.spt.tk.activity.GzExample;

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
import com.drasato.spt.tk.view.RingProgressBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class GzGkExampleActivity$$ViewBinder<T extends GzGkExampleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GzGkExampleActivity> implements Unbinder {
    protected T target;

    /**
     * The back button is not stored on the activity, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View backBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing or wrongly typed view throws here, naming the field, so a layout lacking one of
      // these ids fails at bind time instead of later.
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.resetBtn = finder.findRequiredViewAsType(source, R.id.resetBtn, "field 'resetBtn'", Button.class);
      target.guidText = finder.findRequiredViewAsType(source, R.id.guidText, "field 'guidText'", TextView.class);
      target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
      target.questionImg = finder.findRequiredViewAsType(source, R.id.questionImg, "field 'questionImg'", ImageView.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.qVideoImg = finder.findRequiredViewAsType(source, R.id.qVideoImg, "field 'qVideoImg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target here is the constructor argument captured by the listener, not the field that
          // unbind clears.
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewFlipper = null;
      target.titleDesc = null;
      target.resetBtn = null;
      target.guidText = null;
      target.videoplayer = null;
      target.questionImg = null;
      target.myProgress1 = null;
      target.showtimeBtn1 = null;
      target.qVideoImg = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      // Clearing the reference last makes any further unbind throw at the null check above.
      this.target = null;
    }
  }
}
