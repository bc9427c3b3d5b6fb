/*
 * Mutable holder pairing a selected index and a current position with an int flag, media
 * addresses, descriptive text, a number label, a replay limit and one GzQuestionItem. The
 * accessors only read or write fields; nothing here changes a value over time or checks a range.
 */
package com.drasato.spt.tk.data.model.gzexmple;

/**
 * 倒计时bean
 */

public class CountTimeModel {

    private int index;//所选的题号
    private int currentItem; //当前位置
    /**
     * An int with no fixed meaning in this class; it reads 0 until set.
     */
    private int flag;

    private String qContentAudio; //音频地址
    private String imgUrl; //图片地址
    private String descStr;//文字说明
    /**
     * Kept as a String, not an int, so any text is accepted.
     */
    private String tmNum;
    /**
     * Not decremented here; tracking of plays left belongs to the caller.
     */
    private int totalReadTimes;//可以播放的次数
    /**
     * Null until setQuestionItem runs; the getter returns the same object the setter received.
     */
    private GzQuestionItem questionItem;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTmNum() {
        return tmNum;
    }

    public void setTmNum(String tmNum) {
        this.tmNum = tmNum;
    }

    public int getTotalReadTimes() {
        return totalReadTimes;
    }

    public void setTotalReadTimes(int totalReadTimes) {
        this.totalReadTimes = totalReadTimes;
    }

    public String getqContentAudio() {
        return qContentAudio;
    }

    public void setqContentAudio(String qContentAudio) {
        this.qContentAudio = qContentAudio;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public GzQuestionItem getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(GzQuestionItem questionItem) {
        this.questionItem = questionItem;
    }

}
