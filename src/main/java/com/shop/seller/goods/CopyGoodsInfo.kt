/*
 * Holds, as a process-wide singleton, the identifiers of a goods item the seller has copied, and
 * shows the dialog that sends the seller to an add-goods screen to paste it. showCopyDialog
 * records which targets are allowed in canAddOwn and canAddSupply, and clearCopyInfo resets every
 * field to its starting value.
 */
package com.shop.seller.goods

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.shop.seller.common.CommonData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog

class CopyGoodsInfo {

    var copyGoodsChainId: String? = null //复制的商品chainId
    var canAddOwn = true//是否可以添加为自营
        private set
    var canAddSupply = true//是否可以添加为供货商品
        private set

    companion object {

        /**
         * Created on first read, so instance() can assert non-null.
         */
        private var instance: CopyGoodsInfo? = null
            get() {
                if (field == null) {
                    field = CopyGoodsInfo()
                }
                return field
            }

        fun instance(): CopyGoodsInfo {
            return instance!!
        }
    }

    var copyGoodsId: String? = null// 复制的商品goodsId
    var copyGoodsSellType: String? = null//复制的商品sellType
    var copyOperationFlag: String? = null
    var copyId: String? = null

    fun showCopyDialog(context: Context, canAddOwn: Boolean = true, canSupply: Boolean = true) {

        val textColor = Color.parseColor("#FFFFFE")
        this.canAddOwn = canAddOwn
        // A travel account can never add supply goods, whatever canSupply says.
        canAddSupply = canSupply && !CommonData.isTravelAccount()

        val askHelper = AskDialog.AskHelper(context)
        askHelper.setTitle("复制商品信息成功!")
        // For example, canAddOwn and canSupply both true on a non-travel account give
        // 点击添加自营/供货商品,粘贴商品信息.
        askHelper.setContent("点击" + (if (canAddOwn) "添加自营" else "") + (if (!CommonData.isTravelAccount() && canSupply) "/供货商品" else "") + ",粘贴商品信息")
        askHelper.setConfirmBtnText("添加供货商品")
        askHelper.setCancelBtnText("添加自营商品")
        askHelper.setCancelBtnTextColor(textColor)
        askHelper.setConfirmBtnTextColor(textColor)
        // Cancel is the add-own button and confirm the add-supply button; each is hidden under the
        // same conditions that clear its flag.
        askHelper.setGoneCancelBtn(!canAddOwn)
        askHelper.setGoneConfirmBtn(CommonData.isTravelAccount() || !canSupply)
        askHelper.setCancelBtnBgColor(ContextCompat.getColor(context, R.color.theme_blue), Color.parseColor("#63AFFD"))
        askHelper.setCallback(object : BaseDialog.DialogBtnCallback{
            override fun onConfirm(data: Bundle?) {
                val intent = GoodsModelUtil.getAddSupplyGoodsIntent(context)
                // Request code 4 marks a supply add in the activity's result; other contexts start
                // the screen without a result.
                if (context is BaseActivity) {
                    context.startActivityForResult(intent, 4)
                } else {
                    context.startActivity(intent)
                }
            }

            override fun onCancel() {
                val intent = GoodsModelUtil.getAddOwnGoodsIntent(context)
                if (context is BaseActivity) {
                    // Request code 3 marks an own-goods add.
                    context.startActivityForResult(intent, 3)
                } else {
                    context.startActivity(intent)
                }
            }


        });
        askHelper.showAskDialog();

    }

    fun clearCopyInfo() {
        copyGoodsChainId = null
        canAddOwn = true
        canAddSupply = true
        copyGoodsId = null
        copyGoodsSellType = null
        copyOperationFlag = null
        copyId = null
    }

}
