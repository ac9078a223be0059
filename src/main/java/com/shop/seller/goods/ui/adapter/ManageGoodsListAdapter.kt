/*
 * Binds rows of a goods-management list. createHolder inflates one row layout, and handleItemView
 * fills it from an AllGoodsBean.GoodsInfoBean. Row actions go two ways: editing, supply and
 * more-menu actions go through the MorePopCallback by position, while tip-closing and selection
 * changes are posted on EventBus as ManageGoodsBaseFragment.ManageGoodsEvent. In edit mode, set by
 * listModeType, each row shows a checkbox that writes straight into the item's isChecked.
 * checkAllSelect then rescans list_adapter and posts whether all, none or some selectable rows are
 * checked. handleCheckStatusText turns a status code into the colour and text of a TagView and is
 * reused for two different status fields.
 */
package com.shop.seller.goods.ui.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatCheckBox
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import com.shop.seller.common.CommonData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.AllGoodsBean
import com.shop.seller.goods.ui.pop.ManageGoodsMorePop

import kotlinx.android.synthetic.main.item_manage_goods_list.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Any listModeType other than -1 switches every row to edit mode on its next bind. pageType is
 * only read when the more menu opens, to decide whether it offers a refresh button.
 */
class ManageGoodsListAdapter(context: Context, val pageType: Int, val callback: ManageGoodsMorePop.MorePopCallback)
    : BaseAdapterWrapper<AllGoodsBean.GoodsInfoBean, ManageGoodsListAdapter.ManageGoodsHolder>(context) {

    //列表编辑模式：-1；正常模式
    var listModeType = -1

    /**
     * Inflating with the parent but attachToRoot false gives the row the parent's layout params
     * without adding it. The list adds the view itself.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): ManageGoodsHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_goods_list, parent, false)
        return ManageGoodsHolder(view)
    }

    /**
     * Holders are reused, so every view whose look depends on the item is reset here on each bind.
     * A branch that skipped a view would leave the previous row's tag, tip or button state on
     * screen. The click listener built below captures this position and itemData at bind time.
     */
    override fun handleItemView(holder: ManageGoodsHolder, itemData: AllGoodsBean.GoodsInfoBean, position: Int) {
        holder.itemView.apply {
            // Rows whose handleFlag is 0 cannot be selected. Their overlay button is drawn white
            // at 0.7 alpha, and a tap shows handleMessage instead of toggling the checkbox.
            if (listModeType != -1) {
                if (itemData.handleFlag == 0) {
                    findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                    btn_goodsItem_check.alpha = 0.7f
                } else {
                    findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                    btn_goodsItem_check.alpha = 1F
                }
                // The overlay stays enabled and visible for both kinds of row, so every tap in
                // edit mode reaches the click listener below.
                findViewById<View>(R.id.btn_goodsItem_check).isEnabled = true
                findViewById<View>(R.id.btn_goodsItem_check).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_goodsItem_check).isFocusable = true
                findViewById<View>(R.id.btn_goodsItem_check).requestFocus()
                findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).visibility = View.VISIBLE
                // The old listener is cleared before isChecked is set. Otherwise, setting the
                // state of a reused checkbox would fire the listener from its previous binding,
                // which would write the value into another item and post a spurious selection
                // event.
                findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).setOnCheckedChangeListener(null)
                findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).isChecked = itemData.isChecked
                // Every check change, whether from a direct tap or from the overlay toggle,
                // updates this item and makes checkAllSelect recompute and post the list-wide
                // selection state.
                findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        itemData.isChecked = isChecked
                        checkAllSelect()
                    }

                })
            } else {
                findViewById<View>(R.id.btn_goodsItem_check).visibility = View.GONE
                check_item_manageGoods.visibility = View.GONE
            }

            HttpUtils.loadImage(mContext, itemData.goodsLogo, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, img_manageGoods_icon)
            //供货商品审核状态
            txt_manageGoods_supplyGoodsCheckStatus.visibility = View.INVISIBLE
            //供货价
            txt_manageGoods_supplyPrice.visibility = View.INVISIBLE
            //进货价
            txt_manageGoods_incomePrice.visibility = View.INVISIBLE

            //商品名称
            txt_manageGoods_goodsName.text = itemData.goodsName
            //月销量
            txt_manageGoods_monthSell.text = String.format("月销量 %s", itemData.monthlySales)
            //库存
            txt_manageGoods_inventory.text = String.format("库存 %s", itemData.currentCount)
            //最低价~最高价
            if (!TextUtils.isEmpty(itemData.specCostMin) && itemData.specCostMin == itemData.specCostMax) {
                // A single price is shown when specCostMin is non-empty and equals specCostMax.
                // For example, "12.50" and "12.50" show "12.50" with the max field cleared, while
                // "10" and "20" show "10" and "~20". If specCostMin is empty, the else branch runs
                // and the min field is empty.
                txt_manageGoods_minPrice.text = SpannableUtil.changeFloatTextSize(String.format("%s", itemData.specCostMax), Util.spToPx(12, mContext).toInt())
                txt_manageGoods_maxPrice.text = ""
            } else {
                txt_manageGoods_minPrice.text = SpannableUtil.changeFloatTextSize(String.format("%s", itemData.specCostMin), Util.spToPx(12, mContext).toInt())
                txt_manageGoods_maxPrice.text = SpannableUtil.changeFloatTextSize(String.format("~%s", itemData.specCostMax), Util.spToPx(12, mContext).toInt())
            }
            //拼团标识
            txt_manageGoods_teamTitle.visibility = if (itemData.isGroupFlag) View.VISIBLE else View.GONE
            //返利标识
            txt_manageGoods_moneyTitle.visibility = if (itemData.isCashbackFlag) View.VISIBLE else View.GONE
            // The group-price tag turns blue when the cashback flag is set and red otherwise. A
            // row with only the group flag therefore gets red, and one with both flags gets blue.
            txt_manageGoods_teamPrice.setBackgroundResource(
                if (itemData.isCashbackFlag) R.drawable.bg_manage_goods_price_blue
                else R.drawable.bg_manage_goods_price_red)
            txt_manageGoods_teamPrice.setTextColor(
                ContextCompat.getColor(mContext,
                    if (itemData.isCashbackFlag) R.color.theme_blue else R.color.red_font))
            //拼团价
            if (!itemData.isGroupFlag && !itemData.isCashbackFlag) {
                txt_manageGoods_teamPrice.visibility = View.GONE
            } else {
                txt_manageGoods_teamPrice.visibility = View.VISIBLE
                //拼团
                if (itemData.groupCostMin != null && itemData.groupCostMin == itemData.groupCostMax) {
                    txt_manageGoods_teamPrice.text = String.format("¥%s", itemData.groupCostMax)
                } else {
                    txt_manageGoods_teamPrice.text = String.format("¥%s~%s", itemData.groupCostMin, itemData.groupCostMax)
                }
            }
            //自营
            txt_manageGoods_selfGoodsTag.visibility = View.GONE
            //供货商品标签
            txt_manageGoods_supplyGoodsTag.visibility = View.GONE
            //分销商品标签
            txt_manageGoods_distributeGoodsTag.visibility = View.GONE
            //推荐标签
            tag_manageGoods_recommend.visibility = if ("1" == itemData.sellerCommendFlag) View.VISIBLE else View.GONE
            //新品标签
            tag_manageGoods_newGoods.visibility = if ("1" == itemData.newGoodsCommendFlag) View.VISIBLE else View.GONE

            //商品提示栏 分销商品提示内容+供货商品提示内容
            layout_manageGoods_tips.visibility = View.GONE
            //供货商品提示栏
            layout_manageGoods_supplyTips.visibility = View.GONE

            // Both tip bars were hidden just above, so a reused row loses old tips. With no
            // supplyMessage, the plain message goes into the supply tips bar, and the other bar
            // stays hidden. With a supplyMessage, the supply bar holds it and the second bar holds
            // the message, if there is one.
            if (TextUtils.isEmpty(itemData.supplyMessage)) {
                //单独处理分销商品信息通知
                if (!TextUtils.isEmpty(itemData.message)) {
                    layout_manageGoods_supplyTips.visibility = View.VISIBLE
                    txt_manageGoods_supplyTipsContent.text = itemData.message
                    txt_manageGoods_supplyTime.text = itemData.messageDate
                }
            } else {
                //供货商品通知
                //供货商品提示栏
                layout_manageGoods_supplyTips.visibility = View.VISIBLE
                txt_manageGoods_supplyTipsContent.text = itemData.supplyMessage
                txt_manageGoods_supplyTime.text = itemData.supplyMessageDate

                if (!TextUtils.isEmpty(itemData.message)) {
                    //分销商品提示栏
                    layout_manageGoods_tips.visibility = View.VISIBLE
                    txt_manageGoods_tipsContent.text = itemData.message
                    txt_manageGoods_tipsTime.text = itemData.messageDate
                }
            }

            //设置供货价
            btn_manageGoods_editSupplyPrice.isSelected = false
            // isSelected on this button and on the be-supply button works as a per-row flag for
            // the click listener. Both flags are cleared here so that only the "2801" and "2803"
            // branches set them.
            btn_manageGoods_editSupplyPrice.visibility = View.GONE
            //进货
            btn__manageShop_beSupplyGoods.isSelected = false

            //自营商品、供货、分销商品
            itemData.goodsSellType?.let {
                // A null or unlisted goodsSellType leaves every view in the reset state above.
                // Under "2803", both the self and supply tags show, and a second status tag is
                // driven by checkStatus.
                when (it) {
                    "2800" -> {
                        //自营商品
                        layout_manageGoods_supply.visibility = View.VISIBLE
                        line_manageGoods_supply.visibility = View.VISIBLE

                        handleCheckStatusText(itemData.goodsStatus, txt_manageGoods_goodsStatus, txt_manageGoods_bigGoodsStatus)
                        txt_manageGoods_selfGoodsTag.visibility = View.VISIBLE
                    }
                    "2801" -> {
                        //供货商品
                        btn_manageGoods_editSupplyPrice.isSelected = true
                        btn_manageGoods_editSupplyPrice.visibility = View.VISIBLE

                        btn__manageShop_beSupplyGoods.isSelected = true

                        layout_manageGoods_supply.visibility = View.GONE
                        line_manageGoods_supply.visibility = View.GONE

                        handleCheckStatusText(itemData.goodsStatus, txt_manageGoods_goodsStatus, txt_manageGoods_bigGoodsStatus)
                        txt_manageGoods_supplyGoodsTag.visibility = View.VISIBLE
                    }
                    "2802" -> {
                        //分销商品
                        layout_manageGoods_supply.visibility = View.GONE
                        line_manageGoods_supply.visibility = View.GONE

                        handleCheckStatusText(itemData.goodsStatus, txt_manageGoods_goodsStatus, txt_manageGoods_bigGoodsStatus)
                        txt_manageGoods_distributeGoodsTag.visibility = View.VISIBLE
                        txt_manageGoods_incomePrice.visibility = View.VISIBLE
                        // minDistributionCost feeds both this income-price text and the
                        // supply-price text under "2803".
                        txt_manageGoods_incomePrice.text = String.format("进货价 %s", itemData.minDistributionCost)
                    }
                    "2803" -> {
                        //供货商品 供货
                        layout_manageGoods_supply.visibility = View.VISIBLE
                        line_manageGoods_supply.visibility = View.VISIBLE

                        btn_manageGoods_editSupplyPrice.isSelected = true
                        btn_manageGoods_editSupplyPrice.visibility = View.VISIBLE
                        btn__manageShop_beSupplyGoods.isSelected = true

                        txt_manageGoods_selfGoodsTag.visibility = View.VISIBLE
                        txt_manageGoods_supplyGoodsTag.visibility = View.VISIBLE
                        txt_manageGoods_supplyPrice.visibility = View.VISIBLE
                        txt_manageGoods_supplyPrice.text = String.format("(供货价%s)", itemData.minDistributionCost)

                        handleCheckStatusText(itemData.goodsStatus, txt_manageGoods_goodsStatus, txt_manageGoods_bigGoodsStatus)

                        // When checkStatus is passed with a null big tag, a "1501" status only
                        // hides this tag and shows no replacement.
                        if (TextUtils.isEmpty(itemData.checkStatus)) {
                            txt_manageGoods_supplyGoodsCheckStatus.visibility = View.INVISIBLE
                        } else {
                            txt_manageGoods_supplyGoodsCheckStatus.visibility = View.VISIBLE
                            handleCheckStatusText(itemData.checkStatus, txt_manageGoods_supplyGoodsCheckStatus, null)
                        }
                    }
                    else -> {
                    }
                }
            }

            // This runs after the sell-type branch, so for travel accounts it overrides the supply
            // layout and line that "2800" or "2803" just made visible.
            if (CommonData.isTravelAccount()) {
                layout_manageGoods_supply.visibility = View.GONE
                line_manageGoods_supply.visibility = View.GONE
            }

            // A single listener handles every clickable view in the row and dispatches on the
            // clicked view's id.
            val listener = View.OnClickListener {
                when (it.id) {
                    R.id.btn_manageGoods_editSupplyPrice -> {
                        // A tap on the edit-supply-price button reaches the callback only when a
                        // sell-type branch marked it selected.
                        if (btn_manageGoods_editSupplyPrice.isSelected) {
                            //编辑供货价
                            callback.editSupplyPrice(position)
                        }
                    }
                    R.id.btn__manageShop_beSupplyGoods -> {
                        //进货
                        if (btn__manageShop_beSupplyGoods.isSelected) {
                            // The same button either goes off supply or goes to supply, chosen by
                            // the selected flag set in the sell-type branch.
                            callback.offSupplyGoods(position)
                        } else {
                            beSupplyGoods(position)
                        }
                    }
                    R.id.btn_manageGoods_more -> {
                        //更多
                        val showRefreshBtn = pageType == 6501 || pageType == 6502
                                || itemData.goodsStatus == "1403"
                        val showClearBtn = "2802" == itemData.goodsSellType
                        val showInactiveBtn = "1504" == itemData.goodsStatus

                        val pop = ManageGoodsMorePop(mContext, position, "1" == itemData.buttonFlag || "3" == itemData.buttonFlag,
                            showRefreshBtn, showClearBtn, callback, itemData.buttonName, showInactiveBtn)
                        // measure(0, 0) measures the popup content with no size limit, so its
                        // width is known before it is shown. An x offset of minus the popup width
                        // plus the button width lines up their right edges. For example, a 300px
                        // popup under a 60px button is shifted by -240.
                        pop.mView.measure(0, 0)
                        val measuredWidth = pop.mView.measuredWidth
                        pop.showAsDropDown(btn_manageGoods_more, -measuredWidth + btn_manageGoods_more.measuredWidth, 0)
                    }
                    R.id.btn_manageGoods_closeTips -> {
                        // Closing the second tips bar always reports closeFlag "0". That bar only
                        // ever holds the plain message.
                        val bundle = Bundle()
                        bundle.putString("closeFlag", "0")
                        bundle.putSerializable("itemData", itemData)
                        EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(1100, bundle))
                    }
                    R.id.btn_manageGoods_closeSupplyTips -> {
                        val bundle = Bundle()
                        // The flag follows what the supply bar was showing at bind time. It is "1"
                        // when it held the supply message and "0" when it fell back to the plain
                        // message.
                        if (TextUtils.isEmpty(itemData.supplyMessage)) {
                            bundle.putString("closeFlag", "0")
                        } else {
                            bundle.putString("closeFlag", "1")
                        }
                        bundle.putSerializable("itemData", itemData)
                        EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(1100, bundle))
                    }
                    // Toggling the checkbox fires the change listener set during binding. That
                    // listener updates isChecked and runs checkAllSelect, so no selection
                    // bookkeeping happens here.
                    R.id.btn_goodsItem_check->{
                        if (itemData.handleFlag == 0) {
                            ToastUtil.show(mContext, itemData.handleMessage)
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).isChecked = !findViewById<AppCompatCheckBox>(R.id.check_item_manageGoods).isChecked
                        }
                    }

                }
            }
            btn_manageGoods_editSupplyPrice.setOnClickListener(listener)
            btn_manageGoods_more.setOnClickListener(listener)
            btn_manageGoods_closeTips.setOnClickListener(listener)
            btn_manageGoods_closeSupplyTips.setOnClickListener(listener)
            btn__manageShop_beSupplyGoods.setOnClickListener(listener)
            // Listeners are reassigned on every bind, so a reused row never keeps the previous
            // item's position or data.
            findViewById<View>(R.id.btn_goodsItem_check).setOnClickListener(listener)
        }
    }

    /**
     * 设置商品审核状态标签
     */
    fun handleCheckStatusText(status: String, tagView: TagView, bigTagView: TagView?) {
        // An empty status makes the tag INVISIBLE, so it keeps its space in the layout. The big
        // tag is hidden first and only shown again for "1501". An unlisted non-empty code leaves
        // the default gradient and whatever text the tag already had.
        if (!TextUtils.isEmpty(status)) {
            // Sets the blue gradient as the default. "1401" and "1500" keep it, and "1401" also
            // clears the tag's text.
            tagView.setTagColors(intArrayOf(ContextCompat.getColor(mContext, R.color.theme_blue), Color.parseColor("#63AFFD")))
            if (null != bigTagView) bigTagView.visibility = View.GONE
            tagView.visibility = View.VISIBLE
            when (status) {
                "1400" -> {
                    // "1400" is the only code that replaces the default with a second gradient.
                    // The grey and amber codes switch to a single colour through setTagColor.
                    tagView.setTagColors(intArrayOf(ContextCompat.getColor(mContext, R.color.yellow_bg_start), ContextCompat.getColor(mContext, R.color.yellow_bg_end)))
                    tagView.text = "审核中"
                }
                "1401" -> {
                    tagView.text = ""
                }
                "1402" -> {
                    tagView.setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    tagView.text = "驳回"
                }
                "1403" -> {
                    tagView.setTagColor(Color.parseColor("#DDA94E"))
                    tagView.text = "草稿"
                }
                "1500" -> {
                    tagView.text = "出售中"
                }
                "1501" -> {
                    // For "1501", the small tag is hidden but still holds its space, and the
                    // message moves to the big tag when one is given.
                    tagView.visibility = View.INVISIBLE
                    if (null != bigTagView) {
                        bigTagView.visibility = View.VISIBLE
                        bigTagView.text = "暂时无法出售"
                    }
                }
                "1502" -> {
                    tagView.setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    tagView.text = "已售罄"
                }
                "1503" -> {
                    tagView.setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    tagView.text = "仓库中"
                }
                "1504" -> {
                    tagView.setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    tagView.text = "已失效"
                }
                "1505" -> {
                    tagView.setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    tagView.text = "仓库中"
                }

            }
        } else {
            tagView.visibility = View.INVISIBLE
        }
    }

    /**
     * Delegates to the callback so that the be-supply path has the same position-based contract as
     * the other row actions.
     */
    fun beSupplyGoods(position: Int) {
        callback.toBeSupplyGoods(position)
    }

    /**
     * Adds nothing to the base holder. Row views are reached through the synthetic accessors on
     * itemView in handleItemView.
     */
    class ManageGoodsHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView)


    /**
     * Returns true only when every row with a non-zero handleFlag is checked, and rows with
     * handleFlag 0 never count against it. For example, flags [0, 1, 1] with checks [false, true,
     * true] give true. An empty list gives true, and a null list gives false.
     */
    fun isAllSelect(): Boolean{
        list_adapter?.let {
            it.forEach {
                if (it.handleFlag != 0 && !it.isChecked) {
                    return false
                }
            }
            return true
        }
        return false

    }
    /**
     * Scans every row and keeps two flags, skipping rows with handleFlag 0. It posts event 100
     * when all selectable rows are checked, 101 when none are, and 102 for a mix. For example,
     * three selectable rows with one checked post 102.
     */
    fun checkAllSelect() {
        var allSelectFlag = true
        var allNoSelectFlag = true
        list_adapter?.let {
            it.forEach {
                //过滤提示商品
                if (it.handleFlag != 0 && !it.isChecked) {
                    allSelectFlag = false
                }
                if (it.handleFlag != 0 && it.isChecked) {
                    allNoSelectFlag = false
                }
            }
            // An empty list, or one where every row has handleFlag 0, leaves both flags true, so
            // 100 is posted because it is tested first. A null list posts nothing.
            if (allSelectFlag) {
                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(100, null))
            } else if (allNoSelectFlag) {
                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(101, null))
            } else {
                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(102, null))
            }

        }
    }


}
