/*
 * Builds the Retrofit for the knight/dispatch server once, on first use, with BaseClient's
 * timeouts, converters and call adapters. Its cookie carries CommonData.knightSessionId, which is
 * read afresh on each request, so a renewed knight session is sent without rebuilding the client.
 */
package com.shop.seller.common.http

import com.shop.seller.common.CommonData
import com.shop.seller.common.http.interceptor.KnightSessionInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The knight/dispatch server (root + "knight/"), with the knight session cookie; an expired knight
 * session is renewed by KnightSessionInterceptor.
 */
object KnightBaseClient {
    val SHOP_DISPATCH_SERVER: String = BaseClient.SERVER_ROOT + "knight/"

    private var retrofit: Retrofit? = null

    /**
     * Synchronized so that callers arriving together on first use share one instance.
     */
    @Synchronized
    fun retrofitInstance(): Retrofit {
        var r = retrofit
        if (r == null) {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(BaseClient.sessionCookie { CommonData.knightSessionId })
                .addInterceptor(KnightSessionInterceptor.instance())
                .build()
            r = BaseClient.buildRetrofit(SHOP_DISPATCH_SERVER, client)
            retrofit = r
        }
        return r
    }
}
