/*
 * A RecyclerView adapter that lists goods with image, name, inventory and a check mark, and is
 * left abstract so callers supply onChooseChanged. Tapping a row flips that item's isSelected,
 * redraws only that row, then reports the new state. The list is kept by reference and exposed as
 * listAdapter, so a caller can replace its contents in place and call notifyDataSetChanged.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.http.bean.ChooseGoodsBean

abstract class ModifyGoodsGroupAdapter(
        private val mContext: Context,
        val listAdapter: MutableList<ChooseGoodsBean.GoodsListBean>
) : RecyclerView.Adapter<ModifyGoodsGroupAdapter.ModifyGoodsGroupHolder>() {

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifyGoodsGroupAdapter.ModifyGoodsGroupHolder {
        return ModifyGoodsGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_group_choose, parent, false))
    }

     override fun getItemCount(): Int {
        return listAdapter.size
    }

     override fun onBindViewHolder(holder: ModifyGoodsGroupHolder, position: Int) {
        val v = holder.itemView
        val bean = listAdapter[position]
        HttpUtils.loadImage(mContext, bean.goodsLogo, R.drawable.pic_placeholder,
                v.findViewById<SelectableRoundedImageView>(R.id.iv_modifyGroup_icon))
        val tvGoodsName: TextView = v.findViewById(R.id.tv_modifyGroup_goodsName)
        tvGoodsName.text = bean.goodsName
        val tvGoodsCunCount: TextView = v.findViewById(R.id.tv_modifyGruop_inventory)
        // The inventory label is followed directly by currentCount; a count of 12 shows the label
        // then "12".
        val stringFormat = String.format(mContext.getString(R.string.inventory) + "%s", bean.currentCount)
        tvGoodsCunCount.text = stringFormat
        val cbChooseStatus: ImageView = v.findViewById(R.id.iv_modifyGroup_check)
        // The check mark's look follows bean.isSelected through the view's selected state, so
        // rebinding always reflects the stored flag.
        cbChooseStatus.isSelected = bean.isSelected
    }

    abstract fun onChooseChanged(checked: Boolean, item: ChooseGoodsBean.GoodsListBean)

    inner  class  ModifyGoodsGroupHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener{
                val adapterPosition = adapterPosition
                // NO_POSITION (-1) comes while the holder has no valid position, for example
                // during removal, and indexing with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val item = listAdapter[adapterPosition]
                // The flag is set on the shared item object, so the next bind and the callback
                // both see the new value.
                item.isSelected = !item.isSelected
                notifyItemChanged(adapterPosition)

                onChooseChanged(item.isSelected, item)
            }
        }
    }
}
