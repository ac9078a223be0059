/*
 * Holds one of the seller's own goods records: distributorCount plus goodsInfo, whose specs, check
 * info and detail text hang off GoodsInfoBean. Both nested types implement Serializable, so a
 * record can be written whole as long as its lists and the Object in goodsDetailInfo are
 * serializable. goodsDetailInfo is declared as Object, and getGoodsDescription pulls the
 * description out of that object's toString() text instead of reading a typed field, so its result
 * depends on how the parsed value prints.
 */
package com.shop.seller.goods.http.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

public class OwnGoodsDetailBean {
    /**
     * distributorCount is a string even though it is a count, so it needs parsing before
     * arithmetic.
     */
    public String distributorCount;
    public GoodsInfoBean goodsInfo;

    /**
     * One spec of the goods: compareFlag is an int, while costs and counts are strings; the start
     * city and province fields do not appear in the sample spec listed below.
     */
    public static class GoodsSpecListBean implements Serializable {
        public String id;
        public String specName;
        public String groupCost;
        public String currentCount;
        public String distributionCost;
        public String commendDistributionCost;
        public String goodsCheckId;
        public String primeCost;
        public int compareFlag;
        public String goodsId;
        public String currentCost;
        public String startCityCode;
        public String startCityName;
        public String startProvinceCode;
    }

    public static class GoodsInfoBean implements Serializable {
        /**
         * classifyName : 水果
         * commendGroupPersonCount : 8
         * id : 1055
         * friendlyTips :
         * typeName : 新鲜水果,鲜薯
         * checkBy :
         * groupFlag : 1
         * goodsPresetId : 1021
         * createBy :
         * goodsSpecList : [{"id":"2753","specName":"17","groupCost":"7","currentCount":"100","distributionCost":"3","commendDistributionCost":"2","goodsCheckId":"3266","primeCost":"1","compareFlag":0,"goodsId":"837","currentCost":"8"}]
         * del_flag :
         * currentCount : 100
         * cost_min : 8.0
         * update_by :
         * create_by :
         * sellCount :
         * goodsDetailInfo : {"id":"882","description":"厚皮大番茄，新鲜蔬菜大果番茄西红柿，番茄2/5斤/6斤包邮，个个新鲜"}
         * recommendCount :
         * handleFlag : 0
         * checkDate :
         * create_date : 1578473812000
         * travellerInfomationFlag : 1
         * sellerId : 4317
         * createDate : 2020-01-08 16:30:12
         * goodsStatus : 1
         * points : 前期零利润，价格格外从优
         * checkFlag : 1
         * goodsTypeParent : 0
         * labelNote : 最新品种，口感香甜可口
         * travellerNumber : 8
         * updateBy :
         * updateDate : 2020-01-09 17:24:20
         * groupPersonCount : 0
         * shopGoodsType : 5
         * specCostMin : 8.00
         * goodsId : 837
         * cashbackFlag : 0
         * messageDate : 2020-01-09
         * weightName :
         * handleMessage : 审核通过
         * specCostMax : 8.00
         * focusNumber :
         * newGoodsCommendFlag : 0
         * delFlag :
         * keyWord :
         * groupCostMin : 7.00
         * groupCostMax : 7.00
         * sellerCommendFlag : 0
         * goodsPresentTypeParent : 5
         * goodsNote :
         * parentId : 51
         * advanceSaleFlag :
         * goodsSellType : 2
         * goodsName : 24号番茄
         * goodsType : 11
         * buttonName : 上架
         * buttonFlag : 1
         * shopGoodsTypeFlag : 1
         * serviceRoomonceFlag : 1
         * rejectNote :
         */

