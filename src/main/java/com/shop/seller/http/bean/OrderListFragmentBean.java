/*
 * Holds the seller order-list data. At the top are four waiting-order counts and a pre-sale text,
 * each kept as a String, plus a list of OrderListBean entries. Each entry carries one order's
 * status codes, people and address details, delivery data, many per-order button values and two
 * lists of OrderGoodsListBean. Every accessor reads or writes its own field directly, with no
 * check or conversion, and all fields are public, so accessor and field access are
 * interchangeable. Anything never set stays null, or false for the single boolean. Only the nested
 * entry type implements Serializable; the outer holder does not.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no constructor, so it has the implicit no-argument one, and every field starts null
 * until assigned.
 */
public class OrderListFragmentBean {
    /**
     * 待处理 数量
     */
    public String waitDetermineCount;
    /**
     * 待 出单 数量
     */
    public String waitCompleteCount;
    /**
     * 待骑手接单  数量
     */
    public String waitReceiveCount;
    /**
     * 待骑手取货 数量
     */
    public String waitSendCount;
    /**
     * 预售接龙订单 文本
     */
    public String advanceSaleOrderText;
    /**
     * Each element is one order entry; the list is null until set, so code that loops over it has
     * to check for null first.
     */
    public List<OrderListBean> orderList;

    /**
     * The count arrives as text such as "3", so it can be shown as is, but arithmetic needs
     * Integer.parseInt, which throws NumberFormatException on null or on non-digit text such as
     * "3+".
     */
    public String getWaitDetermineCount() {
        return waitDetermineCount;
    }

    public void setWaitDetermineCount(String waitDetermineCount) {
        this.waitDetermineCount = waitDetermineCount;
    }

    /**
     * Same text form as the other counts; setWaitCompleteCount stores whatever string is passed,
     * with no check that it is numeric.
     */
    public String getWaitCompleteCount() {
        return waitCompleteCount;
    }

    public void setWaitCompleteCount(String waitCompleteCount) {
        this.waitCompleteCount = waitCompleteCount;
    }

