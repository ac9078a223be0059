/*
 * A bottom-anchored, cancelable sheet with three buttons. Cancel only closes it. Sort and manage
 * close it and then pass callback.onConfirm a Bundle whose "type" int tells the receiver which one
 * was chosen.
 */
package com.shop.seller.goods.ui.pop

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R

class ManageClassifyMoreDialog(context: Context) : BaseDialog(context), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_manage_classify_more)
        setCanceledOnTouchOutside(true)

        setCancelable(true)
        setFullWindow(false, Gravity.BOTTOM)

        findViewById<TextView>(R.id.btn_manageClassifyMore_cancel).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_manageClassifyMore_sort).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_manageClassifyMore_manage).setOnClickListener(this)
    }

    /**
     * In each branch the dialog is dismissed before the callback runs, so the handler may open new
     * UI without this sheet still showing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_manageClassifyMore_cancel -> {
                dismiss()
            }
            R.id.btn_manageClassifyMore_sort -> {
                dismiss()
                val param = Bundle()
                // A type of 1 means sort and 2 means manage. Any receiver must read the same
                // "type" key to tell them apart.
                param.putInt("type", 1)
                callback?.onConfirm(param)
            }
            R.id.btn_manageClassifyMore_manage -> {
                dismiss()
                val param = Bundle()
                param.putInt("type", 2)
                callback?.onConfirm(param)
            }
        }
    }

}
