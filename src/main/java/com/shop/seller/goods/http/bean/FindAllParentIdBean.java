/*
 * One category node. pictureUrl, cityId and childrenTypeList are declared as Object, so their
 * runtime types depend on whatever value the parser meets.
 */
package com.shop.seller.goods.http.bean;

public class FindAllParentIdBean {
    public String hasNextFlag;
    public String layerNumber;
    public Object pictureUrl;
    public String typeName;
    public String id;
    public String parentId;
    public String typeText;
    public Object cityId;
    public String htmlUrl;
    public Object childrenTypeList;
}
