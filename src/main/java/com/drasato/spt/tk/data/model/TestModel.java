package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * One page of open or finished mock tests; a result other than "1" comes with a message.
 */
public class TestModel {

    private String result;
    private String msg;
    private List<TestHomeModel> data;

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

    public List<TestHomeModel> getData() {
        return data;
    }

    public void setData(List<TestHomeModel> data) {
        this.data = data;
    }
}
