/*
 * Five int flags, one per action, read straight from the response; the sample shows only 0 and 1.
 */
package com.shop.seller.goods.http.bean;

public class ButtonInfoBean {
    /**
     * shopGoodsTypeFlag : 0
     * createGoodsFlag : 0
     * createSupFlag : 0
     * createDisFlag : 0
     * shopGoodsListFlag : 1
     */
    public int shopGoodsTypeFlag;
    public int createGoodsFlag;
    public int createSupFlag;
    public int createDisFlag;
    public int shopGoodsListFlag;
}
