/*
 * Lazily builds and caches two Retrofit service proxies in static fields: the first call creates
 * each one and later calls reuse it. CommonService comes from the shared client, and OtherServer
 * comes from a client aimed at SHOP_OTHER_SERVER.
 */
package com.shop.seller.common.http;

public class CommonApi {

    public static CommonService apiInstance;
    public static OtherServer otherServerInstance;

    public static CommonService getHttpInstance() {
        if (apiInstance == null) {
            apiInstance = BaseClient.INSTANCE
                    .retrofitInstance()
                    .create(CommonService.class);
        }
        return apiInstance;
    }

    public static OtherServer otherServer(){
        if (otherServerInstance == null) {
            otherServerInstance = BaseClient.INSTANCE.createRetrofit(BaseClient.INSTANCE.getSHOP_OTHER_SERVER())
                    .create(OtherServer.class);
        }
        return otherServerInstance;
    }
}
