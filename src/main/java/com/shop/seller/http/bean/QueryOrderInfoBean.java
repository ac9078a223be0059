/*
 * Holds sender and receiver names, phones, addresses and coordinates, plus goods details, for an
 * order query, all as public strings.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

public class QueryOrderInfoBean implements Serializable {
    public String senderName;
    public String senderPhone;
    public String senderAddress;
    public String receiverName;
    public String receiverPhone;
    public String cityId;
    public String cityName;
    public String receiverAddress;
    public String senderAddressDetail;
    public String receiverAddressDetail;
    public String sendGoodsName;
    public String sendGoodsWeight;
    public String orderNote;
    public String senderAddressLon;
    public String senderAddressLat;
    public String receiverAddressLon;
    public String receiverAddressLat;
    /**
     * Starts with a fixed district name instead of null, so an unset district still carries that
     * value.
     */
    public String district = "和平区";


}
