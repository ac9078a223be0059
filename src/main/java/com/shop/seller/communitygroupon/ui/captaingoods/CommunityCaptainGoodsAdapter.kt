/*
 * Fills each goods row from a list bean, setting the image, name, stock, shop, price, profit,
 * score, status tag, count line, limit and delivery badges, group time and control button. Every
 * bind sets both the shown and the hidden state of each optional view, so a recycled row does not
 * keep values from an earlier item. The public tabIndex decides which count is shown, the button
 * colours and the on-shop flag. The control button passes the row's item to the presenter of the
 * hosting activity, so the adapter only acts on taps when its context is one of the two activity
 * types it checks for.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableBuilder
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.communitygroupon.R
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean
import kotlinx.android.synthetic.main.item_community_goods.view.*

class CommunityCaptainGoodsAdapter(val context: Context) :
    BaseAdapterWrapper<CommunityGoodsListBean.CommunityGoodsBean, CommunityCaptainGoodsAdapter.CommunityGoodsHolder>(
        context
    ) {

    // Adds no fields of its own; the row's views are reached through synthetic accessors on
    // itemView.
    inner class CommunityGoodsHolder(view: View) : BaseHolder(view)

    // Zero selects the sales count and blue button, and any other value selects the captain count
    // and green button. Visible rows show a new value only after they are bound again, but click
    // handlers read the current value when tapped.
    var tabIndex = 0

    // Inflating with attachToRoot false uses the parent's layout params but leaves adding the view
    // to the list.
    override fun createHolder(parent: ViewGroup, viewType: Int): CommunityGoodsHolder {
        return CommunityGoodsHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_community_goods, parent, false)
        )
    }

    override fun handleItemView(holder: CommunityGoodsHolder, itemData: CommunityGoodsListBean.CommunityGoodsBean, position: Int) {

        holder.itemView.apply {

            // 商品图片
            HttpUtils.loadImage(this@CommunityCaptainGoodsAdapter.context, itemData.goodsLogo, R.drawable.ic_manage_shop_icon_default, iv_goodsItem_logo)

            // 商品名称
            tv_goodsItem_name.text = itemData.goodsName

            // 商品库存
            tv_goodsItem_inventory.text = String.format(this@CommunityCaptainGoodsAdapter.context.getString(R.string.inventory) + "%s", itemData.currentCount)

            // 货源店铺
            tv_goodsItem_shopName.text = itemData.sourceShopName

            // 商品售价
            tv_goodsItem_price.text = String.format("¥%s", itemData.sellingPrice)

            // 每件利润
            tv_goodsItem_profitPer.text = String.format("每份利润%s", itemData.profit)

            // 商家评分
            tv_goodsItem_shopGrade.text = String.format("%s分", itemData.sellerScore)

            // 商品状态,（1500：可售;1501：不可售;1502：已售罄;1504：已失效;1506：待开团;1507：预热中）
            val goodsStatus =
                when (itemData.goodsStatus) {
                    "1500" -> "出售中"
                    "1501" -> "暂时无法出售"
                    "1502" -> "已售罄"
                    "1504" -> "已失效"
                    "1506" -> "待开团"
                    "1507" -> "预热中"
                    else -> ""
                }
            // Any code not in the list, such as "1503" or null, gives an empty tag, which clears
            // the tag text left by an earlier item.
            tv_goodsItem_tag.text = goodsStatus

            // 本店已售件 或者 已有团长上架
            val countText: String
            val countNumber: String
            // countNumber is the bare number inside countText and is the part that gets coloured, e.g.
            // sellCount 12 gives "本店已售12件" with only "12" highlighted.
            if (tabIndex == 0) {
                countText = String.format("本店已售%s件", itemData.sellCount)
                countNumber = itemData.sellCount.toString()
            } else {
                countText = String.format("已有%s个团长上架", itemData.regimentalCommanderCount)
                countNumber = itemData.regimentalCommanderCount.toString()
            }

            // countText and countNumber come from the same field, so the number to colour always
            // occurs in the text.
            val builder: SpannableBuilder = SpannableHelper.with(tv_goodsItem_sellCount, countText)
            builder.addChangeItem(ChangeItem(countNumber, ChangeItem.Type.COLOR, Color.parseColor("#E8AE49")))
            builder.build()

            // 限购标签
            tv_goodsItem_limitBuy.visibility = if (itemData.purchaseLimit > 0) View.VISIBLE else View.GONE

            // 当日配送
            if (itemData.todayDispatchFlag == 1) {
                // Only a flag of exactly 1 shows the icon and text. Any other value hides both.
                iv_goodsItem_deliveryToday.visibility = View.VISIBLE
                tv_goodsItem_deliveryToday.visibility = View.VISIBLE
            } else {
                iv_goodsItem_deliveryToday.visibility = View.GONE
                tv_goodsItem_deliveryToday.visibility = View.GONE
            }

            // 隔日配送
            if (itemData.nextDispatchFlag == 1) {
                iv_goodsItem_deliveryNextDay.visibility = View.VISIBLE
                tv_goodsItem_deliveryNextDay.visibility = View.VISIBLE
            } else {
                iv_goodsItem_deliveryNextDay.visibility = View.GONE
                tv_goodsItem_deliveryNextDay.visibility = View.GONE
            }

            // 开团时间
            if (TextUtils.isEmpty(itemData.groupDate)) {
                // INVISIBLE keeps the line's space in the row, so rows with and without a group
                // time keep the same height.
                tv_goodsItem_groupTime.visibility = View.INVISIBLE
            } else {
                tv_goodsItem_groupTime.visibility = View.VISIBLE
                tv_goodsItem_groupTime.text = String.format("开团时间：%s", itemData.groupDate)
            }

            // 操作按钮
            if (TextUtils.isEmpty(itemData.buttonName)) {
                // A null or empty button name hides the button, and its listener is then never
                // reached.
                btn_goodsItem_control.visibility = View.GONE
            } else {
                btn_goodsItem_control.visibility = View.VISIBLE
                btn_goodsItem_control.text = itemData.buttonName
            }

            if (tabIndex == 0) {
                // Each tab passes a two-colour pair to setTagColors, either the theme blue with a
                // lighter blue or two greens.
                btn_goodsItem_control.setTagColors(intArrayOf(ContextCompat.getColor(this@CommunityCaptainGoodsAdapter.context, R.color.theme_blue), Color.parseColor("#63AFFD")))
            } else {
                btn_goodsItem_control.setTagColors(intArrayOf(Color.parseColor("#71C014"), Color.parseColor("#8EDC31")))
            }

            // Set again on every bind so the tap uses this row's item and the tab in force at bind
            // time. Only the two activity types react; any other context ignores the tap. A goods
            // already on this shop (it has its distribution record, as in the search's 综合) is
            // taken off, as its 下架 says.
            btn_goodsItem_control.setOnClickListener {
                val adapterContext = this@CommunityCaptainGoodsAdapter.context
                // With tabIndex 1 and an empty distributionGroupGoodsId, onShop is false. On tab 0
                // it is true whatever the id.
                val onShop = tabIndex == 0 || itemData.distributionGroupGoodsId.isNotEmpty()
                // The presenter is reached through the activity's mPresenter field, so the adapter
                // depends on each activity exposing it.
                if (adapterContext is CommunityCaptainManageGoodsActivity)
                    adapterContext.mPresenter.controlGoodsOnOrOffSell(itemData, onShop)
                else if (adapterContext is CaptainSearchActivity)
                    adapterContext.mPresenter.controlGoodsOnOrOffSell(itemData, onShop)
            }

            tv_goodsItem_shopName.setOnClickListener {
                // 货源店铺
            }
        }
    }
}
