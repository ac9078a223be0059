/*
 * Carries a shop decoration page: header values, two advert image lists, a carousel, new, hot and
 * recommended goods, coupons, decoration parts and a module order string. The outer class and its
 * nested row types implement Serializable, so the page can be passed as one object. Most row types
 * offer clearData, which blanks or resets a slot in place instead of removing it. Each clearData
 * touches its own set of fields, so what survives a clear differs by type.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFitUpInfoBean implements Serializable {

    public String shopName;
    public String logo;
    public int billFlag;

    public String shopAddress;
    public List<ADBean> firstImageList;
    public List<ADBean> secondImageList;
    public List<CarouselImageListBean> carouselImageList;
    public List<NewGoodsCommendListBean> newGoodsCommendList;
    public List<HotCommendGoodsListBean> hotCommendGoodsList;
    public List<RecommendGoodsBean> recommendGoodsList;
    public List<ShopDecorationCouponListBean> shopDecorationCouponList;

    public List<ShopDecorationPartBean> shopDecorationPartList;
    /**
     * The module order is one String that is not parsed here; any splitting into parts is left to
     * the caller.
     */
    public String moduleSort;

    public static class CarouselImageListBean extends UploadFileBaseBean implements Serializable {
        public String image;
        public String path;
        public String relevanceTypeId; //关联id （商品id，分类id，12其他链接）
        public String distributionFlag; //配送类型 0全城配送1同城配送
        public String id;
        public String goodsName;
        public String typeName;
        public String relevanceGoodsId; //关联id（商品id：1，分类id：2）
        public boolean skipCheck = false; //可以跳转
        public boolean newAddImage = false; //新增图片

        /**
         * Blanks only image and path, so link fields such as relevanceTypeId, id and goodsName
         * stay set after a clear.
         */
        public void clearData() {
            image = "";
            path = "";
        }

    }

    public static class NewGoodsCommendListBean implements Serializable {
        public String groupCostMin;
        public String goodsStatus;
        public String goodsId;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMax;
        public String distributionFlag; //配送类型 0全城配送1同城配送
        public String goodsName;
        public String commendMessage;
        public String goodsLogo;
        public String selfCheckStatus;
        public String shopName;
        public String sellerId;
        public String logo;
        public boolean isInAudit;
        public int goods_sell_type; //1团购  2分销

        /**
         * Resets goods_sell_type to 0 and blanks most Strings, but commendMessage, shopName, logo
         * and isInAudit keep their values.
         */
        public void clearData() {
            groupCostMin = "";
            sellerId = "";
            goodsStatus = "";
            goods_sell_type = 0;
            goodsId = "";
            specCostMin = "";
            specCostMax = "";
            groupCostMax = "";
            distributionFlag = "";
            goodsName = "";
            goodsLogo = "";
            selfCheckStatus = "";
        }

    }

    /**
     * Has the same fields as ShopActivityPreviewBean's class of this name but is a distinct class,
     * so an object of one cannot be assigned to the other.
     */
    public static class HotCommendGoodsListBean implements Serializable {
        public String groupCostMin;
        public String goodsStatus;
        public String goodsId;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMax;
        public String distributionFlag; //配送类型 0全城配送1同城配送
        public String goodsName;
        public String commendMessage;
        public String goodsLogo;

        public void clearData() {
            groupCostMin = "";
            goodsStatus = "";
            goodsId = "";
            specCostMin = "";
            specCostMax = "";
            groupCostMax = "";
            distributionFlag = "";
            goodsName = "";
            goodsLogo = "";

        }

    }


    /**
     * Also distinct from the preview's coupon class of the same name; the constructors match, and
     * this one adds clearData.
     */
    public static class ShopDecorationCouponListBean implements Serializable {
        public String couponName;
        public String id;
        public String cost;
        public String buyCostLimit;
        public String goods_use_rang;
        public boolean isViewMore = false;


        public ShopDecorationCouponListBean(String cost, String buyCostLimit, boolean isViewMore) {
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        public ShopDecorationCouponListBean(String id, String cost, String buyCostLimit, boolean isViewMore) {
            this.id = id;
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }


        /**
         * Blanks id but writes the fixed strings shown into cost and buyCostLimit, so a cleared
         * coupon still carries amounts; couponName and goods_use_rang keep their values.
         */
        public void clearData() {
            id = "";
            cost = "40";
            buyCostLimit = "500";
        }
    }


    /**
     * Unlike the other goods rows, it has no clearData; goods_sell_type is an int, so it reads 0
     * until set.
     */
    public static class SellerCommendListBean implements Serializable {
        public String groupCostMin;
        public String goodsStatus;
        public String id;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMax;
        public String goodsName;
        public String goodsLogo;
        public int goods_sell_type;
        public String sellerId;
    }

    /**
     * Has the same fields as CarouselImageListBean plus relevanceFlag, and both extend
     * UploadFileBaseBean.
     */
    public static class ADBean extends UploadFileBaseBean implements Serializable {
        public String image;
        public String path;
        public String relevanceFlag; //0关联商品 1关联分类 2 关联其他链接
        public String relevanceTypeId; //关联id （商品id，分类id，12其他链接）
        public String distributionFlag; //配送类型 0全城配送1同城配送
        public String id;
        public String goodsName;
        public String typeName;
        public String relevanceGoodsId; //关联id（商品id：1，分类id：2）
        public boolean skipCheck = false; //可以跳转
        public boolean newAddImage = false; //新增图片

        /**
         * As with the carousel row, a clear keeps the link fields and blanks only image and path.
         */
        public void clearData() {
            image = "";
            path = "";
        }

    }

    /**
     * Pairs a type name, id and logo with the name and id of a related type; plain data only.
     */
    public static class ShopDecorationPartBean implements Serializable {
        public String typeName;
        public String id;
        public String typeLogo;
        public String relevanceTypeName;
        public String relevanceTypeId;


    }
}
