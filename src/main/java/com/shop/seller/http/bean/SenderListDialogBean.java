/*
 * Backs a list of senders shown in a dialog: each SenderListBean pairs a sender's name, phone and
 * ids with three local booleans for selection and add state. Those booleans start false on every
 * new row, and nothing in the bean sets them except their setters.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SenderListDialogBean {
    public List<SenderListBean> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<SenderListBean> senderList) {
        this.senderList = senderList;
    }

    public List<SenderListBean> senderList;

    public static class SenderListBean {

        public boolean isCheck = false;
        public boolean isAdd = false; // 增加新的
        public boolean isNew = false; // 增加新的

        /**
         * The getter shares the field's name; Java keeps fields and methods in separate
         * namespaces, so isCheck and isCheck() do not clash.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isNew() {
            return isNew;
        }

        /**
         * The parameter is named aNew because new is a reserved word in Java.
         */
        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String senderPhone;

        public String senderName;

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String sellerId;

        public String sellerSenderId;

        public String getSellerSenderId() {
            return sellerSenderId;
        }

        public void setSellerSenderId(String sellerSenderId) {
            this.sellerSenderId = sellerSenderId;
        }
    }

}
