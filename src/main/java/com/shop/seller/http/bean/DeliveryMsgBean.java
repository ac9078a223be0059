package com.shop.seller.http.bean;

import java.util.List;

/**
 * JSON body that switches delivery push messages on or off: one entry a message.
 */
public class DeliveryMsgBean {
    public List<DataList> data;

    public void setData(List<DataList> data) {
        this.data = data;
    }

    public static class DataList {
        public String id;
        public String status;

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
