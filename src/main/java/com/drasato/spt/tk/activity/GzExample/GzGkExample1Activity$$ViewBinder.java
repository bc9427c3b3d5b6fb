/*
 * Binds GzGkExample1Activity's views from its layout and wires its back button under ButterKnife's
 * ViewBinder contract. bind returns an InnerUnbinder whose constructor finds each required view in
 * source by id, stores it in the matching activity field and attaches a back-button listener that
 * forwards to the activity's onClick. unbind must then be called once to null those fields and
 * detach the listener.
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

public class GzGkExample1Activity$$ViewBinder<T extends GzGkExample1Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GzGkExample1Activity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the back button's listener; the activity has no field for
     * that button.
     */
    private View backBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws when the id is missing from source or the view has another class; the
      // quoted text names the field in that message.
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.resetBtn = finder.findRequiredViewAsType(source, R.id.resetBtn, "field 'resetBtn'", Button.class);
      target.guidText = finder.findRequiredViewAsType(source, R.id.guidText, "field 'guidText'", TextView.class);
      target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
      target.questionImg = finder.findRequiredViewAsType(source, R.id.questionImg, "field 'questionImg'", ImageView.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.qVideoImg = finder.findRequiredViewAsType(source, R.id.qVideoImg, "field 'qVideoImg'", ImageView.class);
      target.secondsText = finder.findRequiredViewAsType(source, R.id.secondsText, "field 'secondsText'", TextView.class);
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
      // The debouncing listener drops rapid repeat taps, then forwards the view to onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target becomes null at the end of the first unbind, so a second call fails here.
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
      target.secondsText = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
