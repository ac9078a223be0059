/*
 * Lets the user pick a shop location on an AMap map and returns it to the calling screen. onCreate
 * reads the starting address and coordinates from the intent, then sets up the map, the views and
 * a single location fix. Each time the camera stops, its centre is reverse-geocoded and the nearby
 * POIs fill the lower list; typing or tapping the address bar opens search mode, where keyword POI
 * searches fill a second list. Picking from either list stores latitude/longitude and recentres
 * the map, and the confirm button returns those fields with the address text.
 */
package com.shop.seller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.shop.seller.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.contactsUtils.utils.CityBean;
import com.shop.seller.goods.ui.activity.ChooseCityActivity;
import com.shop.seller.ui.adapter.NearlyAddressAdapter;
import com.shop.seller.ui.adapter.OrderSearchAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements many map and search listener interfaces, but only camera change, map loaded, map
 * touch, geocode, location and POI search listeners are registered in this class; the remaining
 * callbacks have empty bodies or return null/false.
 */
public class ShopAddressMapActivity extends BaseActivity implements
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener,
        View.OnClickListener, PoiSearch.OnPoiSearchListener, AMapLocationListener, LocationSource,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, AMap.OnMapTouchListener, OrderSearchAdapter.CallClick {
    /**
     * Created in setUpMap; every reverse-geocode result comes back through onRegeocodeSearched.
     */
    public GeocodeSearch geocoderSearch;

    /**
     * The txt view holds the picked POI title and the tip view its snippet; the confirm button
     * joins both into the returned "address".
     */
    public TextView order_activity_select_address_tip, order_activity_select_address_txt;
    // 搜索关键字输入框
    public EditText order_activity_address_addr_edt;
    /**
     * Free-text detail typed by the user, returned unchanged as "addressDetail".
     */
    public EditText order_activity_select_address_r;
    /**
     * The first list shows POIs near the map centre, the _poi list shows keyword search results;
     * searchShowView and searchHideView swap which one is visible.
     */
    public ListView order_activity_addressListView, order_activity_addressListView_poi;

    /**
     * Most recent POI query; onPoiSearched compares each response's query with this one so
     * responses to earlier keystrokes are dropped.
     */
    public PoiSearch.Query query;
    public PoiSearch poiSearch;

    /**
     * poilist backs the nearby list and poiItems the search list, but a reverse geocode assigns
     * the same list to both until the next search result replaces poiItems.
     */
    public List<PoiItem> poilist = new ArrayList<>(), poiItems = new ArrayList<>();

    /**
     * address is the initial bar text; addressLon and addressLat are the intent strings parsed in
     * onMapLoaded.
     */
    public String address, cityName = "", addressLon = "", addressLat = "";
    /**
     * True while the search panel is open; a matching search result moves the camera only when
     * this is false.
     */
    public boolean show = false;

    /**
     * The picked point: set from the intent in onMapLoaded and from list taps, returned by the
     * confirm button and used by the my_location button. Dragging the map or a location fix does
     * not change them.
     */
    public double latitude = 0, longitude = 0;
    public MapView mapView;
    public AMap aMap;
    public UiSettings mUiSettings;
    public OrderSearchAdapter adapterList;
    /**
     * Cleared when a query is sent and set when its matching response arrives.
     */
    public boolean selectCity = false;
    /**
     * Holds the city from the last reverse geocode and supplies the region for every POI search.
     */
    public CityBean cityBean = new CityBean();
    /**
     * Last fallback keyword in doSearchQuery when the bar text and poiItems give nothing.
     */
    public String key = "";
    /**
     * City code of the last tapped POI; kept unchanged when that POI has none.
     */
    public String areaId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address_map);
        address = this.getIntent().getStringExtra("shop_address");
        String addrssDetail = this.getIntent().getStringExtra("checkAttribute");
        cityName = this.getIntent().getStringExtra("cityName");
        TextView text = this.findViewById(R.id.select_city_address);
        // Replaced later by the reverse-geocoded city name and by the location fix.
        text.setText(cityName);
        addressLon = this.getIntent().getStringExtra("addressLon");
        addressLat = this.getIntent().getStringExtra("addressLat");
        mapView = findViewById(R.id.shop_address_map);
        // The MapView needs every lifecycle call forwarded; the matching resume, pause, save and
        // destroy calls are in the overrides below.
        mapView.onCreate(savedInstanceState);
        init();
        initView();
        initLocation(this);
    }

    /**
     * 自定义地图样式文件路径
     */
    public final String mapConfig = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/updateApkFile/custom_config.data";

    /**
     * Binds views and wires every click and list listener; the list listeners write the shared
     * latitude, longitude and areaId fields.
     */
    public final void initView() {
        order_activity_addressListView_poi = this.findViewById(R.id.order_activity_addressListView_poi);
        order_activity_select_address_tip
                = this.findViewById(R.id.order_activity_select_address_tip);
        order_activity_select_address_txt
                = this.findViewById(R.id.order_activity_select_address_txt);
        // Without an intent address the layout's own text stays.
        if (Util.isNotEmpty(address)) {
            order_activity_select_address_txt.setText(address);
        }
        order_activity_address_addr_edt = findViewById(R.id.order_activity_address_addr_edt);
        order_activity_select_address_r = findViewById(R.id.order_activity_select_address_r);
        order_activity_addressListView = findViewById(R.id.order_activity_addressListView);
        // Tapping the address area switches into search mode.
        findViewById(R.id.select_address_pop_bg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchShowView();
                    }
                });
        order_activity_address_addr_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change fires a new async search; an empty text falls back to the bar title
                // inside doSearchQuery.
                doSearchQuery(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 附近地址列表
        order_activity_addressListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the reverse-geocode POIs that the nearby list shows.
                        List<PoiItem> poiItems = poilist;
                        // Shows the POI title and takes its coordinates as the picked point.
                        order_activity_select_address_txt.setText(poiItems.get(position).getTitle());
                        latitude = poiItems.get(position).getLatLonPoint().getLatitude();
                        longitude = poiItems.get(position).getLatLonPoint().getLongitude();
                        // A POI without a city code keeps the previous areaId.
                        if (!TextUtils.isEmpty(poiItems.get(position).getCityCode())) {
                            areaId = poiItems.get(position).getCityCode();
                        }
                        // With no snippet the tip is hidden and cleared, so the confirm result is
                        // the title alone; with title "A" and snippet "B" it becomes "AB".
                        if (TextUtils.isEmpty(poiItems.get(position).getSnippet())) {
                            order_activity_select_address_tip.setVisibility(View.GONE);
                            order_activity_select_address_tip.setText("");
                        } else {
                            order_activity_select_address_tip.setVisibility(View.VISIBLE);
                            order_activity_select_address_tip.setText(
                                    poiItems.get(position).getSnippet());
                        }
                        // Return to map mode before recentring; the camera move then fires
                        // onCameraChangeFinish, which reverse-geocodes the new centre and
                        // refreshes the nearby list.
                        searchHideView();
                        moveLocation(latitude, longitude);
                    }
                });
        // 搜索结果列表
        order_activity_addressListView_poi.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same handling as the nearby list, but indexes poiItems, the filtered
                        // list set in onPoiSearched.
                        order_activity_select_address_txt.setText(poiItems.get(position).getTitle());
                        latitude = poiItems.get(position).getLatLonPoint().getLatitude();
                        longitude = poiItems.get(position).getLatLonPoint().getLongitude();
                        if (!TextUtils.isEmpty(poiItems.get(position).getCityCode())) {
                            areaId = poiItems.get(position).getCityCode();
                        }
                        if (TextUtils.isEmpty(poiItems.get(position).getSnippet())) {
                            order_activity_select_address_tip.setVisibility(View.GONE);
                            order_activity_select_address_tip.setText("");
                        } else {
                            order_activity_select_address_tip.setVisibility(View.VISIBLE);
                            order_activity_select_address_tip.setText(
                                    poiItems.get(position).getSnippet());
                        }
                        searchHideView();
                        moveLocation(latitude, longitude);
                    }
                });
        this.findViewById(R.id.have_sure_btn)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Title and snippet are concatenated with no separator.
                                intent.putExtra(
                                        "address",
                                        order_activity_select_address_txt.getText().toString()
                                                + order_activity_select_address_tip.getText().toString());
                                intent.putExtra(
                                        "addressDetail", order_activity_select_address_r.getText().toString());
                                // Coordinates go out as strings from the fields, for example 39.9
                                // becomes "39.9", not from the current camera centre.
                                intent.putExtra("lon", String.valueOf(longitude));
                                intent.putExtra("lat", String.valueOf(latitude));
                                // Result code 0 equals Activity.RESULT_CANCELED, so a caller has
                                // to read the extras instead of checking for RESULT_OK.
                                setResult(0, intent);
                                finish();
                            }
                        });
        this.findViewById(R.id.add_big)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap changes the zoom by one level.
                                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                            }
                        });
        this.findViewById(R.id.add_small)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                            }
                        });
        this.findViewById(R.id.my_location)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recentres on the stored picked point at zoom 15, not on the
                                // device position.
                                LatLng latlng = new LatLng(latitude, longitude);
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                            }
                        });
        this.findViewById(R.id.select_city_address)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShopAddressMapActivity.this, ChooseCityActivity.class);
                                // Request code 1 is the one onActivityResult handles.
                                startActivityForResult(intent, 1);
                            }
                        });
    }

    /**
     * Map mode, the inverse of searchShowView; making the txt view visible again is what the back
     * key uses to tell the modes apart.
     */
    public final void searchHideView() {
        order_activity_select_address_txt.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_top_pop).setVisibility(View.GONE);
        findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        findViewById(R.id.have_sure_rl).setVisibility(View.VISIBLE);
        findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.icon).setVisibility(View.VISIBLE);

        show = false;
        order_activity_addressListView.setVisibility(View.VISIBLE);
        order_activity_addressListView_poi.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The txt view is GONE only while searchShowView's search mode is active.
            if (order_activity_select_address_txt.getVisibility() == View.GONE) {
                // 搜索框出现的情况下，按返回键，隐藏搜索框
                searchHideView();
            } else {
                finish();
            }
            // Back is always consumed here, either closing search mode or finishing.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 移动到指定的经纬度点
     */
    public final void moveLocation(double latitude, double longitude) {
        // Zooms first, then centres; the parameters shadow the fields, so the stored picked point
        // is not changed.
        LatLng latlng = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    public final void searchShowView() {
        // Searches for the current bar title before the panel appears, so the result list opens
        // with matches for the shown address.
        doSearchQuery(order_activity_select_address_txt.getText().toString());
        order_activity_select_address_txt.setVisibility(View.GONE);
        findViewById(R.id.ll_top_pop).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        findViewById(R.id.have_sure_rl).setVisibility(View.GONE);
        findViewById(R.id.address_layout).setVisibility(View.GONE);
        findViewById(R.id.city_layout).setVisibility(View.GONE);
        findViewById(R.id.icon).setVisibility(View.GONE);

        show = true;
        order_activity_addressListView.setVisibility(View.GONE);
        order_activity_addressListView_poi.setVisibility(View.VISIBLE);
        // The tip is only hidden here; a list tap sets it again.
        order_activity_select_address_tip.setVisibility(View.GONE);
    }

    /**
     * 初始化
     */
    public final void init() {
        // Guard so the map is fetched and configured only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }


    /**
     * 设置一些amap的属性
     */
    public final void setUpMap() {
        // Custom style mode, loaded from the mapConfig path on external storage.
        aMap.setMapCustomEnable(true);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setLogoLeftMargin(-200);
        mUiSettings.setLogoBottomMargin(-200);

        aMap.setCustomMapStylePath(mapConfig);

        //设置模式
        aMap.setMapCustomEnable(true); // 激活自定义地图模式

        mUiSettings.setZoomControlsEnabled(false);// 隐藏默认的缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        mUiSettings.setRotateGesturesEnabled(false);// 禁止旋转手势
        mUiSettings.setTiltGesturesEnabled(false);// 禁止变换视角手势
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.setOnMapLoadedListener(this); // 对amap添加地图加载监听
        aMap.setOnMapTouchListener(this);// 对amap添加触摸操作监听
        // Must exist before the first camera stop, because getAddress uses it.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        aMap.setMapCustomEnable(true);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires on every intermediate camera step; used only for logging.
        Log.e("坐标", ">>" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("最终坐标", ">>" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude);

        // Converts the map's LatLng centre into the search services' LatLonPoint type.
        LatLonPoint point =
                new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

        getAddress(point);
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // Asynchronous; the answer arrives in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onMapLoaded() {
        // Double.parseDouble throws NullPointerException when the extra is absent and
        // NumberFormatException when it is not numeric.
        longitude = Double.parseDouble(addressLon);
        latitude = Double.parseDouble(addressLat);
        LatLng latlng = new LatLng(latitude, longitude);
        // This camera move leads to onCameraChangeFinish, so the nearby list is first filled for
        // the intent coordinates.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Non-success codes are ignored without any message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                String cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                String cityName = regeocodeResult.getRegeocodeAddress().getCity();
                // Updating cityBean limits later POI searches to the city under the map centre.
                cityBean.setCity(cityName);
                TextView text = this.findViewById(R.id.select_city_address);
                text.setText(cityName);
                // An empty POI list leaves the previous list and adapter in place.
                if (pois != null && pois.size() > 0) {
                        poilist = pois;
                        poiItems = pois;
                        NearlyAddressAdapter na = new NearlyAddressAdapter(this, pois);
                        order_activity_addressListView.setAdapter(na);
                }
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    public void doSearchQuery(String keyWord) {
        // Fallback order: the given keyword, then the bar title, then the first poiItems title,
        // then key; if all are empty no search is sent.
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = order_activity_select_address_txt.getText().toString();
            if (TextUtils.isEmpty(keyWord)) {
                if (poiItems != null && poiItems.size() > 0) {
                    keyWord = poiItems.get(0).getTitle();
                } else {
                    keyWord = key;
                }
            }
            if (TextUtils.isEmpty(keyWord)) {
                return;
            }
        }
        selectCity = false;
        // An empty type and the cityBean city as region restrict results to that city.
        query = new PoiSearch.Query(keyWord, "", cityBean.getCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        // A new PoiSearch per call; only the response whose query equals the field is used.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Drops responses to superseded queries, since each keystroke replaces query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    selectCity = true;
                    // In map mode, for instance after choosing a city, the camera jumps to the
                    // first result; in search mode it stays put.
                    if (!show) {
                        if (result.getPois() != null && result.getPois().size() > 0 && selectCity) {
                            LatLng latlng =
                                    new LatLng(
                                            result.getPois().get(0).getLatLonPoint().getLatitude(),
                                            result.getPois().get(0).getLatLonPoint().getLongitude());
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                        }
                    }
                    // Local list that shadows the field until it is assigned below.
                    List<PoiItem> poiItems = new ArrayList<>();
                    for (int i = 0; i < result.getPois().size(); i++) {

                        Log.d("查询结果" + i,
                                "onPoiSearched: " + result.getPois().get(i).getTitle() + ">>" +
                                        result.getPois().get(i).getAdName() + ">>" +
                                        result.getPois().get(i).getProvinceName() + ">>" +
                                        result.getPois().get(i).getCityName() + ">>" +
                                        result.getPois().get(i).getBusinessArea());
                        // Skips results titled the same as their district, city or province, so a
                        // search for a city name lists places rather than the city itself.
                        if (!result.getPois().get(i).getTitle().equals(result.getPois().get(i).getAdName())
                                && !result.getPois().get(i).getTitle().equals(result.getPois().get(i).getCityName())
                                && !result.getPois().get(i).getTitle()
                                .equals(result.getPois().get(i).getProvinceName())) {
                            poiItems.add(result.getPois().get(i));
                        }
                    }
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        // From here, search-list taps index this filtered list.
                        this.poiItems = poiItems;
                        setAdapter(poiItems);
                    }
                }
            } else {
                ToastUtil.show(this, "");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void click(View v) {

    }

    /**
     * Builds a fresh adapter on every result; this activity is passed as the CallClick, whose
     * click method is empty.
     */
    public void setAdapter(List<PoiItem> poiItems) {
        adapterList = new OrderSearchAdapter(this, poiItems, this);
        order_activity_addressListView_poi.setAdapter(adapterList);
    }

    @Override
    public void deactivate() {

    }

    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onTouch(MotionEvent event) {
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // Stops and releases the location client along with the map.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1 is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (null != data) {
                    // This local shadows the cityBean field, so the search below uses the city
                    // name as keyword while its region still comes from the field.
                    CityBean cityBean = (CityBean) data.getSerializableExtra("citybean");
                    String cityName = cityBean.getCity();
                    TextView text = this.findViewById(R.id.select_city_address);
                    text.setText(cityName);
                    doSearchQuery(cityBean.getCity());
                }
            }
        }
    }

    /**
     * Created and started in initLocation.
     */
    public AMapLocationClient mlocationClient = null;


    /**
     * 初始化定位
     */
    public void initLocation(Context mContext) {
        //初始化client
        mlocationClient = new AMapLocationClient(mContext);
        // Configured for a single, most accurate recent fix with address data and the location
        // cache turned off.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取最近一段时间内精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true);
        // 只定位一次
        locationOption.setOnceLocation(true);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置允许模拟位置
        locationOption.setMockEnable(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        // 设置定位请求超时时间，单位毫秒
        locationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(locationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null or failed location leaves the map where it is.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                Date date = new Date(location.getTime());
                Log.d("获取定位信息>> " + df.format(date), "\n省信息:" + location.getProvince() +
                        "\n城市信息:" + location.getCity() +
                        "\n城区信息:" + location.getDistrict() +
                        "\n城市编码:" + location.getCityCode() +
                        "\n当前定位结果来源:" + location.getLocationType() +
                        "\n获取纬度:" + location.getLatitude() +
                        "\n获取经度:" + location.getLongitude() +
                        "\n地址:" + location.getAddress());
                // Centres the camera on the device, which triggers a reverse geocode and replaces
                // the nearby list; the picked-point fields keep their values.
                moveLocation(location.getLatitude(), location.getLongitude());
                TextView text = this.findViewById(R.id.select_city_address);
                // The city label shows the location's city code here, while reverse geocoding
                // writes a city name.
                text.setText(location.getCityCode());
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo来获取错误详细信
                Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                int errCode = location.getErrorCode();
            }
        }
    }
}
