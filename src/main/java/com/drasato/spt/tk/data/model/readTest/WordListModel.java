/*
 * Holds a list response: a status message and code, a title, and a list of DataBean items, each of
 * which can carry a list of ChildEnty items. DataBean and ChildEnty share the same question
 * fields: ids, content, time limit, audio URLs, comment, three part scores plus an overall score,
 * and grading state. DataBean adds list-display state and judged-word data. All three classes are
 * serializable beans with no logic, so a caller fills them through setters and reads them back
 * unchanged.
 */
package com.drasato.spt.tk.data.model.readTest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's structure; changing fields or methods makes earlier serialized instances fail to
 * deserialize.
 */
public class WordListModel implements Serializable {

    private String msg; //成功

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    /**
     * code reads 0 and data reads null until they are assigned, so callers must null-check data
     * before iterating it.
     */
    private int code;   //200
    private String textTitle;   //全文分析

    /**
     * Holding DataBean in a List needs DataBean itself to be Serializable, and the concrete list
     * implementation must be too, or writing this object fails with NotSerializableException.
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

    /**
     * Static nested, so an item holds no reference to an outer WordListModel and can be created
     * and serialized on its own.
     */
    public static class DataBean implements Serializable {
        private String contentExplain;//字词解释
        private String questionId;//questionId
        /**
         * curIndex, isExpand, isClicked and isFirst are view state kept alongside the data;
         * nothing here sets them, so they start at 0 and false until a caller does.
         */
        private int curIndex;
        private boolean isExpand;
        private boolean isClicked;
        private boolean isFirst;    //是否是第一个，用于gridLayout
        private boolean isReturnNull;
        private String name;//name头部交互
        /**
         * textMaterialId is an int here but a String in WordParamsModel, so building request
         * parameters from an item needs a conversion; for example, 12 becomes "12".
         */
        private int textMaterialId;
        private String content; //爱河水文
        /**
         * The value is stored as given; nothing here enforces the rule in its comment, so the
         * caller sets it for each question type.
         */
        private int timeOut;    //30  规则 全文30秒 单词10 移动5  句子10
        private String tcAudioUrl;  //录音
        private String frrAudioUrl;  //人式发音
        private String comment; //总评
        /**
         * These scores are floats that read 0.0 when unset, so an item with no result looks like
         * one scored zero. They match the _sogou fields of StudentSpeakParse, in camelCase.
         */
        private float overallSogou; //总评分
        private float accuracySogou;   //三分 单词准确度
        private float integritySogou;   //三分 单词整体
        private float fluencySogou;  //三分 流畅度
        private String appWord; //补全的单词
        /**
         * errMps, errorsWors, completeWordTag and isReturnNull have the same names and types as in
         * StudentSpeakParse, so moving a judgement result between the two takes one setter call
         * per field. The collections pass by reference and are not copied.
         */
        private Map<Integer, String> errMps;    //错误位置
        private List<String> errorsWors;    //判文单词集合
        /**
         * An item that was never given a state reads 0; this class does not check the value
         * against any set of states.
         */
        private int gradingState;   //3完成5录音未上传6未录音
        private String completeWordTag; //判文单词拼接
        /**
         * Null until set, so a caller must check it before iterating.
         */
        private List<ChildEnty> childEntyList;

        private int sys_q_type;
        private int tcId;   //843086

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getContentExplain() {
            return contentExplain;
        }

        public void setContentExplain(String contentExplain) {
            this.contentExplain = contentExplain;
        }

        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isReturnNull() {
            return isReturnNull;
        }

        public void setReturnNull(boolean returnNull) {
            isReturnNull = returnNull;
        }

        public String getCompleteWordTag() {
            return completeWordTag;
        }

        public void setCompleteWordTag(String completeWordTag) {
            this.completeWordTag = completeWordTag;
        }

        public List<String> getErrorsWors() {
            return errorsWors;
        }

        public void setErrorsWors(List<String> errorsWors) {
            this.errorsWors = errorsWors;
        }

        public Map<Integer, String> getErrMps() {
            return errMps;
        }

        public void setErrMps(Map<Integer, String> errMps) {
            this.errMps = errMps;
        }

        public List<ChildEnty> getChildEntyList() {
            return childEntyList;
        }

