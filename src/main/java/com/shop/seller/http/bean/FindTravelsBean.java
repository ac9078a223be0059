/*
 * Adds public id, name, cover photo, buyer, date, and view and like count strings to its parent
 * list-item type.
 */
package com.shop.seller.http.bean;

/**
 * 店铺发现轨迹列表
 */
public class FindTravelsBean extends ManageShopTourBaen.DecorationComponentListBean {

    public String id;
    public String travelsName;
    public String coverPhoto;
    public String buyerName;
    public String buyerLogo;
    public String createDate;
    public String lookNumber;
    public String likeNumber;

}
