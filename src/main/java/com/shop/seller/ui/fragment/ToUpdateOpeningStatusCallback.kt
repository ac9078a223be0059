/*
 * Handles the server's reply to an opening status change. Error code "0" only shows the returned
 * message. Code "100" updates status "1700" at once, and for any other status asks first, with
 * ToUpdateOpeningStatusConfirmCallback doing the update. Other codes just close the selection
 * dialog.
 */
package com.shop.seller.ui.fragment

import android.app.Dialog
import android.text.TextUtils

import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.ui.pop.AskDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 切换营业状态回调监听
 */
class ToUpdateOpeningStatusCallback(
        val fragment:HomepageFragment,
        val status:String,
        val selectBusinessStatusDialog: Dialog?) : Callback<HttpResult<String>> {

    override fun onResponse(call: Call<HttpResult<String>>, response: Response<HttpResult<String>>) {
        // A null body skips everything, including dismissing the selection dialog.
        val result = response.body()

        result?.let { message ->
            when(message.errorCode) {
                "0" -> {
                    fragment.showTipsDialog(message.message, "我知道了")
                }
                "100" -> {
                    if("1700" == status) {
                        fragment.updateOpeningStatus(status, selectBusinessStatusDialog)
                    } else {
                        // 需用户确认后再更新营业状态
                        if (!TextUtils.isEmpty(message.message)) {
                            // With an empty message no confirmation appears, so the status stays
                            // unchanged.
                            AskDialog.AskHelper(fragment.requireContext()).apply {
                                setTitle(message.message)
                                setCallback(ToUpdateOpeningStatusConfirmCallback(this@ToUpdateOpeningStatusCallback))
                                showAskDialog()
                            }
                        }
                    }
                }
            }

            // Runs for every non-null body, even while the confirmation is still open.
            selectBusinessStatusDialog?.dismiss()
        }
    }

    override fun onFailure(call: Call<HttpResult<String>>, t: Throwable) {
        // A failed call only closes the selection dialog and tells the user nothing.
        selectBusinessStatusDialog?.dismiss()
    }


}
