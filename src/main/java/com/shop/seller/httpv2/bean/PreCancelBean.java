/*
 * Holds the outcome of a cancellation as three status strings, whose codes are set out beside each
 * field; values compare as text and stay null until set.
 */
package com.shop.seller.httpv2.bean;

public class PreCancelBean {
    public String paotuiOrderStatus;//String	平台处理结果[0:待平台处理，1：平台接单赔付成功]
    public String withholdNub;//累计扣款次数
    public String isRemit;//String	是否赔付[1:已赔付，0：未赔付]

    public String getPaotuiOrderStatus() {
        return paotuiOrderStatus;
    }

    public void setPaotuiOrderStatus(String paotuiOrderStatus) {
        this.paotuiOrderStatus = paotuiOrderStatus;
    }

    public String getWithholdNub() {
        return withholdNub;
    }

    public void setWithholdNub(String withholdNub) {
        this.withholdNub = withholdNub;
    }

    public String getIsRemit() {
        return isRemit;
    }

    public void setIsRemit(String isRemit) {
        this.isRemit = isRemit;
    }
}
