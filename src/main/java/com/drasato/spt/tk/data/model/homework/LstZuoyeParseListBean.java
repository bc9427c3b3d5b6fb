/*
 * Holds one entry with smallXh, student_answer and true_answer as Strings. Nothing here compares
 * student_answer with true_answer, so a reader doing that needs null checks, because unset values
 * read null.
 */
package com.drasato.spt.tk.data.model.homework;

public class LstZuoyeParseListBean {

    private String smallXh;
    private String student_answer;
    private String true_answer;

    public String getSmallXh() {
        return smallXh;
    }

    public void setSmallXh(String smallXh) {
        this.smallXh = smallXh;
    }

    public String getStudent_answer() {
        return student_answer;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer = student_answer;
    }

    public String getTrue_answer() {
        return true_answer;
    }

    public void setTrue_answer(String true_answer) {
        this.true_answer = true_answer;
    }
}
