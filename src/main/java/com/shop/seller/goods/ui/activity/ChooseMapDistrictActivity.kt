/*
 * Lets the user pick a location on an AMap map and returns it, with province, city and area names
 * and codes, to the calling activity. The start coordinates come from intent extras, or from
 * CommonData when the latitude is 0.0. Once the map loads, the camera moves there. Each finished
 * camera move stores the new center and starts an asynchronous reverse geocode, whose callback
 * fills the shared address fields from the first nearby POI. A search panel runs POI keyword
 * searches as the user types, and tapping a result copies its fields and recenters the map, so the
 * camera callback then geocodes again. Picking a city in ChooseCityActivity searches by that
 * city's name, and the confirm button packs the shared fields into the result intent and finishes.
 */
package com.shop.seller.goods.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.shop.seller.common.CommonData
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.contactsUtils.utils.CityBean
import com.shop.seller.goods.ui.adapter.ChooseMapDistrictAdapter
import kotlinx.android.synthetic.main.activity_choose_map_district.*

class ChooseMapDistrictActivity : BaseActivity(),
    AMap.OnMapLoadedListener,
    AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener {

    // Taken from the map view in onCreate, before setUpMapView runs, because every later map call
    // goes through it.
    lateinit var aMap: AMap
    // Created in setUpMapView, so getAddress only works after setUpMapView has run.
    lateinit var geocodeSearch: GeocodeSearch

    // Built only when the search panel opens, so onPoiSearched checks isInitialized before using
    // it; a city search can finish before any panel was shown.
    lateinit var adapter: ChooseMapDistrictAdapter

    /**
     * 标识是否在搜索状态
     */
    private var isSearching = false
    // True only after a city comes back from ChooseCityActivity, so that search recenters on its
    // first hit. Typing and opening the panel set it back to false.
    var isSelectCity = false
    // These coordinates are written by the camera callback, POI taps, reverse geocoding and city
    // searches; the last writer wins, and confirm returns whatever is held then. In onCreate, a
    // latitude of 0.0 means no value was passed in.
    var originAddressLat = 0.0
    var originAddressLon = 0.0
    // Read from the intent with a default of 0 and returned unchanged on confirm.
    var originCountryFlag = 0

    var poiSearch: PoiSearch? = null
    // Holds the latest search, so onPoiSearched can drop results that belong to an older query.
    var query: PoiSearch.Query? = null
    // The filtered result list that row taps index by position; it starts empty until the first
    // search returns.
    var poilist: List<PoiItem>? = ArrayList()

    // Shown as the address name when reverse geocoding finds no nearby POI.
    var unknownStr = "未知地址"
    // A non-empty tip selects the two-line layout with the tip text; an empty one shows the
    // single-line title.
    var addressTip = ""
    var cityBean = CityBean()
    // Request code for ChooseCityActivity, matched again in onActivityResult.
    val selectCity = 1
    var chooseProvinceName = ""
    var chooseProvinceCode = ""
    var chooseCityCode = ""
    var chooseCityName = ""
    // A 6-character area code is cut to derive chooseProvinceCode and chooseCityCode.
    var originAreaCode = ""
    var originAreaName = ""
    var originAddressName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_map_district)

        //设置状态栏颜色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        //设置状态栏深色字体
        XStatusBarHelper.setStatusBarDarkMode(this)

        tv_chooseMapDistrict_cityName.isFocusable = true
        tv_chooseMapDistrict_cityName.requestFocus()

        //必须要写
        mapView_chooseMapDistrict.onCreate(savedInstanceState)
        //获取地图对象
        aMap = mapView_chooseMapDistrict.map

        // The coordinates arrive as strings; a missing or empty extra leaves the field at 0.0.
        val lat = intent.getStringExtra("originAddressLat")
        val lon = intent.getStringExtra("originAddressLon")
        if (null != lat && lat.isNotEmpty()) {
            originAddressLat = lat.toDouble()
        }
        if (null != lon && lon.isNotEmpty()) {
            originAddressLon = lon.toDouble()
        }
        originCountryFlag = intent.getIntExtra("originCountryFlag", 0 )

        // Each name or code extra overwrites the empty default only when it is non-empty, so an
        // absent extra stays "".
        val old_chooseProvinceName = intent.getStringExtra("chooseProvinceName")
        if (!old_chooseProvinceName.isNullOrEmpty()){
            chooseProvinceName = intent.getStringExtra("chooseProvinceName")
        }
        val old_chooseProvinceCode = intent.getStringExtra("chooseProvinceCode")
        if (!old_chooseProvinceCode.isNullOrEmpty()){
            chooseProvinceCode = intent.getStringExtra("chooseProvinceCode")
        }
        val old_chooseCityName = intent.getStringExtra("chooseCityName")
        if (!old_chooseCityName.isNullOrEmpty()){
            chooseCityName = intent.getStringExtra("chooseCityName")
        }
        val old_originAreaCode = intent.getStringExtra("originAreaCode")
        if (!old_originAreaCode.isNullOrEmpty()){
            originAreaCode = intent.getStringExtra("originAreaCode")
        }

        // Only the latitude is tested, but both coordinates are replaced together from CommonData.
        if (originAddressLat == 0.0) {
            originAddressLat = CommonData.Latitude
            originAddressLon = CommonData.Longitude
        }

        // setUpMapView registers the load, camera and geocode listeners that drive the screen, and
        // bindListener then wires the views.
        setUpMapView()
        bindListener()
    }

    // The back key closes an open search panel first, and only finishes the activity when no panel
    // is open.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置页面监听
     */
    fun bindListener() {
        btn_chooseMapDistrict_location.setOnClickListener(this)
        btn_chooseMapDistrict_back.setOnClickListener(this)
        btn_chooseMapDistrict_zoomDown.setOnClickListener(this)
        btn_chooseMapDistrict_zoomUp.setOnClickListener(this)
        ll_address_view.setOnClickListener(this)
        btn_chooseMapDistrict_confirm.setOnClickListener(this)
        iv_chooseMapDistrict_search.setOnClickListener(this)
        tv_chooseMapDistrict_cityName.setOnClickListener(this)

        // Searches on every text change, but only while the panel is open, so edits made while it
        // is hidden do nothing.
        et_chooseMapDistrict_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isSearching()) {
                    isSelectCity = false
                    doSearchQuery(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

        // A tap copies every field from the chosen POI. The position matches poilist because
        // onPoiSearched stores the same filtered list that it hands to the adapter.
        lv_chooseMapDistrict_list.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                tv_chooseMapDistrict_txt.text = poilist!![position].title
                tv_chooseMapDistrict_txt_alone.text = poilist!![position].title
                originAddressName = poilist!![position].title
                chooseProvinceName = poilist!![position].provinceName
                chooseCityName = poilist!![position].cityName
                originAreaCode = poilist!![position].adCode
                originAreaName = poilist!![position].adName
                originAddressLat = poilist!![position].latLonPoint.latitude
                originAddressLon = poilist!![position].latLonPoint.longitude
                // For example, area code 330106 gives province code 330000 and city code 330100;
                // codes of any other length leave both codes unchanged.
                if (!TextUtils.isEmpty(originAreaCode) && originAreaCode.length == 6) {
                    chooseProvinceCode = "${originAreaCode.substring(0, 2)}0000"
                    chooseCityCode = "${originAreaCode.substring(0, 4)}00"
                }
                addressTip = poilist!![position].snippet
                hideSearchView()
                // The recenter ends in onCameraChangeFinish, which stores the camera center and
                // reverse-geocodes it, so the fields set here can be replaced by the nearest POI.
                moveToCurrentPosition()
            }
    }

    // Makes a fresh adapter over the current poilist each time the panel opens.
    fun setAdapter() {
        adapter = ChooseMapDistrictAdapter(this, poilist)
        lv_chooseMapDistrict_list.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_chooseMapDistrict_back -> back()
            R.id.btn_chooseMapDistrict_location -> moveToCurrentPosition()
            // Zoom steps one level per tap through animated camera updates.
            R.id.btn_chooseMapDistrict_zoomDown -> aMap.animateCamera(CameraUpdateFactory.zoomOut())
            R.id.btn_chooseMapDistrict_zoomUp -> aMap.animateCamera(CameraUpdateFactory.zoomIn())
            // The address bar and the search icon both toggle the panel the same way.
            R.id.ll_address_view -> {
                if (isSearching) {
                    hideSearchView()
                } else {
                    showSearchView()
                }
            }
            R.id.iv_chooseMapDistrict_search -> {
                if (isSearching) {
                    hideSearchView()
                } else {
                    showSearchView()
                }
            }
            R.id.tv_chooseMapDistrict_cityName -> {
                val chooseCityIntent = Intent(this, ChooseCityActivity::class.java)
                startActivityForResult(chooseCityIntent, selectCity)
            }
            // Coordinates go back as Double extras, even though they arrived as strings.
            R.id.btn_chooseMapDistrict_confirm -> {
                val resultInfo = Intent()
                resultInfo.putExtra("originAddressLat", originAddressLat)
                resultInfo.putExtra("originAddressLon", originAddressLon)
                resultInfo.putExtra("originCountryFlag", originCountryFlag)
                resultInfo.putExtra("chooseProvinceName", chooseProvinceName)
                resultInfo.putExtra("chooseProvinceCode", chooseProvinceCode)
                resultInfo.putExtra("chooseCityName", chooseCityName)
                resultInfo.putExtra("originAreaCode", originAreaCode)
                resultInfo.putExtra("chooseCityCode", chooseCityCode)
                resultInfo.putExtra("originAreaName", originAreaName)
                resultInfo.putExtra("originAddressName", originAddressName)
                setResult(ACTIVITY_RESULT_SUC, resultInfo)
                finish()
            }
        }
    }

    fun isSearching(): Boolean {
        return isSearching
    }

    /**
     * 显示搜索框
     */
    fun showSearchView() {
        // The flag is set before the text is cleared, so the watcher treats changes from here on
        // as search input.
        isSearching = true
        ll_chooseMapDistrict_list_view.visibility = View.VISIBLE
        et_chooseMapDistrict_input.setText("")
        iv_chooseMapDistrict_search.visibility = View.GONE
        tv_chooseMapDistrict_txt_alone.visibility = View.GONE
        ll_tv_chooseMapDistrict_view.visibility = View.INVISIBLE
        et_chooseMapDistrict_input.visibility = View.VISIBLE
        et_chooseMapDistrict_input.isFocusable = true
        et_chooseMapDistrict_input.requestFocus()
        Util.showSoftKeyboard(et_chooseMapDistrict_input, this)
        // The list slides up from one view-height below into place over 300 ms.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 300
        ll_chooseMapDistrict_list_view.animation = animation

        // Opening the panel always starts with an empty-input search, so the list shows results
        // for the current address text.
        setAdapter()
        isSelectCity = false
        doSearchQuery("")
    }

    /**
     * 隐藏搜索框
     */
    fun hideSearchView() {
        isSearching = false
        ll_chooseMapDistrict_list_view.visibility = View.GONE
        iv_chooseMapDistrict_search.visibility = View.VISIBLE
        et_chooseMapDistrict_input.visibility = View.GONE

        // Picks the two-line layout with the tip, or the single title, the same way
        // onRegeocodeSearched does.
        if (addressTip.isNullOrEmpty().not()) {
            ll_tv_chooseMapDistrict_view.visibility = View.VISIBLE
            tv_chooseMapDistrict_txt_alone.visibility = View.INVISIBLE
            tv_chooseMapDistrict_tip.text = addressTip
        } else {
            tv_chooseMapDistrict_txt_alone.visibility = View.VISIBLE
            ll_tv_chooseMapDistrict_view.visibility = View.INVISIBLE
        }
        Util.closeSoftKeyboard(et_chooseMapDistrict_input, this)
        // The reverse of the show animation: the list slides down by its own height.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = 300
        ll_chooseMapDistrict_list_view.animation = animation
    }

    //设置一些amap的属性
    fun setUpMapView() {
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        //实例化UiSettings类
        val uiSettings = aMap.uiSettings
        //把logo移出可视区域
        uiSettings.setLogoLeftMargin(-200)
        uiSettings.setLogoBottomMargin(-200)
        //隐藏缩放控件（加、减号）
        uiSettings.isZoomControlsEnabled = false
        //隐藏定位按钮
        uiSettings.isMyLocationButtonEnabled = false
        //禁止地图旋转
        uiSettings.isRotateGesturesEnabled = false
        //使地图不能倾斜，为 2d 地图
        uiSettings.isTiltGesturesEnabled = false
        //不显示小蓝点
        aMap.isMyLocationEnabled = false
        //绑定地图视角变化监听
        aMap.setOnCameraChangeListener(this)
        //绑定地图加载完成监听
        aMap.setOnMapLoadedListener(this)

        aMap.isMyLocationEnabled = false
        //创建个性化定位“小蓝点”
        val myLocationStyle = MyLocationStyle()
        //定位一次，且将视角移动到地图中心点
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        //不显示定位蓝点
        myLocationStyle.showMyLocation(false)
        aMap.setMyLocationStyle(myLocationStyle)
    }

    /**
     * 移动至当前位置
     */
    fun moveToCurrentPosition() {
        // The zoom is set at once and only the change of center is animated, so each recenter ends
        // at zoom level 15.
        val latLng = LatLng(originAddressLat, originAddressLon)
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng))
    }

    /**
     * 地图加载完成后移至当前位置
     */
    override fun onMapLoaded() {
        // The map loads before the first camera move, which then starts the first reverse geocode.
        moveToCurrentPosition()
    }

    override fun onCameraChange(p0: CameraPosition?) {

    }

    // The new center is stored before the geocode, so the coordinates stay valid even if the
    // lookup fails or finds no POI.
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        if (cameraPosition != null && cameraPosition.target != null) {
            originAddressLat = cameraPosition.target.latitude
            originAddressLon = cameraPosition.target.longitude
            getAddress(LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude))
        }
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    // Only a successful result with a formatted address updates anything; any failure leaves all
    // fields and texts as they were.
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null) {
                tv_chooseMapDistrict_cityName.text = result.regeocodeAddress.city
                chooseProvinceName = result.regeocodeAddress.province
                chooseCityName = result.regeocodeAddress.city
                originAreaCode = result.regeocodeAddress.adCode
                originAreaName = result.regeocodeAddress.district
                // Nearby POIs from reverse geocoding fill the address fields and leave the search
                // list as it is. When there are none, the name shows unknownStr but the province,
                // city and area fields above are still updated.
                val poilist = result.regeocodeAddress.pois
                // Cleared first, so a tip from an earlier location never stays on screen when the
                // new result has none.
                addressTip = ""
                var txtStr = ""
                if (poilist != null && poilist!!.isNotEmpty()){
                    txtStr = poilist!![0].title
                    addressTip = poilist!![0].snippet
                    tv_chooseMapDistrict_txt.text = txtStr
                    tv_chooseMapDistrict_txt_alone.text = txtStr
                    originAddressName = txtStr
                    // The coordinates snap to the nearest POI, not to the camera center.
                    originAddressLat = poilist!![0].latLonPoint.latitude
                    originAddressLon = poilist!![0].latLonPoint.longitude

                    // POI values replace the geocoded province and area code only when they are
                    // non-empty.
                    if (!TextUtils.isEmpty(poilist!![0].provinceName)) {
                        chooseProvinceName = poilist!![0].provinceName
                    }
                    if (!TextUtils.isEmpty(poilist!![0].adCode)) {
                        originAreaCode = poilist!![0].adCode
                    }
                    // Same derivation as a row tap: six characters such as 330106 give 330000 and
                    // 330100.
                    if (!TextUtils.isEmpty(originAreaCode) && originAreaCode.length == 6) {
                        chooseProvinceCode = "${originAreaCode.substring(0, 2)}0000"
                        chooseCityCode = "${originAreaCode.substring(0, 4)}00"
                    }

                    if (addressTip.isNullOrEmpty().not()) {
                        ll_tv_chooseMapDistrict_view.visibility = View.VISIBLE
                        tv_chooseMapDistrict_txt_alone.visibility = View.INVISIBLE
                        tv_chooseMapDistrict_tip.text = addressTip
                    } else {
                        tv_chooseMapDistrict_txt_alone.visibility = View.VISIBLE
                        ll_tv_chooseMapDistrict_view.visibility = View.INVISIBLE
                    }
                } else {
                    tv_chooseMapDistrict_txt.text = unknownStr
                    tv_chooseMapDistrict_txt_alone.text = unknownStr
                    tv_chooseMapDistrict_txt_alone.visibility = View.VISIBLE
                    ll_tv_chooseMapDistrict_view.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * 响应逆地理编码
     */
    fun getAddress(latLonPoint: LatLonPoint) {
        // The lookup radius is 200 metres around the point.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query)// 设置异步逆地理编码请求
    }

    // Runs for city searches and panel searches alike. Recentering depends on isSelectCity, and
    // the list update depends on the query matching.
    override fun onPoiSearched(p0: PoiResult?, p1: Int) {
        if (p1 == AMapException.CODE_AMAP_SUCCESS) {
            if (p0 != null && p0.query != null) {// 搜索poi的结果
                if (p0.pois != null && p0.pois.size > 0) {
                    // A city search moves the map to its first hit, which then reverse-geocodes
                    // the new center.
                    if (isSelectCity) {
                        originAddressLat = p0.pois[0].latLonPoint.latitude
                        originAddressLon = p0.pois[0].latLonPoint.longitude
                        moveToCurrentPosition()
                    }
                }
                // Results from any older query are ignored, so fast typing cannot leave stale rows
                // on screen.
                if (p0.query == query) {// 是否是同一条
                    val temp = ArrayList<PoiItem>()
                    for (i in p0.pois.indices) {
                        // Hits whose title equals their own district, city or province name are
                        // dropped, so bare region entries never appear as addresses.
                        if (p0.pois[i].title != p0.pois[i].adName &&
                            p0.pois[i].title != p0.pois[i].cityName &&
                            p0.pois[i].title != p0.pois[i].provinceName) {
                            temp.add(p0.pois[i])
                        }
                    }
                    poilist = temp
                    // poilist is replaced before the adapter is told about it, so row taps and the
                    // displayed rows use the same list.
                    if (this::adapter.isInitialized) {
                        adapter.notifyDataSetChanged(temp)
                    }
                }
            }
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, p1: Int) {

    }

    /**
     * 搜索
     */
    fun doSearchQuery(input: String) {
        // 搜索框为空，搜索用户当前区域
        val keyword = if (TextUtils.isEmpty(input)) {
            // Falls back to the title shown in tv_chooseMapDistrict_txt, which holds the last
            // chosen POI or unknownStr.
            tv_chooseMapDistrict_txt.text as String
        } else {
            input
        }

        val ctgr = ""
        // The search area is the city name shown in the header.
        query = PoiSearch.Query(keyword, ctgr, tv_chooseMapDistrict_cityName.text as String?)// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query!!.pageSize = 20// 设置每页最多返回多少条poiitem
        query!!.pageNum = 0// 设置查第一页

        // A new PoiSearch is made for every query, each with this activity as its listener.
        poiSearch = PoiSearch(this, query as PoiSearch.Query)
        poiSearch!!.setOnPoiSearchListener(this)
        poiSearch!!.searchPOIAsyn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    selectCity -> {
                        if (data != null) {
                            // The picked city replaces the header text and starts a city search
                            // that recenters the map on its first hit.
                            cityBean = data.getSerializableExtra("citybean") as CityBean
                            tv_chooseMapDistrict_cityName.text = cityBean.city
                            isSelectCity = true
                            doSearchQuery(cityBean.city)
                        }
                    }
                }
            }
        }
    }

    // onResume, onPause, onSaveInstanceState and onDestroy each forward to the map view.
    public override fun onResume() {
        super.onResume()
        //必须要写
        mapView_chooseMapDistrict.onResume()
    }

    public override fun onPause() {
        super.onPause()
        //必须要写
        mapView_chooseMapDistrict.onPause()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //必须要写
        mapView_chooseMapDistrict.onSaveInstanceState(outState)
    }

    public override fun onDestroy() {
        super.onDestroy()
        //必须要写
        mapView_chooseMapDistrict.onDestroy()
    }

    // Shared by the back button and the back key.
    fun back(){
        if (isSearching) {
            hideSearchView()
        } else {
            finish()
        }
    }
}
