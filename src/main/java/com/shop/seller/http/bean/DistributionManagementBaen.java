/*
 * Bundles two parallel sets of delivery-fee settings, supplierMap and localMap, plus top-level
 * message and flag strings. Each set holds a message, a seller-info block, a
 * tomorrowDispatchFreeFlag and lists of free-delivery and charge rows. Most fields get a default:
 * nested objects and lists are created up front and strings start as empty text. A bean built
 * through its constructor can therefore be walked down without null checks until a setter stores
 * null. The two halves use separate nested types of the same shape, so values move between them
 * only field by field.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The defaults come from field initializers, which run when the constructor builds an instance.
 * Standard Java deserialization of this class does not run them, so a restored object carries
 * whatever the stream held, nulls included.
 */
public class DistributionManagementBaen implements Serializable {
    public SupplierMapBean supplierMap = new SupplierMapBean();
    /**
     * synchronizationFlag is typed Object and starts null. Its runtime value must be Serializable
     * or null, or writing the bean with ObjectOutputStream throws NotSerializableException.
     * Reading it needs an instanceof check before a cast.
     */
    public Object synchronizationFlag;
    public LocalMapBean localMap = new LocalMapBean();
    /**
     * message, localFlag and open365Flag start as empty strings rather than null, so equals or
     * length calls work on a new bean but throw NullPointerException once a setter has passed
     * null.
     */
    public String message = "";
    public String localFlag = "";
    public String open365Flag = "";

    public String getOpen365Flag() {
        return open365Flag;
    }

    public void setOpen365Flag(String open365Flag) {
        this.open365Flag = open365Flag;
    }

    public String getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    /**
     * Returns the stored nested object, not a copy, so changes made through it land in this bean.
     */
    public SupplierMapBean getSupplierMap() {
        return supplierMap;
    }

    public void setSupplierMap(SupplierMapBean supplierMap) {
        this.supplierMap = supplierMap;
    }

    public Object getSynchronizationFlag() {
        return synchronizationFlag;
    }

    public void setSynchronizationFlag(Object synchronizationFlag) {
        this.synchronizationFlag = synchronizationFlag;
    }

    public LocalMapBean getLocalMap() {
        return localMap;
    }

