/*
 * Holds one supplied goods record with images, type names and a spec list; each spec keeps its
 * count and compare flag as ints and its costs and type as strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class MainStoreSupplyGoodsDetailBean {
    public String goodsTypeParent;
    public String supplyFlag;
    public String goodsType;
    public String commendMessage;
    public String goodsLogo;
    public String img4;
    public String shopGoodsType;
    public String img5;
    public String selfFlag;
    public String img2;
    public String img3;
    public String goodsId;
    public String goodsCheckId;
    /**
     * goodsNote is an Object, so its runtime type depends on the value the parser meets.
     */
    public Object goodsNote;
    public String sellerId;
    public String goodsTypeName;
    public String goodsName;
    public List<SpecListBean> specList;

    public static class SpecListBean {
        public String commendDistributionCost;
        public int currentCount;
        public String specName;
        public String distributionCost;
        public String specType;
        public String id;
        public int compareFlag;
    }
}
