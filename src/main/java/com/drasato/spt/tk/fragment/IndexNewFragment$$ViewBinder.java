/*
 * Binds IndexNewFragment to its inflated layout. Six clickable views are looked up, cast to their
 * field types, stored in the target and given debounced listeners that all call the fragment's
 * onClick. Seven display-only views are looked up by type and stored directly. The unbinder keeps
 * its own references to the six clickable views so unbind can detach their listeners after
 * clearing every target field; a second unbind throws.
 */
package com.drasato.spt.tk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class IndexNewFragment$$ViewBinder<T extends IndexNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Besides the target, it holds one View per clickable id; target becoming null after unbind is
   * how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends IndexNewFragment> implements Unbinder {
    protected T target;

    private View homeWorkLayoutView;

    private View readTextLayoutView;

    private View vipMockLayoutView;

    private View mockLayoutView;

    private View downShowLayoutView;

    private View joinClassBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // For a view that is both a field and a click source, the lookup message names both, so a
      // missing id reports which field and method needed it; castView then throws if the view is
      // not a RelativeLayout.
      view = finder.findRequiredView(source, R.id.homeWorkLayout, "field 'homeWorkLayout' and method 'onClick'");
      target.homeWorkLayout = (RelativeLayout) finder.castView(view, R.id.homeWorkLayout, "field 'homeWorkLayout'");
      homeWorkLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The resource id ReadTextLayout and the field readTextLayout differ in case: the lookup
      // uses the id, the assignment uses the field.
      view = finder.findRequiredView(source, R.id.ReadTextLayout, "field 'readTextLayout' and method 'onClick'");
      target.readTextLayout = (RelativeLayout) finder.castView(view, R.id.ReadTextLayout, "field 'readTextLayout'");
      readTextLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.vipMockLayout, "field 'vipMockLayout' and method 'onClick'");
      target.vipMockLayout = (RelativeLayout) finder.castView(view, R.id.vipMockLayout, "field 'vipMockLayout'");
      vipMockLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The resource id is mockLaout while the field is mockLayout; renaming the id means changing
      // it here and in the fragment's @OnClick list and switch, which compare ids.
      view = finder.findRequiredView(source, R.id.mockLaout, "field 'mockLayout' and method 'onClick'");
      target.mockLayout = (RelativeLayout) finder.castView(view, R.id.mockLaout, "field 'mockLayout'");
      mockLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.downShowLayout, "field 'downShowLayout' and method 'onClick'");
      // Unlike the RelativeLayout casts above, this one is cast to LinearLayout, so that element
      // in the layout must be a LinearLayout or binding throws.
      target.downShowLayout = (LinearLayout) finder.castView(view, R.id.downShowLayout, "field 'downShowLayout'");
      downShowLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These seven views take no clicks, so one call does both the lookup and the type check, and
      // the unbinder keeps no reference to them.
      target.downShowText = finder.findRequiredViewAsType(source, R.id.downShowText, "field 'downShowText'", TextView.class);
      target.welcomeText = finder.findRequiredViewAsType(source, R.id.welcomeText, "field 'welcomeText'", TextView.class);
      target.vipIcon = finder.findRequiredViewAsType(source, R.id.vipIcon, "field 'vipIcon'", ImageView.class);
      target.schoolName = finder.findRequiredViewAsType(source, R.id.schoolName, "field 'schoolName'", TextView.class);
      target.photoIcon = finder.findRequiredViewAsType(source, R.id.photoIcon, "field 'photoIcon'", ImageView.class);
      target.noticeText = finder.findRequiredViewAsType(source, R.id.noticeText, "field 'noticeText'", TextView.class);
      target.noticeLayout = finder.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.joinClassBtn, "field 'joinClassBtn' and method 'onClick'");
      target.joinClassBtn = (Button) finder.castView(view, R.id.joinClassBtn, "field 'joinClassBtn'");
      joinClassBtnView = view;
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
      // A second unbind finds target already cleared by the first and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All thirteen target fields are cleared so the fragment no longer holds views from this
      // layout.
      target.homeWorkLayout = null;
      target.readTextLayout = null;
      target.vipMockLayout = null;
      target.mockLayout = null;
      target.downShowLayout = null;
      target.downShowText = null;
      target.welcomeText = null;
      target.vipIcon = null;
      target.schoolName = null;
      target.photoIcon = null;
      target.noticeText = null;
      target.noticeLayout = null;
      target.joinClassBtn = null;

      // Each listener captures target, so it is removed before the view reference is dropped.
      homeWorkLayoutView.setOnClickListener(null);
      homeWorkLayoutView = null;
      readTextLayoutView.setOnClickListener(null);
      readTextLayoutView = null;
      vipMockLayoutView.setOnClickListener(null);
      vipMockLayoutView = null;
      mockLayoutView.setOnClickListener(null);
      mockLayoutView = null;
      downShowLayoutView.setOnClickListener(null);
      downShowLayoutView = null;
      joinClassBtnView.setOnClickListener(null);
      joinClassBtnView = null;

      this.target = null;
    }
  }
}
