/*
 * Holds a list of goods entries for a shop. Each entry keeps names, dates, messages and price
 * ranges as strings and most flags as ints, so the flags compare numerically while prices need
 * parsing.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class JoinShopGoodsListBean {
    public List<JoinShopGoodsBean> list;

    public static class JoinShopGoodsBean {
        public String updateDate;
        public String messageTitle;
        public String message;
        public String messageDate;
        public String handleMessage;
        public String goodsType;
        public String goodsSellType;
        public String goodsName;
        public String goodsLogo;
        public String operationFlag;
        public String currentCount;
        public String sellerId;
        public String shopGoodsType;
        public String groupCostMax;
        public String groupCostMin;
        public String id;
        public String specCostMin;
        public String specCostMax;
        public String goodsStatus;
        public String monthlySales;
        public String goodsId;
        public       String distributionCostMin;
        public       String distributionCostMax;
        public String goodsChainId;
        /**
         * groupFlag and cashbackFlag are ints here, unlike the string flags of
         * AllGoodsBean.GoodsInfoBean, so a "1".equals test does not apply.
         */
        public int groupFlag;
        public int cashbackFlag;
        public int copyFlag;
        public int buttonFlag;
        public int shareFlag;
        public int selfFlag;
        public int editFlag;
        public int delFlag;
        public int headShopGoodsFlag;
        public int supplyFlag;
        public int copyToSelfFlag;
        public int copyToSupFlag;
        /**
         * Starts at 1 rather than 0, so an entry whose data never sets handleFlag reads 1.
         */
        public int handleFlag = 1;
        public boolean isChecked = false;

    }
}
