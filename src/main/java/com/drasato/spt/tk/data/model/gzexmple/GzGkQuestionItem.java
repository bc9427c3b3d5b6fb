/*
 * Mutable record for one question in a group: numbering, id, content text with audio, image, video
 * and keyword fields, scoring points and full score, tips, answer text and audio, guidance, type
 * labels and messages, read flags, several int type codes, two boolean end markers, timings and a
 * parse audio address. Each method only reads or writes one field, so the meaning of the type
 * codes and flags is set by the code that fills them. qXh, qId, qContent and qScore each have two
 * accessor pairs that differ in capitalisation over one field.
 */
package com.drasato.spt.tk.data.model.gzexmple;

public class GzGkQuestionItem {
    /**
     * Shared by getqXh/setqXh and getQXh/setQXh, so a write through one pair is returned by the
     * other.
     */
    private int qXh; //试题序号
    private int qId; //题目id
    private String qContent;  //题目名称、题目问题
    private String qContentAudio; //音频的地址


    private String qContentImg; //图片的地址
    private String qContentKey; //题目关键词
    private String qMakings;  //参考评分点
    /**
     * A double, so a fractional full score is kept; both getqScore and getQScore return it.
     */
    private double qScore; //分值 #题目的满分分值

    private String qContentTips; //提示
    private String qContentAnswerText; //答案文本
    private String qContentAnswerAudio; //答案音频

    /**
     * Kept apart from the txMsg/txMsgAudio and tmMsg/tmMsgAudio pairs; no accessor combines them.
     */
    private String guildeText;
    private String guildeVoice;
    private String oos;

    /**
     * GzGkDateBean has fields with the same names; this item keeps its own copies, and nothing
     * here keeps them in step.
     */
    private int txXh; //题型序号
    private String txXhName;
    private String typeName;//题型名称 聆听对话等
    private String sogouType;

    private String txMsg;
    private String txMsgAudio;
    private String tmMsg;
    private String tmMsgAudio;
    /**
     * Int flags that start at 0; any integer is accepted.
     */
    private int isReadTx;
    private int isReadTm;


    private String qCode;  //题目code string
    /**
     * Only stored; no method here increments it or compares it with a limit.
     */
    private int readNum;//播放次数
    private String aliasName;

    /**
     * Null until setqContentVideo runs; GzGkDateBean has a field of the same name that is held
     * separately.
     */
    private String qContentVideo;

    /**
     * An int, not a boolean, with no check, so the meaning of each value rests with the caller; it
     * reads 0 until set.
     */
    private int isGuide;

    /**
     * Each of these type codes is an unchecked int that starts at 0, so an unset code also reads
     * as 0.
     */
    private int readType;

    private int askType;

    private int answerType;

    private int storyType;

    /**
     * Starts false; it is reached through isAskEnd()/setAskEnd, the boolean is/set form, so
     * bean-style introspection sees a property named askEnd.
     */
    private boolean isAskEnd;

    private int storyRecordType;

    private int roleType;

    /**
     * Unlike the other type fields this one is a String, null until set.
     */
    private String countType;

    /**
     * Same pattern as isAskEnd: false by default and reached through isAnswerEnd()/setAnswerEnd.
     */
    private boolean isAnswerEnd;
    /**
     * Both timings are ints with no unit fixed here, and both start at 0.
     */
    private int contentTime;  //题目播报用时 int
    private int answerTime; //用时
    private String parseAudio; //解析音频

    /**
     * Returns the field directly; the setter can assign without the this prefix because its
     * parameter name answerEnd differs from the field name.
     */
    public boolean isAnswerEnd() {
        return isAnswerEnd;
    }

    public void setAnswerEnd(boolean answerEnd) {
        isAnswerEnd = answerEnd;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public boolean isAskEnd() {
        return isAskEnd;
    }

    public void setAskEnd(boolean askEnd) {
        isAskEnd = askEnd;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getStoryRecordType() {
        return storyRecordType;
    }

    public void setStoryRecordType(int storyRecordType) {
        this.storyRecordType = storyRecordType;
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getAskType() {

        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public int getReadType() {

        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }



    public String getqContentVideo() {
        return qContentVideo;
    }

    public void setqContentVideo(String qContentVideo) {
        this.qContentVideo = qContentVideo;
    }

    public int getIsGuide() {
        return isGuide;
    }

    public void setIsGuide(int isGuide) {
        this.isGuide = isGuide;
    }

    public String getqContentAnswerText() {
        return qContentAnswerText;
    }

    public void setqContentAnswerText(String qContentAnswerText) {
        this.qContentAnswerText = qContentAnswerText;
    }

    public String getqContentAnswerAudio() {
        return qContentAnswerAudio;
    }

    public void setqContentAnswerAudio(String qContentAnswerAudio) {
        this.qContentAnswerAudio = qContentAnswerAudio;
    }

    public String getGuildeText() {
        return guildeText;
    }

    public void setGuildeText(String guildeText) {
        this.guildeText = guildeText;
    }

    public String getGuildeVoice() {
        return guildeVoice;
    }

    public void setGuildeVoice(String guildeVoice) {
        this.guildeVoice = guildeVoice;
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

    public String getqCode() {
        return qCode;
    }

    public void setqCode(String qCode) {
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

    public String getqContent() {
        return qContent;
    }

    public void setqContent(String qContent) {
        this.qContent = qContent;
    }

    public String getqContentAudio() {
        return qContentAudio;
    }

    public void setqContentAudio(String qContentAudio) {
        this.qContentAudio = qContentAudio;
    }

    public String getqContentImg() {
        return qContentImg;
    }

    public void setqContentImg(String qContentImg) {
        this.qContentImg = qContentImg;
    }

    public String getqContentKey() {
        return qContentKey;
    }

    public void setqContentKey(String qContentKey) {
        this.qContentKey = qContentKey;
    }

    public String getqMakings() {
        return qMakings;
    }

    public void setqMakings(String qMakings) {
        this.qMakings = qMakings;
    }

    /**
     * Same field as getQScore below; both return the value last written by either setter.
     */
    public double getqScore() {
        return qScore;
    }

    public void setqScore(double qScore) {
        this.qScore = qScore;
    }

    public String getqContentTips() {
        return qContentTips;
    }

    public void setqContentTips(String qContentTips) {
        this.qContentTips = qContentTips;
    }

    /**
     * Second pair for qXh, sharing the field with getqXh/setqXh above.
     */
    public int getQXh() {
        return qXh;
    }

    public void setQXh(int qXh) {
        this.qXh = qXh;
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

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * Returns the double qScore, the same value as getqScore.
     */
    public double getQScore() {
        return qScore;
    }

    public void setQScore(double qScore) {
        this.qScore = qScore;
    }

    public String getParseAudio() {
        return parseAudio;
    }

    /**
     * Stores the address as given, with no check that it is non-null or well formed.
     */
    public void setParseAudio(String parseAudio) {
        this.parseAudio = parseAudio;
    }
}
