/*
 * Carries an answer shaped like GzGkModel, with a code, a message and sections, but its sections
 * are GzQuestionDate entries.
 */
package com.drasato.spt.tk.data.model.gzexmple;

import java.util.List;

/**
 * The sections of a regional example paper; code 200 is a success.
 */
public class GzQuestionsDemo {

    private int code;
    private String msg;
    /**
     * Stays null until setData runs. getData returns the stored list rather than a copy, so a
     * caller that edits it changes this object.
     */
    private List<GzQuestionDate> data;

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

    public List<GzQuestionDate> getData() {
        return data;
    }

    public void setData(List<GzQuestionDate> data) {
        this.data = data;
    }
}
