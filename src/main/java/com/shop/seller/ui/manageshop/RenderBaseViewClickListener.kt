/*
 * Handles the delete, edit, insert and move-down buttons on a decoration module row, changing the
 * adapter's list_adapter and notifying the adapter of each change. For pay-bill modules, delete
 * flips hideFlag; for other modules it asks for confirmation, then removes the row and drops its
 * holder from holderList. Insert opens a picker built from canInsertModelList and adds an empty
 * module below this one, and move-down swaps the module with the next one. Modules in their fixed
 * slots (banner 0, coupon 1, pay bill 2, money-off 3, time group 4) show a toast instead of
 * inserting or moving.
 */
package com.shop.seller.ui.manageshop

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.shop.seller.R
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.bean.ManageShopTourBaen
import java.util.Collections

/**
 * 模块渲染 基础View的点击事件处理器
 */
class RenderBaseViewClickListener(private val holder: ShopDecorationModelAdapter.DecorationBaseHolder, private val itemData: ManageShopTourBaen.DecorationComponentListBean): View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id)
        {
            // Pay-bill modules are hidden or shown rather than deleted, and their row is rebound
            // in place.
            R.id.tvModuleDelete -> {
                if (holder is ShopDecorationModelAdapter.PayBillHolder)
                {
                    val position = holder.adapterPosition
                    // RecyclerView.NO_POSITION is reported while the holder is unbound or its
                    // position is still pending.
                    if (position != RecyclerView.NO_POSITION)
                    {
                        // Any value other than "1", null included, becomes "1", so "0" goes to "1"
                        // and "1" goes back to "0".
                        if (itemData.hideFlag == "1")
                            itemData.hideFlag = "0"
                        else
                            itemData.hideFlag = "1"
                        holder.adapter.notifyItemChanged(position)
                    }
                    return
                }
                val askHelper = AskDialog.AskHelper(holder.adapter.mContext)
                val title = holder.adapter.mContext.getString(R.string.warm_tips)
                askHelper.setTitle(title)
                askHelper.setContent("是否删除该模块")
                askHelper.setCallback(object : BaseDialog.DialogBtnCallback{
                    override fun onConfirm(bundle: Bundle?) {
                        // The position is read again at confirm time because the row may have
                        // moved while the dialog was open. The data is removed before
                        // notifyItemRemoved so the adapter's count already matches.
                        if (holder.adapterPosition != RecyclerView.NO_POSITION)
                        {
                            holder.adapter.list_adapter.removeAt(holder.adapterPosition)
                            holder.adapter.notifyItemRemoved(holder.adapterPosition)
                            // This also drops the holder from holderList, so the removed row's
                            // holder is no longer tracked there.
                            holder.adapter.holderList.remove(holder)
                        }
                    }

                    override fun onCancel() {

                    }

                })
                askHelper.showAskDialog()
            }

            // Editing is handed to the holder's own onModifyModel.
            R.id.tvModuleEdit -> holder.onModifyModel()

            R.id.tvModuleInsert -> {
                // A module is locked only when its type matches its fixed slot: a CouponHolder at
                // position 1 gets the toast, but one at position 6 opens the insert dialog.
                if (holder is ShopDecorationModelAdapter.BannerHolder && holder.adapterPosition == 0
                        || holder is ShopDecorationModelAdapter.CouponHolder && holder.adapterPosition == 1
                        || holder is ShopDecorationModelAdapter.PayBillHolder && holder.adapterPosition == 2
                        || holder is ShopDecorationModelAdapter.MoneyOffHolder && holder.adapterPosition == 3
                        || holder is ShopDecorationModelAdapter.TimeGroupHolder && holder.adapterPosition == 4)
                    ToastUtil.show(holder.adapter.mContext, holder.adapter.mContext.getString(R.string.model_insert_not_open))
                else {
                    val dialog = InsertDecorationModelDialog(holder.adapter.mContext, holder.adapter.canInsertModelList)
                    dialog.show()
                    dialog.callback = object : BaseDialog.DialogBtnCallback {
                        override fun onConfirm(bundle: Bundle?) {
                            if (bundle != null) {
                                val type = bundle.getInt("componentType")
                                val name = bundle.getString("componentName")
                                // The picker reports its choice in the bundle. Bundle.getInt
                                // returns 0 when componentType is missing, and 0 inserts nothing.
                                if (type > 0) {
                                    // The new module goes directly below this row: insert clicked
                                    // on row 3 adds at 4 and shifts the later rows down.
                                    val position = holder.adapterPosition + 1
                                    val modelItem = ManageShopTourBaen.DecorationComponentListBean()
                                    modelItem.componentType = type
                                    modelItem.componentName = name
                                    // The new module starts with an empty list rather than null.
                                    modelItem.list = ArrayList()
                                    holder.adapter.list_adapter.add(position, modelItem)
                                    holder.adapter.notifyItemInserted(position)
                                }
                            }
                        }

                        override fun onCancel() {

                        }

                    }
                }

            }

            R.id.tvModuleDown -> {
                if (holder is ShopDecorationModelAdapter.BannerHolder && holder.adapterPosition == 0
                        || holder is ShopDecorationModelAdapter.CouponHolder && holder.adapterPosition == 1
                        || holder is ShopDecorationModelAdapter.PayBillHolder && holder.adapterPosition == 2
                        || holder is ShopDecorationModelAdapter.MoneyOffHolder && holder.adapterPosition == 3
                        || holder is ShopDecorationModelAdapter.TimeGroupHolder && holder.adapterPosition == 4)
                    ToastUtil.show(holder.adapter.mContext, holder.adapter.mContext.getString(R.string.model_move_not_open))
                else {
                    val position = holder.adapterPosition
                    // The last module stays: below it is only the closing seller-recommend area.
                    val next = holder.adapter.list_adapter.getOrNull(position + 1)
                    // Example: at position 5 in a list of 7, when item 6 is a seller-recommend
                    // module, nothing moves; at the end of the list getOrNull gives null, so
                    // nothing moves either.
                    if (position != RecyclerView.NO_POSITION && next != null && next.componentType != ShopDecorationModelAdapter.TYPE_SELLER_RECOMMEND) {
                        // Swaps this module with the one after it, then rebinds both rows so they
                        // show their new positions.
                        val pos2 = position + 1
                        Collections.swap(holder.adapter.list_adapter, position, pos2)
                        holder.adapter.notifyItemMoved(position, pos2)
                        holder.adapter.notifyItemChanged(position)
                        holder.adapter.notifyItemChanged(pos2)
                    }
                }
            }

        }
    }
}
