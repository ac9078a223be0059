/*
 * Carries a delivery order's data as plain text: receiver and sender contact details and
 * coordinates, cost and colour strings, coupon and payment fields, and two lists of display rows.
 * Every field is public and every accessor only reads or writes one field, so setting a field
 * directly has the same effect as calling its setter. Nothing is parsed, checked or defaulted, and
 * every field starts null. The outer class and all three nested row types implement Serializable,
 * so a whole bean and its lists can go through Java serialization when each list element is one of
 * these types.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to load.
 */
public class DeliveryMainBean implements Serializable {
    /**
     * receiverAddress and receAddr are separate fields with separate accessors; writing one leaves
     * the other unchanged.
     */
    public String receiverAddress;
    public String receAddr;
    public String userId;
    public String distanceTotal;
    /**
     * Because of the capital C, the field name differs from the property name colorSuperEmp that
     * the accessors imply; tools that map by field see ColorSuperEmp and tools that map by getter
     * and setter see colorSuperEmp.
     */
    public String ColorSuperEmp;
    /**
     * Costs stay as the strings received, so any text, empty or null passes through; arithmetic
     * needs its own parsing and error handling.
     */
    public String costCar;
    /**
     * CostTotal and totalCost are distinct fields: getCostTotal reads CostTotal and getTotalCost
     * reads totalCost.
     */
    public String CostTotal;
    public String costOrder;
    public String colorCostCoupon;
    public String colorCostCar;
    public String costSuperEmp;
    public String orderNote;
    public String transPort;
    public String couponId;
    public String couponType;
    public String couponAccount;
    public String deliveryFlag;
    public String totalCost;
    public String payWay;

    public String receAddrDetail;
    public String receName;
    public String recePhone;
    /**
     * Coordinates are strings too; Double.parseDouble on them throws NumberFormatException for
     * non-numeric text and NullPointerException when the field was never set.
     */
    public String receAddrLon;
    public String receAddrLat;

    public String sendAddr;
    public String sendAddrDetail;
    public String sendName;
    public String sendPhone;
    public String sendAddrLon;
    public String sendAddrLat;

    /**
     * Setters store the caller's list reference as is, so later changes to that list, or to the
     * list a getter returns, show up in this bean.
     */
    public List<LReceCostBean> lReceCost;
    public List<LsubsidyDetailBean> lsubsidyDetail;

    /**
     * This accessor pair with a lower-case l and getLReceCost/setLReceCost further down read and
     * write the same lReceCost field, so a value set through either is seen through the other.
     */
    public List<LReceCostBean> getlReceCost() {
        return lReceCost;
    }

