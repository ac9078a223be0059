/*
 * Binds the rows of a join-shop goods list. handleItemView fills one inflated
 * item_join_store_goods row from a JoinShopGoodsBean, using mContext and list_adapter supplied by
 * the base wrapper. When listModeType is not -1, each row shows a checkbox. Toggling it writes
 * isChecked back into the bean and calls checkAllSelect, which scans the whole list and posts a
 * ManageGoodsEvent over EventBus saying whether all, some or none of the operable items are
 * checked. The more button opens a ManageGoodsMorePop through showMorePop with the callback given
 * to the constructor, and the close-tips button posts an event carrying the goods chain id.
 */
package com.shop.seller.goods.ui.joinshop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatCheckBox
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean
import com.shop.seller.goods.ui.pop.ManageGoodsMorePop
import org.greenrobot.eventbus.EventBus

/**
 * pageType is read only in showMorePop, and morePopCallback is handed unchanged to every popup
 * this adapter opens.
 */
class JoinShopLinkGoodsAdapter(context: Context, private val pageType: Int, morePopCallback: ManageGoodsMorePop.MorePopCallback): BaseAdapterWrapper<JoinShopGoodsListBean.JoinShopGoodsBean, JoinShopLinkGoodsAdapter.JoinStoreGoodsHolder>(context) {

    /**
     * A value of -1 hides the check button and checkbox on every row, and any other value shows
     * them. Rows read this only when they are bound, so a change shows up on rows as they are
     * rebound.
     */
    var listModeType: Int = -1//是否开启批量模式
    private val morePopCallback: ManageGoodsMorePop.MorePopCallback = morePopCallback

    override fun createHolder(parent: ViewGroup?, viewType: Int): JoinStoreGoodsHolder {
        val itemView : View = LayoutInflater.from(mContext).inflate(R.layout.item_join_store_goods, parent, false)
        return JoinStoreGoodsHolder(itemView)
    }

