/*
 * Presents a non-cancelable dialog showing a description with OK and Cancel buttons. Clicks are
 * reported to the listener but do not close the dialog, so the caller closes it with dimiss.
 * isClose records the last button pressed, and the dismiss listener calls dialogCancle only when
 * that button was OK. Construction stops before building anything when the context or the activity
 * behind the weak reference is missing, leaving mDialog null so that showExitDialog and dimiss
 * return early.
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

public class ExitExamDialog {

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
    public ExitExamDialog(@NonNull Context context, WeakReference<AppCompatActivity> appCompatActivityWeakReference, String showDesc) {
        if (context == null) return;
        mContext = context;

        if(appCompatActivityWeakReference==null) return;
        mAppCompatActivity = appCompatActivityWeakReference.get();

        if(mAppCompatActivity==null)return;
        // Assigned after the activity check, so an early return keeps the empty default
        // description.
        this.showDesc=showDesc;

        initDialog();
    }

    /**
     * eixtText is null until initDialog runs. In that case only the field is updated, and
     * initDialog applies the stored text when it builds the view.
     */
    public void setShowDesc(String showDesc){
        this.showDesc=showDesc;
        if(eixtText!=null)
            eixtText.setText(showDesc);
    }

    public void initDialog() {

        layout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_exit_new_example_layout, null);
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
                // No dismiss happens here. The flag only takes effect when the caller dismisses
                // afterwards, which then fires dialogCancle.
                isClose=true;
                if (onBtnClickListener != null) onBtnClickListener.okBtn();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears a flag left by an earlier OK, so that a following dimiss stays silent.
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
        // Sized to the window width less 60 and a third of its height, e.g. 720 by 1280 gives 660
        // by 426 after integer division.
        attributes.width=(Utils.getWindowWidth(mContext)-60);
        attributes.height = Utils.getWindowHeight(mContext) / 3;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        mDialog.getWindow().setContentView(layout);
    }

    /**
     * Returns quietly when construction stopped early and no dialog exists.
     */
    public void dimiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }
}
