package com.shop.seller.http.bean;

/**
 * A business (goods) type offered for delivery orders, by code and display name.
 */
public class MainBusinessType {
    public String businessCode;
    public String businessName;

    public String getBusinessCode() {
        return businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }
}
