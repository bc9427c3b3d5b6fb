/*
 * Listens for connectivity broadcasts and tells the current screen's NetEvevt listener whether the
 * network was lost or is available. onReceive asks the static isNetworkAvailable for any connected
 * network, then calls onNetChange or onNetConnect on the listener taken from BaseActivity.evevt.
 * Two instance flags limit each callback to a single call per receiver object.
 */
package com.drasato.spt.tk.broadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.drasato.spt.tk.activity.BaseActivity;

/**
 * 监听网络变化
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Latch for the lost-network callback. It is set false the first time no network is found and
     * never set back in this class.
     */
    private boolean flag=true;
    /**
     * Latch for the connected callback, working like flag: after the first broadcast that finds a
     * network, later ones skip onNetConnect.
     */
    private boolean netflag=true;
    /**
     * The screen shown last (BaseActivity.evevt), read again at each broadcast: the receiver
     * declared in the manifest may be built before any screen and then kept.
     */
    public NetEvevt evevt= BaseActivity.evevt;;

    /**
     * Returns true at the first network in CONNECTED state, and false when none is connected or
     * the list is empty. API 21 and up walk getAllNetworks; older releases walk getAllNetworkInfo
     * and log the type name of the connected entry.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = cm.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Log.d("Network",
                                    "NETWORKNAME: " + anInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    private static final String TAG = "NetworkStateReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        evevt = BaseActivity.evevt;
        boolean netWorkState = NetBroadcastReceiver.isNetworkAvailable(context);
        if(!netWorkState){
            if(flag){
                flag=false;
                // A null listener still uses up the latch, so a loss seen before any screen set
                // BaseActivity.evevt is not reported on a later no-network broadcast.
                if (evevt!=null){
                    evevt.onNetChange();
                }
            }

        }else {
            if(netflag){
                netflag=false;
                if (evevt!=null){
                    evevt.onNetConnect();
                }
            }
        }
    }
    //自定义接口
    public interface NetEvevt {
        public void onNetChange();
        public void onNetConnect();

    }
}
