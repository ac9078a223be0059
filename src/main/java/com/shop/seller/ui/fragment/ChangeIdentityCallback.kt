/*
 * Handles the reply to an identity switch. On success, the chosen type is stored under "ut" and in
 * CommonData. The homepage shop info is then reloaded, and copied goods info is cleared. Failures
 * are ignored.
 */
package com.shop.seller.ui.fragment

import android.content.Context

import com.shop.seller.common.CommonData
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.goods.CopyGoodsInfo

/**
 * 切换身份请求数据回调
 */
class ChangeIdentityCallback(
        private val fragment:HomepageFragment,
        private val changeType:String,
        context: Context) : HttpCallBack<Any>(context) {
    override fun onSuccess(any: Any?, objCode: String?, message: String?) {
        SpUtil(fragment.context).saveData("ut", changeType)
        CommonData.userType = changeType

        fragment.homepageModel.getHomePageSellerShopInfo()

        // Clearing runs after the switch, so no goods copy made under the previous identity
        // remains.
        CopyGoodsInfo.instance().clearCopyInfo()
    }

    override fun onFailure(data: HttpFailedData?) {
    }

}
