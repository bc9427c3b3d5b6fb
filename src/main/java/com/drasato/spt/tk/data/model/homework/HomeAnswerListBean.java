/*
 * Holds one answer record of a homework item as a mutable bean: a flat set of private fields, each
 * reached through a getter and setter that store or return the value unchanged, with no checks or
 * conversion, plus a nested list of ListenAnswerListBean entries. The four fields accuracy_sogou,
 * fluency_sogou, integrity_sogou and overall_sogou are doubles, while accuracy_teacher,
 * fluency_teacher, integrity_teacher, overall_teacher, score and speak_score are Strings. Callers
 * that compare or add these values must parse the text themselves. Fields and accessors are
 * interleaved, and many accessors use fields declared further down.
 */
package com.drasato.spt.tk.data.model.homework;

import com.drasato.spt.tk.data.model.ListenAnswerListBean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves Strings and the list null,
 * numbers at zero and isFistst false; the one exception is answer.
 */
public class HomeAnswerListBean {
    private String question_id;
    private String id;
    /**
     * This is an int here, while HomeDateBean keeps zuoye_end_num as a String, so copying between
     * them needs a conversion; for example Integer.parseInt("3") gives 3, and a null or
     * non-numeric String throws NumberFormatException.
     */
    private int zuoye_end_num;
    private String class_zuoye_name;
    private String zuoye_content_time;
    /**
     * An unset grading state reads as 0, which getGradingState cannot tell apart from an explicit
     * setGradingState(0).
     */
    private int gradingState;
    /**
     * Starts as the String "-1" instead of null, so a bean on which setAnswer was never called
     * returns "-1"; that default looks the same as an explicit "-1", and setAnswer(null) replaces
     * it with null.
     */
    private String answer = "-1";

    public int getGradingState() {
        return gradingState;
    }

