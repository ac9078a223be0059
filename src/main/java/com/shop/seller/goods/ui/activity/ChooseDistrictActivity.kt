/*
 * Lets the user pick a province or country and then a city, and hands the choice back to the
 * calling screen. onCreate reads any earlier choice from the intent and sets up two tabs, then
 * loads the region data. When the data arrives, the callback builds the two adapters, restores the
 * earlier choice and attaches the tab listener. Clicking a province only changes the province
 * adapter's temporary choice. Clicking a city copies it into the activity fields, which
 * onRightBtnClick returns as result extras.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CountryCityBean
import kotlinx.android.synthetic.main.activity_choose_district.*

/**
 * title: 选择地区
 */
class ChooseDistrictActivity : BaseActivity() {

    // The committed choice. It is seeded from the intent, overwritten by a city click or the
    // default in getCityData, and returned by onRightBtnClick. getStringExtra can replace the ""
    // with null when an extra is absent.
    var chooseProvinceCode: String? = ""
    var chooseProvinceName: String? = ""
    var chooseCityCode: String? = ""
    var chooseCityName: String? = ""
    // Not used on this screen; it is read from the intent and returned unchanged in the result.
    var specIndex = -1
    private lateinit var provinceAdapter: ProvinceAdapter
    private lateinit var cityAdapter: CityAdapter
    // Both lists are lateinit and assigned only in onSuccess with a non-null bean. The tab
    // listener that reads them is attached only after that.
    private lateinit var cityList: List<CountryCityBean.ProvinceBean>   //城市列表数据
    private lateinit var countryList: List<CountryCityBean.ProvinceBean> //国家列表数据
    // Tab index of the choice: 0 for the domestic tab, 1 for the international tab. The city click
    // sets it from currentTab, so it must follow the tab order built below.
    var originCountryFlag = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_district)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0F)
        XStatusBarHelper.setStatusBarDarkMode(this)

        originCountryFlag = intent.getIntExtra("originCountryFlag", 0)
        chooseProvinceCode = intent.getStringExtra("chooseProvinceCode")
        chooseProvinceName = intent.getStringExtra("chooseProvinceName")
        chooseCityCode = intent.getStringExtra("chooseCityCode")
        chooseCityName = intent.getStringExtra("chooseCityName")
        specIndex = intent.getIntExtra("specIndex", -1)
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty())
            bar_chooseDistrict.setTitleText(title)


        // The order matters: index 0 pairs with cityList and index 1 with countryList, both here
        // and in onTabSelect.
        val category = arrayListOf<CustomTabEntity>(VipTabData("国内地区"), VipTabData("国际地区"))
        tab_chooseDistrict.setTabData(category)

        // Posting defers the request until after onCreate has finished. Nothing is clickable in
        // practice until the response builds the adapters.
        tab_chooseDistrict.post {
            //初始化数据
            getCityData()
        }

        // Clicks before the data loads are ignored by this guard. A province click changes only
        // the adapter's temporary province, not the committed fields. It then swaps the city rows
        // for that province's children.
        list_chooseDistrict_province.setOnItemClickListener { parent, view, position, id ->
            if (::provinceAdapter.isInitialized) {
                val provinceBean = provinceAdapter.list_adapter[position]
                provinceAdapter.tmpChooseProvinceCode = provinceBean.cityCode
                provinceAdapter.tmpChooseProvinceName = provinceBean.cityName
                provinceAdapter.notifyDataSetChanged()

                cityAdapter.list_adapter.clear()
                cityAdapter.list_adapter.addAll(provinceBean.childrenList)
                cityAdapter.notifyDataSetChanged()
            }
        }

        // A city click commits the province from the adapter, this city and the current tab.
        // Redrawing updates the check icons, which compare against chooseCityCode. provinceAdapter
        // is unchecked here because onSuccess assigns both adapters together.
        list_chooseDistrict_city.setOnItemClickListener { parent, view, position, id ->
            if (::cityAdapter.isInitialized) {
                val cityBean = cityAdapter.list_adapter[position]
                originCountryFlag = tab_chooseDistrict.currentTab
                chooseProvinceCode = provinceAdapter.tmpChooseProvinceCode
                chooseProvinceName = provinceAdapter.tmpChooseProvinceName
                chooseCityCode = cityBean.cityCode
                chooseCityName = cityBean.cityName
                cityAdapter.notifyDataSetChanged()
            }
        }
    }

    // An empty argument is sent to findCountryCity. On failure nothing happens, so both lists stay
    // without adapters and clicks are ignored.
    fun getCityData() {
        ManageGoodsApi.instance().findCountryCity("").enqueue(object : HttpCallBack<CountryCityBean>(this) {
            override fun onSuccess(bean: CountryCityBean?, code: String?, msg: String?) {
                if (bean != null) {
                    cityList = bean.cityList
                    countryList = bean.countryList
                    // The adapter gets its own ArrayList copy, so clearing and refilling it on tab
                    // changes leaves cityList intact.
                    provinceAdapter = ProvinceAdapter(chooseProvinceCode, chooseProvinceName, ArrayList(cityList))

                    var currentTab = 0
                    // With no earlier choice, the first domestic province and its first city
                    // become the committed choice. Confirming straight away then returns them.
                    if (TextUtils.isEmpty(chooseProvinceCode)) {
                        //默认情况，初始化下默认显示数据
                        if (cityList.isNotEmpty()) {
                            chooseProvinceCode = cityList[0].cityCode
                            chooseProvinceName = cityList[0].cityName
                            provinceAdapter.tmpChooseProvinceCode = chooseProvinceCode
                            provinceAdapter.tmpChooseProvinceName = chooseProvinceName
                            chooseCityCode = cityList[0].childrenList[0].cityCode
                            chooseCityName = cityList[0].childrenList[0].cityName
                            cityAdapter = CityAdapter(ArrayList(cityList[0].childrenList))
                        } else {
                            cityAdapter = CityAdapter(ArrayList())
                        }
                    } else {
                        // With an earlier choice, only the list named by originCountryFlag is
                        // searched for the province code. If nothing matches, cityAdapter stays
                        // unassigned and the fallback below gives an empty one.
                        if (originCountryFlag == 0) {
                            cityList.forEach {
                                if (chooseProvinceCode == it.cityCode) {
                                    cityAdapter = CityAdapter(ArrayList(it.childrenList))
                                }
                            }
                        } else {
                            countryList.forEach {
                                if (chooseProvinceCode == it.cityCode) {
                                    cityAdapter = CityAdapter(ArrayList(it.childrenList))
                                    // The international tab is restored only when the code is
                                    // actually found in countryList. Otherwise the domestic tab
                                    // stays shown.
                                    currentTab = 1
                                }
                            }
                        }
                    }
                    // The adapter was built from cityList, so its rows are replaced with countries
                    // when restoring the international tab.
                    if (currentTab == 1) {
                        provinceAdapter.list_adapter.clear()
                        provinceAdapter.list_adapter.addAll(countryList)
                    }
                    list_chooseDistrict_province.adapter = provinceAdapter
                    if (!::cityAdapter.isInitialized) {
                        cityAdapter = CityAdapter(ArrayList())
                    }
                    list_chooseDistrict_city.adapter = cityAdapter
                    // The tab listener is attached only after this line, so it cannot clear the
                    // lists just built.
                    tab_chooseDistrict.currentTab = currentTab

                    tab_chooseDistrict.setOnTabSelectListener(object : OnTabSelectListener {
                        override fun onTabSelect(position: Int) {
                            // Switching tabs empties the city rows and reloads the province rows.
                            // The committed fields stay unchanged until a city is clicked. If the
                            // temporary province code is in the new list, handleItemView refills
                            // the cities from that row.
                            cityAdapter.list_adapter.clear()
                            cityAdapter.notifyDataSetChanged()
                            provinceAdapter.list_adapter.clear()
                            if (position == 1) {
                                provinceAdapter.list_adapter.addAll(countryList)
                            } else {
                                provinceAdapter.list_adapter.addAll(cityList)
                            }
                            provinceAdapter.notifyDataSetChanged()
                        }

                        override fun onTabReselect(position: Int) {}
                    })
                }
            }

            override fun onFailure(data: HttpFailedData?) {}
        })
    }


    // Keeps the highlighted province apart from the activity's committed one. This lets the user
    // browse provinces without losing the last confirmed city.
    inner class ProvinceAdapter(var tmpChooseProvinceCode: String?,
                                var tmpChooseProvinceName: String?,
                                listAdapter: List<CountryCityBean.ProvinceBean>) : BaseAdapterWrapper<CountryCityBean.ProvinceBean, ProvinceAdapter.ProvinceHolder>(
            this@ChooseDistrictActivity,
            listAdapter) {

        override fun createHolder(group: ViewGroup?, viewType: Int): ProvinceHolder {
            val textView = TextView(this@ChooseDistrictActivity)
            textView.gravity = Gravity.CENTER
            textView.textSize = 16F
            // Each province row is 60dp tall.
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPx(this@ChooseDistrictActivity, 60).toInt())
            return ProvinceHolder(textView)
        }

        /**
         * Besides highlighting the matching row, this fills the city list from its children when
         * the list is empty. That is how the cities appear after the first load or a tab switch,
         * without a click.
         */
        override fun handleItemView(holder: ProvinceHolder, itemData: CountryCityBean.ProvinceBean, position: Int) {
            val v = holder.itemView as TextView
            if (itemData.cityCode == tmpChooseProvinceCode) {
                v.setBackgroundColor(ContextCompat.getColor(this@ChooseDistrictActivity, R.color.white))
                v.setTextColor(Color.parseColor("#6392FE"))
                if (cityAdapter.list_adapter.isEmpty()) {
                    cityAdapter.list_adapter.addAll(itemData.childrenList)
                    cityAdapter.notifyDataSetChanged()
                }
            } else {
                v.setBackgroundColor(ContextCompat.getColor(this@ChooseDistrictActivity, R.color.transparent))
                v.setTextColor(ContextCompat.getColor(this@ChooseDistrictActivity, R.color.main_font))
            }
            v.text = itemData.cityName
        }


        inner class ProvinceHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView)
    }

    // Shows the children of the highlighted province, each as an inflated row with a name and a
    // check icon.
    inner class CityAdapter(listAdapter: List<CountryCityBean.CityBean>) : BaseAdapterWrapper<CountryCityBean.CityBean, CityAdapter.CityHolder>(
            this@ChooseDistrictActivity,
            listAdapter) {

        override fun createHolder(group: ViewGroup?, viewType: Int): CityHolder {
            val view = LayoutInflater.from(this@ChooseDistrictActivity).inflate(R.layout.item_city_list, group, false)
            return CityHolder(view)
        }

        override fun handleItemView(holder: CityHolder, itemData: CountryCityBean.CityBean, position: Int) {
            val title = holder.itemView.findViewById<TextView>(R.id.tv_cityItem_name)
            title.text = itemData.cityName
            val icon = holder.itemView.findViewById<ImageView>(R.id.check_cityItem)
            // Checked state compares against the committed chooseCityCode, not the province
            // adapter's temporary choice.
            icon.isSelected = chooseCityCode == itemData.cityCode
        }

        inner class CityHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView)
    }

    // Tab entry with a title only; both icon getters return 0.
    inner class VipTabData(var title: String) : CustomTabEntity {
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

    // Confirm button. It is refused with a toast until a city code is set. For example, a screen
    // opened without extras gets the first domestic province and city as the default once data
    // loads, so it can confirm at once. Otherwise all six values go back through setResult and the
    // screen closes.
    override fun onRightBtnClick() {
        if (TextUtils.isEmpty(chooseCityCode)) {
            ToastUtil.show(this, "请先选择所属地区")
            return
        }
        val intent = Intent()
        intent.putExtra("chooseProvinceCode", chooseProvinceCode)
        intent.putExtra("chooseProvinceName", chooseProvinceName)
        intent.putExtra("chooseCityCode", chooseCityCode)
        intent.putExtra("chooseCityName", chooseCityName)
        intent.putExtra("specIndex", specIndex)
        intent.putExtra("originCountryFlag", originCountryFlag)
        setResult(ACTIVITY_RESULT_SUC, intent)
        finish()
    }

}
