package com.drasato.spt.tk.data.model.homework;

/**
 * One option of a choice question in the new homework.
 */
public class NewAnswerListBean {

    private String question_id;
    /**
     * The option's letter.
     */
    private String aFlag;
    private String aContent;
    private String questionTitle;
    /**
     * Set on the first option of a question, whose row shows the question title.
     */
    private boolean showTitle;
    /**
     * Whether the student ticked this option.
     */
    private boolean seleted;
    private String answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getaFlag() {
        return aFlag;
    }

    public void setaFlag(String aFlag) {
        this.aFlag = aFlag;
    }

    public String getaContent() {
        return aContent;
    }

    public void setaContent(String aContent) {
        this.aContent = aContent;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
