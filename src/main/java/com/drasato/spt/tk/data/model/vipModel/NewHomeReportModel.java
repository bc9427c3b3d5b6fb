package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * The report of a homework of the new type.
 */
public class NewHomeReportModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The question types of the homework and the overall rate.
     */
    public static class DataBean {

        private List<TypeListBean> typeList;
        /**
         * The student's score rate in percent.
         */
        private double studentScoreRate;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public double getStudentScoreRate() {
            return studentScoreRate;
        }

        public void setStudentScoreRate(double studentScoreRate) {
            this.studentScoreRate = studentScoreRate;
        }
    }
}
