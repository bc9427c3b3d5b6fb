package com.drasato.spt.tk.data.model.readTest;

/**
 * Answer of a reading check-in; code 200 is a success.
 */
public class PunchClockModel {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
