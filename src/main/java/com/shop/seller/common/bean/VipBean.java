/*
 * Holds one buyer's summary as text fields, each starting as an empty string rather than null;
 * getters and setters only read and write these public fields.
 */
package com.shop.seller.common.bean;

/**
 * Because every field starts as "", a new instance returns "" from each getter. A setter given
 * null, or a direct write of null, replaces that default, so values cannot be relied on to be
 * non-null after assignment.
 */
public class VipBean {
    /**
     * note : null
     * threeMonthsOrderCount : 0
     * orderCount : 0
     * buyerId : 1
     * buyerName : 测试用
     * latelyOrderTime : 2018-02-11 16:33:25
     * completeOrderCount : 0
     * latelyLookTime : 2017-08-16 18:44:30
     * firstOrderTime : 2018-01-26 13:31:22
     * totalCost : 372.8
     * memberId : 05832f80c60b41cbabe98ca1b10791fd
     */

    public String note = "";
    public String threeMonthsOrderCount = "";
    /**
     * The order counts and totalCost are text, such as the sample's totalCost "372.8". The empty
     * default must be handled before parsing, because Integer.parseInt and new BigDecimal both
     * throw on "".
     */
    public String orderCount = "";
    public String buyerId = "";
    public String buyerName = "";
    /**
     * buyerLogo and phone do not appear in the sample above, but like the rest they start as "".
     */
    public String buyerLogo = "";
    public String latelyOrderTime = "";
    public String phone = "";
    public String completeOrderCount = "";
    public String latelyLookTime = "";
    /**
     * The time fields hold date-time text that is never parsed here. Comparing them as strings
     * orders them correctly only while every value uses the same fixed-width format.
     */
    public String firstOrderTime = "";
    public String totalCost = "";
    public String memberId = "";

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getThreeMonthsOrderCount() {
        return threeMonthsOrderCount;
    }

    public void setThreeMonthsOrderCount(String threeMonthsOrderCount) {
        this.threeMonthsOrderCount = threeMonthsOrderCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerLogo() {
        return buyerLogo;
    }

    public void setBuyerLogo(String buyerLogo) {
        this.buyerLogo = buyerLogo;
    }

    public String getLatelyOrderTime() {
        return latelyOrderTime;
    }

    public void setLatelyOrderTime(String latelyOrderTime) {
        this.latelyOrderTime = latelyOrderTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompleteOrderCount() {
        return completeOrderCount;
    }

    public void setCompleteOrderCount(String completeOrderCount) {
        this.completeOrderCount = completeOrderCount;
    }

    public String getLatelyLookTime() {
        return latelyLookTime;
    }

    public void setLatelyLookTime(String latelyLookTime) {
        this.latelyLookTime = latelyLookTime;
    }

    public String getFirstOrderTime() {
        return firstOrderTime;
    }

    public void setFirstOrderTime(String firstOrderTime) {
        this.firstOrderTime = firstOrderTime;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
