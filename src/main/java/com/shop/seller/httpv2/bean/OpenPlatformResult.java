/*
 * Models the data that MerchantServiceV2.openPlatfrom returns inside HttpResult: message and
 * status strings at the top level, plus an OrderInfo holding the opened platform's order record
 * and fee breakdown. openStatus, useFlag and platformId are not interpreted anywhere here, so
 * callers compare them as text. Unset String fields and orderInfo are null, while the two double
 * fees read 0.0.
 */
package com.shop.seller.httpv2.bean;

public class OpenPlatformResult {


    public String msg;
    /**
     * A string, so a status of 1 is stored as "1"; a numeric check needs Integer.parseInt first.
     */
    public String openStatus;
    public String useFlag;
    /**
     * Stays null until set, so code reading fees or ids through it must check for null first.
     */
    public OrderInfo orderInfo;
    /**
     * Top-level platform id, held apart from orderInfo.dispatchPlatformId; nothing here keeps the
     * two equal.
     */
    public String platformId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(String useFlag) {
        this.useFlag = useFlag;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Replaces the nested record as a whole; no fields are merged.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * Non-static inner class: every instance keeps a hidden reference to an enclosing
     * OpenPlatformResult, so building one by hand takes outer.new OrderInfo() rather than new
     * OrderInfo().
     */
    public class OrderInfo {

        public String id;
        public String remark;
        public String createBy;
        public String createDate;
        public String updateBy;
        public String updateDate;
        public String delFlag;
        public String systemDateTime;
        /**
         * The id fields from jhpsOrderId down to platformExpressId are independent strings; none
         * is computed from another.
         */
        public String jhpsOrderId;
        public String dispatchPlatformId;
        public String platformOrderId;
        public String platformExpressId;
        public String deliveryId;
        /**
         * Text with no unit fixed by this code, so callers parse it and choose the unit label
         * themselves.
         */
        public String distance;
        /**
         * realFee and dispatchFee are the only numeric fields: a primitive double starts at 0.0,
         * so an unset fee cannot be told apart from a fee of zero.
         */
        public double realFee;
        public double dispatchFee;
        /**
         * couponFee, tipFee and insuranceFee are strings, so combining them with realFee or
         * dispatchFee needs parsing, and an unset one is null rather than 0.
         */
        public String couponFee;
        public String tipFee;
        public String insuranceFee;
        /**
         * kmCost, kgCost and the four subsidy fields are text as well, each null until set.
         */
        public String kmCost;
        public String kgCost;
        public String carSubsidy;
        public String weatherSubsidy;
        public String nightSubsidy;
        public String holidaySubsidy;
        /**
         * Opaque text kept as stored; nothing in this class parses or checks it.
         */
        public String priceToken;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getSystemDateTime() {
            return systemDateTime;
        }

        public void setSystemDateTime(String systemDateTime) {
            this.systemDateTime = systemDateTime;
        }

        public String getJhpsOrderId() {
            return jhpsOrderId;
        }

        public void setJhpsOrderId(String jhpsOrderId) {
            this.jhpsOrderId = jhpsOrderId;
        }

        public String getDispatchPlatformId() {
            return dispatchPlatformId;
        }

        public void setDispatchPlatformId(String dispatchPlatformId) {
            this.dispatchPlatformId = dispatchPlatformId;
        }

        public String getPlatformOrderId() {
            return platformOrderId;
        }

        public void setPlatformOrderId(String platformOrderId) {
            this.platformOrderId = platformOrderId;
        }

        public String getPlatformExpressId() {
            return platformExpressId;
        }

        public void setPlatformExpressId(String platformExpressId) {
            this.platformExpressId = platformExpressId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Returns a primitive, so callers can use it in arithmetic without a null check.
         */
        public double getRealFee() {
            return realFee;
        }

        public void setRealFee(double realFee) {
            this.realFee = realFee;
        }

        public double getDispatchFee() {
            return dispatchFee;
        }

        public void setDispatchFee(double dispatchFee) {
            this.dispatchFee = dispatchFee;
        }

        public String getCouponFee() {
            return couponFee;
        }

        public void setCouponFee(String couponFee) {
            this.couponFee = couponFee;
        }

        public String getTipFee() {
            return tipFee;
        }

        public void setTipFee(String tipFee) {
            this.tipFee = tipFee;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public String getKmCost() {
            return kmCost;
        }

        public void setKmCost(String kmCost) {
            this.kmCost = kmCost;
        }

        public String getKgCost() {
            return kgCost;
        }

        public void setKgCost(String kgCost) {
            this.kgCost = kgCost;
        }

        public String getCarSubsidy() {
            return carSubsidy;
        }

        public void setCarSubsidy(String carSubsidy) {
            this.carSubsidy = carSubsidy;
        }

        public String getWeatherSubsidy() {
            return weatherSubsidy;
        }

        public void setWeatherSubsidy(String weatherSubsidy) {
            this.weatherSubsidy = weatherSubsidy;
        }

        public String getNightSubsidy() {
            return nightSubsidy;
        }

        public void setNightSubsidy(String nightSubsidy) {
            this.nightSubsidy = nightSubsidy;
        }

        public String getHolidaySubsidy() {
            return holidaySubsidy;
        }

        public void setHolidaySubsidy(String holidaySubsidy) {
            this.holidaySubsidy = holidaySubsidy;
        }

        /**
         * Returns the stored text unchanged, or null if never set.
         */
        public String getPriceToken() {
            return priceToken;
        }

        public void setPriceToken(String priceToken) {
            this.priceToken = priceToken;
        }
    }
}
