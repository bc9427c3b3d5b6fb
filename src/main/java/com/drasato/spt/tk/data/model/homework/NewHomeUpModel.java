/*
 * Carries one upload as a flat set of String fields: tokens and identifiers, type markers, score
 * text, several payload and log fields kept as raw text, and the student's answer. The class only
 * stores values: no getter parses and no setter checks. Every field is null until set, and numbers
 * such as qScore travel as text. The same object reflects each later change made through a setter.
 */
package com.drasato.spt.tk.data.model.homework;

public class NewHomeUpModel {
    /**
     * qScore is a String, so a score is formatted by the caller and must be parsed back, for
     * example with Double.parseDouble, which throws on null or non-numeric text.
     */
    private String qScore;
    /**
     * spokenAnswerJson, resolveJsonLog and answerJson hold text only, and nothing here checks that
     * the text is well-formed.
     */
    private String spokenAnswerJson;
    private String resolveJsonLog;
    private String aLog;
    private String qtScoreType;
    private String testId;
    private String paperId;
    private String overallSogou;
    private String appToken;
    private String classCode;
    private String homeworkId;
    private String classZuoyeId;
    /**
     * isEnd is a String, not a boolean. Compare its text rather than relying on a default of
     * false; when never set it is null.
     */
    private String isEnd;
    private String qType;
    private String sogoType;
    private String answerJson;
    private String sogouLog;
    private String clientType;
    private String content;
    /**
     * qId is a String here, while NewHomeWorkModel.DataBean.QuestionListBean stores qId as an int,
     * so moving a value across needs String.valueOf.
     */
    private String qId;
    private String studentAnswer;

    /**
     * Accessors for fields whose second letter is uppercase, such as aLog, qScore, qType and qId,
     * use a lowercase letter after get or set. So getaLog, not getALog, is the method to call.
     */
    public String getaLog() {
        return aLog;
    }

    public void setaLog(String aLog) {
        this.aLog = aLog;
    }

    public String getSpokenAnswerJson() {
        return spokenAnswerJson;
    }

    public void setSpokenAnswerJson(String spokenAnswerJson) {
        this.spokenAnswerJson = spokenAnswerJson;
    }

    public String getResolveJsonLog() {
        return resolveJsonLog;
    }

    public void setResolveJsonLog(String resolveJsonLog) {
        this.resolveJsonLog = resolveJsonLog;
    }

    public String getqScore() {
        return qScore;
    }

    public void setqScore(String qScore) {
        this.qScore = qScore;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getOverallSogou() {
        return overallSogou;
    }

    public void setOverallSogou(String overallSogou) {
        this.overallSogou = overallSogou;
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

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getClassZuoyeId() {
        return classZuoyeId;
    }

    public void setClassZuoyeId(String classZuoyeId) {
        this.classZuoyeId = classZuoyeId;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getSogoType() {
        return sogoType;
    }

    public void setSogoType(String sogoType) {
        this.sogoType = sogoType;
    }

    public String getAnswerJson() {
        return answerJson;
    }

    public void setAnswerJson(String answerJson) {
        this.answerJson = answerJson;
    }

    public String getSogouLog() {
        return sogouLog;
    }

    public void setSogouLog(String sogouLog) {
        this.sogouLog = sogouLog;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }
}
