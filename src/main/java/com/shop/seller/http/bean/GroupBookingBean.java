/*
 * Holds one group-buy item's time, head count, name, logo and discounted and original prices, all
 * as strings.
 */
package com.shop.seller.http.bean;

public class GroupBookingBean {
    public String groupTime;
    public String groupPeople;
    public String goodName;
    public String discountPrice;
    public String originalCost;
    public String goodLogo;
}
