/*
 * Binds MyInfoFragment to its layout. The InnerUnbinder constructor finds each view by resource id
 * and stores seven of them in fragment fields after a type check. It gives five views a debounced
 * click listener that forwards to the fragment's single onClick method. Two of the clickable
 * views, personLayout and exitLoginBtn, have no fragment field, so the unbinder keeps its own
 * reference to each of the five clickable views. unbind nulls the fields and detaches those
 * listeners, so the views no longer call into the fragment.
 */
package com.drasato.spt.tk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUIRelativeLayout;

public class MyInfoFragment$$ViewBinder<T extends com.drasato.spt.tk.fragment.MyInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.fragment.MyInfoFragment> implements Unbinder {
    protected T target;

    /**
     * References to the five clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131231173;

    private View view2131230876;

    private View view2131231159;

    private View view2131231248;

    private View view2131230988;

    /**
     * target is final because each anonymous listener below captures it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Lookup and cast are split here, unlike the plain fields, because the same view is also
      // needed for the listener.
      view = finder.findRequiredView(source, R.id.modifyPassLayout, "field 'modifyPassLayout' and method 'onClick'");
      target.modifyPassLayout = finder.castView(view, R.id.modifyPassLayout, "field 'modifyPassLayout'");
      view2131231173 = view;
      // ButterKnife's debouncing listener drops clicks that arrive before the previous click on
      // any debounced view has been posted through, so rapid taps reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.classLayout, "field 'classLayout' and method 'onClick'");
      target.classLayout = finder.castView(view, R.id.classLayout, "field 'classLayout'");
      view2131230876 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.photoIcon = finder.findRequiredViewAsType(source, R.id.photoIcon, "field 'photoIcon'", ImageView.class);
      // The layout id userNameText fills the field stuName. Failure messages name the field, so a
      // missing view is reported as 'stuName'.
      target.stuName = finder.findRequiredViewAsType(source, R.id.userNameText, "field 'stuName'", TextView.class);
      target.vipIcon = finder.findRequiredViewAsType(source, R.id.vipIcon, "field 'vipIcon'", ImageView.class);
      view = finder.findRequiredView(source, R.id.memberLayout, "field 'memberLayout' and method 'onClick'");
      target.memberLayout = finder.castView(view, R.id.memberLayout, "field 'memberLayout'");
      view2131231159 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.versionText = finder.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
      // Only the click is bound for personLayout and exitLoginBtn. The views are reachable solely
      // through the unbinder's own fields.
      view = finder.findRequiredView(source, R.id.personLayout, "method 'onClick'");
      view2131231248 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.exitLoginBtn, "method 'onClick'");
      view2131230988 = view;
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
      // Calling unbind twice throws, because target is cleared as the final step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.modifyPassLayout = null;
      target.classLayout = null;
      target.photoIcon = null;
      target.stuName = null;
      target.vipIcon = null;
      target.memberLayout = null;
      target.versionText = null;

      // Removing the listeners stops views that outlive this binding from still pointing at the
      // fragment through the captured target.
      view2131231173.setOnClickListener(null);
      view2131231173 = null;
      view2131230876.setOnClickListener(null);
      view2131230876 = null;
      view2131231159.setOnClickListener(null);
      view2131231159 = null;
      view2131231248.setOnClickListener(null);
      view2131231248 = null;
      view2131230988.setOnClickListener(null);
      view2131230988 = null;

      this.target = null;
    }
  }
}
