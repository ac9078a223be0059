/*
 * Holds one delivery order's id, a summary title object and the list of dispatch status nodes,
 * with plain getters and setters over the public fields.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class JhpsOrderTrackingBean {
    /**
     * jhpsOrderId : 1657270962570498048
     * title : {"sendPlatform":"","money":"","placeOrderCount":"0","time":"","status":""}
     * dispatchOrder : [{"statusNode":"未接单","status":0,"time":""},{"statusNode":"配送中","status":0,"time":""},{"statusNode":"已送达","status":0,"time":""},{"statusNode":"已完成","status":0,"time":""}]
     */

    public String jhpsOrderId;
    public JhpsOrderTrackingTitleBean title;
    /**
     * Nodes keep list order; the sample has one node per stage, each with status 0 and an empty
     * time.
     */
    public List<JhpsOrderTrackingNode> dispatchOrder;

    public String getJhpsOrderId() {
        return jhpsOrderId;
    }

    public void setJhpsOrderId(String jhpsOrderId) {
        this.jhpsOrderId = jhpsOrderId;
    }

    public JhpsOrderTrackingTitleBean getTitle() {
        return title;
    }

    public void setTitle(JhpsOrderTrackingTitleBean title) {
        this.title = title;
    }

    public List<JhpsOrderTrackingNode> getDispatchOrder() {
        return dispatchOrder;
    }

    public void setDispatchOrder(List<JhpsOrderTrackingNode> dispatchOrder) {
        this.dispatchOrder = dispatchOrder;
    }
}
