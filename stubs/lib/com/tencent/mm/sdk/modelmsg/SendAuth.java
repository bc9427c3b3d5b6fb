// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.SendAuth: the sign-in request and
// its answer, which carries a one-time code for the app's server).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** Requested access, e.g. "snsapi_userinfo". */
        public String scope;
        /** Handed back unchanged in the answer. */
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        /** One-time code that the app's server exchanges for an access token. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wxresp_auth_code", code);
            bundle.putString("wxresp_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wxresp_auth_code");
            state = bundle.getString("wxresp_auth_state");
        }
    }
}
