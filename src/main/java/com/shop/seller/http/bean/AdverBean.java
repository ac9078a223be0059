/*
 * Holds the fields of one advert record as public strings: identity, type, city, text, counters,
 * flags, addresses and validity.
 */
package com.shop.seller.http.bean;

public class AdverBean {

    public String id;
    public String systemType;
    public String advertType;

    public String cityId;
    public String requirement;
    public String description;
    public String touchNum;
    public String infoFlag;
    public String touchFlag;
    public String displayNum;
    public String connectAddress;
    public String imageAddress;
    public String validDate;

}
