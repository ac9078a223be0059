/*
 * Shows a fast-delivery order screen: it loads the order by the "orderId" extra, fills the sender
 * and receiver views, and asks the server for a freight quote. The quote is fetched again whenever
 * the weight, the pickup time, or either address changes. The shared state `data` must be loaded
 * before any call to calculateFreight or the edit buttons, and the shared `list` is filled in
 * place for the cost-detail adapter. Address edits go to MailingAddressInformationActivity
 * (request codes 101 and 102). Payment goes to PayFastServiceOrderActivity (code 103), and this
 * screen finishes once that result carries code "100".
 */
package com.shop.seller.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.model.IPickerViewData
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.CalculateFreightBean
import com.shop.seller.http.bean.QueryOrderInfoBean
import com.shop.seller.http.bean.TimeBean
import com.shop.seller.ui.adapter.CostDetailListAdapter
import com.shop.seller.ui.view.PickerView
import com.shop.seller.util.DateUtil
import java.util.Calendar

/**
 * 快送
 */
class FastServiceDeliveryActivity : BaseActivity(), View.OnClickListener {
    /**
     * 关闭activity的出场动画
     */
    var activityCloseEnterAnimation: Int = 0
    /**
     * 关闭activity的入场动画
     */
    var activityCloseExitAnimation: Int = 0
    /**
     * Created in bindListener and wrapping `list`, so onCreate must call bindListener before
     * loadData, whose chain ends in adapter!!.notifyDataSetChanged().
     */
    var adapter: CostDetailListAdapter? = null
    var orderid: String? = null
    /**
     * Holds the same list instance the adapter was built with; calculateFreight clears and refills
     * it rather than replacing it, so the adapter keeps seeing current rows.
     */
    var list: MutableList<CalculateFreightBean.CostDetailListBean> = mutableListOf()
    var expressType: String? = null
    /**
     * The loaded order, also edited in place by onActivityResult and passed whole to the pay
     * screen; every `data!!` below assumes loadData has already succeeded.
     */
    var data: QueryOrderInfoBean? = null
    /**
     * Pickup time sent to the freight and pay calls, built by the time picker as year/zero-padded
     * month/day plus " HH:mm:00". It stays empty until a time is picked and is set back to empty
     * for immediate pickup.
     */
    var time = ""
    /**
     * Only displayed in tv_customer_chooses_time; it is never sent to the server.
     */
    var bespeakSendTime: String? = null

    /**
     * Reads the close animations from the theme's windowAnimationStyle in two steps, first the
     * style id and then its two attributes, so finish() can apply them; a missing attribute leaves
     * 0.
     */
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
//        提前获取theme的style中设置的activity退出时进入的动画
        val typedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        instis = this
        val animStyleId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        //根据styleId获取全部的属性
        val animStyleTypedArray =
            theme.obtainStyledAttributes(animStyleId, intArrayOf(android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation))
//        从动画属性列表中得到关闭activity的出场动画
        activityCloseEnterAnimation = animStyleTypedArray.getResourceId(0, 0)
//        每得到关闭activity的入场动画
        activityCloseExitAnimation = animStyleTypedArray.getResourceId(1, 0)
//        回收typedArray，后面的代码用不到typedArray了
//        TypedArray从系统中获取的带有样式的属性使用完后要及时回收，归还给系统，以便再次使用
        animStyleTypedArray.recycle()

