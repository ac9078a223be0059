/*
 * Summary line of a delivery order: platform, money, order count, time and status, all stored as
 * strings with plain getters and setters.
 */
package com.shop.seller.http.bean;

public class JhpsOrderTrackingTitleBean {
    /**
         * sendPlatform :
         * money :
         * placeOrderCount : 0
         * time :
         * status :
         */

        public String sendPlatform;
        public String money;
        /**
         * placeOrderCount is text, so "0" must be parsed before arithmetic, and the empty values
         * shown in the sample for other fields would make Integer.parseInt throw if used the same
         * way.
         */
        public String placeOrderCount;
        public String time;
        public String status;

        public String getSendPlatform() {
            return sendPlatform;
        }

        public void setSendPlatform(String sendPlatform) {
            this.sendPlatform = sendPlatform;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPlaceOrderCount() {
            return placeOrderCount;
        }

        public void setPlaceOrderCount(String placeOrderCount) {
            this.placeOrderCount = placeOrderCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

}
