/*
 * Flat holder for one answer option. It combines the answer fields aId, aContent, aXh, aImg and
 * isCorrect with the question fields qId, qScore, questionXh and questionTitle, plus two boolean
 * flags, isSeleted and isShowTitle. Setters store values unchecked and getters return them. aId,
 * qId, aContent, aXh, aImg and qScore each have two accessor pairs that differ only in letter case
 * and share one field.
 */
package com.drasato.spt.tk.data.model.vipModel;

public class VquestionAnswerWebVosBean {
    private int aId;
    private int qId;
    /**
     * Starts false; it is exposed as isSeleted() and setSeleted(), with the same spelling as the
     * field.
     */
    private boolean isSeleted;
    private String aContent;
    /**
     * An int, so it is 0 until set; nothing here limits its values.
     */
    private int isCorrect;
    private String aXh;
    private String aImg;
    private double qScore;

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }

    public String getQuestionXh() {
        return questionXh;
    }

    public void setQuestionXh(String questionXh) {
        this.questionXh = questionXh;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    /**
     * Declared after their accessors; Java allows fields anywhere in a class body, so the
     * placement does not affect the getters above.
     */
    private String questionXh;
    private String questionTitle;

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    private boolean isShowTitle;

    public int getaId() {
        return aId;
    }

    public void setaId(int aId) {
        this.aId = aId;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public String getaContent() {
        return aContent;
    }

    public void setaContent(String aContent) {
        this.aContent = aContent;
    }

    public String getaXh() {
        return aXh;
    }

    public void setaXh(String aXh) {
        this.aXh = aXh;
    }

    public String getaImg() {
        return aImg;
    }

    public void setaImg(String aImg) {
        this.aImg = aImg;
    }

    public double getqScore() {
        return qScore;
    }

    public void setqScore(double qScore) {
        this.qScore = qScore;
    }

    /**
     * Upper-case twin of getaId; both return the aId field, and each upper-case pair below
     * likewise shares its field with the lower-case pair above.
     */
    public int getAId() {
        return aId;
    }

    public void setAId(int aId) {
        this.aId = aId;
    }

    public int getQId() {
        return qId;
    }

    public void setQId(int qId) {
        this.qId = qId;
    }

    public String getAContent() {
        return aContent;
    }

    public void setAContent(String aContent) {
        this.aContent = aContent;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getAXh() {
        return aXh;
    }

    public void setAXh(String aXh) {
        this.aXh = aXh;
    }

    public String getAImg() {
        return aImg;
    }

    public void setAImg(String aImg) {
        this.aImg = aImg;
    }

    public double getQScore() {
        return qScore;
    }

    public void setQScore(double qScore) {
        this.qScore = qScore;
    }
}
