/*
 * Shows a WeChat authorization screen inside AccountLoginActivity. onCreateView binds the views
 * and picks the title from MyConfig.flag. The allow button sends a SendAuth request through
 * WXManager when WeChat is installed, and the back and deny buttons both ask the host to switch to
 * page 0. The host must be an AccountLoginActivity, or the cast in onCreateView throws.
 */
package com.drasato.spt.tk.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.fragment.BaseNewFragment;
import com.drasato.spt.tk.utils.ToastUtils;
import com.drasato.spt.tk.wxUtil.WXManager;

/**
 * 微信登录授权
 */
public class WeiXinLoginFragment extends BaseNewFragment {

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

    private Context context;
    AccountLoginActivity accountLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_weixin_login_layout, null);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        accountLogin = (AccountLoginActivity) getActivity();
        initTitle();
        return rootView;
    }

    private void initTitle() {
        // Only flag values "0" and "1" change the title; any other value, including null, leaves
        // the layout's own text in titleDesc.
        if ("0".equals(MyConfig.flag)) {
            titleDesc.setText("微信绑定注册授权");
        } else if ("1".equals(MyConfig.flag)) {
            titleDesc.setText("微信登录授权");
        }
    }


    /**
     * backBtn and noAllowBtn take the same path and return to page 0 without sending anything.
     */
    @OnClick({R.id.allowBtn, R.id.noAllowBtn, R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allowBtn:
                sendWxAuthRequest();
                break;
            case R.id.backBtn:
                if (accountLogin != null)
                    accountLogin.jumPage(0);
                break;
            case R.id.noAllowBtn:
                if (accountLogin != null)
                    accountLogin.jumPage(0);
                break;
        }
    }

    private void sendWxAuthRequest() {
        // The request asks for the snsapi_userinfo scope. When WeChat is not installed, the user
        // only sees a toast and no request is sent.
        if (WXManager.instance().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            WXManager.instance().sendReq(req);
        } else {
            ToastUtils.show(context, "未安装微信");
        }
    }
}
