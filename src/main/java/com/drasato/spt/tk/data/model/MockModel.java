package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * The questions of a mock test; result "1" is a success, otherwise msg says why not.
 */
public class MockModel {

    private String result;
    private String msg;
    private List<MockDateBean> data;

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

    public List<MockDateBean> getData() {
        return data;
    }

    public void setData(List<MockDateBean> data) {
        this.data = data;
    }
}
