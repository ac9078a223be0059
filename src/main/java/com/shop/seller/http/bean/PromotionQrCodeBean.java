/*
 * Holds one promoter's id, name, phone, code image and order and register counts as public
 * strings.
 */
package com.shop.seller.http.bean;

public class PromotionQrCodeBean {

    public String promoterId;
    public String promoterName;
    public String promoterPhone;
    public String promoterCodeImg;
    public String orderCount;
    public String registerCount;
}
