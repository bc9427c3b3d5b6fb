/*
 * Binds MockReportSpeakDetailActivity's title TextView and RecyclerView fields from the source
 * view tree and sends back-button clicks to target.onClick. The InnerUnbinder constructor does all
 * the lookups. unbind then clears those fields and the listener, and it may run only once.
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

public class MockReportSpeakDetailActivity$$ViewBinder<T extends MockReportSpeakDetailActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        // All view lookups happen inside the InnerUnbinder constructor, so binding is finished
        // when this returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MockReportSpeakDetailActivity>
            implements Unbinder {
        protected T target;
        private View backBtnView;

        protected InnerUnbinder(final T target, Finder finder, final Object source) {
            this.target = target;
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);

            // The back button is kept in a field because unbind must later remove its listener.
            backBtnView = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            // The debouncing listener drops a click that comes right after another one, so rapid
            // taps reach onClick once.
            backBtnView.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call fails loudly instead of
            // doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.titleDesc = null;
            target.recycleView = null;

            backBtnView.setOnClickListener(null);
            backBtnView = null;

            this.target = null;
        }
    }
}
