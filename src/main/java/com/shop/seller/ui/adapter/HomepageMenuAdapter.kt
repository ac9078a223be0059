/*
 * Shows the seller home-page menu entries in a RecyclerView and turns a tap on an entry into
 * navigation. Each MenuItemBean carries an icon, a title and a MenuType. onBindViewHolder draws
 * the icon and title, and the MenuHolder click listener switches on the type. Most types start an
 * Activity from context, MANAGE_GOODS goes through an ARouter path, and SHOP_MANAGE opens a dialog
 * that offers to copy BaseClient.PC_ADDRESS to the clipboard. list_adapter is read at both bind
 * and click time, so a change to that list needs the matching notify call before positions line up
 * again.
 */
package com.shop.seller.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.http.BaseClient
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.communitygroupon.ui.ApplyCommunityCaptainActivity
import com.shop.seller.communitygroupon.ui.captaingoods.CommunityCaptainManageGoodsActivity
import com.shop.seller.goods.ui.activity.ImSupplierActivity
import com.shop.seller.ui.activity.AccountFlowActivity
import com.shop.seller.ui.activity.ImDistributorActivity
import com.shop.seller.ui.activity.ShopHeadquartersManageActivity
import com.shop.seller.ui.activity.ShopManageActivity
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity
import com.shop.seller.ui.samecityorder.activity.MakeOrderActivity

import kotlinx.android.synthetic.main.item_homepage_menu.view.*

class HomepageMenuAdapter(
    val context: Context,
    val list_adapter: MutableList<MenuItemBean> = mutableListOf()
) : RecyclerView.Adapter<HomepageMenuAdapter.MenuHolder>() {
    // The row is inflated with the parent passed but attachToRoot false, so it takes the parent's
    // layout params while RecyclerView attaches it itself.
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): MenuHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_homepage_menu, group, false)
        return MenuHolder(view)
    }

    override fun getItemCount(): Int = list_adapter.size

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val bean = list_adapter[position]
        // apply returns the button itself, so the icon is set inside the block and the title is
        // then assigned to that same button.
        holder.itemView.btn_menuItem_homepage.apply {
            setIconResource(bean.iconId)
        }.text = bean.title
    }

    // The click listener is set once per holder here rather than on each bind, so it cannot hold a
    // bound item and instead looks up the current row when tapped.
    inner class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {

                // adapterPosition is read at click time and is NO_POSITION when the row was
                // removed or the data changed before layout; indexing list_adapter with it would
                // throw, so the tap is dropped.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION)
                    return@setOnClickListener
                val itemBean = list_adapter[position]
                val itemType = itemBean.type

                // Among the MenuType values, only APPLY_COMMUNITY_SUPPLIER has no branch, so
                // tapping it reaches the empty else and does nothing.
                when (itemType) {
                    MenuType.MANAGE_GOODS -> {
                        //管理商品
                        ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation()
                    }
                    // startActivity from a Context that is not an Activity throws unless
                    // FLAG_ACTIVITY_NEW_TASK is set, and no branch sets that flag, so context must
                    // be an Activity for these taps to work.
                    MenuType.IM_SUPPLIER -> {
                        context.startActivity(Intent(context, ImSupplierActivity::class.java))
                    }
                    MenuType.IM_DISTRIBUTOR -> {
                        context.startActivity(Intent(context, ImDistributorActivity::class.java))
                    }
                    MenuType.MAKE_ORDER -> {
                        //制作订单
                        context.startActivity(Intent(context, MakeOrderActivity::class.java))
                    }
                    MenuType.MANAGE_SHOP -> {
                        //门店管理
                        if (CommonData.userType == "8802")/* 总部账号 */ {
                            context.startActivity(Intent(context, ShopHeadquartersManageActivity::class.java))
                        } else {
                            context.startActivity(Intent(context, ShopManageActivity::class.java))
                        }
                    }
                    MenuType.SHOP_STATEMENT -> {
                        //对账单
                        val intent = Intent(context, AccountFlowActivity::class.java)
                        // "from" is sent as the string "1", not an Int, so the receiving screen
                        // has to read it with getStringExtra.
                        intent.putExtra("from","1")
                        context.startActivity(intent)
                    }
                    MenuType.SHOP_MANAGE -> {
                        //店铺管理
                        AskDialog.AskHelper(context).apply {
                            setTitle("")
                            setConfirmBtnText("复制网址")
                            // changePartTextColor gets the whole sentence plus PC_ADDRESS as the
                            // part to tint, so only the address inside the message is drawn in
                            // #6392FE.
                            setSpannableContent(
                                SpannableHelper.changePartTextColor(
                                    "请用当前账号去电脑上使用此功能网址：${BaseClient.PC_ADDRESS}",
                                    BaseClient.PC_ADDRESS,
                                    Color.parseColor("#6392FE")
                                )
                            )
                            setCallback(object : BaseDialog.DialogBtnCallback {
                                override fun onConfirm(bundle: Bundle?) {
                                    // Confirm replaces the system clipboard's primary clip with
                                    // PC_ADDRESS, parsed as a raw URI clip, and then shows a
                                    // toast; cancel does nothing.
                                    val cmb = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                    cmb.primaryClip = ClipData.newRawUri(
                                        "云铺PC端",
                                        Uri.parse(BaseClient.PC_ADDRESS)
                                    )
                                    ToastUtil.show(context, "制网址成功\n使用当前账号登录电脑端")
                                }

                                override fun onCancel() {
                                }

                            })
                            showAskDialog()
                        }

                    }
                    MenuType.DELIVERY_GROUP -> {
                        val intent = Intent(context, DeliverGroupActivity::class.java)
                        context.startActivity(intent)
                    }
                    MenuType.APPLY_COMMUNITY_CAPTAIN -> {
                        context.startActivity(Intent(context,ApplyCommunityCaptainActivity::class.java))
                    }
                    MenuType.COMMUNITY_MANAGE_GOODS -> {
                        val intent = Intent(context,CommunityCaptainManageGoodsActivity::class.java)
                        context.startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // Because it is an inner class, an item can only be built through an adapter instance, e.g.
    // adapter.MenuItemBean(icon, title, MenuType.MAKE_ORDER); iconId is the resource id handed to
    // setIconResource.
    inner class MenuItemBean(val iconId: Int, val title: String, val type: MenuType)

    // The constant order has no effect on the menu; on-screen order comes only from list_adapter.
    enum class MenuType {
        MANAGE_GOODS,
        IM_SUPPLIER,
        IM_DISTRIBUTOR,
        MAKE_ORDER,
        MANAGE_SHOP,
        DELIVERY_GROUP,
        SHOP_MANAGE,
        SHOP_STATEMENT,
        APPLY_COMMUNITY_SUPPLIER,
        APPLY_COMMUNITY_CAPTAIN,
        COMMUNITY_MANAGE_GOODS
    }
}
