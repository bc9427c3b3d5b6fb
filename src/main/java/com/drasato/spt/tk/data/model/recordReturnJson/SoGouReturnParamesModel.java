package com.drasato.spt.tk.data.model.recordReturnJson;

import java.util.List;

/**
 * Answer of the speech-scoring service for one audio chunk. status 2 means the scoring is finished.
 * The screens keep the final answer and upload it with the student's answer (HomeSpeakParams,
 * VipMockParams, UpSpeakModel, or as JSON text), so the server reads the scores in result from
 * there: a field missing here would be lost on the way.
 */
public class SoGouReturnParamesModel {

    private int status;
    private String message;
    private UserDataBean user_data;
    /**
     * The scores of a finished recording (status 2); null on the chunks before the last.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The caller's data echoed by the scoring service.
     */
    public static class UserDataBean {

        /**
         * Index of the audio chunk; negative on the last answer of a recording.
         */
        private int idx;

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }
    }

    /**
     * Scores from 0 to 100 of the whole recording, and one score per word of the reference text.
     */
    public static class ResultBean {
        private float overall;
        private float accuracy;
        private float fluency;
        private float integrity;
        /**
         * The words in the order of the reference text, each with the spaces and punctuation that
         * follow it, so that joined they give the text back.
         */
        private List<WordBean> words;
    }

    public static class WordBean {
        private String word;
        private float score;
    }
}
