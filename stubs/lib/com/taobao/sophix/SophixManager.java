// Stand-in for the Sophix hotfix SDK (SophixManager: patch loading settings and calls). There are
// no patches here: initialize() tells the listener that loading went fine with nothing to apply
// (code 1), queryAndLoadNewPatch() finds nothing new, cleanPatches() has nothing to delete, and
// killProcessSafely() ends the process through android.os.Process.
package com.taobao.sophix;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    private static final String TAG = "SophixManager";
    /** Mode and code the listener gets: patch state loaded, nothing to patch. */
    private static final int MODE_LOAD = 0;
    private static final int CODE_LOAD_SUCCESS = 1;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application mContext;
    private String mAppVersion;
    private boolean mDebug;
    private PatchLoadStatusListener mListener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        mContext = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        mAppVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        mDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    /** Reports that the (empty) patch state was loaded. */
    public void initialize() {
        if (mDebug) {
            Log.d(TAG, "initialize: app version " + mAppVersion + ", no patch to load");
        }
        if (mListener != null) {
            mListener.onLoad(MODE_LOAD, CODE_LOAD_SUCCESS, "no patch", 0);
        }
    }

    /** Looks for a new patch; there is none. */
    public void queryAndLoadNewPatch() {
        if (mDebug) {
            Log.d(TAG, "queryAndLoadNewPatch: no new patch");
        }
    }

    /** Deletes loaded patches; there are none. */
    public void cleanPatches() {
        if (mDebug) {
            Log.d(TAG, "cleanPatches: nothing to clean");
        }
    }

    /** Ends the app's process. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
