package com.shop.seller.http.bean;

import java.util.List;

/**
 * One page of system push messages (findPushMessageList), as MessageActivity stores them.
 */
public class SystemMessageBean {
    public List<ListBean> list;

    public static class ListBean {
        public Long id;
        public String title;
        public String content;
        /** yyyy/MM/dd HH:mm:ss */
        public String createDate;
        /** 7701-7706 pick the message's icon */
        public String messageType;
    }
}