    public void setlReceCost(List<LReceCostBean> lReceCost) {
        this.lReceCost = lReceCost;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getTransPort() {
        return transPort;
    }

    public void setTransPort(String transPort) {
        this.transPort = transPort;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponAccount() {
        return couponAccount;
    }

    public void setCouponAccount(String couponAccount) {
        this.couponAccount = couponAccount;
    }

    public String getCostSuperEmp() {
        return costSuperEmp;
    }

    public void setCostSuperEmp(String costSuperEmp) {
        this.costSuperEmp = costSuperEmp;
    }

    public String getColorCostCar() {
        return colorCostCar;
    }

    public void setColorCostCar(String colorCostCar) {
        this.colorCostCar = colorCostCar;
    }

    public String getColorCostCoupon() {
        return colorCostCoupon;
    }

    public void setColorCostCoupon(String colorCostCoupon) {
        this.colorCostCoupon = colorCostCoupon;
    }

    public String getCostOrder() {
        return costOrder;
    }

    public void setCostOrder(String costOrder) {
        this.costOrder = costOrder;
    }

    public String getCostTotal() {
        return CostTotal;
    }

    /**
     * The parameter differs from the field CostTotal only in case, so the bare assignment reaches
     * the field without this; setColorSuperEmp relies on the same difference.
     */
    public void setCostTotal(String costTotal) {
        CostTotal = costTotal;
    }

    public String getCostCar() {
        return costCar;
    }

    public void setCostCar(String costCar) {
        this.costCar = costCar;
    }

    public String getColorSuperEmp() {
        return ColorSuperEmp;
    }

    public void setColorSuperEmp(String colorSuperEmp) {
        ColorSuperEmp = colorSuperEmp;
    }

    public String getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(String distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReceAddr() {
        return receAddr;
    }

    public void setReceAddr(String receAddr) {
        this.receAddr = receAddr;
    }

    public String getReceAddrDetail() {
        return receAddrDetail;
    }

    public void setReceAddrDetail(String receAddrDetail) {
        this.receAddrDetail = receAddrDetail;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceName() {
        return receName;
    }

    public void setReceName(String receName) {
        this.receName = receName;
    }

    public String getRecePhone() {
        return recePhone;
    }

    public void setRecePhone(String recePhone) {
        this.recePhone = recePhone;
    }

    public String getReceAddrLon() {
        return receAddrLon;
    }

    public void setReceAddrLon(String receAddrLon) {
        this.receAddrLon = receAddrLon;
    }

    public String getReceAddrLat() {
        return receAddrLat;
    }

    public void setReceAddrLat(String receAddrLat) {
        this.receAddrLat = receAddrLat;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public String getSendAddrDetail() {
        return sendAddrDetail;
    }

    public void setSendAddrDetail(String sendAddrDetail) {
        this.sendAddrDetail = sendAddrDetail;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendAddrLon() {
        return sendAddrLon;
    }

    public void setSendAddrLon(String sendAddrLon) {
        this.sendAddrLon = sendAddrLon;
    }

    public String getSendAddrLat() {
        return sendAddrLat;
    }

    public void setSendAddrLat(String sendAddrLat) {
        this.sendAddrLat = sendAddrLat;
    }

    /**
     * Bean introspection derives the property name LReceCost from this getter and lReceCost from
     * getlReceCost, so the one field can appear under two property names.
     */
    public List<LReceCostBean> getLReceCost() {
        return lReceCost;
    }

    public void setLReceCost(List<LReceCostBean> lReceCost) {
        this.lReceCost = lReceCost;
    }

    public List<LsubsidyDetailBean> getLsubsidyDetail() {
        return lsubsidyDetail;
    }

    public void setLsubsidyDetail(List<LsubsidyDetailBean> lsubsidyDetail) {
        this.lsubsidyDetail = lsubsidyDetail;
    }

    /**
     * One entry of lReceCost: a left title, a right title and a colour string, with its own list
     * of detail rows.
     */
    public static class LReceCostBean implements Serializable {
        public String titleL;
        public String titleColor;
        public String titleR;
        /**
         * Because of the capital D, the field name differs in case from the detailList property
         * that getDetailList implies.
         */
        public List<DetailListBean> DetailList;

        public String getTitleL() {
            return titleL;
        }

        public void setTitleL(String titleL) {
            this.titleL = titleL;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitleR() {
            return titleR;
        }

        public void setTitleR(String titleR) {
            this.titleR = titleR;
        }

        public List<DetailListBean> getDetailList() {
            return DetailList;
        }

        public void setDetailList(List<DetailListBean> DetailList) {
            this.DetailList = DetailList;
        }

        /**
         * Has the same three fields as LsubsidyDetailBean except flag, yet the two types are
         * distinct, and neither list accepts the other's rows.
         */
        public static class DetailListBean implements Serializable {
            public String detailL;
            public String detailR;
            public String detailColor;

            public String getDetailL() {
                return detailL;
            }

            public void setDetailL(String detailL) {
                this.detailL = detailL;
            }

            public String getDetailColor() {
                return detailColor;
            }

            public void setDetailColor(String detailColor) {
                this.detailColor = detailColor;
            }

            public String getDetailR() {
                return detailR;
            }

            public void setDetailR(String detailR) {
                this.detailR = detailR;
            }
        }
    }

    /**
     * flag is a free string with no check on its value, so comparisons against it must handle
     * null.
     */
    public static class LsubsidyDetailBean implements Serializable {
        public String flag;
        public String detailL;
        public String detailR;
        public String detailColor;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDetailL() {
            return detailL;
        }

        public void setDetailL(String detailL) {
            this.detailL = detailL;
        }

        public String getDetailColor() {
            return detailColor;
        }

        public void setDetailColor(String detailColor) {
            this.detailColor = detailColor;
        }

        public String getDetailR() {
            return detailR;
        }

        public void setDetailR(String detailR) {
            this.detailR = detailR;
        }
    }
}
