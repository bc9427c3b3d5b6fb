/*
 * Binds MockReportActivity's layout views into its fields and wires the back and reset buttons to
 * its onClick, then undoes all of it on unbind. bind only creates an InnerUnbinder, whose
 * constructor does every lookup through the Finder against the given source. Each required lookup
 * fails if the id is missing or the view has the wrong type. The unbinder keeps the target and the
 * two clickable views so that unbind can clear the fields, detach both listeners and drop its own
 * references.
 */
package com.drasato.spt.tk.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.utils.MyBarChart;
import com.drasato.spt.tk.utils.progressUtil.CirclePercentBar;
import com.drasato.spt.tk.utils.progressUtil.ProgressViewTest1;

public class MockReportActivity$$ViewBinder<T extends MockReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor. The returned object is what the
    // caller later uses to undo that binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MockReportActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null here as the sign that bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Holds the back button's view so unbind can remove its click listener. The activity has no
     * field for this view.
     */
    private View view2131230822;

    /**
     * Holds the reset button's view for listener removal in unbind, alongside the activity's
     * resetBtn field.
     */
    private View view2131231332;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
      target.tileDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'tileDesc'", TextView.class);
      target.circleBar = finder.findRequiredViewAsType(source, R.id.circle_bar, "field 'circleBar'", CirclePercentBar.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", CSSTextView.class);
      // resetBtn is both a field and a click target, so it is found as a plain View first and then
      // cast. That lets the same view be kept for removing its listener.
      view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
      target.resetBtn = (Button) finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
      view2131231332 = view;
      // ButterKnife's DebouncingOnClickListener ignores repeated clicks fired in quick succession,
      // so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.accuracyProgress = finder.findRequiredViewAsType(source, R.id.accuracyProgress, "field 'accuracyProgress'", ProgressViewTest1.class);
      target.fluentProgress = finder.findRequiredViewAsType(source, R.id.fluentProgress, "field 'fluentProgress'", ProgressViewTest1.class);
      target.completionProgress = finder.findRequiredViewAsType(source, R.id.completionProgress, "field 'completionProgress'", ProgressViewTest1.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", MyBarChart.class);
      target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
      // backBtn is bound only for its click, not to a field, so this unbinder keeps the only
      // reference used to detach it.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backLayout = null;
      target.tileDesc = null;
      target.circleBar = null;
      target.textDesc = null;
      target.resetBtn = null;
      target.accuracyProgress = null;
      target.fluentProgress = null;
      target.completionProgress = null;
      target.mChart = null;
      target.recycleView = null;
      target.mScrollView = null;

      // Listeners are cleared before the views are dropped, so the views no longer hold the
      // activity through the anonymous listeners.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
