/*
 * Holds four strings for a delivery order: its id, dispatch platform code, receiving time and
 * status code. Each field has a getter and a setter, and since the fields are public, accessors
 * and direct access reach the same value.
 */
package com.shop.seller.http.bean;

public class CancelDeliveryOrderBean {

    /***************************************************************
     * "orderId":"D2024090911033800000000",
     * "dispatchPlatformId":"3",
     * "OrderReceivingTime":"2022-10-09 00:00:00",
     * "paotuiOrderStatus":"1"
     ********************************************************************/
    public String orderId;
    /*** 1微联 2冠强生 3蜂鸟 4顺丰***/
    public String dispatchPlatformId;
    /**
     * Unlike the other fields, this name starts with a capital letter, matching the key in the
     * sample above. Renaming it would change the key it maps to under field-name-based mapping.
     */
    public String OrderReceivingTime;
    /*** 跑腿订单状态
     * 0：可用
     * 1：已提交预订单
     * 2：接单中
     * 3：配送师傅已接单
     * 5：配送中
     * 6：配送结束，已完成
     * 8：商户取消
     * 9：配送已取消
     * 2.不在配送时间内 只能当前单取消
     *  ***/
    public String paotuiOrderStatus;

    /**
     * Returns the raw status code string; nothing here maps it to the meanings listed on the
     * field.
     */
    public String getPaotuiOrderStatus() {
        return paotuiOrderStatus;
    }

    public void setPaotuiOrderStatus(String paotuiOrderStatus) {
        this.paotuiOrderStatus = paotuiOrderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDispatchPlatformId() {
        return dispatchPlatformId;
    }

    public void setDispatchPlatformId(String dispatchPlatformId) {
        this.dispatchPlatformId = dispatchPlatformId;
    }

    public String getOrderReceivingTime() {
        return OrderReceivingTime;
    }

    /**
     * The parameter is lower camel case, so it does not shadow the capitalised field and no this
     * prefix is needed.
     */
    public void setOrderReceivingTime(String orderReceivingTime) {
        OrderReceivingTime = orderReceivingTime;
    }
}
