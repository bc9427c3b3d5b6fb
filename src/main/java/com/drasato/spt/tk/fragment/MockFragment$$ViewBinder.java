/*
 * Connects a MockFragment to its layout. bind creates an InnerUnbinder whose constructor looks up
 * four views by resource id, checks each one against the expected type and stores it in the
 * matching fragment field. ButterKnife throws if a required view is missing. The returned unbinder
 * later nulls those same fields, so the fragment holds its view references only between these two
 * calls.
 */
package com.drasato.spt.tk.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.LoadingLayout;

public class MockFragment$$ViewBinder<T extends com.drasato.spt.tk.fragment.MockFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.fragment.MockFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mockRecycleView = finder.findRequiredViewAsType(source, R.id.mockRecycleView, "field 'mockRecycleView'", RecyclerView.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws. Clearing this.target as the last
      // step is what makes this check work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mockRecycleView = null;
      target.titleDesc = null;
      target.loadingLayout = null;
      target.backLayout = null;

      this.target = null;
    }
  }
}
