package com.drasato.spt.tk.data.model.homework;

/**
 * One word of a scored sentence; a score under 60 marks the word red.
 */
public class HomeSenctensModel {

    private String word;
    private float score;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