        public String classifyName;
        public String img4;
        public String commendGroupPersonCount;
        public String commendMessage;
        public String id;
        public String friendlyTips;
        public String img2;
        public String img5;
        public String typeName;
        public String checkBy;
        public String groupFlag;
        public String goodsPresetId;
        public String createBy;
        public List<GoodsSpecListBean> goodsSpecList;
        public String del_flag;
        public String currentCount;
        /**
         * cost_min and cost_max use snake_case names and sit beside specCostMin and specCostMax,
         * so both spellings of the range can be present.
         */
        public String cost_min;
        public String cost_max;
        public String update_by;
        public String create_by;
        public String sellCount;
        /**
         * In the sample this is a nested object holding id and description; getGoodsDescription
         * reads it only through its toString() form.
         */
        public Object goodsDetailInfo;
        /**
         * A typed list whose entries hold only a description string, unlike the untyped
         * goodsDetailInfo.
         */
        public List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;
        public String recommendCount;
        public String checkDate;
        public long create_date;
        public int travellerInfomationFlag;
        public String sellerId;
        public String createDate;
        public String goodsStatus;
        public String points;
        public String checkFlag;
        public String goodsTypeParent;
        public String travellerNumber;
        public String updateBy;
        public String updateDate;
        public String groupPersonCount;
        public String shopGoodsType;
        public String specCostMin;
        public String goodsId;
        public String cashbackFlag;
        public String specCostMax;
        public String newGoodsCommendFlag;
        public String delFlag;
        public String keyWord;
        public String groupCostMin;
        public String groupCostMax;
        public String sellerCommendFlag;
        public String img3;
        public String goodsLogo;
        public String operationFlag;
        public String goodsNote;
        public String parentId;
        public int advanceSaleFlag;
        public String goodsSellType;
        public String goodsName;
        public String goodsType;
        public String rejectNote;
        public String selfFlag;
        /**
         * The need, origin and show flags are ints, so absent values read 0.
         */
        public int needDispatchFlag;
        public int needConfirmFlag;
        public int originFlag;
        public int originCountryFlag;
        public String originAreaName;
        public String originAreaCode;
        public String originAddressLon;
        public String originAddressLat;
        public String originAddressName;
        public String originParentCode;
        public String originParentName;
        public String originCityCode;
        public String originCityName;
        public String remark;
        public String self_reject_note;
        public String supply_reject_note;
        public int showTravellerFlag;
        public String selfCheckStatus;
        public String operateFlag;
        public String supplyFlag;
        public int showLocationFlag;

        /**
         * Finds the description by searching the toString() text of goodsDetailInfo, as in the
         * existing example form {description=abc, id=882}, and returns the slice between the found
         * bounds. It returns "" when the text lacks "description" or when anything inside the try
         * throws.
         */
        public String getGoodsDescription() {
            // Runs before the try, so goodsDetailInfo must be set first: a null value raises
            // NullPointerException to the caller instead of giving "".
            Log.e("ddddd", goodsDetailInfo.toString());
            try {
                // Matches "description" anywhere in the text, not "description=". If only the bare
                // word appears, indexOf below gives -1 and the start becomes -1 + 12 = 11, so the
                // slice starts at character 11.
                if (goodsDetailInfo.toString().contains("description")) {
                    // Starts after "description=", whichever key comes first. For
                    // "{description=abc, id=882}" this is 1 + 12 = 13.
                    int descrpiton_start = goodsDetailInfo.toString().indexOf("description=") + "description=".length();
                    // Ends at the first ", id" after the start, which is 16 for the same text, giving
                    // "abc"; when description is the last key, ends at the closing "}". A value
                    // containing ", id" shifts this bound.
                    int descrpiton_last = goodsDetailInfo.toString().indexOf(", id", descrpiton_start);
                    // Worked case for the fallback: in "{id=882, description=abc}" the start is 9
                    // + 12 = 21, no ", id" follows, and the last "}" is at 24, so substring(21,
                    // 24) gives "abc".
                    if (descrpiton_last < 0) {
                        descrpiton_last = goodsDetailInfo.toString().lastIndexOf("}");
                    }
                    Log.e("ddddd", descrpiton_start + "");
                    Log.e("ddddd", descrpiton_last + "");
                    // If neither ", id" nor "}" follows, the end is -1 and substring throws; the
                    // catch turns that into "".
                    String description = goodsDetailInfo.toString().substring(descrpiton_start, descrpiton_last);
                    Log.e("ddddd", description);
                    // Returned without trimming, so any spaces kept inside the slice reach the
                    // caller.
                    return description;
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Typed form of the description, one per list element; getGoodsDescription does not read
         * it.
         */
        public static class GoodsDetailCheckInfoBean implements Serializable {
            /**
             * description : 厚皮大番茄，新鲜蔬菜大果番茄西红柿，番茄2/5斤/6斤包邮，个个新鲜
             */

            public String description;
        }
    }
}
