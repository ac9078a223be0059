/*
 * Holds member totals and a list of member entries. Every String field starts as an empty string,
 * so reads give a non-null value until null is set; memberList has no default and stays null until
 * set. Only MemberInfoBean is Serializable.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class MemberBean {

    public String todayAddCount = "";
    public String memberCount = "";
    public String sevenDaysAddCount = "";
    public String shareProfitFlag = "";
    public List<MemberInfoBean> memberList;

    public static class MemberInfoBean implements Serializable {
        public String buyerLogo = "";

        /**
         * 账号
         */
        public String phone = "";
        public String text = "";
        public String latelyOrderTime = "";
        public String buyerName = "";
        public String memberId = "";
        public String headFlag = "";
    }

}
