/*
 * Holds one mock test as a plain mutable bean: each getter returns its field as it is, and each
 * setter stores its value with no check or conversion. An int or float field left unset reads as
 * 0, and a String field left unset reads as null.
 */
package com.drasato.spt.tk.data.model;

/**
 * One mock test in the test lists: the test and paper ids, its name, class and deadline, and, once
 * taken, the student's scores.
 */
public class TestHomeModel {

    private int test_id;
    private int paper_id;
    private String test_name;
    private String class_code;
    /**
     * Province code as text; "4" and "23" select the regional report screens.
     */
    private String province;
    private String city;
    private int grade;
    /**
     * end_time, continue_time and submission_time are kept as text. No method here parses or
     * compares them, so each one keeps exactly the format its setter was given.
     */
    private String end_time;
    private String create_user;
    private int test_num;
    private String continue_time;
    private String submission_time;
    /**
     * Full score of the paper.
     */
    private float p_score;
    /**
     * The four *_sogou fields carry the names of the overall, accuracy, fluency and integrity
     * scores in SoGouReturnParamesModel.ResultBean. Nothing in this class links them to p_score or
     * checks their range.
     */
    private float overall_sogou;
    private float accuracy_sogou;
    private float fluency_sogou;
    private float integrity_sogou;

    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public int getTest_num() {
        return test_num;
    }

    public void setTest_num(int test_num) {
        this.test_num = test_num;
    }

    public String getContinue_time() {
        return continue_time;
    }

    public void setContinue_time(String continue_time) {
        this.continue_time = continue_time;
    }

    public String getSubmission_time() {
        return submission_time;
    }

    public void setSubmission_time(String submission_time) {
        this.submission_time = submission_time;
    }

    /**
     * Any ratio taken against this full score must check for 0 first, because 0 is its value until
     * setP_score is called.
     */
    public float getP_score() {
        return p_score;
    }

    public void setP_score(float p_score) {
        this.p_score = p_score;
    }

    /**
     * Returns 0 both for a test not taken yet and for a real score of 0. The bean has no flag that
     * tells the two cases apart.
     */
    public float getOverall_sogou() {
        return overall_sogou;
    }

    public void setOverall_sogou(float overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    public float getAccuracy_sogou() {
        return accuracy_sogou;
    }

    public void setAccuracy_sogou(float accuracy_sogou) {
        this.accuracy_sogou = accuracy_sogou;
    }

    public float getFluency_sogou() {
        return fluency_sogou;
    }

    public void setFluency_sogou(float fluency_sogou) {
        this.fluency_sogou = fluency_sogou;
    }

    public float getIntegrity_sogou() {
        return integrity_sogou;
    }

    public void setIntegrity_sogou(float integrity_sogou) {
        this.integrity_sogou = integrity_sogou;
    }
}
