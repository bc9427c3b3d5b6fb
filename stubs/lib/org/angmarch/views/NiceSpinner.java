// Stand-in for NiceSpinner (org.angmarch.views.NiceSpinner: a TextView that shows the selected item
// and, when tapped, drops down the list of items in a ListPopupWindow), in the form this app's
// fork has it, with an OpenListener told when the list opens and closes. Choosing an item selects
// it, shows its text and calls the OnItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class NiceSpinner extends TextView {

    /** Told when the drop-down list opens (with its adapter) and when it closes. */
    public interface OpenListener {
        void showDialog(NiceSpinnerBaseAdapter adapter);

        void dissDialog();
    }

    private NiceSpinnerBaseAdapter<?> mAdapter;
    private ListPopupWindow mPopup;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private OpenListener mOpenListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopup != null && mPopup.isShowing()) {
                    dismissDropDown();
                } else {
                    showDropDown();
                }
            }
        });
    }

    /** Shows these items; the first one becomes the selected one. */
    public <T> void attachDataSource(List<T> items) {
        mAdapter = new NiceSpinnerBaseAdapter<>(getContext(), items);
        setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOpenListener(OpenListener listener) {
        mOpenListener = listener;
    }

    private void setSelectedIndex(int index) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setSelectedIndex(index);
        setText(mAdapter.getCount() > index ? mAdapter.getItemText(index) : "");
    }

    private void showDropDown() {
        if (mAdapter == null || mAdapter.getCount() == 0 || getWindowToken() == null) {
            return;
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setAdapter(mAdapter);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                dismissDropDown();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOpenListener != null) {
                    mOpenListener.dissDialog();
                }
            }
        });
        if (mOpenListener != null) {
            mOpenListener.showDialog(mAdapter);
        }
        mPopup.show();
    }

    private void dismissDropDown() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }
}
