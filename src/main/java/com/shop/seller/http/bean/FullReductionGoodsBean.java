/*
 * Holds one full-reduction activity as public fields with no behaviour: its name and five tier
 * texts, time range, status, action flags, and the goods, provinces and branch stores it covers.
 * Every scalar is a String, so numeric values such as startTime or goodsCount must be parsed by
 * the reader.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class FullReductionGoodsBean {

    /**
     * fullSubId : 1603095557960851456
     * fullSubName : 1
     * startTime : 1670169600000
     * endTime : 1670342400000
     * fullSub1 : ewrgwegew
     * fullSub2 : ewrgwegew
     * fullSub3 : ewrgwegew
     * fullSub4 : ewrgwegew
     * fullSub5 : ewrgwegew
     * storeType : 2
     * statusText : 进行中
     * fullSubStatus : 0
     */

    public String fullSubId;
    public String fullSubName;
    public String startTime;
    public String endTime;
    public String fullSub1;
    public String fullSub2;
    public String fullSub3;
    public String fullSub4;
    public String fullSub5;
    public String storeType;
    public String statusText;
    public String fullSubStatus;
    public String updateBotton;
    public String deleteBotton;
    public String stopBotton;
    public String restartBotton;
    public String allOrPartFlag;
    public String goodsCount;
    public String sellerId;
    /**
     * 是否是分销商品
     */
    public String distributionGoodsFlag;
    public String groupOrCashbackFlag;

    public String shopActivityFlag;
    public List<ProvinceShopListBean.ProvinceListBean> provinceList;
    public List<String> branchStoreIdList;
    /**
     * goodsList is typed with ChooseGoodsBean.GoodsListBean, not the GoodsListBean declared below,
     * so changes to the nested class here do not change how this list is read.
     */
    public List<ChooseGoodsBean.GoodsListBean> goodsList;

    /**
     * Per-goods row whose activity, cashback and group markers are kept as strings.
     */
    public static class GoodsListBean {
        /**
         * goodsId : 电话
         * goodsName : fsf
         * goodsSellType : 0
         * currentCount : 4
         * shopActivityFlag : 0
         */

        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        public String goodsSellType;
        public String currentCount;
        public String shopActivityFlag;
        public String cashbackFlag;
        public String groupFlag;
        public String platformGroupGoodsFlag;
    }
}
