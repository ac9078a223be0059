/*
 * Holds a list of shop activities, each a flat row of Strings: id and name, status code and label,
 * start, end and remaining time, order and goods figures, and store scope text.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ShopActivityBean {

    public List<ActivityListBean> activityList;

    public static class ActivityListBean {
        public String activityId;
        public String activityName;
        public String activityStatus;
        public String startTime;
        public String endTime;
        public String orderUserAmount;
        public String orderAmount;
        public String orderCosts;
        public String goodsAmount;
        public String statusName;
        public String remainingTime;
        public String storeType;
        public String storeText;
    }

}
