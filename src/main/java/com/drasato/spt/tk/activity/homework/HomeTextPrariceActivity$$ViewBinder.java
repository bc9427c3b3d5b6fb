/*
 * Connects a HomeTextPrariceActivity's views to its fields and its click handler. bind creates an
 * InnerUnbinder, whose constructor finds each required view by id in source and stores it on the
 * target. The submit and back buttons both pass taps to target.onClick through
 * DebouncingOnClickListener. The two clicked views are kept in fields, so unbind can clear the
 * target's fields and then remove their listeners.
 */
package com.drasato.spt.tk.activity.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class HomeTextPrariceActivity$$ViewBinder<T extends HomeTextPrariceActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HomeTextPrariceActivity> implements Unbinder {
        protected T target;

        /**
         * Holds the submit button view so unbind can remove its listener. This view is bound to a
         * field and also wired for clicks.
         */
        private View view2131230845;

        /**
         * The back button is kept only for its listener. It has no field on the target.
         */
        private View view2131230822;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.readList = finder.findRequiredViewAsType(source, R.id.readList, "field 'readList'", RecyclerView.class);
            target.tileView = finder.findRequiredViewAsType(source, R.id.textTitle, "field 'tileView'", TextView.class);
            target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
            target.textTitleLayout = finder.findRequiredViewAsType(source, R.id.textTitleLayout,
                    "field 'textTitleLayout'", LinearLayout.class);
            // One lookup serves both the btnSubmit field and the click handler. castView reuses
            // the view that was already found.
            view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
            target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
            view2131230845 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.setBtn = finder.findRequiredViewAsType(source, R.id.setBtn, "field 'setBtn'", Button.class);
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
            // A second unbind throws, because the first one ends by nulling target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.readList = null;
            target.tileView = null;
            target.questionNum = null;
            target.textTitleLayout = null;
            target.btnSubmit = null;
            target.setBtn = null;

            view2131230845.setOnClickListener(null);
            view2131230845 = null;
            view2131230822.setOnClickListener(null);
            view2131230822 = null;

            this.target = null;
        }
    }
}
