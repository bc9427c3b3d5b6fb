/*
 * Holds one answer option of a question: row and question ids, content text, an image address, an
 * int correctness flag, the option label and a score. Each member only reads or writes its own
 * field.
 */
package com.drasato.spt.tk.data.model.generalExam;

/**
 * 通用题库单题问题答案
 */
public class GeneralExamAnswer {
    private int answerId; //问题的表ID
    private int questionId; //问题ID
    private String qContent;  //题目内容
    private String qImg; //图片地址
    /**
     * An int with no check, so the caller decides which values mean correct; it reads 0 until set.
     */
    private int isCorrect; //是否是正确答案
    private String xh; //答案序号 A B C D
    /**
     * A double, unlike the int qScore of GeneralQModel, so a fractional score is kept here.
     */
    private double qScore; //分数

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQContent() {
        return qContent;
    }

    public void setQContent(String qContent) {
        this.qContent = qContent;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getQImg() {
        return qImg;
    }

    public void setQImg(String qImg) {
        this.qImg = qImg;
    }

    public double getQScore() {
        return qScore;
    }

    public void setQScore(double qScore) {
        this.qScore = qScore;
    }
}
