/*
 * Binds WeiXinLoginFragment's seven view fields from an inflated layout and forwards clicks on
 * backBtn, allowBtn and noAllowBtn to its onClick. bind hands the work to InnerUnbinder, whose
 * constructor resolves every view at once and throws with the quoted description if one is missing
 * or has the wrong type. The unbinder keeps the three clickable views so unbind can remove their
 * listeners and then null the target's fields.
 */
package com.drasato.spt.tk.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

public class WeiXinLoginFragment$$ViewBinder<T extends WeiXinLoginFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends WeiXinLoginFragment> implements Unbinder {
        protected T target;

        /**
         * Each of these three fields holds one view that got a click listener, kept so unbind can
         * detach it.
         */
        private View view2131230822;

        private View view2131230789;

        private View view2131231200;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // One lookup feeds both the backBtn field and the click listener, and castView checks
            // the view against the Button type.
            view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
            target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
            view2131230822 = view;
            // A click that arrives while another debounced click is still being handled is
            // ignored. The fragment's onClick then switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            target.iconShow = finder.findRequiredViewAsType(source, R.id.iconShow, "field 'iconShow'", TextView.class);
            target.descText = finder.findRequiredViewAsType(source, R.id.descText, "field 'descText'", TextView.class);
            view = finder.findRequiredView(source, R.id.allowBtn, "field 'allowBtn' and method 'onClick'");
            target.allowBtn = finder.castView(view, R.id.allowBtn, "field 'allowBtn'");
            view2131230789 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.noAllowBtn, "field 'noAllowBtn' and method 'onClick'");
            target.noAllowBtn = finder.castView(view, R.id.noAllowBtn, "field 'noAllowBtn'");
            view2131231200 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // backLayout, titleDesc, iconShow and descText are typed lookups with no listeners, so
            // unbind only nulls them.
            target.backLayout = finder.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first call leaves target null, so unbinding a second time throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backBtn = null;
            target.titleDesc = null;
            target.iconShow = null;
            target.descText = null;
            target.allowBtn = null;
            target.noAllowBtn = null;
            target.backLayout = null;

            // Removing the listeners lets the views release the anonymous listeners, which hold
            // the fragment.
            view2131230822.setOnClickListener(null);
            view2131230822 = null;
            view2131230789.setOnClickListener(null);
            view2131230789 = null;
            view2131231200.setOnClickListener(null);
            view2131231200 = null;

            this.target = null;
        }
    }
}
