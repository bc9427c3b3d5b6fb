/*
 * Groups string parameters: a token, an audio URL, content, question and material ids, a type, a
 * log string and the raw post data. Every field is a String, ids included, so numeric ids from
 * WordListModel must be converted before they are set, and unset fields read null. Unlike the
 * other models it is not Serializable, so it cannot be written with Java serialization.
 */
package com.drasato.spt.tk.data.model.readTest;

public class WordParamsModel {
    private String appToken;
    private String audioUrl;
    private String content;
    /**
     * In WordListModel the same id is the String questionId, so it can be set directly without
     * conversion.
     */
    private String textContentId;//questionId
    private String textMaterialId;
    private String type;
    private String sogoLog;
    private String postData;    //未签的原参数

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextContentId() {
        return textContentId;
    }

    public void setTextContentId(String textContentId) {
        this.textContentId = textContentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTextMaterialId() {
        return textMaterialId;
    }

    public void setTextMaterialId(String textMaterialId) {
        this.textMaterialId = textMaterialId;
    }

    public String getSogoLog() {
        return sogoLog;
    }

    public void setSogoLog(String sogoLog) {
        this.sogoLog = sogoLog;
    }
}
