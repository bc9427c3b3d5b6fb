package com.drasato.spt.tk.data.model;

/**
 * Answer of an SMS-code request: flag is true when the code was sent, otherwise message says why
 * not.
 */
public class MsgCodeModel {

    private boolean flag;
    private String message;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
