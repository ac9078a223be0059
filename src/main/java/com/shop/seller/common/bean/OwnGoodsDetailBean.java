/*
 * Holds the detail of one goods item as a GoodsInfoBean plus a distributor count kept as text.
 * GoodsInfoBean stores the goods fields, a list of GoodsSpecListBean entries and two lists of
 * description entries. getGoodsDescription is its only method with logic, and it reads the first
 * description. GoodsInfoBean and the nested types implement Serializable, but the outer class does
 * not, so only the inner beans can be passed where a Serializable object is required.
 */
package com.shop.seller.common.bean;

import com.shop.seller.common.utils.Util;

import java.io.Serializable;
import java.util.List;

/**
 * The outer wrapper has no accessors, so callers read goodsInfo and distributorCount directly.
 * Both stay null until assigned.
 */
public class OwnGoodsDetailBean {
    /**
     * goodsInfo : {"id":"ba6652aa2d5c496ab404ac54b50b6c83","parentId":"0","groupFlag":"0","goodsType":"1","goodsId":"50","sellerId":"3","goodsName":"测试提交审核","keyWord":"测试提交审核","classifyName":"早年生  打火机","sellCount":"0","currentCount":"9","recommendCount":"0","rejectNote":"","remark":"","img2":"","img3":"","img4":"","img5":"","supplyFlag":"","cost_min":"0","cost_max":"0","groupCostMin":"","groupCostMax":"","goodsStatus":"-1","selfFlag":"1","selfCheckStatus":"2","self_reject_note":"","goodsSpecList":[{"id":"5","goodsId":"50","goodsCheckId":"","specName":"红色","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"6","goodsId":"50","goodsCheckId":"","specName":"迪斯科","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"7","goodsId":"50","goodsCheckId":"","specName":"手机","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"8","goodsId":"50","goodsCheckId":"","specName":"的撒扩大","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"9","goodsId":"50","goodsCheckId":"","specName":"DE","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"5"}],"supply_reject_note":"","goodsType":"1","create_by":"1","create_date":1524034284000,"update_by":"3","update_date":1524034284000,"del_flag":"0","goodsDetailInfo":[{"description":"故事分红说法"}],"goodsDetailCheckInfo":[{"description":""}],"recommendMessage":"","sellerCommendFlag":"0","commendMessage":"","newGoodsCommendFlag":"0","commendGroupPersonCount":"0","shopGoodsType":"","operationFlag":"1","cashbackFlag":"0"}
     * distributorCount : 0
     */

    public GoodsInfoBean goodsInfo;
    /**
     * The count is kept as text, "0" in the sample, and must be parsed before any arithmetic or
     * numeric comparison.
     */
    public String distributorCount;

    /**
     * Java serialization of this bean succeeds only if each list it holds is a serializable List
     * implementation, because the declared List type does not guarantee that.
     */
    public static class GoodsInfoBean implements Serializable {
        /**
         * id : ba6652aa2d5c496ab404ac54b50b6c83
         * parentId : 0
         * groupFlag : 0
         * goodsType : 1
         * goodsId : 50
         * sellerId : 3
         * goodsName : 测试提交审核
         * keyWord : 测试提交审核
         * classifyName : 早年生  打火机
         * sellCount : 0
         * currentCount : 9
         * recommendCount : 0
         * rejectNote :
         * remark :
         * img2 :
         * img3 :
         * img4 :
         * img5 :
         * supplyFlag :
         * cost_min : 0
         * cost_max : 0
         * groupCostMin :
         * groupCostMax :
         * goodsStatus : -1
         * selfFlag : 1
         * selfCheckStatus : 2
         * self_reject_note :
         * goodsSpecList : [{"id":"5","goodsId":"50","goodsCheckId":"","specName":"红色","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"6","goodsId":"50","goodsCheckId":"","specName":"迪斯科","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"7","goodsId":"50","goodsCheckId":"","specName":"手机","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"8","goodsId":"50","goodsCheckId":"","specName":"的撒扩大","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"1"},{"id":"9","goodsId":"50","goodsCheckId":"","specName":"DE","currentCost":"0","groupCost":"0","distributionCost":"3","commendDistributionCost":"3","currentCount":"5"}]
         * supply_reject_note :
         * goodsType : 1
         * create_by : 1
         * create_date : 1524034284000
         * update_by : 3
         * update_date : 1524034284000
         * del_flag : 0
         * goodsDetailInfo : [{"description":"故事分红说法"}]
         * goodsDetailCheckInfo : [{"description":""}]
         * recommendMessage :
         * sellerCommendFlag : 0
         * commendMessage :
         * newGoodsCommendFlag : 0
         * commendGroupPersonCount : 0
         * shopGoodsType :
         * operationFlag : 1
         * cashbackFlag : 0
         */

