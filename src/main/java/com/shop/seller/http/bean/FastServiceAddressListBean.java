/*
 * Holds a list of sender addresses, each with a name, phone, address text, city id and city name,
 * and latitude and longitude kept as strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class FastServiceAddressListBean {

    public List<AddressListBean> addressList;

    public static class AddressListBean {
        public String senderAddressLat;
        public String senderAddressLon;
        public String senderName;
        public String senderPhone;
        public String senderAddressDetail;
        public String cityName;
        public String cityId;
        public String senderAddress;
    }
}
