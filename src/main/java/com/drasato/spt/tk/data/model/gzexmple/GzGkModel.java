/*
 * Carries one answer made of a numeric code, a message and a list of GzGkDateBean sections, each
 * read and written through a plain getter and setter.
 */
package com.drasato.spt.tk.data.model.gzexmple;

import java.util.List;

/**
 * The sections of a regional senior-grade example paper; code 200 is a success.
 */
public class GzGkModel {

    /**
     * code is an int and reads 0 until set, so an answer that leaves it unset never looks like the
     * success value 200.
     */
    private int code;
    private String msg;
    private List<GzGkDateBean> data;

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

    public List<GzGkDateBean> getData() {
        return data;
    }

    public void setData(List<GzGkDateBean> data) {
        this.data = data;
    }
}
