/*
 * Holds one free-delivery threshold as three strings, orderCostMin, dispatchKmMin and flag, which
 * are the same fields as the dispatch-free rows in DistributionManagementBaen; it is Serializable,
 * and all three fields start null.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

public class DispatchFreeJson implements Serializable {
    public String orderCostMin;
    public String dispatchKmMin;
    public String flag;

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

    public String getDispatchKmMin() {
        return dispatchKmMin;
    }

    public void setDispatchKmMin(String dispatchKmMin) {
        this.dispatchKmMin = dispatchKmMin;
    }
}
