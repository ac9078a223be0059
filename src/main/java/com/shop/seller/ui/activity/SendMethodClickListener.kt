/*
 * Fetches send-method data for the activity's order through the v2 API and, on a code of "100",
 * opens a SendMethodDialog filled with the result and a small parameter map. A loading indicator
 * is shown before the request and dismissed on both success and failure, and every other outcome
 * shows the same failure toast.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.bean.MakeOrderBean
import com.shop.seller.httpv2.MerchantClientApiV2
import com.shop.seller.ui.dialog.SendMethodDialog

class SendMethodClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The map marks the request as coming from the order list and carries the order id; it is
        // handed to the dialog, not sent with this request, and orderid!! throws if the id is
        // null.
        val map = HashMap<String, String>()
        map["isFromOrderList"] = "1"
        map["orderId"] = activity.orderid!!
        activity.showLoading()
        // Every parameter after the order id is sent as an empty string.
        HttpUtilsV2.handleObservable(
            MerchantClientApiV2.instance().getSendMethod(
                activity.orderid,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
        ).subscribe(object : NetResultObserver<MakeOrderBean.DataDTO>(activity) {

            override fun onSuccess(dto: MakeOrderBean.DataDTO?, code: String?, message: String?) {
                activity.dismissLoading()
                // The dialog opens only when code equals "100"; any other value shows the same toast
                // as a failed request.
                if (code != "100") {
                    ToastUtil.show(activity, "获取配送方式失败")
                    return
                }
                val dialog = SendMethodDialog(activity)
                dialog.setData(activity, map, dto, activity.orderid)
                dialog.show()
            }

            override fun onFailure(data: HttpFailedData?) {
                activity.dismissLoading()
                ToastUtil.show(activity, "获取配送方式失败")
            }
        })
    }
}
