package com.drasato.spt.tk.data.model;

/**
 * Plain result of an upload (answers, speaking answers, listening work): result "0" is a failure
 * described by msg.
 */
public class CommonResutModel {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
