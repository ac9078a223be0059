package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * A goods the seller recommends on the shop homepage. Flags are "1"/"0" text; prices and counts
 * are text.
 */
public class RecommendGoodsBean implements Serializable {
    public String goodsName;
    public String goodsLogo;
    public String specCostMin;
    public String cashbackFlag;
    public String groupFlag;
    public String groupCostMin;
    public String groupPersonCount;
}
