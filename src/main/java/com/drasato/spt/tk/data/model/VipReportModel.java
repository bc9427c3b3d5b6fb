/*
 * Holds a report result as a plain object tree: an outer envelope with a message, an int code and
 * one DataBean, which in turn holds per-student score figures and three lists of nested beans. The
 * classes only store what their setters receive and return it from their getters. The one getter
 * that transforms data is TypeScoreRatesBean.getTypeName, which passes the stored name through
 * NumberUtils.convertStrLength. Nothing is computed across fields, so rates, ranks and counts are
 * only as consistent as whatever filled them in.
 */
package com.drasato.spt.tk.data.model;

import com.drasato.spt.tk.utils.NumberUtils;

import java.util.List;

public class VipReportModel {

    /**
     * msg and code are stored as set, and nothing ties one to the other. data stays null until
     * setData is called, so callers must test it before reading nested fields.
     */
    private String msg;
    private int code;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one student's figures (identity, score, rate, rank and pass fields) with per-type
     * rate rows and two question lists.
     */
    public static class DataBean {

        /**
         * Until a setter runs, numeric fields read as 0 and the String and List fields read as
         * null, so an unset score cannot be told apart from a real 0.
         */
        private String oos;
        private int pId;
        private String pName;
        /**
         * Scores and rates here are float, while TypeScoreRatesBean keeps its scores as double, so
         * values copied into this class lose precision.
         */
        private float pScore;
        private int studentId;
        private String studentName;
        private float studentScore;
        private float scoreRate;
        private int testStudentNum;
        /**
         * isShowRank, isAllScore and passStatus are plain ints, not booleans, so any int value is
         * kept as given.
         */
        private int isShowRank;
        private int studentRank;
        private float studentRankRate;
        private int isAllScore;
        /**
         * The list getters return the stored list reference itself, so a caller that adds or
         * removes entries changes this model's content.
         */
        private List<TypeScoreRatesBean> typeScoreRates;
        /**
         * Both the listen and spoken lists hold QuestionListBean entries, not ListenTypeListBean.
         */
        private List<QuestionListBean> listenTypeList;
        private List<QuestionListBean> spokenTypeList;
        private int passStatus;

        public int getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(int passStatus) {
            this.passStatus = passStatus;
        }

        public String getOos() {
            return oos;
        }

        public void setOos(String oos) {
            this.oos = oos;
        }

