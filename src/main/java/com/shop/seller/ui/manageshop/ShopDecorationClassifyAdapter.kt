/*
 * Binds a fixed list of classification items to rows with an icon and a name. There is one view
 * type, and each row is filled straight from the list entry at its position. Entries without a
 * type name are shown as a placeholder row with the default icon and a default label.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.http.bean.ManageShopTourBaen
import kotlinx.android.synthetic.main.item_shop_decoration_model_classify.view.*

class ShopDecorationClassifyAdapter(val mContext: Context, val listAdapter: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>) : RecyclerView.Adapter<ShopDecorationClassifyAdapter.ClassifyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyHolder {
        // Inflated with attachToRoot false, as RecyclerView adds the view itself.
        var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_shop_decoration_model_classify, parent, false)
        return ClassifyHolder(view)
    }

    override fun getItemCount(): Int {
        return listAdapter.size
    }

    override fun onBindViewHolder(holder: ClassifyHolder, position: Int) {
        with(listAdapter[position]) {
            // Items with an empty typeName show the placeholder icon and name of a new row.
            if (!TextUtils.isEmpty(typeName)) {
                holder.itemView.apply {

                    // Loads typeLogo into the icon, passing the empty-classification drawable as
                    // the fallback resource.
                    HttpUtils.loadImage(
                        mContext,
                        typeLogo,
                        R.drawable.ic_manage_shop_classification_none,
                        iv_classifyItem_icon
                    )
                    tv_classifyItem_name.text = typeName
                }
            } else {
                // Both views are reset on this branch, so a recycled holder does not keep the
                // previous item's icon or name.
                holder.itemView.iv_classifyItem_icon.setImageResource(R.drawable.ic_manage_shop_classification_none)
                holder.itemView.tv_classifyItem_name.text = "分类"
            }
        }
    }


    // Holds no fields; binding reaches the views through synthetic accessors on itemView.
    inner class ClassifyHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
