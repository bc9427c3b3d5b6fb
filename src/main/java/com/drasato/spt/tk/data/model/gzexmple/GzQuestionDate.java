package com.drasato.spt.tk.data.model.gzexmple;

import java.util.List;

/**
 * One section of a paper, holding its questions in questionList. Field names follow the keys in
 * the sample above. The sample's isback key has no field here.
 */
public class GzQuestionDate {
    /**
     * aliasName : A 听
     * oos : 1
     * txXh : 1
     * txXhName : 第一段
     * typeName : 听力
     * sogouType :
     * txMsg : WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n A:Good morning, I\'m Jane.#\\r\\n #B:Good morning, I\'m Tom.
     * txMsgAudio :
     * tmMsg :
     * tmMsgAudio :
     * isReadTx : 0
     * isReadTm : 0
     * isback : null
     * readNum : 1
     * qCode : Fb-1909-vMceUj4L
     * questionList : [{"aliasName":"A听","qXh":1,"qId":59195,"qContent":"What does Tom ask?","qContentAudio":"","qContentImg":"","qScore":1.5,"qContentKey":"A. How do you do? B. How are you? C. What is your name?","qMakings":"答案:C<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n #A:Good morning, Tom.#\\r\\n #B:Good morning, Tom.<br>和刚才的对话<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n ","contentTime":31,"answerTime":0},{"aliasName":"A听","qXh":2,"qId":59196,"qContent":"What does Jane ask?","qContentAudio":"","qContentImg":"","qScore":1.5,"qContentKey":"A. How do you do? B. How are you? C. What is your name?","qMakings":"答案:A<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n #A:Good morning, Jane.#\\r\\n #B:Good morning, Jane.<br>和刚才的对话<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n ","contentTime":35,"answerTime":0}]
     */

    private String aliasName;
    /**
     * Kept as a String even though the sample value is numeric.
     */
    private String oos;
    private int txXh;
    private String txXhName;
    private String typeName;
    private String sogouType;
    /**
     * As in the sample, this may carry WEBVTT cue text with # markers as one raw string. Nothing
     * here parses it.
     */
    private String txMsg;
    private String txMsgAudio;
    private String tmMsg;
    private String tmMsgAudio;
    /**
     * These three ints stay 0 when never set, so a 0 here cannot be told apart from an absent
     * value.
     */
    private int isReadTx;
    private int isReadTm;
    private int readNum;
    private String qCode;
    /**
     * Null until set. The setter keeps the caller's list reference, so later changes to that list
     * show up here.
     */
    private List<GzQuestionItem> questionList;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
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

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * The lowercase q is part of the name. Under java.beans rules, getqCode gives the property
     * qCode, while getQCode would give QCode.
     */
    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
        this.qCode = qCode;
    }

    public List<GzQuestionItem> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<GzQuestionItem> questionList) {
        this.questionList = questionList;
    }

}
