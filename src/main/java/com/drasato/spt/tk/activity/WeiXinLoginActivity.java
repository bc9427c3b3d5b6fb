/*
 * Shows an authorization screen whose title depends on MyConfig.flag and, on consent, sends a
 * SendAuth user-info request through WXManager. onCreate must set the layout before
 * ButterKnife.bind so the bound fields exist before initTitle and setBackPage use them. Allow
 * sends the request and closes; deny just closes.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.wxUtil.WXManager;

/**
 * 1.描述：这个是微信用户的 绑定和登陆的授权页面
 */
public class WeiXinLoginActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.iconShow)
    TextView iconShow;
    @BindView(R.id.descText)
    TextView descText;
    @BindView(R.id.allowBtn)
    Button allowBtn;
    @BindView(R.id.noAllowBtn)
    Button noAllowBtn;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_login_layout);
        ButterKnife.bind(this);
        initTitle();
        setBackPage(backBtn);
    }

    private void initTitle(){
        //绑定注册的授权
        if("0".equals(MyConfig.flag)){
            titleDesc.setText("微信绑定注册授权");
        }else if("1".equals(MyConfig.flag)){
            titleDesc.setText("微信登录授权");
        }

    }

    @OnClick({R.id.allowBtn, R.id.noAllowBtn})
    public void onClick(View view) {
        // Only the two bound ids are handled; any other view id falls through with no effect.
        switch (view.getId()) {
            case R.id.allowBtn: //允许
                sendWxAuthRequest();
                break;
            case R.id.noAllowBtn: //不允许
                finish();
                break;
        }
    }

    /**
     * 申请微信用户信息授权（关于微信的登录和注册绑定的申请授权）
     */
    private void sendWxAuthRequest() {
        // When the app is missing, the request is skipped and the screen stays open with a short
        // toast, so the user can still pick deny.
        if (WXManager.instance().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            WXManager.instance().sendReq(req);
            finish();
        } else {
            Toast.makeText(this, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
