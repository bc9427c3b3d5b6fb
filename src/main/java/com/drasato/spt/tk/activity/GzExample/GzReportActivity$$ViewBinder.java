/*
 * Binds the report screen's views and click handlers into a GzReportActivity and later releases
 * them. bind creates an InnerUnbinder whose constructor looks up each required view in source
 * through the Finder and writes it straight into the activity's package-visible fields. Its
 * constructor also attaches debouncing click listeners on the reset and back buttons, and both
 * route to target.onClick. The unbinder keeps the target and those two views so that unbind can
 * clear the fields and detach the listeners; it can run only once.
 */
package com.drasato.spt.tk.activity.GzExample;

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

public class GzReportActivity$$ViewBinder<T extends GzReportActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen eagerly in the InnerUnbinder constructor, so a layout without one of
    // these ids fails at bind time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GzReportActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the back button's view only so unbind can remove its listener; the activity has no
     * field for this button.
     */
    private View view2131230822;

    private View view2131231332;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.arcProgress = finder.findRequiredViewAsType(source, R.id.arc_progress2, "field 'arcProgress'", ArcProgress.class);
      target.stu_name = finder.findRequiredViewAsType(source, R.id.stu_name, "field 'stu_name'", TextView.class);
      target.pmDesc = finder.findRequiredViewAsType(source, R.id.pmDesc, "field 'pmDesc'", TextView.class);
      target.divideText = finder.findRequiredViewAsType(source, R.id.divideText, "field 'divideText'", TextView.class);
      target.scoreIcon = finder.findRequiredViewAsType(source, R.id.scoreIcon, "field 'scoreIcon'", ImageView.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", CSSTextView.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", MyBarChart.class);
      target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
      // The reset button is found once as a plain View, kept for listener removal and then cast
      // into the typed field, so the field and the listener share one instance.
      view2131231332 = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
      target.resetBtn = (Button) finder.castView(view2131231332, R.id.resetBtn, "field 'resetBtn'");
      // The debouncing listener filters rapid repeat taps before calling the activity's onClick.
      view2131231332.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button is bound only for its click, so the description names the method alone.
      view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      view2131230822.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is set to null at the end of unbind, a second call throws here.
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

      // Listeners are detached before the references are dropped, so the views no longer hold
      // anonymous listeners that capture target.
      view2131231332.setOnClickListener(null);
      view2131231332 = null;
      view2131230822.setOnClickListener(null);
      view2131230822 = null;

      this.target = null;
    }
  }
}
