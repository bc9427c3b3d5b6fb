/*
 * Holds one homework answer record for a student: identifiers for the student, the assignment and
 * the question, the student's answer and parse text, the content with its audio and timing,
 * automatic and teacher sub-scores, sequence numbers, and a list of ListenQuestionAnswer items. It
 * is a flat data carrier with getters and setters only. Its fields are declared in several groups
 * between the accessors, which Java allows, so the full state is spread across the class. Most
 * values, including scores and times, are Strings, and the int fields read 0 when unset.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

public class HomeAnswerBean {
    /**
     * code is an int that reads 0 when absent, so an unset code looks the same as a zero one.
     */
    private int code;
    private int id;
    private int student_id;
    /**
     * zuoye_id is a String here, while FinishWork.ListBean holds the same key as an int, so a
     * value copied between the two models must be converted.
     */
    private String zuoye_id;
    private String name;
    private String student_answer;
    private String class_zuoye_name;
    private int lqtype;
    private String parse_text;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    /**
     * zuoye_name and class_code are declared further down, after these accessors. Java resolves
     * fields anywhere in the class body, so moving the declarations does not change behavior.
     */
    public String getZuoye_name() {
        return zuoye_name;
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

    private String zuoye_name;
    private String class_code;
    private String question_id;
    private String sogou_score_type;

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

    /**
     * content_keys and isEnd are both text. isEnd is a String flag, as in GzUpModel, so callers
     * compare text rather than test a boolean.
     */
    private String content_keys;
    private String isEnd;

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
     * The eight score fields are Strings, unlike the double fields of the same names in
     * FinishWork.ListBean. Parse them before comparing, and expect null when a score was never
     * set.
     */
    private String accuracy_sogou;
    private String fluency_sogou;
    private String integrity_sogou;
    private String overall_sogou;
    private String accuracy_teacher;
    private String fluency_teacher;
    private String integrity_teacher;
    private String overall_teacher;

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    /**
     * question_xh is an int while xh is a String, so the two sequence values follow different
     * conversion rules, and neither is derived from the other here.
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

    /**
     * zuoye_content_time and answer_time are text, unlike the int contentTime and answerTime of
     * GzQuestionItem, so parse them before any arithmetic.
     */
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

    /**
     * speak_score and score are separate String fields, and neither is computed from the
     * sub-scores above.
     */
    public String getSpeak_score() {
        return speak_score;
    }

    public void setSpeak_score(String speak_score) {
        this.speak_score = speak_score;
    }

    /**
     * total_question_num is text, while zuoye_end_num, which the note marks as the total count, is
     * an int. The two are set independently, and nothing keeps them equal.
     */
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

    /**
     * smallXh and bigQuestionTypeXh are camelCase ints among mostly snake_case fields, so under
     * field-name binding they read camelCase keys.
     */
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

    public int getClassZuoyeId() {
        return classZuoyeId;
    }

    public void setClassZuoyeId(int classZuoyeId) {
        this.classZuoyeId = classZuoyeId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * is null until set.
     */
    public List<ListenQuestionAnswer> getListen_answer_list() {
        return listen_answer_list;
    }

    public void setListen_answer_list(List<ListenQuestionAnswer> listen_answer_list) {
        this.listen_answer_list = listen_answer_list;
    }

    private String question_code;
    private int question_xh;
    private String question_difficulty;
    private String xh;
    private String difficulty;
    /**
     * parse_audio, zuoye_content and zuoye_content_audio are strings with no format checks, so
     * empty and null values both pass through unchanged.
     */
    private String parse_audio;
    private String zuoye_content;
    private String zuoye_content_audio;
    private String zuoye_content_time;
    private String answer_comment;
    private String answer_time;
    private String speak_score;
    private String total_question_num;
    private String score;
    private int smallXh;
    private int bigQuestionTypeXh;
    /**
     * zuoye_end_num defaults to 0 when missing, which reads as an empty total rather than an
     * unknown one.
     */
    private int zuoye_end_num;//总题数
    //基础知识
    private String webWord;
    /**
     * webWord and appWord are two separate strings for the basic-knowledge part named above, and
     * nothing here links one to the other.
     */
    private String appWord;
    /**
     * classZuoyeId is a camelCase int, while class_zuoye_name is snake_case, and each binds to the
     * key spelled like its own field.
     */
    private int classZuoyeId;
    //对话跟读
    private List<ListenQuestionAnswer> listen_answer_list;
}