    public void setLocalMap(LocalMapBean localMap) {
        this.localMap = localMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Counterpart of SupplierMapBean for the local side. Here tomorrowDispatchFreeFlag is a String
     * that defaults to empty text, while the supplier side holds a primitive boolean, so copying
     * it across needs a conversion.
     */
    public static class LocalMapBean implements Serializable {
        public String message = "";
        public SellerInfoBeanX sellerInfo = new SellerInfoBeanX();
        public String tomorrowDispatchFreeFlag = "";
        /**
         * Both lists start as empty ArrayLists, so callers can add rows right away; the setters
         * replace the list reference and accept null.
         */
        public List<DispatchFreeListBeanX> dispatchFreeList = new ArrayList<>();
        public List<DispatchChargeListBeanX> dispatchChargeList = new ArrayList<>();

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public SellerInfoBeanX getSellerInfo() {
            return sellerInfo;
        }

        public void setSellerInfo(SellerInfoBeanX sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        public String getTomorrowDispatchFreeFlag() {
            return tomorrowDispatchFreeFlag;
        }

        public void setTomorrowDispatchFreeFlag(String tomorrowDispatchFreeFlag) {
            this.tomorrowDispatchFreeFlag = tomorrowDispatchFreeFlag;
        }

        /**
         * Returns the stored list itself; adding to it or clearing it changes this bean's rows
         * directly.
         */
        public List<DispatchFreeListBeanX> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<DispatchFreeListBeanX> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }

        public List<DispatchChargeListBeanX> getDispatchChargeList() {
            return dispatchChargeList;
        }

        public void setDispatchChargeList(List<DispatchChargeListBeanX> dispatchChargeList) {
            this.dispatchChargeList = dispatchChargeList;
        }

        /**
         * Has the same eight string fields as SupplierMapBean.SellerInfoBean but is a distinct
         * type, so an instance of one cannot be assigned where the other is expected.
         */
        public static class SellerInfoBeanX implements Serializable {
            /**
             * tomrrowDispatchFree is a different field from LocalMapBean.tomorrowDispatchFreeFlag,
             * and its accessors reuse this spelling, so a rename has to cover the field, getter
             * and setter together.
             */
            public String tomrrowDispatchFree = "";
            public String dispatchChargeType = "";
            public String userPayType = "";
            public String dispatchCost = "";
            public String dispatchFreeType = "";
            public String selfManageGoodsDispatchType = "";
            public String dispatchCostType = "";
            public String dispatchRuleType = "";

            public String getTomrrowDispatchFree() {
                return tomrrowDispatchFree;
            }

            public void setTomrrowDispatchFree(String tomrrowDispatchFree) {
                this.tomrrowDispatchFree = tomrrowDispatchFree;
            }

            public String getDispatchChargeType() {
                return dispatchChargeType;
            }

            public void setDispatchChargeType(String dispatchChargeType) {
                this.dispatchChargeType = dispatchChargeType;
            }

            public String getUserPayType() {
                return userPayType;
            }

            public void setUserPayType(String userPayType) {
                this.userPayType = userPayType;
            }

            public String getDispatchCost() {
                return dispatchCost;
            }

            public void setDispatchCost(String dispatchCost) {
                this.dispatchCost = dispatchCost;
            }

            public String getDispatchFreeType() {
                return dispatchFreeType;
            }

            public void setDispatchFreeType(String dispatchFreeType) {
                this.dispatchFreeType = dispatchFreeType;
            }

            public String getSelfManageGoodsDispatchType() {
                return selfManageGoodsDispatchType;
            }

            public void setSelfManageGoodsDispatchType(String selfManageGoodsDispatchType) {
                this.selfManageGoodsDispatchType = selfManageGoodsDispatchType;
            }

            public String getDispatchCostType() {
                return dispatchCostType;
            }

            public void setDispatchCostType(String dispatchCostType) {
                this.dispatchCostType = dispatchCostType;
            }

            public String getDispatchRuleType() {
                return dispatchRuleType;
            }

            public void setDispatchRuleType(String dispatchRuleType) {
                this.dispatchRuleType = dispatchRuleType;
            }
        }

        /**
         * Unlike SupplierMapBean.DispatchFreeListBean, all three fields start as empty strings, so
         * a freshly built row yields no null here.
         */
        public static class DispatchFreeListBeanX implements Serializable {
            public String dispatchKmMin = "";
            public String flag = "";
            public String orderCostMin = "";

            public String getDispatchKmMin() {
                return dispatchKmMin;
            }

            public void setDispatchKmMin(String dispatchKmMin) {
                this.dispatchKmMin = dispatchKmMin;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getOrderCostMin() {
                return orderCostMin;
            }

            public void setOrderCostMin(String orderCostMin) {
                this.orderCostMin = orderCostMin;
            }
        }

        /**
         * Charge rows keep cost, flag, endEachKm and startOverKm as text with empty defaults, so
         * numeric use needs parsing that copes with empty or null text.
         */
        public static class DispatchChargeListBeanX implements Serializable {
            public String cost = "";
            public String flag = "";
            public String endEachKm = "";
            public String startOverKm = "";

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getEndEachKm() {
                return endEachKm;
            }

            public void setEndEachKm(String endEachKm) {
                this.endEachKm = endEachKm;
            }

            public String getStartOverKm() {
                return startOverKm;
            }

            public void setStartOverKm(String startOverKm) {
                this.startOverKm = startOverKm;
            }
        }
    }

    /**
     * Here tomorrowDispatchFreeFlag is a primitive boolean, false by default and never null; its
     * getter uses the get prefix rather than is.
     */
    public static class SupplierMapBean implements Serializable {
        public String message = "";
        public SellerInfoBean sellerInfo = new SellerInfoBean();
        public boolean tomorrowDispatchFreeFlag;
        public List<DispatchFreeListBean> dispatchFreeList = new ArrayList<>();
        public List<DispatchChargeListBean> dispatchChargeList = new ArrayList<>();

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public SellerInfoBean getSellerInfo() {
            return sellerInfo;
        }

        public void setSellerInfo(SellerInfoBean sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        public boolean getTomorrowDispatchFreeFlag() {
            return tomorrowDispatchFreeFlag;
        }

        public void setTomorrowDispatchFreeFlag(boolean tomorrowDispatchFreeFlag) {
            this.tomorrowDispatchFreeFlag = tomorrowDispatchFreeFlag;
        }

        public List<DispatchFreeListBean> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<DispatchFreeListBean> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }

        public List<DispatchChargeListBean> getDispatchChargeList() {
            return dispatchChargeList;
        }

        public void setDispatchChargeList(List<DispatchChargeListBean> dispatchChargeList) {
            this.dispatchChargeList = dispatchChargeList;
        }

        /**
         * Field-for-field twin of LocalMapBean.SellerInfoBeanX, with the same empty-string
         * defaults.
         */
        public static class SellerInfoBean implements Serializable {
            public String tomrrowDispatchFree = "";
            public String dispatchChargeType = "";
            public String userPayType = "";
            public String dispatchCost = "";
            public String dispatchFreeType = "";
            public String selfManageGoodsDispatchType = "";
            public String dispatchCostType = "";
            public String dispatchRuleType = "";

            public String getTomrrowDispatchFree() {
                return tomrrowDispatchFree;
            }

            public void setTomrrowDispatchFree(String tomrrowDispatchFree) {
                this.tomrrowDispatchFree = tomrrowDispatchFree;
            }

            public String getDispatchChargeType() {
                return dispatchChargeType;
            }

            public void setDispatchChargeType(String dispatchChargeType) {
                this.dispatchChargeType = dispatchChargeType;
            }

            public String getUserPayType() {
                return userPayType;
            }

            public void setUserPayType(String userPayType) {
                this.userPayType = userPayType;
            }

            public String getDispatchCost() {
                return dispatchCost;
            }

            public void setDispatchCost(String dispatchCost) {
                this.dispatchCost = dispatchCost;
            }

            public String getDispatchFreeType() {
                return dispatchFreeType;
            }

            public void setDispatchFreeType(String dispatchFreeType) {
                this.dispatchFreeType = dispatchFreeType;
            }

            public String getSelfManageGoodsDispatchType() {
                return selfManageGoodsDispatchType;
            }

            public void setSelfManageGoodsDispatchType(String selfManageGoodsDispatchType) {
                this.selfManageGoodsDispatchType = selfManageGoodsDispatchType;
            }

            public String getDispatchCostType() {
                return dispatchCostType;
            }

            public void setDispatchCostType(String dispatchCostType) {
                this.dispatchCostType = dispatchCostType;
            }

            public String getDispatchRuleType() {
                return dispatchRuleType;
            }

            public void setDispatchRuleType(String dispatchRuleType) {
                this.dispatchRuleType = dispatchRuleType;
            }
        }

        /**
         * Unlike the other row types in this file, these three fields have no initializer and
         * start null, so code reading a new row must check for null before comparing or parsing.
         */
        public static class DispatchFreeListBean implements Serializable {
            public String dispatchKmMin;
            public String flag;
            public String orderCostMin;

            public String getDispatchKmMin() {
                return dispatchKmMin;
            }

            public void setDispatchKmMin(String dispatchKmMin) {
                this.dispatchKmMin = dispatchKmMin;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getOrderCostMin() {
                return orderCostMin;
            }

            public void setOrderCostMin(String orderCostMin) {
                this.orderCostMin = orderCostMin;
            }
        }

        /**
         * Same shape and empty defaults as LocalMapBean.DispatchChargeListBeanX, but the supplier
         * and local lists hold different types even though the rows look alike.
         */
        public static class DispatchChargeListBean implements Serializable {
            public String cost = "";
            public String flag = "";
            public String endEachKm = "";
            public String startOverKm = "";

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getEndEachKm() {
                return endEachKm;
            }

            public void setEndEachKm(String endEachKm) {
                this.endEachKm = endEachKm;
            }

            public String getStartOverKm() {
                return startOverKm;
            }

            public void setStartOverKm(String startOverKm) {
                this.startOverKm = startOverKm;
            }
        }
    }

}
