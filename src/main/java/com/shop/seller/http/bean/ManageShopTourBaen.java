/*
 * Describes a shop page layout: shop name, logo, address, a decoration id, the components offered
 * for choosing, and the decoration components with their item lists. Each item is one flat
 * ListBean record with goods, group-buy, activity, coupon, buyer, type and travel fields together.
 * Every class implements Serializable so the whole tree can be serialized.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManageShopTourBaen implements Serializable {

    public String shopName;
    public String logo;
    public String shopAddress;
    public String decorationId;//装修ID

    /**
     * Both lists have no initializer and stay null until set, unlike the item list inside each
     * component.
     */
    public List<ChooseComponentBean> chooseComponentList;
    public List<DecorationComponentListBean> decorationComponentList;

    public static class DecorationComponentListBean implements Serializable {

        public String componentName;
        public String componentTitle;
        /**
         * componentType is an int, compared by value, while hideFlag and the other flags are
         * strings.
         */
        public int componentType;
        public String payCode;
        public String hideFlag;

        /**
         * Starts as an empty ArrayList, so it can be iterated or added to without a null check
         * unless null is assigned later.
         */
        public List<ListBean> list = new ArrayList<>();

        public static class ListBean implements Serializable {
            public String id;
            public String colour;
            public String logo;
            public String cost;
            public String createDate;
            public String image;
            public String likeNumber;
            public String commendMessage;
            public String lookNumber;
            public String goodsId;
            public String goodsLogo;
            public String goodsName;
            public String shopName;
            public String notice;
            public String goodsStatus;
            public String buyCostLimit;

            /**
             * Group price range and head count are strings, so finding a min or max needs numeric
             * parsing: as text "9" sorts after "10".
             */
            public String groupCostMin;
            public String groupCostMax;
            public String groupPersonCount;
            public String goodsSellType;

            public String specCostMin;
            public String specCostMax;


            public String coverPhoto;

            public String distributionFlag;

            public String activityType;
            public String activityInfo;
            public String activityLogo;

            public String buyerLogo;
            public String buyerName;

            public String couponName;
            //组件的商品
            public String relevanceGoodsId;
            //组件的商品类型
            public String relevanceTypeId;
            public String relevanceTypeName;
            public String relevanceFlag;

            // 类型或者简介时使用
            public String typeLogo;
            public String typeName;
            //旅游专用
            public String goods_use_rang;
            public String travelsName;

            /**
             * 自营商品状态 （0：上架，1：下架，3：未通过）
             */
            public String selfCheckStatus;

        }
    }


    public static class ChooseComponentBean implements Serializable {
        public String componentName;
        public boolean isSelect;
        /**
         * A new entry starts with componentType 0 and isSelect false.
         */
        public int componentType = 0;
    }

}
