/*
 * Binds IndexFragment to its inflated layout. The InnerUnbinder constructor looks up three display
 * views and writes them into the fragment's fields. It then attaches debounced click listeners to
 * three clickable views, each forwarding to the fragment's single onClick. The unbinder keeps the
 * views that carry listeners so unbind can detach them, and a bind should be followed by at most
 * one unbind.
 */
package com.drasato.spt.tk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call makes a new unbinder, which holds the listener references for this binding only.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IndexFragment> implements Unbinder {
    protected T target;

    private View comeClassView;

    private View mockLayoutView;

    private View praciseLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups throw at bind time if source lacks the id or the view is not of the given
      // type, so a layout missing photoImg, welcome_desc or user_class fails here rather than
      // later.
      target.photoImg = finder.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", CircleImageView.class);
      target.welcome_desc = finder.findRequiredViewAsType(source, R.id.welcome_desc, "field 'welcome_desc'", TextView.class);
      target.user_class = finder.findRequiredViewAsType(source, R.id.user_class, "field 'user_class'", TextView.class);
      view = finder.findRequiredView(source, R.id.comeClass, "method 'onClick'");
      comeClassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mockLayout, "method 'onClick'");
      mockLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.praciseLayout, "method 'onClick'");
      praciseLayoutView = view;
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
      // The first unbind leaves target null, so a second call throws here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.photoImg = null;
      target.welcome_desc = null;
      target.user_class = null;

      // Each anonymous listener captures target, so it is removed before the unbinder drops its
      // reference to the view.
      comeClassView.setOnClickListener(null);
      comeClassView = null;
      mockLayoutView.setOnClickListener(null);
      mockLayoutView = null;
      praciseLayoutView.setOnClickListener(null);
      praciseLayoutView = null;

      this.target = null;
    }
  }
}
