/*
 * Holds the speaking-question list of a test report as an envelope of code, msg and data, where
 * data holds one DataBean per question. DataBean gathers the prompt and its media, the reference
 * answer and its explanation, the student's recording, and the scores. The full and average scores
 * are floats, but the student's own scores are text. A reader therefore has to parse the text
 * scores before comparing them with the floats or doing any arithmetic.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * The speaking questions of a test report; code 200 is a success, otherwise msg says why not.
 */
public class VipSpeakDetailModel {

    /**
     * Check this before using data. Any value other than 200 leaves data's contents undefined.
     */
    private int code;
    private String msg;
    /**
     * Null until set, and possibly empty when the report has no speaking questions.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One speaking question of the report with the student's recording and scores; the scores are
     * decimal numbers as text.
     */
    public static class DataBean {

        /**
         * An int, so a missing value reads as 0, which cannot be told apart from a real 0. When
         * read with Gson, which maps JSON keys by field name, the key must be exactly qXh.
         */
        private int qXh;
        /**
         * The question's number in words, set by the report screens.
         */
        private String indexName;
        /**
         * The speaking score type, e.g. "eng_chp", "eng_pqan" or "eng_topic".
         */
        private String sst;
        /**
         * Kept as text; nothing here restricts it to a set of values.
         */
        private String difficulty;
        /**
         * The prompt and its media come as separate fields; any of the media fields may be null
         * when the question has no such part.
         */
        private String questionText;
        private String content;
        private String contentImg;
        private String contentVideo;
        private String contentKeys;
        /**
         * The reference answer, given as text and as an audio path, set beside the student's own
         * recording.
         */
        private String contentAnswerText;
        private String contentAnswerAudio;
        /**
         * The explanation, given as text and as a link.
         */
        private String parseText;
        private String parseUrl;
        /**
         * Path of the student's recording.
         */
        private String studentAnswer;
        /**
         * Full score of the question.
         */
        private float qScore;
        /**
         * Average score of all students.
         */
        private float avgScore;
        /**
         * Parse this before doing arithmetic: Float.parseFloat(null) throws NullPointerException,
         * and Float.parseFloat("") throws NumberFormatException.
         */
        private String studentScore;
        /**
         * The sub-scores of the speaking answer, all kept as text like studentScore, so they need
         * the same null and empty checks before parsing.
         */
        private String accuracyScore;
        private String fluencyScore;
        private String integrityScore;
        /**
         * Free text shown as it stands; it may be null.
         */
        private String comment;

        /**
         * The getter keeps the lowercase q after "get", matching the field name as written.
         */
        public int getqXh() {
            return qXh;
        }

        public void setqXh(int qXh) {
            this.qXh = qXh;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getSst() {
            return sst;
        }

        public void setSst(String sst) {
            this.sst = sst;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentImg() {
            return contentImg;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }

        public String getContentVideo() {
            return contentVideo;
        }

        public void setContentVideo(String contentVideo) {
            this.contentVideo = contentVideo;
        }

        public String getContentKeys() {
            return contentKeys;
        }

        public void setContentKeys(String contentKeys) {
            this.contentKeys = contentKeys;
        }

        public String getContentAnswerText() {
            return contentAnswerText;
        }

        public void setContentAnswerText(String contentAnswerText) {
            this.contentAnswerText = contentAnswerText;
        }

        public String getContentAnswerAudio() {
            return contentAnswerAudio;
        }

        public void setContentAnswerAudio(String contentAnswerAudio) {
            this.contentAnswerAudio = contentAnswerAudio;
        }

        public String getParseText() {
            return parseText;
        }

        public void setParseText(String parseText) {
            this.parseText = parseText;
        }

        public String getParseUrl() {
            return parseUrl;
        }

        public void setParseUrl(String parseUrl) {
            this.parseUrl = parseUrl;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }

        /**
         * Like getqXh, the lowercase q follows the field name qScore.
         */
        public float getqScore() {
            return qScore;
        }

        public void setqScore(float qScore) {
            this.qScore = qScore;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public String getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(String studentScore) {
            this.studentScore = studentScore;
        }

        public String getAccuracyScore() {
            return accuracyScore;
        }

        public void setAccuracyScore(String accuracyScore) {
            this.accuracyScore = accuracyScore;
        }

        public String getFluencyScore() {
            return fluencyScore;
        }

        public void setFluencyScore(String fluencyScore) {
            this.fluencyScore = fluencyScore;
        }

        public String getIntegrityScore() {
            return integrityScore;
        }

        public void setIntegrityScore(String integrityScore) {
            this.integrityScore = integrityScore;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
