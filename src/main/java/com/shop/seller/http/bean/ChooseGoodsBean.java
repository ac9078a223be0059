/*
 * Holds goods for selection in two lists: list, and goodsList, which the code's own comment
 * reserves for brand and platform shops. Each GoodsListBean mixes server fields with client-side
 * selection flags (checkFlag, ischeck, hasChoice, isSelected), and each flag starts from a fixed
 * default. Every class here is Serializable, so the whole result can be kept in a Bundle or
 * written to a stream, nested time ranges included.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseGoodsBean implements Serializable {

    public List<GoodsListBean> list;

    // 品牌商/平台店专用
    public List<GoodsListBean> goodsList;

    public static class GoodsListBean implements Serializable {

        public String goodsName;
        public String costMin;
        public String specCostMax;
        public String specCostMin;
        public String goodsId;
        public String id;
        public String currentCount;
        public String goodsLogo;
        public String logo;
        public String commendMessage;
        public String groupFlag;
        public String groupCostMax;
        public String groupCostMin;
        public String cashbackFlag;
        public String selfCheckStatus;
        public String chainFlag;
        public String shopName;
        public String shopGoodsType;
        /***
         * 品牌商的状态
         * 0：未审核；
         * 1 审核通过；
         * 2 审核不通过；
         * 3 默认的商品(自动上架的)
         **/
        public String goodsStatus;
        public String operationFlag;
        /*** 是否是平台组商品  0自己建立（转转赚）1审核 2正常（平台赚）	**/
        public String platformGroupGoodsFlag;

        /**
         * These initialisers run whenever the implicit constructor builds the object: ischeck
         * starts true and the other boolean flags start false.
         */
        public boolean checkFlag = false;
        public boolean ischeck = true;
        public String goodsSellType;

        //是否选中
        public boolean hasChoice = false;
        //商品分享店铺特价标志 1:有商品活动，0:无商品活动
        public String shopActivityFlag;
        //商品分享防灰色
        public String grayFlag;
        //商品分享可选状态
        public boolean isSelected = false;

        //品牌商端返回数据
        //限时购添加时间段限制，1文本,0
        public List<TimeListBean> timeList;

        /**
         * Start and end times are kept as strings, and nothing here checks that the start comes
         * before the end.
         */
        public static class TimeListBean implements Serializable {
            public String startTime;
            public String endTime;
        }
    }
}
