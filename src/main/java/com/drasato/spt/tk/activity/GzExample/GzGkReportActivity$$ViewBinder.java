/*
 * Looks up each view that GzGkReportActivity declares with @BindView in the given source, stores
 * it in the activity's fields, and routes clicks on the reset and back buttons to the activity's
 * onClick. The InnerUnbinder built in bind keeps the target and the two clicked views, so unbind
 * can null the fields and drop both listeners; it can be used only once.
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

/**
 * ButterKnife calls this from ButterKnife.bind, and all the work happens in the InnerUnbinder
 * constructor.
 */
public class GzGkReportActivity$$ViewBinder<T extends GzGkReportActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GzGkReportActivity> implements Unbinder {
    protected T target;

    /**
     * These are kept only so unbind can remove the click listeners, since backBtn has no field on
     * the activity.
     */
    private View resetBtnView;
    private View backBtnView;

    /**
     * Every lookup is required, so a layout without any of these ids makes binding fail here
     * instead of leaving a field null.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
      target.arcProgress = finder.findRequiredViewAsType(source, R.id.arc_progress2, "field 'arcProgress'", ArcProgress.class);
      target.stu_name = finder.findRequiredViewAsType(source, R.id.stu_name, "field 'stu_name'", TextView.class);
      target.pmDesc = finder.findRequiredViewAsType(source, R.id.pmDesc, "field 'pmDesc'", TextView.class);
      target.divideText = finder.findRequiredViewAsType(source, R.id.divideText, "field 'divideText'", TextView.class);
      target.scoreIcon = finder.findRequiredViewAsType(source, R.id.scoreIcon, "field 'scoreIcon'", ImageView.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", CSSTextView.class);
      target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", MyBarChart.class);
      target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
      // resetBtn is bound twice: once as the resetBtn field and once as a click source for
      // onClick.
      view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
      target.resetBtn = finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
      resetBtnView = view;
      // The listener is debounced, so a rapid double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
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

      // The listeners are removed so the views no longer hold a reference to the activity.
      resetBtnView.setOnClickListener(null);
      resetBtnView = null;
      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
