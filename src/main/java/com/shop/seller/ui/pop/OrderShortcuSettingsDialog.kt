/*
 * Shows a settings dialog where a seller switches between manual and automatic order taking and
 * turns a delivery dispatch switch on or off. On creation it binds its click listeners and calls
 * loaddata, which fetches the seller's delivery info and paints the two radio-style order-taking
 * rows and the dispatch switch from the Receipt and Send fields. Each row click first shows an
 * OrderAskDialog confirmation, and only its confirm callback sends getUpdateSellerInfo. A
 * successful reply updates the fields and views; for order taking it also updates the saved
 * AUTO_GET_ORDER preference and CommonData.isAutoGetOrder. While started, the dialog listens on
 * the default EventBus for refreshEvent so another screen can trigger a reload.
 */
package com.shop.seller.ui.pop

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.SellerDeliveryInfoBean
import com.shop.seller.ui.activity.InvoiceAllocationActivity
import com.shop.seller.ui.activity.LinkUserAppActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses the TransparentDialog theme; the context is held by Dialog and also in mContext, which the
 * confirmation dialogs and SpUtil dereference as non-null.
 */
class OrderShortcuSettingsDialog (context: Context) : Dialog(context, R.style.TransparentDialog){
    var mContext: Context? = context
    init {
        setContentView(R.layout.dialog_order_shortcu_setting)
        // Clearing the decor padding and setting the width to MATCH_PARENT lets the layout span
        // the full window width, with the height following its content.
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Outside touches do not close the dialog; the close button and each successful switch
        // call dismiss.
        setCanceledOnTouchOutside(false)
        // Listeners are bound before loaddata's request returns, so the rows are clickable while
        // Receipt and Send still hold their empty initial values.
        bindListener()
        loaddata()
    }
    /**
     * EventBus payload; only a true value makes onMessageEvent reload the data.
     */
    class refreshEvent(val refreshEvent : Boolean)

    /**
     * Order-taking type from the server: "1" is treated as manual (AUTO_GET_ORDER false), and any
     * other value is painted as automatic, as loaddata's else branch shows. It is empty until
     * loaddata or a switch succeeds.
     */
    var Receipt = ""
    /**
     * Delivery dispatch flag from the server: "1" paints the switch as on, and anything else
     * paints it as off. It is empty until the first reply, and the ll_at_send listener flips it
     * before sending.
     */
    var Send = ""


