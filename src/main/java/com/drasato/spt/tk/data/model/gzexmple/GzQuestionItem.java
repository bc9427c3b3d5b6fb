package com.drasato.spt.tk.data.model.gzexmple;

/**
 * One question inside GzQuestionDate.questionList. Field names follow the keys in the sample
 * above.
 */
public class GzQuestionItem {
    /**
     * aliasName : A听
     * qXh : 1
     * qId : 59195
     * qContent : What does Tom ask?
     * qContentAudio :
     * qContentImg :
     * qScore : 1.5
     * qContentKey : A. How do you do? B. How are you? C. What is your name?
     * qMakings : 答案:C<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n #A:Good morning, Tom.#\\r\\n #B:Good morning, Tom.<br>和刚才的对话<br>WEBVTT \\r\\n\\r\\n1 (00:00) [00:11] \\r\\n Good morning, Jane.\\r\\n\\r\\n2 (00:11) [00:11] \\r\\n #A:Good morning, I\'m Jane.#\\r\\n #B:Good morning, I\'m Tom.#\\r\\n\\r\\n3 (00:22) [00:11] \\r\\n A:(Tom) Good morning, Jane.\\r\\n #B:(Jane) Good morning, Tom.#\\r\\n\\r\\n4 (00:33) [00:10] \\r\\n #A:What does Tom ask?#\\r\\n #B:What does Jane ask?#\\r\\n
     * contentTime : 31
     * answerTime : 0
     */

    private String aliasName;
    /**
     * Neither this nor parseAudio appears in the sample, so both stay null unless something sets
     * them.
     */
    private String qContentTips;
    private int qXh;
    private int qId;
    private String qContent;
    private String qContentAudio;
    private String qContentImg;
    /**
     * A double because scores can be fractional. The sample's 1.5 would become 1 if stored in an
     * int.
     */
    private double qScore;
    private String qContentKey;
    /**
     * In the sample, the parts are joined with <br>, and the first part is the answer.
     */
    private String qMakings;

    private String parseAudio;

    public String getParseAudio() {
        return parseAudio;
    }

    public void setParseAudio(String parseAudio) {
        this.parseAudio = parseAudio;
    }

    public String getqContentTips() {
        return qContentTips;
    }

    public void setqContentTips(String qContentTips) {
        this.qContentTips = qContentTips;
    }

    /**
     * Declared after the accessors above. Both are ints, so they are 0 when not set.
     */
    private int contentTime;
    private int answerTime;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * This pair and getqXh/setqXh read and write the same qXh field. Under java.beans rules they
     * expose two properties, QXh and qXh, which always hold the same value.
     */
    public int getQXh() {
        return qXh;
    }

    public void setQXh(int qXh) {
        this.qXh = qXh;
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

    public double getqScore() {
        return qScore;
    }

    public void setqScore(double qScore) {
        this.qScore = qScore;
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
     * A second accessor pair over qScore, alongside getqScore/setqScore. Both pairs see the same
     * value.
     */
    public double getQScore() {
        return qScore;
    }

    public void setQScore(double score) {
        this.qScore = score;
    }

}
