package com.shop.seller.common.utils;

/** String helpers. */
public class StrUtils {
    /** Keeps letters, digits and CJK characters; drops punctuation, symbols and spaces. */
    public static String deleteSymbolInString(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
    }
}
