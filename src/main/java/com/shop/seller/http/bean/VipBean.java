/*
 * Holds one buyer's profile and order statistics as plain string fields. Each field can be read
 * directly as a public field or through its getter/setter pair. Every field starts as an empty
 * string, so a new instance reads "" rather than null; a setter called with null replaces that
 * default with null. Counts, times and cost are kept as text, so any arithmetic or date comparison
 * needs parsing by the caller, and that parsing must handle "" too.
 */
package com.shop.seller.http.bean;

public class VipBean {
    public String note="";
    /**
     * Kept beside orderCount and completeOrderCount as three separate text values; nothing here
     * relates them, so any agreement between them depends on whatever fills the bean.
     */
    public String threeMonthsOrderCount="";
    public String orderCount="";
    public String buyerId="";
    public String buyerName="";
    public String buyerLogo="";
    public String latelyOrderTime="";
    public String phone="";
    public String completeOrderCount="";//账号累计交易数
    public String latelyLookTime="";//用户最近浏览时间
    public String firstOrderTime="";//用户首次下单时间
    /**
     * Text, not a number: the "" default parses as neither 0 nor 0.00, so code that formats or
     * sums it has to handle the empty case itself.
     */
    public String totalCost="";
    public String memberId="";
    public String headFlag="";//	圈子头
    public String headMemberCost="";//圈子头消费

    public String getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(String headFlag) {
        this.headFlag = headFlag;
    }

    public String getHeadMemberCost() {
        return headMemberCost;
    }

    public void setHeadMemberCost(String headMemberCost) {
        this.headMemberCost = headMemberCost;
    }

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
