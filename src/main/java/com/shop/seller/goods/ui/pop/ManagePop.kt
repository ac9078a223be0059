/*
 * A batch-management popup whose button labels and visibility depend on pageType and
 * CommonData.userType. Clicks are not passed to a callback: each known button is mapped to an int
 * and posted as a ManageGoodsEvent on the default EventBus, so only registered subscribers react.
 * The popup then dismisses itself on every click.
 */
package com.shop.seller.goods.ui.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import com.shop.seller.common.CommonData
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import org.greenrobot.eventbus.EventBus

class ManagePop(context: Context, pageType: Int, showClassify: Boolean) : PopupWindow() {

    init {
        val mView = LayoutInflater.from(context).inflate(R.layout.pop_manage, null)
        contentView = mView

        // pageType 6502 hides the multi-shelf button. For 6500 it reads "批量下架", and any other
        // value makes it read "批量上架".
        if (pageType == 6502) {
            getContentView().findViewById<Button>(R.id.btn_pop_multiOffSell).visibility = View.GONE
        } else {
            getContentView().findViewById<Button>(R.id.btn_pop_multiOffSell).text = if (pageType == 6500) {
                "批量下架"
            } else {
                "批量上架"
            }
        }


        // The width is fixed at 118dp, converted to pixels for the current screen density.
        width = Util.dipToPx(context, 118).toInt()
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable())

        // Link-shop is made visible only for "8802". Classify management is toggled by
        // showClassify only for "8803". For any other user type both keep the layout's own
        // visibility.
        if ("8802" == CommonData.userType) {//批量取消联营
            contentView.findViewById<View>(R.id.line_managePop_linkShop).visibility = View.VISIBLE
            contentView.findViewById<Button>(R.id.btn_pop_linkShop).visibility = View.VISIBLE
        } else if ("8803" == CommonData.userType) {//按需显示分类管理
            getContentView().findViewById<Button>(R.id.btn_pop_manageClassify).visibility = if (showClassify) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val clickListener = View.OnClickListener { v ->

            val type: Int
            // The mapping is: manageClassify gives 1, multiDel gives 6600 and linkShop gives 6666.
            // multiOffSell gives 6601 when pageType is 6500, otherwise 6602, so for example
            // pageType 6501 posts 6602.
            when (v.id) {
                R.id.btn_pop_manageClassify -> {
                    type = 1
                }
                R.id.btn_pop_multiOffSell -> {
                    type = if (pageType == 6500) {
                        6601
                    } else {
                        6602
                    }
                }
                R.id.btn_pop_multiDel -> {
                    type = 6600
                }
                R.id.btn_pop_linkShop -> {
                    type = 6666
                }
                else -> type = -1
            }

            if (type != -1) {//-1表示未知按钮，不发送事件
                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(type))
            }

            // This runs for every button, including an unrecognised one, so the popup always
            // closes after a tap.
            dismiss()

        }


        mView.findViewById<Button>(R.id.btn_pop_manageClassify).setOnClickListener(clickListener)
        mView.findViewById<Button>(R.id.btn_pop_multiOffSell).setOnClickListener(clickListener)
        mView.findViewById<Button>(R.id.btn_pop_multiDel).setOnClickListener(clickListener)
        mView.findViewById<Button>(R.id.btn_pop_linkShop).setOnClickListener(clickListener)
    }
}
