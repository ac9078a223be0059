package com.shop.seller.http.bean;

/**
 * Answer to a verification-code request: the seconds left before another code may be sent, and
 * a message to show.
 */
public class ShortMessageBean {
    public String seconds;
    public String message;

    public String getSeconds() {
        return seconds;
    }

    public String getMessage() {
        return message;
    }
}
