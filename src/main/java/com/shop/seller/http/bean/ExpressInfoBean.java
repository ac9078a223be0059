/*
 * Holds a list of express options with display strings, an int expressType defaulting to 0 and an
 * isSelect flag starting false.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ExpressInfoBean {

    public List<ExpressListBean> expressList;

    public static class ExpressListBean {
        public String timeText;
        public String useTime;
        public int expressType;
        public String expressName;
        public String cost;
        public boolean isSelect = false;

    }
}
