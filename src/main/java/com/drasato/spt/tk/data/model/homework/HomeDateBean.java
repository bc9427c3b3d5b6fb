/*
 * Holds one homework task item as a mutable bean of many String and int fields, plus a list of
 * HomeAnswerListBean answers. The accessors store and return values unchanged. clone() builds a
 * copy through Object.clone, which copies each field's value. The copy therefore gets its own ints
 * and shares the String objects, which cannot change. It also shares the same answer_list object
 * as the original, so changes to that list's contents are visible from both.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed; a class without it gets
 * CloneNotSupportedException from Object.clone.
 */
public class HomeDateBean implements Cloneable {
    private String id;// 任务id,主键
    /**
     * zuoye_id is an int here while class_zuoye_id is a String, and HomeAnswerListBean keeps
     * zuoye_id as a String, so ids moved between these beans need a conversion; an unset int id
     * reads 0, not null.
     */
    private int zuoye_id;// 试卷ID,外键
    private String class_zuoye_id;// 老师布置的作业ID,外键
    private String question_id;// 大题目,外键
    private String question_code;// 题型代码
    /**
     * xh is an int while bigXh is a String; they are independent fields and neither is derived
     * from the other.
     */
    private int xh;// --题型序号
    private int zuoye_type;// --试卷类型
    private String tid;// --老师编号
    private String tname;// --老师名字
    private String difficulty;// --难度(作业的难度)
    private String topic;/* --任务要求(作业的要求简短描述) */
    private String type;// --类型(拓展、复习)
    private String sogou_score_type;//搜狗分词
    private String zdmessage;// --指导消息(指导音频的消息)
    private String zd_audio;// --指导音频
    private String bigXh;// --题目大标题号
    /**
     * Any int is accepted here; the class does not limit istop to particular values, and an unset
     * bean reads 0.
     */
    private int istop;// --是否为头
    private String top_content;// --头(小题解释)
    private String top_content_audio;// --头音频
    private String content;// --题目(大标题对应的内容任务)
    private String content_audio;// --题目音频
    private String lq_parse_text;// --老师讲解(听写的text)
    private String lq_parse_audio;// --老师音频讲解(听写老师音频讲解)
    private String questionType;
    private String score;// --分数
    private String remarks;// --说明
    private String questionTypeId;// --类型ID(首页tabs ID)
    private String answer_time;// --考试时间
    private String speak_score;// --分数合计
    private String topic_time;// --任务时间
    private String parse_text;//后台返回数据的备用解析(如无为空)
    private String questionAduio;// 小题音频
    /**
     * zuoye_end_num and read_num are Strings here, while HomeAnswerListBean keeps zuoye_end_num as
     * an int; neither class converts between the two.
     */
    private String zuoye_end_num;
    private String read_num;

    public String getParse_text() {
        return parse_text;
    }

    public void setParse_text(String parse_text) {
        this.parse_text = parse_text;
    }

    public String getQuestionAduio() {
        return questionAduio;
    }

    public void setQuestionAduio(String questionAduio) {
        this.questionAduio = questionAduio;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getZuoye_id() {
        return zuoye_id;
    }

    public void setZuoye_id(int zuoye_id) {
        this.zuoye_id = zuoye_id;
    }

    public String getClass_zuoye_id() {
        return class_zuoye_id;
    }

    public void setClass_zuoye_id(String class_zuoye_id) {
        this.class_zuoye_id = class_zuoye_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public int getZuoye_type() {
        return zuoye_type;
    }

    public void setZuoye_type(int zuoye_type) {
        this.zuoye_type = zuoye_type;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getZuoye_end_num() {
        return zuoye_end_num;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSogou_score_type() {
        return sogou_score_type;
    }

    public void setSogou_score_type(String sogou_score_type) {
        this.sogou_score_type = sogou_score_type;
    }

    public String getZdmessage() {
        return zdmessage;
    }

    public void setZuoye_end_num(String zuoye_end_num) {
        this.zuoye_end_num = zuoye_end_num;
    }

    public void setZdmessage(String zdmessage) {
        this.zdmessage = zdmessage;
    }

    public String getZd_audio() {
        return zd_audio;
    }

    public void setZd_audio(String zd_audio) {
        this.zd_audio = zd_audio;
    }

    public String getBigXh() {
        return bigXh;
    }

    public void setBigXh(String bigXh) {
        this.bigXh = bigXh;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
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

    public String getLq_parse_text() {
        return lq_parse_text;
    }

    public void setLq_parse_text(String lq_parse_text) {
        this.lq_parse_text = lq_parse_text;
    }

    public String getLq_parse_audio() {
        return lq_parse_audio;
    }

    public void setLq_parse_audio(String lq_parse_audio) {
        this.lq_parse_audio = lq_parse_audio;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getSpeak_score() {
        return speak_score;
    }

    public void setSpeak_score(String speak_score) {
        this.speak_score = speak_score;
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

    /**
     * Returns the stored list object, so edits to it change this bean and also any clone made from
     * it.
     */
    public List<HomeAnswerListBean> getAnswer_list() {
        return answer_list;
    }

    /**
     * Keeps the caller's list reference; giving a clone its own list means passing a new list here
     * after cloning.
     */
    public void setAnswer_list(List<HomeAnswerListBean> answer_list) {
        this.answer_list = answer_list;
    }

    private List<HomeAnswerListBean> answer_list;

    /**
     * Returns Object, so callers cast, as in HomeDateBean b = (HomeDateBean) a.clone(). After
     * that, b.setScore("5") leaves a.getScore() unchanged. By contrast, b.getAnswer_list().add(x)
     * also adds x to a.getAnswer_list(), because both fields hold the same list object.
     */
    @Override
    public Object clone() {
        // stu stays null if super.clone() throws; the catch only prints the stack trace, and the
        // method then returns null instead of rethrowing.
        HomeDateBean stu = null;
        try {
            // Object.clone allocates a new HomeDateBean without running any constructor and copies
            // every field's value, including the answer_list reference.
            stu = (HomeDateBean) super.clone();// 浅拷贝
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return stu;
    }
}
