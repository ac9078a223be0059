/*
 * Carries one order's detail as plain text and nested lists: sender, receiver, rider and vehicle,
 * costs, goods, times, notes, and many fields named as buttons whose string values the class never
 * interprets. Nothing here computes, validates or converts; each accessor only reads or writes its
 * public field, so code can use fields or accessors interchangeably and gets the same object
 * either way. Six static nested classes give the row shapes of the lists, and the seller note list
 * uses a row type from SellerNoteBaen. With no constructor or initialisers, every field starts
 * null until something assigns it.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * Declares no equals or hashCode, so two instances holding identical values still compare unequal
 * with equals, and a new instance has every field null.
 */
public class OrderDetailBean {

    /**
     * 买家备注
     */
    public String buyerNote;
    /**
     * 状态文字
     */
    public String stateText;
    /**
     * 订单预计送达时间
     */
    public String bespeakSendTime;

    /**
     * 预约配送时间，预约单的话，需要提交到接口的时间
     */
    public String bespeakSendTimeParam;

    /**
     * 下单文字1-商家
     */
    public String text1;
    /**
     * 下单文字2-步骤条
     */
    public String text2;
    /**
     * 实际支出
     */
    public String realCost;
    /**
     * 合计
     */
    public String totalOrder;
    /**
     * 捎话
     */
    public String goodsNote;
    /**
     * 接收人名字
     */
    public String receiverName;
    /**
     * 接收人电话
     */
    public String receiverPhone;
    /**
     * 接收人地址
     */
    public String receiverAddressDetail;
    /**
     * 接收人经度
     */
    public String receiverLon;
    /**
     * 接收人纬度
     */
    public String receiverLat;
    /**
     * 发送人经度
     */
    public String senderLon;
    /**
     * 发送人纬度
     */
    public String senderLat;
    /**
     * 我的角色信息，1 接收人，2 我是发送人
     */
    public String level;
    /**
     * 预约单-接单按钮
     */
    public String acceptBotton;
    /**
     * 发送给骑手按钮
     */
    public String dispatchExpressBotton;
    /**
     * Like the other button fields, this is a String the class never reads or tests; any rule
     * about which value shows or hides the button lives with the caller, and an unset one is null.
     */
    public String dispatchPaoTuiBotton;
    /**
     * 骑手跑腿单-取消按钮
     */
    public String cancelPaoTuiBotton;
    /**
     * 系统指派骑手单-拒绝订单
     */
    public String refusalBotton;
    /**
     * 平台id
     */
    public String platformId;
    /**
     * 实际商品
     */
    public List<OrderGoodsListBean> orderGoodsList;
    /**
     * 评价等级
     */
    public String evalLevel;
    /**
     * 运单ID
     */
    public String expressId;
    /**
     * 配送类路由
     */
    public String transPort;
    /**
     * 车颜色
     */
    public String carColor;
    /**
     * 商家logo
     */
    public String logo;
    /**
     * 车牌号
     */
    public String carNumber;
    /**
     * 距离下单时长剩余秒
     */
    public String surplusSeconds;
    /**
     * 订单状态
     */
    public String orderStatus;
    /**
     * 车品牌
     */
    public String carBrand;
    /**
     * 骑手名字
     */
    public String realName;
    /**
     * 骑手电话
     */
    public String phone;
    /**
     * 联系店铺电话
     */
    public String senderPhone;
    /**
     * 联系店铺名字
     */
    public String senderName;
    /**
     * 配送时间列表
     */
    public List<OrderTimeListBean> orderTimeList;
    /**
     * 特殊配送费用
     */
    public List<OrderCostListBean> orderCostList;
    /**
     * 取消按钮
     */
    public String cancelBotton;
    /**
     * These call control buttons sit beside the dispatch variants declared further down
     * (cancelCallDispatchBotton, pauseCallDispatchBotton, restartCallDispatchBotton); the two sets
     * are separate fields, so writing one never changes its counterpart.
     */
    public String cancelCallBotton;
    public String pauseCallBotton;
    public String restartCallBotton;
    /**
     * 打印按钮
     */
    public String printBotton;
    /**
     * 核销按钮
     */
    public String writeOffBotton;
    /**
     * 服务费
     */
    public List<OrderCostListBean> orderServiceCostList;
    /**
     * 积分抵扣
     */
    public List<OrderCostListBean> orderPointsList;
    /**
     * Separate from cancelBotton, cancelPaoTuiBotton, cancelDispatchBotton and the other cancel
     * fields; each is stored on its own, so a caller must read the one that matches the flow it
     * handles.
     */
    public String cancelOrderBotton;
    /**
     * 服务按钮
     */

