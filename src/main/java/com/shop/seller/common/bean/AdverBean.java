/*
 * Plain data holder for one advertisement record. Every field, including the counters and the
 * validity date, is kept as a string.
 */
package com.shop.seller.common.bean;

public class AdverBean
{
    public String id;
    public String infoFlag;
    public String systemType;
    public String advertType;
    public String touchFlag;
    public String cityId;
    public String imageAddress;
    public String connectAddress;
    public String description;
    public String touchNum;
    public String displayNum;
    public String requirement;
    public String validDate;
}
