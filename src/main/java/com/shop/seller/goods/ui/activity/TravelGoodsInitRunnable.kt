/*
 * Initial setup for the travel goods form, run as a Runnable against AddTravelGoodsActivity. It
 * decorates the add-spec button and builds the spec list. In the first row, the title, name field,
 * delete icon and add-spec button are hidden. It then records the button height. Finally it either
 * loads existing goods for editing or preselects confirm-inventory for a new goods.
 */
package com.shop.seller.goods.ui.activity

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.goods.R

class TravelGoodsInitRunnable(private val activity: AddTravelGoodsActivity) : Runnable {

    override fun run() {
        val addTravelSpecBtn =
            activity.findViewById<TextView>(R.id.btn_addTravelGoods_addSpecification)
        val originText = addTravelSpecBtn.text.toString()
        activity.findViewById<TextView>(R.id.btn_addTravelGoods_addSpecification)
            .setText(
                SpannableUtil.changePartTextToIcon(
                    activity, originText, "addIcon", R.drawable.icon_addphone
                )
            )
        activity.initRecyclerView()
        // specHolderList[0] below needs at least one holder after these two calls, or the index
        // access throws.
        activity.addGoodsSpec(false)

        val firstSpecItemView = activity.specHolderList[0].itemView
        val firstSpecTitle =
            firstSpecItemView.findViewById<TextView>(R.id.tv_travelSpecItem_specNameTitle)
        firstSpecTitle.visibility = View.GONE
        val firstSpecName =
            firstSpecItemView.findViewById<EditText>(R.id.et_travelSpecItem_specName)
        firstSpecName.visibility = View.GONE
        val firstDeleteBtn = firstSpecItemView.findViewById<ImageView>(R.id.iv_travelSpecItem_del)
        firstDeleteBtn.visibility = View.GONE
        val addSpecBtn = firstSpecItemView.findViewById<TextView>(R.id.btn_travelSpecItem_addSpec)
        addSpecBtn.visibility = View.GONE

        // measuredHeight is 0 until the button has been measured, so this value depends on the
        // runnable running after layout.
        activity.addSpecBtnHeight = addTravelSpecBtn.measuredHeight

        // Edit mode retitles the bar and loads data using the sell type, goodsId and operationFlag
        // held by the activity.
        if (!TextUtils.isEmpty(activity.travelGoodsId)) {
            // 修改商品时加载商品数据
            activity.findViewById<MerchantTitleBar>(R.id.titleBar_addTravelGoods).setTitleText(
                "修改商品信息"
            )
            activity.loadGoodsData(
                activity.travelGoodsId,
                activity.goodsSellType,
                activity.goodsId,
                activity.operationFlag
            )

        } else {
            // 添加时，默认选中确认库存
            activity.findViewById<ConstraintLayout>(R.id.layout_addTravelGoods_confirmInventory)
                .post(object : Runnable {

                    // Selection is set in a post to the layout's queue, so it happens after the
                    // current pass rather than inside it.
                    override fun run() {
                        activity.findViewById<ConstraintLayout>(R.id.layout_addTravelGoods_confirmInventory).isSelected =
                            true
                    }
                })
        }
    }
}
