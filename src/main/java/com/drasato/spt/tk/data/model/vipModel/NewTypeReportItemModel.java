/*
 * Holds one question entry of a report as plain mutable state: prompt and answer texts, audio
 * references, scores, a type id and name, four read flags, and a list of QAnswersBean entries with
 * one object per answer. No method computes or checks anything: each setter stores its argument
 * and each getter returns it. Any consistency between fields, such as between qScore, studentScore
 * and scoreRate, is left to the code that fills the object. Two accessor pairs,
 * getqAnswers/setqAnswers and getQAnswers/setQAnswers, read and write the same qAnswers field, and
 * QAnswersBean does the same for aFlag and aContent.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

public class NewTypeReportItemModel {

    private String curId;
    private String contentText;
    private String comment;
    private String contentAudio;
    private String rightParse;
    private String rightAnswer;
    private String studentAnswer;
    private String studentSound;
    private String engSound;
    private String amSound;
    /**
     * qScore is a primitive int that reads 0 when never set, while studentScore below is a String
     * that reads null, so code relating the two has to convert studentScore itself; this class
     * does no parsing.
     */
    private int qScore;
    private String studentScore;
    private String textParse;
    private String wordText;
    private String word;
    private String appWord;
    private String wordParse;
    private String sourcePhrase;
    private String engAppWord;
    private String sourceSound;
    private int typeId;
    private String typeName;
    /**
     * scoreRate is stored as given and is not derived from qScore or studentScore; for example,
     * after setqScore(10) and setStudentScore("5") it still reads 0.0 until setScoreRate is
     * called.
     */
    private double scoreRate;

    /**
     * Read flags default to false; isReadEn, isReadStu, isReadAnser and isReadUs are independent,
     * so setting one never clears another.
     */
    private boolean isReadEn;

    public String getCurId() {
        return curId;
    }

    public void setCurId(String curId) {
        this.curId = curId;
    }

    /**
     * These flags belong to the item itself; each QAnswersBean keeps its own flags with the same
     * names, and changing one never changes the other.
     */
    private boolean isReadStu;
    private boolean isReadAnser;

    public boolean isReadStu() {
        return isReadStu;
    }

    /**
     * The setter and getter drop the is prefix of the field, so this flag is written with
     * setReadStu(true) and read back with isReadStu().
     */
    public void setReadStu(boolean readStu) {
        isReadStu = readStu;
    }

    public boolean isReadAnser() {
        return isReadAnser;
    }

    public void setReadAnser(boolean readAnser) {
        isReadAnser = readAnser;
    }

    public boolean isReadEn() {
        return isReadEn;
    }

    public void setReadEn(boolean readEn) {
        isReadEn = readEn;
    }

    public boolean isReadUs() {
        return isReadUs;
    }

    public void setReadUs(boolean readUs) {
        isReadUs = readUs;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class, so
     * the order has no effect.
     */
    private boolean isReadUs;

    public String getWordText() {
        return wordText;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getEngAppWord() {
        return engAppWord;
    }

    public void setEngAppWord(String engAppWord) {
        this.engAppWord = engAppWord;
    }

    /**
     * amAppWord pairs with engAppWord the way amSound pairs with engSound; each is a separate
     * field and setting one leaves the other unchanged.
     */
    public String getAmAppWord() {
        return amAppWord;
    }

    public void setAmAppWord(String amAppWord) {
        this.amAppWord = amAppWord;
    }

    private String amAppWord;

    public String getEngSound() {
        return engSound;
    }

    public void setEngSound(String engSound) {
        this.engSound = engSound;
    }

    public String getAmSound() {
        return amSound;
    }

    public void setAmSound(String amSound) {
        this.amSound = amSound;
    }

    public String getStudentSound() {
        return studentSound;
    }

    public void setStudentSound(String studentSound) {
        this.studentSound = studentSound;
    }

    public String getWordParse() {
        return wordParse;
    }

    public void setWordParse(String wordParse) {
        this.wordParse = wordParse;
    }

    public String getAppWord() {
        return appWord;
    }

    public void setAppWord(String appWord) {
        this.appWord = appWord;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getSourceSound() {
        return sourceSound;
    }

    public void setSourceSound(String sourceSound) {
        this.sourceSound = sourceSound;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(String contentAudio) {
        this.contentAudio = contentAudio;
    }

    public String getTextParse() {
        return textParse;
    }

    public void setTextParse(String textParse) {
        this.textParse = textParse;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getSourcePhrase() {
        return sourcePhrase;
    }

    public void setSourcePhrase(String sourcePhrase) {
        this.sourcePhrase = sourcePhrase;
    }

    public String getRightParse() {
        return rightParse;
    }

    public void setRightParse(String rightParse) {
        this.rightParse = rightParse;
    }

    public int getqScore() {
        return qScore;
    }

    public void setqScore(int qScore) {
        this.qScore = qScore;
    }


    public String getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }

    /**
     * getqAnswers and getQAnswers return the same field; the setters keep the caller's list
     * reference rather than a copy, so later additions to that list show through this item.
     */
    public List<QAnswersBean> getqAnswers() {
        return qAnswers;
    }

    public void setqAnswers(List<QAnswersBean> qAnswers) {
        this.qAnswers = qAnswers;
    }

    /**
     * Null until one of the two setters runs; whichever of setqAnswers and setQAnswers is called
     * last wins, because both assign this one field.
     */
    private List<QAnswersBean> qAnswers;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * isRight is an int, not a boolean, reading 0 when unset; nothing here limits it to particular
     * values.
     */
    private int isRight;

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public List<QAnswersBean> getQAnswers() {
        return qAnswers;
    }

    public void setQAnswers(List<QAnswersBean> QAnswers) {
        this.qAnswers = QAnswers;
    }

    /**
     * Static nested class, so an answer entry holds no reference to the enclosing item and can be
     * built on its own.
     */
    public static class QAnswersBean {

        /**
         * aContent is reached through both getaContent/setaContent and getAContent/setAContent;
         * either pair reads and writes this one field.
         */
        private String aContent;
        private String contentAudio;

        /**
         * 是否完全正确
         */
        private int isTrue;

        public String getContentAudio() {
            return contentAudio;
        }

        public void setContentAudio(String contentAudio) {
            this.contentAudio = contentAudio;
        }

        private boolean isReadStu;
        private boolean isReadAnser;

        public boolean isReadStu() {
            return isReadStu;
        }

        public void setReadStu(boolean readStu) {
            isReadStu = readStu;
        }

        public boolean isReadAnser() {
            return isReadAnser;
        }

        public void setReadAnser(boolean readAnser) {
            isReadAnser = readAnser;
        }

        public boolean isReadEn() {
            return isReadEn;
        }

        public void setReadEn(boolean readEn) {
            isReadEn = readEn;
        }

        public boolean isReadUs() {
            return isReadUs;
        }

        public void setReadUs(boolean readUs) {
            isReadUs = readUs;
        }

        private boolean isReadEn;

        private boolean isReadUs;

        public String getCurId() {
            return curId;
        }

        public void setCurId(String curId) {
            this.curId = curId;
        }

        /**
         * This curId is separate from the enclosing item's curId; nothing copies one into the
         * other.
         */
        private String curId;
        private String studentAnswer;
        private String textParse;
        private String qContent;
        /**
         * Both show flags start as false and change only through their setters.
         */
        private boolean isShowParseText;
        private boolean isShowTitle;

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }


        public String getTextParse() {
            return textParse;
        }

        public void setTextParse(String textParse) {
            this.textParse = textParse;
        }

        public String getqContent() {
            return qContent;
        }

        public void setqContent(String qContent) {
            this.qContent = qContent;
        }

        public boolean isShowParseText() {
            return isShowParseText;
        }

        public void setShowParseText(boolean showParseText) {
            isShowParseText = showParseText;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public void setShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
        }

        /**
         * getaFlag and getAFlag return the same aFlag field, so a value set through one pair is
         * visible through the other.
         */
        public String getaFlag() {
            return aFlag;
        }

        public void setaFlag(String aFlag) {
            this.aFlag = aFlag;
        }

        public String getaContent() {
            return aContent;
        }

        public void setaContent(String aContent) {
            this.aContent = aContent;
        }

        public String getaImg() {
            return aImg;
        }

        public void setaImg(String aImg) {
            this.aImg = aImg;
        }

        private String aFlag;
        private String aImg;


        public String getAFlag() {
            return aFlag;
        }

        public void setAFlag(String AFlag) {
            this.aFlag = AFlag;
        }

        public String getAContent() {
            return aContent;
        }

        public void setAContent(String AContent) {
            this.aContent = AContent;
        }

        /**
         * isTrue reads 0 when never set, since it is a primitive int.
         */
        public int getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(int isTrue) {
            this.isTrue = isTrue;
        }
    }

}
