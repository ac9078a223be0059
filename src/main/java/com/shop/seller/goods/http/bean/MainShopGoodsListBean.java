/*
 * Holds a list of goods entries. Each entry has one set of price range, stock, group, cashback and
 * count fields, plus a parallel set whose names start with f, kept as separate values.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class MainShopGoodsListBean {

    public List<MainShopGoodsBean> list;

    public static class MainShopGoodsBean {
        public String messageTitle;
        public String message;
        public String messageDate;
        public int cashbackFlag;
        public String draftFlag;
        public String monthlySales;
        public String goodsId;
        public String goodsLogo;
        public int priceFlag;
        /**
         * currentCount and fCurrentCount are ints here, whereas several other goods beans in this
         * package keep currentCount as a string.
         */
        public int currentCount;
        public int groupFlag;
        public String operationFlag;
        public String shopGoodsType;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMin;
        public String groupCostMax;
        public int buttonFlag;
        public int stockFlag;
        public String goodsName;
        public int groupPersonCount;
        public String goodsStatus;
        public String goodsSellType;
        public String buttonName;
        public String id;
        public int fPriceFlag;
        public String fSpecCostMin;
        public String fSpecCostMax;
        public String fGroupCostMin;
        public String fGroupCostMax;
        public int fStockFlag;
        public int fCashbackFlag;
        public int fGroupFlag;
        /**
         * fGroupPerson pairs with groupPersonCount but is named differently, so code that maps one
         * set onto the other must use both names.
         */
        public int fGroupPerson;
        public int fCurrentCount;
        public String handleMessage;
        /**
         * Starts at 1 rather than 0 for each new entry.
         */
        public int handleFlag = 1;
        public int shopTypeFlag;
        //平台拼团  3级分销无
        public int platformGroupFlag;
        public boolean isChecked = false;
        public String relationShopNum;
        /**
         * specCostMin : 10
         * specCostMax : 123
         * fSpecCostMin :
         * fSpecCostMax :
         */
    }
}
