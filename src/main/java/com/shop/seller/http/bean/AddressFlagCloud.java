package com.shop.seller.http.bean;

/**
 * One address parsed out of free text by the address-recognition service: contact and the
 * address split into its parts.
 */
public class AddressFlagCloud {
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;
    public String details;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getDetails() {
        return details;
    }
}
