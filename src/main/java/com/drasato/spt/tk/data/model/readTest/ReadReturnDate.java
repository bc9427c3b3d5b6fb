package com.drasato.spt.tk.data.model.readTest;

/**
 * Answer of saving a reading report. The screens only wait for it; code 200 is a success.
 */
public class ReadReturnDate {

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
