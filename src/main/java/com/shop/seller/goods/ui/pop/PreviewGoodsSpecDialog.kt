/*
 * Shows a preview of a goods item's specs placed at the bottom of the window, closed by tapping
 * outside it or the close button. onCreate fills in the name and logo, renders the first spec, and
 * turns every spec into a TagLayout tag keyed by the spec id. Picking a tag maps it back to a spec
 * by that id and renders it again. render is the only method that writes the price, inventory and
 * group-price views.
 */
package com.shop.seller.goods.ui.pop

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean
import com.shop.seller.goods.ui.view.TagLayout

class PreviewGoodsSpecDialog(context: Context, val goodsName: String,
                             val goodsLogo: String,
                             val specList: List<SelfGoodsPriceBean.GoodsSpecListBean>) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_preview_goods_spec)
        setFullWindow(false, Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tv_previewSpec_goodsName).text = goodsName
        HttpUtils.loadImage(context, goodsLogo, R.drawable.ic_manage_shop_icon_default, findViewById<ImageView>(R.id.iv_previewSpec_goodsLogo))
        // The first spec is shown before any tag is picked, so specList must hold at least one
        // entry; with an empty list this index throws.
        render(specList[0])
        val tagList = ArrayList<TagLayout.TagItemBean>()
        for (spec in specList) {
            tagList.add(TagLayout.TagItemBean(spec.id, spec.specName))
        }
        findViewById<TagLayout>(R.id.specTag_previewSpec).addTags(tagList)
        findViewById<TagLayout>(R.id.specTag_previewSpec).setListener(object : TagLayout.SpecSelectListener {
            override fun onSelect(item: TagLayout.TagItemBean) {
                // The loop checks every spec, so if ids repeat the last match wins; if nothing
                // matches, selectSpec stays null and render leaves the shown values unchanged.
                var selectSpec: SelfGoodsPriceBean.GoodsSpecListBean? = null
                for (spec in specList) {
                    if (spec.id == item.id) {
                        selectSpec = spec
                    }
                }
                render(selectSpec)
            }
        })
        findViewById<ImageButton>(R.id.btn_previewSpec_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing on null. Price and remaining count are shown as they arrive. The group-price
     * row is hidden when groupCost is null or empty; otherwise it is shown, and the value goes
     * through Util.formatDecimal with 2.
     */
    fun render(spec: SelfGoodsPriceBean.GoodsSpecListBean?) {
        spec?.let {
            findViewById<TextView>(R.id.tv_previewSpec_price).text = "¥" + spec.currentCost
            findViewById<TextView>(R.id.tv_previewSpec_inventory).text = "剩余" + spec.currentCount + "件"
            if (TextUtils.isEmpty(spec.groupCost)) {
                findViewById<TextView>(R.id.tv_previewSpec_groupPrice).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_previewSpec_groupPrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_previewSpec_groupPrice).text = "拼团价格：¥" + Util.formatDecimal(spec.groupCost, 2)
            }
        }
    }
}
