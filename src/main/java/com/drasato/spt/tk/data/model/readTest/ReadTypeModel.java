package com.drasato.spt.tk.data.model.readTest;

import java.util.List;

/**
 * The practice overview of one text.
 */
public class ReadTypeModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The practices of a text and the classes for the check-in.
     */
    public static class DataBean {

        /**
         * True when every practice of the text is done, which enables the check-in.
         */
        private boolean isComplete;
        private List<ContentListBean> contentList;
        private List<ClassListBean> classList;

        public boolean isIsComplete() {
            return isComplete;
        }

        public void setIsComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        /**
         * One practice of a text with the student's results.
         */
        public static class ContentListBean {

            private int textMaterialId;
            /**
             * 1 for the word practice, 3 for reading the text aloud.
             */
            private int sys_q_type;
            /**
             * 0 when the practice was not done yet.
             */
            private int isAnswer;
            /**
             * Average score as a fraction of the full score; the screen shows five times it as
             * stars.
             */
            private float average;
            private int totalNum;
            private float totalScore;

            public int getTextMaterialId() {
                return textMaterialId;
            }

            public void setTextMaterialId(int textMaterialId) {
                this.textMaterialId = textMaterialId;
            }

            public int getSys_q_type() {
                return sys_q_type;
            }

            public void setSys_q_type(int sys_q_type) {
                this.sys_q_type = sys_q_type;
            }

            public int getIsAnswer() {
                return isAnswer;
            }

            public void setIsAnswer(int isAnswer) {
                this.isAnswer = isAnswer;
            }

            public float getAverage() {
                return average;
            }

            public void setAverage(float average) {
                this.average = average;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public float getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(float totalScore) {
                this.totalScore = totalScore;
            }
        }

        /**
         * One class the student can check in to.
         */
        public static class ClassListBean {

            private String classCode;
            private String className;
            /**
             * Set by the screen on the chosen class.
             */
            private boolean choiced;

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public boolean isChoiced() {
                return choiced;
            }

            public void setChoiced(boolean choiced) {
                this.choiced = choiced;
            }
        }
    }
}
