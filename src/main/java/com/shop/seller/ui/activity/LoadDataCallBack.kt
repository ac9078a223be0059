/*
 * Takes the order detail reply and turns it into screen state for OrderDetailActivity. It stores
 * the bean and status on the activity, then shows or hides the track, re-bill and contact-rider
 * controls, picks the time label and opens or collapses the bottom panel. It calls setData last to
 * fill in the rest. Each click listener set here captures this reply's data. The track dialog's
 * cancel calls loadData again.
 */
package com.shop.seller.ui.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.WindowInfoUtil
import com.shop.seller.http.bean.DeliveryItemBean
import com.shop.seller.http.bean.MakeOrderBean
import com.shop.seller.http.bean.OrderDetailBean
import com.shop.seller.httpv2.MerchantClientApiV2
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog
import com.shop.seller.ui.dialog.SendMethodDialog
import com.shop.seller.ui.view.ScrollLayout
import com.shop.seller.util.DeliveryGroupUtils

class LoadDataCallBack(private val activity: OrderDetailActivity, context: Context, showDialog: Boolean) :
    HttpCallBack<OrderDetailBean>(context, showDialog) {
    override fun onSuccess(bean: OrderDetailBean?, code: String, message: String) {
        activity.mData = bean
        val data = activity.mData
        // A null bean throws here, because data is forced non-null, and everything below relies on
        // it.
        activity.orderStatus = data!!.orderStatus
        val paotuiOrderStatus = data.paotuiOrderStatus
        val dispatchOrderStatus = data.dispatchOrderStatus
        // The track entry needs status 2004 or 2005 and also a dispatch type other than 1302, the
        // type that later gets the pickup-time label.
        if (("2004" == activity.orderStatus
                    || "2005" == activity.orderStatus) && "1302" != data.dispatchType
        ) {
            activity
                .findViewById<LinearLayout>(R.id.layout_track)!!.visibility = View.VISIBLE
            activity
                .findViewById<LinearLayout>(R.id.layout_track)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The track dialog takes a list-item bean, so one is built by hand from
                        // this reply's fields.
                        val bean = DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO()
                        val orderTimeList = data.orderTimeList
                        // Takes the time of the first entry whose label is the order-number text.
                        // With no such entry, orderId keeps the bean's default.
                        for (timeList in orderTimeList) {
                            if ("订单编号" == timeList.timeText) {
                                bean.orderId = timeList.time
                                break
                            }
                        }
                        // This reads the activity's status at click time, which a later load may
                        // have changed, while the other fields come from the captured reply.
                        bean.jhpsOrderStatus = activity.orderStatus
                        bean.transporterPhone = data.transporterPhone
                        bean.dispatchPlatformId = data.platformId
                        bean.orderReceivingTime = data.orderReceivingTime
                        JhpsOrderTrackDialog(
                            activity,
                            bean,
                            1,
                            object : JhpsOrderTrackDialog.OnCancelCallBack {
                                // When the dialog reports a cancel, the detail is reloaded so
                                // these controls are redrawn from the new status.
                                override fun onCancel() {
                                    activity.loadData()
                                }
                            }).show()
                    }
                })
        } else {
            activity.findViewById<LinearLayout>(R.id.layout_track)!!.visibility = View.GONE
        }
        if ("1" == data.againCallBotton) {
            activity.findViewById<TextView>(R.id.tv_rebill)!!.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_rebill)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The map carries the order id and an isFromOrderList value of 2 into
                        // SendMethodDialog. It is used only when the reply code is 100.
                        val map = HashMap<String?, String?>()
                        map["isFromOrderList"] = "2"
                        map["orderId"] = activity.orderid
                        // showLoading is matched by dismissLoading in both the success and the
                        // failure path below.
                        activity.showLoading()
                        // Every argument except the order id is passed as an empty string.
                        HttpUtilsV2.handleObservable(
                            MerchantClientApiV2.instance().getSendMethod(activity.orderid, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
                        ).subscribe(object : NetResultObserver<MakeOrderBean.DataDTO?>(activity) {
                            override fun onSuccess(
                                sendMethod: MakeOrderBean.DataDTO?,
                                code: String?,
                                message: String?
                            ) {
                                activity.dismissLoading()
                                // Only code 100 opens the dialog. Any other code gets the same
                                // failure toast as a network error, even when a reply arrived.
                                if ("100" == code) {
                                    val dialog = SendMethodDialog(activity)
                                    dialog.setData(activity, map, sendMethod, activity.orderid)
                                    dialog.show()
                                } else {
                                    ToastUtil.show(activity, "获取配送方式失败")
                                }
                            }

                            override fun onFailure(data: HttpFailedData?) {
                                activity.dismissLoading()
                                ToastUtil.show(activity, "获取配送方式失败")
                            }
                        })
                    }
                })
        } else {
            activity.findViewById<TextView>(R.id.tv_rebill)!!.visibility = View.GONE
        }
        if ("1" == data.callRiderBotton) {
            activity.findViewById<TextView>(R.id.tv_contact)!!.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_contact)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val call = DeliveryGroupUtils(activity)
                        // Dials the transporter phone captured from this reply.
                        call.callRider(data.transporterPhone)
                    }
                })
        } else {
            activity.findViewById<TextView>(R.id.tv_contact)!!.visibility = View.GONE
        }
        if ("1302" == data.dispatchType) {
            activity.findViewById<TextView>(R.id.tv_peisong)!!.text = "自提时间"
        } else {
            activity.findViewById<TextView>(R.id.tv_peisong)!!.text = "配送/送达时间"
        }
        // The panel stays open only for status 2004 with paotui status 1205 or 1201. Every other
        // case collapses it, hides the map, disables exit and caps how far it can be dragged.
        if ("2004" == activity.orderStatus &&
            ("1205" == paotuiOrderStatus ||
                    "1201" == paotuiOrderStatus)
        ) {
            activity
                .findViewById<ScrollLayout>(R.id.scroll_down_layout)!!
                .setToOpen()
        } else {
            activity
                .findViewById<ScrollLayout>(R.id.scroll_down_layout)!!
                .setToClosed()
            activity.mapView!!
                .visibility = View.GONE
            activity.findViewById<ScrollLayout>(R.id.scroll_down_layout)!!
                .setIsSupportExit(false)
            // The max offset is the screen height minus 155 dp in pixels. For example, a 2000 px
            // screen where dipToPx gives 465 yields 1535.
            val screenHeight = WindowInfoUtil.getScreenHeight(
                activity
            )
            activity.findViewById<ScrollLayout>(R.id.scroll_down_layout)!!.setMaxOffset(
                screenHeight - Util.dipToPx(activity, 155)
                    .toInt()
            )
        }
        // With no receiver phone, the icon is made invisible so it keeps its layout space. Clicks
        // are blocked by clearing both clickable and enabled.
        if (TextUtils.isEmpty(data.receiverPhone)) {
            activity.findViewById<ImageView>(R.id.iv_phone)!!.visibility = View.INVISIBLE
            activity
                .findViewById<ImageView>(R.id.iv_phone)
                .isClickable = false
            activity
                .findViewById<ImageView>(R.id.iv_phone)
                .isEnabled = false
        }
        // setData runs last, so it sees mData and orderStatus already updated.
        activity.setData()
    }

    /**
     * A failed load leaves the previous data and controls as they were.
     */
    override fun onFailure(httpFailedData: HttpFailedData) {}

}
