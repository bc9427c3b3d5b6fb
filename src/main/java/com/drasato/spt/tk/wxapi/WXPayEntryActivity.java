package com.drasato.spt.tk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.drasato.spt.tk.activity.memeber.PayOrderActivity;
import com.drasato.spt.tk.data.cache.MyConfig;

/**
 * Where the WeChat app answers a payment. The answer is handed to PayOrderActivity's
 * PayResultReceiver as one of its broadcasts (paid, failed, cancelled); this screen shows nothing
 * and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayOrderActivity keeps the app id of the payment in MyConfig.wxAppId.
        api = WXAPIFactory.createWXAPI(this, MyConfig.wxAppId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action = PayOrderActivity.BROADCAST_ACTION_SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                action = PayOrderActivity.BROADCAST_ACTION_CANCAL;
            } else {
                action = PayOrderActivity.BROADCAST_ACTION_FAIL;
            }
            sendBroadcast(new Intent(action));
        }
        finish();
    }
}
