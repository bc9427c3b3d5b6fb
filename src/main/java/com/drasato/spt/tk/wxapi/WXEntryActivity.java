/*
 * Completes a WeChat sign-in and turns it into an app login. The activity hands its launching
 * intent to WXManager, with itself as the SDK event handler. A successful auth response yields a
 * code, which is exchanged for an access token. The token's unionid is then sent to UserPresenter
 * as a type "2" login. The login result either stores the user and opens MainActivity, sends an
 * unbound account to SmsLoginActivity, or shows a failure message, and most paths end by calling
 * finish, so the screen lives only for this exchange.
 */
package com.drasato.spt.tk.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.SmsLoginActivity;
import com.drasato.spt.tk.application.MyRealApplication;
import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.UserPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.UserView;
import com.drasato.spt.tk.utils.ClassDateHelp;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.wxUtil.WXManager;
import com.drasato.spt.tk.wxUtil.WxAccessToken;
import com.drasato.spt.tk.wxUtil.WxAccessTokenResp;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler,WxAccessTokenResp,UserView {

    /**
     * Set from the access token in onSuccess and reused both for the login call and for the
     * binding page.
     */
    private String unionid;
    private Context mContext;
    /**
     * Built in onCreate with this activity as its view; login outcomes are handled by the UserView
     * overrides below.
     */
    private UserPresenter userPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_layout);
        WXManager.instance().handleIntent(getIntent(), this);
        mContext=this;
        userPresenter=new UserPresenter(this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response with ERR_OK continues: its code is exchanged for a token
                // and the method returns early, keeping the activity open for the onSuccess
                // callback.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String code = sendResp.code;
                    WXManager.instance().getAccessToken(code,this);
                    return;
                }
                // Every other outcome maps to a string resource, shown in a toast after finish is
                // called.
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        finish();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onSuccess(WxAccessToken wxAccessToken) {
        // The token is kept on the application instance before the unionid check, so it is stored
        // even when login cannot proceed.
        MyRealApplication.getInstance().setWxAccessToken(wxAccessToken);
        unionid=wxAccessToken.getUnionid();
        if(unionid==null){
            Toast.makeText(WXEntryActivity.this, "微信授权登录失败", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            addLogin();
        }
    }



    /**
     * Sends the unbound account to SMS login, passing the unionid as uuId and login type "2" (the
     * same type addLogin uses), then closes this screen.
     */
    private void jumRegistPage(){
        Intent intent = new Intent(mContext, SmsLoginActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("uuId",unionid);
        bundle.putString("loginType","2");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void setError(HttpException e) {
        // The base class reports the HTTP error first, then the loading view is hidden and the
        // activity closes.
        super.setError(e);
        hideLoading();
        finish();
    }

    private void addLogin(){
        // Shows the loading view and asks the presenter for a type "2" login keyed by unionid,
        // with the other three arguments empty; loginSuccess later calls loadFinished.
        showLoading(true);
        userPresenter.appLogin("2",unionid,"","","");
    }

    @Override
    public void registSuccess(RegistModel body) {
    }

    @Override
    public void loginSuccess(LoginInfo body) {
        loadFinished(true);
        // A null body shows the failure toast and returns without reaching finish.
        if (body==null){
            ToastUtils.show(mContext,"微信授权登录失败!");
            return;
        }
        else if (body!=null){
            String code = body.getResult();
            // "1000" means logged in and "1005" means WeChat is not bound. Any other code shows a
            // failure message and calls finish.
            if ("1000".equals(code)) {
                UserInfo info = body.getData().getUserInfo();
                if (info != null) {
                    // Deletes any stored users first, so after saveAll the table holds just this
                    // one record.
                    UserDaoModel model2= DataSupport.findFirst(UserDaoModel.class);
                    if (model2!=null){
                        DataSupport.deleteAll(UserDaoModel.class);
                    }
                    List<UserDaoModel> list2= new ArrayList<>();
                    UserDaoModel model= ClassDateHelp.initDbDate(info);
                    list2.add(model);
                    DataSupport.saveAll(list2);
                    // Saves the app token, the student name and hasPwd under the "login"
                    // preferences name.
                    PreferencesUtil.writePreferences(context,"login","appToken",body.getData().getAppToken());
                    PreferencesUtil.writePreferences(context,"login","realName",model.getStudentName());
                    PreferencesUtil.writePreferences(mContext,"login","hasPwd",info.getHasPwd()+"");
                }
                // Opens MainActivity even when the user info is null, then falls through to the
                // finish call below.
                jumpPage(MainActivity.class);
            } else if("1005".equals(code)){
                ToastUtils.show(mContext,"还未绑定微信,进入微信绑定页面");
                jumRegistPage();
                return;
            } else {
                ToastUtils.show(mContext,"微信授权登录失败!");
                finish();
                return;
            }
        }
        finish();
    }

    @Override
    public void getMessCodeSuccess(MsgCodeModel body) {

    }

    @Override
    public void onFailed(int code) {
        // Any failure code gets the same generic network error toast, and the screen closes.
        Toast.makeText(WXEntryActivity.this, com.drasato.spt.tk.R.string.net_error_text, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void getSuccess(HomeWorkModel body) {

    }
}