    /**
     * Kept apart from waitSendCount; the bean never adds or compares the four counts, so any total
     * has to be computed by the caller after parsing each one.
     */
    public String getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public void setWaitReceiveCount(String waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean's list.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up here; null is
     * stored as given.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Implements Serializable, which covers its String and boolean fields. Serializing an entry
     * also writes its two goods lists, and Java throws NotSerializableException if a list or any
     * OrderGoodsListBean element in it is not serializable.
     */
    public static class OrderListBean implements Serializable {
        /**
         * 订单状态：
         * 0订单作废（取消）1待处理（待确认）2待出单（接单）3待骑手接单（分单）（商家平台待骑手接单不在这儿展示，而应该在下面的配送状态里面展示）5待盘点/仓库分拣（预售专用）6准备配送（预售专用）
         * 7待骑手取货（骑手抢单、自行配送）8骑手运送中（自行配送）9待商收货（快递预存金额订单、到店自提）10向骑手支付配送费（快递预存金额订单）11待用户收货 10确认按钮
         * 14跑腿订单，待骑手取货/运送中（状态文本）15待评价（订单完成）16商家退单（退款成功状态）17用户自主退单（退款成功状态）18已退款（退款成功状态）
         */
        public String orderStatus;
        /**
         * 订单状态文本
         */
        public String stateText;
        /**
         * 剩余操作时间 (秒)
         */
        public String surplusSeconds;
        /**
         * 订单序号
         */
        public String orderNum;
        /**
         * 订单id
         */
        public String orderId;
        /**
         * 下单时间
         */
        public String orderTime;
        /**
         * 订单类型
         */
        public String orderType;
        /**
         * 收货人姓名
         */
        public String receiverName;
        /**
         * 收货人手机号
         */
        public String receiverPhone;
        /**
         * 用户留言
         */
        public String buyerNote;
        /**
         * 是否显示全部上中下，
         */
        public boolean isShow = false;
        /**
         * 商品数量
         */
        public String goodsSumCount;
        /**
         * 确认订单
         */
        public String determineBotton;
        /**
         * 接单 按钮
         */
        public String acceptBotton;
        /**
         * 拒绝接单 按钮
         */
        public String refusalBotton;
        /**
         * 用户电话
         */
        public String phone;
        /**
         * 当前配送状态
         */
        public String dispatchOrderStatus;
        /**
         * 配送类型
         */
        public String dispatchType;
        /**
         * 配送订单配送类型文本
         */
        public String dispatchTypeText;
        /**
         * 运费（配送费）
         */
        public String dispatchCost;
        /**
         * 联系人姓名
         */
        public String contactName;
        /**
         * 联系人电话
         */
        public String contactPhone;
        /**
         * 是否头人 （-1否1是）
         */
        public String headMemberFlag;
        /**
         * 骑手姓名
         */
        public String transporterName;
        /**
         * 骑手电话
         */
        public String transporterPhone;
        /**
         * 订单完成时间
         */
        public String completeTime;
        /**
         * 配送状态按钮文字 部分订单显示
         */
        public String text1;
        /**
         * 配送状态按钮文字 部分订单显示
         */
        public String text2;
        /**
         * 配送状态按钮文字 部分订单显示(商家备注查看)
         */
        public String text3;
        /**
         * 配送费
         */
        public String realCost;
        /**
         * 商家打单骑手
         */
        public String sellerGoToDispatchBotton;
        /**
         * 订单配送类型
         */
        public String level;
        /**
         * 订单接收时间
         */
        public String OrderReceivingTime;
        /**
         * 核销按钮
         */
        public String writeOffBotton;
        /**
         * 打单打印
         */
        public String printBotton;
        /**
         * 预约送货时间
         */
        public String bespeakSendTime;
        /**
         * 预约送货时间参数
         */
        public String bespeakSendTimeParam;
        /**
         * 跑腿订单状态（0待支付1待骑手抢单接单2骑手已接单3骑手取货中4骑手运送中5待用户收货（包含已送达待用户收货）6跑腿订单完成7跑腿订单取消订单，骑手抢单时为用户发布订单中8跑腿订单作废，平台取消或发布失败9跑腿订单未付款用户作废，订单未发布10订单超时到达时间超时）
         */
        public String paotuiOrderStatus;
        /**
         * 收件人地址
         */
        public String senderAddressDetail;
        /**
         * 发件人姓名
         */
        public String senderName;
        /**
         * 收件人详细地址
         */
        public String receiverAddressDetail;
        /**
         * 发件人电话
         */
        public String senderPhone;
        /**
         * 发单跑腿
         */
        public String dispatchPaoTuiBotton;
        /**
         * 平台id
         */
        public String platformId;
        /**
         * 骑手排单按钮显示 0 不显示 1显示
         */
        public String dispatchSellerBotton;
        /**
         * 平台订单编号
         */
        public String todayOrderId;
        /**
         * 骑手配送按钮显示 0关闭 1开启
         */
        public String dispatchExpressBotton;
        /**
         * 用户名
         */
        public String realName;
        /**
         * 拼团文案
         */
        public String groupText;
        /**
         * 拼团暂停 按钮
         */
        public String pauseCallBotton;
        /**
         * 拼团重开 按钮
         */
        public String restartCallBotton;
        /**
         * 拼团取消 按钮
         */
        public String cancelCallBotton;
        /**
         * 拼团-商城调用骑手-支付配送费开启状态(配送类型支持,骑手调用状态) 0关闭 1开启
         */
        public String callRiderBotton;
        /**
         * 拼团-商家成团按钮 配送状态调用骑手=无,或一期(配送类型支持,骑手调用状态,配送状态) 0关闭 1开启
         */
        public String setGroupBotton;
        /**
         * 拼团-确认成团按钮文字 配送状态-调用骑手=无,或一期骑手调用(配送类型支持,骑手调用状态,配送状态) 1待商家确认 2 已成团 生成拼团订单,生成流水
         */
        public String groupSuccessBotton;
        /**
         * 拼团-重新调用 按钮
         */
        public String againCallBotton;
        /**
         * 商品展示assistFlag：1 已核销 2 待核销
         */
        public List<OrderGoodsListBean> showGoodsList;
        /**
         * 核销查看 按钮
         */
        public String serviceBotton;
        /**
         * 评价查看按钮
         */
        public String viewEvaluateBotton;
        /**
         * 待评价 按钮  也是取消订单按钮
         */
        public String waitEvaluateBotton;
        /**
         * 商家备注查看按钮
         */
        public String sellerNoteViewBotton;
        /**
         * Sits beside waitEvaluateBotton, whose note says that button also cancels the order; the
         * two are separate fields, and nothing here keeps them in step.
         */
        public String cancelOrderBotton;
        /**
         * 取消 按钮
         */
        public String cancelBotton;
        /**
         * 跑腿 取消 按钮
         */
        public String cancelPaoTuiBotton;
        /**
         * 达达订单-取消 按钮
         */
        public String cancelTravelOrderBotton;
        /**
         * 提货自提订单完成
         */
        public String setCompleteBotton;
        /**
         * 一期好礼平台取消订单
         */
        public String cancelDispatchBotton;
        /**
         * 一期好礼平台 取消呼叫
         */
        public String cancelCallDispatchBotton;
        /**
         * 一期好礼平台 暂停订单
         */
        public String pauseCallDispatchBotton;
        /**
         * 一期好礼平台 重启订单
         */
        public String restartCallDispatchBotton;
        /**
         * 一期 第三方配送取消订单
         */
        public String cancelSheQuDispatchBotton;

        /**
         * Holds the same element type as showGoodsList but is a separate reference; setting one
         * leaves the other unchanged, and either can be null on its own.
         */
        public List<OrderGoodsListBean> orderGoodsList;

        /**
         * contactName, receiverName and realName are three separate fields with no link in this
         * class, so the field a screen reads decides which name it shows.
         */
        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        /**
         * The phone fields contactPhone, receiverPhone, phone and transporterPhone are likewise
         * independent, and none is copied from another here.
         */
        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        /**
         * Stored as received; the bean does not check the code against any set of known order
         * types, so an unknown value passes through unchanged.
         */
        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Separate from orderId and orderNum and not derived from either here, so each of the
         * three has to be set by itself.
         */
        public String getTodayOrderId() {
            return todayOrderId;
        }

        public void setTodayOrderId(String todayOrderId) {
            this.todayOrderId = todayOrderId;
        }

        /**
         * Its setter, setTransporterPhone, sits further down after the cancel-order accessors;
         * both touch only this field.
         */
        public String getTransporterPhone() {
            return transporterPhone;
        }

        public String getCancelOrderBotton() {
            return cancelOrderBotton;
        }

        public void setCancelOrderBotton(String cancelOrderBotton) {
            this.cancelOrderBotton = cancelOrderBotton;
        }

        public void setTransporterPhone(String transporterPhone) {
            this.transporterPhone = transporterPhone;
        }

        public String getTransporterName() {
            return transporterName;
        }

        public void setTransporterName(String transporterName) {
            this.transporterName = transporterName;
        }

        /**
         * Like the other button fields this is plain text, not a boolean; the bean does not decide
         * whether the button appears, it only carries the value.
         */
        public String getAgainCallBotton() {
            return againCallBotton;
        }

        /**
         * Returned exactly as stored; nothing in this class ties the platform id to any other
         * field.
         */
        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setAgainCallBotton(String againCallBotton) {
            this.againCallBotton = againCallBotton;
        }

        /**
         * Text "0" or "1" per the field note; "1".equals(getCallRiderBotton()) tests it and gives
         * false for null as well as for any other value.
         */
        public String getCallRiderBotton() {
            return callRiderBotton;
        }

        public void setCallRiderBotton(String callRiderBotton) {
            this.callRiderBotton = callRiderBotton;
        }

        /**
         * The field behind this getter starts with a capital letter, OrderReceivingTime, unlike
         * every other field; code that reaches fields by name has to use that exact spelling.
         */
        public String getOrderReceivingTime() {
            return OrderReceivingTime;
        }

        /**
         * The parameter name differs from the field only in the case of its first letter, so the
         * bare assignment reaches the field without this.
         */
        public void setOrderReceivingTime(String orderReceivingTime) {
            OrderReceivingTime = orderReceivingTime;
        }

        /**
         * The note on text3 also mentions viewing the seller note, but text3 and this field are
         * independent, and setting one does not change the other.
         */
        public String getSellerNoteViewBotton() {
            return sellerNoteViewBotton;
        }

        public void setSellerNoteViewBotton(String sellerNoteViewBotton) {
            this.sellerNoteViewBotton = sellerNoteViewBotton;
        }

        /**
         * Holds the confirm-order value as plain text; like the accept and refuse values, it is
         * not checked against orderStatus here.
         */
        public String getDetermineBotton() {
            return determineBotton;
        }

        public void setDetermineBotton(String determineBotton) {
            this.determineBotton = determineBotton;
        }

        /**
         * Kept apart from cancelBotton, cancelPaoTuiBotton and cancelDispatchBotton; each cancel
         * value is a field of its own with its own accessor pair.
         */
        public String getCancelTravelOrderBotton() {
            return cancelTravelOrderBotton;
        }

        public void setCancelTravelOrderBotton(String cancelTravelOrderBotton) {
            this.cancelTravelOrderBotton = cancelTravelOrderBotton;
        }

        /**
         * Because the field name itself starts with "set", the accessors become
         * getSetCompleteBotton and setSetCompleteBotton, and a tool that derives property names
         * from them sees the property setCompleteBotton.
         */
        public String getSetCompleteBotton() {
            return setCompleteBotton;
        }

        public void setSetCompleteBotton(String setCompleteBotton) {
            this.setCompleteBotton = setCompleteBotton;
        }

        /**
         * A second status code next to orderStatus; the two are stored independently, and the bean
         * derives neither from the other.
         */
        public String getDispatchOrderStatus() {
            return dispatchOrderStatus;
        }

        public void setDispatchOrderStatus(String dispatchOrderStatus) {
            this.dispatchOrderStatus = dispatchOrderStatus;
        }

        /**
         * Opens a run of three dispatch-platform call values (cancel, pause and restart), followed
         * by cancelSheQuDispatchBotton; each is a plain String with a direct getter and setter.
         */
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

        public String getRestartCallDispatchBotton() {
            return restartCallDispatchBotton;
        }

        public void setRestartCallDispatchBotton(String restartCallDispatchBotton) {
            this.restartCallDispatchBotton = restartCallDispatchBotton;
        }

        public String getCancelSheQuDispatchBotton() {
            return cancelSheQuDispatchBotton;
        }

        public void setCancelSheQuDispatchBotton(String cancelSheQuDispatchBotton) {
            this.cancelSheQuDispatchBotton = cancelSheQuDispatchBotton;
        }

        /**
         * Text "-1" or "1" per the field note; "1".equals(getHeadMemberFlag()) is the test and
         * gives false for "-1", for null and for any other value.
         */
        public String getHeadMemberFlag() {
            return headMemberFlag;
        }

        public void setHeadMemberFlag(String headMemberFlag) {
            this.headMemberFlag = headMemberFlag;
        }

        /**
         * Returns the stored list itself, not a copy; the assistFlag values in the field note live
         * on the elements, not on this bean.
         */
        public List<OrderGoodsListBean> getShowGoodsList() {
            return showGoodsList;
        }

        public void setShowGoodsList(List<OrderGoodsListBean> showGoodsList) {
            this.showGoodsList = showGoodsList;
        }

        /**
         * Set independently of bespeakSendTime; updating one leaves the other as it was, so the
         * two can disagree if only one is changed.
         */
        public String getBespeakSendTimeParam() {
            return bespeakSendTimeParam;
        }

        public void setBespeakSendTimeParam(String bespeakSendTimeParam) {
            this.bespeakSendTimeParam = bespeakSendTimeParam;
        }

        /**
         * Codes run from "0" to "10" as text, so a check must use equals: "10".startsWith("1") is
         * true, while "10".equals("1") is false.
         */
        public String getPaotuiOrderStatus() {
            return paotuiOrderStatus;
        }

        public void setPaotuiOrderStatus(String paotuiOrderStatus) {
            this.paotuiOrderStatus = paotuiOrderStatus;
        }

        /**
         * dispatchType, dispatchTypeText and level are three separate fields; the text is not
         * produced from the code in this class, so both come from whatever fills the bean.
         */
        public String getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        /**
         * Text "0" or "1" per the field note; comparing with "1".equals(...) avoids
         * Integer.parseInt, which would throw on null.
         */
        public String getDispatchExpressBotton() {
            return dispatchExpressBotton;
        }

        public String getDispatchTypeText() {
            return dispatchTypeText;
        }

        public void setDispatchTypeText(String dispatchTypeText) {
            this.dispatchTypeText = dispatchTypeText;
        }

        public void setDispatchExpressBotton(String dispatchExpressBotton) {
            this.dispatchExpressBotton = dispatchExpressBotton;
        }

        /**
         * Not copied into or from receiverName or contactName in this class.
         */
        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * Returned as stored; level is a separate field from dispatchType even though both notes
         * speak of the delivery type, and nothing here keeps them consistent.
         */
        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Getter for the one boolean field; it starts false, and together with setShow below it
         * forms a bean property named show rather than isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        /**
         * Stored as plain text with no format check, so any string, including null, comes back
         * unchanged.
         */
        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        /**
         * The three distributor fields are declared further down, after these accessors; Java
         * allows a method to use a field declared later in the class.
         */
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

        /*
          配送单位简称
         */
        public String distributorName;

        /*
           配送单位地址
         */
        public String distributorAddressDetail;

        /*
          配送单位电话
         */
        public String distributorPhone;


        /**
         * Writes isShow; the parameter is named show, so the bare assignment has no name clash to
         * resolve.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Held as text, so a string sort puts "12" before "9"; ordering by this value needs
         * parsing first.
         */
        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        /**
         * "0" hides and "1" shows per the field note; the bean does not enforce those two values,
         * so anything else arrives as given.
         */
        public String getDispatchSellerBotton() {
            return dispatchSellerBotton;
        }

        public void setDispatchSellerBotton(String dispatchSellerBotton) {
            this.dispatchSellerBotton = dispatchSellerBotton;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRestartCallBotton() {
            return restartCallBotton;
        }

        public void setRestartCallBotton(String restartCallBotton) {
            this.restartCallBotton = restartCallBotton;
        }

        /**
         * The code is text, so a switch on it uses string cases such as case "2". Null has to be
         * ruled out first, since switching on a null String throws NullPointerException.
         */
        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Seconds as text: "125" parses to 125, which is 2 minutes (125 / 60) and 5 seconds (125 %
         * 60); null or non-digit text makes Integer.parseInt throw.
         */
        public String getSurplusSeconds() {
            return surplusSeconds;
        }

        public void setSurplusSeconds(String surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }

        public String getWaitEvaluateBotton() {
            return waitEvaluateBotton;
        }

        public void setWaitEvaluateBotton(String waitEvaluateBotton) {
            this.waitEvaluateBotton = waitEvaluateBotton;
        }

        public String getBuyerNote() {
            return buyerNote;
        }

        public void setBuyerNote(String buyerNote) {
            this.buyerNote = buyerNote;
        }

        public String getSenderAddressDetail() {
            return senderAddressDetail;
        }

        public void setSenderAddressDetail(String senderAddressDetail) {
            this.senderAddressDetail = senderAddressDetail;
        }

        /**
         * One of the group-buy set with pause, restart and again-call; each is its own String
         * field, and changing one leaves the rest alone.
         */
        public String getCancelCallBotton() {
            return cancelCallBotton;
        }

        public void setCancelCallBotton(String cancelCallBotton) {
            this.cancelCallBotton = cancelCallBotton;
        }

        public String getCancelBotton() {
            return cancelBotton;
        }

        public void setCancelBotton(String cancelBotton) {
            this.cancelBotton = cancelBotton;
        }

        public String getPrintBotton() {
            return printBotton;
        }

        public void setPrintBotton(String printBotton) {
            this.printBotton = printBotton;
        }

        public String getReceiverAddressDetail() {
            return receiverAddressDetail;
        }

        public void setReceiverAddressDetail(String receiverAddressDetail) {
            this.receiverAddressDetail = receiverAddressDetail;
        }

        /**
         * A count held as text; it is not derived from the size of orderGoodsList or showGoodsList
         * here, so it can differ from both.
         */
        public String getGoodsSumCount() {
            return goodsSumCount;
        }

        public void setGoodsSumCount(String goodsSumCount) {
            this.goodsSumCount = goodsSumCount;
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

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getDispatchPaoTuiBotton() {
            return dispatchPaoTuiBotton;
        }

        public void setDispatchPaoTuiBotton(String dispatchPaoTuiBotton) {
            this.dispatchPaoTuiBotton = dispatchPaoTuiBotton;
        }

        public String getGroupText() {
            return groupText;
        }

        public void setGroupText(String groupText) {
            this.groupText = groupText;
        }

        public String getAcceptBotton() {
            return acceptBotton;
        }

        public void setAcceptBotton(String acceptBotton) {
            this.acceptBotton = acceptBotton;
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

        /**
         * dispatchCost and realCost are both noted as delivery fee but are separate Strings;
         * neither is computed from the other, and both stay text until parsed.
         */
        public String getDispatchCost() {
            return dispatchCost;
        }

        public void setDispatchCost(String dispatchCost) {
            this.dispatchCost = dispatchCost;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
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

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getWriteOffBotton() {
            return writeOffBotton;
        }

        public void setWriteOffBotton(String writeOffBotton) {
            this.writeOffBotton = writeOffBotton;
        }

        /**
         * text1, text2 and text3 are three independent label strings; the bean does not choose
         * which ones appear.
         */
        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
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

        public String getStateText() {
            return stateText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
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

        public String getRealCost() {
            return realCost;
        }

        public void setRealCost(String realCost) {
            this.realCost = realCost;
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

        /**
         * Text "1" or "2" per the field note; equals on those exact strings separates the two
         * states, and null matches neither.
         */
        public String getGroupSuccessBotton() {
            return groupSuccessBotton;
        }

        public void setGroupSuccessBotton(String groupSuccessBotton) {
            this.groupSuccessBotton = groupSuccessBotton;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result change
         * this entry's goods list; it is null when never set.
         */
        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

    }
}
