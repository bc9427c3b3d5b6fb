/*
 * Carries one scored speech attempt: a result code, an overall score, float sub-scores for
 * accuracy, complete and fluency, the xhStr string, and the stuAudio and answerAudio strings. It
 * has plain getters and setters only, and nothing checks ranges or ties the sub-scores to score.
 */
package com.drasato.spt.tk.data.model.homework;

public class AudioModel {
    /**
     * code and the float scores are primitives, so they read 0 until a setter or a deserializer
     * assigns them.
     */
    private int code;
    private float score;
    private float accuracy;
    private float complete;
    private float fluency;
    private String xhStr;
    private String stuAudio;
    private String answerAudio;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getComplete() {
        return complete;
    }

    public void setComplete(float complete) {
        this.complete = complete;
    }

    public float getFluency() {
        return fluency;
    }

    public void setFluency(float fluency) {
        this.fluency = fluency;
    }

    public String getXhStr() {
        return xhStr;
    }

    public void setXhStr(String xhStr) {
        this.xhStr = xhStr;
    }

    public String getStuAudio() {
        return stuAudio;
    }

    public void setStuAudio(String stuAudio) {
        this.stuAudio = stuAudio;
    }

    public String getAnswerAudio() {
        return answerAudio;
    }

    public void setAnswerAudio(String answerAudio) {
        this.answerAudio = answerAudio;
    }
}
