/*
 * Holds one question-type summary row with counts, scores, a sequence number and two int flags.
 * sTypeScore and sTypeCount each have two accessor pairs that differ only in the case of s and
 * share one field.
 */
package com.drasato.spt.tk.data.model.vipModel;

public class TypeListBean {

    /**
     * sTypeScore is a double while typeScore is an int, and no method relates sTypeScore to
     * typeScore or sTypeCount to typeCount.
     */
    private double sTypeScore;
    private int sTypeCount;
    private int xh;
    private int typeId;
    private String typeName;
    private int typeCount;
    private int typeScore;

    /**
     * isOver and isColor are ints that read 0 until set.
     */
    private int isOver;
    private int isColor;

    public double getsTypeScore() {
        return sTypeScore;
    }

    public void setsTypeScore(double sTypeScore) {
        this.sTypeScore = sTypeScore;
    }

    public int getsTypeCount() {
        return sTypeCount;
    }

    public void setsTypeCount(int sTypeCount) {
        this.sTypeCount = sTypeCount;
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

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

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }

    public int getTypeScore() {
        return typeScore;
    }

    public void setTypeScore(int typeScore) {
        this.typeScore = typeScore;
    }

    /**
     * Same field as getsTypeScore; a value stored with setsTypeScore(3.5) is returned here as 3.5.
     */
    public double getSTypeScore() {
        return sTypeScore;
    }

    public void setSTypeScore(double sTypeScore) {
        this.sTypeScore = sTypeScore;
    }

    public int getSTypeCount() {
        return sTypeCount;
    }

    public void setSTypeCount(int sTypeCount) {
        this.sTypeCount = sTypeCount;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public int getIsColor() {
        return isColor;
    }

    public void setIsColor(int isColor) {
        this.isColor = isColor;
    }


}