    /**
     * Rows are recycled, so each bind sets view state again. A null item returns early and leaves
     * the row as it was last bound.
     */
    override fun handleItemView(holder: JoinStoreGoodsHolder, itemData: JoinShopGoodsListBean.JoinShopGoodsBean?, position: Int) {
        if (itemData == null ) return

        val itemView = holder.itemView

        // Rows with handleFlag 0 cannot be selected: the check area gets a white cover at 70%
        // opacity, and clicking it shows handleMessage instead of toggling.
        if (listModeType != -1) {
            if (itemData.handleFlag == 0) {
                itemView.findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                itemView.findViewById<View>(R.id.btn_goodsItem_check).alpha = 0.7f
            } else {
                itemView.findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                itemView.findViewById<View>(R.id.btn_goodsItem_check).alpha = 1.0f
            }
            itemView.findViewById<View>(R.id.btn_goodsItem_check).isEnabled = true
            itemView.findViewById<View>(R.id.btn_goodsItem_check).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.btn_goodsItem_check).isFocusable = true
            itemView.findViewById<View>(R.id.btn_goodsItem_check).requestFocus()
            itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).visibility = View.VISIBLE
            // The old listener is removed before isChecked is set, so restoring a recycled row's
            // state neither writes into the previously bound bean nor posts a selection event.
            itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).setOnCheckedChangeListener(null)
            itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).isChecked = itemData.isChecked
            // A user toggle updates the bean first and then calls checkAllSelect, which recounts
            // from the beans, so it sees the new value.
            itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    itemData.isChecked = isChecked
                    checkAllSelect()
            }
        }) } else {
            itemView.findViewById<View>(R.id.btn_goodsItem_check).visibility = View.GONE
            itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).visibility = View.GONE
        }

        //封面图
        HttpUtils.loadImage(mContext, itemData.goodsLogo, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, itemView.findViewById<SelectableRoundedImageView>(R.id.iv_joinStore_goodsLogo))
        //商品名
        itemView.findViewById<TextView>(R.id.tv_joinStore_goodsName).text = itemData.goodsName

        // Each listed sell type sets all three tags explicitly, while a null or unlisted type
        // leaves the tags as they were.
        if (itemData.goodsSellType != null) {
            when(itemData.goodsSellType) {
            "2800" -> {//自营商品
                itemView.findViewById<TagView>(R.id.txt_joinStore_selfGoodsTag).visibility = View.VISIBLE
                itemView.findViewById<TagView>(R.id.txt_joinStore_supplyGoodsTag).visibility = View.GONE
                itemView.findViewById<TagView>(R.id.txt_joinStore_distributionGoodsTag).visibility = View.GONE
            }
            "2801" -> {//供货商品
                itemView.findViewById<TagView>(R.id.txt_joinStore_selfGoodsTag).visibility = View.GONE
                itemView.findViewById<TagView>(R.id.txt_joinStore_supplyGoodsTag).visibility = View.VISIBLE
                itemView.findViewById<TagView>(R.id.txt_joinStore_distributionGoodsTag).visibility = View.GONE
            }
            "2802" -> {//分销商品
                itemView.findViewById<TagView>(R.id.txt_joinStore_selfGoodsTag).visibility = View.GONE
                itemView.findViewById<TagView>(R.id.txt_joinStore_supplyGoodsTag).visibility = View.GONE
                itemView.findViewById<TagView>(R.id.txt_joinStore_distributionGoodsTag).visibility = View.VISIBLE
            }
            "2803" -> {//自营+供货
                itemView.findViewById<TagView>(R.id.txt_joinStore_selfGoodsTag).visibility = View.VISIBLE
                itemView.findViewById<TagView>(R.id.txt_joinStore_supplyGoodsTag).visibility  = View.VISIBLE
                itemView.findViewById<TagView>(R.id.txt_joinStore_distributionGoodsTag).visibility = View.GONE
            }
            }
        }
        //商品状态
        val tagColors = intArrayOf(Color.parseColor("#6392FE"), Color.parseColor("#63AFFD"))
        // Sell type 1501 hides the status tag and shows the can't-sell tag whatever goodsStatus
        // holds.
        if("1501" == itemData.goodsSellType) {//代售商品不区分是否在售
            itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).visibility = View.GONE
            itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatusCanNotSell).visibility = View.VISIBLE
        }else {
            itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).visibility = View.VISIBLE
            itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatusCanNotSell).visibility = View.GONE
            if (itemData.goodsStatus != null) {
                // Statuses 1500 and 1503 use the two-colour tagColors, 1502 and 1504 use a single
                // gray, and any other code leaves the tag's text and colours untouched.
                when(itemData.goodsStatus) {
                    "1500" -> {
                        //在售
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).setTagColors(tagColors)
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).text = mContext.getString(R.string.in_selling)
                    }
                    "1503" -> {
                        //2.仓库中  （蓝底白字）
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).setTagColors(tagColors)
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).text = mContext.getString(R.string.in_warehouse)
                    }
                    "1502" -> {
                        //3.已售罄 （白底灰字）
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).text = mContext.getString(R.string.sell_out)
                    }
                    "1504" -> {
                        //4.不可售
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                        itemView.findViewById<TagView>(R.id.tv_joinStore_goodsStatus).text = mContext.getString(R.string.goods_unavailable)
                    }
                }
            }
        }
        //30天销量
        itemView.findViewById<TextView>(R.id.tv_joinStore_totalSellCount).text = mContext.getString(R.string.join_shop_month_sell_count_placeholder, itemData.monthlySales)
        //当前库存
        itemView.findViewById<TextView>(R.id.tv_joinStore_ownInventory).text = mContext.getString(R.string.inventory_placeholder, itemData.currentCount)
        //售价

        var min = itemData.specCostMin
        // Null costs become empty strings, so the TextUtils.isEmpty checks below handle null and
        // empty alike.
        if (min == null) min = ""
        var max = itemData.specCostMax
        if (max == null) max = ""

        val textSize = Util.spToPx(12, mContext).toInt()
        // With both bounds present the label reads ¥min~max, each bound passed through
        // Util.formatDecimal with 2 places. The ¥ sign and each value's decimal part from
        // Util.getDecimals are set to 12sp, while the rest keeps the view's own size.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            val priceMin = Util.formatDecimal(min, 2)
            val priceMax = Util.formatDecimal(max, 2)
            SpannableHelper.with(itemView.findViewById(R.id.tv_joinStore_ownPrice), "¥$priceMin~$priceMax")
                    .addChangeItem(ChangeItem("¥", ChangeItem.Type.SIZE, textSize))
                    .addChangeItem(ChangeItem(Util.getDecimals(priceMin), ChangeItem.Type.SIZE, textSize))
                    .addChangeItem(ChangeItem(Util.getDecimals(priceMax), ChangeItem.Type.SIZE, textSize))
                    .build()
        }else {
            // With a bound missing, min is shown if present and max otherwise.
            val priceSpan: String = if (!TextUtils.isEmpty(min)) {
                Util.formatDecimal(min, 2)
            }else {
                Util.formatDecimal(max, 2)
            }
            SpannableHelper.with(itemView.findViewById(R.id.tv_joinStore_ownPrice), "¥$priceSpan")
                    .addChangeItem(ChangeItem("¥", ChangeItem.Type.SIZE,textSize))
                    .addChangeItem(ChangeItem(Util.getDecimals(priceSpan), ChangeItem.Type.SIZE, textSize))
                    .build()
        }

        //特惠金额
        itemView.findViewById<ImageView>(R.id.txt_joinStore_teamTitle).visibility = if (itemData.groupFlag == 1) View.VISIBLE else View.GONE
        // Red styling marks a group deal. If cashbackFlag is also 1, the blue styling below runs
        // later and wins, while both title images stay visible.
        if (itemData.groupFlag == 1) {
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_red)
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.red_font))
        }

        //返现
        itemView.findViewById<ImageView>(R.id.txt_joinStore_moneyTitle).visibility = if (itemData.cashbackFlag == 1) View.VISIBLE else View.GONE
        if (itemData.cashbackFlag == 1) {
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_blue)
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.theme_blue))
        }

        // The special price label appears when either flag is 1. Its range is built like the sale
        // price but from the raw groupCost strings without formatting, so groupCostMin 5 and
        // groupCostMax 8 go into rmb_placeholder as 5~8.
        if (itemData.groupFlag != 1 && itemData.cashbackFlag != 1) {
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).visibility = View.GONE
        }else {
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).visibility = View.VISIBLE
            var specialPrice: String?
            if (!TextUtils.isEmpty(itemData.groupCostMin) && !TextUtils.isEmpty(itemData.groupCostMax)) {
                specialPrice = "${itemData.groupCostMin}~${itemData.groupCostMax}"
            }else {
                specialPrice = if (!TextUtils.isEmpty(itemData.groupCostMin)) {
                    itemData.groupCostMin
                }else {
                    itemData.groupCostMax
                }
            }
            itemView.findViewById<TextView>(R.id.txt_joinStore_teamPrice).text = mContext.getString(R.string.rmb_placeholder, specialPrice)
        }


        //消息通知
        if (TextUtils.isEmpty(itemData.message)) {
            // The Group changes the visibility of all the views it references at once, so the tip
            // text and time hide and show together.
            itemView.findViewById<Group>(R.id.group_joinStore_message).visibility = View.GONE
        }else {
            itemView.findViewById<Group>(R.id.group_joinStore_message).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.txt_joinStore_tipsContent).text = itemData.message
            itemView.findViewById<TextView>(R.id.txt_joinStore_tipsTime).text = itemData.messageDate
        }

        //事件
        val clickListener = View.OnClickListener { v ->
            when(v.id) {
                // One listener serves three buttons and is rebuilt on each bind, so it captures
                // this row's current bean and position. Closing the tip posts event 1100 with the
                // bean's goodsChainId in the bundle.
                R.id.btn_joinStore_closeTips -> {
                    val bundle = Bundle()
                    bundle.putString("goodsChainId", itemData.goodsChainId)
                    EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(1100, bundle))
                }
                R.id.btn_goodsItem_check -> {
                    if (itemData.handleFlag == 0) {
                        ToastUtil.show(mContext, itemData.handleMessage)
                    }else {
                        // Flipping the checkbox fires the listener set above, which updates the
                        // bean and recounts the selection.
                        itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).isChecked = !itemView.findViewById<AppCompatCheckBox>(R.id.check_joinStore_manageGoods).isChecked
                    }
                }
                R.id.btn_joinStore_more -> {
                    showMorePop(itemData, position, itemView.findViewById(R.id.btn_joinStore_more))
                }
            }
        }
        itemView.findViewById<ImageButton>(R.id.btn_joinStore_closeTips).setOnClickListener(clickListener)
        itemView.findViewById<View>(R.id.btn_goodsItem_check).setOnClickListener(clickListener)
        itemView.findViewById<ImageButton>(R.id.btn_joinStore_more).setOnClickListener(clickListener)
    }

    inner class JoinStoreGoodsHolder(itemView: View): BaseAdapterWrapper.BaseHolder(itemView)


    /**
     * Builds the more popup from the bean's flags and opens it below the anchor view.
     */
    fun showMorePop(bean: JoinShopGoodsListBean.JoinShopGoodsBean, position: Int, view: View) {
        /**
         * isUserPopMenuHead is true on page types 6501 and 6502 on any status, and on status 1403
         * on any page.
         */
        val isUserPopMenuHead = pageType == 6501 || pageType == 6502 || "1403" == bean.goodsStatus
        val isSellType2802 = "2802" == bean.goodsSellType
        val is1504 = "1504" == bean.goodsStatus
        var soldOutStr = ""
        var isSell = false
        /**
         * buttonFlag picks the shelf action label: 1 gives on_sell with isSell false, and 2 gives
         * off_sell with isSell true. 0 or any other value gives an empty label with isSell false.
         */
        when(bean.buttonFlag) {
        0 -> soldOutStr = ""
        1 -> {//上架
            soldOutStr = mContext.getString(R.string.on_sell)
            isSell = false
        }
        2 -> {//下架
            soldOutStr = mContext.getString(R.string.off_sell)
            isSell = true
        }
        }
        val morePop = ManageGoodsMorePop(mContext, position, isSell, isUserPopMenuHead, isSellType2802, morePopCallback, soldOutStr, is1504, bean.copyFlag, bean.delFlag, bean.shareFlag, true)
        /**
         * Measuring with 0, 0 uses unspecified specs, which gives the popup view a measured width
         * before it is shown.
         */
        morePop.mView.measure(0, 0)
        /**
         * showAsDropDown lines the popup's left edge up with the anchor's left edge, so shifting x
         * by anchor width minus popup width right-aligns them. For example, a 300px popup under a
         * 48px button gets an x offset of -252.
         */
        morePop.showAsDropDown(view, -morePop.mView.measuredWidth + view.measuredWidth, 0)
    }


    //检查是否全选
    fun checkAllSelect() {
        // Items with handleFlag 0 count toward neither flag. If the list has no operable item,
        // including when it is empty, isAllChecked stays true and event 100 is posted.
        if (list_adapter == null) return
        var isAllChecked = true
        var hasOneManyChecked = false
        for (bean in list_adapter!!) {
            if (bean.handleFlag != 0 && !bean.isChecked) {//非可操作状态不加入计算
                isAllChecked = false
            }
            if (bean.handleFlag != 0 && bean.isChecked) {//当有一个可操作且被勾选即为有
                hasOneManyChecked = true
            }
        }
        // For example, one operable checked item plus one inoperable unchecked item posts 100. Two
        // operable items with one checked post 102, and two operable items with none checked post
        // 101.
        if (isAllChecked) {
            EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(100, null))
        }else {
            if (hasOneManyChecked) EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(102, null))//部分选
            else EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(101, null))//没有被选的
        }
    }

}
