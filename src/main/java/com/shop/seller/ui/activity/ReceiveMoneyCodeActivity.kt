/*
 * Shows the shop's payment QR code, fetched from the server, and lets the merchant switch its
 * voice alert, set or clear a fixed amount, save the code as an image and open related screens.
 * onCreate inflates the layout, binds listeners, then calls loadData, whose success stores the
 * response in data and draws tab 0 through handleUI. Every later server call, for the voice flag
 * or the amount, changes data only after the server accepts it, then calls handleUI again for the
 * current tab. The screen reads data alone, so nothing shows until the first load succeeds.
 */
package com.shop.seller.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.utils.FileUtil
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ReceiveMoneyCodeBean
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity
import com.shop.seller.ui.pop.InputMoneyDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import kotlinx.android.synthetic.main.activity_receive_money_code.*

/**
 * Description : 收款码
 */
class ReceiveMoneyCodeActivity : BaseActivity() {

    // Null until loadData succeeds, so every reader checks for null first. Success callbacks
    // change its fields in place, and handleUI can then redraw without a new fetch.
    @JvmField
    var data: ReceiveMoneyCodeBean? = null

    // setContentView must run before any synthetic view reference below, because fitsStatusBar and
    // bindListener touch views from this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_money_code)
        XStatusBarHelper.normalTintStatusBar(this)
        fitsStatusBar()

        // The tab positions that handleUI gets, and currentTab, index into this list, which has
        // one entry.
        txt_receiveMoneyCode_title.setTabData(arrayListOf<CustomTabEntity>(TabEntity("买单收款")))

