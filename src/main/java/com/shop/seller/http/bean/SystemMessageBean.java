package com.shop.seller.http.bean;

/**
 * One page of system push messages (findPushMessageList). No caller reads its members.
 */
public class SystemMessageBean {
}
