/*
 * Mutable record for one exam question: paper and question identity, content and topic text,
 * timings, audio addresses, type numbering and guidance, play flags and count, a score and its
 * answer options as GeneralExamAnswer objects. Many of these field names also appear on
 * ExamMainDate; nothing here links the two, so any copying between them is done by the caller.
 * Every method is a plain getter or setter, and qIndex, qTypeId, qCode, qId, qContent and qScore
 * each have two pairs with different capitalisation over one field.
 */
package com.drasato.spt.tk.data.model.generalExam;

import java.util.List;

/**
 * 通用题库的子题目
 */
public class GeneralQModel {
    private int paperId; //考试ID
    private String paperName;//考试名称
    /**
     * Read and written by both getQTypeId/setQTypeId and getqTypeId/setqTypeId.
     */
    private int qTypeId;  //题目类型id int
    private String qCode;  //题目code
    private int qId; //题目id
    private String qContent;  //题目名称、题目问题string
    private String topic;  //话题
    /**
     * An int with no unit fixed here; it starts at 0 and is never checked for being negative.
     */
    private int topicTime; //话题播报用时
    private String parseTest;  //试题解析
    private int contentTime;  //题目播报用时 int
    /**
     * A plain String with no format or null check.
     */
    private String contentAudio; //音频的地址
    private String tmZdMsg; //题目指导msg
    private String tmZdAudio;

    /**
     * Only stored; nothing in this class sorts by it, so ordering by this value is left to the
     * caller.
     */
    private int typeSort; //题型排序
    /**
     * Free-form String; no set of allowed values is enforced here.
     */
    private String qtScoreType;//题型（是否是问答题）
    private int qIndex;//试题序号

    private int txIndex; //题型序号
    private String txIndexName; //题型名称

    /**
     * Both are int flags that start at 0 and accept any value.
     */
    private int isReadTxAudio; //是否已播报题型话术
    private int isReadTmAudio;//是否已播报题目音频

    private int isFirstQuestion;//用于连续的音频播报
    private String txZdMsg;
    private String txZdAudio;//题目指导音频
    private String txName; //题型名字 一二三
    private String remarks;
    /**
     * Not incremented or bounded here; any counting goes through setReadNum from outside.
     */
    private int readNum;//播放次数
    private String contentKeys;
    /**
     * Whole-number score shared by getqScore/setqScore and getQScore/setQScore; a double value
     * must be cast before it can be set.
     */
    private int qScore;
    /**
     * An int here, while the answer option's xh is a String.
     */
    private int xh;

    public int getQIndex() {
        return qIndex;
    }

    public void setQIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public int getTxIndex() {
        return txIndex;
    }

    public void setTxIndex(int txIndex) {
        this.txIndex = txIndex;
    }

    public String getTxIndexName() {
        return txIndexName;
    }

    public void setTxIndexName(String txIndexName) {
        this.txIndexName = txIndexName;
    }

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

    public int getIsFirstQuestion() {
        return isFirstQuestion;
    }

    public void setIsFirstQuestion(int isFirstQuestion) {
        this.isFirstQuestion = isFirstQuestion;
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

    public String getTmZdMsg() {
        return tmZdMsg;
    }

    public void setTmZdMsg(String tmZdMsg) {
        this.tmZdMsg = tmZdMsg;
    }

    public String getTxName() {
        return txName;
    }

    public void setTxName(String txName) {
        this.txName = txName;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    public int getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(int typeSort) {
        this.typeSort = typeSort;
    }


    public int getQTypeId() {
        return qTypeId;
    }

    public void setQTypeId(int qTypeId) {
        this.qTypeId = qTypeId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getQCode() {
        return qCode;
    }

    public void setQCode(String qCode) {
        this.qCode = qCode;
    }

    public int getQId() {
        return qId;
    }

    public void setQId(int qId) {
        this.qId = qId;
    }

    public String getQContent() {
        return qContent;
    }

    public void setQContent(String qContent) {
        this.qContent = qContent;
    }

    public int getContentTime() {
        return contentTime;
    }

    public void setContentTime(int contentTime) {
        this.contentTime = contentTime;
    }

    /**
     * Reads answerTime, a field declared near the end of the class; Java allows a member to be
     * used before its declaration in the source.
     */
    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public String getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(String contentAudio) {
        this.contentAudio = contentAudio;
    }

    /**
     * Same field as getQIndex above; either getter returns what either setter last wrote.
     */
    public int getqIndex() {
        return qIndex;
    }

    public void setqIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public String getTmZdAudio() {
        return tmZdAudio;
    }

    public void setTmZdAudio(String tmZdAudio) {
        this.tmZdAudio = tmZdAudio;
    }

    public int getqTypeId() {
        return qTypeId;
    }

    public void setqTypeId(int qTypeId) {
        this.qTypeId = qTypeId;
    }

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public String getqContent() {
        return qContent;
    }

    public void setqContent(String qContent) {
        this.qContent = qContent;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(int topicTime) {
        this.topicTime = topicTime;
    }

    public String getParseTest() {
        return parseTest;
    }

    public void setParseTest(String parseTest) {
        this.parseTest = parseTest;
    }

    public String getContentKeys() {
        return contentKeys;
    }

    public void setContentKeys(String contentKeys) {
        this.contentKeys = contentKeys;
    }

    public int getqScore() {
        return qScore;
    }

    public void setqScore(int qScore) {
        this.qScore = qScore;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getQScore() {
        return qScore;
    }

    public void setQScore(int qScore) {
        this.qScore = qScore;
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    /**
     * Returns the stored reference as is, null until setAnswerList is called; the setter keeps the
     * caller's list object rather than a copy.
     */
    public List<GeneralExamAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<GeneralExamAnswer> answerList) {
        this.answerList = answerList;
    }

    /**
     * Declared after all the accessors but still an ordinary instance field, 0 until set.
     */
    private int answerTime; //用时
    private List<GeneralExamAnswer> answerList;



}
