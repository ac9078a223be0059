/*
 * Holds one group-buy goods activity: goods identity, group size, purchase limits, time window,
 * dispatch cost settings, full-reduction and simulated group options, joining and outcome flags,
 * summary texts, button visibility, and per-spec prices. Every value is a String, so flags such as
 * 0 or 1 are compared as text, and counts must be parsed before any arithmetic.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SpellGroupGoodsBean {
    public String goodsId;
    public String goodsName;
    public String goodsLogo;
    public String personCount;         //拼团类型(1双人团，2三人团)
    public String limitBuyFlag;        //是否限购(0：不限购，1：限购)
    public String limitBuyCount;       //限购次数
    public String startTime;           //活动开始时间
    public String endTime;             //结束时间
    public String invalidTime;         //成团失效时间
    public String fixedDispatchCost;   //固定运费
    public String fixedDispatchCostFlag; //配送费(是否商家设置固定运费(0:否，1:是))
    public String fullSubFlag;         //满减(是否设置满减)
    public String simulationGroupFlag;  //模拟拼团(是否设置模拟拼团)
    public String simulationGroupCount;  //模拟拼团数量
    public String platformGroupGoodsId; //平台拼团商品id
    public String buyerDispatchFlag;   //配送支付(0 运费买家支付 1 运费商家支付)
    public String couponOverlapFlag;   //优惠券叠加(0:叠加使用，1:不与店铺优惠券叠加使用)
    public String groupSuccessFlag;    //是否成团(0：是，1：否)
    public String joinStatus;          //参团情况（0:我已参团，1:等待他人参团）
    public String statusText;          //状态
    public String failReason;            //失败原因（仅参团失败展示）
    public String activityName;            //活动名称（仅仅设置满减展示）
    public String text1;            //活动简介（仅设置满减显示）
    public String text2;           //活动简介（仅设置满减显示）
    public String withdrawBotton;  //撤回按钮（1显示 2不显示）
    public String deleteBotton;    //删除按钮（1显示 2不显示）
    public String stopBotton;      //停止按钮（1显示 2不显示）
    public String sellerId;
    public String dispatchType; //配送类型：1：每单配送费 2：固定配送费 3：梯度配送费 4：全部免费 5距离
    public String dispatchFlag;  //平台设置配送费(0:否，1:是)
    public List<SpecListBean> specList;


    /**
     * One row per spec, holding groupCost and primeCost as text together with currentCount for
     * that spec.
     */
    public static class SpecListBean {
        public String id;
        public String goodsSpecId;
        public String specName;
        public String groupCost;
        public String primeCost;
        public String currentCount;
        public String goodsId;

    }

}
