package com.shop.seller.httpv2.bean;

import java.util.List;

/**
 * Refund detail of a cancelled delivery order: the amounts (as text) and the refund progress,
 * newest node first.
 */
public class OrderCancelDetail {
    public String dispatchCost;
    public String refundCost;
    public String serviceCost;
    public List<Node> process;

    public String getDispatchCost() {
        return dispatchCost;
    }

    public String getRefundCost() {
        return refundCost;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public List<Node> getProcess() {
        return process;
    }

    /**
     * One refund step; code "4" means the refund is complete.
     */
    public static class Node {
        public String code;
        public String status;
        public String text;
        public String time;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }
    }
}
