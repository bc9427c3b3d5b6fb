/*
 * Binds VipMockReportActivity's view fields and back-button click through ButterKnife. bind
 * creates an InnerUnbinder whose constructor looks up each view in the source and stores it on the
 * target, and whose unbind later nulls those fields and detaches the click listener. Binding must
 * happen before any field is used, and unbind may run only once.
 */
package com.drasato.spt.tk.activity.memeber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class VipMockReportActivity$$ViewBinder<T extends VipMockReportActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder holds the target, so the caller keeps it and calls unbind when the
        // views go away.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VipMockReportActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can remove the back button's listener; the other views are cleared
         * through the target's fields instead.
         */
        private View view2131230822;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an error naming the quoted field if the id is
            // missing or the view has another type, so the layout must keep these ids and classes
            // matching the fields.
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            target.arcProgress = finder.findRequiredViewAsType(source, R.id.arc_progress2, "field 'arcProgress'", ArcProgress.class);
            target.stu_name = finder.findRequiredViewAsType(source, R.id.stu_name, "field 'stu_name'", TextView.class);
            target.pmDesc = finder.findRequiredViewAsType(source, R.id.pmDesc, "field 'pmDesc'", TextView.class);
            target.divideText = finder.findRequiredViewAsType(source, R.id.divideText, "field 'divideText'", TextView.class);
            target.scoreIcon = finder.findRequiredViewAsType(source, R.id.scoreIcon, "field 'scoreIcon'", ImageView.class);
            target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", CSSTextView.class);
            target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", MyBarChart.class);
            target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
            view2131230822 = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            // The debouncing listener drops rapid repeat taps, then forwards the view to the
            // activity's onClick, which switches on its id.
            view2131230822.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of doing nothing.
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

            view2131230822.setOnClickListener(null);
            view2131230822 = null;


            // Clearing target last makes it the marker that the bindings are gone.
            this.target = null;
        }
    }
}
