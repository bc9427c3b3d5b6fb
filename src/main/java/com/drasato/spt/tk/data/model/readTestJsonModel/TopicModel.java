/*
 * Holds one question's answer options as read from JSON: a jsonlabels object whose lm list pairs
 * each option text with an int answer flag, plus a scoretype kept as text. Nothing is computed or
 * checked, and every field stays null or 0 until its setter runs.
 */
package com.drasato.spt.tk.data.model.readTestJsonModel;

import java.util.List;

/**
 * {
 * "jsonlabels": {
 * "lm": [
 * {
 * "answer": 0,
 * "text": "C"
 * },
 * {
 * "answer": 1,
 * "text": "D"
 * }
 * ]
 * },
 * "scoretype": "1"
 * }
 */

public class TopicModel {

    /**
     * jsonlabels : {"lm":[{"answer":0,"text":"C"},{"answer":1,"text":"D"}]}
     * scoretype : 1
     */

    private JsonlabelsBean jsonlabels;
    /**
     * Kept as a String, so the quoted "1" in the example maps without conversion; callers compare
     * or parse it themselves.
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

    public static class JsonlabelsBean {

        /**
         * Null until setLm is called; getLm hands back that same list, so edits made through it
         * change this bean.
         */
        private List<LmBean> lm;

        public List<LmBean> getLm() {
            return lm;
        }

        public void setLm(List<LmBean> lm) {
            this.lm = lm;
        }

        public static class LmBean {
            /**
             * answer : 0
             * text : C
             */

            private int answer;
            private String text;

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
