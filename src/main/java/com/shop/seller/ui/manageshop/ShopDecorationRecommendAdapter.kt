/*
 * Shows a grid of goods cards for a shop decoration section, with editing features unless the
 * adapter is built in preview mode. In editing mode the constructor pads the list to at least four
 * entries with empty beans. Binding shows any entry without a goodsId as a grey placeholder and
 * fills the rest from the bean. Each holder sets its click listeners once at creation. A tap on
 * the image posts an event that carries an Intent for AllGoodsActivity. The delete button swaps
 * the slot back to an empty bean. Binding and both listeners share the same `listAdapter`.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.ui.activity.AllGoodsActivity

import org.greenrobot.eventbus.EventBus

/**
 * `mContext` inflates the rows and builds the picker Intent. `isPreview` turns off padding, delete
 * and picking.
 */
class ShopDecorationRecommendAdapter(@JvmField val mContext: Context, list: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?, @JvmField val isPreview: Boolean) : RecyclerView.Adapter<ShopDecorationRecommendAdapter.RecommendHolder>() {
    /**
     * This is the adapter's own copy of the incoming list, and the delete listener writes to it in
     * place. Empty beans count as real rows in `getItemCount`.
     */
    val listAdapter: MutableList<ManageShopTourBaen.DecorationComponentListBean.ListBean> = java.util.ArrayList()

    /**
     * Called right after the picker event is posted. When it is null, nothing extra happens.
     */
    var chooseCallback: ShopDecorationModelAdapter.ChooseCallback? = null

