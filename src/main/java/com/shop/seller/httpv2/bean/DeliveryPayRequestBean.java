/*
 * Groups payment settings with the orders they cover: the outer fields apply once to the whole
 * request, while each MyData entry identifies one order. No field has a default, so unset strings
 * stay null and an unset orderInfo is null rather than an empty list; all three outer fields need
 * setting, as their comments mark them required.
 */
package com.shop.seller.httpv2.bean;

import java.util.List;

public class DeliveryPayRequestBean {
    public String platformType;//	支付方式(1为微信,2为支付宝)	String	必填
    public String transactionSource;//	支付来源(1为用户自己支付;0为商家帮下单)	String	必填
    public List<MyData> orderInfo;//	订单信息	List	必填

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getTransactionSource() {
        return transactionSource;
    }

    public void setTransactionSource(String transactionSource) {
        this.transactionSource = transactionSource;
    }

    public List<MyData> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<MyData> orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * One entry per order; its three ids are independent strings and nothing here checks that they
     * belong together.
     */
    public static class MyData {
        public String bsOrderId;//	订单id	String
        public String dispatchPlatformId;//	第三方配送订单id	String
        public String beforeOrderId;//	支付前,平台订单id	String

        public String getBsOrderId() {
            return bsOrderId;
        }

        public void setBsOrderId(String bsOrderId) {
            this.bsOrderId = bsOrderId;
        }

        public String getDispatchPlatformId() {
            return dispatchPlatformId;
        }

        public void setDispatchPlatformId(String dispatchPlatformId) {
            this.dispatchPlatformId = dispatchPlatformId;
        }

        public String getBeforeOrderId() {
            return beforeOrderId;
        }

        public void setBeforeOrderId(String beforeOrderId) {
            this.beforeOrderId = beforeOrderId;
        }
    }
}