    public String serviceBotton;
    /**
     * 查看评价按钮
     */
    public String viewEvaluateBotton;
    /**
     * The distributor name, address and phone are three independent strings with no link to the
     * sender or receiver fields; none is filled from another.
     */
    public String distributorName;
    public String distributorAddressDetail;
    public String distributorPhone;
    /**
     * 商品接收时间
     */
    public String orderReceivingTime;
    /**
     * 订单类型-预约，实时
     */
    public String orderType;

    /**
     * 订单号
     */
    public String todayOrderId;
    /**
     * An unqualified coordinate pair, held apart from receiverLon/receiverLat and
     * senderLon/senderLat; the class never copies between them. As text, a value such as "30.25"
     * must be parsed, for example with Double.parseDouble, which fails on null or non-numeric
     * input.
     */
    public String lon;
    public String lat;

    /**
     * Stored as raw text with no allowed values defined here, so comparisons must use equals
     * against strings, and null must be treated as unset.
     */
    public String businessType;
    /**
     * 商家备注文字
     */
    public String sellerNoteViewBotton;
    public String cancelDispatchBotton;

    /**
     * 行程，相关信息list
     */
    public List<TravelListBean> travelList;
    /**
     * determineBotton and cancelTravelOrderBotton sit next to travelList, but the class ties them
     * to nothing; they are filled and read independently of the travel rows.
     */
    public String determineBotton;
    public String cancelTravelOrderBotton;
    /**
     * 重新叫车
     */
    public String againCallBotton;
    /**
     * 商家下单按钮，调到系统指派单页面
     */
    public String sellerGoToDispatchBotton;
    /**
     * 指定配送，骑手电话
     */
    public String transporterPhone;
    /**
     * 指定配送，骑手名字
     */
    public String transporterName;
    /**
     * Declared away from the other sender fields; field order has no effect on behaviour in this
     * class, and this address is not combined with senderName or senderPhone.
     */
    public String senderAddressDetail;
    /**
     * 成团按钮
     */
    public String setCompleteBotton;

    /**
     * 进入发送集合页面
     */
    public String setGroupBotton;
    /**
     * 成团成功按钮
     */
    public String groupSuccessBotton;
    /**
     * paotuiOrderStatus, orderStatus and dispatchOrderStatus are three distinct status strings;
     * none is derived from another, so a caller must read the one belonging to the order flow it
     * is drawing.
     */
    public String paotuiOrderStatus;
    /**
     * 达达员工id
     */
    public String empId;
    /**
     * Held as text although it identifies an order, so leading zeros and long values survive
     * intact where a numeric type would drop or overflow them.
     */
    public String dispatchOrderId;
    /**
     * A flag kept as text; its values are not defined here, so tests should compare with equals
     * and handle null.
     */
    public String headMemberFlag;
    public String dispatchOrderStatus;
    /**
     * 配送方式
     */
    public String dispatchTypeText;
    /**
     * The remaining unlabelled fields here are plain text with matching accessors. couponFee, like
     * realCost and totalOrder, is an amount held as a string, so adding amounts needs parsing:
     * "2.5" plus "1" as BigDecimal gives 3.5, while string concatenation would give "2.51".
     */
    public String dispatchSellerBotton;
    public String callRiderBotton;
    public String couponFee;
    /**
     * groupText, groupText1 and groupText2 are three independent strings; nothing in the class
     * joins, orders or falls back between them.
     */
    public String groupText;
    public String cancelSheQuDispatchBotton;
    public String cancelCallDispatchBotton;
    public String pauseCallDispatchBotton;
    public String groupText1;
    public String groupText2;
    /**
     * The income display text is kept apart from the amount in distributorIncome below, so
     * changing one leaves the other as it was.
     */
    public String distributorIncomeText;
    /**
     * 分销员佣金
     */
    public String distributorIncome;
    /**
     * dispatchType holds the raw value and dispatchTypeText the display text declared earlier; the
     * class does not map one to the other, so both must be set to stay in step.
     */
    public String dispatchType;
    /**
     * The property name is platfromLogUrl exactly as written, with accessors getPlatfromLogUrl and
     * setPlatfromLogUrl; anything that matches fields or accessors by name must use this spelling.
     */
    public String platfromLogUrl;
    /**
     * contactName and contactPhone are separate from senderName, senderPhone, receiverName and the
     * rider's realName and phone; none of these is copied into another.
     */
    public String contactName;
    public String contactPhone;

