/*
 * Response wrapper holding a code, a description and a list of typed results, exposed through
 * plain getters on public fields.
 */
package com.shop.seller.common.http;

import java.util.List;

public class HttpFlagCloudResult<T> {

    public String respCode;
    public String respDesc;
    public List<T> resultList;

    public String getRespDesc() {
        return respDesc;
    }

    public List<T> getResultList() {
        return resultList;
    }

    public String getRespCode() {
        return respCode;
    }
}
