package com.shop.seller.httpv2.bean;

/**
 * The wallet's settlement account (getSettlementAccount). No caller reads its members.
 */
public class SettlementAccountBean {
}
