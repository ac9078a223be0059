/*
 * Carries the detail of one aggregated-delivery order as a response maps it into public fields.
 * The outer bean pairs the order entity with the rider's phone and the express name. The nested
 * entity holds status codes, times, costs, and sender and receiver contacts with coordinates,
 * mostly as text. The rider's phone has to be put into the entity with setContactPhone before
 * parseToListDto turns the entity into a delivery-list row, because only then does the row carry a
 * phone.
 */
package com.shop.seller.http.bean;

/**
 * Detail of one aggregated-delivery (jhps) order: the order itself, the rider's phone and the
 * express name when an express company carries it.
 */
public class JhpsOrderBean {
    public JhpsOrderEntitiesDTO jhpsOrderEntities;
    /**
     * This rider phone sits at response level, and parseToListDto never reads it. It reaches the
     * list row only after being handed to the entity through setContactPhone.
     */
    public String transporterPhone;
    public String expressName;

    public JhpsOrderEntitiesDTO getJhpsOrderEntities() {
        return jhpsOrderEntities;
    }

    public String getTransporterPhone() {
        return transporterPhone;
    }

    public String getExpressName() {
        return expressName;
    }

    public static class JhpsOrderEntitiesDTO {
        public String id;
        public String jhpsOrderStatus;
        public String paotuiOrderStatus;
        public String refundStatus;
        public String dispatchPlatformId;
        public String callDispatchPlatformId;
        public String paymentMethod;
        public String orderTime;
        public String sendTime;
        public String orderReceivingTime;
        public String cancelTime;
        public String completeTime;
        public String orderGoods;
        public String cargoNum;
        public String cargoWeight;
        public String realCost;
        /**
         * primeCost, sendTime, orderReceivingTime, businessCode, businessName and cityId have no
         * getter, so parseToListDto is the only shown code that reads them.
         */
        public String primeCost;
        public String distance;
        public String note;
        public String businessCode;
        public String businessName;
        public String cityId;
        public String senderName;
        public String senderPhone;
        public String senderAddress;
        public String senderAddressDetail;
        /**
         * The coordinates are primitives, so a value that is never set stays 0.0 instead of null.
         * parseToListDto then passes it on as the text "0.0".
         */
        public double senderLon;
        public double senderLat;
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String receiverAddressDetail;
        public double receiverLon;
        public double receiverLat;
        /**
         * The rider's phone, set by the app from the order detail (not sent by the server).
         */
        public String contactPhone;

        public String getId() {
            return id;
        }

        public String getJhpsOrderStatus() {
            return jhpsOrderStatus;
        }

        public String getPaotuiOrderStatus() {
            return paotuiOrderStatus;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getDispatchPlatformId() {
            return dispatchPlatformId;
        }

        public String getCallDispatchPlatformId() {
            return callDispatchPlatformId;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getOrderGoods() {
            return orderGoods;
        }

        public String getCargoNum() {
            return cargoNum;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public String getRealCost() {
            return realCost;
        }

        public String getDistance() {
            return distance;
        }

        public String getNote() {
            return note;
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

        public double getSenderLon() {
            return senderLon;
        }

        public double getSenderLat() {
            return senderLat;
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

        public double getReceiverLon() {
            return receiverLon;
        }

        public double getReceiverLat() {
            return receiverLat;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        /**
         * This order as a row of the delivery order list, which the tracking dialog, the cancel
         * and the re-order flows take.
         */
        public DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO parseToListDto() {
            // Builds a new row on each call, so changing the row never touches this entity.
            // callDispatchPlatformId, paymentMethod, cancelTime, completeTime, orderGoods and
            // distance are not copied into it.
            DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO dto = new DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO();
            dto.orderId = id;
            dto.orderTime = orderTime;
            dto.sendTime = sendTime;
            dto.orderReceivingTime = orderReceivingTime;
            dto.jhpsOrderStatus = jhpsOrderStatus;
            dto.paotuiOrderStatus = paotuiOrderStatus;
            dto.refundStatus = refundStatus;
            dto.dispatchPlatformId = dispatchPlatformId;
            // The row's rider phone comes from contactPhone, not from the outer transporterPhone.
            // If setContactPhone was not called first, it is null here.
            dto.transporterPhone = contactPhone;
            dto.senderName = senderName;
            dto.senderPhone = senderPhone;
            dto.senderAddress = senderAddress;
            dto.senderAddressDetail = senderAddressDetail;
            // The doubles become text here, and the names change: senderLon goes to sendAddressLon
            // and senderLat to sendAddressLat. For example, 113.2644 becomes "113.2644".
            dto.sendAddressLon = String.valueOf(senderLon);
            dto.sendAddressLat = String.valueOf(senderLat);
            dto.receiverName = receiverName;
            dto.receiverPhone = receiverPhone;
            dto.receiverAddress = receiverAddress;
            dto.receiverAddressDetail = receiverAddressDetail;
            // The receiver coordinates keep their names but also turn from double into text
            // through String.valueOf.
            dto.receiverLon = String.valueOf(receiverLon);
            dto.receiverLat = String.valueOf(receiverLat);
            dto.realCost = realCost;
            dto.primeCost = primeCost;
            dto.businessCode = businessCode;
            dto.businessName = businessName;
            dto.cargoNum = cargoNum;
            dto.cargoWeight = cargoWeight;
            dto.note = note;
            dto.cityId = cityId;
            return dto;
        }
    }
}
