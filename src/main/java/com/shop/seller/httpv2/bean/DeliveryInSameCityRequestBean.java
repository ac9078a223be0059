/*
 * Builds the JSON body for paying same-city deliveries. Callers append OrderInfoDTO entries, each
 * filled through its setters, to the list that getOrderInfo returns, then set the payment method
 * code.
 */
package com.shop.seller.httpv2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body that pays same-city deliveries: the orders to pay and the payment method.
 */
public class DeliveryInSameCityRequestBean {
    /**
     * The list starts empty, and getOrderInfo returns this same instance, so callers add to it
     * directly. A bean that nobody fills keeps an empty order list.
     */
    public List<OrderInfoDTO> orderInfo = new ArrayList<>();
    public int paymentMethod;

    public List<OrderInfoDTO> getOrderInfo() {
        return orderInfo;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public static class OrderInfoDTO {
        public String orderId;
        public String platformId;
        public String beforeOrderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setBeforeOrderId(String beforeOrderId) {
            this.beforeOrderId = beforeOrderId;
        }
    }
}
