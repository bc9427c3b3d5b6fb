/*
 * Acts as the application class that starts first, so Sophix hot-fix patching is set up before the
 * real application named in RealApplicationStub is loaded. attachBaseContext installs MultiDex and
 * then configures SophixManager with the app's version name and a listener that logs the result of
 * each patch load.
 */
package com.drasato.spt.tk.application;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {

    public static StringBuilder cacheMsg=new StringBuilder();
    public static MsgDisplayListener msgDisplayListener;

    public interface MsgDisplayListener{
        void handle(int msgFlag);
    }

    private final String TAG = "sophx";

    @Keep
    @SophixEntry(MyRealApplication.class)
    static class RealApplicationStub {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done before initHotfix so that classes in secondary dex files can be loaded from this
        // point on, including during setup.
        MultiDex.install(this);
        initHotfix();
    }

    private void initHotfix() {
        // Kept as the version when the package version cannot be read.
        String appVersion = "1.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Log.d(TAG,"appVersion>>>"+ appVersion);
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {

                        // Only code 13 does more than log: it cleans the stored patches. Code 1 is
                        // logged as success and code 12 as needing a restart.
                        if(code == 1){
                            Log.d(TAG, "补丁加载成功..........");
                        }else if(code == 12){
                            Log.d(TAG, "新补丁加载需要重新启动...");
                        }else if(code == 13){
                            SophixManager.getInstance().cleanPatches();
                            Log.d(TAG, "内部引擎异常,");
                        }else{
                            Log.d(TAG, "其他错误,"+code);
                            // 其它错误信息, 查看PatchStatus类说明
                        }
                    }
                }).initialize();
    }

}
