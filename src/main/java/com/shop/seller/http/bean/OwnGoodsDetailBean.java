/*
 * Holds the detail of one goods item, plus a distributor count, as public fields. goodsInfo
 * carries the goods item's own fields, its detail-text lists and its list of specs.
 * getGoodsDescription is the only logic; it reads the description from the goodsDetailInfo list.
 * GoodsInfoBean and the element types of its lists implement Serializable, but the outer bean does
 * not.
 */
package com.shop.seller.http.bean;

import com.shop.seller.common.utils.Util;

import java.io.Serializable;
import java.util.List;

public class OwnGoodsDetailBean {

    public String distributorCount;

    public GoodsInfoBean goodsInfo;

    public static class GoodsInfoBean implements Serializable {

        public String supplyFlag;
        public String cashbackFlag;
        public String selfFlag;
        public String operateFlag;
        public String operationFlag;
        public String sellerId;
        public String checkBy;
        public String checkFlag;
        public String keyWord;
        public String createDate;
        public long create_date;
        public String createBy;
        public String updateBy;
        public String updateDate;
        public String update_by;
        public String id;
        public String parentId;
        public String cost_max;
        public String goodsPresetId;
        public String goodsLogo;
        public String checkDate;
        public String remark;
        public String groupCostMax;
        public String commendGroupPersonCount;
        public String groupFlag;
        public String cost_min;
        public String specCostMax;
        public String specCostMin;
        public String supply_reject_note;
        public String groupCostMin;
        public String del_flag;
        public String goodsSellType;
        public String goodsStatus;
        public String commendMessage;
        public String create_by;
        public String shopGoodsType;
        public String rejectNote;
        public String recommendCount;
        public String goodsId;
        public String selfCheckStatus;
        public String classifyName;

        public String groupPersonCount;
        /**
         * goodsDetailCheckInfo and goodsDetailInfo use the same element type, but
         * getGoodsDescription reads only goodsDetailInfo.
         */
        public List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;
        public String typeName;
        public String goodsName;
        public String goodsType;
        public String delFlag;
        public String self_reject_note;
        public String img2;
        public String img3;
        public String img4;
        public String img5;

        public static class GoodsDetailCheckInfoBean implements Serializable {

            public String description;
        }

        public List<GoodsDetailCheckInfoBean> goodsDetailInfo;
        public String newGoodsCommendFlag;
        public String sellerCommendFlag;
        public String currentCount;

        /**
         * Returns "" when Util.isListEmpty reports goodsDetailInfo empty. Otherwise it returns the
         * first entry's description, which may itself be null, so callers should not assume a
         * non-null result.
         */
        public String getGoodsDescription() {
            if (Util.isListEmpty(goodsDetailInfo)) {
                return "";
            }
            // Only index 0 is read. With three entries, the descriptions of the second and third
            // are ignored.
            return goodsDetailInfo.get(0).description;

        }
        public String sellCount;
        public List<GoodsSpecListBean> goodsSpecList;
    }

    /**
     * Declared on the outer class but used as the element type of GoodsInfoBean.goodsSpecList.
     */
    public static class GoodsSpecListBean implements Serializable {

        public String id;
        public String goodsId;
        public String groupCost;
        public String goodsCheckId;
        public String specName;
        public String distributionCost;
        public String commendDistributionCost;
        public String currentCost;
        public String currentCount;
    }
}
