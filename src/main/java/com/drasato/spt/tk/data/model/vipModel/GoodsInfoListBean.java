/*
 * Holds one purchasable plan from a product list: id, name, number, price, description, status,
 * discount figures and timestamps, plus a selection flag. Values are stored as given, and none is
 * computed from another.
 */
package com.drasato.spt.tk.data.model.vipModel;

public class GoodsInfoListBean {
    /**
     * goodId : 60
     * goodName : 好成绩VIP1个月包
     * goodNo : 107854-21
     * goodPrice : 19.0
     * goodDesc : 好成绩VIP1个月版
     * goodStatus : 1
     * discount : 0.86
     * realCost : 16.4
     * discountMsg : 0.9折优惠
     * realCostForMonth : 16.4
     */

    private int goodId;
    private String goodName;
    private String goodNo;
    /**
     * Prices are doubles, so amounts such as 19.0 are binary approximations; realCost is stored
     * alongside goodPrice and discount and is never calculated from them here.
     */
    private double goodPrice;
    private String goodDesc;
    /**
     * Timestamps stay as strings; no date parsing happens in this class.
     */
    private String createTime;
    private int goodStatus;
    private double discount;
    private double realCost;
    private String discountMsg;
    /**
     * A String while realCost is a double, so the example's 16.4 arrives here as text and must be
     * parsed before it can be compared with realCost.
     */
    private String realCostForMonth;
    /**
     * Absent from the example and false by default; setSelected changes only this bean, so keeping
     * a single choice across a list is up to the caller.
     */
    private boolean isSelected;
    private String updateTime;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getGoodId() {
        return goodId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getRealCost() {
        return realCost;
    }

    public void setRealCost(double realCost) {
        this.realCost = realCost;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public String getRealCostForMonth() {
        return realCostForMonth;
    }

    public void setRealCostForMonth(String realCostForMonth) {
        this.realCostForMonth = realCostForMonth;
    }
}
