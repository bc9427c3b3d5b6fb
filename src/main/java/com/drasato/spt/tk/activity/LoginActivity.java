/*
 * Runs the login screen: it refills saved credentials, validates and hashes the typed password,
 * and asks a UserPresenter to log in. A login can also start from a WxResponseModel event, which
 * supplies the login type and id. The result returns through the UserView callback loginSuccess.
 * On success, loginSuccess replaces the stored user row in the LitePal database, writes the token
 * and name to preferences, opens MainActivity and finishes. onCreate registers the activity in
 * MyConfig.mLoginActivity and with EventBus, and onDestroy clears both.
 */
package com.drasato.spt.tk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.WxResponseModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * 登录模块
 */

public class LoginActivity extends BaseActivity implements UserView {


    @BindView(R.id.loginBtn) Button loginBtn;
    private Context mContext;
    @BindView(R.id.accountEdit) EditText accountEdit;
    @BindView(R.id.pwdEdit ) EditText pwdEdit;
    private String username;
    private String password;
    @BindView(R.id.login_ck) CheckBox login_ck;
    private String remeberPwd;
    @BindView(R.id.registBtn) Button registBtn;

    @BindView(R.id.wxLogin) ImageView wxLogin;


    //登录方式
    private String loginType="3";
    /**
     * Stays empty for typed logins and is filled in from the event.
     */
    private String uuid="";

    UserPresenter userPresenter;

    private String TAG="LoginActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for the window to use it.
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Must follow setContentView, because binding looks up the fields in the inflated layout.
        ButterKnife.bind(this);
        mContext =this;

        MyConfig.mLoginActivity=this;
        userPresenter=new UserPresenter(this);
        addPresents(userPresenter);
        // Needs mContext and the bound fields, so it runs after both are set.
        initChecked();
        EventBus.getDefault().register(this);

    }

    /**
     * Always saves the trimmed account text. It saves the password and isRember "1" only when the
     * box is ticked; otherwise it saves an empty password and "0", which initChecked reads on the
     * next launch.
     */
    private void    writeAccount(){
        String username = String.valueOf(accountEdit.getText()).trim();
        String password=String.valueOf(pwdEdit.getText()).trim();
        PreferencesUtil.writePreferences(context,"login","username",username);
        PreferencesUtil.writePreferences(context,"login","pwd",login_ck.isChecked()?password:"");
        PreferencesUtil.writePreferences(context,"login","isRember",login_ck.isChecked()?"1":"0");

    }
    @Subscribe
    public void onEvent(WxResponseModel responseModel){
        if(null != responseModel){
            MyConfig.flag="0";
            loginType=responseModel.getLoginType();
            uuid=responseModel.getUunId();
            loginRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared reference only if it still points here, so another LoginActivity
        // registered meanwhile is not unset.
        if(MyConfig.mLoginActivity==this){
            MyConfig.mLoginActivity=null;
        }
    }
    private void initChecked(){
        String isRember="0";
        // Any stored value other than "1", including none, counts as not remembered and empties
        // the fields.
        if("1".equals(PreferencesUtil.readPreferences(mContext,"login","isRember")))
        {
            isRember="1";
        }
        if("0".equals(isRember)){
            accountEdit.setText("");
            pwdEdit.setText("");
            login_ck.setChecked(false);
        }else{
            String user_name=PreferencesUtil.readPreferences(mContext,"login","username");
            String pwd=PreferencesUtil.readPreferences(mContext,"login","pwd");
            accountEdit.setText(user_name);
            pwdEdit.setText(pwd);
            login_ck.setChecked(true);
        }
    }
    /**
     * login_ck is bound to this handler but has no case, so a click only toggles the box;
     * writeAccount reads its state later.
     */
    @OnClick({R.id.loginBtn,R.id.login_ck,R.id.registBtn,R.id.wxLogin}) public void onClick(View view){
        switch (view.getId()){
            case R.id.loginBtn:
                if(!checkParamsValue()){
                    ToastUtils.show(mContext,"用户名或密码不能为空!");
                }else{
                    password=String.valueOf(pwdEdit.getText()).trim();
                    username = String.valueOf(accountEdit.getText()).trim();
                    // The request carries the MD5 of the trimmed password, while writeAccount
                    // stores the plain field text for refilling.
                    password=Md5Tool.getMd5(password);
                    // Runs before the request, so the preferences are saved whatever the outcome.
                    writeAccount();
                    loginRequest();

                }

                break;
            case R.id.registBtn:
                startActivity(new Intent(mContext,SmsLoginActivity.class));
                break;

            case R.id.wxLogin:
                MyConfig.flag="1";
                startActivity(new Intent(mContext,WeiXinLoginActivity.class));
                break;

        }
    }
    //校验参数
    private boolean checkParamsValue(){
        // Both fields are trimmed, so input made only of spaces counts as empty.
        if(TextUtils.isEmpty(String.valueOf(accountEdit.getText()).trim())){
            return false;
        }else if(TextUtils.isEmpty(String.valueOf(pwdEdit.getText()).trim())){
            return false;
        }
        return  true;
    }
//执行登录请求
    private void loginRequest(){
        // The loading state is closed by loadFinished at the start of loginSuccess.
        showLoading(true);
        userPresenter.appLogin(loginType,uuid,username,password,"");
    }
    //登录返回的结果

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        loadFinished(true);
        // A null response, result "0" and missing data all show the same toast and keep the screen
        // open.
        if(null==loginInfo){
            ToastUtils.show(mContext,"登录失败!");
        }else if("0".equals(loginInfo.getResult()) || loginInfo.getData() == null){
            ToastUtils.show(mContext,"登录失败!");
        }else{
            UserInfo userInfo=loginInfo.getData().getUserInfo();
            // Deleting all rows before saving a one-element list leaves at most one stored user.
            // If userInfo is null, the old rows are still removed and navigation still happens.
            UserDaoModel userDaoModel=DataSupport.findFirst(UserDaoModel.class);
            if(userDaoModel!=null){
                //清除之前保存的
                DataSupport.deleteAll(UserDaoModel.class);

            } if(null != userInfo){
                List<UserDaoModel> userArrays=new ArrayList<UserDaoModel>();
                UserDaoModel userModel= ClassDateHelp.initDbDate(userInfo);
                userArrays.add(userModel);
                //记录appToken
                PreferencesUtil.writePreferences(context,"login","appToken",loginInfo.getData().getAppToken());
                PreferencesUtil.writePreferences(context,"login","realName",userModel.getStudentName());
                //保存用户信息
                DataSupport.saveAll(userArrays);
                Log.d(TAG,"apptoken saved");
            }
            jumpPage(MainActivity.class);
            finish();
            // Cleared here as well as in onDestroy, because finish does not destroy the activity
            // immediately.
            MyConfig.mLoginActivity=null;
        }


    }

    /**
     * This screen leaves the UserView callbacks it does not use empty.
     */
    @Override
    public void registSuccess(RegistModel registModel) {

    }

    @Override
    public void getSuccess(HomeWorkModel homeWorkModel) {

    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel msgCodeModel) {

    }
}
