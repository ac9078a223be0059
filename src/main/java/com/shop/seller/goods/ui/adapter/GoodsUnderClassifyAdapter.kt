/*
 * Binds goods rows, each with a logo, a name, an inventory line, a checkbox and sell-type tags,
 * and lets the user toggle each row's selection. The checked state is stored on each data item,
 * not on the views. Every bind reports the current totals to the hosting activity through
 * isAllChecked, so that activity always sees the latest selection.
 */
package com.shop.seller.goods.ui.adapter

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.GoodsUnderClassify
import com.shop.seller.goods.ui.activity.ShopClassifyGoodsActivity

class GoodsUnderClassifyAdapter(context: Context) : BaseAdapterWrapper<GoodsUnderClassify.GoodsUnderClassifyData, GoodsUnderClassifyAdapter.GoodsHolder>(context) {

    override fun createHolder(parent: ViewGroup?, viewType: Int): GoodsHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_under_classify, parent, false)
        return GoodsHolder(view)
    }

    /**
     * Runs for each visible row. It recycles views, so every field, listener and tag visibility is
     * reset here rather than kept from an earlier item.
     */
    override fun handleItemView(holder: GoodsHolder, itemData: GoodsUnderClassify.GoodsUnderClassifyData, position: Int) {

        HttpUtils.loadImage(mContext, itemData.goodsLogo, R.drawable.ic_manage_shop_icon_default,
                holder.itemView.findViewById<SelectableRoundedImageView>(R.id.iv_classifyGoodsItem_logo))
        holder.itemView.findViewById<TextView>(R.id.tv_classifyGoodsItem_name).text = itemData.goodsName
        holder.itemView.findViewById<TextView>(R.id.tv_classifyGoodsItem_inventory).text =
                String.format(mContext.getString(R.string.inventory_placeholder), itemData.currentCount)
        // The listener is cleared before isChecked is set, so restoring a reused row's state
        // cannot fire a listener left over from an earlier bind.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.btn_goodsItem_classify).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.btn_goodsItem_classify).isChecked = itemData.isChecked
        // All three tags are hidden first; a sell type that matches no branch leaves the row with
        // no tag showing.
        holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_selfTag).visibility = View.GONE
        holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_supplyTag).visibility = View.GONE
        holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_distributionTag).visibility = View.GONE
        when (itemData.goodsSellType) {
            "2800" -> {//自采
                holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_selfTag).visibility = View.VISIBLE
            }
            "2801" -> {//铺货
                holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_supplyTag).visibility = View.VISIBLE
            }
            "2802" -> {//超市配送
                holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_distributionTag).visibility = View.VISIBLE
            }
            "2803" -> {//自采和铺货
                holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_selfTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TagView>(R.id.tv_classifyGoodsItem_supplyTag).visibility = View.VISIBLE
            }
        }
        // Tapping the row flips the model flag, then redraws every row. That rebind reruns
        // isAllChecked, so the activity gets the new counts.
        holder.itemView.setOnClickListener {
            itemData.isChecked = !itemData.isChecked
            notifyDataSetChanged()
        }

        isAllChecked()
    }

    /**
     * Checks the whole list, not only visible rows. For example, three items with two checked
     * gives checkAll(false, 2). An empty list gives checkAll(true, 0). mContext must be a
     * ShopClassifyGoodsActivity, or the cast throws.
     */
    fun isAllChecked() {
        var allChecked = true
        var totalNum = 0
        list_adapter.forEach {
            if (!it.isChecked) allChecked = false
            else totalNum++
        }

        (mContext as ShopClassifyGoodsActivity).checkAll(allChecked, totalNum)
    }

    inner class GoodsHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView)
}
