/*
 * Handles the response that loads one goods item for the price-edit screen, writing results
 * straight into the activity's fields and views. On success it inflates the own-shop preview. It
 * then sets up both own and join sections if the link layout is visible, or only the own section
 * if not. It rebuilds spec rows when the response lists specs, then binds listeners and renders
 * the group-price and inventory previews. Null data or a failed request closes the activity.
 */
package com.shop.seller.goods.ui.mainstore

import android.content.Context
import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean

/**
 * 读取商品数据回调监听
 */
class LoadGoodsDataObserver(private val activity: EditMainStoreOwnGoodsPriceActivity, context: Context?) :
    NetResultObserver<MainShopGoodsInfoBean?>(context) {

    override fun onSuccess(data: MainShopGoodsInfoBean?, msg: String?, msgCode: String?) {
        // Null data shows a toast and closes the screen before any stub is inflated or field is
        // written.
        if (data == null) {
            ToastUtil.show(activity, activity.getString(R.string.failed_get_data))
            activity.finish()
            return
        }

        activity.checkFlag = data.checkFlag

        // Inflation replaces the stub in the layout; ownShopPreviewView has to be set here because
        // updateJoinShopView and the non-link branch below both read it.
        activity.ownShopPreviewView = activity.findViewById<ViewStub>(R.id.stub_editPrice_own).inflate()
        // A value of 1 hides the inventory line on the own-shop preview; any other value leaves it
        // as inflated.
        if (activity.specOptionInfo.showDirectCurrentCountFlag == 1) {
            val inventoryView = activity.ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_inventory)
            inventoryView.visibility = View.GONE
        }
        // Applies the response's group-buy settings to one shop kind, with ownShop choosing the
        // title view. Nothing happens unless that view's group-check row is visible. A true
        // groupFlag applies the settings, directly in edit mode or after the dialog is confirmed;
        // a false one only hides the own shop's preview group lines.
        val updateGroupView =
            { ownShop: Boolean, groupFlag: Boolean, groupCashBackFlag: Boolean, groupPersonCount: String ->
                val v = if (ownShop)
                    activity.ownShopTitleView
                else
                    activity.joinShopTitleView

                val group = v.findViewById<Group>(R.id.group_addGoods_groupCheck)
                if (group.visibility == View.VISIBLE) {
                    val updateViewForGroup: () -> Unit = View@{
                        val groupPrice = groupFlag
                        val view = v.findViewById<TextView>(R.id.check_addGoods_group)
                        view.isSelected = groupPrice
                        // The own-shop count field is looked up across the whole activity, the
                        // join one only inside the join title view.
                        val num = if (ownShop)
                            activity.findViewById<EditText>(R.id.et_addGoods_groupPerson)
                        else
                            v.findViewById<EditText>(R.id.et_addGoods_joinGroupPerson)
                        // When group buying is on, the field gets groupPersonCount (for example
                        // "5" from 5); when it is off, the field is cleared.
                        if (groupPrice) {
                            num.setText(groupPersonCount)
                        } else {
                            num.setText("")
                        }
                        // The callback gets each animation progress value, and only 2 and 0 cause
                        // changes. For the own shop, the cash-back price layout appears at 2 only
                        // when both group and cash-back are on, and otherwise disappears at 0. For
                        // example, group on with cash-back off hides it at 0.
                        activity.updateViewVisibility(groupPrice, ViewAnimCallback { animProgress ->
                            if (ownShop) {
                                val groupCashpriceView =
                                    activity.findViewById<LinearLayout>(R.id.group_editPrice_groupCashPrice)
                                if (groupPrice && groupCashBackFlag) {
                                    if (animProgress == 2) {
                                        groupCashpriceView.visibility = View.VISIBLE
                                    }
                                } else {
                                    if (animProgress == 0) {
                                        groupCashpriceView.visibility = View.GONE
                                    }
                                }
                            }
                            // The person-count group is updated against the matching title view
                            // only when group buying is on; when it is off, the group is left as
                            // it was.
                            if (ownShop && groupPrice) {
                                val groupNumAnimCallback = GroupNumAnimCallback(view, activity.ownShopTitleView)
                                groupNumAnimCallback.animUpdate(animProgress)
                            } else if (!ownShop && groupPrice) {
                                val groupNumAnimCallback =
                                    GroupNumAnimCallback(view, activity.joinShopTitleView)
                                groupNumAnimCallback.animUpdate(animProgress)
                            }
                        }, num, view, null)
                    }
                    // Does nothing for the join shop, so the join preview's group lines stay as
                    // they are when groupFlag is false.
                    val updateViewForNoGroup = {
                        if (ownShop) {
                            activity.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
                            activity.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
                        }
                    }
                    // 团购价
                    if (groupFlag) {
                        val dialogTitle = if (ownShop)
                            activity.getString(R.string.whether_open_own_shop_group)
                        else
                            activity.getString(R.string.whether_open_join_shop_group)
                        // In edit mode the saved settings are applied without asking; otherwise
                        // DialogUtil.openGroup asks first.
                        if (activity.editMode) {
                            updateViewForGroup()
                        } else {
                            DialogUtil.openGroup(activity as Context, ownShop, {
                                updateViewForGroup()
                            }, {
                                // Declining only deselects the group check box; the count field
                                // and the animation are left alone.
                                v.findViewById<TextView>(R.id.check_addGoods_group).isSelected = false
                            }, dialogTitle)
                        }
                    } else {
                        updateViewForNoGroup()
                    }
                }
            }

        // Adds one spec row per entry through addGoodsSpec, tidies containers that hold a single
        // row, then renders both price previews. It is run only after the containers and holder
        // lists have been cleared.
        val updateSpecInfo = {
            data.specList.forEach {
                // goodsFlag 为 0 或 1 时归入自店规格，其余归入加盟店规格
                val goodsFlag = it.goodsFlag
                // Example: a goodsFlag of 2 or -1 goes to the join side through
                // addGoodsSpec(false, it).
                if (goodsFlag != 0 && goodsFlag != 1) {
                    activity.addGoodsSpec(false, it)
                } else {
                    activity.addGoodsSpec(true, it)
                }
            }
            if (activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec).childCount == 1) {
                // With exactly one own-shop spec row whose name field is empty, that row's
                // spec-name group is hidden; with two or more rows, the names stay visible.
                val view = activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec)
                    .getChildAt(0)
                val editText = view.findViewById<EditText>(R.id.et_ownShopSpec_name)
                if (TextUtils.isEmpty(editText.text)) {
                    val v = activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec)
                        .getChildAt(0)
                    v.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.GONE
                }
            }

            if (activity.findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).childCount == 1) {
                // The join container follows the same rule and looks up its rows with the same
                // et_ownShopSpec_name and group ids.
                val view = activity.findViewById<LinearLayout>(R.id.container_editPrice_joinSpec)
                    .getChildAt(0)
                val editText = view.findViewById<EditText>(R.id.et_ownShopSpec_name)
                if (TextUtils.isEmpty(editText.text)) {
                    val v = activity.findViewById<LinearLayout>(R.id.container_editPrice_joinSpec)
                        .getChildAt(0)
                    v.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.GONE
                }
            }
            activity.renderPreviewPrice(true)
            activity.renderPreviewPrice(false)
        }

        // Inflates the join preview, labels both previews with their shop type, and sets the
        // relation checks from shopTypeFlag. A value of 1 selects own only, 2 join only, 3 both,
        // and any other value neither. A selected side shows its spec container and add button. An
        // unselected own side hides its preview, and an unselected join side hides both its title
        // and its preview.
        val updateJoinShopView = {
            activity.joinShopPreviewView =
                activity.findViewById<ViewStub>(R.id.stub_editPrice_join).inflate()
            if (activity.specOptionInfo.showFranchiseCurrentCountFlag == 1) {
                val inventoryView = activity.joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_inventory)
                inventoryView.visibility = View.GONE
            }
            activity.ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_shopType).text =
                activity.getString(R.string.own_shop)
            activity.joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_shopType).text =
                activity.getString(R.string.join_shop)
            activity.findViewById<TextView>(R.id.check_editPrice_relatedDirect)
                .isSelected = data.shopTypeFlag == 1 || data.shopTypeFlag == 3
            activity.findViewById<TextView>(R.id.check_editPrice_relatedJoin)
                .isSelected = data.shopTypeFlag == 2 || data.shopTypeFlag == 3
            if (activity.findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected) {
                activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.btn_editPrice_addOwnSpec).visibility = View.VISIBLE
                // 自店团购设置
                if (activity.ownShopTitleView
                        .findViewById<Group>(R.id.group_addGoods_groupCheck)
                        .visibility == View.VISIBLE
                ) {
                    // Each own-shop flag counts as on only when it equals 1; the join call below
                    // reads the f-prefixed fields instead.
                    updateGroupView(
                        true,
                        data.groupFlag == 1,
                        data.cashbackFlag == 1,
                        data.groupPersonCount.toString()
                    )
                }
            } else {
                activity.ownShopPreviewView.visibility = View.GONE
            }
            if (activity.findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected) {
                activity.findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.btn_editPrice_addJoinSpec).visibility = View.VISIBLE
                if (activity.joinShopTitleView
                        .findViewById<Group>(R.id.group_addGoods_groupCheck)
                        .visibility == View.VISIBLE
                ) {
                    updateGroupView(
                        false,
                        data.fGroupFlag == 1,
                        data.fCashbackFlag == 1,
                        data.fGroupPersonCount.toString()
                    )
                } else {
                    // Without a join group-check row, updateGroupView is skipped and the join
                    // preview's group price and person lines are hidden directly.
                    activity.joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility =
                        View.GONE
                    activity.joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility =
                        View.GONE
                }
            } else {
                activity.joinShopTitleView.visibility = View.GONE
                activity.joinShopPreviewView.visibility = View.GONE
            }
        }
        // 搭链模式
        if (activity.findViewById<LinearLayout>(R.id.layout_editPrice_link).visibility == View.VISIBLE) {
            // When the link layout is visible, both shop kinds are set up. Otherwise only the own
            // shop is set up, with its shop-type label hidden and the join stub not inflated.
            updateJoinShopView()
        } else {
            activity.ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_shopType).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec).visibility =
                View.VISIBLE
            activity.findViewById<TextView>(R.id.btn_editPrice_addOwnSpec).visibility = View.VISIBLE
            // 自店团购设置
            if (activity.ownShopTitleView.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility ==
                View.VISIBLE
            ) {
                updateGroupView(
                    true, data.groupFlag == 1,
                    data.cashbackFlag == 1,
                    data.groupPersonCount.toString()
                )
            }
        }

        // Spec rows are rebuilt only when the response lists specs. Clearing both containers and
        // both holder lists first keeps addGoodsSpec from adding to rows already shown, and an
        // empty list leaves the current rows as they are.
        if (!Util.isListEmpty(data.specList)) {
            activity.findViewById<LinearLayout>(R.id.container_editPrice_directSpec).removeAllViews()
            activity.findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).removeAllViews()
            activity.directSpecHolderList.clear()
            activity.joinSpecHolderList.clear()
            updateSpecInfo()
        }

        // Runs after the previews are inflated and the spec rows rebuilt; each render is called
        // for true and for false, as renderPreviewPrice is in updateSpecInfo.
        activity.bindListener()
        activity.renderPreviewGroupPrice(true)
        activity.renderPreviewGroupPrice(false)
        activity.renderPreviewInventory(true)
        activity.renderPreviewInventory(false)
    }

    /**
     * Any request failure closes the screen; this method itself shows no message.
     */
    override fun onFailure(data: HttpFailedData?) {
        activity.finish()
    }
}
