/*
 * Serializable location record with public fields and accessors, so it can be carried in an Intent
 * or Bundle extra. city has a setter but no getter, and type is stored without any meaning given
 * in this class.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * A picked location: the place name (address), its street text (detailAddress), coordinates, and
 * the distance in metres from the search centre when it came from a nearby search.
 */
public class AddressBean implements Serializable {
    public String address;
    public String detailAddress;
    public double latitude;
    public double longitude;
    public String city;
    public int type;
    public int distance;

    public AddressBean() {
    }

    /**
     * Leaves city null; callers that need it must call setCity afterwards.
     */
    public AddressBean(String address, String detailAddress, double latitude, double longitude, int type, int distance) {
        this.address = address;
        this.detailAddress = detailAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The only way city is set besides writing the public field directly.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public int getDistance() {
        return distance;
    }
}
