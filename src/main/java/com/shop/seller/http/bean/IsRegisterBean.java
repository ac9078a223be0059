/*
 * Holds one registration status string that starts non-null; the setter accepts any value, null
 * included.
 */
package com.shop.seller.http.bean;

public class IsRegisterBean {

    /**
     * isRegister : 2
     * isRegister 0 和 3，都为解绑
     * 1 已绑定
     */

    public String isRegister = "";

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
