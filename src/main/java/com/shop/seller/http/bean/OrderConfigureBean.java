/*
 * Holds an order configuration: minimum dispatch cost, national dispatch and order-taking
 * settings, timeout, self-managed goods dispatch type, and a tree of shipment-time categories.
 * Each SellerShipmentTimeListBean holds its own secShipmentList of the same type, so the tree
 * nests; the sample shows two levels. In the sample every list ends with an entry whose child is
 * false and that carries no shipmentTime.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * 这个里面的 remark  标记为true 表示 不调用接口
 */
public class OrderConfigureBean {

    /**
     * dispatchCostMin :
     * nationalDispatchFlag : 1
     * orderTakingType : 0
     * overTime :
     * selfManageGoodsDispatchType : 1
     * sellerShipmentTimeList : [{"child":true,"delFlag":"0","goodsType":"0","id":"987417416772108288","secShipmentList":[{"child":true,"delFlag":"0","goodsType":"0","id":"987417417109647360","secShipmentList":[],"shipmentTime":1031,"typeName":"horreeere"},{"child":true,"delFlag":"0","goodsType":"0","id":"987421244177715200","secShipmentList":[],"shipmentTime":1031,"typeName":"fgdfg"},{"child":false,"id":"987723570410180608","secShipmentList":[],"typeName":"添加"}],"shipmentTime":0,"typeName":"gihjh"},{"child":true,"createBy":"","createDate":"2023-04-24 09:05:09","delFlag":"0","goodsType":"0","id":"987417247307505664","remark":"","secShipmentList":[{"child":true,"createBy":"","createDate":"2023-04-24 09:04:48","delFlag":"0","goodsType":"0","id":"987417164990995456","secShipmentList":[],"secShipmentList1":"1","sellerId":"","shipmentTime":1031,"typeName":"dsfs","updateBy":"","updateDate":"2023-04-24 09:04:48"},{"child":true,"createBy":"","createDate":"2023-04-24 09:04:59","delFlag":"0","goodsType":"0","id":"987417209577299968","secShipmentList":[],"secShipmentList1":"2","sellerId":"","shipmentTime":1030,"typeName":"50fds","updateBy":"","updateDate":"2023-04-24 09:04:59"},{"child":false,"id":"987723628030427136","secShipmentList":[],"typeName":"添加"}],"secShipmentList1":"","sellerId":"","shipmentTime":690,"typeName":"天天特价","updateBy":"","updateDate":"2023-04-24 09:05:09"},{"child":false,"id":"987417320860979200","secShipmentList":[],"typeName":"添加"}]
     */

    public String dispatchCostMin;
    public String nationalDispatchFlag;
    public String orderTakingType;
    public String overTime;
    public String selfManageGoodsDispatchType;
    public List<SellerShipmentTimeListBean> sellerShipmentTimeList;

    /**
     * Recursive node: each entry may contain further entries of the same type in secShipmentList.
     */
    public static class SellerShipmentTimeListBean {
        /**
         * child : true
         * delFlag : 0
         * goodsType : 0
         * id : 987417416772108288
         * secShipmentList : [{"child":true,"delFlag":"0","goodsType":"0","id":"987417417109647360","secShipmentList":[],"shipmentTime":1031,"typeName":"horreeere"},{"child":true,"delFlag":"0","goodsType":"0","id":"987421244177715200","secShipmentList":[],"shipmentTime":1031,"typeName":"fgdfg"},{"child":false,"id":"987723570410180608","secShipmentList":[],"typeName":"添加"}]
         * shipmentTime : 0
         * typeName : gihjh
         * createBy :
         * createDate : 2023-04-24 09:05:09
         * remark :
         * secShipmentList1 :
         * sellerId :
         * updateBy :
         * updateDate : 2023-04-24 09:05:09
         */

        public boolean child;
        /**
         * delFlag and goodsType are strings; the sample sends "0" for both.
         */
        public String delFlag;
        public String goodsType;
        public String id;
        /**
         * shipmentTime is a String though the sample sends numbers such as 1031; entries with
         * child false omit it, leaving it null.
         */
        public String shipmentTime;
        public String typeName;
        /**
         * createBy, remark and updateBy are typed Object, so they need an instanceof check before
         * use as text.
         */
        public Object createBy;
        public String createDate;
        public Object remark;
        public String sellerId;
        public Object updateBy;
        public String updateDate;
        /**
         * Leaves in the sample have an empty list here, so a walk over the tree recurses until the
         * list is empty or null.
         */
        public List<SellerShipmentTimeListBean> secShipmentList;

        /**
         * Has no key in the sample, so it starts false on every entry.
         */
        public boolean flag = false;//控制 是否展开

    }
}
