package com.drasato.spt.tk.data.model.homework;

import java.util.List;

/**
 * The questions of a homework; result "1" is a success, otherwise msg says why not.
 */
public class HomeTestWork {

    private String result;
    private String msg;
    private List<HomeDateBean> data;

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

    public List<HomeDateBean> getData() {
        return data;
    }

    public void setData(List<HomeDateBean> data) {
        this.data = data;
    }
}
