/*
 * Binds a ReadTextActivty's views to its fields and routes its back button to the activity's
 * onClick, then undoes both on unbind. bind does all lookups in the InnerUnbinder constructor, so
 * the fields are set as soon as bind returns.
 */
package com.drasato.spt.tk.activity.readText;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drasato.spt.tk.R;

/**
 * Serves ReadTextActivty and any subclass of it, because the type parameter is bounded by that
 * class.
 */
public class ReadTextActivty$$ViewBinder<T extends ReadTextActivty> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the back-button view so that unbind clears exactly what the constructor
     * set.
     */
    protected static class InnerUnbinder<T extends ReadTextActivty> implements Unbinder {
        protected T target;

        private View backBtnView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The description string names the field, so the Finder can report which view is
            // missing when a required id is absent from source.
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            target.rvList = finder.findRequiredViewAsType(source, R.id.rlist, "field 'rvList'", RecyclerView.class);
            target.clickBtn = finder.findRequiredViewAsType(source, R.id.clickBtn, "field 'clickBtn'", Button.class);
            target.seleImgTop = finder.findRequiredViewAsType(source, R.id.seleImg, "field 'seleImgTop'", ImageView.class);
            target.unitText = finder.findRequiredViewAsType(source, R.id.unitNameText, "field 'unitText'", TextView.class);
            // The back button is not stored on the target. Only its clicks are forwarded, through
            // a debouncing listener, to target.onClick.
            backBtnView = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            backBtnView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call throws instead of clearing
            // fields twice.
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.titleDesc = null;
            target.rvList = null;
            target.clickBtn = null;
            target.seleImgTop = null;
            target.unitText = null;

            // Removing the listener stops the view from holding the target through the anonymous
            // listener.
            backBtnView.setOnClickListener(null);
            backBtnView = null;

            this.target = null;
        }
    }
}
