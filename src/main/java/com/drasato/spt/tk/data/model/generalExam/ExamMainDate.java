/*
 * Plain mutable holder for one block of exam screen data: a question position, type numbering and
 * labels, two pairs of guidance text and audio, int play-state flags, a play count and the list of
 * GeneralQModel sub-questions under it. Each method only reads or writes one field, so any rule
 * about what a value means lives in the code that fills and reads the object. Several properties
 * have two accessor pairs with differently cased names that share one field.
 */
package com.drasato.spt.tk.data.model.generalExam;

import java.util.List;

/**
 * UI界面显示的数据Model实体类
 */
public class ExamMainDate {
    /**
     * Backing field for both getQIndex/setQIndex and getqIndex/setqIndex, so a write through
     * either pair is returned by both getters.
     */
    private int qIndex; //试题序号
    private int txIndex; //题型序号
    private String txIndexName; //(一)、二三


    /**
     * Kept as an int, not a boolean, and never checked, so any integer is accepted; it reads 0
     * until set.
     */
    private int isReadTxAudio; //是否已播报类型题型话术
    private int isReadTmAudio;//是否已播报题目任务

    /**
     * Also an unchecked int that starts at 0; nothing in this class sets or clears it.
     */
    private int isFirstQuestion;//用于连续的音频播报
    private String txZdMsg; //题型指导msg
    private String txZdAudio;//题型指导音频
    private String tmZdMsg;//题目指导msg
    private String tmZdAudio;//题目指导音频

    private String txName; //题型名称 一二三
    private String qtScoreType; // 题型 选择题、问答题
    /**
     * Null until a setter runs; the setter keeps the list reference it is given and the getters
     * return that same object, so a caller's later changes to the list show up here.
     */
    private List<GeneralQModel> qList;// 子题目列表

    private String contentAudio;
    /**
     * Starts at 0; nothing here counts it up or bounds it.
     */
    private int readNum;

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

    public List<GeneralQModel> getqList() {
        return qList;
    }

    public void setqList(List<GeneralQModel> qList) {
        this.qList = qList;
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

    public String getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(String contentAudio) {
        this.contentAudio = contentAudio;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Second accessor pair for qList next to getqList/setqList; both read and write the same
     * field.
     */
    public List<GeneralQModel> getQList() {
        return qList;
    }

    public void setQList(List<GeneralQModel> qList) {
        this.qList = qList;
    }
}
