/*
 * Holds the logo, names, path, web page link, title and text used to share one shop.
 */
package com.shop.seller.http.bean;

public class ShareShopBean {
    public String logo;
    public String shopName;
    public String userName;
    public String path;
    public String webpageUrl;
    public String title;
    public String descriptions;
    public String sellerId;
}
