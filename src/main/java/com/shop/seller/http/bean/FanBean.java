package com.shop.seller.http.bean;

import java.util.List;

/**
 * The shop's fans: counts (as text) and one page of fans.
 */
public class FanBean {
    public String fansCount;
    public String todayAddFansCount;
    public String sevenDaysAddFansCount;
    public List<FanInfoBean> fansList;

    public static class FanInfoBean {
        public String buyerName;
        public String buyerLogo;
        public String phone;
        public String latelyLookDate;
        public String text;
    }
}