    /**
     * 订单文本提示
     */
    public String minStateText;
    /**
     * 退款图片
     */
    public String refundImg1;
    /**
     * Refund images occupy three fixed fields rather than a list; an unused slot stays null, so
     * code building an image row should skip nulls instead of assuming all three are present.
     */
    public String refundImg2;
    public String refundImg3;

    /**
     * Each accessor from here down only returns or assigns its field, with no checks, trimming or
     * defaults; a getter on an unset field returns null.
     */
    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPlatfromLogUrl() {
        return platfromLogUrl;
    }

    public void setPlatfromLogUrl(String platfromLogUrl) {
        this.platfromLogUrl = platfromLogUrl;
    }

    public String getTodayOrderId() {
        return todayOrderId;
    }

    public void setTodayOrderId(String todayOrderId) {
        this.todayOrderId = todayOrderId;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }


    public String getMinStateText() {
        return minStateText;
    }

    public void setMinStateText(String minStateText) {
        this.minStateText = minStateText;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public String getCancelOrderBotton() {
        return cancelOrderBotton;
    }

    public void setCancelOrderBotton(String cancelOrderBotton) {
        this.cancelOrderBotton = cancelOrderBotton;
    }

    public String getCallRiderBotton() {
        return callRiderBotton;
    }

    public void setCallRiderBotton(String callRiderBotton) {
        this.callRiderBotton = callRiderBotton;
    }

    public String getAgainCallBotton() {
        return againCallBotton;
    }

    public void setAgainCallBotton(String againCallBotton) {
        this.againCallBotton = againCallBotton;
    }

    public String getTransporterPhone() {
        return transporterPhone;
    }

    public void setTransporterPhone(String transporterPhone) {
        this.transporterPhone = transporterPhone;
    }

    public String getOrderReceivingTime() {
        return orderReceivingTime;
    }

    public void setOrderReceivingTime(String orderReceivingTime) {
        this.orderReceivingTime = orderReceivingTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getGoodsNote() {
        return goodsNote;
    }

    public void setGoodsNote(String goodsNote) {
        this.goodsNote = goodsNote;
    }

    public String getSellerNoteViewBotton() {
        return sellerNoteViewBotton;
    }

    public void setSellerNoteViewBotton(String sellerNoteViewBotton) {
        this.sellerNoteViewBotton = sellerNoteViewBotton;
    }

    public String getDetermineBotton() {
        return determineBotton;
    }

    public void setDetermineBotton(String determineBotton) {
        this.determineBotton = determineBotton;
    }

    public String getCancelTravelOrderBotton() {
        return cancelTravelOrderBotton;
    }

    public void setCancelTravelOrderBotton(String cancelTravelOrderBotton) {
        this.cancelTravelOrderBotton = cancelTravelOrderBotton;
    }

    public String getSetCompleteBotton() {
        return setCompleteBotton;
    }

    public void setSetCompleteBotton(String setCompleteBotton) {
        this.setCompleteBotton = setCompleteBotton;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean and in anyone else holding it.
     */
    public List<TravelListBean> getTravelList() {
        return travelList;
    }

    /**
     * Stores the given reference as is; later changes the caller makes to that list are visible
     * here, and null is accepted without complaint.
     */
    public void setTravelList(List<TravelListBean> travelList) {
        this.travelList = travelList;
    }

    /**
     * Declared between accessors; Java resolves fields across the whole class, so position does
     * not matter. The row shape is defined by SellerNoteBaen.SellerNoteListBean, not here.
     */
    public List<SellerNoteBaen.SellerNoteListBean> sellerNoteList;

    public List<SellerNoteBaen.SellerNoteListBean> getSellerNoteList() {
        return sellerNoteList;
    }

    public void setSellerNoteList(List<SellerNoteBaen.SellerNoteListBean> sellerNoteList) {
        this.sellerNoteList = sellerNoteList;
    }

    public String getDispatchOrderStatus() {
        return dispatchOrderStatus;
    }

    public void setDispatchOrderStatus(String dispatchOrderStatus) {
        this.dispatchOrderStatus = dispatchOrderStatus;
    }


    public String getCancelCallDispatchBotton() {
        return cancelCallDispatchBotton;
    }

    public void setCancelCallDispatchBotton(String cancelCallDispatchBotton) {
        this.cancelCallDispatchBotton = cancelCallDispatchBotton;
    }

    public String getPauseCallDispatchBotton() {
        return pauseCallDispatchBotton;
    }

    public void setPauseCallDispatchBotton(String pauseCallDispatchBotton) {
        this.pauseCallDispatchBotton = pauseCallDispatchBotton;
    }

    /**
     * Reads a field declared just below; legal in Java, since field names are visible throughout
     * the class body.
     */
    public String getRestartCallDispatchBotton() {
        return restartCallDispatchBotton;
    }

    public void setRestartCallDispatchBotton(String restartCallDispatchBotton) {
        this.restartCallDispatchBotton = restartCallDispatchBotton;
    }

    /**
     * Completes the call dispatch trio with cancelCallDispatchBotton and pauseCallDispatchBotton;
     * each of the three is written and read independently.
     */
    public String restartCallDispatchBotton;

    /**
     * 途径小区，费用集合
     */
    public List<SheQuListBean> sheQuList;

    public String getCancelSheQuDispatchBotton() {
        return cancelSheQuDispatchBotton;
    }

    public void setCancelSheQuDispatchBotton(String cancelSheQuDispatchBotton) {
        this.cancelSheQuDispatchBotton = cancelSheQuDispatchBotton;
    }

    /**
     * Rows are SheQuListBean, each with cost, colour and label text for one entry; the list keeps
     * whatever order it was stored in, since nothing here sorts it.
     */
    public List<SheQuListBean> getSheQuList() {
        return sheQuList;
    }

    public void setSheQuList(List<SheQuListBean> sheQuList) {
        this.sheQuList = sheQuList;
    }

    public String getRefundImg1() {
        return refundImg1;
    }

    public void setRefundImg1(String refundImg1) {
        this.refundImg1 = refundImg1;
    }

    public String getRefundImg2() {
        return refundImg2;
    }

    public void setRefundImg2(String refundImg2) {
        this.refundImg2 = refundImg2;
    }

    public String getRefundImg3() {
        return refundImg3;
    }

    public void setRefundImg3(String refundImg3) {
        this.refundImg3 = refundImg3;
    }

    public String getHeadMemberFlag() {
        return headMemberFlag;
    }

    public void setHeadMemberFlag(String headMemberFlag) {
        this.headMemberFlag = headMemberFlag;
    }

    /**
     * orderServiceCostList, orderPointsList and orderCostList all use OrderCostListBean rows, so
     * one row renderer can serve all three lists.
     */
    public List<OrderCostListBean> getOrderServiceCostList() {
        return orderServiceCostList;
    }

    public void setOrderServiceCostList(List<OrderCostListBean> orderServiceCostList) {
        this.orderServiceCostList = orderServiceCostList;
    }

    public List<OrderCostListBean> getOrderPointsList() {
        return orderPointsList;
    }

    public void setOrderPointsList(List<OrderCostListBean> orderPointsList) {
        this.orderPointsList = orderPointsList;
    }

    public String getGroupText() {
        return groupText;
    }

    public void setGroupText(String groupText) {
        this.groupText = groupText;
    }

    /**
     * Held apart from bespeakSendTime; setting one leaves the other unchanged, so an edit to the
     * displayed time is not reflected in the submitted one, or the reverse.
     */
    public String getBespeakSendTimeParam() {
        return bespeakSendTimeParam;
    }

    public void setBespeakSendTimeParam(String bespeakSendTimeParam) {
        this.bespeakSendTimeParam = bespeakSendTimeParam;
    }

    public String getTransPort() {
        return transPort;
    }

    public void setTransPort(String transPort) {
        this.transPort = transPort;
    }

    public String getSenderAddressDetail() {
        return senderAddressDetail;
    }

    public void setSenderAddressDetail(String senderAddressDetail) {
        this.senderAddressDetail = senderAddressDetail;
    }

    public String getPaotuiOrderStatus() {
        return paotuiOrderStatus;
    }

    public void setPaotuiOrderStatus(String paotuiOrderStatus) {
        this.paotuiOrderStatus = paotuiOrderStatus;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDispatchOrderId() {
        return dispatchOrderId;
    }

    public void setDispatchOrderId(String dispatchOrderId) {
        this.dispatchOrderId = dispatchOrderId;
    }

    /**
     * Coordinates come back as the exact text stored; a caller needing numbers must parse both
     * longitude and latitude and handle null when no location was set.
     */
    public String getReceiverLon() {
        return receiverLon;
    }

    public void setReceiverLon(String receiverLon) {
        this.receiverLon = receiverLon;
    }

    public String getReceiverLat() {
        return receiverLat;
    }

    public void setReceiverLat(String receiverLat) {
        this.receiverLat = receiverLat;
    }

    public String getSenderLon() {
        return senderLon;
    }

    public void setSenderLon(String senderLon) {
        this.senderLon = senderLon;
    }

    public String getSenderLat() {
        return senderLat;
    }

    public void setSenderLat(String senderLat) {
        this.senderLat = senderLat;
    }

    public String getDispatchTypeText() {
        return dispatchTypeText;
    }

    public void setDispatchTypeText(String dispatchTypeText) {
        this.dispatchTypeText = dispatchTypeText;
    }

    /**
     * The getter and setter for groupText1 are not adjacent; setGroupText1 appears further down,
     * after the distributor income accessors.
     */
    public String getGroupText1() {
        return groupText1;
    }

    public String getGroupText2() {
        return groupText2;
    }

    public void setGroupText2(String groupText2) {
        this.groupText2 = groupText2;
    }

    public String getDistributorIncomeText() {
        return distributorIncomeText;
    }

    public void setDistributorIncomeText(String distributorIncomeText) {
        this.distributorIncomeText = distributorIncomeText;
    }

    /**
     * The commission amount is text; parse it, for example with BigDecimal, before comparing or
     * summing, and expect null when it was never set.
     */
    public String getDistributorIncome() {
        return distributorIncome;
    }

    public void setDistributorIncome(String distributorIncome) {
        this.distributorIncome = distributorIncome;
    }

    public void setGroupText1(String groupText1) {
        this.groupText1 = groupText1;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getDistributorAddressDetail() {
        return distributorAddressDetail;
    }

    public void setDistributorAddressDetail(String distributorAddressDetail) {
        this.distributorAddressDetail = distributorAddressDetail;
    }

    public String getDistributorPhone() {
        return distributorPhone;
    }

    public void setDistributorPhone(String distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchSellerBotton() {
        return dispatchSellerBotton;
    }

    public void setDispatchSellerBotton(String dispatchSellerBotton) {
        this.dispatchSellerBotton = dispatchSellerBotton;
    }

    public String getRestartCallBotton() {
        return restartCallBotton;
    }

    public void setRestartCallBotton(String restartCallBotton) {
        this.restartCallBotton = restartCallBotton;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns remaining seconds as text; a countdown must parse it: "90" gives 90 through
     * Integer.parseInt, shown as 90 / 60 = 1 minute and 90 % 60 = 30 seconds, while null or ""
     * makes parseInt throw NumberFormatException.
     */
    public String getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(String surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    /**
     * These accessors precede the waitEvaluateBotton field declared just after them; the order is
     * legal and has no effect.
     */
    public String getWaitEvaluateBotton() {
        return waitEvaluateBotton;
    }

    public void setWaitEvaluateBotton(String waitEvaluateBotton) {
        this.waitEvaluateBotton = waitEvaluateBotton;
    }

    public String waitEvaluateBotton;

    public String getCancelCallBotton() {
        return cancelCallBotton;
    }

    public void setCancelCallBotton(String cancelCallBotton) {
        this.cancelCallBotton = cancelCallBotton;
    }

    public String getPrintBotton() {
        return printBotton;
    }

    public void setPrintBotton(String printBotton) {
        this.printBotton = printBotton;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getCancelBotton() {
        return cancelBotton;
    }

    public void setCancelBotton(String cancelBotton) {
        this.cancelBotton = cancelBotton;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    public void setReceiverAddressDetail(String receiverAddressDetail) {
        this.receiverAddressDetail = receiverAddressDetail;
    }

    public String getServiceBotton() {
        return serviceBotton;
    }

    public void setServiceBotton(String serviceBotton) {
        this.serviceBotton = serviceBotton;
    }

    public String getViewEvaluateBotton() {
        return viewEvaluateBotton;
    }

    public void setViewEvaluateBotton(String viewEvaluateBotton) {
        this.viewEvaluateBotton = viewEvaluateBotton;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getDispatchPaoTuiBotton() {
        return dispatchPaoTuiBotton;
    }

    public void setDispatchPaoTuiBotton(String dispatchPaoTuiBotton) {
        this.dispatchPaoTuiBotton = dispatchPaoTuiBotton;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getAcceptBotton() {
        return acceptBotton;
    }

    public void setAcceptBotton(String acceptBotton) {
        this.acceptBotton = acceptBotton;
    }

    public String getDispatchExpressBotton() {
        return dispatchExpressBotton;
    }

    public void setDispatchExpressBotton(String dispatchExpressBotton) {
        this.dispatchExpressBotton = dispatchExpressBotton;
    }

    /**
     * Returns the role code as text, so test it with "1".equals(level) rather than == or a numeric
     * check; calling equals on the literal also copes with a null level.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCancelPaoTuiBotton() {
        return cancelPaoTuiBotton;
    }

    public void setCancelPaoTuiBotton(String cancelPaoTuiBotton) {
        this.cancelPaoTuiBotton = cancelPaoTuiBotton;
    }

    public String getRefusalBotton() {
        return refusalBotton;
    }

    public void setRefusalBotton(String refusalBotton) {
        this.refusalBotton = refusalBotton;
    }

    public String getCancelDispatchBotton() {
        return cancelDispatchBotton;
    }

    public void setCancelDispatchBotton(String cancelDispatchBotton) {
        this.cancelDispatchBotton = cancelDispatchBotton;
    }

    public String getPauseCallBotton() {
        return pauseCallBotton;
    }

    public void setPauseCallBotton(String pauseCallBotton) {
        this.pauseCallBotton = pauseCallBotton;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getWriteOffBotton() {
        return writeOffBotton;
    }

    public void setWriteOffBotton(String writeOffBotton) {
        this.writeOffBotton = writeOffBotton;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBespeakSendTime() {
        return bespeakSendTime;
    }

    public void setBespeakSendTime(String bespeakSendTime) {
        this.bespeakSendTime = bespeakSendTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * stateText and minStateText are separate texts; neither is shortened from or derived from the
     * other in this class.
     */
    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getBuyerNote() {
        return buyerNote;
    }

    public void setBuyerNote(String buyerNote) {
        this.buyerNote = buyerNote;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * Returns the actual cost string unchanged; realCost and totalOrder are never reconciled here,
     * so any difference between them comes from whoever set them.
     */
    public String getRealCost() {
        return realCost;
    }

    public void setRealCost(String realCost) {
        this.realCost = realCost;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    /**
     * The rating is text; a display that needs a number must parse it and handle null for orders
     * without a rating.
     */
    public String getEvalLevel() {
        return evalLevel;
    }

    public void setEvalLevel(String evalLevel) {
        this.evalLevel = evalLevel;
    }

    public String getSellerGoToDispatchBotton() {
        return sellerGoToDispatchBotton;
    }

    public void setSellerGoToDispatchBotton(String sellerGoToDispatchBotton) {
        this.sellerGoToDispatchBotton = sellerGoToDispatchBotton;
    }

    public String getSetGroupBotton() {
        return setGroupBotton;
    }

    public void setSetGroupBotton(String setGroupBotton) {
        this.setGroupBotton = setGroupBotton;
    }

    public String getGroupSuccessBotton() {
        return groupSuccessBotton;
    }

    public void setGroupSuccessBotton(String groupSuccessBotton) {
        this.groupSuccessBotton = groupSuccessBotton;
    }

    public List<OrderTimeListBean> getOrderTimeList() {
        return orderTimeList;
    }

    public void setOrderTimeList(List<OrderTimeListBean> orderTimeList) {
        this.orderTimeList = orderTimeList;
    }

    public List<OrderGoodsListBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public List<OrderCostListBean> getOrderCostList() {
        return orderCostList;
    }

    public void setOrderCostList(List<OrderCostListBean> orderCostList) {
        this.orderCostList = orderCostList;
    }

    /**
     * Reads paoTuiList, which is declared after these accessors, just before the nested classes.
     */
    public List<PaoTuiListBean> getPaoTuiList() {
        return paoTuiList;
    }

    public void setPaoTuiList(List<PaoTuiListBean> paoTuiList) {
        this.paoTuiList = paoTuiList;
    }

    /**
     * Rows are PaoTuiListBean; like the other lists, the reference is stored and returned as is.
     */
    public List<PaoTuiListBean> paoTuiList;

    /**
     * One labelled fee row with label text, cost and colour, all strings. Being static, it can be
     * created with new OrderDetailBean.PaoTuiListBean() without an outer instance.
     */
    public static class PaoTuiListBean {
        /**
         * paoTuiText : 小区4
         * cost : 1.0
         * color : #ff0000
         */

        public String paoTuiText;
        /**
         * Cost stays text, as in the sample "1.0"; parse it before any arithmetic.
         */
        public String cost;
        /**
         * Held exactly as received, like the sample "#ff0000"; nothing here checks the format, so
         * a renderer must cope with values that are not colour codes.
         */
        public String color;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPaoTuiText() {
            return paoTuiText;
        }

        public void setPaoTuiText(String paoTuiText) {
            this.paoTuiText = paoTuiText;
        }
    }

    /**
     * One goods row of orderGoodsList: identity, name, image, count, spec and several price and
     * label texts. No price is computed here; each text is stored and returned unchanged.
     */
    public static class OrderGoodsListBean {


        /**
         * The chosen spec name as text; null when the goods row carries no spec.
         */
        public String specName;

        /**
         * 店铺标签
         */
        public String distributionLabel;
        /**
         * 各个优惠类型价格
         * 第二杯半价，限时折扣
         */
        public String textPrice1;
        /**
         * Has no note of its own; like textPrice1 and textPrice3, it is stored and returned
         * unchanged, and the three are never combined.
         */
        public String textPrice2;
        //折扣与满减   折扣扣了8.6  省了1.9  满减减了2  省了4   若这只箭头不显示 就是折扣
        public String textPrice3;
        /**
         * 分销赚到
         */
        public String cashbackText;

        /**
         * 拼团显示拼团折扣商品价格，其他还是显示原来一口价
         */
        public String currentCost;

        /**
         * Raw text the class never reads; any choice made from its value happens in the caller.
         */
        public String activityType;

        public String goodsId;
        public String goodsName;
        public String goodsImg;
        /**
         * The quantity is text, so a line total needs parsing: count "3" at cost "4.50" gives
         * 13.50 when both are read as BigDecimal and multiplied.
         */
        public String goodsCount;

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getDistributionLabel() {
            return distributionLabel;
        }

        public void setDistributionLabel(String distributionLabel) {
            this.distributionLabel = distributionLabel;
        }

        public String getTextPrice2() {
            return textPrice2;
        }

        public void setTextPrice2(String textPrice2) {
            this.textPrice2 = textPrice2;
        }

        public String getTextPrice3() {
            return textPrice3;
        }

        public void setTextPrice3(String textPrice3) {
            this.textPrice3 = textPrice3;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTextPrice1() {
            return textPrice1;
        }

        public void setTextPrice1(String textPrice1) {
            this.textPrice1 = textPrice1;
        }

        public String getCashbackText() {
            return cashbackText;
        }

        public void setCashbackText(String cashbackText) {
            this.cashbackText = cashbackText;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }

    /**
     * Shared row type for orderCostList, orderServiceCostList and orderPointsList: a label, a cost
     * and a colour keyword or value, all held as text.
     */
    public static class OrderCostListBean {
        /**
         * costText : 排队
         * cost : 2
         */
        /**
         * color : 9OFF
         * danger：危险 warning：警告 info：信息 changed：改变的信息 其它都是正常颜色值
         */

        public String color;

        /**
         * Label shown beside the cost, as in the sample "排队"; stored as given.
         */
        public String costText;
        /**
         * Text, as the sample "2" shows; the bean neither sums nor formats it, so totals across
         * rows are the caller's job.
         */
        public String cost;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCostText() {
            return costText;
        }

        public void setCostText(String costText) {
            this.costText = costText;
        }
    }

    /**
     * One row of orderTimeList: a label, the time value and a colour, each a string stored as
     * given.
     */
    public static class OrderTimeListBean {
        /**
         * timeText : 下单时间：
         */

        public String time;
        /**
         * The label is kept apart from the value in time, so a row shows as timeText followed by
         * time; either may be null.
         */
        public String timeText;
        public String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Row type for sheQuList; same shape as the cost rows but with its label in sheQuText, so
     * shared display code must read the label from a different field.
     */
    public static class SheQuListBean {
        /**
         * cost : 价格
         * color : 颜色 9OFF:蓝色 9F03：黑色 danger：危险 warning：警告 info：信息 其它正常颜色
         * sheQuText : 途径小区文字
         */

        public String cost;
        public String color;
        public String sheQuText;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSheQuText() {
            return sheQuText;
        }

        public void setSheQuText(String sheQuText) {
            this.sheQuText = sheQuText;
        }
    }

    /**
     * One travel entry: a title plus three label and value pairs for name, ID card and phone,
     * where each field ending in Text holds the label and the matching plain field holds the
     * value.
     */
    public static class TravelListBean {

        /**
         * nameText : staff：
         * idCardText : 身份证：
         */

        public String nameText;
        /**
         * The value paired with nameText; the two are set separately and may be null on their own.
         */
        public String name;
        /**
         * Kept as text, so any letters or leading zeros in the number are preserved where a
         * numeric type would lose them.
         */
        public String idCard;
        /**
         * phoneText : 电话：
         */
        /**
         * title : 行程标题
         */

        public String  phoneText;
        /**
         * The value paired with phoneText; unrelated to the outer phone field of OrderDetailBean.
         */
        public String  phone;
        public String title;


        public String getPhoneText() {
            return phoneText;
        }

        public void setPhoneText(String phoneText) {
            this.phoneText = phoneText;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNameText() {
            return nameText;
        }

        public void setNameText(String nameText) {
            this.nameText = nameText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads idCardText, declared at the very end of this class; Java permits the forward use,
         * and the field defaults to null like the rest.
         */
        public String getIdCardText() {
            return idCardText;
        }

        public void setIdCardText(String idCardText) {
            this.idCardText = idCardText;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        /**
         * idCardText : 身份证：
         */

        public String idCardText;

    }
}
