/*
 * OkHttp interceptor that adds every cookie string stored under "cookie" in the "config"
 * preferences to the outgoing request, one Cookie header each. These are the values
 * ReceiveCookieInterceptor saves. The preferences are reached through the Activity returned by
 * ActivityUtil.getLastActivity(). When that is null or no set is stored, the request proceeds
 * unchanged.
 */
package com.shop.seller.common.http.interceptor

import android.content.Context
import android.util.Log
import com.shop.seller.common.utils.ActivityUtil
import okhttp3.Interceptor
import okhttp3.Response

class AddCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //获取request
        val builder = chain.request().newBuilder()
        //从Sp获取Cookies
        ActivityUtil.getLastActivity()?.let {
            val cookies = it.getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null)
            if (cookies == null) {
                // Because let is inline, this returns from intercept itself and sends the request
                // with no Cookie header.
                return chain.proceed(builder.build())
            }
            //使用数据填充Cookie
            for (cookie in cookies) {
                // One Cookie header for each saved cookie, so every one of them is sent.
                builder.addHeader("Cookie", cookie.toString() )
                Log.d("AddCookieInterceptor", "==Adding Header: Cookie" )
            }

        }

        return  chain.proceed(builder.build());
    }
}
