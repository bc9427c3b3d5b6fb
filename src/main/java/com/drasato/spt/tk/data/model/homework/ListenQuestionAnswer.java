package com.drasato.spt.tk.data.model.homework;

/**
 * One entry of HomeAnswerBean.listen_answer_list. Nothing in the app reads or fills an entry, so it
 * holds no field.
 */
public class ListenQuestionAnswer {

}
