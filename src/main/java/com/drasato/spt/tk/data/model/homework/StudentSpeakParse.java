/*
 * Holds one spoken answer's scoring result as a plain serializable bean. It carries the question
 * text, the recognized student answer, the reference sentence, four float scores, the judged word
 * breakdown and two read-aloud flags. Each field is stored and read through its own accessor, with
 * no checks and no derived values. Unset strings and collections read as null, floats as 0.0 and
 * booleans as false; only getParse_text replaces null.
 */
package com.drasato.spt.tk.data.model.homework;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StudentSpeakParse implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier still deserialize after fields are added or
     * removed; changing it makes those stored instances unreadable.
     */
    private static final long serialVersionUID = -4707480939454309329L;
    private String question_content;    //单个试题所拥有的content内容
    private String parse_audio; //解析音频
    private String student_answer_str;  //机器判文

    private String parse_text;  //数据库-答案句
    private String student_answer; //学生朗读的答案

    /**
     * The four scores default to 0.0f, so a score that was never set cannot be told apart from a
     * real zero.
     */
    private float accuracy_sogou; //搜狗准确度
    private float fluency_sogou; //搜狗流畅度
    private float integrity_sogou; //搜狗完整度
    private float overall_sogou; //搜狗总分

    private float wordScore;    //单词得分
    private String completeWordTag;//他给我传的正确答案
    private String errorWord;   //正确回去拿的正确答案
    /**
     * The list and map are held by reference: setters store the caller's collection and getters
     * return that same one, so a change made through either side shows up here. Java serialization
     * of this object also needs the stored implementations to be serializable.
     */
    private List<String> errorsWors;    //错误的单词
    private Map<Integer, String> errMps;
    private boolean isReturnNull;   //是否返回判文小结

    private String answerSq; //答案拼音序列
    private String stuAnSq; //学生答案拼音序列

    private boolean isReadStu;  //是否朗读学生答案
    private boolean isReadAnswer;   //是否朗读正确答案

    public StudentSpeakParse() {
    }

    /**
     * A boolean field named isX gets the accessors isX()/setX(), so bean-style introspection sees
     * the properties readStu, readAnswer and returnNull rather than the field names.
     */
    public boolean isReadStu() {
        return isReadStu;
    }

    public void setReadStu(boolean readStu) {
        isReadStu = readStu;
    }

    public boolean isReadAnswer() {
        return isReadAnswer;
    }

    public void setReadAnswer(boolean readAnswer) {
        isReadAnswer = readAnswer;
    }

    public String getStuAnSq() {
        return stuAnSq;
    }

    public void setStuAnSq(String stuAnSq) {
        this.stuAnSq = stuAnSq;
    }

    public String getAnswerSq() {
        return answerSq;
    }

    public void setAnswerSq(String answerSq) {
        this.answerSq = answerSq;
    }

    public boolean isReturnNull() {
        return isReturnNull;
    }

    public void setReturnNull(boolean returnNull) {
        isReturnNull = returnNull;
    }

    public Map<Integer, String> getErrMps() {
        return errMps;
    }

    public void setErrMps(Map<Integer, String> errMps) {
        this.errMps = errMps;
    }

    public List<String> getErrorsWors() {
        return errorsWors;
    }

    public void setErrorsWors(List<String> errorsWors) {
        this.errorsWors = errorsWors;
    }

    public String getErrorWord() {
        return errorWord;
    }

    public void setErrorWord(String errorWord) {
        this.errorWord = errorWord;
    }

    public String getCompleteWordTag() {
        return completeWordTag;
    }

    public void setCompleteWordTag(String completeWordTag) {
        this.completeWordTag = completeWordTag;
    }

    public float getWordScore() {
        return wordScore;
    }

    public void setWordScore(float wordScore) {
        this.wordScore = wordScore;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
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

    public String getParse_text() {
        // Null and the empty string both come back as "", so callers can use the result without a
        // null check; for example, a value never set gives "" and "abc" gives "abc".
        if(parse_text == null || "".equals(parse_text)){
            return "";
        }
        return parse_text;
    }

    public void setParse_text(String parse_text) {
        this.parse_text = parse_text;
    }

    public String getStudent_answer_str() {
        return student_answer_str;
    }

    public void setStudent_answer_str(String student_answer_str) {
        this.student_answer_str = student_answer_str;
    }

    public float getAccuracy_sogou() {
        return accuracy_sogou;
    }

    public float getFluency_sogou() {
        return fluency_sogou;
    }

    public float getIntegrity_sogou() {
        return integrity_sogou;
    }

    public float getOverall_sogou() {
        return overall_sogou;
    }

    public void setAccuracy_sogou(float accuracy_sogou) {
        this.accuracy_sogou = accuracy_sogou;
    }

    public void setFluency_sogou(float fluency_sogou) {
        this.fluency_sogou = fluency_sogou;
    }

    public void setIntegrity_sogou(float integrity_sogou) {
        this.integrity_sogou = integrity_sogou;
    }

    public void setOverall_sogou(float overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    /**
     * Static, so it is called on the class and returns the constant above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
