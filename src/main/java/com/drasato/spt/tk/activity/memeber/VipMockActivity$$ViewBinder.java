/*
 * Binds a VipMockActivity's annotated view fields to views found in the given source, and sends
 * clicks on the back button and the open-member row to the activity's onClick. bind builds an
 * InnerUnbinder, and its constructor does every lookup and listener setup at once. That same
 * unbinder must later be asked to unbind exactly once; this nulls the six fields and detaches both
 * listeners.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class VipMockActivity$$ViewBinder<T extends VipMockActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen immediately, so a required view missing from source makes this call fail
    // rather than leaving a null field.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipMockActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still reach the back button and remove its listener after target.backBtn
     * has been nulled.
     */
    private View view2131230822;

    private View view2131231227;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = (Button) finder.castView(view, R.id.backBtn, "field 'backBtn'");
      view2131230822 = view;
      // DebouncingOnClickListener drops rapid repeated clicks before it forwards one to
      // target.onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.openMemberLayout, "field 'openMemberLayout' and method 'onClick'");
      target.openMemberLayout = (LinearLayout) finder.castView(view, R.id.openMemberLayout, "field 'openMemberLayout'");
      view2131231227 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.vipMockRecycle = finder.findRequiredViewAsType(source, R.id.vipMockRecycle, "field 'vipMockRecycle'", RecyclerView.class);
      target.oprationIcon = finder.findRequiredViewAsType(source, R.id.oprationIcon, "field 'oprationIcon'", ImageView.class);
      target.oprationDesc = finder.findRequiredViewAsType(source, R.id.oprationDesc, "field 'oprationDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call fails here instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.backBtn = null;
      target.openMemberLayout = null;
      target.vipMockRecycle = null;
      target.oprationIcon = null;
      target.oprationDesc = null;

      // Removing the listeners stops these views from holding anonymous classes that reference the
      // activity.
      view2131230822.setOnClickListener(null);
      view2131230822 = null;
      view2131231227.setOnClickListener(null);
      view2131231227 = null;

      this.target = null;
    }
  }
}
