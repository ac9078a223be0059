/*
 * One shop notice: text, id, start and end time, and a String status code.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

public class ShopNoticesBean implements Serializable {
    public String notice;
    public String id;
    public String startTime;
    public String endTime;
    public String noticeStatus;           //0关闭(调用关闭接口的)，1开启(新增后默认)，2取消(从开启到结束)，3过期(结束时间到了)
}
