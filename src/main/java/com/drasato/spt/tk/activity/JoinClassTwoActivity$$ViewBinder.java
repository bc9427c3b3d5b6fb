/*
 * Binds JoinClassTwoActivity's backLayout, titleDesc and goIndexBtn fields and sends clicks on
 * goIndexBtn and backBtn to target.onClick. It returns an InnerUnbinder that clears those fields
 * and listeners. Every lookup is required, so the layout set before binding must contain all four
 * ids.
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

public class JoinClassTwoActivity$$ViewBinder<T extends JoinClassTwoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JoinClassTwoActivity> implements Unbinder {
    protected T target;

    private View view2131231036;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // goIndexBtn is looked up once for both the field and the listener, and that view is
      // remembered in view2131231036.
      view = finder.findRequiredView(source, R.id.goIndexBtn, "field 'goIndexBtn' and method 'onClick'");
      target.goIndexBtn = (Button) finder.castView(view, R.id.goIndexBtn, "field 'goIndexBtn'");
      view2131231036 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // backBtn gets only a listener and no field; view2131230822 keeps it so unbind can detach
      // the listener.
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
      // Calling unbind twice throws, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backLayout = null;
      target.titleDesc = null;
      target.goIndexBtn = null;

      view2131231036.setOnClickListener(null);
      view2131231036 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
