/*
 * Collects a phone number, SMS verification code and password, requests the code, and submits a
 * registration that binds the phone to an id taken from the launching intent. Clicks route through
 * OnClick. The code button checks the phone, starts a countdown that disables it, and asks
 * UserPresenter for a code. The confirm button checks every field, stores the phone, the
 * password's MD5 and the code, then calls the presenter. Replies arrive through the UserView
 * callbacks, which hide the loading indicator and show a toast. A successful registration posts a
 * MessageEvent with code "1" and closes the activity.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * * 绑定注册
 */
public class RegistActivity extends BaseActivity implements UserView {

    /**
     * Context used for every toast in this activity.
     */
    private Context mContext;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.getSendsBtn)
    Button getSendsBtn;
    @BindView(R.id.confirmBundleBtn)
    Button confirmBundleBtn;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.checkCodeEdit)
    EditText checkCodeEdit;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;
    @BindView(R.id.confirmPwdEdit)
    EditText confirmPwdEdit;

    private UserPresenter userPresenter;
    private MyCount counter;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, shown as "60s" when the countdown
     * starts.
     */
    private int limitTime = 60 * 1000;
    private String unionId = "";
    /**
     * Read from the "uuId" extra in initDate; stays null when the intent has no extras and is
     * passed to the presenter as is.
     */
    private String unionid;
    /**
     * phone, passWord and msgCode are copied from the edit texts only on confirm, just before
     * registUser.
     */
    private String phone;
    private String passWord;
    private String msgCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);
        // Must follow setContentView so the views exist; the annotated fields are null until this
        // runs.
        ButterKnife.bind(this);
        mContext = this;

        userPresenter = new UserPresenter(this);
        addPresents(userPresenter);
        titleDesc.setText("微信绑定注册");

        initDate();
        setBackPage(backLayout);
    }

    private void initDate() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The value is cast, so a non-String value under this key throws ClassCastException.
            unionid = (String) arguments.get("uuId");
        }
    }

    @Override
    public void registSuccess(RegistModel registModel) {
        hideLoading();
        // A null model counts as a failed registration.
        if (registModel == null) {
            ToastUtils.show(mContext, "注册失败!");
            return;
        }
        // "0".equals also copes with a null result; only "0" is a rejection, and any other value,
        // null included, falls through to success.
        if ("0".equals(registModel.getResult())) {
            ToastUtils.show(mContext, registModel.getMsg());
            return;
        }
        ToastUtils.show(mContext, "注册成功!");
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setCode("1");
        // Posted before finish so that subscribers learn of the registration.
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    /**
     * 注册绑定
     */
    private void registUser() {
        showLoading(true);
        // Uses the stored fields, so OnClick must set them before calling this.
        userPresenter.bindStudentAct(phone, unionid, passWord, msgCode);
    }

    /**
     * 获取验证码
     */
    private void getMsgCode() {
        showLoading(true);
        // Reads the phone straight from the edit text, not from the phone field.
        userPresenter.getLoginShortMsg(String.valueOf(phoneEdit.getText()).trim());
    }

    @Override
    public void getSuccess(HomeWorkModel listData) {

    }

    @Override
    public void loginSuccess(LoginInfo list) {

    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel data) {
        hideLoading();
        if (data == null) {
            ToastUtils.show(mContext, "获取验证码失败！");
            return;
        }
        // When the flag is false, the reply's own message is shown.
        if (!data.isFlag()) {
            ToastUtils.show(mContext, data.getMessage());
            return;
        }

        ToastUtils.show(mContext, "获取验证码成功!");

    }

    /**
     * 验证Edit 格式
     * @return
     */
    private boolean checkParams() {
        // Checks run in order and stop at the first failure, so each attempt shows at most one
        // toast.
        if (TextUtils.isEmpty(String.valueOf(phoneEdit.getText()).trim())) {
            ToastUtils.show(mContext, "手机号码不能为空!");
            return false;
        }

        if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
            ToastUtils.show(mContext, "输入的手机号不合法!");
            return false;
        }

        if (TextUtils.isEmpty(String.valueOf(checkCodeEdit.getText()).trim())) {
            ToastUtils.show(mContext, "验证码不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(String.valueOf(pwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "密码不能为空!");
            return false;
        }

        if (TextUtils.isEmpty(String.valueOf(confirmPwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "确认密码不能为空!");
            return false;
        }

        // Compares trimmed text, so "abc " and "abc" count as equal.
        if (!TextUtils.equals(String.valueOf(pwdEdit.getText()).trim(),String.valueOf(confirmPwdEdit.getText()).trim())) {
            ToastUtils.show(mContext, "两次输入的密码不相同!");
            return false;
        }
        return true;
    }

    /**
     * 启动倒计时
     */
    private void initCountTime() {
        // Disabled until MyCount.onFinish makes it clickable again, so no second request can be
        // sent during the countdown.
        getSendsBtn.setClickable(false);
        getSendsBtn.setText(limitTime / 1000 + "s");
        // Ticks every 1000 ms, so the label changes once per second.
        counter = new MyCount(limitTime, 1000);
        counter.start();
    }

    @OnClick({R.id.getSendsBtn, R.id.confirmBundleBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.getSendsBtn:
                // This emptiness check uses untrimmed text; input of only spaces passes here and
                // then fails isMobile after trimming.
                if(TextUtils.isEmpty(String.valueOf(phoneEdit.getText()))){
                    ToastUtils.show(mContext, "请输入您的手机号!");
                    return;
                }

                if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                    ToastUtils.show(mContext, "输入的手机号不合法!");
                    return;
                }
                // The countdown starts before the code request is sent.
                initCountTime();
                getMsgCode();
                break;
            case R.id.confirmBundleBtn:
                if (!checkParams()) {
                    return;
                }
                phone = String.valueOf(phoneEdit.getText()).trim();
                // Only the MD5 of the trimmed password is kept and sent.
                passWord = Md5Tool.getMd5(String.valueOf(pwdEdit.getText()).trim());
                msgCode  = String.valueOf(checkCodeEdit.getText()).trim();
                registUser();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // counter is null if no code was ever requested; cancelling stops ticks from touching
        // views after destroy.
        if (counter != null) {
            counter.cancel();
        }
    }

    /**
     * An inner, non-static class so its callbacks can reach getSendsBtn.
     */
    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSendsBtn.setClickable(true);
            getSendsBtn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished, int totalTick) {
            // Example: 59400 ms gives second 59, hh 0, mm 0, ss 59, label "59s"; 5000 ms gives ss
            // 5, label "05s". Only ss appears in the label.
            long second = millisUntilFinished / 1000;
            long hh = second / 3600;
            long mm = (second - hh * 3600) / 60;
            long ss = (second - hh * 3600) - mm * 60;
            String mmStr, ssStr;
            if (mm < (long) 10) mmStr = "0" + mm;
            else mmStr = "" + mm;
            if (ss < (long) 10) ssStr = "0" + ss;
            else ssStr = "" + ss;
            getSendsBtn.setText(ssStr + "s");
        }
    }

}
