/*
 * Lets a logged-in user change their password. The confirm button is enabled only while both
 * new-password fields have content. On click, the inputs are validated, the old and new passwords
 * are MD5-hashed and UserPresenter is called with the stored appToken. registSuccess handles the
 * reply: on result "1" it posts a MessageEvent with code "002" and closes the screen, and
 * otherwise it shows the returned message.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.editText.MyEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */

public class UpdatePwdActivity extends BaseActivity implements UserView {
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.confirmPwdEdit)
    MyEditText confirmPwdEdit;
    @BindView(R.id.pwdEdit)
    MyEditText pwdEdit;
    @BindView(R.id.confirmBundleBtn)
    Button confirmBundleBtn;
    private Context mContext;
    private UserPresenter userPresenter;
    private String appToken;
    private String passWord;
    private String newPassword;
    private String hasPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter(this);
        mContext = this;
        initTitle();
        initDate();
        // The two listeners mirror each other: text in one field enables the button only when the
        // other field is also non-empty, and clearing either field disables it. The isEnabled
        // checks skip redundant background changes.
        confirmPwdEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String text) {
                if (TextUtils.isEmpty(pwdEdit.getText())) {
                    return;
                } else {
                    if (!confirmBundleBtn.isEnabled()) {
                        confirmBundleBtn.setEnabled(true);
                        confirmBundleBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                    }
                }
            }

            @Override
            public void clearContent() {
                if (confirmBundleBtn.isEnabled()) {
                    confirmBundleBtn.setEnabled(false);
                    confirmBundleBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                }
            }
        });
        pwdEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String text) {
                if (TextUtils.isEmpty(confirmPwdEdit.getText())) {
                    return;
                } else {
                    if (!confirmBundleBtn.isEnabled()) {
                        confirmBundleBtn.setEnabled(true);
                        confirmBundleBtn.setBackgroundResource(R.drawable.btn_confirm_range_click_shape);
                    }
                }
            }

            @Override
            public void clearContent() {
                if (confirmBundleBtn.isEnabled()) {
                    confirmBundleBtn.setEnabled(false);
                    confirmBundleBtn.setBackgroundResource(R.drawable.btn_confirm_range_unclick_shape);
                }
            }
        });
    }

    private void initDate() {
        // appToken is read from the "login" preferences when the screen opens and is passed
        // unchanged to the password update.
        appToken = PreferencesUtil.readPreferences(mContext, "login", "appToken");
        hasPwd = PreferencesUtil.readPreferences(mContext, "login", "hasPwd");
    }

    private void initTitle() {
        titleDesc.setText("修改密码");
    }

    @OnClick({R.id.backLayout, R.id.confirmBundleBtn, R.id.backBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                this.finish();
                break;
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.confirmBundleBtn:
                /**
                 * 修改密码
                 */
                if(!checkParams()) return;
                // The new password is trimmed before hashing. The old password comes from
                // oldPwdEdit, which is looked up on each click instead of being bound. checkParams
                // does not check that field, so an empty old password is still hashed and sent.
                newPassword = String.valueOf(pwdEdit.getText()).trim();
                newPassword = Md5Tool.getMd5(newPassword);
                passWord = Md5Tool.getMd5(String.valueOf(((TextView) findViewById(R.id.oldPwdEdit)).getText()).trim());
                updatePwd();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: new password present, confirmation
     * present, both equal after trimming, and at least six characters.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(String.valueOf(pwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "请输入您的新密码!");
            return false;
        }
        if (TextUtils.isEmpty(String.valueOf(confirmPwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "请输入您的确认密码!");
            return false;
        }

        if (!TextUtils.equals(String.valueOf(pwdEdit.getText()).trim(), String.valueOf(confirmPwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "两次输入的密码不相同!");
            return false;
        }
        // The length check counts the untrimmed text, while emptiness and equality use the trimmed
        // text.
        if (String.valueOf(pwdEdit.getText()).length() < 6) {
            showToast("密码至少要六位");
            return false;
        }
        return true;
    }

    private void updatePwd() {
        // The loading indicator started here is ended by loadFinished at the start of
        // registSuccess. The other UserView callbacks below are empty, so only registSuccess acts
        // on a reply.
        showLoading(true);
        userPresenter.appUpdatePassword(appToken, passWord, newPassword, "1",null);
    }

    @Override
    public void registSuccess(RegistModel model) {
        loadFinished(true);
        // A null model is treated as a failed update, and the screen stays open so the user can
        // retry.
        if (model == null) {
            showToast("更新密码失败");
        } else {
            /**
             * 成功
             */
            if ("1".equals(model.getResult())) {
                // Code "002" is what EventBus subscribers receive as the password-changed notice.
                // The activity finishes right after posting it.
                MessageEvent event = new MessageEvent();
                event.setCode("002");
                EventBus.getDefault().post(event);
                this.finish();
            } else {
                showToast(model.getMsg());
            }

        }
    }

    @Override
    public void loginSuccess(LoginInfo loginModel) {

    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel model) {

    }

    @Override
    public void getSuccess(HomeWorkModel model) {

    }

}
