package com.drasato.spt.tk.data.model.vipModel;

/**
 * Plain answer of a member-test or homework operation; code 200 is a success, otherwise msg says
 * why not.
 */
public class CreatePaperModel {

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
