package com.shop.seller.http.bean;

/**
 * A group-buy goods the shop may hide (shield). closeFlag is "1" when hidden; iscloseFlag is the
 * app's own switch state for the row.
 */
public class GoodsShieldBean {
    public String platformGroupGoodsId;
    public String goodsName;
    public String goodsLogo;
    public String shopName;
    public String typeName;
    public String specCostMin;
    public String specCostMax;
    public String closeFlag;
    public boolean iscloseFlag;
}
