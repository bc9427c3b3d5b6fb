package com.drasato.spt.tk.data.model.vipModel;

/**
 * Answer of preparing the sound check before a member test. The screens only wait for it; code 200
 * is a success.
 */
public class TrayVoiceModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
