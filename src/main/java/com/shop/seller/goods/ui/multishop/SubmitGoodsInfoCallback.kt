package com.shop.seller.goods.ui.multishop

import android.content.Context
import android.text.TextUtils
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil

class SubmitGoodsInfoCallback(val bean: AddMainStoreOwnGoodsActivity.SubmitInfoBean, context: Context?, val activity:AddMainStoreOwnGoodsActivity, userType: String, goodsCode: String) : HttpCallBack<Any>(context) {
    override fun onSuccess(result: Any?, code: String?, message: String?) {
        // Only when both goodsId and editId are empty does it show the count dialog; otherwise it
        // toasts the server message and closes the activity.
        if(TextUtils.isEmpty(activity.goodsId)&&TextUtils.isEmpty(activity.editId)){
            activity.showCountDialog(bean.goodsName)
        }else{
            ToastUtil.show(activity,message)
            activity.finish()
        }
    }

    /**
     * A null failedData shows nothing.
     */
    override fun onFailure(failedData: HttpFailedData?) {
        if (failedData != null) {
            ToastUtil.show(activity,failedData.message)
        }

    }
}
