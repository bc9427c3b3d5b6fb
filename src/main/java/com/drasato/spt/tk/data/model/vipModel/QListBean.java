/*
 * Holds one question record as plain mutable state: type and question identifiers, guidance texts
 * and audio references, scores, timing strings, content fields and a list of
 * VquestionAnswerWebVosBean entries. Every method is a getter or setter with no checks. qCode,
 * qXh, qId and qScore each have two accessor pairs that differ only in the case of q, and both
 * pairs of a field share that field. Integer flags such as isReadTxAudio, isReadTmAudio and
 * isFirstQuestion default to 0.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

public class QListBean {

    /**
     * answer starts as the string "-1" instead of null, so a new instance returns "-1" from
     * getAnswer until setAnswer runs; setAnswer(null) still replaces it with null.
     */
    private String answer = "-1";

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * 题型id
     */
    private int txIndex;

    public int getTxIndex() {
        return txIndex;
    }

    public void setTxIndex(int txIndex) {
        this.txIndex = txIndex;
    }

    public String getTxName() {
        return txName;
    }

    public void setTxName(String txName) {
        this.txName = txName;
    }

    /**
     * 题型名称
     */
    private String txName;

    /**
     * The read markers are ints, not booleans; they start at 0 and the setters accept any int.
     */
    public int getIsReadTxAudio() {
        return isReadTxAudio;
    }

    public void setIsReadTxAudio(int isReadTxAudio) {
        this.isReadTxAudio = isReadTxAudio;
    }

    public int getIsReadTmAudio() {
        return isReadTmAudio;
    }

    public void setIsReadTmAudio(int isReadTmAudio) {
        this.isReadTmAudio = isReadTmAudio;
    }

    /**
     * 题型介绍语音是否已经读过
     */
    private int isReadTxAudio;
    /**
     * 题目介绍语音是否已经读过
     */

    private int isReadTmAudio;

    /**
     * isFirstQuestion is an int marker that starts at 0 and is not tied to qXh or any other
     * position field.
     */
    public int getIsFirstQuestion() {
        return isFirstQuestion;
    }

    public void setIsFirstQuestion(int isFirstQuestion) {
        this.isFirstQuestion = isFirstQuestion;
    }

    /**
     * 是否是第一道题
     */
    private int isFirstQuestion;

    /**
     * getQCode/setQCode and getqCode/setqCode both use the qCode field, so either pair sees the
     * other's writes.
     */
    public String getQCode() {
        return qCode;
    }

    public void setQCode(String qCode) {
        this.qCode = qCode;
    }

    private String qCode;
    private int ptId;
    private String txZdMsg;
    private String txZdAudio;
    private int qXh;
    private String tmZdMsg;
    private String tmZdAudio;
    private int qId;
    /**
     * qScore is a double here, unlike the int qScore of NewTypeReportItemModel, so fractional
     * scores such as 2.5 are kept in this class.
     */
    private double qScore;
    private String contentUrl;

    public int getPtId() {
        return ptId;
    }

    public void setPtId(int ptId) {
        this.ptId = ptId;
    }

    public String getTxZdMsg() {
        return txZdMsg;
    }

    public void setTxZdMsg(String txZdMsg) {
        this.txZdMsg = txZdMsg;
    }

    public String getTxZdAudio() {
        return txZdAudio;
    }

    public void setTxZdAudio(String txZdAudio) {
        this.txZdAudio = txZdAudio;
    }

    /**
     * getQXh and getqXh both read qXh, as do getQId and getqId for qId.
     */
    public int getQXh() {
        return qXh;
    }

    public void setQXh(int qXh) {
        this.qXh = qXh;
    }

    public String getTmZdMsg() {
        return tmZdMsg;
    }

    public void setTmZdMsg(String tmZdMsg) {
        this.tmZdMsg = tmZdMsg;
    }

    public String getTmZdAudio() {
        return tmZdAudio;
    }

    public void setTmZdAudio(String tmZdAudio) {
        this.tmZdAudio = tmZdAudio;
    }

    public int getQId() {
        return qId;
    }

    public void setQId(int qId) {
        this.qId = qId;
    }

    public double getQScore() {
        return qScore;
    }

    public void setQScore(double qScore) {
        this.qScore = qScore;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * contentNum is an int while questionNum is a String; the class keeps no link between them.
     */
    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    private String questionText;
    private int contentNum;

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public int getqXh() {
        return qXh;
    }

    public void setqXh(int qXh) {
        this.qXh = qXh;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    /**
     * Same field as getQScore; setqScore(1.5) followed by getQScore() returns 1.5.
     */
    public double getqScore() {
        return qScore;
    }

    public void setqScore(double qScore) {
        this.qScore = qScore;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getParseText() {
        return parseText;
    }

    public void setParseText(String parseText) {
        this.parseText = parseText;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    /**
     * answerTime and contentTime are kept as text and never parsed here.
     */
    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getContentTime() {
        return contentTime;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    /**
     * Returns the stored list reference, null until set; the setter keeps the caller's list rather
     * than a copy.
     */
    public List<VquestionAnswerWebVosBean> getVquestionAnswerWebVos() {
        return vquestionAnswerWebVos;
    }

    public void setVquestionAnswerWebVos(List<VquestionAnswerWebVosBean> vquestionAnswerWebVos) {
        this.vquestionAnswerWebVos = vquestionAnswerWebVos;
    }

    private String questionNum;
    private String content;
    private String contentKey;
    private String parseText;
    private String qtScoreType;
    private String answerTime;
    private String contentTime;
    private List<VquestionAnswerWebVosBean> vquestionAnswerWebVos;

    /**
     * txIndexName is stored separately from txIndex and txName; setting one does not update the
     * others.
     */
    public String getTxIndexName() {
        return txIndexName;
    }

    public void setTxIndexName(String txIndexName) {
        this.txIndexName = txIndexName;
    }

    private String txIndexName;
}
