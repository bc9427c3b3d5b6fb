/*
 * Shows a non-cancelable dialog with a description and OK and Cancel buttons. Their clicks go to
 * the listener without closing the dialog, so closing is left to the caller through dimiss. When a
 * dismissal follows an OK click, isClose is true and the dismiss listener also calls dialogCancle.
 * The dialog is built only when the context and a live activity exist; otherwise mDialog stays
 * null, and showExitDialog and dimiss do nothing.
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

public class ExitClassDialog {

    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private Dialog mDialog;
    private Button btnOK;
    private Button btnCancel;
    private TextView eixtText;
    private boolean isClose = false;
    private OnBtnClickListener onBtnClickListener;
    private RelativeLayout layout;
    private String showDesc="";
    public ExitClassDialog(@NonNull Context context, WeakReference<AppCompatActivity> appCompatActivityWeakReference, String showDesc) {
        if (context == null) return;
        mContext = context;

        if(appCompatActivityWeakReference==null) return;
        mAppCompatActivity = appCompatActivityWeakReference.get();

        if(mAppCompatActivity==null)return;
        // showDesc is assigned only after the activity check, so after an early return it keeps
        // its empty default.
        this.showDesc=showDesc;

        initDialog();
    }

    /**
     * Updates both the stored value and the visible text. Before initDialog has run, or when it
     * never runs, only the field changes.
     */
    public void setShowDesc(String showDesc){
        this.showDesc=showDesc;
        if(eixtText!=null)
            eixtText.setText(showDesc);
    }

    public void initDialog() {

        layout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_exit_class_layout, null);
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        //不可取消
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.okExitBtn);
        eixtText = (TextView)layout.findViewById(R.id.eixtText);
        eixtText.setText(showDesc);
        btnCancel = (Button) layout.findViewById(R.id.cancleExitBtn);

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK does not dismiss here. It only marks isClose, so that a later dimiss from the
                // caller triggers dialogCancle.
                isClose=true;
                if (onBtnClickListener != null) onBtnClickListener.okBtn();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting isClose means a dimiss after Cancel, even one that follows an earlier
                // OK, skips dialogCancle.
                isClose=false;
                if (onBtnClickListener != null) onBtnClickListener.cancleBtn();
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
        void okBtn();
        void cancleBtn();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    public void showExitDialog() {
        if (mAppCompatActivity == null || mAppCompatActivity.isFinishing()) return;
        if (mDialog == null) return;
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes =(WindowManager.LayoutParams)  window.getAttributes();
        // Width is the window width minus 60 and height is a third of the window height, e.g. 1080
        // by 1920 gives 1020 by 640.
        attributes.width=(Utils.getWindowWidth(mContext)-60);
        attributes.height = Utils.getWindowHeight(mContext) / 3;
        window.setGravity(Gravity.CENTER);
        // The animation style and content are applied after show(), and the layout replaces the
        // AlertDialog's own content.
        window.setWindowAnimations(R.style.dialogWindowAnim);
        mDialog.getWindow().setContentView(layout);
    }

    public void dimiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }
}
