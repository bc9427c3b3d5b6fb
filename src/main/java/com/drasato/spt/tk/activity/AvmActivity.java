/*
 * Shows a full-screen, untitled advertisement layout that can be left only by tapping
 * showDialogLayout. A tap finishes the activity and posts a MessageEvent with code "001" on the
 * default EventBus. The Back key is consumed, so it never closes the screen.
 */
package com.drasato.spt.tk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AvmActivity extends Activity {

    RelativeLayout showDialogLayout;
    private Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advertisement_layout);
        mContext = this;
        showDialogLayout = (RelativeLayout)findViewById(R.id.showDialogLayout);
        showDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so the event below is still posted from this
                // click.
                AvmActivity.this.finish();
                MessageEvent messageEvent = new MessageEvent();
                // AccountLoginActivity's subscriber reacts only to "1", so it ignores this code.
                messageEvent.setCode("001");
                EventBus.getDefault().post(messageEvent);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;//返回true不响应系统调用的返回
        }
        return super.onKeyDown(keyCode, event);
    }
}
