package com.drasato.spt.tk.data.model.generalExam;

import java.util.List;

/**
 * The questions of a general exam paper.
 */
public class GeneralExamModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The questions of the paper, in order.
     */
    public static class DataBeanX {

        private List<ExamMainDate> data;

        public List<ExamMainDate> getData() {
            return data;
        }

        public void setData(List<ExamMainDate> data) {
            this.data = data;
        }
    }
}
