/*
 * Groups one request's identifiers: class homework id, test id, class code and app token, plus an
 * is_end marker and the ListenAnswerListBean entries to send with them. Every field is null until
 * its setter runs.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class MockParamesModel {

    private String class_zuoye_id;
    private String test_id;

    private String  class_code;
    private String appToken;

    /**
     * Stored as a String, so compare it with "0" or "1" as text rather than as a number.
     */
    private String  is_end;  //是否继续做题 0 不是 1是

    public String getClass_zuoye_id() {
        return class_zuoye_id;
    }

    public void setClass_zuoye_id(String class_zuoye_id) {
        this.class_zuoye_id = class_zuoye_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public List<ListenAnswerListBean> getListenAnswer() {
        return listenAnswer;
    }

    public void setListenAnswer(List<ListenAnswerListBean> listenAnswer) {
        this.listenAnswer = listenAnswer;
    }

    /**
     * Package-private, not private, so classes in this package can read or replace the list
     * directly without going through the accessors.
     */
    List<ListenAnswerListBean> listenAnswer;

}
