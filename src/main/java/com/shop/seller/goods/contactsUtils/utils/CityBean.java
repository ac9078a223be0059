package com.shop.seller.goods.contactsUtils.utils;

import java.io.Serializable;

/**
 * A city picked in ChooseCityActivity, handed back as the "citybean" extra.
 */
public class CityBean implements Serializable {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
