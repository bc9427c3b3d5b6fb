/*
 * Shows a non-cancelable confirm dialog whose title is the given text, or a default exit question
 * when that text is null or empty. The constructor builds the dialog through initDialog only when
 * the context and a live activity are present; otherwise show and dismiss calls return without
 * effect. OK sets isClose and dismisses, and the dismiss listener then calls dialogCancle. Cancel
 * dismisses with isClose false and calls cancleBtn instead.
 */
package com.drasato.spt.tk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.utils.Utils;

import java.lang.ref.WeakReference;

public class ExitAppDialog {

    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private Dialog mDialog;
    private Button btnOK;
    private Button btnCancel;
    private TextView title;
    private boolean isClose = false;
    private OnBtnClickListener onBtnClickListener;
    private RelativeLayout layout;
    private String showText;

    public ExitAppDialog(@NonNull Context context, WeakReference<AppCompatActivity> appCompatActivityWeakReference,String showText) {
        if (context == null) return;
        mContext = context;

        if(appCompatActivityWeakReference==null) return;
        mAppCompatActivity = appCompatActivityWeakReference.get();
        // showText is stored before the activity check because initDialog reads it for the title.
        this.showText=showText;
        if(mAppCompatActivity==null)return;

        initDialog();
    }

    public void initDialog() {

        layout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_exit_layout, null);
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        //不可取消
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.eixtText);
        btnCancel = (Button) layout.findViewById(R.id.cancleText);
        title = (TextView)layout.findViewById(R.id.title);
        // For example, null or "" shows the default question, while any other string, even plain
        // whitespace, is shown as given.
        title.setText((showText==null || "".equals(showText))?"确定退出应用吗?":showText);

        btnOK.setText("确定");
        btnCancel.setText("取消");

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isClose=true;
                dimiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel notifies the listener directly rather than through the dismiss listener,
                // which returns early when isClose is false.
                isClose=false;
                dimiss();
                if(onBtnClickListener!=null)
                    onBtnClickListener.cancleBtn();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isClose) return;
                if (onBtnClickListener != null) onBtnClickListener.dialogCancle();
            }
        });
    }

    public interface OnBtnClickListener {
        void dialogCancle();
        void cancleBtn();
        void okBtn();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    /**
     * Width is three quarters of Utils.getWindowWidth, computed as multiply then divide so integer
     * division truncates once, e.g. 1080 gives 810 and 1001 gives 750.
     */
    public void showExitDialog() {
        if (mAppCompatActivity == null || mAppCompatActivity.isFinishing()) return;
        if (mDialog == null) return;
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes =(WindowManager.LayoutParams)  window.getAttributes();
        attributes.width=(Utils.getWindowWidth(mContext)*3/4);
        window.setGravity(Gravity.CENTER);
        mDialog.getWindow().setContentView(layout);
    }

    /**
     * Does nothing when construction stopped early and mDialog is null.
     */
    public void dimiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }
}
