/*
 * Binds each goods row of the main store management list: image, status tag, sales and linked-shop
 * counts, stock, price ranges, promotion badges, message tips and an optional batch-selection
 * checkbox. createHolder inflates the row, and handleItemView looks up and sets every view again
 * on each bind, because rows are reused for other items. In batch mode the checkbox writes into
 * the bean's isChecked and calls checkAllSelect. That method scans the whole list and posts an
 * EventBus ManageGoodsEvent describing the overall selection. Row buttons either post an event
 * carrying the item's id or open ManageGoodsMorePop wired to the morePopCallback given at
 * construction.
 */
package com.shop.seller.goods.ui.mainstore

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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
import com.shop.seller.goods.http.bean.MainShopGoodsListBean.MainShopGoodsBean
import com.shop.seller.goods.ui.pop.ManageGoodsMorePop

import org.greenrobot.eventbus.EventBus

/**
 * pageType is read only when the more button is clicked, to decide one popup flag; morePopCallback
 * is handed unchanged to every popup this adapter opens.
 */
class MainStoreGoodsAdapter(
    context: Context,
    val pageType: Int,
    private val morePopCallback: ManageGoodsMorePop.MorePopCallback
) : BaseAdapterWrapper<MainShopGoodsBean, MainStoreGoodsAdapter.MainStoreGoodsHolder>(context) {

    /**
     * Read on every bind, so changing it affects a row only when that row is bound again.
     */
    var listModeType = -1//-1为普通列表模式，其它为批量选择模式

    /**
     * attachToRoot is false because the parent supplies the layout params and adds the view
     * itself.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): MainStoreGoodsHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_main_store_goods, parent, false)
        return MainStoreGoodsHolder(view)
    }

    /**
     * Holds no view references, so handleItemView resolves every view with findViewById on each
     * bind.
     */
    inner class MainStoreGoodsHolder(itemView: View) : BaseHolder(itemView)

    /**
     * A null itemData leaves the row exactly as it was last bound.
     */
    override fun handleItemView(holder: MainStoreGoodsHolder, itemData: MainShopGoodsBean?, position: Int) {
        itemData?.also { mainShopGoodsBean ->
            val mSize12Px = Util.spToPx(12, mContext).toInt()
            holder.itemView.run {

                // btn_goodsItem_check stays enabled even for items with handleFlag 0. The white
                // background at 0.7 alpha only marks them, so a click still reaches the onClick
                // handler, which shows handleMessage instead of toggling.
                if (listModeType != -1) {//批量操作展开
                    if (mainShopGoodsBean.handleFlag == 0) {//设置不能编辑
                        findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                        findViewById<View>(R.id.btn_goodsItem_check).alpha = 0.7f
                    } else {
                        findViewById<View>(R.id.btn_goodsItem_check).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                        findViewById<View>(R.id.btn_goodsItem_check).alpha = 1.0f
                    }
                    findViewById<View>(R.id.btn_goodsItem_check).isEnabled = true
                    findViewById<View>(R.id.btn_goodsItem_check).visibility = View.VISIBLE
                    findViewById<View>(R.id.btn_goodsItem_check).isFocusable = true
                    findViewById<View>(R.id.btn_goodsItem_check).requestFocus()
                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).visibility = View.VISIBLE
                    // The old listener is removed before isChecked is restored. Otherwise the
                    // listener left by the item this view showed before would fire, write that
                    // state into the wrong bean and call checkAllSelect during a plain rebind.
                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).setOnCheckedChangeListener(null)
                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).isChecked = mainShopGoodsBean.isChecked//复原选择框状态
                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {//记录选择状态
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            mainShopGoodsBean.isChecked = isChecked//更新列表
                            // Every user toggle recomputes the selection for the whole list, not
                            // just this row.
                            checkAllSelect()//判断是否全选
                        }
                    })
                } else {
                    findViewById<View>(R.id.btn_goodsItem_check).visibility = View.GONE
                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).visibility = View.GONE
                }
                //初始化显示----------------------------
                HttpUtils.loadImage(mContext, mainShopGoodsBean.goodsLogo, R.drawable.ic_manage_shop_icon_default,
                    R.drawable.ic_manage_shop_icon_default,
                    findViewById<SelectableRoundedImageView>(R.id.iv_mainStore_goodsLogo))
                //                goodsStatus  1400 -待审核;1402 -已拒绝;1403 -示例,1503 -未上架;1504 -已上架；
                findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).visibility = View.VISIBLE
                // The tag is first made VISIBLE above, so a reused row hidden earlier shows again.
                // Status "1504" and any unknown value fall to else and hide it.
                when (mainShopGoodsBean.goodsStatus) {//设置状态
                    "1400" -> {
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).text = mContext.getString(R.string.in_audit)//待审核
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).setTagColors(intArrayOf(Color.parseColor("#DDA94E"), Color.parseColor("#EBBE6E")))
                    }
                    "1402" -> {
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).text = mContext.getString(R.string.audit_failed)//已拒绝
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    }
                    "1403" -> {
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).text = mContext.getString(R.string.demo)//示例
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).setTagColors(intArrayOf(Color.parseColor("#DDA94E"), Color.parseColor("#EBBE6E")))
                    }
                    "1503" -> {
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).text = mContext.getString(R.string.in_warehouse)//未上架
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).setTagColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    }
                    else -> {
                        findViewById<TagView>(R.id.tv_mainStore_goodsStatusTag).visibility = View.GONE
                    }
                }
                //商品名
                findViewById<TextView>(R.id.tv_mainStore_goodsName).text = mainShopGoodsBean.goodsName
                //本人和联盟概览
                findViewById<TextView>(R.id.tv_mainsTore_totalSellCount).text = mContext.getString(R.string.month_sell_count_placeholder, mainShopGoodsBean.monthlySales)
                findViewById<TextView>(R.id.tv_mainStore_linkCount).text = mContext.getString(R.string.link_shop_count_placeholder, mainShopGoodsBean.relationShopNum)
                // Switches all five alliance views together. The shopTypeFlag 3 branch turns them
                // on and then hides individual ones again according to fStockFlag, fGroupFlag and
                // fCashbackFlag.
                val updateAllianceInfo = { flag: Boolean ->
                    findViewById<TextView>(R.id.tv_mainsTore_joinInventory).visibility = if (flag) View.VISIBLE else View.GONE//联盟库存
                    findViewById<TextView>(R.id.tv_mainsStore_joinPrice).visibility = if (flag) View.VISIBLE else View.GONE//联盟价格标题
                    findViewById<ImageView>(R.id.txt_mainStore_joinTeamTitle).visibility = if (flag) View.VISIBLE else View.GONE//联盟 开团Tag
                    findViewById<ImageView>(R.id.txt_mainStore_joinMoneyTitle).visibility = if (flag) View.VISIBLE else View.GONE//联盟 回款Tag
                    findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).visibility = if (flag) View.VISIBLE else View.GONE//联盟 回款/开团
                }
                // With a missing bound or min == max, one price is shown: minPrice if it is
                // non-empty, else maxPrice. Otherwise both bounds are formatted and joined with
                // "~", so title "自营", min "3" and max "8" gives "自营¥min~max" after
                // Util.formatDecimal(…, 2) on each. The title, the "¥" and each ".decimals" part
                // from Util.getDecimals are marked with SIZE mSize12Px.
                val processSizePrice = { priceView: TextView, priceTitle: String, minPrice: String, maxPrice: String ->
                    if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice) || minPrice == maxPrice) {
                        val price = if (!TextUtils.isEmpty(minPrice)) Util.formatDecimal(minPrice, 2) else Util.formatDecimal(maxPrice, 2)//取有值的
                        SpannableHelper.with(priceView, "$priceTitle¥$price")
                            .addChangeItem(ChangeItem(priceTitle, ChangeItem.Type.SIZE, mSize12Px))//价格标签
                            .addChangeItem(ChangeItem("¥", ChangeItem.Type.SIZE, mSize12Px))//¥
                            .addChangeItem(ChangeItem(".${Util.getDecimals(price)}", ChangeItem.Type.SIZE, mSize12Px))//小数点
                            .build()
                    } else {
                        val min = Util.formatDecimal(minPrice, 2)
                        val max = Util.formatDecimal(maxPrice, 2)
                        SpannableHelper.with(priceView, "$priceTitle¥$min~$max")
                            .addChangeItem(ChangeItem(priceTitle, ChangeItem.Type.SIZE, mSize12Px))//价格标签
                            .addChangeItem(ChangeItem("¥", ChangeItem.Type.SIZE, mSize12Px))//¥
                            .addChangeItem(ChangeItem(".${Util.getDecimals(min)}", ChangeItem.Type.SIZE, mSize12Px))//小数点
                            .addChangeItem(ChangeItem(".${Util.getDecimals(max)}", ChangeItem.Type.SIZE, mSize12Px))//小数点
                            .build()
                    }
                }
                //库存显示----------------------------
                if (mainShopGoodsBean.stockFlag == 1) {//有库存
                    // The count is shown only when stockFlag is 1; any other value hides the stock
                    // line.
                    findViewById<TextView>(R.id.tv_mainsTore_ownInventory).visibility = View.VISIBLE//自营库存
                    findViewById<TextView>(R.id.tv_mainsTore_ownInventory).text = mContext.getString(R.string.inventory_placeholder, mainShopGoodsBean.currentCount.toString())//自营库存
                } else {
                    findViewById<TextView>(R.id.tv_mainsTore_ownInventory).visibility = View.GONE
                }
                //价格显示----------------------------
                //开团、返现
                if (mainShopGoodsBean.groupFlag == 1) {//有开团
                    findViewById<ImageView>(R.id.txt_mainStore_teamTitle).visibility = View.VISIBLE//开团Tag
                    // Background and text colour are set here and may be overwritten by the
                    // cashback block below. When both flags are 1, the blue cashback style is
                    // applied last and wins.
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_red)//加了开团
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.red_font))
                } else {
                    findViewById<ImageView>(R.id.txt_mainStore_teamTitle).visibility = View.GONE
                }
                if (mainShopGoodsBean.cashbackFlag == 1) {//有返现
                    findViewById<ImageView>(R.id.txt_mainStore_moneyTitle).visibility = View.VISIBLE//回款Tag
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_blue)//加了回款
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.theme_blue))
                } else {
                    findViewById<ImageView>(R.id.txt_mainStore_moneyTitle).visibility = View.GONE
                }
                //自营开团或返现存在时
                if (mainShopGoodsBean.groupFlag == 1 || mainShopGoodsBean.cashbackFlag == 1) {
                    // The price label is shared by the group and cashback badges, but its amount
                    // always comes from groupCostMin/groupCostMax. Both present gives a range, for
                    // example "5" and "9" become "5~9" inside rmb_placeholder. Otherwise whichever
                    // is non-empty is used, with groupCostMax as the fallback.
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).visibility = View.VISIBLE//显示回款/开团
                    val price = when {//处理开团金额
                        !TextUtils.isEmpty(mainShopGoodsBean.groupCostMin) && !TextUtils.isEmpty(mainShopGoodsBean.groupCostMax) -> "${mainShopGoodsBean.groupCostMin}~${mainShopGoodsBean.groupCostMax}"
                        !TextUtils.isEmpty(mainShopGoodsBean.groupCostMin) -> mainShopGoodsBean.groupCostMin
                        else -> mainShopGoodsBean.groupCostMax
                    }
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).text = mContext.getString(R.string.rmb_placeholder, price)//金额
                } else {//都没有
                    findViewById<TextView>(R.id.txt_mainStore_teamPrice).visibility = View.GONE//隐藏回款/开团
                }
                // This branch also hides every alliance view and shows the spec cost range with an
                // empty title, so no prefix appears before "¥".
                if ("2801" == mainShopGoodsBean.goodsSellType) {//表头：代销商品
                    findViewById<TagView>(R.id.txt_mainStore_selfGoodsTag).visibility = View.GONE
                    findViewById<TagView>(R.id.txt_mainStore_supplyGoodsTag).visibility = View.VISIBLE
                    updateAllianceInfo(false)//联盟缺省
                    //代销价格
                    processSizePrice(findViewById(R.id.tv_mainsStore_ownPrice), "",//价格标签为空
                        mainShopGoodsBean.specCostMin, mainShopGoodsBean.specCostMax)
                } else {
                    // All other sell types show the self-operated tag. How prices are laid out
                    // then depends on shopTypeFlag. Values outside 0–3 match no branch, so the
                    // price and alliance views are not set for them here.
                    findViewById<TagView>(R.id.txt_mainStore_selfGoodsTag).visibility = View.VISIBLE
                    findViewById<TagView>(R.id.txt_mainStore_supplyGoodsTag).visibility = View.GONE
                    when (mainShopGoodsBean.shopTypeFlag) {
                        // The title depends on the flag: 1 gives "自营", 2 gives the join string and
                        // 0 gives an empty title. Null cost bounds are turned into "" so
                        // processSizePrice falls into its single-price path.
                        0, 1, 2 -> {//只有自营价格
                            updateAllianceInfo(false)//联盟缺省
                            processSizePrice(findViewById(R.id.tv_mainsStore_ownPrice),//自营价格
                                when (mainShopGoodsBean.shopTypeFlag) {//自营标签
                                    1 -> "自营"
                                    2 -> mContext.getString(R.string.join)
                                    else -> ""
                                },
                                //自营价格
                                mainShopGoodsBean.specCostMin ?: "",
                                mainShopGoodsBean.specCostMax ?: "")
                        }
                        3 -> {//自营和联盟商品
                            // The alliance views are shown first, and the lines below then fill or
                            // hide them one by one.
                            updateAllianceInfo(true)
                            processSizePrice(findViewById(R.id.tv_mainsStore_ownPrice),//自营价格
                                "自营",//自营标签
                                mainShopGoodsBean.specCostMin, mainShopGoodsBean.specCostMax)
                            // The alliance price uses the f-prefixed cost bounds and goes into the
                            // join price view that updateAllianceInfo just made visible.
                            processSizePrice(findViewById(R.id.tv_mainsStore_joinPrice), mContext.getString(R.string.join),//联盟标签
                                mainShopGoodsBean.fSpecCostMin, mainShopGoodsBean.fSpecCostMax)
                            //联盟库存
                            if (mainShopGoodsBean.fStockFlag == 1) {//有库存
                                findViewById<TextView>(R.id.tv_mainsTore_joinInventory).visibility = View.VISIBLE//联盟库存
                                findViewById<TextView>(R.id.tv_mainsTore_joinInventory).text = mContext.getString(R.string.inventory_placeholder, mainShopGoodsBean.fCurrentCount.toString())//联盟库存
                            } else {
                                findViewById<TextView>(R.id.tv_mainsTore_joinInventory).visibility = View.GONE
                            }

                            // 开团返利、回款返利
                            findViewById<ImageView>(R.id.txt_mainStore_joinTeamTitle).visibility = if (mainShopGoodsBean.fGroupFlag == 1) View.VISIBLE else View.GONE//联盟 开团Tag
                            // As in the self-operated block, the cashback styling below runs after
                            // the group styling and overrides it when both f-flags are 1.
                            if (mainShopGoodsBean.fGroupFlag == 1) {//有开团
                                findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_red)//加了开团
                                findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.red_font))
                            }
                            //处理回款Tag
                            findViewById<ImageView>(R.id.txt_mainStore_joinMoneyTitle).visibility = if (mainShopGoodsBean.fCashbackFlag == 1) View.VISIBLE else View.GONE//联盟 回款Tag
                            if (mainShopGoodsBean.fCashbackFlag == 1) {//有返现
                                findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).setBackgroundResource(R.drawable.bg_manage_goods_price_blue)//加了回款
                                findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).setTextColor(ContextCompat.getColor(mContext, R.color.theme_blue))
                            }
                            when { //联盟开团/回款
                                // The amount is chosen from fGroupCostMin/fGroupCostMax in the
                                // same way as the self-operated badge: a range when both are set,
                                // otherwise the non-empty one, falling back to the max.
                                mainShopGoodsBean.fGroupFlag == 1 || mainShopGoodsBean.fCashbackFlag == 1 -> {
                                    findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).visibility = View.VISIBLE//显示回款/开团
                                    val price = when { //处理开团or回款金额
                                        !TextUtils.isEmpty(mainShopGoodsBean.fGroupCostMin) && !TextUtils.isEmpty(mainShopGoodsBean.fGroupCostMax) -> "${mainShopGoodsBean.fGroupCostMin}~${mainShopGoodsBean.fGroupCostMax}"
                                        !TextUtils.isEmpty(mainShopGoodsBean.fGroupCostMin) -> mainShopGoodsBean.fGroupCostMin
                                        else -> mainShopGoodsBean.fGroupCostMax
                                    }
                                    findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).text = mContext.getString(R.string.rmb_placeholder, price)
                                }
                                else -> findViewById<TextView>(R.id.txt_mainStore_joinTeamPrice).visibility = View.GONE
                            }
                        }
                    }
                }
                //消息和消息时间
                //判断是否有tips
                if (TextUtils.isEmpty(mainShopGoodsBean.message)) {
                    // The whole tip group hides when message is null or empty. messageDate is
                    // shown only alongside a non-empty message.
                    findViewById<Group>(R.id.group_mainStore_message).visibility = View.GONE
                } else {
                    findViewById<Group>(R.id.group_mainStore_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_mainStore_tipsContent).text = mainShopGoodsBean.message//tips
                    findViewById<TextView>(R.id.txt_mainStore_tipsTime).text = mainShopGoodsBean.messageDate//时间
                }
                //设置事件
                val onClick = object : View.OnClickListener {
                    override fun onClick(v: View) {
                        when (v.id) {
                            R.id.btn_mainStore_closeTips -> {
                                val bundle = Bundle()
                                // Only the item's id and operationFlag travel in the event.
                                // Whichever subscriber receives event 1100 must look up the rest
                                // itself.
                                bundle.putString("id", mainShopGoodsBean.id)
                                bundle.putString("operationFlag", mainShopGoodsBean.operationFlag)
                                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(1100, bundle))
                            }
                            R.id.btn_goodsItem_check -> {
                                // Items that cannot be edited show their handleMessage as a toast
                                // instead of toggling.
                                if (mainShopGoodsBean.handleFlag == 0) {
                                    ToastUtil.show(mContext, mainShopGoodsBean.handleMessage)
                                } else {
                                    // Flipping the checkbox programmatically fires the listener
                                    // set above, so the bean and checkAllSelect are updated
                                    // through the same path as a direct tap.
                                    findViewById<CheckBox>(R.id.check_mainStore_manageGoods).isChecked = !findViewById<CheckBox>(R.id.check_mainStore_manageGoods).isChecked//直接取反
                                }
                            }
                            R.id.btn_mainStore_more -> {
                                // The item counts as "in recycle" for pageType 6501 or 6502, or
                                // when its status is "1403". isMorePopShow is true only for
                                // buttonFlag 1 or 3.
                                val isItemInRecycle = pageType == 6501 || pageType == 6502
                                        || "1403" == mainShopGoodsBean.goodsStatus
                                val isOwner = "2802" == mainShopGoodsBean.goodsSellType
                                val isSaleOn = "1504" == mainShopGoodsBean.goodsStatus
                                val isMorePopShow = 1 == mainShopGoodsBean.buttonFlag || 3 == mainShopGoodsBean.buttonFlag
                                ManageGoodsMorePop(mContext, position, isMorePopShow, isItemInRecycle, isOwner, morePopCallback, mainShopGoodsBean.buttonName, isSaleOn).run {
                                    // measure(0, 0) gives the popup content a measuredWidth before
                                    // it is shown, which the offset below needs.
                                    this.mView.measure(0, 0)
                                    // An x offset of button width minus popup width lines the
                                    // popup's right edge up with the more button's right edge, so
                                    // the popup opens leftward under it.
                                    showAsDropDown(findViewById<ImageButton>(R.id.btn_mainStore_more), -this.mView.measuredWidth + findViewById<ImageButton>(R.id.btn_mainStore_more).measuredWidth, 0)
                                }
                            }
                        }

                    }
                }
                findViewById<ImageButton>(R.id.btn_mainStore_closeTips).setOnClickListener(onClick)
                findViewById<View>(R.id.btn_goodsItem_check).setOnClickListener(onClick)
                findViewById<ImageButton>(R.id.btn_mainStore_more).setOnClickListener(onClick)
            }
        }
    }

    /**
     * Only items with handleFlag != 0 count. For example, flags [0,1,1] with checked
     * [–,true,false] leave both selectALl and selectNone false, so 102 is posted. An empty list,
     * or one with no editable items, keeps both true and posts 100. If list_adapter is null,
     * nothing is posted.
     */
    fun checkAllSelect() {
        var selectALl = true
        var selectNone = true
        list_adapter?.let {//判断是否全选
            for (item in it) {
                if (item.handleFlag != 0 && !item.isChecked) selectALl = false
                // Every item is scanned even after both results are already known, so each call
                // costs one pass over the whole list.
                if (item.handleFlag != 0 && item.isChecked) selectNone = false

            }
            // selectALl is checked first, so when both flags stay true the "all selected" event
            // 100 is the one sent.
            if (selectALl) { //全选
                EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(100, null))
            } else {//半选或者全都不选
                if (selectNone)
                    EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(101, null))//全不选
                else
                    EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(102, null))//半选
            }
        }
    }

}
