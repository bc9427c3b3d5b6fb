package com.drasato.spt.tk.data.model.readTestJsonModel;

/**
 * 朗读jsonlabels 字段 E {
 * "jsonlabels": {
 * "refText":"So that the country is filled with farmers"
 * },
 * "scoretype": 5
 * }
 */


public class WordModel {


    /**
     * jsonlabels : {"refText":"So that the country is filled with farmers"}
     * scoretype : 5
     */

    private JsonlabelsBean jsonlabels;
    /**
     * The sample gives scoretype 5 as a number. It is held here as text.
     */
    private String scoretype;

    public String getScoretype() {
        return scoretype;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    public JsonlabelsBean getJsonlabels() {
        return jsonlabels;
    }

    public void setJsonlabels(JsonlabelsBean jsonlabels) {
        this.jsonlabels = jsonlabels;
    }

    /**
     * Holds only refText, the sentence to be read. Unlike TopicModel, there is no option list.
     */
    public static class JsonlabelsBean {
        /**
         * refText : So that the country is filled with farmers
         */

        private String refText;

        public String getRefText() {
            return refText;
        }

        public void setRefText(String refText) {
            this.refText = refText;
        }
    }
}
