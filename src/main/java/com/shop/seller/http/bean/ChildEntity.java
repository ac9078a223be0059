package com.shop.seller.http.bean;

import java.util.List;

/**
 * A city group of the shop list: its name and its shops.
 */
public class ChildEntity {
    public String cityName;
    public List<ChildChildEntity> childNames;

    public String getCityName() {
        return cityName;
    }

    public List<ChildChildEntity> getChildNames() {
        return childNames;
    }
}
