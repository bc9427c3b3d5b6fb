/*
 * Holds a decoded answer envelope, which is an int code, a text msg and a list of
 * ShangHaiGkExamItem entries. The class has no logic and never checks the code itself.
 */
package com.drasato.spt.tk.data.model.shanhai;

import java.util.List;

/**
 * The sections of a regional senior-grade exam paper; code 200 is a success.
 */
public class ShangHaiGkExamModel {

    private int code;
    private String msg;
    /**
     * Null until set, so read it only after checking code.
     */
    private List<ShangHaiGkExamItem> data;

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

    public List<ShangHaiGkExamItem> getData() {
        return data;
    }

    public void setData(List<ShangHaiGkExamItem> data) {
        this.data = data;
    }
}
