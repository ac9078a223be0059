/*
 * Holds one goods entry's id, name, logo and operation flag as public strings.
 */
package com.shop.seller.http.bean;

public class OrdersSetGoodsBean {

    public String id;
    public String goodsName;
    public String goodsLogo;
    public String operationFlag;
}
