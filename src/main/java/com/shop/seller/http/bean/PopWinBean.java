/*
 * Holds three option lists for a pop-up (activity types, dispatch types and order types); each
 * item carries its own selection flag.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * 弹窗bean
 */
public class PopWinBean {
    public List<ActivityTypeListBean> activityTypeList;
    public List<DispatchTypeListBean> dispatchTypeList;
    public List<OrderTypeListBean> orderTypeList;

    public static class ActivityTypeListBean {

        public String dictId;
        public String dictName;
        public boolean isSelect;
    }

    public static class DispatchTypeListBean {

        public String dictId;
        public String dictName;
        public boolean isSelect;
    }

    /**
     * Unlike the two dictionary-style items above, this one names its fields typeName and
     * orderType; isSelect starts false in all three item types.
     */
    public static class OrderTypeListBean {

        public String typeName;
        public String orderType;
        public boolean isSelect;
    }
}
