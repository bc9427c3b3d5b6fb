// Stand-in for AndroidPicker (cn.qqtheme.framework.picker.OptionPicker: pick one of a list of
// strings). show() opens a plain list dialog (android.app.AlertDialog with setItems); choosing an
// item closes it and calls onOptionPicked with the item's index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionPicker {

    /** Receives the chosen item. */
    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }

    private final Activity mActivity;
    private final List<String> mItems;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        this(activity, Arrays.asList(items));
    }

    public OptionPicker(Activity activity, List<String> items) {
        mActivity = activity;
        mItems = new ArrayList<>(items);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(mItems.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onOptionPicked(which, mItems.get(which));
                        }
                    }
                })
                .show();
    }
}
