package com.shop.seller.http.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One node of a delivery order's tracking timeline (dispatchOrder of JhpsOrderTrackingBean). The
 * dispatch status is also the row's view type in the tracking dialog.
 */
public class JhpsOrderTrackingNode implements MultiItemEntity {
    public int dispatchStatus;
    public String dispatchText;
    public String description;
    public String name;
    public String phone;
    public String time;
    /**
     * Index of the node in its list, set by the app (not sent by the server).
     */
    public int position;

    public int getDispatchStatus() {
        return dispatchStatus;
    }

    public String getDispatchText() {
        return dispatchText;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return dispatchStatus;
    }
}
