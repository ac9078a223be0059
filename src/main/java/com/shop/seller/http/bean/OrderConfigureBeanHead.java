/*
 * Holds the head-store form of the order configuration: the same dispatch, order-taking and
 * timeout fields plus shipmentTimeFlag and two flat lists of shipment-time entries, one for the
 * shop and one for the system. Neither list nests.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class OrderConfigureBeanHead {

    /**
     * dispatchCostMin :
     * nationalDispatchFlag : 1
     * orderTakingType : 0
     * overTime :
     * selfManageGoodsDispatchType : 1
     * sellerShipmentTimeListShop : []
     * sellerShipmentTimeListSys : [{"flag":"0","id":"987407524931891200","number":"0","typename":"天天特价"},{"flag":"0","id":"987407634715193408","number":"0","typename":"生鲜"},{"flag":"0","id":"987407693350510592","number":"0","typename":"限时抢购"},{"flag":"0","id":"990435456787541248","number":"0","typename":"3456"},{"flag":"0","id":"990435514817687552","number":"0","typename":"测试"}]
     * shipmentTimeFlag : 1
     */

    public String dispatchCostMin;
    public String nationalDispatchFlag;
    public String orderTakingType;
    public String overTime;
    public String selfManageGoodsDispatchType;
    public String shipmentTimeFlag;
    public List<SellerShipmentTimeListShopBean> sellerShipmentTimeListShop;
    /**
     * In the sample the shop list is empty while the system list has five entries, each with flag
     * "0" and number "0".
     */
    public List<SellerShipmentTimeListSysBean> sellerShipmentTimeListSys;


    public static class SellerShipmentTimeListShopBean {

        /**
         * flag is text, so test it with "1".equals(flag) rather than as a boolean.
         */
        public String flag;//    0：关闭 1：打开

        public String shipmentTime;
        public String id;
        public String number;
        public String typeName;
    }
    public static class SellerShipmentTimeListSysBean {
        /**
         * flag : 0
         * id : 987407524931891200
         * number : 0
         * typename : 天天特价
         */

        public String flag;
        public String id;
        public String number;
        public String typeName;
        /**
         * The sample system entries carry no shipmentTime, so it stays null for them.
         */
        public String shipmentTime;

    }
}
