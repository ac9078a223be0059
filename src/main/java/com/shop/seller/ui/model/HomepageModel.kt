/*
 * Holds the seller homepage's shop summary and advert list as LiveData that screens observe. Each
 * getter creates its LiveData on its first call and then returns the same instance. The two fetch
 * methods enqueue HTTP calls, and their success callbacks post the result into those instances.
 * Failures post nothing.
 */
package com.shop.seller.ui.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.shop.seller.common.Constants
import com.shop.seller.common.bean.AdverBean
import com.shop.seller.common.http.CommonApi
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.HomepageSellerShopInfo

class HomepageModel : ViewModel() {
    private var homepageSellerShopInfo: MutableLiveData<HomepageSellerShopInfo>? = null
    /**
     * Creates the holder lazily. It must be called before getHomePageSellerShopInfo, because that
     * method's callback dereferences the holder with !! and would throw otherwise.
     */
    fun getShopInfoLiveData():MutableLiveData<HomepageSellerShopInfo>{
        if (homepageSellerShopInfo == null){
            homepageSellerShopInfo = MutableLiveData()
        }
        return homepageSellerShopInfo!!
    }

    private var homepageAdvertInfo: MutableLiveData<List<AdverBean>>? = null
    fun getAdverLiveData():MutableLiveData<List<AdverBean>>{
        if (homepageAdvertInfo == null){
            homepageAdvertInfo = MutableLiveData()
        }
        return homepageAdvertInfo!!
    }

    fun getHomePageSellerShopInfo(){
        val clientApi = MerchantClientApi.getHttpInstance()
        clientApi.homePageSellerShopInfo.enqueue(object : HttpCallBack<HomepageSellerShopInfo>(null){
            override fun onSuccess(data: HomepageSellerShopInfo, code: String, message: String) {
                // postValue may be called from any thread, and observers receive the value on the
                // main thread.
                homepageSellerShopInfo!!.postValue(data)
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }

        })
    }
    
    fun getAdvertInfo(cityId : String){
        CommonApi.otherServer().findAppAdvertInfo("4200",Constants.SYSTEM_TYPE,cityId)
            .enqueue(object : HttpCallBack<List<AdverBean>>(null, false) {
                override fun onSuccess(data: List<AdverBean>, code: String, message: String) {
                    // Because of ?., the adverts are dropped rather than thrown on when
                    // getAdverLiveData was never called, unlike the shop-info callback.
                    homepageAdvertInfo?.postValue(data)
                }
                override fun onFailure(httpFailedData: HttpFailedData) {
                    
                }
            })
    }
}
