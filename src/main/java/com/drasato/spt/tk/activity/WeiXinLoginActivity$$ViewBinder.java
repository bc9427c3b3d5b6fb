/*
 * Binds WeiXinLoginActivity's title area, buttons and back layout, and routes taps on the allow
 * and deny buttons to the activity's onClick. The InnerUnbinder constructor does all lookups when
 * bind is called; unbind reverses them once, nulling the seven activity fields and removing both
 * listeners.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class WeiXinLoginActivity$$ViewBinder<T extends WeiXinLoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WeiXinLoginActivity> implements Unbinder {
    protected T target;

    /**
     * These two references let unbind detach the listeners without going through the activity
     * fields it nulls first.
     */
    private View allowBtnView;

    private View noAllowBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.iconShow = finder.findRequiredViewAsType(source, R.id.iconShow, "field 'iconShow'", TextView.class);
      target.descText = finder.findRequiredViewAsType(source, R.id.descText, "field 'descText'", TextView.class);
      // One lookup serves both the field and the listener: the view is found once, cast to the
      // field's Button type, and kept here for unbinding.
      view = finder.findRequiredView(source, R.id.allowBtn, "field 'allowBtn' and method 'onClick'");
      target.allowBtn = finder.castView(view, R.id.allowBtn, "field 'allowBtn'");
      allowBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.noAllowBtn, "field 'noAllowBtn' and method 'onClick'");
      target.noAllowBtn = finder.castView(view, R.id.noAllowBtn, "field 'noAllowBtn'");
      noAllowBtnView = view;
      // Both buttons share one handler; onClick tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The null check makes a second unbind throw instead of touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backBtn = null;
      target.titleDesc = null;
      target.iconShow = null;
      target.descText = null;
      target.allowBtn = null;
      target.noAllowBtn = null;
      target.backLayout = null;

      // The listeners are removed after the fields are nulled, which works because these views are
      // held here, not read back from target.
      allowBtnView.setOnClickListener(null);
      allowBtnView = null;
      noAllowBtnView.setOnClickListener(null);
      noAllowBtnView = null;

      this.target = null;
    }
  }
}
