/*
 * Holds one answer record for a question: test, question and class identifiers, prompt text, audio
 * and time for both the test and the homework form, the student's answer, two parallel score sets,
 * and an optional list of listening sub-entries. Every field is private and exposed through a
 * plain getter and setter. No setter validates, trims or converts its value, so scores, times and
 * flags that look numeric stay strings and callers must parse them.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class AnswerListBean {

    /**
     * First of the four _sogou scores (accuracy, fluency, integrity, overall), which run parallel
     * to the four _teacher scores; each set is stored and returned on its own, and nothing here
     * combines or compares them.
     */
    private String accuracy_sogou;
    private String fluency_sogou;
    private String id;
    private String answer_comment;
    private String question_id;
    private String score;
    private String content_keys;
    private String fluency_teacher;
    private String zuoye_content;
    /**
     * The only int identifier. id, question_id and test_id are strings, so comparing a student id
     * with them needs a conversion.
     */
    private int student_id;
    /**
     * Defaults to "-1" instead of null, so getAnswer returns "-1" until setAnswer is called. Every
     * other String field starts null.
     */
    private String answer = "-1";
    private String accuracy_teacher;
    private String zuoye_content_audio;
    private String overall_sogou;
    /**
     * A String rather than a boolean, so callers compare text values; it is null until set.
     */
    private String isEnd;
    private String student_answer;
    private String integrity_teacher;
    private String test_content_time;
    private String parse_text;
    private String test_id;
    private String test_content;
    private String parse_audio;
    private String overall_teacher;
    /**
     * An int, so it reads 0 when never set; that cannot be told apart from a real 0.
     */
    private int smallXh;
    private String zuoye_content_time;
    /**
     * Read through isFistst() and written through setFistst(), the usual boolean accessor form; it
     * starts false.
     */
    private boolean isFistst;

    /**
     * A free-form String with no fixed set of values enforced here.
     */
    private String gradingState;

    public String getGradingState() {
        return gradingState;
    }

    public void setGradingState(String gradingState) {
        this.gradingState = gradingState;
    }

    public String getZuoye_content() {
        return zuoye_content;
    }

    public void setZuoye_content(String zuoye_content) {
        this.zuoye_content = zuoye_content;
    }

    public String getZuoye_content_audio() {
        return zuoye_content_audio;
    }

    public void setZuoye_content_audio(String zuoye_content_audio) {
        this.zuoye_content_audio = zuoye_content_audio;
    }

    public String getZuoye_content_time() {
        return zuoye_content_time;
    }

    public void setZuoye_content_time(String zuoye_content_time) {
        this.zuoye_content_time = zuoye_content_time;
    }

    public boolean isFistst() {
        return isFistst;
    }

    public void setFistst(boolean fistst) {
        isFistst = fistst;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private String class_code;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getStudent_answer() {
        return student_answer;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer =   student_answer;
    }

    public String getParse_text() {
        return parse_text;
    }

    public void setParse_text(String parse_text) {
        this.parse_text = parse_text;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * Entries of type ListenAnswerListBean. The getter returns the stored list itself and the
     * setter keeps the caller's reference, so later changes to that list show through this bean.
     * It is null until set.
     */
    private List<ListenAnswerListBean> listen_answer_list;

    public String getContent_keys() {
        return content_keys;
    }

    public void setContent_keys(String content_keys) {
        this.content_keys = content_keys;
    }

    public String getAccuracy_sogou() {
        return accuracy_sogou;
    }

    public void setAccuracy_sogou(String accuracy_sogou) {
        this.accuracy_sogou = accuracy_sogou;
    }

    public String getFluency_sogou() {
        return fluency_sogou;
    }

    public void setFluency_sogou(String fluency_sogou) {
        this.fluency_sogou = fluency_sogou;
    }

    public String getIntegrity_sogou() {
        return integrity_sogou;
    }

    public void setIntegrity_sogou(String integrity_sogou) {
        this.integrity_sogou = integrity_sogou;
    }

    public String getOverall_sogou() {
        return overall_sogou;
    }

    public void setOverall_sogou(String overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    public String getAccuracy_teacher() {
        return accuracy_teacher;
    }

    public void setAccuracy_teacher(String accuracy_teacher) {
        this.accuracy_teacher = accuracy_teacher;
    }

    public String getFluency_teacher() {
        return fluency_teacher;
    }

    public void setFluency_teacher(String fluency_teacher) {
        this.fluency_teacher = fluency_teacher;
    }

    public String getIntegrity_teacher() {
        return integrity_teacher;
    }

    public void setIntegrity_teacher(String integrity_teacher) {
        this.integrity_teacher = integrity_teacher;
    }

    public String getOverall_teacher() {
        return overall_teacher;
    }

    public void setOverall_teacher(String overall_teacher) {
        this.overall_teacher = overall_teacher;
    }

    /**
     * Fourth member of the _sogou score set, declared apart from the other three.
     */
    private String integrity_sogou;

    public String getTest_content_audio() {
        return test_content_audio;
    }

    public void setTest_content_audio(String test_content_audio) {
        this.test_content_audio = test_content_audio;
    }

    /**
     * Pairs with test_content and test_content_time, just as the zuoye_content fields form the
     * homework-side trio.
     */
    private String test_content_audio;

    public String getTest_content() {
        return test_content;
    }

    public void setTest_content(String test_content) {
        this.test_content = test_content;
    }

    public String getTest_content_time() {
        return test_content_time;
    }

    public void setTest_content_time(String test_content_time) {
        this.test_content_time = test_content_time;
    }

    public String getParse_audio() {
        return parse_audio;
    }

    public void setParse_audio(String parse_audio) {
        this.parse_audio = parse_audio;
    }



    /**
     * Kept apart from answer and student_answer; the three are set independently and nothing here
     * syncs them.
     */
    private String rightAnswer;

    public String getAnswer_comment() {
        return answer_comment;
    }

    public void setAnswer_comment(String answer_comment) {
        this.answer_comment = answer_comment;
    }




    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    private String answer_time;


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }




    /**
     * A general content field separate from test_content and zuoye_content; no accessor links
     * them.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSmallXh() {
        return smallXh;
    }

    public void setSmallXh(int smallXh) {
        this.smallXh = smallXh;
    }

    public List<ListenAnswerListBean> getListen_answer_list() {
        return listen_answer_list;
    }

    public void setListen_answer_list(List<ListenAnswerListBean> listen_answer_list) {
        this.listen_answer_list = listen_answer_list;
    }


}
