/*
 * Lazily builds two MerchantService proxies and keeps them in static fields so each is reused. One
 * proxy comes from BaseClient's Retrofit instance and the other from KnightBaseClient's.
 */
package com.shop.seller.http;

import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.KnightBaseClient;

public class MerchantClientApi {
    public static MerchantService apiInstance;
    public static MerchantService kapiInstance;
    /**
     * Read once when this class initialises, so it holds the value KnightBaseClient gave at that
     * moment.
     */
    public static final String SHOP_DISPATCH_SERVER = KnightBaseClient.INSTANCE.getSHOP_DISPATCH_SERVER();

    public static MerchantService getHttpInstance() {
        // Created on the first call and cached in the public field; setting that field to null
        // makes the next call build a new proxy.
        if (apiInstance == null) {
            apiInstance = BaseClient.INSTANCE.retrofitInstance().create(MerchantService.class);
        }
        return apiInstance;
    }

    /**
     * Same lazy pattern as getHttpInstance, but built from KnightBaseClient, so the two getters
     * return different proxies.
     */
    public static MerchantService getKnightHttpInstance() {
        if (kapiInstance == null) {
            kapiInstance = KnightBaseClient.INSTANCE.retrofitInstance().create(MerchantService.class);
        }
        return kapiInstance;
    }

}
