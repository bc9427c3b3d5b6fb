/*
 * Looks up the activity's text view, list and two spinners in the given source, stores them in its
 * fields, and sends back-button clicks to its onClick. bind returns an InnerUnbinder, whose
 * constructor does every lookup. Its unbind clears those fields, detaches the click listener and
 * rejects any later call.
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

import org.angmarch.views.NiceSpinner;

public class ReadNewTextActivty$$ViewBinder<T extends com.drasato.spt.tk.activity.readText.ReadNewTextActivty> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.readText.ReadNewTextActivty> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so that unbind can remove its click listener after the activity fields
     * are cleared.
     */
    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required and typed. The quoted description names the field or method that
      // was being bound when a view can't be found.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);

      target.rvList = finder.findRequiredViewAsType(source, R.id.rlist, "field 'rvList'", RecyclerView.class);

      target.course_spinner = finder.findRequiredViewAsType(source, R.id.course_spinner, "field 'course_spinner'", NiceSpinner.class);

      target.grade_spinner = finder.findRequiredViewAsType(source, R.id.grade_spinner, "field 'grade_spinner'", NiceSpinner.class);

      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      // DebouncingOnClickListener delivers clicks through doClick, which passes the clicked view
      // to the activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so this check turns a second unbind into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.rvList = null;
      target.course_spinner = null;
      target.grade_spinner = null;

      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
