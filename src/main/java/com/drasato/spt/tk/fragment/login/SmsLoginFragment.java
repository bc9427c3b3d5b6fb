/*
 * Runs the login screen that takes a phone number and an SMS code inside AccountLoginActivity. The
 * user types a number and taps one of two send controls. Each send control validates the number,
 * locks both controls behind a 60-second MyCount countdown and asks UserPresenter for a code. The
 * login button then validates the number and the code and calls appLogin. The fragment is the
 * presenter's UserView, so loginSuccess stores the returned user in LitePal and preferences and
 * opens MainActivity. The text listeners, the countdown and the click handler share the button
 * states, and getSendsText's clickable flag marks whether a countdown is running.
 */
package com.drasato.spt.tk.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.LoginActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.utils.AdvancedCountdownTimer;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.view.editText.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SmsLoginFragment extends BaseNewFragment implements UserView {

    private Context mContext;
    @BindView(R.id.getCodeText)
    TextView getSendsText;
    @BindView(R.id.timeBtn)
    Button timeBtn;
    @BindView(R.id.newLoginBtn)
    Button newLoginBtn;
    @BindView(R.id.newTimeBtn)
    Button newTimeBtn;
    @BindView(R.id.loginText)
    TextView loginText;
    private AccountLoginActivity accountLogin;

    private UserPresenter userPresenter;
    @BindView(R.id.phoneEdit)
    MyEditText phoneEdit;
    @BindView(R.id.codeEdit)
    MyEditText checkCodeEdit;

    /**
     * Started by initCountTime and cancelled in onDestroyView; each send creates a new instance
     * that replaces the old one.
     */
    private MyCount counter;

    /**
     * Countdown length in milliseconds, matching the "60s" text that initCountTime sets before the
     * first tick.
     */
    private int limitTime = 60000;
    private String unionId = "";
    private String loginType = "1";
    /**
     * telNumber and msgCode are filled by the login click just before registUser reads them.
     */
    private String telNumber;
    /**
     * Filled from the "uuId" intent extra in initDate and passed to appLogin; it stays empty when
     * the intent has no extras.
     */
    private String unionid = "";
    /**
     * Never reassigned in this class, so appLogin always receives an empty password from here.
     */
    private String passWord = "";//密码
    private String msgCode = "";//验证码
    private String TAG = "SMsLoginActivity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_new_regist_layout, null);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        userPresenter = new UserPresenter(this);
        // The host must be an AccountLoginActivity, or this cast throws.
        accountLogin = (AccountLoginActivity) getActivity();
        addPresents(userPresenter);

        // Both steps use bound views, so they must run after ButterKnife.bind.
        initDate();
        initListener();
        return rootView;
    }

    private void initListener() {
        // When the phone field reports content, the send button is enabled only for a valid mobile
        // number and only while getSendsText is clickable. getSendsText is not clickable during a
        // countdown, so this check stops typing from re-enabling sending mid-countdown. The login
        // button turns on once both fields have text.
        phoneEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String content) {
                //手机号不合法,按钮不可点.合法的时候才可点
                if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                    //手机号码没录入情况下按钮不可点
                    newTimeBtn.setEnabled(false);
                    newTimeBtn.setBackgroundResource(R.color.text_gray_color);
                } else if (getSendsText.isClickable()) {
                    newTimeBtn.setBackgroundResource(R.color.main_color);
                    newTimeBtn.setEnabled(true);
                }

                //手机号和验证码必填
                if (!TextUtils.isEmpty(checkCodeEdit.getText()) && !newLoginBtn.isEnabled()) {
                    newLoginBtn.setEnabled(true);
                    newLoginBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
                }
            }

            @Override
            public void clearContent() {
                // clearContent disables login when either field reports it was cleared, and it
                // leaves the send button as it is.
                if (newLoginBtn.isEnabled()) {
                    newLoginBtn.setEnabled(false);
                    newLoginBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                }
            }
        });

        // Works like the phone listener, but it only checks that the phone field is non-empty, not
        // that it is valid, before enabling login.
        checkCodeEdit.setTextChangeListener(new MyEditText.TextChangeListener() {
            @Override
            public void hasContent(String content) {

                //手机号和验证码必填
                if (!TextUtils.isEmpty(phoneEdit.getText()) && !newLoginBtn.isEnabled()) {
                    newLoginBtn.setEnabled(true);
                    newLoginBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
                }
            }

            @Override
            public void clearContent() {
                if (newLoginBtn.isEnabled()) {
                    newLoginBtn.setEnabled(false);
                    newLoginBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                }
            }
        });
    }

    private void initDate() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            unionid = (String) extras.get("uuId");
        }

        // A jumpType of "1" shows the binding title; any other value, including null, shows the
        // quick-login title.
        if ("1".equals(MyConfig.jumpType)) {
            loginText.setText("手机绑定");
        } else {
            loginText.setText("手机快捷登录");
        }
    }

    //登录
    private void registUser() {
        // loginSuccess ends this loading state with loadFinished once it handles the LoginInfo
        // reply.
        showLoading(true);
        userPresenter.appLogin(loginType, unionid, telNumber, passWord, msgCode);
    }

    //获取验证码
    private void getMsgCode() {
        showLoading(true);
        // getMessCodeSuccess ends this loading state and reports the result. It does not touch the
        // countdown, so the controls stay locked for the full 60 seconds either way.
        userPresenter.getLoginShortMsg(String.valueOf(phoneEdit.getText()).trim());
    }


    //校验手机号和验证码
    private boolean checkParams() {
        // Checks run in order: empty number, invalid number, empty code. The first failure shows
        // its toast and skips the rest.
        if (TextUtils.isEmpty(String.valueOf(phoneEdit.getText()).trim())) {
            ToastUtils.show(mContext, "手机号码不能为空!");
            return false;
        } else if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
            ToastUtils.show(mContext, "输入的手机号不合法!");
            return false;
        }
        if (TextUtils.isEmpty(String.valueOf(checkCodeEdit.getText()).trim())) {
            ToastUtils.show(mContext, "验证码不能为空!");
            return false;
        }
        return true;
    }

    //初始化计时器
    private void initCountTime() {
        // Locks both send controls before the request goes out; only MyCount.onFinish restores
        // them.
        getSendsText.setClickable(false);
        getSendsText.setTextColor(getResources().getColor(R.color.read_text_un_selete));
        newTimeBtn.setBackgroundResource(R.color.text_gray_color);
        newTimeBtn.setEnabled(false);
        newTimeBtn.setText("60s");
        // Runs 60000 ms in 1000 ms steps, and onTick rewrites newTimeBtn at each step.
        counter = new MyCount(limitTime, 1000);
        counter.start();
    }

    @OnClick({R.id.getCodeText, R.id.newLoginBtn, R.id.closePageBtn, R.id.newTimeBtn})
    public void OnClick(View view) {
        // getCodeText and newTimeBtn run the same sequence: validate, lock, request. The first
        // check looks at the untrimmed text, so a blank-only number gets past it and is left to
        // the trimmed isMobile check.
        switch (view.getId()) {
            case R.id.getCodeText:
                if (TextUtils.isEmpty(String.valueOf(phoneEdit.getText()))) {
                    ToastUtils.show(mContext, "请输入您的手机号!");
                    return;
                }
                //手机号不合法,直接return
                if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                    ToastUtils.show(mContext, "输入的手机号不合法!");
                    return;
                }

                initCountTime();
                //请求短信接口
                getMsgCode();
                break;
            case R.id.newLoginBtn:
                //登录
                if (!checkParams()) {
                    return;
                }

                // The trimmed values go into fields because registUser takes no parameters.
                telNumber = String.valueOf(phoneEdit.getText()).trim();
                msgCode = String.valueOf(checkCodeEdit.getText()).trim();

                registUser();
                break;
            case R.id.newTimeBtn:
                if (TextUtils.isEmpty(String.valueOf(phoneEdit.getText()))) {
                    ToastUtils.show(mContext, "请输入您的手机号!");
                    return;
                }
                //手机号不合法,直接return
                if (!StringUtil.isMobile(String.valueOf(phoneEdit.getText()).trim())) {
                    ToastUtils.show(mContext, "输入的手机号不合法!");
                    return;
                }

                initCountTime();
                //请求短信接口
                getMsgCode();
                break;
            case R.id.closePageBtn:
                // Asks the host activity to show page 0, and does nothing if the host reference is
                // null.
                if (accountLogin != null)
                    accountLogin.jumPage(0);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick from writing to newTimeBtn after the view is gone; onFinish has
        // its own isAdded check.
        if (counter != null)
            counter.cancel();
        if (phoneEdit != null)
            phoneEdit.removeListener();
        if (checkCodeEdit != null)
            checkCodeEdit.removeListener();

    }

    @Override
    public void loginSuccess(LoginInfo loginIngo) {
        loadFinished(true);
        if (loginIngo == null) {
            ToastUtils.show(mContext, "登录失败!");
            return;
        }
        // Results "1000", "1004" and "1" count as success; any other result only shows the
        // server's message.
        if ("1000".equals(loginIngo.getResult()) || "1004".equals(loginIngo.getResult()) || "1".equals(loginIngo.getResult())) {
            // For "1004", the stored SMS number is updated and isFirst is set before the data
            // checks below. These writes therefore stay even when the response then fails those
            // checks.
            if ("1004".equals(loginIngo.getResult())) {
                //校验手机号记录值是否一致，不一致则以最新的为主
                String oldsmsPhone = PreferencesUtil.readPreferences(mContext, "login", "smsPhone");
                String currentNo = String.valueOf(phoneEdit.getText()).trim();
                if (!currentNo.equals(oldsmsPhone))
                    PreferencesUtil.writePreferences(mContext, "login", "smsPhone", String.valueOf(phoneEdit.getText()).trim());
                //标记首次登录
                PreferencesUtil.writePreferences(mContext, "login", "isFirst", "1");
            }
            if (loginIngo.getData() == null) {
                ToastUtils.show(mContext, "登录失败");
                return;
            }
            LoginInfo.DataBean dataBean = loginIngo.getData();
            if (dataBean.getUserInfo() == null) {
                ToastUtils.show(mContext, "登录失败");
                return;
            }
            UserInfo userInfo = dataBean.getUserInfo();
            //将用户相关信息先清空
            UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
            if (userDaoModel != null) {
                DataSupport.deleteAll(UserDaoModel.class);
            }

            //用户登陆数据存入数据库
            if (userInfo != null) {
                List<UserDaoModel> list = new ArrayList();
                //初始化登陆用户相关信息数据
                UserDaoModel user = ClassDateHelp.initDbDate(userInfo);
                list.add(user);
                //记住登陆的apptoken
                PreferencesUtil.writePreferences(mContext, "login",
                        "appToken", loginIngo.getData().getAppToken());
                //记住学生姓名
                PreferencesUtil.writePreferences(mContext, "login",
                        "realName", user.getStudentName());
                //记住登陆后是否已经设置过密码信息
                PreferencesUtil.writePreferences(mContext, "login",
                        "hasPwd", userInfo.getHasPwd() + "");

                DataSupport.saveAll(list);
                Log.d(TAG, "apptoken saved");
            }

            //验证完成进入主界面
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            // Finishing the host activity takes it off the back stack, so Back from MainActivity
            // does not return to login.
            getActivity().finish();
        } else {
            ToastUtils.show(mContext, loginIngo.getMsg());
        }

    }

    @Override
    public void registSuccess(RegistModel registModel) {
        hideLoading();
        if (registModel == null) {
            ToastUtils.show(mContext, "注册失败!");
            return;
        }
        // Only result "0" counts as failure here. Any other non-null result shows success and
        // opens LoginActivity without finishing the host.
        if ("0".equals(registModel.getResult())) {
            ToastUtils.show(mContext, registModel.getMsg());
            return;
        } else {
            ToastUtils.show(mContext, "注册成功!");
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void getMessCodeSuccess(MsgCodeModel msgCodeModel) {
        loadFinished(true);
        if (msgCodeModel == null) {
            ToastUtils.show(mContext, "获取验证码失败！");
            return;
        }
        // A null model and a false flag produce the same failure toast.
        if (!msgCodeModel.isFlag()) {
            ToastUtils.show(mContext, "获取验证码失败！");
            return;
        }
        ToastUtils.show(mContext, "获取验证成功");
    }

    @Override
    public void getSuccess(HomeWorkModel workModel) {

    }


    /**
     * Countdown on top of AdvancedCountdownTimer: onTick shows the seconds left, and onFinish
     * unlocks the send controls.
     */
    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // isAdded guards the resource and view access in case the countdown ends after the
            // fragment is detached.
            if (isAdded()) {
                getSendsText.setTextColor(getResources().getColor(R.color.black));
                newTimeBtn.setBackgroundResource(R.color.main_color);
                getSendsText.setClickable(true);
                newTimeBtn.setEnabled(true);
                newTimeBtn.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long l, int i) {
            // Example: l = 59500 gives second 59, minute 0 and hour 0, so the button shows "59s";
            // l = 5000 shows "05s". minuteStr is computed but only the seconds reach the text. If
            // l were 60000, second 60 would become minute 1 and second 0, and the button would
            // read "00s".
            long millis = l;
            //毫秒 -- >秒
            long second = millis / 1000;
            //秒 --> 分
            long minute = second / 60;
            // 分 --> 小时
            long hour = minute / 60;

            second = second - minute * 60;
            minute = minute - hour * 60;
            String minuteStr, secondStr;
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = minute + "";
            }

            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = second + "";
            }
            String timer = secondStr;
            newTimeBtn.setText(timer + "s");
        }
    }
}
