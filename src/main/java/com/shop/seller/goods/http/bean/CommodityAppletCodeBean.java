package com.shop.seller.goods.http.bean;

public class CommodityAppletCodeBean {

    /**
     * discription : 卡通形象设计
     * goodsCodeImg :
     * title : 卡通形象国际化设计为品牌树立独特形象
     * shopName : 私人定制形象
     */

    public String shopLogo;
    /**
     * The JSON key uses this spelling. Renaming the field alone stops it from being filled.
     */
    public String discription;
    public String goodsCodeImg;
    public String title;
    public String shopName;
}
