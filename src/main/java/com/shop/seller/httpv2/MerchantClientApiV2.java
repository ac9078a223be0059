/*
 * On the first call, builds the MerchantServiceV2 proxy from BaseClient's Retrofit instance, then
 * keeps returning that cached static proxy.
 */
package com.shop.seller.httpv2;

import com.shop.seller.common.http.BaseClient;

public class MerchantClientApiV2 {
    public static MerchantServiceV2 apiInstanceV2;
    public static MerchantServiceV2 instance() {
        if (apiInstanceV2 == null) {
            apiInstanceV2 = BaseClient.INSTANCE.retrofitInstance().create(MerchantServiceV2.class);
            return apiInstanceV2;
        }
        return apiInstanceV2;
    }

}
