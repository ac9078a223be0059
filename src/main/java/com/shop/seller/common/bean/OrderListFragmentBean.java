/*
 * Holds one page of seller order data: two pending counters and a list of orders, each order a
 * nested OrderListBean with its own list of OrderGoodsListBean items. The field names match the
 * keys of the sample in the class comment, so an instance follows that JSON shape field for field.
 * Except for isShow, every value is a String or a list, so numbers and amounts arrive as text and
 * callers must parse them. Getters and setters only read and write the public fields, and callers
 * may also use those fields directly.
 */
package com.shop.seller.common.bean;

import com.shop.seller.http.bean.OrderGoodsListBean;

import java.util.List;

/**
 * The top-level container makes no copies, so the list given to setOrderList is the same object
 * that getOrderList and the public field later return.
 */
public class OrderListFragmentBean {
    /**
     * waitSendCount : 2
     * orderList : [{"orderId":"123","orderStatus":"等待商家支付","orderGoodsList":[{"goodsName":"富士金苹果","goodsCount":"500","orderGoodsGroupCost":"8.00","orderGoodsPrice":"9.00"},{"goodsName":"富士金苹果","goodsCount":"500","orderGoodsGroupCost":"8.00","orderGoodsPrice":"9.00"}],"buyerNote":"","goodsCost":"200","dispatchCost":"200","realCost":"2000","refusalBotton":"拒绝","acceptBotton":"接单"},{"orderId":"123","orderStatus":"等待商家支付","orderGoodsList":[{"goodsName":"富士金苹果","goodsCount":"500","orderGoodsGroupCost":"8.00","orderGoodsPrice":"9.00"},{"goodsName":"富士金苹果","goodsCount":"500","orderGoodsGroupCost":"8.00","orderGoodsPrice":"9.00"}],"buyerNote":"","goodsCost":"200","dispatchCost":"200","realCost":"2000","refusalBotton":"拒绝","acceptBotton":"接单"}]
     * waitReceiveCount : 2
     */

    public String waitReceiveCount;
    /**
     * The counter is held as text, "2" in the sample, so a caller needs Integer.parseInt or
     * similar and must allow for null, because the field has no initial value and stays null until
     * it is set.
     */
    public String waitSendCount;
    /**
     * This stays null until it is set. A null list and an empty list are different states, so code
     * that loops over it should check for null first.
     */
    public List<OrderListBean> orderList;

    /**
     * Returns the stored text unchanged, with no parsing and no replacement of null.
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
     * Returns the live list reference, so adding or removing items through it also changes this
     * bean's data.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Replaces the reference outright without clearing or merging the old list, so earlier items
     * are gone from this bean unless the caller kept them.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order row. Apart from isShow, which starts false, every field starts null and is filled
     * only by a setter or by direct assignment. The fields ending in Botton hold label text in the
     * sample, such as acceptBotton, rather than true or false flags, so a caller testing them has
     * to check for null or empty text.
     */
    public static class OrderListBean{
        /**
         * realCost
         * <p>
         * 实付金额
         */

        public boolean isShow = false;
        /**
         * The remaining time is kept as text, so a countdown must parse it to a number first and
         * decide how to treat null or non-numeric text, since nothing here checks it.
         */
        public String surplusSeconds;
        public String orderId;
        public String orderStatus;
        public String receiverName;
        public String receiverPhone;
        public String receiverAddressDetail;
        public String buyerNote;
        /**
         * The amount is stored as text, like the sample's "200", so adding it to other amounts
         * needs parsing first. BigDecimal, for instance, keeps a value such as "8.00" exact.
         */
        public String dispatchCost;
        public String refusalBotton;
        public String acceptBotton;
        /**
         * realCost is a separate text value. Nothing in this class derives it from dispatchCost or
         * the goods list, so the three agree only if the data supplies them that way.
         */
        public String realCost;
        /**
         * text1, text2 and text3 are plain text holders with no rule attached to them in this
         * class.
         */
        public String text3;
        public String bespeakSendTime;
        public String text1;
        public String text2;
        public String stateText;
        /**
         * orderTime, completeTime and bespeakSendTime are text, not date types. Sorting or
         * comparing them needs parsing first, because string order matches time order only when
         * every value uses one fixed-width format.
         */
        public String orderTime;
        /**
         * 总订货量
         */
        public String goodsSumCount;
        public String senderName;
        public String senderPhone;
        /**
         * 发货员地址
         */
        public String senderAddressDetail;
        public String completeTime;
        /**
         * 1 快递 2 配送
         */
        public String dispatchType;
        /**
         * dispatchType=1 时文字
         */
        public String dispatchTypeText;
        /**
         * 物流信息
         */
        public String distributorName;
        public String distributorAddressDetail;
        public String distributorPhone;
        /**
         * 兑换码
         */
        public String orderNum;
        /**
         * This is a String, so code that branches on it must compare with equals rather than ==,
         * since two equal Strings need not be the same object.
         */
        public String paotuiOrderStatus;
        /**
         * 优质客户显示级别
         */
        public String level;
        public String realName;
        public String phone;
        /**
         * Each entry is an OrderGoodsListBean. The order holds the list by reference and neither
         * totals nor checks its items.
         */
        public List<OrderGoodsListBean> orderGoodsList;