        public String id;
        public String parentId;
        public String groupFlag;
        public String goodsType;
        public String goodsId;
        public String sellerId;
        /**
         * goodsLogo and several later fields, such as groupPersonCount and specCostMin, do not
         * appear in the sample above, so they stay null unless set.
         */
        public String goodsLogo;
        public String goodsName;
        public String keyWord;
        public String classifyName;
        public String sellCount;
        public String currentCount;
        public String recommendCount;
        public String rejectNote;
        public String remark;
        public String img2;
        public String img3;
        public String img4;
        public String img5;
        public String supplyFlag;
        /**
         * The field names follow the keys in the sample exactly, mixing snake case like cost_min
         * with camel case like groupCostMin, so renaming a field would make it stop matching its
         * key.
         */
        public String cost_min;
        public String cost_max;
        public String groupCostMin;
        public String groupCostMax;
        public String groupPersonCount;
        public String specCostMin;
        public String specCostMax;
        public String goodsStatus;
        public String selfFlag;
        public String selfCheckStatus;
        public String self_reject_note;
        public String supply_reject_note;
        public String create_by;
        /**
         * create_date is the only long field. createDate, also present, is a String; the two are
         * separate fields and nothing here keeps them in step.
         */
        public long create_date;
        public String update_by;
        public String del_flag;
        public String sellerCommendFlag;
        public String commendMessage;
        public String newGoodsCommendFlag;
        public String commendGroupPersonCount;
        public String shopGoodsType;
        public String operationFlag;
        public String cashbackFlag;
        public String goodsPresetId;
        public String goodsSellType;
        public List<GoodsSpecListBean> goodsSpecList;
        public List<GoodsDetailCheckInfoBean> goodsDetailInfo;
        /**
         * Both description lists use GoodsDetailCheckInfoBean as their element type, but
         * getGoodsDescription reads only goodsDetailInfo and never goodsDetailCheckInfo.
         */
        public List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;
        public String createDate;
        public String createBy;

        public String checkFlag;
        public String updateDate;
        public String updateBy;
        public String checkDate;
        public String checkBy;
        public String delFlag;
        public String typeName;
        public String operateFlag;

        /**
         * Returns "" when Util.isListEmpty reports goodsDetailInfo empty. Otherwise it returns the
         * description of the first entry only and ignores the rest. With the sample's one-entry
         * list it returns that entry's text, and if that entry's description is null it returns
         * null, not "".
         */
        public String getGoodsDescription(){
            if(Util.isListEmpty(goodsDetailInfo)){
                return "";
            }
            return goodsDetailInfo.get(0).description;
        }

        /**
         * The element type has a single description field and is shared by both description lists.
         */
        public static class GoodsDetailCheckInfoBean implements Serializable {
            public String description;
        }
    }

    /**
     * This is declared on the outer class, yet goodsSpecList in GoodsInfoBean is its only use in
     * this file. Costs and counts are text, such as distributionCost "3" in the sample.
     */
    public static class GoodsSpecListBean implements Serializable {
        /**
         * id : 5
         * goodsId : 50
         * goodsCheckId :
         * specName : 红色
         * currentCost : 0
         * groupCost : 0
         * distributionCost : 3
         * commendDistributionCost : 3
         * currentCount : 1
         */

        public String id;
        public String goodsId;
        public String goodsCheckId;
        public String specName;
        public String currentCost;
        public String groupCost;
        public String distributionCost;
        public String commendDistributionCost;
        public String currentCount;

    }
}