    public void setGradingState(int gradingState) {
        this.gradingState = gradingState;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getZuoye_id() {
        return zuoye_id;
    }

    public void setZuoye_id(String zuoye_id) {
        this.zuoye_id = zuoye_id;
    }

    public String getZuoye_name() {
        return zuoye_name;
    }

    /**
     * The boolean uses the getter isFistst() with the setter setFistst, so under JavaBeans naming
     * the property is called fistst, not isFistst, even though the field keeps the is prefix.
     */
    public boolean isFistst() {
        return isFistst;
    }

    public void setFistst(boolean fistst) {
        isFistst = fistst;
    }

    public void setZuoye_name(String zuoye_name) {
        this.zuoye_name = zuoye_name;
    }

    public String getClass_zuoye_name() {
        return class_zuoye_name;
    }

    public void setClass_zuoye_name(String class_zuoye_name) {
        this.class_zuoye_name = class_zuoye_name;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getId() {
        return id;
    }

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
        this.student_answer = student_answer;
    }

    public String getSogou_score_type() {
        return sogou_score_type;
    }

    public void setSogou_score_type(String sogou_score_type) {
        this.sogou_score_type = sogou_score_type;
    }

    public String getParse_text() {
        return parse_text;
    }

    public void setParse_text(String parse_text) {
        this.parse_text = parse_text;
    }

    public int getLqtype() {
        return lqtype;
    }

    public void setLqtype(int lqtype) {
        this.lqtype = lqtype;
    }

    public String getContent_keys() {
        return content_keys;
    }

    public void setContent_keys(String content_keys) {
        this.content_keys = content_keys;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public double getAccuracy_sogou() {
        return accuracy_sogou;
    }

    /**
     * The double is stored as given with no range check, so negative values, NaN or values beyond
     * any expected scale pass through unchanged.
     */
    public void setAccuracy_sogou(double accuracy_sogou) {
        this.accuracy_sogou = accuracy_sogou;
    }

    public double getFluency_sogou() {
        return fluency_sogou;
    }

    public void setFluency_sogou(double fluency_sogou) {
        this.fluency_sogou = fluency_sogou;
    }

    public double getIntegrity_sogou() {
        return integrity_sogou;
    }

    public void setIntegrity_sogou(double integrity_sogou) {
        this.integrity_sogou = integrity_sogou;
    }

    public double getOverall_sogou() {
        return overall_sogou;
    }

    public void setOverall_sogou(double overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    /**
     * The teacher values are Strings, so comparing one with its double counterpart means parsing
     * first; for example Double.parseDouble("85") gives 85.0, and null throws
     * NullPointerException.
     */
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

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    /**
     * question_xh (an int) and xh (a String) are separate fields, and setting one never updates
     * the other.
     */
    public int getQuestion_xh() {
        return question_xh;
    }

    public void setQuestion_xh(int question_xh) {
        this.question_xh = question_xh;
    }

    public String getQuestion_difficulty() {
        return question_difficulty;
    }

    public void setQuestion_difficulty(String question_difficulty) {
        this.question_difficulty = question_difficulty;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParse_audio() {
        return parse_audio;
    }

    public void setParse_audio(String parse_audio) {
        this.parse_audio = parse_audio;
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

    public String getSpeak_score() {
        return speak_score;
    }

    public void setSpeak_score(String speak_score) {
        this.speak_score = speak_score;
    }

    public String getTotal_question_num() {
        return total_question_num;
    }

    public void setTotal_question_num(String total_question_num) {
        this.total_question_num = total_question_num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSmallXh() {
        return smallXh;
    }

    public void setSmallXh(int smallXh) {
        this.smallXh = smallXh;
    }

    public int getBigQuestionTypeXh() {
        return bigQuestionTypeXh;
    }

    public void setBigQuestionTypeXh(int bigQuestionTypeXh) {
        this.bigQuestionTypeXh = bigQuestionTypeXh;
    }

    public int getZuoye_end_num() {
        return zuoye_end_num;
    }

    public void setZuoye_end_num(int zuoye_end_num) {
        this.zuoye_end_num = zuoye_end_num;
    }

    public String getWebWord() {
        return webWord;
    }

    public void setWebWord(String webWord) {
        this.webWord = webWord;
    }

    public String getAppWord() {
        return appWord;
    }

    public void setAppWord(String appWord) {
        this.appWord = appWord;
    }

    /**
     * classZuoyeId is an int here, while HomeDateBean stores class_zuoye_id as a String, so
     * matching records across the two needs a conversion.
     */
    public int getClassZuoyeId() {
        return classZuoyeId;
    }

    public void setClassZuoyeId(int classZuoyeId) {
        this.classZuoyeId = classZuoyeId;
    }

    /**
     * These fields are declared after the accessors that use them; Java resolves field names in
     * method bodies regardless of declaration order, so this layout does not affect behavior.
     */
    private int student_id;
    private String zuoye_id;
    private String zuoye_name;
    private boolean isFistst;
    private String class_code;
    private String student_answer;//听写作答
    private String sogou_score_type;//听写
    private String parse_text;//听写
    private int lqtype;
    private String content_keys;
    private String isEnd;
    private double accuracy_sogou;
    private double fluency_sogou;
    private double integrity_sogou;
    private double overall_sogou;
    private String accuracy_teacher;
    private String fluency_teacher;
    private String integrity_teacher;
    private String overall_teacher;
    private String question_code;
    private int question_xh;
    private String question_difficulty;
    private String parse_audio;
    private String zuoye_content;
    private String zuoye_content_audio;
    private String answer_comment;
    private String answer_time;
    private String speak_score;
    private String total_question_num;
    private String score;
    /**
     * As ints, both order fields read 0 when never set.
     */
    private int smallXh;//小题排序;
    private int bigQuestionTypeXh;//大题排序
    private String xh;
    private String difficulty;
    private String name;
    private String webWord;
    private String appWord;
    private int classZuoyeId;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's contents; it is null until a list is set.
     */
    public List<ListenAnswerListBean> getListen_answer_list() {
        return listen_answer_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * through getListen_answer_list, and passing null clears it.
     */
    public void setListen_answer_list(List<ListenAnswerListBean> listen_answer_list) {
        this.listen_answer_list = listen_answer_list;
    }

    private List<ListenAnswerListBean> listen_answer_list;
}
