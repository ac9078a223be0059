package com.shop.seller.common.intf;

/** The object a web page calls as `app.appMethod(json)` (BaseWebViewActivity's JS bridge). */
public interface JSInterface {
    void appMethod(String data);
}
