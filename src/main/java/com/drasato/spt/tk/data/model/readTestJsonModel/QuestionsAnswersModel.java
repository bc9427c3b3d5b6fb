package com.drasato.spt.tk.data.model.readTestJsonModel;

import java.util.List;

/**
 * Scoring parameters of a question-and-answer item (score type "eng_pqan"), sent as JSON with the
 * recording.
 */
public class QuestionsAnswersModel {

    private String scoretype;
    private JsonlabelsBean jsonlabels;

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
     * The question and the key phrases of a question-and-answer item.
     */
    public static class JsonlabelsBean {

        private String quest_ans;
        private List<KeyBean> key;
        private List<LmBean> lm;

        public String getQuest_ans() {
            return quest_ans;
        }

        public void setQuest_ans(String quest_ans) {
            this.quest_ans = quest_ans;
        }

        public List<KeyBean> getKey() {
            return key;
        }

        public void setKey(List<KeyBean> key) {
            this.key = key;
        }

        public List<LmBean> getLm() {
            return lm;
        }

        public void setLm(List<LmBean> lm) {
            this.lm = lm;
        }

        /**
         * One key phrase the answer should contain.
         */
        public static class KeyBean {

            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * One entry of the lm list; the screens send the list empty.
         */
        public static class LmBean {

        }
    }
}
