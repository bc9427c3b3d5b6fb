package com.drasato.spt.tk.data.model.readTest;

import java.util.List;

/**
 * The text books of a grade; code 200 is a success, otherwise msg says why not.
 */
public class UnitModel {

    private int code;
    private String msg;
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
     * One text book (unit) of a grade.
     */
    public static class DataBean {

        private String id;
        private String teachName;
        /**
         * Set by the screen on the chosen unit.
         */
        private boolean choiced;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeachName() {
            return teachName;
        }

        public void setTeachName(String teachName) {
            this.teachName = teachName;
        }

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }
    }
}
