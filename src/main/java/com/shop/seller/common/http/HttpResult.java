/*
 * Server reply envelope; Gson reads the JSON key "errorcode" into errorCode.
 */
package com.shop.seller.common.http;

import com.google.gson.annotations.SerializedName;

public class HttpResult<T> {
    @SerializedName("errorcode")
    public String errorCode;
    public String message;
    public T data;
}