        public void setChildEntyList(List<ChildEnty> childEntyList) {
            this.childEntyList = childEntyList;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAppWord() {
            return appWord;
        }

        public void setAppWord(String appWord) {
            this.appWord = appWord;
        }

        public int getSys_q_type() {
            return sys_q_type;
        }

        public void setSys_q_type(int sys_q_type) {
            this.sys_q_type = sys_q_type;
        }

        public int getGradingState() {
            return gradingState;
        }

        public void setGradingState(int gradingState) {
            this.gradingState = gradingState;
        }

        public String getTcAudioUrl() {
            return tcAudioUrl;
        }

        public void setTcAudioUrl(String tcAudioUrl) {
            this.tcAudioUrl = tcAudioUrl;
        }

        public float getOverallSogou() {
            return overallSogou;
        }

        public void setOverallSogou(float overallSogou) {
            this.overallSogou = overallSogou;
        }

        public String getFrrAudioUrl() {
            return frrAudioUrl;
        }

        public void setFrrAudioUrl(String frrAudioUrl) {
            this.frrAudioUrl = frrAudioUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public int getTextMaterialId() {
            return textMaterialId;
        }

        public void setTextMaterialId(int textMaterialId) {
            this.textMaterialId = textMaterialId;
        }

        public int getTcId() {
            return tcId;
        }

        public void setTcId(int tcId) {
            this.tcId = tcId;
        }

        public float getAccuracySogou() {
            return accuracySogou;
        }

        public void setAccuracySogou(float accuracySogou) {
            this.accuracySogou = accuracySogou;
        }

        public float getIntegritySogou() {
            return integritySogou;
        }

        public void setIntegritySogou(float integritySogou) {
            this.integritySogou = integritySogou;
        }

        public float getFluencySogou() {
            return fluencySogou;
        }

        public void setFluencySogou(float fluencySogou) {
            this.fluencySogou = fluencySogou;
        }

        /**
         * Repeats DataBean's per-question fields without the view state or judged-word data, so a
         * child row has scores, audio and grading state but no error map or word list. Neither
         * class extends the other, so values must be copied field by field.
         */
        public static class ChildEnty implements Serializable {
            private int sys_q_type;//type
            private String questionId;//questionId
            private int gradingState;   //3完成5录音未上传6未录音
            private int textMaterialId;
            private String content; //爱河水文
            private int timeOut;    //30  规则 全文30秒 单词10 移动5  句子10
            private String tcAudioUrl;  //录音
            private String frrAudioUrl;  //人式发音
            private String comment; //总评
            private float overallSogou; //总评分
            private float accuracySogou;   //三分 单词准确度
            private float integritySogou;   //三分 单词整体
            private float fluencySogou;  //三分 流畅度
            private String appWord; //补全的单词

            private int tcId;   //843086

            /**
             * questionId is a String here as in DataBean, so parent and child ids are compared
             * with equals, not ==.
             */
            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getAppWord() {
                return appWord;
            }

            public void setAppWord(String appWord) {
                this.appWord = appWord;
            }

            public int getSys_q_type() {
                return sys_q_type;
            }

            public void setSys_q_type(int sys_q_type) {
                this.sys_q_type = sys_q_type;
            }

            public int getGradingState() {
                return gradingState;
            }

            public void setGradingState(int gradingState) {
                this.gradingState = gradingState;
            }

            public String getTcAudioUrl() {
                return tcAudioUrl;
            }

            public void setTcAudioUrl(String tcAudioUrl) {
                this.tcAudioUrl = tcAudioUrl;
            }

            public float getOverallSogou() {
                return overallSogou;
            }

            public void setOverallSogou(float overallSogou) {
                this.overallSogou = overallSogou;
            }

            public String getFrrAudioUrl() {
                return frrAudioUrl;
            }

            public void setFrrAudioUrl(String frrAudioUrl) {
                this.frrAudioUrl = frrAudioUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getTimeOut() {
                return timeOut;
            }

            public void setTimeOut(int timeOut) {
                this.timeOut = timeOut;
            }

            public int getTextMaterialId() {
                return textMaterialId;
            }

            public void setTextMaterialId(int textMaterialId) {
                this.textMaterialId = textMaterialId;
            }

            public int getTcId() {
                return tcId;
            }

            public void setTcId(int tcId) {
                this.tcId = tcId;
            }

            public float getAccuracySogou() {
                return accuracySogou;
            }

            public void setAccuracySogou(float accuracySogou) {
                this.accuracySogou = accuracySogou;
            }

            public float getIntegritySogou() {
                return integritySogou;
            }

            public void setIntegritySogou(float integritySogou) {
                this.integritySogou = integritySogou;
            }

            public float getFluencySogou() {
                return fluencySogou;
            }

            public void setFluencySogou(float fluencySogou) {
                this.fluencySogou = fluencySogou;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }
        }

    }
}
