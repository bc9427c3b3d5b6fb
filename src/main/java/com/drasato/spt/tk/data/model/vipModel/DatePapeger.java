/*
 * Describes one section of a paper: its index and name, int flags for whether section and item
 * audio are read and whether it is the first question, prompt texts with their audio, a content
 * link, a score type and the list of question entries it covers. The class only stores these
 * values and keeps no count in step with the list.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

public class DatePapeger {


    /**
     * txIndex : 3
     * txName : 语法填空
     * isReadTxAudio : 1
     * isReadTmAudio : 1
     * isFirstQuestion : 1
     * qXh : 16
     * txZdMsg : 请根据材料及所给单词的正确形式填空，完成后本题得分，用黑色字迹的钢笔或签字笔将答案写在试卷的答案卷上。
     * tmZdMsg : Anne has been busy preparing a school party
     * qtScoreType : h1
     * contentNum : 1
     * questionNum : 2
     * qList : [{"qXh":16,"qId":160},{"qXh":17,"qId":161}]
     */

    private int txIndex;
    private String txName;
    /**
     * Ints rather than booleans; the example sets each to 1, and the class gives no meaning to
     * other values.
     */
    private int isReadTxAudio;
    private int isReadTmAudio;
    private int isFirstQuestion;
    /**
     * In the example qXh is 16, matching the qXh of the first qList entry (qXh 16, qId 160); the
     * class does not enforce that link.
     */
    private int qXh;
    private String txZdMsg;
    /**
     * txZdAudio, txIndexName, tmZdAudio and contentUrl do not appear in the example above and stay
     * null unless set.
     */
    private String txZdAudio;
    private String txIndexName;
    private String tmZdMsg;
    private String tmZdAudio;
    private String contentUrl;
    private String qtScoreType;
    /**
     * contentNum and questionNum are stored, not counted: the example has questionNum 2 and two
     * qList entries, but setting either count leaves the list untouched.
     */
    private int contentNum;
    private int questionNum;
    /**
     * Reached through both getqList/setqList and getQList/setQList, which share this field; qXh
     * likewise has getqXh and getQXh. Null until one setter runs, and the getter returns the
     * stored list itself.
     */
    private List<QListBean> qList;

    public int getqXh() {
        return qXh;
    }

    public void setqXh(int qXh) {
        this.qXh = qXh;
    }

    public List<QListBean> getqList() {
        return qList;
    }

    public void setqList(List<QListBean> qList) {
        this.qList = qList;
    }

    public String getTxIndexName() {
        return txIndexName;
    }

    public void setTxIndexName(String txIndexName) {
        this.txIndexName = txIndexName;
    }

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

    public int getQXh() {
        return qXh;
    }

    public void setQXh(int qXh) {
        this.qXh = qXh;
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

    public String getTmZdAudio() {
        return tmZdAudio;
    }

    public void setTmZdAudio(String tmZdAudio) {
        this.tmZdAudio = tmZdAudio;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public List<QListBean> getQList() {
        return qList;
    }

    public void setQList(List<QListBean> qList) {
        this.qList = qList;
    }
}
