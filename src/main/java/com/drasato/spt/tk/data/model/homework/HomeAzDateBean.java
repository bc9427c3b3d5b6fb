/*
 * Carries the fields for one question type of a homework as a mutable bean: type ids and names,
 * score Strings and a score_percent double, timing Strings, a nested ListenInfoBean and a list of
 * StudentSpeakParse entries. Every accessor reads or writes one field directly, with no validation
 * and nothing derived. Fields are declared between the accessors that use them, which Java allows.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

/**
 * No constructor is declared, so every String and object field starts null and every number starts
 * at 0.
 */
public class HomeAzDateBean {
    private String question_type;
    private String zuoye_id;

    public int getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(int question_type_id) {
        this.question_type_id = question_type_id;
    }

    private int question_type_id;

    public String getZuoye_id() {
        return zuoye_id;
    }

    public void setZuoye_id(String zuoye_id) {
        this.zuoye_id = zuoye_id;
    }

    /**
     * all_score and student_score are Strings and score_percent is a double, and nothing in this
     * class works out score_percent from the other two; each is set on its own, so the three agree
     * only if the caller keeps them in step.
     */
    private String all_score;
    private String student_score;
    private ListenInfoBean listenInfo;
    /**
     * dataList holds a single String, not a collection, and getDataList returns that text exactly
     * as it was stored; any parsing of it is up to the caller.
     */
    private String dataList;
    /**
     * An unset tj_status reads 0, which cannot be told apart from an explicit 0.
     */
    private int tj_status;
    private String tjTime;
    private String endTime;
    private int dati_num;
    private String class_zuoye_name;//作业英文名称( H2B2_2S1_Unit7_LS ) 	单词听写：首字母大写

    public void setZuoye_name(String zuoye_name) {
        this.zuoye_name = zuoye_name;
    }

    private String zuoye_name;//作业名称中文( 如unit6_LS听力) 	单词听写：Self StudyUnit7Word Listening&Spelling - 1
    private String teacher_name;
    /**
     * class_zuoye_id is an int here but a String in HomeDateBean, so the same id crosses between
     * the two beans only through a conversion.
     */
    private int class_zuoye_id;
    private double score_percent;
    private String score_type;

    public void setScore_type(String score_type) {
        this.score_type = score_type;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }

    public int getClass_zuoye_id() {
        return class_zuoye_id;
    }

    public void setClass_zuoye_id(int class_zuoye_id) {
        this.class_zuoye_id = class_zuoye_id;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    private String class_code;
    private String difficulty;
    private String big_question_content;
    private String question_type_name;
    /**
     * The list is held by reference: the setter keeps the caller's list and the getter returns
     * that same object.
     */
    private List<StudentSpeakParse> speakList;

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }

    public String getStudent_score() {
        return student_score;
    }

    public void setStudent_score(String student_score) {
        this.student_score = student_score;
    }

    public int getTj_status() {
        return tj_status;
    }

    public void setTj_status(int tj_status) {
        this.tj_status = tj_status;
    }

    public String getTjTime() {
        return tjTime;
    }

    public void setTjTime(String tjTime) {
        this.tjTime = tjTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDati_num() {
        return dati_num;
    }

    public void setDati_num(int dati_num) {
        this.dati_num = dati_num;
    }

    public String getClass_zuoye_name() {
        return class_zuoye_name;
    }

    public void setClass_zuoye_name(String class_zuoye_name) {
        this.class_zuoye_name = class_zuoye_name;
    }

    public String getZuoye_name() {
        return zuoye_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public void setQuestion_type_name(String question_type_name) {
        this.question_type_name = question_type_name;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getBig_question_content() {
        return big_question_content;
    }

    public void setBig_question_content(String big_question_content) {
        this.big_question_content = big_question_content;
    }

    /**
     * Returns whatever setScore_type last stored, or null if it was never called.
     */
    public String getScore_type() {
        return score_type;
    }

    public double getScore_percent() {
        return score_percent;
    }

    public void setScore_percent(double score_percent) {
        this.score_percent = score_percent;
    }

    public ListenInfoBean getListenInfo() {
        return listenInfo;
    }

    /**
     * Stores the ListenInfoBean reference itself, so later changes made through the caller's
     * reference are visible through getListenInfo.
     */
    public void setListenInfo(ListenInfoBean listenInfo) {
        this.listenInfo = listenInfo;
    }

    public String getDataList() {
        return dataList;
    }

    public List<StudentSpeakParse> getSpeakList() {
        return speakList;
    }

    public void setSpeakList(List<StudentSpeakParse> speakList) {
        this.speakList = speakList;
    }


}
