/*
 * Shows a RiderPhoneDialog for the activity's order and handles its confirm: vendor "1" opens
 * SheQuPayOrderActivity with the two amounts when both are non-empty, and any other vendor sends
 * the courier name to the server and reloads on success. The dialog is stored on the activity and
 * dismissed after either branch.
 */
package com.shop.seller.ui.activity

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.Util
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.ui.pop.RiderPhoneDialog

class RiderPhoneClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog is kept in activity.riderPhoneDialog, which the confirm callback reads back
        // to dismiss it; the !! calls depend on this assignment happening before show.
        activity.riderPhoneDialog =
            RiderPhoneDialog(activity, activity.orderid, object : RiderPhoneDialog.ConfirmCallBack {
                override fun onConfirm(
                    vendorId: String?,
                    orderAmount: String?,
                    counterFee: String?,
                    courierName: String?
                ) {
                    if (vendorId == "1") {
                        // If either amount is empty nothing opens, yet the dialog is still
                        // dismissed below.
                        if (!Util.isEmpty(orderAmount) && !Util.isEmpty(counterFee)) {
                            val intent = Intent(activity, SheQuPayOrderActivity::class.java)
                            intent.putExtra("orderid", activity.orderid)
                            // orderAmount is passed as distanceCost and counterFee as otherCost,
                            // with goodsName left empty.
                            intent.putExtra("distanceCost", orderAmount)
                            intent.putExtra("otherCost", counterFee)
                            intent.putExtra("goodsName", "")
                            activity.startActivity(intent)
                        }
                    } else {
                        MerchantClientApi.getHttpInstance()
                            .getUpdateSellerSender(activity.orderid, courierName).enqueue(object :
                                HttpCallBack<JSONObject>(activity, true) {
                                override fun onSuccess(
                                    result: JSONObject?,
                                    code: String,
                                    message: String
                                ) {
                                    activity.loadData()
                                }

                                override fun onFailure(httpFailedData: HttpFailedData) {
                                }
                            })
                    }
                    activity.riderPhoneDialog!!.dismiss()
                }
            })
        activity.riderPhoneDialog!!.show()
    }
}