        setContentView(R.layout.activity_fast_service_delivery)
        //更改状态栏颜色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f)
        //设置状态栏黑色字体
        XStatusBarHelper.setStatusBarDarkMode(this)
        // The three intent extras may be null; orderid is passed as is to both server calls and
        // the pay screen.
        orderid = intent.getStringExtra("orderId")
        bespeakSendTime = intent.getStringExtra("bespeakSendTime")
        expressType = intent.getStringExtra("expressType")
        bindListener()
        loadData()
    }

    /**
     * Fetches the order details, shows them, then starts the first freight quote; on failure
     * nothing is shown and no quote is requested.
     */
    fun loadData() {
        MerchantClientApi.getHttpInstance().getQueryOrderInfo(orderid)
            .enqueue(object : HttpCallBack<QueryOrderInfoBean>(this, true) {
                override fun onSuccess(bean: QueryOrderInfoBean?, code: String?, message: String?) {
                    if (bean != null) {
                        data = bean
                    }
                    // The sender and receiver address views join the address and its detail, while
                    // `data` keeps them as separate fields.
                    findViewById<TextView>(R.id.tv_send_name).text = bean!!.senderName
                    findViewById<TextView>(R.id.tv_send_phone).text = bean.senderPhone
                    findViewById<TextView>(R.id.tv_send_address).text = bean.senderAddress + bean.senderAddressDetail
                    findViewById<TextView>(R.id.tv_receipt_name).text = bean.receiverName
                    findViewById<TextView>(R.id.tv_receipt_phone).text = bean.receiverPhone
                    findViewById<TextView>(R.id.tv_receipt_address).text = bean.receiverAddress + bean.receiverAddressDetail
                    findViewById<TextView>(R.id.tv_customer_chooses_time).text = bespeakSendTime

                    findViewById<TextView>(R.id.tv_weight).text = bean.sendGoodsWeight
                    // An empty weight from the server is shown as "1", so the +/- handlers and the
                    // freight request always start from a parseable integer.
                    if (bean.sendGoodsWeight == "") {
                        findViewById<TextView>(R.id.tv_weight).text = "1"
                    }
                    findViewById<EditText>(R.id.tv_remark).setText(bean.orderNote)

                    // Must run after `data` is assigned above, because calculateFreight reads
                    // every address field from it.
                    calculateFreight()
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                }
            })
    }

    /**
     * Requests a freight quote from the current `data`, the weight text on screen, expressType,
     * orderid and `time`. The fixed "1600" and "0" are sent unchanged, and cityName is passed
     * twice. The success path shows the total and replaces the detail rows.
     */
    fun calculateFreight() {
        MerchantClientApi.getHttpInstance().getCalculateFreight(data!!.cityId, data!!.cityName, data!!.cityName,
            expressType, findViewById<TextView>(R.id.tv_weight).text.toString(), data!!.senderAddress, data!!.senderAddressLon,
            data!!.senderAddressLat, data!!.senderAddressDetail, data!!.senderName, data!!.senderPhone, data!!.receiverAddress,
            data!!.receiverAddressLon, data!!.receiverAddressLat, data!!.receiverAddressDetail, data!!.receiverName
            , data!!.receiverPhone, orderid, "1600", "0", time
        )
            .enqueue(object : HttpCallBack<CalculateFreightBean>(this, true) {
                override fun onSuccess(bean: CalculateFreightBean?, code: String?, message: String?) {
                    // The cost is formatted by DeliveryMainActivity.changePartPriceTextSize with
                    // size 24; the pay button later forwards this displayed text as "totalPrice".
                    findViewById<TextView>(R.id.tv_totalPrice).text = DeliveryMainActivity.changePartPriceTextSize(bean!!.cost, 24)
                    list.clear()
                    list.addAll(bean.costDetailList)
                    adapter!!.notifyDataSetChanged()
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                }
            })
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result of editing the sender address. The parameter `data` shadows the field, so the
        // order is reached through this@FastServiceDeliveryActivity.
        if (requestCode == 101 && resultCode == ACTIVITY_RESULT_SUC) {
            findViewById<TextView>(R.id.tv_send_name).text = data!!.getStringExtra("senderName")
            findViewById<TextView>(R.id.tv_send_phone).text = data!!.getStringExtra("senderPhone")
            // The displayed address joins province, city, area, address and detail. The stored
            // senderAddress drops the detail, which goes to senderAddressDetail. For example,
            // parts "A","B","C","D","E" show "ABCDE" and store "ABCD" plus "E".
            findViewById<TextView>(R.id.tv_send_address).text = data!!.getStringExtra("chooseProvinceName") +
                    data!!.getStringExtra("chooseCityName") + data!!.getStringExtra("originAreaName") +
                    data!!.getStringExtra("senderAddress") + data!!.getStringExtra("senderAddressDetail")
            this@FastServiceDeliveryActivity.data!!.senderName = data!!.getStringExtra("senderName")
            this@FastServiceDeliveryActivity.data!!.senderPhone = data!!.getStringExtra("senderPhone")
            this@FastServiceDeliveryActivity.data!!.senderAddress = data!!.getStringExtra("chooseProvinceName") +
                    data!!.getStringExtra("chooseCityName") + data!!.getStringExtra("originAreaName") +
                    data!!.getStringExtra("senderAddress")
            this@FastServiceDeliveryActivity.data!!.senderAddressDetail = data!!.getStringExtra("senderAddressDetail")
            this@FastServiceDeliveryActivity.data!!.senderAddressLat = data!!.getStringExtra("senderAddressLat")
            this@FastServiceDeliveryActivity.data!!.senderAddressLon = data!!.getStringExtra("senderAddressLon")
            calculateFreight()
        }

        // The result of editing the receiver address. The edit screen answers with sender* keys
        // for both sides, so those keys fill the receiver fields here. Unlike the sender case,
        // district is also updated from originAreaName.
        if (requestCode == 102 && resultCode == ACTIVITY_RESULT_SUC) {
            findViewById<TextView>(R.id.tv_receipt_name).text = data!!.getStringExtra("senderName")
            findViewById<TextView>(R.id.tv_receipt_phone).text = data!!.getStringExtra("senderPhone")
            findViewById<TextView>(R.id.tv_receipt_address).text = data!!.getStringExtra("chooseProvinceName") +
                    data!!.getStringExtra("chooseCityName") + data!!.getStringExtra("originAreaName") +
                    data!!.getStringExtra("senderAddress") + data!!.getStringExtra("senderAddressDetail")
            this@FastServiceDeliveryActivity.data!!.receiverName = data!!.getStringExtra("senderName")
            this@FastServiceDeliveryActivity.data!!.receiverPhone = data!!.getStringExtra("senderPhone")
            this@FastServiceDeliveryActivity.data!!.receiverAddress = data!!.getStringExtra("chooseProvinceName") +
                    data!!.getStringExtra("chooseCityName") + data!!.getStringExtra("originAreaName") +
                    data!!.getStringExtra("senderAddress")
            this@FastServiceDeliveryActivity.data!!.receiverAddressDetail = data!!.getStringExtra("senderAddressDetail")
            this@FastServiceDeliveryActivity.data!!.receiverAddressLat = data!!.getStringExtra("senderAddressLat")
            this@FastServiceDeliveryActivity.data!!.receiverAddressLon = data!!.getStringExtra("senderAddressLon")
            this@FastServiceDeliveryActivity.data!!.district = data!!.getStringExtra("originAreaName")
            calculateFreight()
        }
        // Unlike 101 and 102, this pay-screen result ignores resultCode; only a returned "code" of
        // "100" closes this screen.
        if (requestCode == 103 && data != null && data!!.getStringExtra("code") == "100") {
            finish()
        }
    }

    /**
     * Wires every control and creates the adapter; it must run before the first quote arrives.
     */
    fun bindListener() {
        findViewById<RelativeLayout>(R.id.rl_rule).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //跳转计价规则
                HttpUtils.getUrlLink(this@FastServiceDeliveryActivity, "valuationRule", "计价规则")
            }
        })
        adapter = CostDetailListAdapter(this, list)
        findViewById<ListView>(R.id.lv_cost_detail).adapter = adapter
        findViewById<TextView>(R.id.delivery_bottom_pay_txt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Payment is blocked until the picker has put text into tv_send_time, which starts
                // empty.
                if (findViewById<TextView>(R.id.tv_send_time).text == "") {
                    ToastUtil.show(this@FastServiceDeliveryActivity, "请选择取件时间")
                    return
                }
                val intent = Intent(this@FastServiceDeliveryActivity, PayFastServiceOrderActivity::class.java)
                intent.putExtra("totalPrice", findViewById<TextView>(R.id.tv_totalPrice).text.toString())
                intent.putExtra("orderid", orderid)
                intent.putExtra("expressType", expressType)
                intent.putExtra("bean", data)
                // "立即取件" means immediate pickup; in that case no "time" extra is added, and the
                // pay screen gets only the price text, ids and the order bean.
                if ((findViewById<TextView>(R.id.tv_send_time).text) != "立即取件") {
                    intent.putExtra("time", time)
                }
                startActivityForResult(intent, 103)
            }
        })
        findViewById<TextView>(R.id.delivery_main_exit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.delivery_picker_time).setOnClickListener(this)
        findViewById<TextView>(R.id.delivery_bottom_exit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_expense_details).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_reduce).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Relies on tv_weight holding an integer string, because toInt throws otherwise.
                var weight = findViewById<TextView>(R.id.tv_weight).text.toString().toInt()
                weight--
                if (weight <= 1) {
                    weight = 1
                    findViewById<ImageView>(R.id.iv_reduce).setImageResource(R.mipmap.icon_reduce_disable)
                }
                findViewById<TextView>(R.id.tv_weight).text = weight.toString()
                calculateFreight()
            }
        })

        findViewById<ImageView>(R.id.iv_plus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var weight = findViewById<TextView>(R.id.tv_weight).text.toString().toInt()
                // Any increase makes the minus icon active again; there is no upper limit.
                weight++
                findViewById<ImageView>(R.id.iv_reduce).setImageResource(R.mipmap.icon_reduce)
                findViewById<TextView>(R.id.tv_weight).text = weight.toString()
                calculateFreight()
            }
        })
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@FastServiceDeliveryActivity, MailingAddressInformationActivity::class.java)
                // Type "1" marks the sender edit, and its result returns under request code 101.
                intent.putExtra("type", "1")
                intent.putExtra("senderName", data!!.senderName)
                intent.putExtra("senderPhone", data!!.senderPhone)
                intent.putExtra("senderAddress", data!!.senderAddress)
                intent.putExtra("senderAddressDetail", data!!.senderAddressDetail)
                intent.putExtra("senderAddressLat", data!!.senderAddressLat)
                intent.putExtra("senderAddressLon", data!!.senderAddressLon)
                startActivityForResult(intent, 101)
            }
        })
        findViewById<ImageView>(R.id.iv_edit2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@FastServiceDeliveryActivity, MailingAddressInformationActivity::class.java)
                // Type "0" marks the receiver edit. Receiver values are sent under the sender*
                // keys that the edit screen reads, and the result returns under code 102.
                intent.putExtra("type", "0")
                intent.putExtra("senderName", data!!.receiverName)
                intent.putExtra("senderPhone", data!!.receiverPhone)
                intent.putExtra("senderAddress", data!!.receiverAddress)
                intent.putExtra("senderAddressDetail", data!!.receiverAddressDetail)
                intent.putExtra("senderAddressLat", data!!.receiverAddressLat)
                intent.putExtra("senderAddressLon", data!!.receiverAddressLon)
                startActivityForResult(intent, 102)
            }
        })
    }

    override fun onClick(v: View) {
        // Lets BaseActivity handle the click first; the branches below cover the views registered
        // with this listener.
        super.onClick(v)
        when (v.id) {
            R.id.delivery_main_exit -> {
                finish()
            }
            R.id.delivery_picker_time -> {
                val pickerView = PickerView(this)
                pickerView.setOnoptionsSelectListener(object : PickerView.OnoptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options1Items: ArrayList<TimeBean>,
                                                 option2: Int, options2Items: java.util.ArrayList<java.util.ArrayList<String>>,
                                                 options3: Int, options3Items: java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<IPickerViewData>>>) {
                        // Joins the day, hour and minute labels, e.g. "今天"+"9点"+"30分".
                        // DateUtil.format then changes it from the H点m分 pattern to the HH:mm
                        // pattern of the same day label, giving the label shown on screen.
                        var time1: String = options1Items[options1].pickerViewText + options2Items[options1][option2] + options3Items[options1][option2][options3].pickerViewText
                        if (options1Items[options1].pickerViewText == "今天") {
                            time1 = DateUtil.format(time1.replace("-", ""), "今天H点m分", "今天HH:mm")
                        } else {
                            time1 = DateUtil.format(time1.replace("-", ""), "明天H点m分", "明天HH:mm")
                        }
                        // For `time`, the hour loses its "点" and single digits get a leading zero,
                        // e.g. "9点" becomes "09". The "立即取件" option is left as it is.
                        var hour = options2Items[options1][option2].replace("点", "")
                        if (hour != "立即取件" && hour.toInt() < 10) {
                            hour = "0$hour"
                        }
                        var minute = options3Items[options1][option2][options3].pickerViewText.replace("分", "")
                        // Only "0" is widened to "00"; any other minute label keeps its text minus
                        // the "分".
                        if (minute != "" && minute == "0") {
                            minute = "00"
                        }

                        val calendar = Calendar.getInstance()
                        // 明天取件按次日日期计算，跨月、跨年时年月随之变化
                        if (options1Items[options1].pickerViewText != "今天") {
                            // A "tomorrow" choice moves the calendar one day ahead, so month and
                            // year roll over correctly at month or year end.
                            calendar.add(Calendar.DATE, 1)
                        }
                        // Calendar.MONTH starts at 0, so 1 is added and values below 10 get a
                        // leading zero. For example, index 2 gives "/03". The day is appended
                        // without padding, so the 5th gives ".../03/5 09:30:00".
                        time = if ((calendar.get(Calendar.MONTH) + 1) < 10) {
                            (calendar.get(Calendar.YEAR)).toString() + "/0" + (calendar.get(Calendar.MONTH) + 1).toString()
                        } else {
                            (calendar.get(Calendar.YEAR)).toString() + "/" + (calendar.get(Calendar.MONTH) + 1).toString()
                        }
                        time = "$time/" + calendar.get(Calendar.DATE) + " $hour:$minute:00"
                        // An empty formatted label is treated as immediate pickup: `time` is
                        // cleared and "立即取件" is shown, which also keeps the pay button from adding
                        // a "time" extra.
                        if (time1 == "") {
                            time = ""
                            time1 = "立即取件"
                        }
                        findViewById<TextView>(R.id.tv_send_time).text = time1
                        // Every selection requests a new quote with the updated `time`.
                        calculateFreight()
                    }
                })
                pickerView.show()
            }
            R.id.delivery_bottom_exit -> {
                // Choosing a specific courier is not supported; only a toast is shown.
                ToastUtil.show(this, "暂不支持指定骑士")
            }
            R.id.tv_expense_details -> {
                // The cost-detail popup and its shadow are shown together; the shadow branch below
                // hides both again.
                findViewById<LinearLayout>(R.id.ll_cost_detail_pop).visibility = View.VISIBLE
                findViewById<View>(R.id.shadow_manageGoods_filter).visibility = View.VISIBLE
            }
            R.id.shadow_manageGoods_filter -> {
                findViewById<LinearLayout>(R.id.ll_cost_detail_pop).visibility = View.GONE
                findViewById<View>(R.id.shadow_manageGoods_filter).visibility = View.GONE
            }
        }
    }

    /**
     * Applies the close animations read in onCreate after super.finish(). Every finish() here,
     * including after payment, uses them.
     */
    override fun finish() {
        super.finish()
        //        调用父类finish()的同时应当调用自己的overridePendingTransition()
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation)
    }

    override fun onDestroy() {
        // The instance is cleared only if it still points to this activity, so a newer instance
        // created before this one is destroyed stays referenced.
        if (instis === this) {
            instis = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Holds the most recently created instance. It is set in onCreate and cleared in
         * onDestroy.
         */
        var instis: FastServiceDeliveryActivity? = null
    }

}