        /**
         * getPId/setPId and the lower-case getpId/setpId further down read and write the same pId
         * field, so each spelling sees the other's writes. pName has the same double pair.
         */
        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        /**
         * pScore has only the lower-case pair, setpScore here and getpScore below, with no
         * getPScore/setPScore.
         */
        public void setpScore(float pScore) {
            this.pScore = pScore;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public float getStudentScore() {
            return studentScore;
        }

        public void setStudentScore(float studentScore) {
            this.studentScore = studentScore;
        }

        public float getScoreRate() {
            return scoreRate;
        }

        public void setScoreRate(float scoreRate) {
            this.scoreRate = scoreRate;
        }

        public int getTestStudentNum() {
            return testStudentNum;
        }

        public void setTestStudentNum(int testStudentNum) {
            this.testStudentNum = testStudentNum;
        }

        public int getIsShowRank() {
            return isShowRank;
        }

        public void setIsShowRank(int isShowRank) {
            this.isShowRank = isShowRank;
        }

        public int getStudentRank() {
            return studentRank;
        }

        public void setStudentRank(int studentRank) {
            this.studentRank = studentRank;
        }

        public int getpId() {
            return pId;
        }

        public void setpId(int pId) {
            this.pId = pId;
        }

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        /**
         * Returns the value stored by setpScore, or 0 if it was never set.
         */
        public float getpScore() {
            return pScore;
        }

        public float getStudentRankRate() {
            return studentRankRate;
        }

        public void setStudentRankRate(float studentRankRate) {
            this.studentRankRate = studentRankRate;
        }

        public int getIsAllScore() {
            return isAllScore;
        }

        public void setIsAllScore(int isAllScore) {
            this.isAllScore = isAllScore;
        }

        public List<TypeScoreRatesBean> getTypeScoreRates() {
            return typeScoreRates;
        }

        public void setTypeScoreRates(List<TypeScoreRatesBean> typeScoreRates) {
            this.typeScoreRates = typeScoreRates;
        }

        public List<QuestionListBean> getListenTypeList() {
            return listenTypeList;
        }

        public void setListenTypeList(List<QuestionListBean> listenTypeList) {
            this.listenTypeList = listenTypeList;
        }

        public List<QuestionListBean> getSpokenTypeList() {
            return spokenTypeList;
        }

        public void setSpokenTypeList(List<QuestionListBean> spokenTypeList) {
            this.spokenTypeList = spokenTypeList;
        }

        /**
         * Holds per-type score figures, with scores as double and rates as float. Nothing checks
         * that studentTypeScore stays within typeScore or that the rates agree with the scores.
         */
        public static class TypeScoreRatesBean {

            private String typeName;
            private double typeScore;
            /**
             * This testStudentNum is separate from DataBean.testStudentNum, and nothing keeps the
             * two in step.
             */
            private int testStudentNum;
            private double studentTypeScore;
            private double allStudentTypeScore;
            private float studentTypeScoreRate;
            private float allStudentTypeScoreRate;
            private int sysQuestionType;
            private int typeId;

            /**
             * Unlike the other getters here, this returns NumberUtils.convertStrLength(typeName)
             * rather than the raw field, while setTypeName stores the raw value. A get-then-set
             * round trip can therefore write back different text from what was first set.
             */
            public String getTypeName() {
                return NumberUtils.convertStrLength(typeName);
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public double getTypeScore() {
                return typeScore;
            }

            public void setTypeScore(double typeScore) {
                this.typeScore = typeScore;
            }

            public int getTestStudentNum() {
                return testStudentNum;
            }

            public void setTestStudentNum(int testStudentNum) {
                this.testStudentNum = testStudentNum;
            }

            public double getStudentTypeScore() {
                return studentTypeScore;
            }

            public void setStudentTypeScore(double studentTypeScore) {
                this.studentTypeScore = studentTypeScore;
            }

            public double getAllStudentTypeScore() {
                return allStudentTypeScore;
            }

            public void setAllStudentTypeScore(double allStudentTypeScore) {
                this.allStudentTypeScore = allStudentTypeScore;
            }

            public float getStudentTypeScoreRate() {
                return studentTypeScoreRate;
            }

            public void setStudentTypeScoreRate(float studentTypeScoreRate) {
                this.studentTypeScoreRate = studentTypeScoreRate;
            }

            public void setAllStudentTypeScoreRate(float allStudentTypeScoreRate) {
                this.allStudentTypeScoreRate = allStudentTypeScoreRate;
            }

            public float getAllStudentTypeScoreRate() {
                return allStudentTypeScoreRate;
            }

            public int getSysQuestionType() {
                return sysQuestionType;
            }

            public void setSysQuestionType(int sysQuestionType) {
                this.sysQuestionType = sysQuestionType;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * Carries id, typeId, sst, typeName and pqSort, the same five fields QuestionListBean has,
         * without its image and group fields.
         */
        public static class ListenTypeListBean {

            private int id;
            private int typeId;
            private String sst;
            private String typeName;
            private int pqSort;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getSst() {
                return sst;
            }

            public void setSst(String sst) {
                this.sst = sst;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getPqSort() {
                return pqSort;
            }

            public void setPqSort(int pqSort) {
                this.pqSort = pqSort;
            }
        }

        /**
         * Holds the entries of DataBean's listenTypeList and spokenTypeList. Its fields are
         * declared after the accessors, at the end of the class.
         */
        public static class QuestionListBean {
            private String contentImg;

            public String getContentImg() {
                return contentImg;
            }

            public void setContentImg(String contentImg) {
                this.contentImg = contentImg;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            /**
             * The boolean field is named isGroup, so its accessors are isGroup() and
             * setGroup(boolean). By JavaBeans naming these expose a property called group, not
             * isGroup.
             */
            public boolean isGroup() {
                return isGroup;
            }

            /**
             * The parameter is named group, so the field can be assigned without this.
             */
            public void setGroup(boolean group) {
                isGroup = group;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getSst() {
                return sst;
            }

            public void setSst(String sst) {
                this.sst = sst;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getPqSort() {
                return pqSort;
            }

            public void setPqSort(int pqSort) {
                this.pqSort = pqSort;
            }

            /**
             * These fields back the accessors above. Until set, the ints are 0, the Strings null
             * and isGroup false.
             */
            private int id;
            private int typeId;
            private String sst;
            private String typeName;
            private int pqSort;
            private String imgUrl;
            private String groupName;
            private boolean isGroup;


        }
    }
}
