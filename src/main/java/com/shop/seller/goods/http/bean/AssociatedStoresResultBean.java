/*
 * Flat set of string fields for one store relation: seller, shop name, relation type, city, id and
 * phone.
 */
package com.shop.seller.goods.http.bean;

public class AssociatedStoresResultBean {

    /**
     * sellerId : 1111
     * relationType : 01
     * cityId : 32
     * id : 3091
     */

    public String sellerId;
    public String shopName;
    public String relationType;
    public String cityId;
    public String id;
    public String sellerPhone;
}
