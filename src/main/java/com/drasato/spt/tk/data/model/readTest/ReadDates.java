package com.drasato.spt.tk.data.model.readTest;

import java.util.List;

/**
 * One page of the units of a book for reading aloud.
 */
public class ReadDates {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One unit of the book with its texts.
     */
    public static class DataBean {

        private int id;
        private String unitName;
        /**
         * Set by the screen while the unit is open.
         */
        private boolean expand;
        private List<TextListBean> textList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public List<TextListBean> getTextList() {
            return textList;
        }

        public void setTextList(List<TextListBean> textList) {
            this.textList = textList;
        }

        /**
         * One text of a unit. Serializable: its download task keeps it in the download record.
         */
        public static class TextListBean implements java.io.Serializable {

            private int id;
            private String textNum;
            private String textName;
            /**
             * 1 when the text is for members only.
             */
            private int isCharge;
            /**
             * Path of the text's zip package on the file server.
             */
            private String zipUrl;
            /**
             * Size of the zip package in bytes.
             */
            private double zipSize;
            private List<Object> textContentList;
            /**
             * Set by the screen once the zip package is on the device.
             */
            private boolean loaded;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTextNum() {
                return textNum;
            }

            public void setTextNum(String textNum) {
                this.textNum = textNum;
            }

            public String getTextName() {
                return textName;
            }

            public void setTextName(String textName) {
                this.textName = textName;
            }

            public int getIsCharge() {
                return isCharge;
            }

            public void setIsCharge(int isCharge) {
                this.isCharge = isCharge;
            }

            public String getZipUrl() {
                return zipUrl;
            }

            public void setZipUrl(String zipUrl) {
                this.zipUrl = zipUrl;
            }

            public double getZipSize() {
                return zipSize;
            }

            public void setZipSize(double zipSize) {
                this.zipSize = zipSize;
            }

            public List<Object> getTextContentList() {
                return textContentList;
            }

            public void setTextContentList(List<Object> textContentList) {
                this.textContentList = textContentList;
            }

            public boolean isLoaded() {
                return loaded;
            }

            public void setLoaded(boolean loaded) {
                this.loaded = loaded;
            }
        }
    }
}
