/*
 * Connects a PersonMemberActivity to the views of its inflated layout, and later undoes that link.
 * bind hands the work to InnerUnbinder. Its constructor looks up each view by id, stores it in the
 * activity's matching field, and attaches click forwarding to four views. unbind reverses every
 * one of those steps, so the activity's view fields are usable only between the two calls.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.LoadingLayout;

public class PersonMemberActivity$$ViewBinder<T extends PersonMemberActivity> implements ViewBinder<T> {
  /**
   * Returns a new InnerUnbinder, which does all the binding in its constructor, so each bind call
   * looks every view up again.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonMemberActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind, so it also marks whether the bindings are still live.
     */
    protected T target;

    /**
     * These holders keep each view that carries a click listener, so unbind can detach it.
     * agreeLayout and xieyiBtn have no activity field, so for them these holders are the only
     * reference.
     */
    private View view2131230822;

    private View view2131230849;

    private View view2131230784;

    private View view2131231649;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the quoted field if the id is missing or
      // the view has another type. The layout ids and the field types must therefore stay in step.
      target.agreeCheck = finder.findRequiredViewAsType(source, R.id.agreeCheck, "field 'agreeCheck'", CheckBox.class);
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'OnClick'");
      target.backBtn = finder.castView(view2131230822, R.id.backBtn, "field 'backBtn'");
      ((View) view2131230822).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        // Every listener forwards to the activity's single OnClick method, which tells the views
        // apart by id. DebouncingOnClickListener drops rapid repeat clicks.
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      target.returnBackDesc = finder.findRequiredViewAsType(source, R.id.returnBackDesc, "field 'returnBackDesc'", TextView.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.memberItemRecycle, "field 'recyclerView'", RecyclerView.class);
      view2131230849 = finder.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'OnClick'");
      target.buyBtn = finder.castView(view2131230849, R.id.buyBtn, "field 'buyBtn'");
      ((View) view2131230849).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
      target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
      target.vipIcon = finder.findRequiredViewAsType(source, R.id.vipIcon, "field 'vipIcon'", ImageView.class);
      target.photoIcon = finder.findRequiredViewAsType(source, R.id.photoIcon, "field 'photoIcon'", ImageView.class);
      target.memeber_name = finder.findRequiredViewAsType(source, R.id.memeber_name, "field 'memeber_name'", TextView.class);
      target.vipEndText = finder.findRequiredViewAsType(source, R.id.vipEndText, "field 'vipEndText'", TextView.class);
      // This is a listener-only binding: the view is looked up only so it can receive clicks.
      view2131230784 = finder.findRequiredView(source, R.id.agreeLayout, "method 'OnClick'");
      ((View) view2131230784).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      view2131231649 = finder.findRequiredView(source, R.id.xieyiBtn, "method 'OnClick'");
      ((View) view2131231649).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.agreeCheck = null;
      target.backBtn = null;
      target.returnBackDesc = null;
      target.titleDesc = null;
      target.recyclerView = null;
      target.buyBtn = null;
      target.bottomLayout = null;
      target.loadingLayout = null;
      target.vipIcon = null;
      target.photoIcon = null;
      target.memeber_name = null;
      target.vipEndText = null;

      // Each listener is detached before its holder is dropped, so the view no longer reaches the
      // activity through the anonymous listener.
      view2131230822.setOnClickListener(null);
      view2131230822 = null;
      view2131230849.setOnClickListener(null);
      view2131230849 = null;
      view2131230784.setOnClickListener(null);
      view2131230784 = null;
      view2131231649.setOnClickListener(null);
      view2131231649 = null;

      this.target = null;
    }
  }
}
