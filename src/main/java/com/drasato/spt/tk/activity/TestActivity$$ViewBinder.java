/*
 * Binds TestActivity's single ViewFlipper field through Butter Knife's Finder and clears it on
 * unbind. bind creates an InnerUnbinder whose constructor performs the required lookup, which
 * throws if the layout has no testViewFlipper.
 */
package com.drasato.spt.tk.activity;

import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class TestActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.TestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.TestActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.testViewFlipper = finder.findRequiredViewAsType(source, R.id.testViewFlipper, "field 'testViewFlipper'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.testViewFlipper = null;
    }
  }
}
