package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * A saved (common or history) receiver address as the server lists it: the fields
 * addCommonAddress/updateCommonAddress send, plus its id.
 */
public class ReceiverAddressBean implements Serializable {
    public String id;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;
    public String receiverAddressDetail;
    public double receiverLon;
    public double receiverLat;

    public String getId() {
        return id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    /**
     * The address part alone, as a picked location.
     */
    public AddressBean parseAddressBean() {
        AddressBean bean = new AddressBean();
        bean.setAddress(receiverAddress);
        bean.setDetailAddress(receiverAddressDetail);
        bean.setLongitude(receiverLon);
        bean.setLatitude(receiverLat);
        return bean;
    }

    /**
     * The whole entry as receiver info (name, phone, address).
     */
    public ReceivingInfoBean parseBean() {
        ReceivingInfoBean bean = new ReceivingInfoBean();
        bean.setUserName(receiverName);
        bean.setPhone(receiverPhone);
        bean.setAddressBean(parseAddressBean());
        return bean;
    }
}
