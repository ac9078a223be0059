/*
 * Reacts to the goods-info check request: on success it ignores the response data and opens
 * AssociatedStoresActivity for a result, and on failure it toasts the message from the failure
 * data.
 */
package com.shop.seller.goods.ui.multishop

import android.content.Context
import android.content.Intent
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.goods.ui.activity.AssociatedStoresActivity

class CheckGoodsInfoCallback(context: Context, private var activity: AddMainStoreOwnGoodsActivity, index: Int) : HttpCallBack<Any>(context) {
    override fun onSuccess(data: Any?, message: String?, extra: String?) {
        var intent = Intent(activity, AssociatedStoresActivity::class.java)
        intent.putExtra("flag", "1")
        // The chosen result returns to the activity's onActivityResult under the chooseLinkShop
        // request code, and the started screen receives the "flag" extra set to "1".
        activity.startActivityForResult(intent, activity.chooseLinkShop)
    }

    override fun onFailure(data: HttpFailedData?) {
        if (null != data) {
            // Null failure data shows nothing.
            ToastUtil.show(activity, data.message)
        }
    }


}
