/*
 * Holds an error code and message; print joins both into one line.
 */
package com.shop.seller.common.http;

/**
 * 失败返回数据
 */

public class HttpFailedData {
    public String errorCode;
    public String message;

    public String print(){
        return "错误码:"+errorCode+",错误信息:"+message;
    }
}
