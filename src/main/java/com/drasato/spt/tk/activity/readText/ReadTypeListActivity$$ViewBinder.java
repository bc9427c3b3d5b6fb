/*
 * Binds ReadTypeListActivity's view fields to views looked up through a ButterKnife Finder, and
 * routes taps on the operation label and the back button to the activity's onClick. bind does no
 * work itself: the InnerUnbinder constructor performs every lookup and attaches the listeners.
 * unbind reverses this by clearing the same fields and both listeners, and it can run only once.
 */
package com.drasato.spt.tk.activity.readText;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class ReadTypeListActivity$$ViewBinder<T extends ReadTypeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound target and the two clickable views so that unbind can detach exactly the
   * listeners attached here.
   */
  protected static class InnerUnbinder<T extends ReadTypeListActivity> implements Unbinder {
    protected T target;

    private View oprationDescView;

    private View backBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted field description if the id is absent or has
      // the wrong type.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.typeRecyle = finder.findRequiredViewAsType(source, R.id.typeRecyle, "field 'typeRecyle'", RecyclerView.class);
      target.openMemberLayout = finder.findRequiredViewAsType(source, R.id.openMemberLayout, "field 'openMemberLayout'", LinearLayout.class);
      target.oprationIcon = finder.findRequiredViewAsType(source, R.id.oprationIcon, "field 'oprationIcon'", ImageView.class);
      // This view serves two roles: it fills the oprationDesc field and it is a click source, so
      // it is found once and cast separately.
      view = finder.findRequiredView(source, R.id.oprationDesc, "field 'oprationDesc' and method 'onClick'");
      target.oprationDesc = (TextView) finder.castView(view, R.id.oprationDesc, "field 'oprationDesc'");
      oprationDescView = view;
      // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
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
      // A second unbind finds target already null and throws, so callers must unbind only once per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.typeRecyle = null;
      target.openMemberLayout = null;
      target.oprationIcon = null;
      target.oprationDesc = null;

      // Listeners are removed from the saved views, because the target's own fields are already
      // null at this point.
      oprationDescView.setOnClickListener(null);
      oprationDescView = null;
      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
