// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.constants.ConstantsAPI: command types that
// BaseReq/BaseResp.getType() return).
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
