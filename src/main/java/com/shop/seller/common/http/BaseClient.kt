package com.shop.seller.common.http

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.shop.seller.common.CommonData
import com.shop.seller.common.R
import com.shop.seller.common.http.convert.IntegerDefaultAdapter
import com.shop.seller.common.http.interceptor.AddCookieInterceptor
import com.shop.seller.common.http.interceptor.ReceiveCookieInterceptor
import com.shop.seller.common.http.interceptor.SessionInterceptor
import com.shop.seller.wrapper.MerchantClientApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The main server's Retrofit. Every address derives from the one setting `@string/server_root`:
 * main = root, pay = root + "pay/", PC site = root + "pc/", other server = root + "ShopOtherServer/"
 * (CommonApi), knight/dispatch = root + "knight/" (KnightBaseClient).
 */
object BaseClient {
    /** The server root from res/values/config.xml, ending in "/". */
    @JvmStatic
    val SERVER_ROOT: String = MerchantClientApplication.getContext().getString(R.string.server_root)

    val SHOP_SERVER: String = SERVER_ROOT
    val SHOP_PAY_SERVER: String = SERVER_ROOT + "pay/"
    val SHOP_OTHER_SERVER: String = SERVER_ROOT + "ShopOtherServer/"

    @JvmField
    val PC_ADDRESS: String = SERVER_ROOT + "pc/"

    private var retrofit: Retrofit? = null

    /** Gson as the app's beans expect it: "" reads as 0 for ints; fastjson objects keep the JSON as sent. */
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.java, IntegerDefaultAdapter())
        .registerTypeAdapter(Int::class.javaObjectType, IntegerDefaultAdapter())
        .registerTypeAdapter(JSONObject::class.java, JsonDeserializer { json, _, _ -> JSON.parseObject(json.toString()) })
        .registerTypeAdapter(JSONArray::class.java, JsonDeserializer { json, _, _ -> JSON.parseArray(json.toString()) })
        .create()

    /** Sends the login session as `Cookie: JSESSIONID=<sessionId>` on every request. */
    fun sessionCookie(sessionId: () -> String?): Interceptor = Interceptor { chain ->
        val id = sessionId() ?: ""
        chain.proceed(chain.request().newBuilder().header("Cookie", "JSESSIONID=$id").build())
    }

    private fun clientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)

    fun buildRetrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** The main server, with the session cookie; a "login expired" answer is re-logged in by SessionInterceptor. */
    @Synchronized
    fun retrofitInstance(): Retrofit {
        var r = retrofit
        if (r == null) {
            val client = clientBuilder()
                .addInterceptor(sessionCookie { CommonData.sessionId })
                .addInterceptor(SessionInterceptor.instance())
                .build()
            r = buildRetrofit(SHOP_SERVER, client)
            retrofit = r
        }
        return r
    }

    /**
     * A server with its own cookies (the other server): cookies it sets are kept and sent back
     * (ReceiveCookieInterceptor / AddCookieInterceptor).
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        val client = clientBuilder()
            .addInterceptor(AddCookieInterceptor())
            .addInterceptor(ReceiveCookieInterceptor())
            .build()
        return buildRetrofit(baseUrl, client)
    }
}
