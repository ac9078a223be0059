package com.shop.seller.common.bean;

/**
 * Int flags default to 0 when unset, String flags to null. Check String flags for null before
 * comparing with "1".
 */
public class LoginBean {

    public String sellerId;
    public String sessionId;
    public String checkStatus;
    public String businessProject;
    public int headquartersFlag;
    /**
     * 0：总部
     * 1：非总部
     */
    public int headShopFlag;
    /**
     * 0：分店
     * 1：直营
     * 2：加盟
     */
    public int directFlag;
    public int  lintaoFlag;
    /**
     * 首次开店情况
     * 0 否
     * 1 是
     */
    public String shopFirstOpeningFlag;
    public int franchiseFlag;

    public String imgNormal;
    public String imgMiddling;
    public String imgSmall;
    public String logo;
    public String shopName;
    public String openingStatus;
    public String mainRole;
    /**
     * 是否建店(1 建店)
     */
    public String createShopFlag;
    /**
     * 是否配置订单量(1 配置)
     */
    public String orderConfigureFlag ;
    /**
     * 是否配置商品(1 配置)
     */
    public String createGoodsFlag ;
    /**
     * 是否配置配送规则(1 配置)
     */
    public String distributionRulesFlag ;
    /**
     * 是否装修(1 装修)
     */
    public String shopDecorateFlag ;
    /**
     * 组成员标志  1 是   0 否（默认）
     */
    public int groupHeadFlag;
    /**
     * 供应商标志   1 是   0 否（默认）
     */
    public int groupSupplierFlag;
}
