/*
 * Describes one system category node that nests its sub-categories in childrenTypeList, with an
 * int layerNumber and isExpanded defaulting to false.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SystemClassificationBean {

    public String id;
    public String parentId;
    public int layerNumber;
    public String typeName;
    public String typeText;
    public String pictureUrl;
    public int showLocationFlag;
    public int showTravellerFlag;
    public String cityId;
    public String points;
    public String hasNextFlag;
    public List<SystemClassificationBean> childrenTypeList;
    public boolean isExpanded;
}
