/*
 * Models a list response: code and msg plus a list of DataBean groups, each describing a question
 * type with timing values and a list of QuestionListBean entries. A QuestionListBean can hold its
 * own list of QuestionListBean, so questions may nest. A DataBean can also point at one entry
 * through qBean alongside its list. Several fields appear at both levels (typeName, qType,
 * sogoType, qTypeXh, readTime, answerTime, typeGuid) and are stored separately, so a change at one
 * level never reaches the other. Lists and the answer array are held by reference and are null
 * until set.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

public class NewHomeWorkModel {

    private int code;
    private String msg;
    /**
     * data is null, not empty, when never set, so check it before iterating.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * qTypeXh is reached through two accessor pairs, getqTypeXh/setqTypeXh and
         * getQTypeXh/setQTypeXh. Both pairs read and write this one field, so a value set through
         * either pair is seen by both.
         */
        private int qTypeXh;
        private int qType;
        private String typeName;
        private String sogoType;
        /**
         * readTime and answerTime are ints that read 0 when unset, so 0 cannot be told apart from
         * a missing value.
         */
        private int readTime;
        private int answerTime;
        private String typeGuid;
        private List<QuestionListBean> questionList;
        /**
         * qBean is a separate reference to a single QuestionListBean. Nothing here ensures it is
         * one of the entries in questionList, and it stays null until set.
         */
        private QuestionListBean qBean;
        /**
         * junmpIndex is a plain int defaulting to 0, and no bounds check against questionList
         * happens here.
         */
        private int junmpIndex;
        /**
         * The field isGuide is exposed as isGuide() and setGuide(boolean), so under bean naming
         * the property is guide, not isGuide.
         */
        private boolean isGuide;
        private int guidTime;

        public int getGuidTime() {
            return guidTime;
        }

        public void setGuidTime(int guidTime) {
            this.guidTime = guidTime;
        }

        public int getJunmpIndex() {
            return junmpIndex;
        }

        public void setJunmpIndex(int junmpIndex) {
            this.junmpIndex = junmpIndex;
        }

        public boolean isGuide() {
            return isGuide;
        }

        public void setGuide(boolean guide) {
            isGuide = guide;
        }

        public int getqTypeXh() {
            return qTypeXh;
        }

        public void setqTypeXh(int qTypeXh) {
            this.qTypeXh = qTypeXh;
        }

        public int getqType() {
            return qType;
        }

        public void setqType(int qType) {
            this.qType = qType;
        }

        public QuestionListBean getqBean() {
            return qBean;
        }

        public void setqBean(QuestionListBean qBean) {
            this.qBean = qBean;
        }

        public int getQTypeXh() {
            return qTypeXh;
        }

        public void setQTypeXh(int qTypeXh) {
            this.qTypeXh = qTypeXh;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getSogoType() {
            return sogoType;
        }

        public void setSogoType(String sogoType) {
            this.sogoType = sogoType;
        }

        public int getReadTime() {
            return readTime;
        }

        public void setReadTime(int readTime) {
            this.readTime = readTime;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        public String getTypeGuid() {
            return typeGuid;
        }

        public void setTypeGuid(String typeGuid) {
            this.typeGuid = typeGuid;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        /**
         * One question. questionListBeans lets an entry contain further entries of the same type,
         * so code walking them has to recurse and must handle a null list at each level.
         */
        public static class QuestionListBean {

            /**
             * qXh, qId and qCode each have two accessor pairs, such as getQXh and getqXh, and both
             * pairs address the same field.
             */
            private int qXh;
            private int qId;
            private String qCode;
            private String contentText;
            private String contentImg;
            private String contentAudio;
            /**
             * contentAudioNum is a String, so any numeric use of it needs parsing.
             */
            private String contentAudioNum;
            private List<NewAnswerListBean> answerList;
            /**
             * isShowTitle is exposed as isShowTitle() and setShowTitle, which makes the bean
             * property showTitle. It defaults to false.
             */
            private boolean isShowTitle;
            private String typeName;
            private int qType;
            private String sogoType;
            private int qTypeXh;
            private List<QuestionListBean> questionListBeans;
            /**
             * rightAnswer and questionStr are stored as given and are not derived here from
             * answerList or qAnswerArr.
             */
            private String rightAnswer;
            private String questionStr;
            /**
             * These readTime and answerTime values are independent of the DataBean fields with the
             * same names, and nothing here copies values down from the group.
             */
            private int readTime;
            private int answerTime;
            private String typeGuid;
            private String oos;
            /**
             * qAnswerArr uses the C-style array declaration. It is stored and returned by
             * reference, so writing into the returned array changes this object's contents.
             */
            private String qAnswerArr[];


            public String[] getqAnswerArr() {
                return qAnswerArr;
            }

            public void setqAnswerArr(String[] qAnswerArr) {
                this.qAnswerArr = qAnswerArr;
            }

            public String getRightAnswer() {
                return rightAnswer;
            }

            public void setRightAnswer(String rightAnswer) {
                this.rightAnswer = rightAnswer;
            }

            public String getQuestionStr() {
                return questionStr;
            }

            public void setQuestionStr(String questionStr) {
                this.questionStr = questionStr;
            }

            public List<QuestionListBean> getQuestionListBeans() {
                return questionListBeans;
            }

            public void setQuestionListBeans(List<QuestionListBean> questionListBeans) {
                this.questionListBeans = questionListBeans;
            }

            public int getqTypeXh() {
                return qTypeXh;
            }

            public void setqTypeXh(int qTypeXh) {
                this.qTypeXh = qTypeXh;
            }

            public int getqType() {
                return qType;
            }

            public void setqType(int qType) {
                this.qType = qType;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getSogoType() {
                return sogoType;
            }

            public void setSogoType(String sogoType) {
                this.sogoType = sogoType;
            }

            public int getReadTime() {
                return readTime;
            }

            public void setReadTime(int readTime) {
                this.readTime = readTime;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            public String getTypeGuid() {
                return typeGuid;
            }

            public void setTypeGuid(String typeGuid) {
                this.typeGuid = typeGuid;
            }

            public boolean isShowTitle() {
                return isShowTitle;
            }

            public void setShowTitle(boolean showTitle) {
                isShowTitle = showTitle;
            }

            public String getOos() {
                return oos;
            }

            public void setOos(String oos) {
                this.oos = oos;
            }

            public int getQXh() {
                return qXh;
            }

            public void setQXh(int qXh) {
                this.qXh = qXh;
            }

            /**
             * getQId returns the int field, while HomeSpeakParams.question_id is a String, so
             * values moving between them need conversion.
             */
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

            public String getContentText() {
                return contentText;
            }

            public void setContentText(String contentText) {
                this.contentText = contentText;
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

            public String getqCode() {
                return qCode;
            }

            public void setqCode(String qCode) {
                this.qCode = qCode;
            }

            public String getContentImg() {
                return contentImg;
            }

            public void setContentImg(String contentImg) {
                this.contentImg = contentImg;
            }

            public String getContentAudio() {
                return contentAudio;
            }

            public void setContentAudio(String contentAudio) {
                this.contentAudio = contentAudio;
            }

            public String getContentAudioNum() {
                return contentAudioNum;
            }

            public void setContentAudioNum(String contentAudioNum) {
                this.contentAudioNum = contentAudioNum;
            }

            public List<NewAnswerListBean> getAnswerList() {
                return answerList;
            }

            /**
             * Keeps the list passed in, not a copy.
             */
            public void setAnswerList(List<NewAnswerListBean> answerList) {
                this.answerList = answerList;
            }

        }
    }
}
