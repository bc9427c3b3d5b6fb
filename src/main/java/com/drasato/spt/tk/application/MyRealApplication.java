package com.drasato.spt.tk.application;

import android.app.Application;

import com.drasato.spt.tk.wxUtil.WXManager;
import com.drasato.spt.tk.wxUtil.WxAccessToken;
import com.lzy.okgo.OkGo;

import org.litepal.LitePal;

/**
 * The app's real Application, created and started by SophixStubApplication: sets up the local
 * database, the download client and the WeChat API.
 */
public class MyRealApplication extends Application {
    private static MyRealApplication instance;
    private WxAccessToken wxAccessToken;

    public static MyRealApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        OkGo.getInstance().init(this);
        WXManager.instance().init(this);
    }

    public void setWxAccessToken(WxAccessToken wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

}
