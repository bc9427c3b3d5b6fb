// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq: a request to the WeChat app).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller's id for the request, handed back in the response. */
    public String transaction;
    public String openId;

    /** The command type, one of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
