/*
 * Connects MockNewReportActivity's annotated view fields and its click handler to the inflated
 * layout through Butterknife. bind hands off to InnerUnbinder, whose constructor looks up each
 * required view by id, stores it in the activity's field and attaches click listeners to the reset
 * and back buttons. unbind reverses all of this. The two View fields keep the clickable views so
 * their listeners can be detached later.
 */
package com.drasato.spt.tk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.sflin.csstextview.CSSTextView;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.utils.MyBarChart;

public class MockNewReportActivity$$ViewBinder<T extends MockNewReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clicked views between binding and unbinding; once unbind clears
   * target, any further unbind call throws.
   */
  protected static class InnerUnbinder<T extends MockNewReportActivity> implements Unbinder {
    protected T target;

    private View view2131231332;

    private View view2131230822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error naming the quoted field if the id is absent from
      // the source, so every id bound here must exist in the activity's layout.
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.arcProgress = finder.findRequiredViewAsType(source, R.id.arc_progress2, "field 'arcProgress'", ArcProgress.class);
      target.stu_name = finder.findRequiredViewAsType(source, R.id.stu_name, "field 'stu_name'", TextView.class);
      target.pmDesc = finder.findRequiredViewAsType(source, R.id.pmDesc, "field 'pmDesc'", TextView.class);
      target.divideText = finder.findRequiredViewAsType(source, R.id.divideText, "field 'divideText'", TextView.class);
      target.scoreIcon = finder.findRequiredViewAsType(source, R.id.scoreIcon, "field 'scoreIcon'", ImageView.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", CSSTextView.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", MyBarChart.class);
      target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
      // The reset button is looked up once and serves as both the resetBtn field and a click
      // target, so its view is kept for unbind.
      view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
      target.resetBtn = (Button) finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
      view2131231332 = view;
      // The debouncing listener lets rapid repeated taps reach onClick only once; both buttons
      // share the activity's onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button has no field on the activity, only the click binding.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822 = view;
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
      // A second unbind call ends here because target was set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleDesc = null;
      target.arcProgress = null;
      target.stu_name = null;
      target.pmDesc = null;
      target.divideText = null;
      target.scoreIcon = null;
      target.textDesc = null;
      target.mChart = null;
      target.mRecycleView = null;
      target.resetBtn = null;

      // Listeners are removed before the view references are dropped, so the views no longer hold
      // anonymous listeners that capture target.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
