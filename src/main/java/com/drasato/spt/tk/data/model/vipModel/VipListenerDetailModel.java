/*
 * Holds a nested, read-write result. At the top sit a status code, a message and a list of
 * DataBean entries. Each DataBean carries one QuestionCodeBean and a list of AnswerListBeanX rows,
 * and the QuestionCodeBean holds QuestionListBean items that each have their own AnswerListBean
 * list. Every class is a plain holder: setters store the given value or reference, and getters
 * hand it back with no checks or conversions. Several fields have two accessor spellings that
 * differ only in letter case, such as getqCode and getQCode, and both spellings always touch the
 * same field. Nothing enforces an order of calls, so unset lists stay null and unset numbers stay
 * zero.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * A new instance has code 0, msg null and data null until the setters run, so callers reading
 * getData must allow for null.
 */
public class VipListenerDetailModel {
    /**
     * Status number stored as set; nothing in this class checks or interprets it.
     */
    private int code;
    private String msg;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Its scores are float, while qScore and studentScore in
     * QuestionListBean are double, so assigning one of those double values to these fields needs
     * an explicit cast.
     */
    public static class DataBean {
        private String oos;
        private float qScore;
        private float avgScore;
        private float studentScore;
        /**
         * Separate from the difficulty field of QuestionCodeBean; setting one does not update the
         * other.
         */
        private String difficulty;
        private String indexName;
        /**
         * A single nested object rather than a list; it stays null until setQuestionCode is
         * called.
         */
        private QuestionCodeBean questionCode;
        /**
         * Held independently of the answerList inside each QuestionListBean; the two lists use
         * different element types, AnswerListBeanX here and AnswerListBean there.
         */
        private List<AnswerListBeanX> answerList;

        public String getOos() {
            return oos;
        }

        public void setOos(String oos) {
            this.oos = oos;
        }

        /**
         * The lower-case q after get matches the field name qScore; at this level there is no
         * upper-case variant, unlike in QuestionListBean.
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

        public float getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(float studentScore) {
            this.studentScore = studentScore;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public QuestionCodeBean getQuestionCode() {
            return questionCode;
        }

        public void setQuestionCode(QuestionCodeBean questionCode) {
            this.questionCode = questionCode;
        }

        public List<AnswerListBeanX> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBeanX> answerList) {
            this.answerList = answerList;
        }

        /**
         * Holds the qCode, text fields and questionList that belong to one DataBean.
         */
        public static class QuestionCodeBean {
            private String qCode;
            private String aliasName;
            private String contentImg;
            private String difficulty;
            private String remarks;
            private List<QuestionListBean> questionList;

            /**
             * getqCode/setqCode and getQCode/setQCode below read and write the same qCode field,
             * so a value set through one spelling is returned by the other.
             */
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

            public String getAliasName() {
                return aliasName;
            }

            public void setAliasName(String aliasName) {
                this.aliasName = aliasName;
            }

            public String getQCode() {
                return qCode;
            }

