/*
 * Decoded from getRiderLocation; longitude and latitude are kept as strings, so map code must
 * parse them, and each stays null when unset.
 */
package com.shop.seller.httpv2.bean;

public class RiderLocationBean {

    /**
     * Lng : 123456.123456
     * Lat : 123456.123456
     */

    public String Lng;//否	String	经度
    public String Lat;//否	String	纬度

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }
}
