/*
 * Connects SmsLoginFragment's annotated fields to the views of an inflated layout and sends clicks
 * on four of those views to its OnClick method. bind hands the work to InnerUnbinder, whose
 * constructor does every lookup at once. findRequiredView and findRequiredViewAsType throw when a
 * view is missing or has the wrong type, and put the quoted description in the message. The
 * unbinder keeps each view that got a listener, so unbind can detach those listeners and null the
 * fragment's fields.
 */
package com.drasato.spt.tk.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.view.editText.MyEditText;

public class SmsLoginFragment$$ViewBinder<T extends SmsLoginFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SmsLoginFragment> implements Unbinder {
        protected T target;

        /**
         * These four fields hold the views that received click listeners. closePageBtn has no
         * field on the target, so unbind could not reach it any other way.
         */
        private View view2131231027;

        private View view2131231196;

        private View view2131231198;

        private View view2131230883;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // One lookup of getCodeText serves both the getSendsText field and the click listener,
            // and castView checks the view against the field's TextView type.
            view = finder.findRequiredView(source, R.id.getCodeText, "field 'getSendsText' and method 'OnClick'");
            target.getSendsText = finder.castView(view, R.id.getCodeText, "field 'getSendsText'");
            view2131231027 = view;
            // DebouncingOnClickListener ignores a click that arrives while another debounced click
            // is still being handled. The click then goes to the fragment's OnClick, which tells
            // the views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            target.timeBtn = finder.findRequiredViewAsType(source, R.id.timeBtn, "field 'timeBtn'", Button.class);
            view = finder.findRequiredView(source, R.id.newLoginBtn, "field 'newLoginBtn' and method 'OnClick'");
            target.newLoginBtn = finder.castView(view, R.id.newLoginBtn, "field 'newLoginBtn'");
            view2131231196 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.newTimeBtn, "field 'newTimeBtn' and method 'OnClick'");
            target.newTimeBtn = finder.castView(view, R.id.newTimeBtn, "field 'newTimeBtn'");
            view2131231198 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
            target.loginText = finder.findRequiredViewAsType(source, R.id.loginText, "field 'loginText'", TextView.class);
            target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", MyEditText.class);
            target.checkCodeEdit = finder.findRequiredViewAsType(source, R.id.codeEdit, "field 'checkCodeEdit'", MyEditText.class);
            // closePageBtn is only clickable, not stored, so only the listener and the unbinder's
            // own reference are set.
            view = finder.findRequiredView(source, R.id.closePageBtn, "method 'OnClick'");
            view2131230883 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, so each binding can be unbound
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.getSendsText = null;
            target.timeBtn = null;
            target.newLoginBtn = null;
            target.newTimeBtn = null;
            target.loginText = null;
            target.phoneEdit = null;
            target.checkCodeEdit = null;

            // Listeners are cleared before the references are dropped, so the views stop holding
            // the anonymous listeners that capture the fragment.
            view2131231027.setOnClickListener(null);
            view2131231027 = null;
            view2131231196.setOnClickListener(null);
            view2131231196 = null;
            view2131231198.setOnClickListener(null);
            view2131231198 = null;
            view2131230883.setOnClickListener(null);
            view2131230883 = null;

            this.target = null;
        }
    }
}
