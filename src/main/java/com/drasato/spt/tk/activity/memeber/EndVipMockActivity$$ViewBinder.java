/*
 * Hooks EndVipMockActivity's onClick to the back button found through a ButterKnife Finder and
 * removes that hook on unbind. The constructor does the lookup, and the returned unbinder may be
 * used only once.
 */
package com.drasato.spt.tk.activity.memeber;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class EndVipMockActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.memeber.EndVipMockActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.memeber.EndVipMockActivity> implements Unbinder {
    protected T target;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      // Held so unbind can clear the listener on the same view.
      view2131230822 = view;
      // Passes clicks on to onClick, ignoring a rapid repeat until the first one has been handled.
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
      // Calling unbind twice throws, since target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
