/*
 * Holds a verification code string that starts as empty rather than null, with a plain getter and
 * setter.
 */
package com.shop.seller.common.bean;

public class VerificationCodeBean {

    public String identifyingCode = "";

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }
}
