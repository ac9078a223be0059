/*
 * Loads a list of pushed system messages and exposes it through one LiveData. Its getter creates
 * the holder lazily, and it must be called before getSystemMessageInfo because the onNext callback
 * dereferences the holder with !!.
 */
package com.shop.seller.ui.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.http.bean.SystemMessageBean
import com.shop.seller.httpv2.MerchantClientApiV2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SystemMessageModel:ViewModel() {
    private var systemMessageLiveData: MutableLiveData<SystemMessageBean>? = null
    fun getSystemMessageLiveData():MutableLiveData<SystemMessageBean>{
        if (systemMessageLiveData == null){
            systemMessageLiveData = MutableLiveData()
        }
        return systemMessageLiveData!!
    }
    fun getSystemMessageInfo(queryDate:String,flag:String){
        // Always requests page 1 with Constants.pageSize entries, so each call replaces the posted
        // data with the first page only.
        val observable = MerchantClientApiV2.instance().findPushMessageList(queryDate,flag,Constants.pageSize,1)
        val httpObservable =HttpUtilsV2.handleObservable(observable)
        httpObservable.subscribe(object : Observer<HttpResult<SystemMessageBean>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {}

            override fun onNext(messageData: HttpResult<SystemMessageBean>) {
                // Only the data field of the HttpResult is posted. Errors and completion do
                // nothing, so the last posted value stays in place.
                systemMessageLiveData!!.postValue(messageData.data)
            }

            override fun onError(e: Throwable) {

            }

        })
    }
}
