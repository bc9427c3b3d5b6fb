/*
 * Callback for row taps and long presses, given the parent, row view, bound item and its position.
 */
package com.drasato.spt.tk.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
