/*
 * Holds payment code images, remark and amount as strings; its three int flags start at 0 when
 * unset.
 */
package com.shop.seller.http.bean;

public class ReceiveMoneyCodeBean {

    public String receivablesCodeImg;
    public int paySoundsFlag;
    public String receivablesRemark;
    public int shareProfitFlag;
    public String receivablesAmount;
    public String payCodeImg;
    public int receivablesSoundsFlag;
}
