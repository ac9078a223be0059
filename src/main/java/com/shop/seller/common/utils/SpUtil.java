package com.shop.seller.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored data (login state, shop info, flags). clear() wipes it on logout; the
 * app-wide flags that must survive a logout live in CommonSpUtil.
 */
public class SpUtil {
    private final SharedPreferences sp;

    public SpUtil(Context context) {
        sp = context.getSharedPreferences("ShopSellerUser", Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveData(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** "" when the key was never saved. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
