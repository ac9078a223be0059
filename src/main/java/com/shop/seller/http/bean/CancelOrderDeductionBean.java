package com.shop.seller.http.bean;

/**
 * needFlag is a string code; the sample pairs 1 with a deduction of 1.00 whose amount also appears
 * in message.
 */
public class CancelOrderDeductionBean {

    /**
     * needFlag : 1
     * deductionCost : 1.00
     * message : 订单取消后，平台会扣除配送费 1 元。
     */

    public String needFlag;
    public String deductionCost;
    public String message;
}
