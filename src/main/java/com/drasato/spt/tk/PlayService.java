/*
 * Runs audio playback in a bound service that talks to its client over Messengers. A client binds,
 * gets the binder of a Messenger wrapping mHandler, and sends what 200 with a String URL to start
 * playback. The Player's completion and error callbacks post 100 and 101 to the same handler. The
 * handler forwards these to the client's reply Messenger as 10 and 20. The player is created in
 * onCreate and released in onDestroy.
 */
package com.drasato.spt.tk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.drasato.spt.tk.utils.Player;

public class PlayService extends Service {

    private Player player;
    private Messenger mMessenger;
    /**
     * Reply channel to the client, taken from the replyTo of incoming messages; it stays null
     * until a client message carries one, and until then results are dropped.
     */
    private Messenger mActivityMeesenger;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //返回Messager的掉用者一个IBinder引用
        mMessenger=new Messenger(mHandler);
        return mMessenger.getBinder();
    }
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it uses the
     * Looper of the thread that creates the service.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //取出Activity的Messenger，本地发出的消息没有replyTo，保留之前的
            if (msg.replyTo != null) {
                mActivityMeesenger=msg.replyTo;
            }
            //取出客户端的消息
            String msgString=(String)msg.obj;
            // 要发给activity的消息
            Message message =Message.obtain();

            switch (msg.what){
                case 200:
                    // A missing or empty string is ignored, so a bare 200 with no obj plays
                    // nothing.
                    boolean isHttpUrl=msgString!=null&&!"".equals(msgString);
                    if (isHttpUrl){
                        player.playUrl(msgString);
                    }
                    break;
                // Posted from the Player's onFished callback; tells the client that playback
                // finished.
                case 100://完成了
                    message.what=10;
                    // 向activity发消息
                    if (mActivityMeesenger != null) {
                        try {
                            mActivityMeesenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // Posted from the Player's onError callback; tells the client that playback
                // failed.
                case 101:
                    message.what=20;
                    // 向activity发消息
                    if (mActivityMeesenger != null) {
                        try {
                            mActivityMeesenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("service","已启动。。。。");
        player = new Player();
        // 设置播放结束监听
        player.setCompletePlayListener(new Player.OnPlayListener() {
            @Override
            public void onFished() {
                // Routed through mHandler rather than sent directly, so the reply to the client
                // happens on the handler's thread with the same null check.
                mHandler.sendEmptyMessage(100);
                Log.d("mediplay","error>>>>>>");
            }

            @Override
            public void onError() {
                mHandler.sendEmptyMessage(101);
                Log.d("mediplay","error>>>>>>");
            }
        });


    }
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand invoke");
        return super.onStartCommand(intent, flags, startId);
    }




    @Override
    public void onDestroy() {
        Log.d("service","已销毁。。。。");
        super.onDestroy();
        if (player != null) {
            player.releasePlay();
        }
    }
}
