/*
 * Shows a "goods added" notice and starts a 10-second countdown once the name view has been laid
 * out, updating the cancel button's label every second. Confirm reports callback.onConfirm(null),
 * while the cancel button and the countdown running out both report callback.onCancel(). Every
 * exit goes through dismiss(), which stops the timer so that no tick or finish event fires after
 * the dialog closes.
 */
package com.shop.seller.goods.ui.pop

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R

class CountContinueAddDialog(mContext: Context, val goodsName: String) : BaseDialog(mContext) {
    lateinit var countDownTimer: CountDownTimer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_count_continue_add)
        setFullWindow()
        // Only names longer than five characters are shortened, to their first four characters
        // plus "...". A six-character name therefore shows four characters, and a five-character
        // name shows in full.
        if (goodsName.length > 5) {
            findViewById<TextView>(R.id.tv_countContinue_goodsName).text = goodsName.subSequence(0, 4).toString() +
                    "...已添加成功"
        } else {
            findViewById<TextView>(R.id.tv_countContinue_goodsName).text = goodsName + "已添加成功"
        }

        // The timer is only created when this posted Runnable runs, so countDownTimer stays
        // uninitialised until then.
        findViewById<TextView>(R.id.tv_countContinue_goodsName).post(object : Runnable {
            override fun run() {
                countDownTimer = object : CountDownTimer(10000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division rounds the seconds down, so 9400 ms left shows as 9S.
                        findViewById<TagView>(R.id.btn_countContinue_cancel).text = "返回 （" + millisUntilFinished / 1000 + "S）"

                    }

                    // Running out of time behaves exactly like pressing cancel: the dialog closes
                    // and onCancel is reported.
                    override fun onFinish() {
                        dismiss()
                        callback?.onCancel()
                    }
                }.start()
            }
        })
        findViewById<TagView>(R.id.btn_countContinue_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
                callback?.onConfirm(null)
            }
        })

        findViewById<TagView>(R.id.btn_countContinue_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
                callback?.onCancel()
            }
        })

    }

    override fun dismiss() {
        // Accessing the lateinit timer before the posted Runnable has run throws, and that
        // exception is caught here.
        try {
            countDownTimer.cancel()
        } catch (e: Exception) {
            // 计时器尚未创建时忽略
        }
        super.dismiss()
    }
}
