/*
 * Decoded from rechargeCenter. Amounts are text, so checking a chosen amount against
 * RECHARGE_JHPS_MIN needs parsing, e.g. "50" versus "100". price is null until set, not an empty
 * array.
 */
package com.shop.seller.httpv2.bean;

public class RechargeBean {
    public String RECHARGE_JHPS_MIN;//	平台充值最低金额	String
    public String customerPhone;//	平台客服电话	String
    public String[] price;//	所有固定可充值的金额	String[]

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String[] getPrice() {
        return price;
    }

    public void setPrice(String[] price) {
        this.price = price;
    }


    public String getRECHARGE_JHPS_MIN() {
        return RECHARGE_JHPS_MIN;
    }

    public void setRECHARGE_JHPS_MIN(String RECHARGE_JHPS_MIN) {
        this.RECHARGE_JHPS_MIN = RECHARGE_JHPS_MIN;
    }
}
