/*
 * Holds a spec id and a goods id as strings and implements Serializable.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    public String specId;

    public String goodsId;
}
