package com.drasato.spt.tk.view.editText;

/**
 * A blank in a fill-in text: the characters from start (inclusive) to end (exclusive).
 */
public class AnswerRange {

    public int start;
    public int end;

    public AnswerRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
