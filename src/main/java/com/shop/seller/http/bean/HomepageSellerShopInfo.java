package com.shop.seller.http.bean;

import java.util.List;

/**
 * Shop state for the home page. String flags are tested with "1".equals(...), so null counts as
 * not set. int flags default to 0.
 */
public class HomepageSellerShopInfo {

    /**
     * id : 992729465595404288
     * sourceSellerId : 2
     * cityId : 351
     * supplierFlag : 1  是否是供货商 0 不是，供货商聚好品需要调整
     * headquartersFlag : 0
     * openingDate : 1670669463085
     * openingStatus : 2
     * operationFlag : 2
     * probationPeriodDay : 60
     * headShopFlag : 1
     * pendingOrderCount : 0
     * pendingOrderMessage : 库存9只
     * topMessageContent : 开通分店，可以开启设置指定地区商品价格
     * openTimeMessageId : 992729466984095744
     * openTimeMessage : 3天0时56分56秒后开店
     *
     * <p>主体信息是否有异常提醒(0:无 1:有)</p>
     * 0没有异常，1超过有效期，2不是营业状态，超过有效期又不是营业状态
     * shopFirstOpeningFlag：1是否需要补缴首次开通费 0 不需要,但是如果是供货商就不用处理了
     * distributionRulesFlag 0 未设置分销规则 1 已经设置分销规则
     * orderConfigureFlag 0 未配置订单配置 1 已配置订单配置
     * createGoodsFlag 创建商品数
     * shopDecorateFlag:装修 0 没有  1 已经设置
     * mainRole 主账号是否开通云店单品团购 0, 1开通
     * messageList 多种状态提醒准备
     * content
     * level警告等级 1提示,2警告,3危险
     * title
     * groupSupplierFlag 判断主账号是否有云店单品团购供货商身份(0:否 1:是)
     * groupHeadFlag 判断主账号是否有云店单品团购团长身份(0:否 1:是)
     *
     */
    public String id;
    public String sourceSellerId;
    public String shopName;
    public String cityId;
    public int supplierFlag;
    public int headquartersFlag;
    public String openingDate;
    public String openingStatus;
    public String operationFlag;
    public int probationPeriodDay;
    public int headShopFlag;
    public int pendingOrderCount;
    public String pendingOrderMessage;
    public String topMessageContent;
    public String openTimeMessageId;
    public String openTimeMessage;
    public String shopFirstOpeningFlag;
    public String distributionRulesFlag;
    public String orderConfigureFlag;
    public String supplySellerId;
    public int createGoodsFlag;
    public String createShopFlag;
    public String shopDecorateFlag;
    public String mainRole;
    /**
     * The element type is the nested class messageList, which shares the field's name. Java keeps
     * type and field names apart, so both resolve.
     */
    public List<messageList> messageList;
    public int groupSupplierFlag;
    public int groupHeadFlag;
    /**
     * 是否展示供货商公告(0:否 1:是)
     */
    public int showGroupSupplierFlag;
    /**
     * 是否展示团长公告(0:否 1:是)
     */
    public int showGroupHeadFlag;
    /**
     * 1 是否开通直接供货权限   0：否  1：是
     */
    public int directFlag;
    /**
     * 是否有会员优惠券活动(0:有 1:没有)
     */
    public int lintaoFlag;
    /**
     * 新品标示App启动入口数据(0:否 1:是)
     */
    public int newBranchFlag;
    /**
     * `是否是加盟主账号(0:主 1:从)`
     */
    public int franchiseFlag;
    /**
     * `是否是经销商(0:是 1:不是直接供货商)`
     */
    public int distributorFlag;
    /**
     * 获取top提醒文案
     */
    public String content;
    public List<DayInfoBean> dayInfoList;
    /**
     * Money is held as double, so sums are approximate. Format it before display.
     */
    public double branchDaysCost =0.00;
    public int branchGoodsCount =0;
    public int branchLookCount;
    public int branchOrderCount;
    /**
     * 分店最后一次修改商品的时间
     */
    public String goodsUpdateDate;

    /**
     * 分店最后一次修改商品的ID
     */
    public String goodsId;


    /**
     * 分店最后一次修改商品的名称
     */
    public String goodsName;


    /**
     * 分店最后一次修改商品的单位
     */
    public String goodsSellType;
    public int goodsType;
    /**
     * 分店最后一次修改商品的LOGO
     */

    public String goodsLogo;


    public String createDate;


    /**
     * 分店最后一次修改商品
     */
    public String goodsTopMessage;
    /**
     * 分店1天内下单总量
     */
    public int goodsCount;
    /**
     * 店铺总访问次数
     */
    public int lookCount;
    public int orderCount;
    public double daysCost;

    /**
     * 1 配送管理 0 否
     */
    public int branchConfigFlag;

    /**
     * Role flags (1 = yes): the shop delivers itself, is a distribution center, is a main store.
     */
    public int dispatchFlag;
    public int distributionCenterFlag;
    public int mainStoreFlag;

    /**
     * The shop's audit state with the auditor's remark, and whether the shop has been visited
     * (1) for the audit.
     */
    public String shopCheckStatus;
    public String shopAuditRemark;
    public int shopVisitedFlag;

    /**
     * Number of unread opening-time messages.
     */
    public int unOpenTimeMessage;

    /**
     * 1 已经加盟
     * 2 待缴费
     */
    public String checkStatus;

    /**
     * 1 商品利润率   0 供货价的=进货价
     */
    public String profitMargin;

    public String time;
    public String date;

    /**
     * One reminder entry. level and expiryDate are text, so callers parse them.
     */
    public static class messageList {
        public String id;
        public String title;
        public String content;
        public String level;
        public String expiryDate;
    }

    public static class DayInfoBean {
        public double daysCost;
        public int lookCount;
        public int orderCount;
        public int goodsCount;

        /**
         * Stores the four daily figures as given, without checks.
         */
        public DayInfoBean(double daysCost, int lookCount, int orderCount, int goodsCount) {
            this.daysCost = daysCost;
            this.lookCount = lookCount;
            this.orderCount = orderCount;
            this.goodsCount = goodsCount;
        }

        /**
         * Kept because declaring the four-argument constructor removes Java's implicit no-argument
         * one.
         */
        public DayInfoBean() {
        }
    }

    /**
     * Only the exact text "1" returns true. null, "0" or "1 " all return false.
     */
    public boolean isCreateShop() {
        return "1".equals(createShopFlag);
    }


    public boolean isOrderConfigure() {
        return "1".equals(orderConfigureFlag);
    }

    public boolean isDistributionRules() {
        return "1".equals(distributionRulesFlag);
    }


    /**
     * Numeric check, unlike the String flags. Only 1 returns true; 0 or any other number gives
     * false.
     */
    public boolean isCreateGoods() {
        return createGoodsFlag == 1;
    }

    public boolean isShopDecorate() {
        return "1".equals(shopDecorateFlag);
    }


    /**
     * 四步是否都完成
     */
    public boolean doneFourSteps() {
        // All four must be 1: createShopFlag, orderConfigureFlag, distributionRulesFlag and
        // createGoodsFlag. shopDecorateFlag is not checked.
        return "1".equals(createShopFlag) && "1".equals(orderConfigureFlag) && "1".equals(distributionRulesFlag) && (createGoodsFlag == 1);
    }


    //非主店信息是否都完成
    public boolean mainStoreDoneProcess(){
        // True only when branchConfigFlag, newBranchFlag and createGoodsFlag all equal 1. The 0
        // defaults give false.
        return branchConfigFlag == 1 && newBranchFlag == 1 && createGoodsFlag == 1;
    }
}
