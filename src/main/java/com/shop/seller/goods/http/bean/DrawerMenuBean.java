/*
 * Holds one filter-drawer entry as a mutable bean with a getter and setter for each field, so a
 * list of these can be filled from a server answer and read back by the drawer. Nothing is checked
 * or derived, and every field starts as null, 0 or false until it is set.
 */
package com.shop.seller.goods.http.bean;

/**
 * One entry of a filter drawer: a title row (type) or a choice that can be ticked.
 */
public class DrawerMenuBean {
    private String id;
    private String typeName;
    private String typeText;
    private String cityId;
    private String parentId;
    private String pictureUrl;
    /**
     * Kept as a String, not a boolean, so any test of it must compare text.
     */
    private String hasNextFlag;
    private int type;
    /**
     * Used as it stands: an int that is set and read through getSordid/setSordid.
     */
    private int sordid;
    /**
     * Starts false, so a new entry is unticked until setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getHasNextFlag() {
        return hasNextFlag;
    }

    public void setHasNextFlag(String hasNextFlag) {
        this.hasNextFlag = hasNextFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSordid() {
        return sordid;
    }

    public void setSordid(int sordid) {
        this.sordid = sordid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
