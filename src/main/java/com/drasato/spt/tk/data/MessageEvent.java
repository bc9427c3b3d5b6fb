package com.drasato.spt.tk.data;

/**
 * The EventBus event the screens post to one another: code names the event (e.g. "002" for a lost
 * login), msg carries an optional text.
 */
public class MessageEvent {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
