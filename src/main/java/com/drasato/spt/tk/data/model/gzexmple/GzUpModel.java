/*
 * Holds the values sent for one answer during an exam run: the login token, the class code,
 * assignment and test identifiers, the current position, an end flag, the question's id, code,
 * score type and score, the student's answer, and a log string. There is no logic here. Every
 * field is a String that callers fill through setters and read back through getters.
 */
package com.drasato.spt.tk.data.model.gzexmple;

public class GzUpModel {
    /**
     * appToken : 从login返回数据获取
     * classCode : 上课码（这个参数是考中考时候从老师端获取的）
     * paperId : paper_id（老师布置的作业对应的id）
     * pId : p_id（老师布置的作业对应的id）
     * testId : （开始考试id，不是老师布置的作业对应的id）
     * currentIndex : 当前考到的位置
     * isEnd : 考试是否结束
     * qId : qid 问题id
     * qCode : qcode 问题code
     * qtScoreType : 类型
     * qScore : 分数
     */

    private String appToken;
    private String classCode;
    private String paperId;
    private String pId;
    private String testId;
    private String currentIndex;
    /**
     * currentIndex and isEnd are kept as text, so a caller that needs a number or a flag parses
     * them itself. Any field that is never set stays null.
     */
    private String isEnd;
    private String qId;
    private String qCode;
    private String qtScoreType;
    /**
     * qScore is text here, while GzQuestionItem holds the same score as a double, so the number
     * has to be formatted when it is copied across.
     */
    private String qScore;
    private String studentAnswer;
    private String aLog;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Accessor names keep the field's lowercase first letter (getpId, getqId, getqCode, getqScore,
     * getaLog). Bean-style property names therefore come out as pId, qId, qCode, qScore and aLog,
     * matching the fields.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    public String getqScore() {
        return qScore;
    }

    public void setqScore(String score) {
        this.qScore = score;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getaLog() {
        return aLog;
    }

    public void setaLog(String aLog) {
        this.aLog = aLog;
    }
}
