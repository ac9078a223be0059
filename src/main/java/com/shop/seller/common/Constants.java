/*
 * App-wide constants: a fixed system type code and a default list page size of 10.
 */
package com.shop.seller.common;

public class Constants {
    public static final String SYSTEM_TYPE = "1202";

    public static int pageSize = 10;

}
