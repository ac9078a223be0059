/*
 * Shows coupon cards for shop decoration, followed by one trailing "add more" tile. The adapter
 * keeps its own mutable list, filled by handelData from the constructor. Outside preview, an empty
 * input is replaced by sample cards. Binding treats the last position as the tile and every other
 * position as a coupon. A coupon looks selected or placeholder depending on whether its id is
 * empty. getSelectIdList gathers the rows that have an id.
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
import com.shop.seller.R
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.http.bean.ShopCouponBean
import kotlinx.android.synthetic.main.item_manage_shop_coupon.view.*

class ShopDecorationCouponAdapter(
    val mContext: Context,
    list: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?,
    val isPreview: Boolean
) : RecyclerView.Adapter<ShopDecorationCouponAdapter.CouponHolder>() {
    // The last element is always the blank entry that handelData appends, and onBindViewHolder
    // draws it as the add-more tile.
    val listAdapter = mutableListOf<ManageShopTourBaen.DecorationComponentListBean.ListBean>()

    init {
        handelData(list)
    }

    // Appends without clearing and without notifying the adapter, so a second call adds rows plus
    // another trailing entry. Example: a null list in edit mode gives three samples plus the tail
    // (4 items); in preview mode it gives only the tail (1 item).
    fun handelData(list: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?) {
        if (!list.isNullOrEmpty()) {
            listAdapter.addAll(list!!)
        } else if (!isPreview) {
            // The range 0..2 is inclusive, giving three sample coupons with cost 40 and threshold
            // 500.
            for (i in 0..2) {
                val listBean =
                    ManageShopTourBaen.DecorationComponentListBean.ListBean()
                listBean.cost = "40"
                listBean.buyCostLimit = "500"
                listAdapter.add(listBean)
            }
        }
        //添加更多
        listAdapter.add(ManageShopTourBaen.DecorationComponentListBean.ListBean())
    }

    // Only rows with a non-empty id are collected, in list order; TextUtils.isEmpty also treats a
    // null id as empty.
    fun getSelectIdList(): ArrayList<ShopCouponBean.ShopCouponListBean> {
        val arrayList = arrayListOf<ShopCouponBean.ShopCouponListBean>()
        listAdapter.forEach {
            if (!TextUtils.isEmpty(it.id)) {
                arrayList.add(
                    ShopCouponBean.ShopCouponListBean(it.id, it.cost, it.buyCostLimit)
                )
            }
        }
        return arrayList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
        var view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_coupon, parent, false)
        return CouponHolder(view)
    }

    override fun getItemCount(): Int {
        return listAdapter.size
    }

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        holder.itemView.apply {
            //添加更多
            if (position == itemCount - 1) {
                layout_couponItem.visibility = View.INVISIBLE
                btn_couponItem_viewMore.visibility = View.VISIBLE
                // Four items is the three-samples-plus-tail case. The tile gets the disabled
                // background when no row has an id, and the add background once any row has one.
                // Any other size always gets the add background.
                if (listAdapter.size == 4) {
                    var allEmpty = true
                    for (listBean in listAdapter) {
                        if (!TextUtils.isEmpty(listBean.id)) {
                            layout_couponItem_parent.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add)
                            allEmpty = false
                            break
                        }
                    }
                    if (allEmpty) {
                        layout_couponItem_parent.setBackgroundResource(R.drawable.bg_manage_shop_coupon_disable)
                    }
                } else {
                    layout_couponItem_parent.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add)
                }
            } else {
                layout_couponItem.visibility = View.VISIBLE
                btn_couponItem_viewMore.visibility = View.GONE
                with(listAdapter[position]) {
                    // cost is parsed to a double and formatted before the "¥" prefix is shrunk to
                    // 12sp, converted to pixels.
                    txt_couponItem_cutMoney.text = SpannableUtil.changePartTextSize(
                        String.format(
                            "¥%s",
                            Util.formatDecimal(
                                Util.stringToDouble(
                                    cost
                                ), 1
                            )
                        ), "¥", Util.spToPx(12, mContext).toInt()
                    )
                    // This compares the exact string "0", so a value such as "0.0" takes the else
                    // branch and gets the threshold text.
                    if ("0" == buyCostLimit) {
                        txt_couponItem_baseMoney.text = "无门槛使用"
                    } else {
                        txt_couponItem_baseMoney.text = String.format("满%s可用", buyCostLimit)
                    }
                    // A row with an empty id is drawn as a placeholder (white text, normal
                    // backgrounds); a row with an id gets the fixed dark text colour and the
                    // selected backgrounds.
                    txt_couponItem_baseMoney.setTextColor(
                        if (TextUtils.isEmpty(id)) ContextCompat.getColor(
                            mContext,
                            R.color.white
                        ) else Color.parseColor("#431A0C")
                    )
                    layout_couponItem_parent.setBackgroundResource(
                        if (TextUtils.isEmpty(id)) R.drawable.bg_manage_shop_coupon_nor else R.drawable.bg_manage_shop_coupon_add
                    )
                    txt_couponItem_baseMoney.setBackgroundResource(
                        if (TextUtils.isEmpty(id)) R.drawable.bg_manage_shop_base_money_nor else R.drawable.bg_manage_shop_base_money_sel
                    )
                }
            }
        }
    }


    // Holds no fields; views are reached through synthetic accessors on itemView.
    inner class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
