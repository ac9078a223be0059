package com.shop.seller.goods.http.bean;

import java.util.List;

/**
 * Detail of a single goods item together with its specs.
 */
public class MainShopGoodsInfoBean {

    /*
     * commendMessage : 精品金匮商品，好吃好滋味
     * goodsType : 0
     * handleFlag : 0
     * currentCount : 66
     * goodsDetailInfo : {"id":"363","description":"fen*1000g?/h1?百/百?出/h23号51/2531/53今/h57名18/55零/h56?双/51以/531636//h39"}
     * goodsId : 351
     * handleMessage : 商品正在审核中
     * specList : [{"currentCost":"66","groupCost":"56","distributionCost":"56","id":"2931","primeCost":"55","commendDistributionCost":"16","specName":"规格1","specType":"2","compareFlag":"1"},{"currentCost":"56","groupCost":"77","distributionCost":"11","id":"2932","primeCost":"85","commendDistributionCost":"0","specName":"规格2","specType":"2","compareFlag":"0"}]
     * operationFlag : 1
     * selfFlag : 0
     * sellerId : 3583
     * selfCheckStatus : 4
     * distributionCount : 1
     * monthlySales : 1888件
     * parentId :
     * typeName : 蛋奶,肉制品,冻品
     * supplyFlag : 1
     * sellCount : 0
     * updateDate : 2019-10-14 15:00:46
     * goodsName : 我的商品我增加
     * message : 商品正在审核中
     * recommendCount : 0
     * goodsTypeParent : 4
     * buttonName : 自定义分享
     * img4 :
     * img5 :
     * buttonFlag : 0
     * shopGoodsType : 0
     * points : 我是熊
     * goodsSellType : 2
     * draftFlag:1
     */

    public String commendMessage;
    public String goodsType;
    /**
     * The sample sends an object with id and description, which maps to GoodsDetailInfoBean.
     */
    public GoodsDetailInfoBean goodsDetailInfo;
    public String goodsId;
    public String operationFlag;
    public String selfFlag;
    public String sellerId;
    public String distributionCount;
    /**
     * Defaults to "" and keeps it when the key is absent. An explicit null in the JSON still
     * overwrites it with null.
     */
    public String parentId = "";
    public String typeName;
    public String goodsLogo;
    public String supplyFlag;
    public String updateDate;
    public String goodsName;
    public String recommendCount;
    public String goodsTypeParent;
    public String buttonName;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public String buttonFlag;
    public String shopGoodsType;
    public String points;
    public String goodsSellType;
    public String id;
    public String selfCheckStatus;
    public String classifyName;
    public int shopTypeFlag;
    /**
     * Filled from the key "fGroupPersonCount" exactly, separate from groupPersonCount.
     */
    public int fGroupPersonCount;
    public int cashbackFlag;
    public int fGroupFlag;
    public int fCashbackFlag;
    public int groupFlag;
    public int groupPersonCount;
    /**
     * Top-level description, separate from goodsDetailInfo.description. Both may be filled.
     */
    public String description;
    public String draftFlag;
    /**
     * Entries come from the specList array shown in the sample.
     */
    public List<GoodsSpecListBean> specList;
    /**
     * Head-office price page: specs for directly run shops and for franchise shops, the group
     * size and the two group switches (1 = on).
     */
    public List<GoodsSpecListBean> goodsSpecList;
    public List<GoodsSpecListBean> franchiseGoodsSpecList;
    public String purchaseCount;
    public int lineUpFlag;
    public int groupOrIndividualGoodsFlag;
    /**
     * An int, so an absent key reads as 0.
     */
    public int checkFlag;

    public static class GoodsDetailInfoBean {
        public String id;
        public String description;
    }

    public static class GoodsSpecListBean {
        public String id;
        public String currentCount;
        public String specName;
        public String currentCost;
        public String primeCost;
        public String sellingCostMax;
        public String sellingCostMin;
        public String commendDistributionCost;
        public String groupCost;
        public String distributionCost;
        public String specType;
        /**
         * Parsed as int. The sample's "1" and "0" parse; an empty string does not.
         */
        public int compareFlag;
        public String goodsCheckId;//总店规格id  判断是否异常
        /**
         * An absent key also reads as 0, so a missing goodsFlag looks like the 0 case.
         */
        public int goodsFlag;//0异常  1没问题
        public String specId;//原规格id
    }
}
