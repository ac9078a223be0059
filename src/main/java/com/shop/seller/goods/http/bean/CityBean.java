package com.shop.seller.goods.http.bean;

/**
 * A separate class from CountryCityBean.CityBean, which has no isSelect field.
 */
public class CityBean {
    /**
     * cityId : 322
     * cityName : 徐州
     * isSelect : 1
     */

    public String cityId;
    public String cityName;
    public boolean isSelect;
}
