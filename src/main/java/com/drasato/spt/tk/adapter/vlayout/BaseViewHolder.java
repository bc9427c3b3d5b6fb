/*
 * Wraps an item view and caches its child views by id in a SparseArray, so repeated lookups during
 * binding skip findViewById after the first hit.
 */
package com.drasato.spt.tk.adapter.vlayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    View convertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        // An id that is not found is stored as null, so it is searched for again on the next call.
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong T fails with a ClassCastException at the
        // caller.
        return (T) view;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
