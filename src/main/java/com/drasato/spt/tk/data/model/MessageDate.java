package com.drasato.spt.tk.data.model;

/**
 * Answer of saving the student's details; code 200 means saved.
 */
public class MessageDate {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
