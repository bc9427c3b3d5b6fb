package com.drasato.spt.tk.data.model.readTestJsonModel;

import java.util.List;

/**
 * "jsonlabels": {  题型D
 "lm": [{
 "answer": 1,
 "text": "baby with book"
 }, {
 "answer": 0,
 "text": "boy with book"
 }, {
 "answer": 0,
 "text": "girl with book"
 }, {
 "answer": 0,
 "text": " man with book"
 }]
 },
 "scoretype": 4 题型ID
 **/
public class TopicJsonModel {

    /**
     * jsonlabels : {"lm":[{"answer":1,"text":"baby with book"},{"answer":0,"text":"boy with book"},{"answer":0,"text":"girl with book"},{"answer":0,"text":" man with book"}]}
     * scoretype : 4
     */

    private JsonlabelsBean jsonlabels;
    /**
     * Kept as a String even though the sample writes scoretype as the number 4. Compare it as
     * text, not as a number.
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
     * Wraps the option list lm. getLm returns null until setLm is called.
     */
    public static class JsonlabelsBean {

        private List<LmBean> lm;

        public List<LmBean> getLm() {
            return lm;
        }

        public void setLm(List<LmBean> lm) {
            this.lm = lm;
        }

        /**
         * In the sample, exactly one option has answer 1 and the rest have 0. An answer that is
         * never set stays at the int default 0.
         */
        public static class LmBean {
            /**
             * answer : 1
             * text : baby with book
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
