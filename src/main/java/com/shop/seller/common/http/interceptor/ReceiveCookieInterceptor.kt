/*
 * OkHttp interceptor that, once the response arrives, saves all of its Set-Cookie values as a
 * string set under "cookie" in the "config" preferences. AddCookieInterceptor reads that key back.
 * Saving needs an Activity from ActivityUtil.getLastActivity(), and without one the cookies are
 * dropped. The response is returned as received.
 */
package com.shop.seller.common.http.interceptor

import android.content.Context
import com.shop.seller.common.utils.ActivityUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor:拦截器
 * 这里意味着需要从 Response 中获取cookie并将其保存起来
 */
class ReceiveCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //获取Response
        val response = chain.proceed(chain.request())
        //判断cookie是否为空，若不为空则取出后存入SP
        if (!response.headers("Set-Cookie").isEmpty()) {
            ActivityUtil.getLastActivity()?.let {
                //Sp是Android用于保存配置文件的类，其保存的数据是按照键值对的形式保存；
                val cookies = HashSet<String>(response.headers("Set-Cookie"))
                val preferences = it.getSharedPreferences("config", Context.MODE_PRIVATE)
                val edit = preferences.edit()
                edit.putStringSet("cookie", cookies)
                // apply updates the in-memory preferences at once and writes the file in the
                // background.
                edit.apply()
            }
        }
        return response
    }

}
