/*
 * Wraps a list of goods read from the JSON key list. Each entry describes one item with its
 * prices, status codes, messages and review flags, mostly as strings. Two helpers turn the string
 * flags groupFlag and cashbackFlag into booleans.
 */
package com.shop.seller.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean {

    /**
     * The Java field name differs from the JSON key, so changing the annotation value would stop
     * the list from being read.
     */
    @SerializedName("list")
    public List<GoodsInfoBean> goodsList;


    /**
     * Serializable, so an entry can be put in a Bundle or written to a stream; every field type
     * here is a String or a primitive, which keeps that working.
     */
    public static class GoodsInfoBean implements Serializable {
        /**
         * id : 320501967868923904
         * goodsId : D2020090314252000000000
         */

        public String id;
        public String goodsId;
        public String goodsName;
        public String goodsLogo;
        public String monthlySales;//售出数量
        public String goodsSellType;
        public String goodsPresetId;//1预售商品2标准优惠组商品3非优惠组商品
        public String specCostMin;
        public String specCostMax;
        public String goodsStatus;//商品状态 0，1上架 2，3下架 4售罄
        public String currentCount;//活动ID
        public String groupFlag;//优惠顶组商品标志：0非优惠组商品；1标准优惠组商品
        public String groupCostMin;
        public String groupCostMax;
        public int sellCount;
        public String message;//消息内容
        public String messageDate;//消息时间
        public String cashbackFlag;
        public String minDistributionCost;
        public String selfFlag;
        public boolean onlyChangeCount;//是不是只改变了库存
        public String buttonFlag;//按钮标识（0 全部 1 编辑和下架 2 上架和编辑 3 不上架  4 只显示审核不通过和删除 5 只显示移除审核  6 ：只展示重新编辑（提交审核） 和 删除）
        public String operationFlag;//编辑标识（0:不可编辑，审核不通过时由审核不通过旧数据展示，可打开编辑页面） 1:可编辑
        public String buttonName;//按钮名称
        public String shopGoodsType;//0不跑腿；1跑腿；4配送到家
        public String checkFlag; //商品审核中标志,0正常；1审核中提示
        public String checkStatus;//0未确认 1确认审核通过 2审核不通过
        public String newGoodsCommendFlag;//新品推荐标注
        public String sellerCommendFlag;//商家推荐标注
        public String supplyFlag;//供应提醒标注,0正常；1提示
        public String supplyMessage;//供应提醒内容
        public String goodsType;//0自营，1商家，2入驻商
        public String sellerId;//商家id 平台id为1
        public String supplyMessageDate;
        public String updateDate;

        /**
         * Only the exact string "1" counts as true. Null, "0" or " 1" all give false. Calling
         * equals on the literal avoids a NullPointerException when groupFlag is null.
         */
        public boolean isGroupFlag() {
            return "1".equals(groupFlag);
        }

        /**
         * Same rule as isGroupFlag: true only for "1", and false for null or any other value.
         */
        public boolean isCashbackFlag() {
            return "1".equals(cashbackFlag);
        }

    }


}
