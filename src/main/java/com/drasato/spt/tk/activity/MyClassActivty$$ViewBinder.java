/*
 * Connects a MyClassActivty to its layout. bind creates an InnerUnbinder, whose constructor looks
 * up each view by id and stores it in the activity's fields. It also routes four clickable views
 * to the activity's single onClick. The unbinder keeps its own references to those four views so
 * unbind can detach their listeners and then null every field it filled. After that, a second call
 * to unbind is refused.
 */
package com.drasato.spt.tk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;

public class MyClassActivty$$ViewBinder<T extends MyClassActivty> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned object is the only handle for undoing these bindings, so the caller must keep
    // it to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyClassActivty> implements Unbinder {
    protected T target;

    private View addClassLayoutClick;

    private View joinClassLayoutClick;

    private View backBtnClick;

    private View addClassBtnClick;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups throw if the id is absent in source, and the quoted text names the
      // field or method in that error.
      target.classRecyView = finder.findRequiredViewAsType(source, R.id.classRecyView, "field 'classRecyView'", RecyclerView.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // addClassLayout is both a field and a click target, so it is fetched once as a plain View,
      // cast for the field and kept in addClassLayoutClick for unbind.
      view = finder.findRequiredView(source, R.id.addClassLayout, "field 'addClassLayout' and method 'onClick'");
      target.addClassLayout = (RelativeLayout) finder.castView(view, R.id.addClassLayout, "field 'addClassLayout'");
      addClassLayoutClick = view;
      // The debouncing listener drops repeated clicks in quick succession. Every handler here
      // forwards to the same onClick, which tells views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.noPageLayout = finder.findRequiredViewAsType(source, R.id.noPageLayout, "field 'noPageLayout'", RelativeLayout.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      view = finder.findRequiredView(source, R.id.joinClassLayout, "field 'joinClassLayout' and method 'onClick'");
      target.joinClassLayout = (UUILinearLayout) finder.castView(view, R.id.joinClassLayout, "field 'joinClassLayout'");
      joinClassLayoutClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // backBtn has no field in the activity, so only the click reference is kept.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.addClassBtn, "method 'onClick'");
      addClassBtnClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call throws here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.classRecyView = null;
      target.titleDesc = null;
      target.addClassLayout = null;
      target.noPageLayout = null;
      target.backLayout = null;
      target.joinClassLayout = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      addClassLayoutClick.setOnClickListener(null);
      addClassLayoutClick = null;
      joinClassLayoutClick.setOnClickListener(null);
      joinClassLayoutClick = null;
      backBtnClick.setOnClickListener(null);
      backBtnClick = null;
      addClassBtnClick.setOnClickListener(null);
      addClassBtnClick = null;

      this.target = null;
    }
  }
}
