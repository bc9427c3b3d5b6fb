package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * One question of a mock test with its part titles, audio, timing and items. The exam screen splits
 * a speaking question with several items into clones holding one item each.
 */
public class MockDateBean implements Cloneable {

    private String question_id;
    /**
     * "1" for a listening question, "2" for a speaking one.
     */
    private String questionType;
    private String bigXh;
    private String tname;
    private String alias_name;
    private String topic;
    private String topic_time;
    private String read_num;
    private String top_content;
    private String top_content_audio;
    private String content;
    private String content_audio;
    private String content_img;
    /**
     * 0 when the part's top audio is not played.
     */
    private int istop;
    private String sogou_score_type;
    private String speak_score;
    private List<AnswerListBean> answer_list;
    /**
     * Audio of the single item a split speaking question keeps; set by the exam screen.
     */
    private String questionAduio;
    /**
     * Set by the exam screen on the second and later parts of a split speaking question.
     */
    private boolean noWait;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getBigXh() {
        return bigXh;
    }

    public void setBigXh(String bigXh) {
        this.bigXh = bigXh;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic_time() {
        return topic_time;
    }

    public void setTopic_time(String topic_time) {
        this.topic_time = topic_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getTop_content() {
        return top_content;
    }

    public void setTop_content(String top_content) {
        this.top_content = top_content;
    }

    public String getTop_content_audio() {
        return top_content_audio;
    }

    public void setTop_content_audio(String top_content_audio) {
        this.top_content_audio = top_content_audio;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_audio() {
        return content_audio;
    }

    public void setContent_audio(String content_audio) {
        this.content_audio = content_audio;
    }

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getSogou_score_type() {
        return sogou_score_type;
    }

    public void setSogou_score_type(String sogou_score_type) {
        this.sogou_score_type = sogou_score_type;
    }

    public String getSpeak_score() {
        return speak_score;
    }

    public void setSpeak_score(String speak_score) {
        this.speak_score = speak_score;
    }

    public List<AnswerListBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AnswerListBean> answer_list) {
        this.answer_list = answer_list;
    }

    public String getQuestionAduio() {
        return questionAduio;
    }

    public void setQuestionAduio(String questionAduio) {
        this.questionAduio = questionAduio;
    }

    public boolean isNoWait() {
        return noWait;
    }

    public void setNoWait(boolean noWait) {
        this.noWait = noWait;
    }

    /**
     * A shallow copy: the copy shares answer_list until the caller gives it its own list.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
