/*
 * A popup of per-row actions for the list item at position. The constructor decides which buttons
 * appear from CommonData.userType and the flags it is given, turns the actionable buttons grey and
 * inert in grey mode, and styles the window as a wrap-content dark box with rounded corners. Each
 * handled tap forwards position to MorePopCallback and then dismisses the popup. The sell button
 * calls offSell or onSell depending on the isOnSell value fixed at construction.
 */
package com.shop.seller.goods.ui.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.shop.seller.common.CommonData
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.R

class ManageGoodsMorePop(context: Context,
                         val position: Int,
                         val isOnSell: Boolean,
                         isLinked: Boolean,
                         hideCopy: Boolean,
                         val callback: MorePopCallback?,
                         sellText: String?,
                         isGray: Boolean,
                         copyCount: Int = 1,//0就是不显示复制按钮
                         delCount: Int = 1,//0就是不显示删除按钮
                         promotionCount: Int = 1,//0就是不显示推广按钮
                         showAllButtons: Boolean = false //为true时按上面的参数控制按钮显示
) : PopupWindow(context), View.OnClickListener {

    /**
     * The inflated root view; it also becomes the popup's contentView further down.
     */
    val mView: View

    init {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_manage_goods_more, null)

        // In this branch promotion is always hidden and link-shop is shown only when the item is
        // not linked. showAllButtons and the count parameters are not consulted here.
        if ("8802" == CommonData.userType) {//设置联营访问
            mView.findViewById<View>(R.id.line_morePop_promotion).visibility = View.GONE
            mView.findViewById<TextView>(R.id.btn_morePop_promotion).visibility = View.GONE

            if (!isLinked) {
                mView.findViewById<View>(R.id.line_morePop_linkShop).visibility = View.VISIBLE
                mView.findViewById<TextView>(R.id.btn_morePop_linkShop).visibility = View.VISIBLE//是否显示取消联营
            }
        } else {//子店或者主店
            // Each button's visibility comes from its own parameter: copy, delete and promotion
            // hide only on exactly 0, so any other value, including a negative one, shows them.
            // Sell shows only when sellText is non-empty. isLinked and hideCopy are ignored on
            // this path.
            if (showAllButtons){
                mView.findViewById<TextView>(R.id.btn_morePop_sell).visibility = if (TextUtils.isEmpty(sellText)){
                    View.GONE
                }else{
                    View.VISIBLE
                }

                mView.findViewById<TextView>(R.id.btn_morePop_copy).visibility = if (copyCount == 0){
                    View.GONE
                }else{
                    View.VISIBLE
                }

                mView.findViewById<TextView>(R.id.btn_morePop_del).visibility = if (delCount == 0){
                    View.GONE
                }else{
                    View.VISIBLE
                }
                mView.findViewById<TextView>(R.id.btn_morePop_promotion).visibility = if (promotionCount == 0){
                    View.GONE
                }else{
                    View.VISIBLE
                }
            }else{
                // This path only ever hides buttons. Anything not hidden keeps the visibility the
                // layout gives it.
                if (isLinked) {
                    mView.findViewById<TextView>(R.id.btn_morePop_promotion).visibility = View.GONE
                }
                if (hideCopy) {
                    mView.findViewById<TextView>(R.id.btn_morePop_copy).visibility = View.GONE
                }
            }

        }


        // The label is set in every branch. A null or empty sellText gives an empty label.
        mView.findViewById<TextView>(R.id.btn_morePop_sell).text = sellText

        // In grey mode, edit, sell, promotion, copy and link-shop get the grey colour and no click
        // listener, so tapping them does nothing.
        if (isGray) {//是否显示灰度
            mView.findViewById<TextView>(R.id.btn_morePop_edit).setTextColor(ContextCompat.getColor(context, R.color.gray_9))
            mView.findViewById<TextView>(R.id.btn_morePop_sell).setTextColor(ContextCompat.getColor(context, R.color.gray_9))
            mView.findViewById<TextView>(R.id.btn_morePop_promotion).setTextColor(ContextCompat.getColor(context, R.color.gray_9))
            mView.findViewById<TextView>(R.id.btn_morePop_copy).setTextColor(ContextCompat.getColor(context, R.color.gray_9))
            mView.findViewById<TextView>(R.id.btn_morePop_linkShop).setTextColor(ContextCompat.getColor(context, R.color.gray_9))
        } else {//没有灰度
            mView.findViewById<TextView>(R.id.btn_morePop_edit).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.btn_morePop_sell).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.btn_morePop_promotion).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.btn_morePop_copy).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.btn_morePop_linkShop).setOnClickListener(this)
        }

        // Delete gets its listener outside the grey check, so it stays active in both modes.
        mView.findViewById<View>(R.id.btn_morePop_del).setOnClickListener(this)

        contentView = mView

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // The rounded dark background goes on the content view. The window itself gets the empty
        // ColorDrawable set below.
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#333333"))
        drawable.setCornerRadius(Util.dipToPx(context, 3).toFloat())
        mView.setBackgroundDrawable(drawable)

        // Focusable, so the popup takes key input while it is shown.
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable())

    }

    /**
     * A null callback still lets each handled button dismiss the popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_morePop_edit -> {//编辑
                callback?.onEdit(position)
                dismiss()
            }
            R.id.btn_morePop_del -> {//删除
                callback?.onDel(position)
                dismiss()
            }
            // isOnSell is captured at construction: true routes to offSell and false to onSell,
            // whatever sellText says.
            R.id.btn_morePop_sell -> {//上架或下架
                if (isOnSell) {
                    callback?.offSell(position)
                } else {
                    callback?.onSell(position)
                }
                dismiss()
            }
            R.id.btn_morePop_promotion -> {
                callback?.onPromotion(position)
                dismiss()
            }
            R.id.btn_morePop_copy -> {
                callback?.onCopy(position)
                dismiss()
            }
            R.id.btn_morePop_linkShop -> {
                callback?.goodsLinkShop(position)
                dismiss()
            }
        }
    }

    /**
     * Every method receives the row position that was passed to the popup.
     */
    interface MorePopCallback {
        fun onEdit(position: Int)
        fun onDel(position: Int)
        fun onSell(position: Int)
        fun offSell(position: Int)
        fun onPromotion(position: Int)
        fun editSupplyPrice(position: Int)
        fun offSupplyGoods(position: Int)
        fun toBeSupplyGoods(position: Int)
        fun onCopy(position: Int)
        fun goodsLinkShop(position: Int)
    }
}
