/*
 * Describes where a shop sends deliveries from: shop name, city id and code, business project, the
 * sender's name and phone, the address with its detail, and its longitude and latitude. Every
 * field is public and also has a plain getter and setter on the same storage, so both ways of
 * access see the same value.
 */
package com.shop.seller.http.bean;

public class ShopDeliveryInfo {
    public String shopName;
    public String cityId;
    public String cityCode;
    public String businessProject;

    public String getSendSellerName() {
        return sendSellerName;
    }

    public void setSendSellerName(String sendSellerName) {
        this.sendSellerName = sendSellerName;
    }

    public String sendSellerName;

    public String getSendSellerPhone() {
        return sendSellerPhone;
    }

    public void setSendSellerPhone(String sendSellerPhone) {
        this.sendSellerPhone = sendSellerPhone;
    }

    public String sendSellerPhone;
    public String sendAddress;


    public String sendAddressDetail;
    /**
     * Longitude and latitude are primitives, so an unset coordinate reads as 0.0 rather than null,
     * and a missing point looks the same as one at zero.
     */
    public double sendAddressLon;
    public double sendAddressLat;

    /**
     * The accessors only copy values in and out; no range check is made on longitude or latitude.
     */
    public double getSendAddressLon() {
        return sendAddressLon;
    }

    public void setSendAddressLon(double sendAddressLon) {
        this.sendAddressLon = sendAddressLon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSendAddressDetail() {
        return sendAddressDetail;
    }

    public void setSendAddressDetail(String sendAddressDetail) {
        this.sendAddressDetail = sendAddressDetail;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBusinessProject() {
        return businessProject;
    }

    public void setBusinessProject(String businessProject) {
        this.businessProject = businessProject;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getSendAddressLat() {
        return sendAddressLat;
    }

    public void setSendAddressLat(double sendAddressLat) {
        this.sendAddressLat = sendAddressLat;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }
}
