/*
 * Screen for logging in with a phone number and an SMS code, passing along a union id and a login
 * type from the intent. The user requests a code, which locks the send button behind a 60-second
 * countdown, then submits the phone, code and MD5 password through UserPresenter. The presenter
 * replies through the UserView callbacks. A "1005" result shows the hidden password fields for a
 * second attempt. Other successful results replace the stored UserDaoModel row, save the token and
 * name in preferences, and open MainActivity.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Module:短信登陆
 */
public class SmsLoginActivity extends BaseActivity implements UserView {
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
    @BindView(R.id.pwdConfirmLayout)
    UUILinearLayout pwdConfirmLayout;
    @BindView(R.id.pwdLayout)
    UUILinearLayout pwdLayout;
    private Context mContext;
    private UserPresenter userPresenter;
    /**
     * Countdown length in milliseconds. MyCount ticks every 1000 ms across it.
     */
    private int limitTime = 60 * 1000;//倒计时时间
    private MyCount counter;
    private String unionId = "";
    private String loginType = "1";
    private String unionid = "";
    /**
     * telNumber, passWord and msgCode are filled only in OnClick, after checkParams passes, and
     * then read by registUser.
     */
    private String telNumber;
    private String passWord = "";
    private String msgCode = "";
    private String TAG="SMsLoginActivity";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);
        // Binding has to run before any bound field below is used.
        ButterKnife.bind(this);
        mContext=this;
        confirmBundleBtn.setText("登录");
        // The password fields start out hidden, so checkParams skips the password checks until a
        // "1005" reply shows them.
        hiddenOrShowPwdLayout(View.GONE);
        userPresenter=new UserPresenter(this);
        addPresents(userPresenter);
        titleDesc.setText("微信绑定注册");
        initDate();
        setBackPage(backLayout);
    }

    /**
     * 是否显示密码框
     *
     * @param visible
     */
    private void hiddenOrShowPwdLayout(int visible) {
        pwdConfirmLayout.setVisibility(visible);
        pwdLayout.setVisibility(visible);
    }

    /**
     * 初始化
     */
    private void initDate() {
        Bundle b;
        // If the intent has extras, "uuId" and "loginType" are cast to String and overwrite the
        // defaults above.
        b = getIntent().getExtras();
        if (b != null) {
            unionid = (String) b.get("uuId");
            loginType=(String)b.get("loginType");

        }
    }



    /**
     * 注册
     */
    private void registUser() {
        //进度显示
        showLoading(true);
        // Sends the values captured in OnClick. The reply arrives in loginSuccess, which ends the
        // loading state.
        userPresenter.appLogin(loginType,unionid,telNumber,passWord,msgCode);

    }

    /**
     * 获取验证码
     */
    private void getMsgCode() {
        //进度显示
        showLoading(true);
        // The reply arrives in getMessCodeSuccess.
        userPresenter.getLoginShortMsg(String.valueOf(phoneEdit.getText()).trim());
    }

    /**
     * 校验参数
     */
    private boolean checkParams() {
        // Checks run in this order and stop at the first failure, which shows its own toast.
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

        // Password and confirmation are checked only while pwdLayout is visible, that is, after a
        // "1005" login reply.
        if (pwdLayout.getVisibility()==View.VISIBLE){
            if (TextUtils.isEmpty(String.valueOf(pwdEdit.getText()).trim())) {
                ToastUtils.show(mContext, "密码不能为空!");
                return false;
            }
            if (TextUtils.isEmpty(String.valueOf(confirmPwdEdit.getText()).trim())) {
                ToastUtils.show(mContext, "确认密码不能为空!");
                return false;
            }

            if (!TextUtils.equals(String.valueOf(pwdEdit.getText()).trim(), String.valueOf(confirmPwdEdit.getText()).trim())) {
                ToastUtils.show(mContext, "两次输入的密码不相同!");
                return false;
            }
        }

        return true;
    }

    /**
     * 初始化倒计时
     */
    private void initCountTime() {

        // The button stops taking clicks at once and shows "60s" before the first tick arrives.
        // onFinish enables it again.
        getSendsBtn.setClickable(false);
        getSendsBtn.setText("60s");

        counter = new MyCount(limitTime, 1000);
        counter.start();
    }
    //倒计时类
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
        public void onTick(long millisUntilFinished, int percent) {
            // Keeps only the seconds within the current minute. For example, 45300 ms gives 45
            // whole seconds, so hour = 45, minute = 0, second = 45, and the label becomes "45s".
            // 9000 ms gives "09s".
            long _longTime = millisUntilFinished / 1000;
            long hour = (_longTime - _longTime / 3600 * 3600);
            long minute = hour / 60;
            long second = hour - minute * 60;

            String _minute;
            if (minute < 10) {
                _minute = "0" + minute;
            } else _minute = "" + minute;

            String _second;
            if (second < 10) {
                _second = "0" + second;
            } else _second = second + "";
            getSendsBtn.setText(_second + "s");
        }
    }



    @OnClick({R.id.getSendsBtn, R.id.confirmBundleBtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.getSendsBtn://获取验证码
                // This empty check uses the untrimmed text. A number made only of spaces passes it
                // and is then rejected by isMobile on the trimmed value.
                if (TextUtils.isEmpty(String.valueOf(phoneEdit.getText()))){
                    ToastUtils.show(mContext, "请输入您的手机号!");
                    return;
                }
                //校验手机号
                if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                    ToastUtils.show(mContext, "输入的手机号不合法!");
                    return;
                }
                //开始倒计时
                initCountTime();
                //请求验证码接口
                getMsgCode();

                break;
            case R.id.confirmBundleBtn:
                //校验输入参数
                if (checkParams()){
                    telNumber=String.valueOf(phoneEdit.getText()).trim();
                    //密码md5加密，传递给服务器
                    passWord=Md5Tool.getMd5(String.valueOf(pwdEdit.getText()).trim());
                    msgCode=String.valueOf(checkCodeEdit.getText()).trim();
                    registUser();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from updating the button after the activity
        // is gone.
        if (counter!=null){
            counter.cancel();
        }
    }

//UserView接口类

    @Override
    public void registSuccess(RegistModel registModel) {

    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // The loading indicator ends first, so it is cleared whatever the outcome.
        loadFinished(true);
        if (loginInfo == null) {
            showToast("登录失败");
            return;
        }
        // Results "1001", "1002" and "1003" show the server's message and leave the user on this
        // screen.
        if ("1003".equals(loginInfo.getResult())
                || "1001".equals(loginInfo.getResult())
                || "1002".equals(loginInfo.getResult())) {
            showToast(loginInfo.getMsg());
            return;
        } else if ("1005".equals(loginInfo.getResult())) {
            hiddenOrShowPwdLayout(View.VISIBLE);
            showToast("还没有设置过密码,请输入密码");
            return;
        } else {
            // Any other result, including a null one, is treated as success if data and its
            // userInfo are present.
            ArrayList<UserDaoModel> lists;
            if (loginInfo.getData() == null) {
                showToast("登录失败");
                return;
            }
            LoginInfo.DataBean data = loginInfo.getData();
            if (data.getUserInfo() == null) {
                showToast("登录失败");
                return;
            }
            UserInfo mUserInfo = data.getUserInfo();
            // Every existing UserDaoModel row is deleted before the new one is saved, so this path
            // leaves exactly one stored user.
            UserDaoModel userDetail = (UserDaoModel) DataSupport.findFirst(UserDaoModel.class);
            if (userDetail != null) {
                DataSupport.deleteAll(UserDaoModel.class);
            }
            if (mUserInfo!=null){
                lists = new ArrayList<>();
                //角色信息
                UserDaoModel dbEntitys = ClassDateHelp.initDbDate(mUserInfo);
                lists.add(dbEntitys);

                // The token and the student name are written to the "login" preferences before the
                // row is saved.
                PreferencesUtil.writePreferences(context,"login","appToken",loginInfo.getData().getAppToken());
                PreferencesUtil.writePreferences(context,"login","realName",dbEntitys.getStudentName());
                DataSupport.saveAll(lists);
                Log.d(TAG, "apptoken saved");

            }
            //登录成功
            jumpPage(MainActivity.class);
            finish();
        }
    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel msgCodeModel) {
        // A null model and a false flag both show the same failure toast.
        loadFinished(true);
        if (msgCodeModel == null) {
            ToastUtils.show(mContext, "获取验证码失败！");
            return;
        }

        if (!msgCodeModel.isFlag()) {
            ToastUtils.show(mContext, "获取验证码失败！");
            return;
        }

        ToastUtils.show(mContext, "获取验证成功");
    }

    @Override
    public void getSuccess(HomeWorkModel homeWorkModel) {

    }
}
