/*
 * Shows a goods group's items as rows, and fills in placeholder rows when there is nothing to
 * show. setData copies the given entries into the adapter's own list, or adds six blank entries
 * when the list is null or empty. onBindViewHolder then draws each row from that list. Whether the
 * entry has a goodsId decides between a grey placeholder look and the real name, price and image.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ManageShopTourBaen

class ShopDecorationGoodsGroupAdapter(val mContext: Context, list: MutableList<ManageShopTourBaen.DecorationComponentListBean.ListBean>?) : RecyclerView.Adapter<ShopDecorationGoodsGroupAdapter.GoodsGroupItemHolder>() {

    /**
     * The adapter's own list; setData refills it in place and never reassigns it, so it always
     * holds what getItemCount reports.
     */
    val listAdapter: MutableList<ManageShopTourBaen.DecorationComponentListBean.ListBean> = ArrayList()

    init {
        // Notification is skipped here because the adapter is still being constructed and nothing
        // observes it yet.
        setData(list, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsGroupItemHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_decoration_model_goods_group, parent, false)
        return GoodsGroupItemHolder(view)
    }

    override fun getItemCount(): Int {
        return listAdapter.size
    }

    override fun onBindViewHolder(holder: GoodsGroupItemHolder, position: Int) {
        val bean = listAdapter.get(position)
        val contentView = holder.itemView
        // Entries with a null or empty goodsId, such as the blank ones setData adds, show the grey
        // placeholder name and a price of "0.00", and load no image.
        if (TextUtils.isEmpty(bean.goodsId)) {
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_name).setTextColor(ContextCompat.getColor(mContext, R.color.gray_font))
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_name).setText(mContext.getString(R.string.goods_name))
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_price).setTextColor(ContextCompat.getColor(mContext, R.color.gray_font))
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_price).setText(Util.changeFloatTextSize("0.00", Util.spToPx(12, mContext).toInt()))
        } else {
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_name).setTextColor(ContextCompat.getColor(mContext, R.color.main_font))
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_name).setText(bean.goodsName)
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_price).setTextColor(Color.parseColor("#EF3845"))
            contentView.findViewById<TextView>(R.id.tv_goodsGroupItem_price).setText(Util.changeFloatTextSize(bean.cost, Util.spToPx(12, mContext).toInt()))
            HttpUtils.loadImage(mContext, bean.goodsLogo, R.drawable.pic_placeholder, contentView.findViewById<SelectableRoundedImageView>(R.id.iv_goodsGroupItem_goodsGroup))
        }
    }

    @JvmOverloads
    fun setData(list: MutableList<ManageShopTourBaen.DecorationComponentListBean.ListBean>?, useNotify: Boolean = true) {
        listAdapter.clear()
        if (list == null || list.size == 0) {
            // 0..5 is inclusive, so a null or empty list becomes six blank rows; for example,
            // setData(null) makes getItemCount return 6. A non-empty list's entries are added by
            // reference in their given order.
            for (i in 0..5) {
                listAdapter.add(ManageShopTourBaen.DecorationComponentListBean.ListBean())
            }
        } else listAdapter.addAll(list)
        if (useNotify) notifyDataSetChanged()
    }

    /**
     * Keeps no view references, so onBindViewHolder looks each view up by id on every bind.
     */
    inner class GoodsGroupItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
