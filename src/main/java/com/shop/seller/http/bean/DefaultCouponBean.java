/*
 * Holds a default coupon's id, type, cost, discount, counts, message and payment limit as strings.
 * Each public field has a getter and setter, so direct field access and the accessors see the same
 * value.
 */
package com.shop.seller.http.bean;

/**
 * 商品未映射前的默认优惠券
 */
public class DefaultCouponBean {
    //VISIBLE显示 GONE不显示
    public String availableCouponNum;
    public String defCouId;
    public String defCouType;
    public String availableDiscountNum;
    public String defCouCost;
    public String oneNetMsg;
    public String defCouDiscount;
    public String limitPayWay;

    /**
     * Returns the raw string; since the field comment describes it as visibility words, callers
     * compare strings rather than parse a number.
     */
    public String getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(String availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    public String getDefCouId() {
        return defCouId;
    }

    public void setDefCouId(String defCouId) {
        this.defCouId = defCouId;
    }

    public String getDefCouType() {
        return defCouType;
    }

    public void setDefCouType(String defCouType) {
        this.defCouType = defCouType;
    }

    public String getAvailableDiscountNum() {
        return availableDiscountNum;
    }

    public void setAvailableDiscountNum(String availableDiscountNum) {
        this.availableDiscountNum = availableDiscountNum;
    }

    public String getDefCouCost() {
        return defCouCost;
    }

    /**
     * Amounts and discounts stay strings, so any arithmetic on them needs a null check and parsing
     * first.
     */
    public void setDefCouCost(String defCouCost) {
        this.defCouCost = defCouCost;
    }

    public String getOneNetMsg() {
        return oneNetMsg;
    }

    public void setOneNetMsg(String oneNetMsg) {
        this.oneNetMsg = oneNetMsg;
    }

    public String getDefCouDiscount() {
        return defCouDiscount;
    }

    public void setDefCouDiscount(String defCouDiscount) {
        this.defCouDiscount = defCouDiscount;
    }

    /**
     * Returns limitPayWay as stored; this class applies no check or mapping to its value.
     */
    public String getLimitPayWay() {
        return limitPayWay;
    }

    public void setLimitPayWay(String limitPayWay) {
        this.limitPayWay = limitPayWay;
    }
}
