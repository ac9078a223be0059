/*
 * Wraps a list of sender entries. Each SenderListBean holds text fields from the data and three
 * boolean flags that start false. The flags are not in the sample and change only through their
 * setters or direct field writes.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SenderListDialogBean {


    /**
     * id : null
     * sellerSenderId : 1
     * sellerId : 1
     * createDate : 1518251849000
     * remark : null
     * flag : null
     */

    public List<SenderListBean> senderList;

    public List<SenderListBean> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<SenderListBean> senderList) {
        this.senderList = senderList;
    }

    /**
     * isCheck, isAdd and isNew are independent, so setting one leaves the others alone. Any rule
     * that only one row may be checked at a time has to be kept by the caller.
     */
    public static class SenderListBean {
        public String sellerSenderId;
        public String sellerId;
        public String senderPhone;
        public String senderName;
        public boolean isCheck=false;
        public boolean isAdd=false;
        public boolean isNew=false;

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * setCheck pairs with isCheck() to form a property named check under JavaBeans naming,
         * even though the field itself is called isCheck.
         */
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

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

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


        public String getSellerSenderId() {
            return sellerSenderId;
        }

        public void setSellerSenderId(String sellerSenderId) {
            this.sellerSenderId = sellerSenderId;
        }

    }
}
