/*
 * Builds a non-cancelable dialog that collects a name, a password and its confirmation, checks
 * them when OK is pressed, and passes the three strings to a listener only after an accepted
 * close. The constructor builds and wires everything through initDialog, but only when the context
 * and a live activity are available. Otherwise mDialog stays null, and showDialog and dimiss do
 * nothing. The buttons set the isClose flag before dismissing, which lets the shared dismiss
 * listener tell OK from Cancel.
 */
package com.drasato.spt.tk.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.utils.Utils;

import java.lang.ref.WeakReference;

public class AlertPwdAppDialog {

    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private Dialog mDialog;
    private Button btnOK;
    private Button btnCancel;
    private TextView title;
    private boolean isClose = false;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private EditText nameEdit;
    private OnBtnClickListener onBtnClickListener;
    private RelativeLayout layout;

    /**
     * Each early return leaves mDialog null. The activity is taken from the weak reference once
     * and is held strongly from then on.
     */
    public AlertPwdAppDialog(@NonNull Context context, WeakReference<AppCompatActivity> appCompatActivityWeakReference) {
        if (context == null) return;
        mContext = context;

        if(appCompatActivityWeakReference==null) return;
        mAppCompatActivity = appCompatActivityWeakReference.get();
        if(mAppCompatActivity==null)return;

        initDialog();
    }

    public void initDialog() {

        layout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_alert_pwd_layout, null);
        pwdEdit= (EditText) layout.findViewById(R.id.pwdEdit);
        nameEdit= (EditText) layout.findViewById(R.id.nameEdit);
        confirmEdit= (EditText) layout.findViewById(R.id.confirmPwdEdit);
        // The dialog is built on the activity, while the layout uses the context's inflater. The
        // layout is attached to the window only in showDialog.
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        //不可取消
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.eixtText);
        btnCancel = (Button) layout.findViewById(R.id.cancleText);


        btnOK.setText("确定");
        btnCancel.setText("取消");

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs only when a listener is set, because errors are reported through
                // it; without one, OK closes at once. Checks stop at the first failure, in the
                // order name, password, confirmation. For example, an empty name with mismatched
                // passwords reports only the name message.
                if(onBtnClickListener!=null) {

                    if(TextUtils.isEmpty(nameEdit.getText())){
                        onBtnClickListener.errorShow("请输入真实姓名");
                        return;
                    }

                    if(TextUtils.isEmpty(pwdEdit.getText())){
                        onBtnClickListener.errorShow("请输入密码");
                        return;
                    }

                    if(TextUtils.isEmpty(confirmEdit.getText())){
                        onBtnClickListener.errorShow("请输入确认密码");
                        return;
                    }

                    // String.valueOf turns each Editable into text, so equals compares the typed
                    // contents.
                    if(!String.valueOf(pwdEdit.getText()).equals(String.valueOf(confirmEdit.getText()))){
                        onBtnClickListener.errorShow("密码与确认密码不相同");
                        return;
                    }
                }
                // isClose must be set before dimiss so that the dismiss listener sees an accepted
                // close.
                isClose=true;
                dimiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isClose=false;

                dimiss();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancel leaves isClose false, so the listener hears only about accepted closes
                // and receives password, confirmation and name in that order.
                if (!isClose) return;
                if (onBtnClickListener != null) {
                    onBtnClickListener.dialogCancle(String.valueOf(pwdEdit.getText()), String.valueOf(confirmEdit.getText()),String.valueOf(nameEdit.getText()));
                }
            }
        });
    }

    public interface OnBtnClickListener {
        void dialogCancle(String pwd, String confimPwd, String name);
        void errorShow(String msg);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    /**
     * Does nothing for a finishing activity. Width and gravity are adjusted after show(), and the
     * layout is set as the window content last, replacing the AlertDialog's own content.
     */
    public void showDialog() {
        if (mAppCompatActivity == null || mAppCompatActivity.isFinishing()) return;
        if (mDialog == null) return;
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes =(WindowManager.LayoutParams)  window.getAttributes();

        // Ten less than what Utils.getWindowWidth returns, e.g. 1080 gives 1070.
        attributes.width=(Utils.getWindowWidth(mContext)-10);
        window.setGravity(Gravity.CENTER);
        //允许输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setContentView(layout);
    }

    public void dimiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }
}
