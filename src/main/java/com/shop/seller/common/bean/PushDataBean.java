/*
 * Serializable holder for a push notification's title, message, flag and raw data string, so it
 * can travel in an Intent extra.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;

/**
 * 推送数据bean
 */

public class PushDataBean  implements Serializable{
    public String pushTitle;
    public String pushMessage;
    public String pushFlag;
    public String pushData;
}
