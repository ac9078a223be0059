/*
 * Holds a same-city delivery's receiver in plain mutable fields with getters and setters. It is
 * Serializable so it can travel in an Intent, and ReceiverAddressBean.parseBean fills it from a
 * saved address.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * The receiver of a same-city delivery: name, phone and the picked address.
 */
public class ReceivingInfoBean implements Serializable {
    public String userName;
    public String phone;
    /**
     * This field is not transient, so serializing the bean writes this object too. Java
     * serialization then requires AddressBean to be serializable whenever the field is non-null.
     */
    public AddressBean addressBean;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
