package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * Per-question-type score rates of a mock-test report.
 */
public class MockReportSubjects {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One bar pair of the report chart: the student's rate and everyone's rate for one question
     * type. The report screens read fractions and scale them by 100.
     */
    public static class DataBean {

        private float single_socre;
        private float all_socre;
        private String type_name;

        public float getSingle_socre() {
            return single_socre;
        }

        public void setSingle_socre(float single_socre) {
            this.single_socre = single_socre;
        }

        public float getAll_socre() {
            return all_socre;
        }

        public void setAll_socre(float all_socre) {
            this.all_socre = all_socre;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
