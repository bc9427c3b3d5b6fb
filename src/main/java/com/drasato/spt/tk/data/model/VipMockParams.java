/*
 * Gathers request values as a mutable bean: identifiers and text fields, two int flags, an answer
 * JSON string and a nested SoGouReturnParamesModel. Every accessor stores or returns its field
 * unchanged, and toString builds a readable dump of most fields.
 */
package com.drasato.spt.tk.data.model;

import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;

public class VipMockParams {

    private String appToken;
    private String pId;
    /**
     * Starts as "android" on every new instance and changes only through setClientType.
     */
    private String clientType="android";
    /**
     * isEnd and isFirst are ints here, whereas QuestionsModel holds isFirst as a boolean;
     * converting between them needs a rule such as true to 1, which this class does not supply.
     */
    private int isEnd;
    private int isFirst;
    private String answerResultJson;
    /**
     * Typed as SoGouReturnParamesModel, not SouGouParamsModel, despite the field name; the setter
     * accepts only that type and stores the reference itself.
     */
    private SoGouReturnParamesModel souGouParamsModel;
    private String aLog;
    private String aText;

    /**
     * Accessor names such as getqId, getpId, getaText and getaLog keep a lowercase letter after
     * get, so bean introspection names these properties qId, pId, aText and aLog, matching the
     * field names.
     */
    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    private String qId;
    private String sysScoreType;

    public String getSysScoreType() {
        return sysScoreType;
    }

    public void setSysScoreType(String sysScoreType) {
        this.sysScoreType = sysScoreType;
    }

    private String currentIndex;

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getqScore() {
        return qScore;
    }

    public void setqScore(String qScore) {
        this.qScore = qScore;
    }

    private String  qScore;

    public String getaText() {
        return aText;
    }

    public void setaText(String aText) {
        this.aText = aText;
    }

    public String getaLog() {
        return aLog;
    }

    public void setaLog(String aLog) {
        this.aLog = aLog;
    }

    public SoGouReturnParamesModel getSouGouParamsModel() {
        return souGouParamsModel;
    }

    public void setSouGouParamsModel(SoGouReturnParamesModel souGouParamsModel) {
        this.souGouParamsModel = souGouParamsModel;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getAnswerResultJson() {
        return answerResultJson;
    }

    public void setAnswerResultJson(String answerResultJson) {
        this.answerResultJson = answerResultJson;
    }

    /**
     * Shows ten fields and leaves out qId, sysScoreType and currentIndex. souGouParamsModel
     * appears through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "VipMockParams{" +
                "appToken='" + appToken + '\'' +
                ", pId='" + pId + '\'' +
                ", clientType='" + clientType + '\'' +
                ", isEnd=" + isEnd +
                ", isFirst=" + isFirst +
                ", answerResultJson='" + answerResultJson + '\'' +
                ", souGouParamsModel=" + souGouParamsModel +
                ", aLog='" + aLog + '\'' +
                ", aText='" + aText + '\'' +
                ", qScore='" + qScore + '\'' +
                '}';
    }
}
