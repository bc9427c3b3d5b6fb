/*
 * Butter Knife binding for PracticeFragment. bind wraps the target in an InnerUnbinder, whose
 * constructor looks up four views in source by resource id and stores them in the fragment's
 * fields. unbind later sets those fields back to null. The unbinder keeps the target between the
 * two calls, so each instance can be unbound only once.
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

public class PracticeFragment$$ViewBinder<T extends PracticeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PracticeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description so that a missing or wrongly typed view fails with
      // a message naming the field, instead of leaving it null.
      target.mockRecycleView = finder.findRequiredViewAsType(source, R.id.mockRecycleView, "field 'mockRecycleView'", RecyclerView.class);
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mockRecycleView = null;
      target.titleDesc = null;
      target.loadingLayout = null;
      target.backLayout = null;

      this.target = null;
    }
  }
}
