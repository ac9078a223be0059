/*
 * Shows a flat list of city names and returns the tapped one. The names are filled in after the
 * activity starts, by one request whose answer groups cities under provinces. Tapping an entry
 * builds a result from that position and closes the activity.
 */
package com.shop.seller.goods.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.contactsUtils.utils.CityBean
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CountryCityBean

/**
 * Picks a city: the cities of every province, as the region picker loads them. The choice goes
 * back with RESULT_OK as a CityBean under "citybean".
 */
class ChooseCityActivity : BaseActivity() {

    /**
     * Backs the adapter directly, so names added here appear after notifyDataSetChanged.
     */
    private val cityNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_city)
        findViewById<MerchantTitleBar>(R.id.bar_chooseCity).setTitleText("选择城市")
        val listView = findViewById<ListView>(R.id.list_chooseCity)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames)
        listView.adapter = adapter
        // The position indexes cityNames, which the adapter shows in the same order. Only the city
        // name is set on the returned bean.
        listView.setOnItemClickListener { _, _, position, _ ->
            val cityBean = CityBean()
            cityBean.city = cityNames[position]
            setResult(Activity.RESULT_OK, Intent().putExtra("citybean", cityBean))
            finish()
        }
        ManageGoodsApi.instance().findCountryCity("").enqueue(object : HttpCallBack<CountryCityBean>(this) {
            override fun onSuccess(bean: CountryCityBean?, code: String?, msg: String?) {
                // Flattens provinces in answer order. A null body or null child list adds nothing,
                // and a failure leaves the list empty with no message.
                bean?.cityList?.forEach { province ->
                    province.childrenList?.forEach { city -> cityNames.add(city.cityName) }
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFailure(errorData: HttpFailedData?) {}
        })
    }
}
