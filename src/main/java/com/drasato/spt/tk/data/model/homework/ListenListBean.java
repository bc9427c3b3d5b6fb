/*
 * Holds one listening item of a homework report: its number, the question text and its options as
 * ListenAnswerListBean entries, each read and written through a plain getter and setter.
 */
package com.drasato.spt.tk.data.model.homework;

import com.drasato.spt.tk.data.model.ListenAnswerListBean;

import java.util.List;

/**
 * One listening item of a homework report: its number, its question and its three options.
 */
public class ListenListBean {

    private String smallXh;
    private String question_content;
    /**
     * Nothing here checks how many options there are. The setter stores whatever list it gets,
     * including an empty list or null.
     */
    private List<ListenAnswerListBean> listen_answer_list;

    public String getSmallXh() {
        return smallXh;
    }

    public void setSmallXh(String smallXh) {
        this.smallXh = smallXh;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public List<ListenAnswerListBean> getListen_answer_list() {
        return listen_answer_list;
    }

    public void setListen_answer_list(List<ListenAnswerListBean> listen_answer_list) {
        this.listen_answer_list = listen_answer_list;
    }
}