        /**
         * 查看评价
         */
        public String viewEvaluateBotton;
        /**
         * 等待评价
         */
        public String waitEvaluateBotton;
        /**
         * 联系客服
         */
        public String serviceBotton;
        /**
         * 提醒卖家发货
         */
        public String sellerGoToDispatchBotton;
        /**
         * 取消订单
         */
        public String cancelBotton;
        public String cancelCallBotton;
        /**
         * 终止呼叫
         */
        public String cancelDispatchBotton;
        /**
         * 暂停呼叫
         */
        public String pauseCallBotton;
        /**
         * 取消跑腿
         */
        public String cancelPaoTuiBotton;
        /**
         * 重新呼叫
         */
        public String restartCallBotton;
        /**
         * 配送服务商：等待接单；配送服务商：开始配送；配送服务商：配送完成；
         * 联系配送人
         */
        public String dispatchSellerBotton;
        /**
         * 联系跑腿人
         */
        public String dispatchPaoTuiBotton;
        /**
         * 联系快递人
         */
        public String dispatchExpressBotton;
        /**
         * 核销兑换码
         */
        public String writeOffBotton;

        /**
         * 待拼团
         */
        public String groupText;
        /**
         * 设置拼团
         */
        public String setGroupBotton;
        /**
         * 拼团成功
         */
        public String groupSuccessBotton;


        public String getPaotuiOrderStatus() {
            return paotuiOrderStatus;
        }

        public void setPaotuiOrderStatus(String paotuiOrderStatus) {
            this.paotuiOrderStatus = paotuiOrderStatus;
        }

        /**
         * dispatchType is a String, so the values listed in its comment must be matched as text,
         * for example "1".equals(getDispatchType()), not as integers.
         */
        public String getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public String getDispatchExpressBotton() {
            return dispatchExpressBotton;
        }

        /**
         * Returns the label text as stored. The field comment ties it to dispatchType 1, but this
         * getter does not check dispatchType and returns whatever was set.
         */
        public String getDispatchTypeText() {
            return dispatchTypeText;
        }

        public void setDispatchTypeText(String dispatchTypeText) {
            this.dispatchTypeText = dispatchTypeText;
        }

        public void setDispatchExpressBotton(String dispatchExpressBotton) {
            this.dispatchExpressBotton = dispatchExpressBotton;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Reads the only field in this class with a default, false, and the sample does not carry
         * it. Because the pair is isShow() and setShow(), JavaBeans naming treats the property as
         * show, not isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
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

        /**
         * Writes the same field that isShow() reads. Changing it affects no other field.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Returns the text as stored, without converting it to a number or clamping negative
         * values.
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

        public String getReceiverAddressDetail() {
            return receiverAddressDetail;
        }

        public void setReceiverAddressDetail(String receiverAddressDetail) {
            this.receiverAddressDetail = receiverAddressDetail;
        }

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

        /**
         * Returns the amount text unchanged, so formatting such as two decimal places is not
         * applied here.
         */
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

        public String getGroupSuccessBotton() {
            return groupSuccessBotton;
        }

        public void setGroupSuccessBotton(String groupSuccessBotton) {
            this.groupSuccessBotton = groupSuccessBotton;
        }

        /**
         * Returns the live goods list for this order. It may be null if none was set, and changes
         * made through it affect this order.
         */
        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        /**
         * Stores the given list as it is, without copying, so later changes the caller makes to
         * that list show through this order.
         */
        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }
    }
}
