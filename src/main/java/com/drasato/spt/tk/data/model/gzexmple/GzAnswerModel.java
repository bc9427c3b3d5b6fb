/*
 * Small mutable record of one answer: a question id plus two int timings, all 0 until set; the
 * methods are plain getters and setters.
 */
package com.drasato.spt.tk.data.model.gzexmple;

/**
 * 回答对象
 */

public class GzAnswerModel {

    /**
     * Reads 0 until setqId is called.
     */
    private int qId;

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    private int contentTime;  //题目播报用时 int
    private int answerTime; //用时

    public int getContentTime() {
        return contentTime;
    }

    public void setContentTime(int contentTime) {
        this.contentTime = contentTime;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }
}
