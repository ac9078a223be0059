/*
 * Wraps a list of sender addresses typed as ReceiverAddressBean, with a plain getter and setter
 * over the public field.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class CommonAddressList {
    public List<ReceiverAddressBean> senderList;

    public List<ReceiverAddressBean> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<ReceiverAddressBean> senderList) {
        this.senderList = senderList;
    }
}
