/*
 * Plain data holder for one fill-in item: a question code and id, a sequence label, and the answer
 * text that WriteHomeWorkChoiceAdapter puts into the row's edit box, with the id as that box's
 * tag.
 */
package com.drasato.spt.tk.adapter.homework;

public class NewWriteModel {

    private String qCode;

    private String qId;

    private String rightAnswer;

    private String xhText;

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getXhText() {
        return xhText;
    }

    public void setXhText(String xhText) {
        this.xhText = xhText;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }
}
