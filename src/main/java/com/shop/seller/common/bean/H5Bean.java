package com.shop.seller.common.bean;

/**
 * A web page the server asks the app to open: its address and whether it shows full screen.
 */
public class H5Bean {
    public String url;
    public String fullFlag;
}
