/*
 * Holds two lists of ProvinceBean entries, one for countries and one for cities; each entry nests
 * its children in childrenList and keeps name, code, level and open flag as strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class CountryCityBean {


    /**
     * cityName : 巴林
     * cityId : 1
     * cityCode : BN
     * parentCode : 0
     * id : 1
     * cityLevel : 1
     * openFlag : 1
     */

    public List<ProvinceBean> countryList;
    public List<ProvinceBean> cityList;

    public static class ProvinceBean {
        public List<CityBean> childrenList;
        public String cityName;
        public String cityId;
        public String cityCode;
        public String cityLevel;
        public String openFlag;
        public String parentCode;
        public String id;
    }
    /**
     * Within this file, this nested CityBean shadows the package's top-level CityBean, so
     * childrenList never uses the isSelect adapter.
     */
    public static class CityBean {
            public String cityName;
            public String cityId;
            public String cityCode;
            public String parentCode;
            public String id;
    }

}
