package com.shop.seller.goods.http.bean;

public class MainStoreMultiCheckBean {

    /*返回结果  0：总店商品增加一条  1：分店商品增加一条  2：需要解决原来分店商品的异常  3：分店货品直接上架  4：沟通*/
    public int resultFlag;
}
