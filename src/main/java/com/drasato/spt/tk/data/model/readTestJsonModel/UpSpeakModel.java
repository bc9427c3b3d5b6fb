/*
 * Carries one spoken answer for upload: the recording location, its score, the question, test and
 * class it belongs to, an app token and an end marker, and the recognition result in two forms.
 * The class only stores values. It checks nothing and sets no defaults, so every unset field is
 * null.
 */
package com.drasato.spt.tk.data.model.readTestJsonModel;

import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;

public class UpSpeakModel {

    private String speak_audio_url;
    /**
     * Held as text, not a number; whoever reads it must parse it before doing arithmetic.
     */
    private String speak_score;
    private String question_id;
    /**
     * Structured result object; sogouResult below keeps a separate String, and no setter updates
     * one from the other, so a caller that fills both must keep them consistent.
     */
    private SoGouReturnParamesModel speakAnswer;
    private String test_id;
    private String class_code;
    private String class_zuoye_id;
    private String appToken;
    /**
     * A String rather than a boolean, so any check against it is a text comparison.
     */
    private String is_end;
    private String sogouResult;
    private String sogouScoreType;

    public String getSogouResult() {
        return sogouResult;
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

    public String getClass_zuoye_id() {
        return class_zuoye_id;
    }

    public void setClass_zuoye_id(String class_zuoye_id) {
        this.class_zuoye_id = class_zuoye_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getSpeak_audio_url() {
        return speak_audio_url;
    }

    public void setSpeak_audio_url(String speak_audio_url) {
        this.speak_audio_url = speak_audio_url;
    }

    public String getSpeak_score() {
        return speak_score;
    }

    public void setSpeak_score(String speak_score) {
        this.speak_score = speak_score;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public SoGouReturnParamesModel getSpeakAnswer() {
        return speakAnswer;
    }

    public void setSpeakAnswer(SoGouReturnParamesModel speakAnswer) {
        this.speakAnswer = speakAnswer;
    }
}
