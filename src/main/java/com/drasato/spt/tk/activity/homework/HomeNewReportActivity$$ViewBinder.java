/*
 * Connects the report activity's layout to its fields and click handler through ButterKnife's
 * Finder. bind creates an InnerUnbinder, and its constructor looks up each required view by id,
 * stores it on the target and attaches debounced click listeners to the reset and back buttons,
 * both of which call target.onClick. The unbinder keeps the target and the two clickable views so
 * that unbind can null every bound field, detach both listeners and then drop the target.
 */
package com.drasato.spt.tk.activity.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class HomeNewReportActivity$$ViewBinder<T extends com.drasato.spt.tk.activity.homework.HomeNewReportActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        // All binding happens in the constructor, so the returned Unbinder is the only handle for
        // undoing it.
        return new HomeNewReportActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.drasato.spt.tk.activity.homework.HomeNewReportActivity> implements Unbinder {
        protected T target;

        /**
         * These two views are held only so unbind can remove their click listeners; this one is
         * the reset button and the next is the back button.
         */
        private View view2131231332;

        private View view2131230822;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tileDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'tileDesc'", TextView.class);
            target.homeNameText = finder.findRequiredViewAsType(source, R.id.homeNameText, "field 'homeNameText'", TextView.class);
            // One lookup serves both the field and the listener. A required lookup fails when the
            // id is missing, so the layout must contain every id bound here.
            view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
            target.resetBtn = (Button) finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
            view2131231332 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.statusText = finder.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
            target.numText = finder.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
            target.nameText = finder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
            target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
            // The back button is bound only for its click, so no field on the target receives it.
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
            // A null target means unbind has already run, so a second call throws instead of
            // touching cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tileDesc = null;
            target.homeNameText = null;
            target.resetBtn = null;
            target.statusText = null;
            target.numText = null;
            target.nameText = null;
            target.recycleView = null;

            view2131231332.setOnClickListener(null);
            view2131231332 = null;
            view2131230822.setOnClickListener(null);
            view2131230822 = null;

            this.target = null;
        }
    }
}
