/*
 * Binds WorldReadListActivity's title, word list and top-title views to the ids found through a
 * ButterKnife Finder, and routes back-button taps to the activity's OnClick. The InnerUnbinder
 * constructor does all the lookups. unbind nulls those fields and removes the button's listener,
 * and it may be called only once.
 */
package com.drasato.spt.tk.activity.readText;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class WorldReadListActivity$$ViewBinder<T extends WorldReadListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the back button view so that unbind can undo exactly what the constructor
   * set.
   */
  protected static class InnerUnbinder<T extends WorldReadListActivity> implements Unbinder {
    protected T target;

    private View backBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      // The field rlist is bound to the view with id wordRecyle.
      target.rlist = finder.findRequiredViewAsType(source, R.id.wordRecyle, "field 'rlist'", RecyclerView.class);
      target.wordTopTitle = finder.findRequiredViewAsType(source, R.id.wordTopTitle, "field 'wordTopTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.backBtn, "method 'OnClick'");
      backBtnView = view;
      // Debounced, so rapid repeat taps reach OnClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws if bindings were already cleared by an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.rlist = null;
      target.wordTopTitle = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
