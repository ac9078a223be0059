/*
 * Maps one page of buyer payment records together with the total received, both amounts as text.
 * Each record pairs the buyer's name and image with a time, a payment type given as an id and a
 * display name, and the amount.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * Buyer payments received: the total and one page of records.
 */
public class ReceiptRecordBean {
    public String totalCost;
    public List<RecordListBean> recordList;

    public static class RecordListBean {
        public String image;
        public String userName;
        public String time;
        public String sysTypeId;
        public String sysTypeName;
        public String cost;

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }

        public String getTime() {
            return time;
        }

        public String getSysTypeId() {
            return sysTypeId;
        }

        public String getSysTypeName() {
            return sysTypeName;
        }

        public String getCost() {
            return cost;
        }
    }
}
