/*
 * Mutable holder for one group of questions shown on screen: type numbering and names, a type
 * string, two pairs of message text and audio, two int read flags, a code, a play count, an alias,
 * a video address and the list of GzGkQuestionItem entries. Each method only gets or sets one
 * field and enforces no rule. Most of these field names also appear on GzGkQuestionItem, but
 * nothing here copies values between the two.
 */
package com.drasato.spt.tk.data.model.gzexmple;

import java.util.List;

/**
 * UI界面显示的数据Model实体类
 */
public class GzGkDateBean {

    private String oos;

    /**
     * Null until set; stored as plain text with no format check.
     */
    private String qContentVideo;


    private int txXh; //题型序号

    private String txXhName; //题型名称 如(二)、三
    private String typeName;//题型名称 聆听对话等

    private String sogouType;//题型（是否是问答题）


    private String txMsg;
    private String txMsgAudio;
    private String tmMsg;
    private String tmMsgAudio;
    /**
     * Int flags that start at 0, with no check that only particular values are stored.
     */
    private int isReadTx;
    private int isReadTm;


    private String qCode;  //题目code string
    /**
     * Only stored; this class neither increments it nor limits it.
     */
    private int readNum;//播放次数

    private String aliasName;

    /**
     * Null until setQuestionList runs; the same list object is kept and returned, so edits made
     * through any other holder of it are visible here.
     */
    private List<GzGkQuestionItem> questionList;

    public String getqContentVideo() {
        return qContentVideo;
    }

    public void setqContentVideo(String qContentVideo) {
        this.qContentVideo = qContentVideo;
    }

    public String getOos() {
        return oos;
    }

    public void setOos(String oos) {
        this.oos = oos;
    }

    public int getTxXh() {
        return txXh;
    }

    public void setTxXh(int txXh) {
        this.txXh = txXh;
    }

    public String getTxXhName() {
        return txXhName;
    }

    public void setTxXhName(String txXhName) {
        this.txXhName = txXhName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSogouType() {
        return sogouType;
    }

    public void setSogouType(String sogouType) {
        this.sogouType = sogouType;
    }

    public String getTxMsg() {
        return txMsg;
    }

    public void setTxMsg(String txMsg) {
        this.txMsg = txMsg;
    }

    public String getTxMsgAudio() {
        return txMsgAudio;
    }

    public void setTxMsgAudio(String txMsgAudio) {
        this.txMsgAudio = txMsgAudio;
    }

    public String getTmMsg() {
        return tmMsg;
    }

    public void setTmMsg(String tmMsg) {
        this.tmMsg = tmMsg;
    }

    public String getTmMsgAudio() {
        return tmMsgAudio;
    }

    public void setTmMsgAudio(String tmMsgAudio) {
        this.tmMsgAudio = tmMsgAudio;
    }

    public int getIsReadTx() {
        return isReadTx;
    }

    public void setIsReadTx(int isReadTx) {
        this.isReadTx = isReadTx;
    }

    public int getIsReadTm() {
        return isReadTm;
    }

    public void setIsReadTm(int isReadTm) {
        this.isReadTm = isReadTm;
    }

    /**
     * Uses the upper-case QCode spelling, whereas GzGkQuestionItem exposes its field of the same
     * name as getqCode/setqCode.
     */
    public String getQCode() {
        return qCode;
    }

    public void setQCode(String qCode) {
        this.qCode = qCode;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public List<GzGkQuestionItem> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<GzGkQuestionItem> questionList) {
        this.questionList = questionList;
    }
}
