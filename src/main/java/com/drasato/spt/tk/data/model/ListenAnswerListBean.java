/*
 * One entry of the listen answer lists held by AnswerListBean and MockParamesModel. It combines
 * display state (isShowTitle, isSeleted), identifiers, text, image, score and a correctness mark,
 * all through plain accessors. Booleans start false and questionXh starts 0 until set.
 */
package com.drasato.spt.tk.data.model;

public class ListenAnswerListBean {
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * Read through isShowTitle() and written through setShowTitle(), so the accessor names drop
     * the "is" prefix on the setter only.
     */
    private boolean isShowTitle;
    
    public int getQuestionXh() {
        return questionXh;
    }

    public void setQuestionXh(int questionXh) {
        this.questionXh = questionXh;
    }

    private int  questionXh;

    /**
     * Accessors are isSeleted() and setSeleted(); like isCorrect, the value starts false.
     */
    private boolean isSeleted;

    private String id;
    private boolean  isCorrect;
    /**
     * A String, while questionXh is an int; nothing here keeps the two in step.
     */
    private String  xh;
    private String  questionId;
    /**
     * The accessors are getqContent and setqContent with a lowercase q, and likewise getqImg and
     * setqImg for qImg.
     */
    private String qContent;

    public String getZuoYeCntent() {
        return zuoYeCntent;
    }

    public void setZuoYeCntent(String zuoYeCntent) {
        this.zuoYeCntent = zuoYeCntent;
    }

    private String zuoYeCntent;
    private String qImg;
    private String score;
    


    public boolean isSeleted() {
        return isSeleted;
    }

    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getqContent() {
        return qContent;
    }

    public void setqContent(String qContent) {
        this.qContent = qContent;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getqImg() {
        return qImg;
    }

    public void setqImg(String qImg) {
        this.qImg = qImg;
    }



    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
