/*
 * Models an exam section as a group header plus its questions. The outer class carries group-level
 * settings such as type index, name, score type, instruction text and audio, and QuestionListBean
 * holds each question's content, timing, media and score. Several group fields are repeated on
 * every question, and the class never copies them across, so whoever builds the list decides which
 * copy is filled. All members are plain storage with no validation and no defaults beyond Java's.
 */
package com.drasato.spt.tk.data.model.shanhai;

import java.util.List;

public class ShangHaiGkExamItem {

    private int tGNum;
    /**
     * Boolean here but int on each question; its accessors are isGuide() and setGuide(), while the
     * question's are getIsGuide() and setIsGuide(), so copying between them needs an explicit
     * conversion.
     */
    private boolean isGuide;
    private int typeIndex;
    private String typeName;
    private String qtScoreType;
    private String qtScoreTypeAlias;
    private String txMsg;
    private String txMsgAudio;
    /**
     * Null until set; getQuestionList returns the stored list itself, so changes made through it
     * affect this item.
     */
    private List<QuestionListBean> questionList;

    public int gettGNum() {
        return tGNum;
    }

    public void settGNum(int tGNum) {
        this.tGNum = tGNum;
    }

    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getQtScoreType() {
        return qtScoreType;
    }

    public void setQtScoreType(String qtScoreType) {
        this.qtScoreType = qtScoreType;
    }

    public String getQtScoreTypeAlias() {
        return qtScoreTypeAlias;
    }

    public void setQtScoreTypeAlias(String qtScoreTypeAlias) {
        this.qtScoreTypeAlias = qtScoreTypeAlias;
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

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * One question. Besides its own id, content, media, timing and score, it repeats the group's
     * type and instruction fields, which are set separately from the outer item's.
     */
    public static class QuestionListBean {

        private String topic;
        private String contentKey;
        private String parseText;
        /**
         * These plural lists sit beside the single contentImg and contentKey fields; each has its
         * own setter, and none is derived from another.
         */
        private List<String> contentImgs;
        private List<String> contentKeys;

        /**
         * These accessors read and write parseAudio, declared just below; field order within a
         * class does not affect them.
         */
        public String getParseAudio() {
            return parseAudio;
        }

        public void setParseAudio(String parseAudio) {
            this.parseAudio = parseAudio;
        }

        private String parseAudio;
        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getParseText() {
            return parseText;
        }

        public void setParseText(String parseText) {
            this.parseText = parseText;
        }

        public List<String> getContentImgs() {
            return contentImgs;
        }

        public void setContentImgs(List<String> contentImgs) {
            this.contentImgs = contentImgs;
        }

        public List<String> getContentKeys() {
            return contentKeys;
        }

        public void setContentKeys(List<String> contentKeys) {
            this.contentKeys = contentKeys;
        }

        private int typeIndex;
        private String typeName;
        private String qtScoreType;
        private String qtScoreTypeAlias;
        private String txMsg;
        private String txMsgAudio;

        private int isGuide;
        /**
         * Reached through two accessor pairs, getQIndex/setQIndex and getqIndex/setqIndex, and
         * both touch this one field, so the last setter called wins whichever spelling it used.
         * qId and qCode are shared the same way.
         */
        private int qIndex;
        private int qId;
        private String qCode;

        /**
         * Plain ints with no unit conversion; the class stores whatever the source supplies, and 0
         * when nothing is set. answerTime is likewise independent of contentTime.
         */
        private int contentTime;
        private String content;
        private int readNum;

        private int answerTime;
        private String contentAudio;
        private String contentImg;

        public int getContentTime() {
            return contentTime;
        }

        public void setContentTime(int contentTime) {
            this.contentTime = contentTime;
        }

        public int getQIndex() {
            return qIndex;
        }

        public void setQIndex(int qIndex) {
            this.qIndex = qIndex;
        }

        public int getQId() {
            return qId;
        }

        public void setQId(int qId) {
            this.qId = qId;
        }

        public String getQCode() {
            return qCode;
        }

        public void setQCode(String qCode) {
            this.qCode = qCode;
        }

        public String getContentKey() {
            return contentKey;
        }

        public void setContentKey(String contentKey) {
            this.contentKey = contentKey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsGuide() {
            return isGuide;
        }

        public void setIsGuide(int isGuide) {
            this.isGuide = isGuide;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        public String getContentAudio() {
            return contentAudio;
        }

        public void setContentAudio(String contentAudio) {
            this.contentAudio = contentAudio;
        }

        public String getContentImg() {
            return contentImg;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }

        /**
         * A double, so fractional scores such as 0.5 keep their value; unlike qIndex it has only
         * the lower-case getqScore/setqScore pair.
         */
        private double qScore;

        /**
         * Same field as getQIndex above; a value set through setQIndex is what this returns.
         */
        public int getqIndex() {
            return qIndex;
        }

        public void setqIndex(int qIndex) {
            this.qIndex = qIndex;
        }

        public double getqScore() {
            return qScore;
        }

        public void setqScore(double qScore) {
            this.qScore = qScore;
        }

        public int getqId() {
            return qId;
        }

        public void setqId(int qId) {
            this.qId = qId;
        }

        public String getqCode() {
            return qCode;
        }

        public void setqCode(String qCode) {
            this.qCode = qCode;
        }

        /**
         * Question-level copy of the type index; setting it changes nothing on the enclosing
         * ShangHaiGkExamItem, which has no link to its questions beyond holding them in
         * questionList.
         */
        public int getTypeIndex() {
            return typeIndex;
        }

        public void setTypeIndex(int typeIndex) {
            this.typeIndex = typeIndex;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getQtScoreType() {
            return qtScoreType;
        }

        public void setQtScoreType(String qtScoreType) {
            this.qtScoreType = qtScoreType;
        }

        public String getQtScoreTypeAlias() {
            return qtScoreTypeAlias;
        }

        public void setQtScoreTypeAlias(String qtScoreTypeAlias) {
            this.qtScoreTypeAlias = qtScoreTypeAlias;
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
    }
}
