package com.shop.seller.httpv2.bean;

/**
 * Answer to a delivery payment request; the server sends DataDTO.
 */
public class DeliveryPayResponseBean {

    /**
     * The order paid and the balances it may be paid from (user account and delivery account).
     */
    public static class DataDTO {
        public String orderId;
        public String userAccount;
        public String jhpsAccount;

        public String getOrderId() {
            return orderId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getJhpsAccount() {
            return jhpsAccount;
        }
    }
}
