/*
 * Holds the aggregated-delivery order answer. The outer class has no members, and DataDTO carries
 * the per-state counts together with one page of orders. Every value, including counts, costs and
 * coordinates, is kept as a String, so callers parse numbers themselves. ListDTO is Serializable,
 * so one order can be passed on in an extra. parseToCancelDeliveryOrderBean copies the four fields
 * a cancel request needs into a new CancelDeliveryOrderBean.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Aggregated-delivery (jhps) orders of the shop: counts per state and one page of orders.
 */
public class DeliveryItemBean {

    /**
     * Static nested class, so it is created and used without any DeliveryItemBean instance.
     */
    public static class DataDTO {
        public OrderStateDTO orderState;
        public MapPageInfoDTO mapPageInfo;

        public OrderStateDTO getOrderState() {
            return orderState;
        }

        public MapPageInfoDTO getMapPageInfo() {
            return mapPageInfo;
        }

        /**
         * Number of orders in each state, as text.
         */
        public static class OrderStateDTO {
            /**
             * Counts are text, for example "3", and callers must parse them before doing any
             * arithmetic.
             */
            public String ORDER_STATUS_SENDING;
            public String ORDER_STATUS_ERROR;
            public String ORDER_STATUS_CANCEL_ORDER;
            public String ORDER_STATUS_COMPLETE;

            public String getORDER_STATUS_SENDING() {
                return ORDER_STATUS_SENDING;
            }

            public String getORDER_STATUS_ERROR() {
                return ORDER_STATUS_ERROR;
            }

            public String getORDER_STATUS_CANCEL_ORDER() {
                return ORDER_STATUS_CANCEL_ORDER;
            }

            public String getORDER_STATUS_COMPLETE() {
                return ORDER_STATUS_COMPLETE;
            }
        }

        public static class MapPageInfoDTO {
            /**
             * Has no initialiser, so it stays null until it is filled; callers should check it
             * before iterating.
             */
            public List<ListDTO> list;

            public List<ListDTO> getList() {
                return list;
            }

            /**
             * One delivery order. Coordinates and amounts are text as the server sends them.
             */
            public static class ListDTO implements Serializable {
                /**
                 * The order's key; it is also the first field copied into the cancel request.
                 */
                public String orderId;
                public String orderTime;
                public String sendTime;
                public String orderReceivingTime;
                /**
                 * Three separate status strings are kept side by side. Of them, only
                 * paotuiOrderStatus is carried into the cancel request.
                 */
                public String jhpsOrderStatus;
                public String paotuiOrderStatus;
                public String deliveryOrderStatus;
                public String refundStatus;
                /**
                 * Has no accessor in this class; it is read only by
                 * parseToCancelDeliveryOrderBean, as is orderReceivingTime.
                 */
                public String dispatchPlatformId;
                public String cancelNote;
                public String cancelMtOrder;
                public String senderName;
                public String senderPhone;
                public String senderAddress;
                public String senderAddressDetail;
                /**
                 * Coordinates arrive as text; they must be parsed to double before they can be
                 * used on a map or in distance maths.
                 */
                public String sendAddressLon;
                public String sendAddressLat;
                public String receiverName;
                public String receiverPhone;
                public String receiverAddress;
                public String receiverAddressDetail;
                public String receiverLon;
                public String receiverLat;
                public String transporterName;
                public String transporterPhone;
                /**
                 * Both costs are text and are not parsed or checked here.
                 */
                public String realCost;
                public String primeCost;
                public String businessCode;
                public String businessName;
                public String cargoNum;
                public String cargoWeight;
                public String note;
                public String cityId;

                public String getOrderId() {
                    return orderId;
                }

                /**
                 * One of only three setters here (with jhpsOrderStatus and transporterPhone); the
                 * other fields change only by writing the public field.
                 */
                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getOrderTime() {
                    return orderTime;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public String getJhpsOrderStatus() {
                    return jhpsOrderStatus;
                }

                /**
                 * Lets a caller update the shown state of an order already in a list without
                 * reloading it.
                 */
                public void setJhpsOrderStatus(String jhpsOrderStatus) {
                    this.jhpsOrderStatus = jhpsOrderStatus;
                }

                public String getPaotuiOrderStatus() {
                    return paotuiOrderStatus;
                }

                public String getDeliveryOrderStatus() {
                    return deliveryOrderStatus;
                }

                public String getRefundStatus() {
                    return refundStatus;
                }

                public String getCancelNote() {
                    return cancelNote;
                }

                public String getCancelMtOrder() {
                    return cancelMtOrder;
                }

                public String getSenderName() {
                    return senderName;
                }

                public String getSenderPhone() {
                    return senderPhone;
                }

                public String getSenderAddress() {
                    return senderAddress;
                }

                public String getSenderAddressDetail() {
                    return senderAddressDetail;
                }

                public String getSendAddressLon() {
                    return sendAddressLon;
                }

                public String getSendAddressLat() {
                    return sendAddressLat;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public String getReceiverPhone() {
                    return receiverPhone;
                }

                public String getReceiverAddress() {
                    return receiverAddress;
                }

                public String getReceiverAddressDetail() {
                    return receiverAddressDetail;
                }

                public String getReceiverLon() {
                    return receiverLon;
                }

                public String getReceiverLat() {
                    return receiverLat;
                }

                public String getTransporterName() {
                    return transporterName;
                }

                public String getTransporterPhone() {
                    return transporterPhone;
                }

                /**
                 * The only setter among the sender, receiver and transporter fields.
                 */
                public void setTransporterPhone(String transporterPhone) {
                    this.transporterPhone = transporterPhone;
                }

                public String getRealCost() {
                    return realCost;
                }

                public String getPrimeCost() {
                    return primeCost;
                }

                public String getBusinessCode() {
                    return businessCode;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public String getCargoNum() {
                    return cargoNum;
                }

                public String getCargoWeight() {
                    return cargoWeight;
                }

                public String getNote() {
                    return note;
                }

                public String getCityId() {
                    return cityId;
                }

                /**
                 * The fields a cancel request of this order needs.
                 */
                public CancelDeliveryOrderBean parseToCancelDeliveryOrderBean() {
                    // A new bean is made on each call, so later changes to this order are not
                    // reflected in a bean built earlier.
                    CancelDeliveryOrderBean bean = new CancelDeliveryOrderBean();
                    bean.setOrderId(orderId);
                    bean.setDispatchPlatformId(dispatchPlatformId);
                    bean.setOrderReceivingTime(orderReceivingTime);
                    // Only these four fields are carried; notes, addresses and costs are left out
                    // of the cancel request.
                    bean.setPaotuiOrderStatus(paotuiOrderStatus);
                    return bean;
                }
            }
        }
    }
}
