/*
 * Bundles the values for one spoken answer: identifiers, an audio URL, the answer text, an end
 * flag and scoring results, each behind a plain getter and setter. Every identifier and flag is a
 * String, so class_zuoye_id here must be converted when taken from the int field of the same name
 * in HomeReportDate.DataBean. The scoring data appears twice, as the String sogouResult and as the
 * speakAnswer object, and nothing here keeps the two in step.
 */
package com.drasato.spt.tk.data.model.homework;

import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;

public class HomeSpeakParams {

    private String appToken;
    private String class_zuoye_id;
    private String class_code;
    private String question_id;
    private String speak_audio_url;
    private String answerWord;
    /**
     * is_end is a String flag. No parsing happens here, so the values callers compare it against
     * are not enforced.
     */
    private String is_end;
    private String sogouResult;
    private String sogouScoreType;
    /**
     * speakAnswer stays null until setSpeakAnswer is called.
     */
    private SoGouReturnParamesModel speakAnswer;

    public String getSogouResult() {
        return sogouResult;
    }

    public SoGouReturnParamesModel getSpeakAnswer() {
        return speakAnswer;
    }

    public void setSogouResult(String sogouResult) {
        this.sogouResult = sogouResult;
    }

    public String getSogouScoreType() {
        return sogouScoreType;
    }

    public void setSogouScoreType(String sogouScoreType) {
        this.sogouScoreType = sogouScoreType;
    }

    public void setSpeakAnswer(SoGouReturnParamesModel speakAnswer) {
        this.speakAnswer = speakAnswer;
    }

    public String getAnswerWord() {
        return answerWord;
    }

    public void setAnswerWord(String answerWord) {
        this.answerWord = answerWord;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getClass_zuoye_id() {
        return class_zuoye_id;
    }

    public void setClass_zuoye_id(String class_zuoye_id) {
        this.class_zuoye_id = class_zuoye_id;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getSpeak_audio_url() {
        return speak_audio_url;
    }

    public void setSpeak_audio_url(String speak_audio_url) {
        this.speak_audio_url = speak_audio_url;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
