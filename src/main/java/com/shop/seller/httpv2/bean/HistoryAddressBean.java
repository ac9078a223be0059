/*
 * Decoded from getHistoricalAddressList; wraps the address list held in senderList, whose
 * accessors are named getList and setList.
 */
package com.shop.seller.httpv2.bean;

import com.shop.seller.http.bean.ReceiverAddressBean;

import java.util.List;

public class HistoryAddressBean {

    public List<ReceiverAddressBean> senderList;
    public List<ReceiverAddressBean> getList() {
        return senderList;
    }

    public void setList(List<ReceiverAddressBean> senderList) {
        this.senderList = senderList;
    }


}