            public void setQCode(String qCode) {
                this.qCode = qCode;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(String difficulty) {
                this.difficulty = difficulty;
            }

            public List<QuestionListBean> getQuestionList() {
                return questionList;
            }

            public void setQuestionList(List<QuestionListBean> questionList) {
                this.questionList = questionList;
            }

            /**
             * One item of questionList. It keeps three float sub-scores (accuracyScore,
             * fluencyScore, integrityScore) beside the double qScore and studentScore, plus its
             * own answerList of AnswerListBean.
             */
            public static class QuestionListBean {
                private float accuracyScore;
                private String content;
                private String contentImg;
                private String aliasName;
                /**
                 * Reached through getQScore/setQScore and getqScore/setqScore alike; both pairs
                 * share this field.
                 */
                private double qScore;
                private double studentScore;
                private float integrityScore;
                private String parseText;
                private String parseUrl;
                private String qId;
                /**
                 * Exposed through both getQXh/setQXh and getqXh/setqXh, and all four read or write
                 * this one int.
                 */
                private int qXh;
                /**
                 * AnswerListBean also has a questionText field; the two values are stored
                 * separately.
                 */
                private String questionText;
                private String studentAnswer;
                private float fluencyScore;
                /**
                 * Per-question answer rows, null until setAnswerList is called; the getter returns
                 * this same list object.
                 */
                private List<AnswerListBean> answerList;

                public String getContentImg() {
                    return contentImg;
                }

                public void setContentImg(String contentImg) {
                    this.contentImg = contentImg;
                }

                public String getAliasName() {
                    return aliasName;
                }

                public void setAliasName(String aliasName) {
                    this.aliasName = aliasName;
                }

                public int getQXh() {
                    return qXh;
                }

                public void setQXh(int qXh) {
                    this.qXh = qXh;
                }

                public double getQScore() {
                    return qScore;
                }

                public void setQScore(double qScore) {
                    this.qScore = qScore;
                }

                public double getStudentScore() {
                    return studentScore;
                }

                public void setStudentScore(double studentScore) {
                    this.studentScore = studentScore;
                }

                public float getAccuracyScore() {
                    return accuracyScore;
                }

                public String getQuestionText() {
                    return questionText;
                }

                public void setQuestionText(String questionText) {
                    this.questionText = questionText;
                }

                public int getqXh() {
                    return qXh;
                }

                public void setqXh(int qXh) {
                    this.qXh = qXh;
                }

                public double getqScore() {
                    return qScore;
                }

                public void setqScore(double qScore) {
                    this.qScore = qScore;
                }

                public void setAccuracyScore(float accuracyScore) {
                    this.accuracyScore = accuracyScore;
                }

                public float getFluencyScore() {
                    return fluencyScore;
                }

                public void setFluencyScore(float fluencyScore) {
                    this.fluencyScore = fluencyScore;
                }

                public float getIntegrityScore() {
                    return integrityScore;
                }

                public void setIntegrityScore(float integrityScore) {
                    this.integrityScore = integrityScore;
                }

                public String getqId() {
                    return qId;
                }

                public void setqId(String qId) {
                    this.qId = qId;
                }

                public String getParseText() {
                    return parseText;
                }

                public void setParseText(String parseText) {
                    this.parseText = parseText;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getParseUrl() {
                    return parseUrl;
                }

                public void setParseUrl(String parseUrl) {this.parseUrl = parseUrl;}


                public String getStudentAnswer() {
                    return studentAnswer;
                }

                public void setStudentAnswer(String studentAnswer) {
                    this.studentAnswer = studentAnswer;
                }


                public List<AnswerListBean> getAnswerList() {
                    return answerList;
                }

                public void setAnswerList(List<AnswerListBean> answerList) {
                    this.answerList = answerList;
                }

                /**
                 * One row of answerList inside a QuestionListBean. Its aXh, aContent and aImg
                 * fields each have two accessor pairs that differ only in case, and both pairs are
                 * bound to the same field.
                 */
                public static class AnswerListBean {
                    private String aXh;
                    private String aContent;
                    private String aImg;
                    private String questionTitle;
                    private String questionText;
                    /**
                     * Spelled alisaName, unlike aliasName in the enclosing classes, so code that
                     * copies an aliasName into this row must call setAlisaName.
                     */
                    private String alisaName;
                    /**
                     * A boolean with an is-prefixed field name; its accessors are isShowTitle and
                     * setShowTitle, without a second is.
                     */
                    private boolean isShowTitle;
                    /**
                     * An int rather than a boolean, so it defaults to 0; this class does not
                     * restrict which values may be stored.
                     */
                    private int isCorrect;
                    private String qImg;
                    /**
                     * Declared again here even though the enclosing QuestionListBean already has
                     * qXh; the two values are independent.
                     */
                    private int qXh;

                    public String getAlisaName() {
                        return alisaName;
                    }

                    public void setAlisaName(String alisaName) {
                        this.alisaName = alisaName;
                    }

                    public String getqImg() {
                        return qImg;
                    }

                    public void setqImg(String qImg) {
                        this.qImg = qImg;
                    }

                    public int getqXh() {
                        return qXh;
                    }

                    public void setqXh(int qXh) {
                        this.qXh = qXh;
                    }

                    public boolean isShowTitle() {
                        return isShowTitle;
                    }

                    public void setShowTitle(boolean showTitle) {isShowTitle = showTitle;
                    }

                    public String getQuestionTitle() {
                        return questionTitle;
                    }

                    public void setQuestionTitle(String questionTitle) {
                        this.questionTitle = questionTitle;
                    }

                    /**
                     * Lower-case-a accessors; getAXh, getAContent and getAImg further down return
                     * these same fields.
                     */
                    public String getaXh() {
                        return aXh;
                    }

                    public void setaXh(String aXh) {
                        this.aXh = aXh;
                    }

                    public String getaContent() {
                        return aContent;
                    }

                    public void setaContent(String aContent) {
                        this.aContent = aContent;
                    }

                    public String getaImg() {
                        return aImg;
                    }

                    public void setaImg(String aImg) {
                        this.aImg = aImg;
                    }

                    public String getQuestionText() {
                        return questionText;
                    }

                    public void setQuestionText(String questionText) {
                        this.questionText = questionText;
                    }

                    public String getAXh() {
                        return aXh;
                    }

                    public void setAXh(String aXh) {
                        this.aXh = aXh;
                    }

                    public String getAContent() {
                        return aContent;
                    }

                    public void setAContent(String aContent) {
                        this.aContent = aContent;
                    }

                    public int getIsCorrect() {
                        return isCorrect;
                    }

                    public void setIsCorrect(int isCorrect) {
                        this.isCorrect = isCorrect;
                    }

                    public String getAImg() {
                        return aImg;
                    }

                    public void setAImg(String aImg) {
                        this.aImg = aImg;
                    }

                }

            }
        }

        /**
         * An entry of DataBean.answerList, and a different type from the AnswerListBean rows
         * nested under each question.
         */
        public static class AnswerListBeanX {
            private String imgUrl;
            /**
             * Exposed as isShow() and setShow(), the same naming pattern used for isShowTitle
             * elsewhere in this model.
             */
            private boolean isShow;
            private int qXh;
            private String rightAnswer;
            /**
             * Distinct from the studentAnswer on QuestionListBean; both are plain strings with no
             * format checks.
             */
            private String studentAnswer;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            /**
             * getqXh/setqXh and getQXh/setQXh below all use this single field.
             */
            public int getqXh() {
                return qXh;
            }

            public void setqXh(int qXh) {
                this.qXh = qXh;
            }

            public int getQXh() {
                return qXh;
            }

            public void setQXh(int qXh) {
                this.qXh = qXh;
            }

            public String getStudentAnswer() {
                return studentAnswer;
            }

            public void setStudentAnswer(String studentAnswer) {
                this.studentAnswer = studentAnswer;
            }

            public String getRightAnswer() {
                return rightAnswer;
            }

            public void setRightAnswer(String rightAnswer) {
                this.rightAnswer = rightAnswer;
            }

        }
    }
}
