/*
 * Generated ButterKnife binder for the listener report screen: bind returns an InnerUnbinder whose
 * constructor looks up the title text and the list into the activity's fields and sends back
 * button clicks to its onClick through a debouncing listener. Its unbind undoes all of this and
 * may run only once.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class VipReportListenerDetailActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.memeber.VipReportListenerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.memeber.VipReportListenerDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the back button.
     */
    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      ((View) view2131230822).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.recycleView = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
