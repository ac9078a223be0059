/*
 * Plain field holder for one pay-by-code activity, with no methods: every value, including times
 * and flags, is kept as a String, and the store scope links to a branch id list and a province
 * list reused from ProvinceShopListBean.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ScanToPayViewBean {
    public String payByCodeId;
    public String sellerId;
    public String payByCodeStatus;
    public String statusText;
    public String startTime;           //活动开始时间
    public String endTime;             //结束时间
    public String dailyStartTime;         //每日开始时间
    public String dailyEndTime;           //每日结束时间
    public String storeType;           //适用门店
    public String forPeople;           //适用人群
    public List<String> branchStoreIdList;
    /**
     * The rule slots are five separate fields, not a list, so adding a sixth rule means adding a
     * new field.
     */
    public String fullSub1;            //多倍减规则
    public String fullSub2;            //多倍减规则
    public String fullSub3;            //多倍减规则
    public String fullSub4;            //多倍减规则
    public String fullSub5;            //多倍减规则
    public String note;
    public String updateBotton;        //1：显示 2：不显示
    public String stopBotton;          //1：显示 2：不显示
    public String deleteBotton;        //1：显示 2：不显示
    public List<ProvinceShopListBean.ProvinceListBean> provinceList; //省下列表

}
