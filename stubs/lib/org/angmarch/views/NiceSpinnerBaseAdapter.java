// Stand-in for NiceSpinner (org.angmarch.views.NiceSpinnerBaseAdapter: the list behind the spinner's
// drop-down). Shows each item's toString() in a plain text row and marks the selected one.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mItems;
    private int mSelectedIndex;

    public NiceSpinnerBaseAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items != null ? items : new ArrayList<T>();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /** The text shown for the item at the position. */
    public String getItemText(int position) {
        return String.valueOf(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each row as a plain TextView with 12dp padding and shows the selected item in bold,
     * whereas NiceSpinner's adapter inflates its own list-item layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(getItemText(position));
        view.setTypeface(null, position == mSelectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
