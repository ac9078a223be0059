/*
 * Holds one coupon's details: its terms and status, button flags, and the goods, provinces and
 * branch store ids it applies to. The goodsList field is typed with ChooseGoodsBean.GoodsListBean
 * rather than the nested GoodsListBean declared here.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class CouponsViewBean {

    public String couponName;
    public String couponId;
    public String cost;
    public String getMax;
    public String totalCount;
    public String buyCostLimit;
    public String useDescription;
    public String startTime;
    public String endTime;
    public String couponStatus;
    public String statusText;
    public String goodsCount;
    public String sellerId;
    public String storeType;
    public String mutualExclusionFlag;
    public String distributionGoodsUseFlag;
    public String goodsUseRang;
    /**
     * The button flags are strings with no default, so each is null until filled.
     */
    public String updateBotton;
    public String deleteBotton;
    public String stopBotton;
    public List<ChooseGoodsBean.GoodsListBean> goodsList;
    public List<ProvinceShopListBean.ProvinceListBean> provinceList;//区域集合
    public List<String> branchStoreIdList;//门店id集合

    public static class GoodsListBean {
        public String goodsLogo;
        public String goodsName;

        public String shopActivityFlag;

        public String currentCount;
        public String cashbackFlag;
        public String goodsSellType;
        public String goodsId;
        public String groupFlag;
        public String platformGroupGoodsFlag;
    }
}