    init {
        list?.let {
            listAdapter.addAll(it)
        }
        // Example: a non-preview list of 1 gets 3 empty beans, for 4 rows; a null list gets 4; a
        // list of 6 stays at 6. In preview a null list gives 0 rows.
        if (!isPreview) {
            //如果非预览，商品数量小于4，添加空位
            var listSize = list?.size ?: 0
            while (listSize < 4) {
                listAdapter.add(ManageShopTourBaen.DecorationComponentListBean.ListBean())
                listSize++
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendHolder {
        return RecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_goods, parent, false))
    }

    override fun getItemCount(): Int {
        return listAdapter.size
    }


    /**
     * Every branch must set every view it touches, because recycled holders keep the state of the
     * last row they showed.
     */
    override fun onBindViewHolder(holder: RecommendHolder, position: Int) {
        val goods = listAdapter[position]
        val itemView = holder.itemView
        // An empty or null goodsId marks a placeholder slot. The price text, colour and image are
        // forced to fixed values so no old goods data shows through.
        if (TextUtils.isEmpty(goods.goodsId)) {
            itemView.findViewById<TextView>(R.id.txt_recommendNewGoods_addGoods).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsName).text = mContext.getString(R.string.goods_name)
            itemView.findViewById<ImageButton>(R.id.btn_recommendNew_del).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.ic_recommendNew_newIcon).visibility = View.INVISIBLE
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#F5F7FB"))
            itemView.findViewById<SelectableRoundedImageView>(R.id.img_recommendNewModel_icon).setImageDrawable(drawable)
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsCurrentPrice).setTextColor(Color.parseColor("#ACB3C7"))
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsCurrentPrice).text = "￥0.00"
            itemView.findViewById<LinearLayout>(R.id.layout_recommendNewModel_shopInfo).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).visibility = View.GONE
            itemView.findViewById<TagView>(R.id.tv_recommendNew_notShowTip).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_group).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.ic_recommendNew_newIcon).visibility = View.VISIBLE


            // The selfCheckStatus check runs before the goodsStatus check, so a bean that matches
            // both gets the first icon. Both cases show the tip and the overlay and differ only in
            // the drawable.
            if ("1400" == goods.selfCheckStatus) {
                itemView.findViewById<TagView>(R.id.tv_recommendNew_notShowTip).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).setImageResource(R.drawable.ic_manage_shop_in_audit)
            } else if ("1503" == goods.goodsStatus) {
                itemView.findViewById<TagView>(R.id.tv_recommendNew_notShowTip).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).setImageResource(R.drawable.icon_off_shelf)
            } else {
                itemView.findViewById<ImageView>(R.id.img_recommendNewModel_inAudit).visibility = View.GONE
                itemView.findViewById<TagView>(R.id.tv_recommendNew_notShowTip).visibility = View.GONE
            }
            // This branch only ever shows the button. In preview it stays hidden, because the
            // holder's init hid it and nothing here shows it again.
            if (!isPreview) {
                itemView.findViewById<ImageButton>(R.id.btn_recommendNew_del).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.txt_recommendNewGoods_addGoods).visibility = View.GONE
            HttpUtils.loadImage(mContext, goods.goodsLogo, R.drawable.ic_manage_shop_icon_default, itemView.findViewById(R.id.img_recommendNewModel_icon))
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsName).text = goods.goodsName
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsCurrentPrice).setTextColor(Color.parseColor("#EF3845"))
            // specCostMin is placed after the currency sign as it is, with no rounding.
            itemView.findViewById<TextView>(R.id.txt_recommendNewModel_goodsCurrentPrice).text = String.format("¥%s", goods.specCostMin)
            // The shop block is hidden unless shopName is set. If it is set, the message and logo
            // are bound along with it.
            if (TextUtils.isEmpty(goods.shopName)) {
                itemView.findViewById<LinearLayout>(R.id.layout_recommendNewModel_shopInfo).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_recommendNewModel_shopInfo).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txt_recommendNewModel_shopName).text = goods.shopName
                itemView.findViewById<TextView>(R.id.txt_recommendNewModel_recommendMessage).text = goods.commendMessage
                HttpUtils.loadImage(mContext, goods.logo, R.drawable.ic_manage_shop_icon_default, itemView.findViewById(R.id.img_recommendNewModel_shopLogo))
            }

            // The group label shows only when both values parse to more than zero. For example,
            // count "3" with cost "9.5" builds " 3人拼 ¥" followed by "9.5" formatted by
            // Util.formatDecimal with 2.
            if (Util.stringToDouble(goods.groupCostMin) > 0 && Util.stringtoInt(goods.groupPersonCount) > 0) {
                val tgTextView = itemView.findViewById<TextView>(R.id.txt_recommendNewModel_group)
                val builder = SpannableHelper.with(tgTextView, " " + goods.groupPersonCount + "人拼 " + "¥" + Util.formatDecimal(goods.groupCostMin, 2))
                // The "¥" part of the span gets a size taken from 7sp converted to pixels for this
                // view's context.
                builder.addChangeItem(ChangeItem("¥", ChangeItem.Type.SIZE, Util.spToPx(7, itemView.context).toInt()))
                builder.build()
                tgTextView.visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.txt_recommendNewModel_group).visibility = View.GONE
            }
        }
    }


    /**
     * Listeners are attached here once per holder, not in bind. They read the live adapterPosition
     * so they stay right as the holder is reused.
     */
    inner class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            if (!isPreview) {

                itemView.findViewById<SelectableRoundedImageView>(R.id.img_recommendNewModel_icon).setOnClickListener {
                    // -1 is RecyclerView.NO_POSITION, returned while the item is being removed or
                    // before layout. Without this check the list would be indexed at -1.
                    val position = adapterPosition
                    if (position == -1) {
                        return@setOnClickListener
                    }
                    val intentChoose = Intent(this@ShopDecorationRecommendAdapter.mContext, AllGoodsActivity::class.java)
                    intentChoose.putExtra("choosePosition", position)
                    intentChoose.putExtra("serviceType", "1")
                    intentChoose.putExtra("isFromManageShop", true)
                    // Gathers every filled goodsId, the tapped slot's own included, and sends the
                    // list to the picker as `disableGoodsIdList`.
                    val listChoose = ArrayList<String>()
                    for (goods in this@ShopDecorationRecommendAdapter.listAdapter) {
                        if (!TextUtils.isEmpty(goods.goodsId)) {
                            listChoose.add(goods.goodsId)
                        }
                    }
                    intentChoose.putExtra("disableGoodsIdList", listChoose)
                    // The Intent is not started here. It travels inside the event, together with
                    // the values 1 and 15, to whatever subscribes to the event.
                    EventBus.getDefault().post(ShopDecorationHomepageFragment.DecorationHomepageEvent(1, intentChoose, 15))
                    chooseCallback?.onChooseGoods()
                }

                itemView.findViewById<ImageButton>(R.id.btn_recommendNew_del).setOnClickListener {
                    val position = adapterPosition
                    if (position == -1) {
                        return@setOnClickListener
                    }
                    // The entry is replaced rather than removed, so the slot count and the other
                    // positions stay the same. notifyItemChanged then rebinds this row as a
                    // placeholder.
                    listAdapter[position] = ManageShopTourBaen.DecorationComponentListBean.ListBean()
                    notifyItemChanged(position)
                }
            } else {
                // In preview, no listeners are attached and the delete button stays hidden for the
                // life of the holder.
                itemView.findViewById<ImageButton>(R.id.btn_recommendNew_del).visibility = View.GONE
            }

        }
    }
}
