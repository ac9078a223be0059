package com.shop.seller.http.bean;

/**
 * Delivery push-message settings; the server sends a list of DataDTO.
 */
public class DeliveryNoticeBean {

    /**
     * One message switch: its id, the label of its button and whether it is on ("1") or off.
     */
    public static class DataDTO {
        public String jhpsMessageId;
        public String button;
        public String openStatus;

        public String getJhpsMessageId() {
            return jhpsMessageId;
        }

        public String getButton() {
            return button;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }
    }
}