        bindListener()
        loadData()
    }

    fun bindListener() {
        btn_receiveMoneyCode_back.setOnClickListener(this)
        btn_receiveMoneyCode_setCoupon.setOnClickListener(this)
        btn_receiveMoneyCode_saveImage.setOnClickListener(this)
        btn_receiveMoneyCode_receiveRecord.setOnClickListener(this)
        btn_receiveMoneyCode_setMoney.setOnClickListener(this)
        btn_receiveMoneyCode_controlVoice.setOnClickListener(this)

        // Selecting a tab redraws the screen for that position. Reselecting the current tab does
        // nothing.
        txt_receiveMoneyCode_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                handleUI(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    // Position 0 draws the pay code and any other position draws the receivables code. Each branch
    // loads the same URL into both the visible code view and the image inside the save layout, so
    // a saved bitmap shows the code on screen.
    fun handleUI(position: Int) {
        if (position == 0) {//付款码
            btn_receiveMoneyCode_setMoney.visibility = View.GONE
            txt_receiveMoneyCode_setMoney.visibility = View.GONE
            layout_receiveMoneyCode_remind.visibility = View.GONE
            layout_receiveMoneyCode_bottom1.visibility = View.VISIBLE
            txt_receiveMoneyCode_tag1.visibility = View.VISIBLE
            txt_receiveMoneyCode_tip1.text = "用户微信扫描此二维码进行付款，可获取用户手机号，并将此用户留存在小程序店铺"
            // If data is still null the URL is null too, and the given drawable is the
            // placeholder.
            HttpUtils.loadImage(this, data?.payCodeImg, R.drawable.ic_manage_shop_icon_default, img_receiveMoney_code)
            HttpUtils.loadImage(this, data?.payCodeImg, R.drawable.ic_manage_shop_icon_default, findViewById<ImageView>(R.id.img_saveReceiveMoneyCode))
            // The button counts as on only when the flag is exactly 1. Null data or any other
            // value shows it off.
            btn_receiveMoneyCode_controlVoice.isSelected = data != null && data!!.paySoundsFlag == 1
        } else {//收款码
            btn_receiveMoneyCode_setMoney.visibility = View.VISIBLE
            layout_receiveMoneyCode_bottom1.visibility = View.INVISIBLE
            txt_receiveMoneyCode_tag1.visibility = View.GONE
            HttpUtils.loadImage(this, data?.receivablesCodeImg, R.drawable.ic_manage_shop_icon_default, img_receiveMoney_code)
            HttpUtils.loadImage(this, data?.receivablesCodeImg, R.drawable.ic_manage_shop_icon_default, findViewById<ImageView>(R.id.img_saveReceiveMoneyCode))
            // The reminder row appears only when the remark has text. Clearing it to an empty
            // string hides the row.
            if (!TextUtils.isEmpty(data?.receivablesRemark)) {
                txt_receiveMoneyCode_remind.text = data?.receivablesRemark
                layout_receiveMoneyCode_remind.visibility = View.VISIBLE
            } else {
                layout_receiveMoneyCode_remind.visibility = View.GONE
            }
            if (data != null && data!!.shareProfitFlag == 1) {
                img_shareProfit.visibility = View.VISIBLE
            } else {
                img_shareProfit.visibility = View.GONE
            }

            // The amount must parse as a number because toFloat is called on it. For example, "0"
            // hides the amount and labels the button set_amount, while "12.5" shows "¥12.5" and
            // labels it remove_amount.
            if (!TextUtils.isEmpty(data?.receivablesAmount) && data?.receivablesAmount!!.toFloat() > 0) {
                txt_receiveMoneyCode_setMoney.visibility = View.VISIBLE
                txt_receiveMoneyCode_setMoney.text = SpannableUtil.changePartTextSize("¥" + data?.receivablesAmount,
                        "¥", Util.spToPx(16, this).toInt()).toString()
                // The button text also stores the state: onClick compares it with remove_amount to
                // choose between clearing and setting.
                btn_receiveMoneyCode_setMoney.text = getString(R.string.remove_amount)
            } else {
                txt_receiveMoneyCode_setMoney.visibility = View.GONE
                btn_receiveMoneyCode_setMoney.text = getString(R.string.set_amount)
            }
            txt_receiveMoneyCode_tip1.text = "用户可使用支付宝、微信扫码付款"
            btn_receiveMoneyCode_receiveRecord.setText(R.string.receive_money_record)
            btn_receiveMoneyCode_controlVoice.isSelected = data != null && data!!.receivablesSoundsFlag == 1
        }
    }

    // On failure nothing happens and data stays null, so image loads show the placeholder and the
    // voice button stays off.
    fun loadData() {
        MerchantClientApi.getHttpInstance().getReceivablesQRCode().enqueue(object : HttpCallBack<ReceiveMoneyCodeBean>(this) {
            override fun onSuccess(data: ReceiveMoneyCodeBean, code: String, message: String) {
                this@ReceiveMoneyCodeActivity.data = data
                handleUI(0)
            }

            override fun onFailure(data: HttpFailedData) {
            }
        })
    }

    // On success the button's selected state is flipped locally rather than read from the
    // response. The new value goes into the flag field for the tab that is current when the
    // callback runs. For example, if the button is selected, onClick sends 0, and success
    // unselects it and stores 0.
    fun controlVoice(soundsFlag: Int, tabIndex: Int) {
        MerchantClientApi.getHttpInstance().updateSoundsFlag(soundsFlag, tabIndex).enqueue(object : HttpCallBack<Any>(this) {
            override fun onSuccess(data: Any, code: String, message: String) {
                btn_receiveMoneyCode_controlVoice.isSelected = !btn_receiveMoneyCode_controlVoice.isSelected
                val flag = if (btn_receiveMoneyCode_controlVoice.isSelected) 1 else 0
                if (txt_receiveMoneyCode_title.currentTab == 0) {
                    this@ReceiveMoneyCodeActivity.data?.paySoundsFlag = flag
                } else {
                    this@ReceiveMoneyCodeActivity.data?.receivablesSoundsFlag = flag
                }
                ToastUtil.show(this@ReceiveMoneyCodeActivity, message)
            }

            override fun onFailure(data: HttpFailedData) {
            }
        })
    }

    // The local copy is changed only after the server accepts the values, so a failed request
    // leaves the screen as it was.
    fun updateReceiveMoney(receivablesAmount: String, receivablesRemark: String) {
        MerchantClientApi.getHttpInstance().updateReceivablesAmount(receivablesAmount, receivablesRemark).enqueue(object : HttpCallBack<Any>(this) {
            override fun onSuccess(data: Any, code: String, message: String) {
                this@ReceiveMoneyCodeActivity.data?.receivablesAmount = receivablesAmount
                this@ReceiveMoneyCodeActivity.data?.receivablesRemark = receivablesRemark
                handleUI(txt_receiveMoneyCode_title.currentTab)
            }

            override fun onFailure(data: HttpFailedData) {
            }
        })
    }

    // Empty strings make handleUI hide both the amount text and the reminder row, and put the
    // label back to set_amount.
    fun removeReceiveMoney() {
        MerchantClientApi.getHttpInstance().updateCleanAmount().enqueue(object : HttpCallBack<Any>(this) {
            override fun onSuccess(data: Any, code: String, message: String) {
                this@ReceiveMoneyCodeActivity.data?.receivablesAmount = ""
                this@ReceiveMoneyCodeActivity.data?.receivablesRemark = ""
                handleUI(txt_receiveMoneyCode_title.currentTab)
            }

            override fun onFailure(data: HttpFailedData) {
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_receiveMoneyCode_back -> finish()
            R.id.btn_receiveMoneyCode_controlVoice -> {//语音提醒开关
                // Sends the opposite of what the button shows now: selected sends 0, unselected
                // sends 1.
                val soundsFlag = if (btn_receiveMoneyCode_controlVoice.isSelected) 0 else 1
                controlVoice(soundsFlag, txt_receiveMoneyCode_title.currentTab)
            }
            R.id.btn_receiveMoneyCode_saveImage -> {
                var desc: String
                var show: Boolean

                // The current tab picks the toast label and which image URL must be present. An
                // empty URL stops the save with a toast before any layout work.
                if (txt_receiveMoneyCode_title.currentTab == 0) {
                    desc = "买单码保存"
                    show = true
                    if (TextUtils.isEmpty(data?.payCodeImg)) {
                        ToastUtil.show(this, "暂无图片")
                        return
                    }
                } else {
                    desc = "收款码保存"
                    show = false
                    if (TextUtils.isEmpty(data?.receivablesCodeImg)) {
                        ToastUtil.show(this, "暂无图片")
                        return
                    }
                }

                // Only the tab-0 path hides this frame inside the save layout.
                if (show) {
                    findViewById<FrameLayout>(R.id.layout_saveCode_aliPay).visibility = View.GONE
                }

                if (data != null && data!!.shareProfitFlag == 1) {
                    img_shareProfit.visibility = View.VISIBLE
                } else {
                    img_shareProfit.visibility = View.GONE
                }

                // Fills in the name text for the saved image from the stored "sellerShopName"
                // preference.
                val shopName = findViewById<TextView>(R.id.txt_shopName)
                val tagText = findViewById<TextView>(R.id.txt_shopUserName)
                tagText.text = getString(R.string.place_holder_1) + "合作商家"
                shopName.text = SpUtil(this).getString("sellerShopName")
                // The old cache is destroyed before a new one is built, so a second save after the
                // content changed does not reuse the earlier bitmap.
                layout_save_code.requestLayout()
                layout_save_code.destroyDrawingCache()
                layout_save_code.isDrawingCacheEnabled = true
                layout_save_code.buildDrawingCache(true)


                // drawingCache is read inside the granted callback, after the cache was built
                // above. If storage permission is denied nothing is written and only a toast is
                // shown.
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                        .onGranted { permissions ->
                            if (FileUtil.saveImage(this,
                                            layout_save_code
                                                    .drawingCache)) {
                                ToastUtil.show(this,
                                        "${desc}成功")
                            } else {
                                ToastUtil.show(this,
                                        "${desc}失败")
                            }
                        }
                        .onDenied { ToastUtil.show(this, "获取文件权限失败") }.start()
            }
            R.id.btn_receiveMoneyCode_receiveRecord -> {//收款记录
                startActivity(Intent(this, ReceiptRecordActivity::class.java))
            }
            R.id.btn_receiveMoneyCode_setCoupon -> startActivity(Intent(this, ScanToPayActivity::class.java))
            R.id.btn_receiveMoneyCode_setMoney -> {//设置金额
                // Comparing against the resource string matches the label set in handleUI, so an
                // amount that is set leads to a clear request instead of the dialog.
                if (btn_receiveMoneyCode_setMoney.text == getString(R.string.remove_amount)) {
                    removeReceiveMoney()
                    return
                }
                // Hides the current amount and resets the label while the dialog is open. If the
                // dialog is dismissed with no money, these stay hidden until the next handleUI.
                if (txt_receiveMoneyCode_setMoney.visibility == View.VISIBLE) {
                    txt_receiveMoneyCode_setMoney.visibility = View.GONE
                    btn_receiveMoneyCode_setMoney.text = "设置金额"
                }
                val moneyDialog = InputMoneyDialog(this)
                moneyDialog.show()
                // The values are read when the dialog closes. An empty money value counts as
                // cancelled and sends no request, and the remark may be empty.
                moneyDialog.setOnDismissListener { di ->
                    val money = moneyDialog.money
                    val remind = moneyDialog.remind
                    if (TextUtils.isEmpty(money)) {
                        return@setOnDismissListener
                    }
                    updateReceiveMoney(money, remind)
                }
            }
        }
    }

    // Reads the platform's status_bar_height dimension and uses it as the bar's top margin. If the
    // resource id is 0 or the height is 0, the margin is left alone. The cast needs the bar's
    // parent to be a LinearLayout.
    fun fitsStatusBar() {
        val resourceId = this.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val result = this.resources.getDimensionPixelSize(resourceId)
            if (result > 0) {
                val layoutParams = layout_receiveMoneyCode_bar
                        .layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = result
                layout_receiveMoneyCode_bar.layoutParams = layoutParams
            }
        }
    }

    // Supplies only a title. Both icon getters return 0, so no icon resource is given to the tab
    // layout.
    inner class TabEntity(@JvmField val title: String) : CustomTabEntity {

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }
    }
}
