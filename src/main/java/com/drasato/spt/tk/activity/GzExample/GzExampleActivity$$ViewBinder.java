/*
 * Looks up the question screen's views by id, stores them in fields of a GzExampleActivity and
 * routes back-button clicks to its onClick. bind returns an InnerUnbinder whose constructor does
 * every lookup at once. Its unbind later clears those fields and the click listener, and may run
 * only once.
 */
package com.drasato.spt.tk.activity.GzExample;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.RingProgressBar;

public class GzExampleActivity$$ViewBinder<T extends GzExampleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GzExampleActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so unbind can remove the click listener the constructor sets on it.
     */
    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws when the layout lacks the id or the view has another type, so
      // a layout mismatch fails at bind time rather than as a null field later.
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      target.mockBottomLayout = finder.findRequiredViewAsType(source, R.id.mockBottomLayout, "field 'mockBottomLayout'", LinearLayout.class);
      target.showtimeBtn1 = finder.findRequiredViewAsType(source, R.id.showtimeBtn1, "field 'showtimeBtn1'", Button.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.secondsText = finder.findRequiredViewAsType(source, R.id.secondsText, "field 'secondsText'", TextView.class);
      target.myProgress1 = finder.findRequiredViewAsType(source, R.id.myProgress1, "field 'myProgress1'", RingProgressBar.class);
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      // DebouncingOnClickListener ignores further clicks until its reset has run on the main
      // thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(
            p0
          );
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so the owner must unbind at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewFlipper = null;
      target.mockBottomLayout = null;
      target.showtimeBtn1 = null;
      target.titleDesc = null;
      target.secondsText = null;
      target.myProgress1 = null;

      // Detaching the listener drops the anonymous class's hold on target, so the button no longer
      // keeps the activity reachable after unbind.
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
