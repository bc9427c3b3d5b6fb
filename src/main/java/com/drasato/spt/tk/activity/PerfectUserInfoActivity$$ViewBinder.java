/*
 * Attaches a PerfectUserInfoActivity to its layout. The InnerUnbinder constructor finds each view
 * by id and fills the activity's fields. Clicks on boyLayout, girlLayout, confirmBtn and backBtn
 * all go to the activity's one onClick. The unbinder keeps those four views itself so unbind can
 * remove their listeners after clearing the seven fields. A second unbind throws.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.editText.MyEditText;

public class PerfectUserInfoActivity$$ViewBinder<T extends PerfectUserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The caller must keep the returned Unbinder to release these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PerfectUserInfoActivity> implements Unbinder {
    protected T target;

    private View boyLayoutClick;

    private View girlLayoutClick;

    private View confirmBtnClick;

    private View backBtnClick;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.boyImg = finder.findRequiredViewAsType(source, R.id.boyImg, "field 'boyImg'", ImageView.class);
      // The field girrlImg is filled from the view with id girlImg. The two names differ, and each
      // must match its own declaration for this line to compile.
      target.girrlImg = finder.findRequiredViewAsType(source, R.id.girlImg, "field 'girrlImg'", ImageView.class);
      target.editText = finder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", MyEditText.class);
      // Each click target is looked up once as a View, cast to its field type and kept in a
      // private field so unbind can reach it.
      view = finder.findRequiredView(source, R.id.boyLayout, "field 'boyLayout' and method 'onClick'");
      target.boyLayout = (UUILinearLayout) finder.castView(view, R.id.boyLayout, "field 'boyLayout'");
      boyLayoutClick = view;
      // Each debounced listener drops rapid repeat clicks and forwards the rest to onClick, which
      // branches on the view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.girlLayout, "field 'girlLayout' and method 'onClick'");
      target.girlLayout = (UUILinearLayout) finder.castView(view, R.id.girlLayout, "field 'girlLayout'");
      girlLayoutClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
      target.confirmBtn = (Button) finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
      confirmBtnClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // backBtn is only a click target and has no field in the activity.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.boyImg = null;
      target.girrlImg = null;
      target.editText = null;
      target.boyLayout = null;
      target.girlLayout = null;
      target.confirmBtn = null;

      // Listeners are detached before the private references are dropped, so the views no longer
      // point back into the activity.
      boyLayoutClick.setOnClickListener(null);
      boyLayoutClick = null;
      girlLayoutClick.setOnClickListener(null);
      girlLayoutClick = null;
      confirmBtnClick.setOnClickListener(null);
      confirmBtnClick = null;
      backBtnClick.setOnClickListener(null);
      backBtnClick = null;

      this.target = null;
    }
  }
}
