/*
 * Lets the user set a sender or recipient address and returns it to the calling screen. onCreate
 * takes the starting values from the launching Intent, shows them, sets up listeners and then
 * loads saved addresses into the list. The fields are shared state. A saved-address pick fills
 * them from the list. The map-district picker, opened with request code 1, fills them through
 * onActivityResult. Submit sends whatever the latest pick left, packed into a result Intent with
 * BaseActivity.ACTIVITY_RESULT_SUC, and closes the screen.
 */
package com.shop.seller.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.ui.activity.ChooseMapDistrictActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.FastServiceAddressListBean
import com.shop.seller.ui.adapter.AddressListAdapter
import kotlinx.android.synthetic.main.activity_mailing_address_information.*

class MailingAddressInformationActivity : AppCompatActivity() {
    var senderName: String? = null
    var senderPhone: String? = null
    var senderAddress: String? = null
    var senderAddressDetail: String? = null
    var senderAddressLat: String? = null
    var senderAddressLon: String? = null
    // Set only when a saved address is picked, and never put in the submitted result.
    var cityId: String? = null
    var cityName: String? = null
    var adapter: AddressListAdapter? = null
    var originCountryFlag: Int = 0
    var chooseProvinceName: String = ""
    var chooseProvinceCode: String = ""
    var chooseCityCode: String = ""
    var chooseCityName: String = ""
    var originAreaCode: String = ""
    var originAreaName: String = ""
    // Backing list shared with the adapter. loadData appends to this same instance, so reassigning
    // it would leave the adapter showing a list that no longer updates.
    var list: MutableList<FastServiceAddressListBean.AddressListBean> = ArrayList()
    var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mailing_address_information)
        senderName = intent.getStringExtra("senderName")
        senderPhone = intent.getStringExtra("senderPhone")
        senderAddress = intent.getStringExtra("senderAddress")
        senderAddressDetail = intent.getStringExtra("senderAddressDetail")
        senderAddressLat = intent.getStringExtra("senderAddressLat")
        senderAddressLon = intent.getStringExtra("senderAddressLon")
        type = intent.getStringExtra("type")
        intent.getStringExtra("cityId")
        intent.getStringExtra("cityName")

        // setData and bingListener run before loadData because the success callback dereferences
        // adapter with !!, and adapter is only created in bingListener.
        setData()
        bingListener()
        loadData()
    }


    fun setData() {
        tv_send_name.setText(senderName)
        tv_send_phone.setText(senderPhone)
        tv_send_address.setText(senderAddress)
        tv_address_detail.setText(senderAddressDetail)
        // With type "0" the saved-address list and its label are hidden and the title changes to
        // the recipient-address one. Any other value, including a missing extra (null), keeps the
        // list visible.
        if (type == "0") {
            listview.visibility = View.GONE
            tv_text.visibility = View.GONE
            title_bar.txt_titleBar_title.text = "收件地址信息"
        }
    }

    fun bingListener() {
        title_bar.btn_titleBar_back.setOnClickListener {
            finish()
        }
        adapter = AddressListAdapter(this, list)
        listview.adapter = adapter
        ll_select_address.setOnClickListener {
            // Opens the picker with the current coordinates as strings. Request code 1 must match
            // the check in onActivityResult.
            startActivityForResult(Intent(this@MailingAddressInformationActivity, ChooseMapDistrictActivity::class.java).apply {
                putExtra("originAddressLat", senderAddressLat)
                putExtra("originAddressLon", senderAddressLon)
            }, 1)
        }
        // A saved-address pick replaces the sender fields, coordinates and city. The province,
        // city and area names and codes and the country flag go back to their initial values.
        listview.setOnItemClickListener { _, _, position, _ ->
            tv_send_name.setText(list[position].senderName)
            tv_send_phone.setText(list[position].senderPhone)
            tv_send_address.setText(list[position].senderAddress)
            tv_address_detail.setText(list[position].senderAddressDetail)
            senderName = list[position].senderName
            senderPhone = list[position].senderPhone
            senderAddress = list[position].senderAddress
            senderAddressDetail = list[position].senderAddressDetail
            senderAddressLat = list[position].senderAddressLat
            senderAddressLon = list[position].senderAddressLon
            cityId = list[position].cityId
            cityName = list[position].cityName
            originCountryFlag = 0
            chooseProvinceName = ""
            chooseProvinceCode = ""
            chooseCityCode = ""
            chooseCityName = ""
            originAreaCode = ""
            originAreaName = ""
        }
        btn_submit.setOnClickListener {
            val intent = Intent()
            // Name and phone are read from the views when submit is pressed. The address, detail,
            // coordinates and region values come from the fields that the last pick set.
            intent.putExtra("senderName", tv_send_name.text.toString())
            intent.putExtra("senderPhone", tv_send_phone.text.toString())
            intent.putExtra("senderAddressLat", senderAddressLat)
            intent.putExtra("senderAddressLon", senderAddressLon)
            intent.putExtra("originCountryFlag", originCountryFlag)
            intent.putExtra("chooseProvinceName", chooseProvinceName)
            intent.putExtra("chooseProvinceCode", chooseProvinceCode)
            intent.putExtra("chooseCityName", chooseCityName)
            intent.putExtra("originAreaCode", originAreaCode)
            intent.putExtra("chooseCityCode", chooseCityCode)
            intent.putExtra("originAreaName", originAreaName)
            intent.putExtra("senderAddress", senderAddress)
            intent.putExtra("senderAddressDetail", senderAddressDetail)
            setResult(BaseActivity.ACTIVITY_RESULT_SUC, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code, such as leaving the picker with back, leaves every
        // field as it was.
        if (requestCode == 1 && resultCode == BaseActivity.ACTIVITY_RESULT_SUC) {
            // The shown address is the three names joined with no separator, so province "A", city
            // "B" and area "C" display as "ABC".
            tv_send_address.text = data!!.getStringExtra("chooseProvinceName") + data.getStringExtra("chooseCityName") + data.getStringExtra("originAreaName")
            tv_address_detail.setText(data.getStringExtra("originAddressName"))
            // The picker returns coordinates as doubles, and they are stored as strings. If the
            // extra is missing, the 0.0 default is stored as "0.0".
            senderAddressLat = data.getDoubleExtra("originAddressLat", 0.0).toString()
            senderAddressLon = data.getDoubleExtra("originAddressLon", 0.0).toString()
            originCountryFlag = data.getIntExtra("originCountryFlag", 0)
            chooseProvinceName = data.getStringExtra("chooseProvinceName")
            chooseProvinceCode = data.getStringExtra("chooseProvinceCode")
            chooseCityCode = data.getStringExtra("chooseCityCode")
            chooseCityName = data.getStringExtra("chooseCityName")
            originAreaCode = data.getStringExtra("originAreaCode")
            originAreaName = data.getStringExtra("originAreaName")
            // The picked place name becomes both the detail text and the submitted
            // senderAddressDetail. senderAddress itself keeps its earlier value.
            senderAddressDetail = data.getStringExtra("originAddressName")
        }
    }

    fun loadData() {
        MerchantClientApi.getHttpInstance().queryAddressList.enqueue(object : HttpCallBack<FastServiceAddressListBean>(this, true) {
            override fun onSuccess(data: FastServiceAddressListBean?, innerCode: String?, message: String?) {
                // Appends to whatever the list already holds. loadData runs once per onCreate, so
                // the list starts empty here.
                list.addAll(data!!.addressList)
                adapter!!.notifyDataSetChanged()
            }

            // On failure the list stays empty and the screen shows only the current fields.
            override fun onFailure(failedData: HttpFailedData) {
            }

        })
    }
}
