package com.shop.seller.http.bean;

import java.util.List;

/**
 * Group-buy notices for the scrolling banner; seconds is the scroll interval as text.
 */
public class GroupNoticeListBean {
    public String seconds;
    public List<NoticeListBean> noticeList;

    public static class NoticeListBean {
        public String notcie;
    }
}
