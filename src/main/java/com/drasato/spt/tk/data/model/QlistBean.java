package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * One question of a mock-test report: its difficulty, its type name and the student's answers to
 * its items.
 */
public class QlistBean {

    private String difficulty;
    private String tname;
    private List<AnswerListBean> answer_list;

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<AnswerListBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AnswerListBean> answer_list) {
        this.answer_list = answer_list;
    }
}
