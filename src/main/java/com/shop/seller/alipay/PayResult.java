/*
 * Splits Alipay's raw pay answer on ";" and, for each part that starts with a known key, keeps the
 * text inside its braces. Fields stay null when the raw string is empty or a key never appears.
 */
package com.shop.seller.alipay;

import android.text.TextUtils;

/**
 * Alipay's synchronous pay result, parsed from the string PayTask.pay returns:
 * resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns what lies between "key={" and the last "}", so "memo={paid}" gives "paid".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
