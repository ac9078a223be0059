/*
 * Pairs a record id with a goods id; the constructor leaves operationFlag null until a caller sets
 * it.
 */
package com.shop.seller.http.bean;

public class AddOwnGoodsBean {
    public String operationFlag;
    public String id;
    public String goodsId;

    public AddOwnGoodsBean(String id, String goodsId) {
        this.id = id;
        this.goodsId = goodsId;
    }
}
