/*
 * Connects a JoinIndexClassOneActivity to its views. bind returns an unbinder whose constructor
 * looks up five views by resource id and stores them in the activity's fields. It then puts
 * debouncing click listeners on the join and back buttons, and both forward to the activity's
 * onClick. The unbinder keeps those two views so that unbind can detach their listeners, null the
 * activity's fields and drop the target.
 */
package com.drasato.spt.tk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.view.editText.MyEditText;

public class JoinIndexClassOneActivity$$ViewBinder<T extends JoinIndexClassOneActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All bindings live in the returned unbinder, so it must be kept in order to release them
        // later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends JoinIndexClassOneActivity> implements Unbinder {
        protected T target;

        private View joinClassBtnView;

        private View backBtnView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", UUILinearLayout.class);
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", MyEditText.class);
            target.requestCodeEdit = finder.findRequiredViewAsType(source, R.id.requestCodeEdit, "field 'requestCodeEdit'", MyEditText.class);
            // The join button is needed both as a field and as a click target, so it is fetched
            // once as a View and then cast into the field.
            view = finder.findRequiredView(source, R.id.joinClassBtn, "field 'joinClassBtn' and method 'onClick'");
            target.joinClassBtn = finder.castView(view, R.id.joinClassBtn, "field 'joinClassBtn'");
            joinClassBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The activity has no field for the back button, so this view is held here only so its
            // listener can be cleared in unbind.
            view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            backBtnView = view;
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
            // A null target means unbind already ran, so a second call fails fast instead of
            // touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backLayout = null;
            target.titleDesc = null;
            target.phoneEdit = null;
            target.requestCodeEdit = null;
            target.joinClassBtn = null;

            joinClassBtnView.setOnClickListener(null);
            joinClassBtnView = null;
            backBtnView.setOnClickListener(null);
            backBtnView = null;

            this.target = null;
        }
    }
}