    fun bindListener(){
        findViewById<ImageView>(R.id.btn_cancelOrder_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               dismiss()
            }
        })


        // Opens InvoiceAllocationActivity with the extra "message" set to "1"; this dialog is not
        // dismissed, so it remains behind the new screen.
        findViewById<LinearLayout>(R.id.ll_at_send_setting)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, InvoiceAllocationActivity::class.java)
                intent.putExtra("message","1")
                context.startActivity(intent)
            }
        })

        // Switches to manual order taking. Nothing changes locally until the server confirms, so a
        // failed request leaves the views, fields and saved preference as they were.
        findViewById<LinearLayout>(R.id.ll_mt)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                val spannableString = SpannableString("是否切换为手动接单模式，切换后您需要手动接单")
                val textColor = Color.parseColor("#6392FE")
                // With INCLUSIVE_EXCLUSIVE, the range 5 to 9 colors characters 5 through 8, the
                // mode name in the prompt, in the blue accent.
                spannableString.setSpan(
                    ForegroundColorSpan(textColor),
                    5,
                    9,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )


                OrderAskDialog(
                    mContext!!,
                    spannableString,
                    object : OrderAskDialog.ConfirmCallBack {
                        override fun onConfirm(dialog: OrderAskDialog) {
                            //切换手动接单模式

                            MerchantClientApi.getHttpInstance()
                                .getUpdateSellerInfo("1", "")
                                .enqueue(object : HttpCallBack<JSONObject>(context, true) {
                                    override fun onSuccess(
                                        data: JSONObject,
                                        code: String,
                                        message: String
                                    ) {
                                        Receipt = "1"
                                        // The preference and CommonData.isAutoGetOrder are written
                                        // together so the persisted and in-memory flags agree;
                                        // false means orders must be accepted by hand.
                                        SpUtil(mContext).saveData(
                                            "AUTO_GET_ORDER",
                                            false
                                        )
                                        CommonData.isAutoGetOrder = false
                                        // These four view updates match loaddata's branch for
                                        // Receipt "1": the manual row is marked selected and the
                                        // automatic row is greyed.
                                        findViewById<TextView>(R.id.tv_mt)?.setTextColor(context.resources.getColor(R.color.main_font))
                                        findViewById<ImageView>(R.id.iv_mt)?.setImageResource(R.mipmap.icon_check_selected)
                                        findViewById<TextView>(R.id.tv_at)?.setTextColor(context.resources.getColor(R.color.gray_9))
                                        findViewById<ImageView>(R.id.iv_at)?.setImageResource(R.mipmap.icon_check_nor)
                                        // Closes the confirmation first, then this settings
                                        // dialog.
                                        dialog.dismiss()
                                        dismiss()
                                    }

                                    // Empty: the confirmation stays open and no field or view
                                    // changes.
                                    override fun onFailure(httpFailedData: HttpFailedData) {

                                    }

                                })

                        }
                    }).show()
            }
        })
        // Same flow as the ll_mt row, but it sends "0" as the order-taking type, saves
        // AUTO_GET_ORDER as true and selects the automatic row.
        findViewById<LinearLayout>(R.id.ll_at)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                val spannableString = SpannableString("是否切换为自动接单模式，切换后系统将自动为您接单")
                val textColor = Color.parseColor("#6392FE")
                spannableString.setSpan(
                    ForegroundColorSpan(textColor),
                    5,
                    9,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )


                OrderAskDialog(
                    mContext!!,
                    spannableString, object : OrderAskDialog.ConfirmCallBack {
                        override fun onConfirm(dialog: OrderAskDialog) {
                            //切换自动接单模式
                            MerchantClientApi.getHttpInstance()
                                    .getUpdateSellerInfo("0","")
                                    .enqueue(object : HttpCallBack<JSONObject>(context, true) {
                                        override fun onSuccess(
                                                data: JSONObject,
                                                code: String,
                                                message: String
                                        ) {
                                            Receipt = "0"

                                            SpUtil(mContext).saveData(
                                                    "AUTO_GET_ORDER",
                                                    true
                                            )
                                            CommonData.isAutoGetOrder = true
                                            findViewById<TextView>(R.id.tv_at)?.setTextColor(context.resources.getColor(R.color.main_font))
                                            findViewById<ImageView>(R.id.iv_at)?.setImageResource(R.mipmap.icon_check_selected)
                                            findViewById<TextView>(R.id.tv_mt)?.setTextColor(context.resources.getColor(R.color.gray_9))
                                            findViewById<ImageView>(R.id.iv_mt)?.setImageResource(R.mipmap.icon_check_nor)

                                            // Here the settings dialog is dismissed before the
                                            // confirmation, the reverse of the manual-row order.
                                            dismiss()
                                            dialog.dismiss()

                                        }
                                        override fun onFailure(httpFailedData: HttpFailedData) {

                                        }

                                    })

                        }
                    }).show()
            }
        })
        // Toggles delivery dispatch. Unlike the order-taking rows, this path flips Send before the
        // request and then takes both Send and Receipt from the reply.
        findViewById<LinearLayout>(R.id.ll_at_send)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {


                // The prompt names the mode it would switch to: Send "0" gets the automatic
                // wording, and any other value, including the empty initial one, gets the manual
                // wording.
                var spannableString =  SpannableString("是否切换为365配送手动发单功能")

                if(Send == "0"){
                spannableString =  SpannableString("是否切换为365配送自动发单功能")
                }


                val textColor = Color.parseColor("#6392FE")
                // Colors characters 5 through 11; both prompt strings have the same length, so one
                // range fits either.
                spannableString.setSpan(
                    ForegroundColorSpan(textColor),
                    5,
                    12,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )


                OrderAskDialog(
                    mContext!!,
                    spannableString,
                    object : OrderAskDialog.ConfirmCallBack {
                        override fun onConfirm(dialog: OrderAskDialog) {
                            // Kept so onFailure can undo the flip made just below.
                            val previous = Send
                            // The flipped value is what gets sent: "1" becomes "0", and anything
                            // else, including an empty value, becomes "1". For example, Send "0"
                            // sends "1", and on success the switch is painted from the reply.
                            if (Send == "1") {
                                Send = "0";
                            }else{
                                Send = "1";
                            }
                            //切换配送发单模式
                            MerchantClientApi.getHttpInstance()
                                .getUpdateSellerInfo("", Send)
                                .enqueue(object : HttpCallBack<JSONObject>(context, true) {
                                    override fun onSuccess(
                                        data: JSONObject,
                                        code: String,
                                        message: String
                                    ) {
                                        // The reply's deliveryFlag and orderTakingType replace
                                        // both fields, so Send reflects what the server returned
                                        // rather than the locally flipped value.
                                        Send = data.getString("deliveryFlag")
                                        Receipt = data.getString("orderTakingType")

                                        // Repaints the switch the same way loaddata does; Receipt
                                        // is updated here, but the order-taking rows are not
                                        // repainted.
                                        if (Send == "1") {
                                            findViewById<ImageView>(R.id.iv_at_send)
                                                ?.setImageResource(R.drawable.icon_switch_sel_s)
                                            findViewById<TextView>(R.id.tv_at_send)?.text = "开启"
                                        } else {
                                            findViewById<ImageView>(R.id.iv_at_send)
                                                ?.setImageResource(R.drawable.icon_switch_s)
                                            findViewById<TextView>(R.id.tv_at_send)?.text = "关闭"
                                        }
                                        dialog.dismiss()
                                        dismiss()
                                    }
                                    override fun onFailure(httpFailedData: HttpFailedData) {
                                        // Error code "101" opens a prompt with only a confirm
                                        // button, which leads to the account-linking screen. The
                                        // flag is restored after any failure.
                                        if (httpFailedData.errorCode == "101") {
                                            // Builds the prompt through AskDialog.AskHelper with
                                            // an empty body and a custom confirm label; confirming
                                            // starts LinkUserAppActivity, and cancelling does
                                            // nothing.
                                            val helper = AskDialog.AskHelper(context)
                                            helper.setTitle("您还没有关联365跑腿网账号，请先关联")
                                            helper.setContent("")
                                            helper.setConfirmBtnText("去关联")
                                            helper.setCallback(object : BaseDialog.DialogBtnCallback {
                                                override fun onConfirm(data: Bundle?) {
                                                    val intent =
                                                        Intent(context, LinkUserAppActivity::class.java)
                                                    context.startActivity(intent)
                                                }

                                                override fun onCancel() {

                                                }
                                            })
                                            helper.showAskDialoggoneCancelBtn()
                                        }
                                        Send = previous
                                    }

                                })
                        }
                    }).show()




            }

        })

    }



    /**
     * Registration follows onStart and onStop, so a refreshEvent posted while the dialog is
     * stopped, or before it first starts, is not delivered; the loaddata call in init covers the
     * first display.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here balances the registration in onStart so the bus does not keep delivering
     * to a stopped dialog.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs the handler on the main thread, from where loaddata starts its request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: refreshEvent) {

        // A false event is ignored.
        if(event.refreshEvent){
            loaddata()
        }
    }


    /**
     * Fetches the seller delivery info and repaints both controls. It is called from init and from
     * refresh events, and each call starts a new request.
     */
    fun loaddata(){
        MerchantClientApi
            .getHttpInstance().sellerDeliveryInfo
            .enqueue(object : HttpCallBack<SellerDeliveryInfoBean>(context, true) {
                override fun onSuccess(
                    data: SellerDeliveryInfoBean,
                    code: String,
                    message: String
                ) {



                    // Both fields are overwritten from the bean before painting, and the click
                    // listeners later read these values to choose prompts and the next flag.
                    Receipt = data.orderTakingType


                    Send = data.deliveryFlag

                    // Only "1" selects the manual row; any other value falls through to the
                    // automatic branch.
                    if (Receipt =="1"){
                        findViewById<TextView>(R.id.tv_mt)?.setTextColor(context.resources.getColor(R.color.main_font))
                        findViewById<ImageView>(R.id.iv_mt)?.setImageResource(R.mipmap.icon_check_selected)
                        findViewById<TextView>(R.id.tv_at)?.setTextColor(context.resources.getColor(R.color.gray_9))
                        findViewById<ImageView>(R.id.iv_at)?.setImageResource(R.mipmap.icon_check_nor)

                    }else{
                        findViewById<TextView>(R.id.tv_at)?.setTextColor(context.resources.getColor(R.color.main_font))
                        findViewById<ImageView>(R.id.iv_at)?.setImageResource(R.mipmap.icon_check_selected)
                        findViewById<TextView>(R.id.tv_mt)?.setTextColor(context.resources.getColor(R.color.gray_9))
                        findViewById<ImageView>(R.id.iv_mt)?.setImageResource(R.mipmap.icon_check_nor)
                    }

                    //1是自动发单，0是手动发单
                    if (Send =="1"){
                        findViewById<ImageView>(R.id.iv_at_send)?.setImageResource(R.drawable.icon_switch_sel_s)
                        findViewById<TextView>(R.id.tv_at_send)?.text = "开启"
                    }else{
                        findViewById<ImageView>(R.id.iv_at_send)?.setImageResource(R.drawable.icon_switch_s)
                        findViewById<TextView>(R.id.tv_at_send)?.text = "关闭"
                    }

                }

                // Empty: on failure the fields keep their previous values, initially empty
                // strings, and the views are left unchanged.
                override fun onFailure(httpFailedData: HttpFailedData) {

                }
            })
    }
}
