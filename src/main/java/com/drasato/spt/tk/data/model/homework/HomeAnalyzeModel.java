package com.drasato.spt.tk.data.model.homework;

/**
 * The analysis of one homework question; result "1" is a success.
 */
public class HomeAnalyzeModel {

    private String result;
    private HomeAzDateBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public HomeAzDateBean getData() {
        return data;
    }

    public void setData(HomeAzDateBean data) {
        this.data = data;
    }
}
