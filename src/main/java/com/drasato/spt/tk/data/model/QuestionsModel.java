/*
 * Holds one question's display state as a mutable bean: nine String fields and one boolean flag,
 * each read and written through a plain getter and setter with no checks or conversion. Unset
 * strings stay null and the flag starts false.
 */
package com.drasato.spt.tk.data.model;

public class QuestionsModel {

    private String sogou_score_type;
    private String student_answer;
    private String tname;
    private String overall_sogou;
    private String parse_audio;
    private String difficulty;
    private String smallXh;
    /**
     * Kept as a String here, whereas RegistModel.DataBean holds gradingState as an int, so moving
     * a value across needs a conversion such as String.valueOf(2) giving "2".
     */
    private String gradingState;
    /**
     * The accessors are isFirst() and setFirst(), so bean introspection names this property first,
     * while a mapper that reads fields directly uses isFirst; the two styles disagree on the key
     * name.
     */
    private boolean isFirst;

    public String getSogou_score_type() {
        return sogou_score_type;
    }

    public void setSogou_score_type(String sogou_score_type) {
        this.sogou_score_type = sogou_score_type;
    }

    public String getGradingState() {
        return gradingState;
    }

    public void setGradingState(String gradingState) {
        this.gradingState = gradingState;
    }

    public String getSmallXh() {
        return smallXh;
    }

    public void setSmallXh(String smallXh) {
        this.smallXh = smallXh;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getOverall_sogou() {
        return overall_sogou;
    }

    public void setOverall_sogou(String overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    private String rightSelect;

    public String getRightSelect() {
        return rightSelect;
    }

    public void setRightSelect(String rightSelect) {
        this.rightSelect = rightSelect;
    }

    public String getParse_audio() {
        return parse_audio;
    }

    public void setParse_audio(String parse_audio) {
        this.parse_audio = parse_audio;
    }

    public String getStudent_answer() {
        return student_answer;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer = student_answer;
    }
}
