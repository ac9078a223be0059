/*
 * Lets the user pick a delivery address from a map and hands it back to the caller as an "ADDRESS"
 * extra with result code 200. A pin stays fixed at the map's centre; each time the camera stops
 * moving, a nearby-place search runs around the new centre and fills the list. A second tab
 * replaces the list with addresses from the server, and typing in the search box shows a dropdown
 * of place suggestions limited to the given city. Results from all three sources go into
 * newAddressList, and refreshAddressList diffs it against oldAddressList to update the
 * RecyclerView. The isLoadNearByAddress flag records which tab is active and causes late
 * nearby-search results to be dropped.
 */
package com.shop.seller.ui.samecityorder.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.AddressBean;
import com.shop.seller.http.bean.ReceiverAddressBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.HistoryAddressBean;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.pop.AddressSearchPop;
import com.shop.seller.util.DiffUtilCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/SelectAddressActivity")
public class SelectAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMapLocationListener, Inputtips.InputtipsListener {

    public MerchantTitleBar mTitleBar;

    public MapView mMapView;
    public EditText edtSearch;
    public ImageView icCancel;
    public TextView tvNearbyAddress;
    public TextView tvHistoryAddress;
    public RecyclerView rvAddress;
    public ImageView ivTip;
    public TextView tvTip;

    public CommonViewItemAdapter<AddressBean> adapter;
    public AMap mAMap;
    /**
     * Created at most once, by showIconOnMap, and afterwards only the camera moves beneath it.
     */
    public Marker locationMarker;//地图上的定位点
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Starts as the LAT/LON extras, defaulting to 0 when they are absent; onLocationChanged
     * replaces it with the device's location.
     */
    public LatLng position;

    /**
     * Holds what the adapter last showed, as copied in refreshAddressList, so it is the base for
     * the next diff and the list item clicks read from.
     */
    public ArrayList<AddressBean> oldAddressList;
    /**
     * Target list that every loader clears and refills before calling refreshAddressList.
     */
    public ArrayList<AddressBean> newAddressList;
    public ArrayList<AddressBean> searchList;
    /**
     * Keeps the nearby results while the history tab is shown, so going back to the nearby tab
     * restores them without a new search.
     */
    public ArrayList<AddressBean> tempNearByList;

    public AddressSearchPop searchPopWindow;
    public String city;
    /**
     * true while the nearby tab is active; the POI search, its callback, the camera listener and
     * the distance suffix in each row all check it.
     */
    public boolean isLoadNearByAddress = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        // Posting waits until the map view has been laid out, so showIconOnMap can read its width
        // and height. position must already be set when this runs. (0, 0) is taken to mean the
        // caller gave no coordinates, so a one-shot location fix is requested instead.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                if (position.latitude == 0 && position.longitude == 0) {
                    mLocationClient.startLocation();
                } else {
                    showIconOnMap();
                }
            }
        });
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_select_address);
    }

    @Override
    public void initViewLayout() {
        mTitleBar = findViewById(R.id.titleBar);
        mMapView = findViewById(R.id.map);
        edtSearch = findViewById(R.id.edt_search);
        icCancel = findViewById(R.id.ic_cancel);
        tvNearbyAddress = findViewById(R.id.tv_nearby_address);
        tvHistoryAddress = findViewById(R.id.tv_history_address);
        rvAddress = findViewById(R.id.rvAddress);
        ivTip = findViewById(R.id.ivTip);
        tvTip = findViewById(R.id.tvTip);
        switchTabs(0);
    }

    /**
     * 0 highlights the nearby tab and any other value highlights the history tab. Only text
     * colours change; the tab state itself lives in isLoadNearByAddress.
     */
    public void switchTabs(int selectTab) {
        if (selectTab == 0) {
            tvNearbyAddress.setTextColor(Color.rgb(99, 146, 254));
            tvHistoryAddress.setTextColor(Color.BLACK);
        } else {
            tvNearbyAddress.setTextColor(Color.BLACK);
            tvHistoryAddress.setTextColor(Color.rgb(99, 146, 254));
        }
    }

    @Override
    public void initViewLayout(Bundle savedInstanceState) {
        //此方法必须重写
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Uses the current position. The marker is built from an inflated layout and pinned by pixel
     * to the centre of the map view, so it marks whatever point the camera is centred on. Later
     * calls only move the camera to position at zoom 15.
     */
    public void showIconOnMap() {

        if (locationMarker == null) {
            View view = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.item_map_label_location, null);
            ImageView ivIcon = view.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.mipmap.icon_location_blue);
            locationMarker = mAMap.addMarker(new MarkerOptions()
                    .position(position)
                    .draggable(false)
                    .setFlat(false)
                    .icon(BitmapDescriptorFactory.fromView(view)));
            locationMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));

    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        newAddressList = new ArrayList<>();
        oldAddressList = new ArrayList<>();
        searchList = new ArrayList<>();
        tempNearByList = new ArrayList<>();
        // Tapping a suggestion returns that entry from searchList, the same list the popup is
        // given.
        searchPopWindow = new AddressSearchPop(this, searchList, new AddressSearchPop.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent();
                intent.putExtra("ADDRESS", (Serializable) searchList.get(postion));
                setResult(200, intent);

                //通知需要退堂
                finish();
            }
        });

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        // Both coordinates fall back to 0, which is the case onCreate checks for to decide whether
        // to locate the device.
        position = new LatLng(
                getIntent().getDoubleExtra("LAT", 0),
                getIntent().getDoubleExtra("LON", 0));

        city = getIntent().getStringExtra("CITY");

        //初始化客户端
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取一次定位结果：该方法默认为false。
        mLocationOption.setOnceLocation(true);
        // 获取最新的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        adapter = new CommonViewItemAdapter<AddressBean>(R.layout.item_address) {
            @Override
            public void convert(BaseViewHolder helper, AddressBean item) {
                super.convert(helper, item);
                helper.setText(R.id.tvDetailAddress, item.getDetailAddress());
                // The distance is appended only while the nearby tab is active, because history
                // entries are built without one. The flag is read when a row binds, not when the
                // data was loaded.
                helper.setText(R.id.tvAddress,
                        item.getAddress()
                                + " "
                                + ((isLoadNearByAddress) ? item.getDistance() + "m" : ""));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectAddressActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // oldAddressList matches the rows on screen after each refresh. newAddressList is
                // used only when nothing has been shown yet.
                if (oldAddressList.size() > 0) {
                    intent.putExtra("ADDRESS", (Serializable) oldAddressList.get(position));
                } else {
                    intent.putExtra("ADDRESS", (Serializable) newAddressList.get(position));
                }
                setResult(200, intent);
                //通知需要退堂
                finish();
            }
        });

        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(adapter);

        adapter.setNewData(newAddressList);

    }

    @Override
    public void initBindListener() {

        icCancel.setOnClickListener(this);
        mLocationClient.setLocationListener(this);

        // A suggestion query runs only after the text has stopped changing for 700 ms, so fast
        // typing sends one request instead of one for each key.
        addDisposable(RxTextView
                .textChanges(edtSearch)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(this::searchTextChangeEvent));


        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // On the history tab, moving the map must not replace the history list with nearby
                // places.
                if (!isLoadNearByAddress) return;
                boundsSearchPoi(cameraPosition.target, null);
            }
        });

        tvNearbyAddress.setOnClickListener(this);
        tvHistoryAddress.setOnClickListener(this);

    }

    public final void searchHistoryAddress() {
        HttpUtilsV2
                .handleObservable(
                        MerchantClientApiV2.instance().getHistoricalAddressList()
                )
                .subscribe(new NetResultObserver<HistoryAddressBean>(this) {
                    @Override
                    public void onSuccess(HistoryAddressBean response, String resultCode, String msg) {
                        // The list is cleared before the result code is checked. A code other than
                        // "100" shows the toast and returns before refreshAddressList, so the rows
                        // on screen stay as they were.
                        newAddressList.clear();
                        if (!resultCode.equals("100")) {
                            ToastUtil.show(SelectAddressActivity.this, "历史地址查询失败");
                            return;
                        }
                        if (response != null && response.getList() != null) {
                            for (ReceiverAddressBean temp : response.getList()) {
                                newAddressList.add(temp.parseAddressBean());
                            }
                        }
                        // Reached for "100" even when the response or its list is null, which
                        // leaves an empty list and shows the empty tip.
                        refreshAddressList();
                    }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {
                        newAddressList.clear();
                        refreshAddressList();
                        ToastUtil.show(SelectAddressActivity.this, "历史地址查询失败");
                    }
                });
    }


    public final void searchTextChangeEvent(String cs) {
        // The query is bound to the city from the intent, and setCityLimit(true) keeps suggestions
        // inside it. The reply comes to onGetInputtips.
        InputtipsQuery inputquery = new InputtipsQuery(cs, city);
        Inputtips inputTips = new Inputtips(SelectAddressActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputquery.setCityLimit(true);
        inputTips.requestInputtipsAsyn();
    }

    public final void boundsSearchPoi(LatLng latLng, String keyword) {

        // Repeats the guard in onPoiSearched so that no request is sent while the history tab is
        // shown.
        if (!isLoadNearByAddress) return;
        // The list is emptied here before the async request, and again in onPoiSearched before
        // the results are added.
        newAddressList.clear();
        // A null or empty keyword becomes "", so a call from the camera listener searches by the
        // category string and the search bound alone.
        PoiSearch.Query query = new PoiSearch.Query(
                TextUtils.isEmpty(keyword) ? "" : keyword,
                "01|02|05|06|07|08|09|10|11|12|13|14|15|16|17|18|19|99",
                "");
        // At most 15 places, sorted by distance from the bound's centre, so the nearest appear
        // first in the list.
        query.setPageSize(15);                             // 设置每页最多返回多少条poiItem
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(SelectAddressActivity.this, query);
        // With a null latLng no bound is set and the search is limited only by the keyword and
        // categories.
        if (latLng != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(
                            latLng.latitude,
                            latLng.longitude),
                    100));//设置以某经纬度为圆心的周边搜索，searchBound是搜索半径
        }
        poiSearch.setOnPoiSearchListener(SelectAddressActivity.this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        //回调成功后才继续进行操作
        if (!isLoadNearByAddress) return;
        // 1000 is the success code; for any other code the list is left as it is and nothing is
        // refreshed.
        if (code == 1000) {
            // Cleared again because the tab may have switched, or another search may have filled
            // the list, since the request was sent.
            newAddressList.clear();
            if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                for (PoiItem temp : poiResult.getPois()) {
                    newAddressList.add(new AddressBean(
                            temp.getTitle(),
                            temp.getSnippet(),
                            temp.getLatLonPoint().getLatitude(),
                            temp.getLatLonPoint().getLongitude(),
                            0,
                            temp.getDistance()));
                }
            }
            // Runs even when no places come back, so the list empties and the empty tip appears.
            refreshAddressList();
        }

    }

    public void refreshAddressList() {
        //使用DiffUtil局部刷新,性能好
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback<AddressBean>(oldAddressList, newAddressList) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mNewDatas.get(newItemPosition).getAddress() != null
                        && mNewDatas.get(newItemPosition).getDetailAddress() != null
                        && mOldDatas.get(oldItemPosition).getAddress() != null
                        && mOldDatas.get(oldItemPosition).getDetailAddress() != null
                        && mOldDatas.get(oldItemPosition).getDetailAddress().equals(mNewDatas.get(newItemPosition).getDetailAddress())
                        && mOldDatas.get(oldItemPosition).getAddress().equals(mNewDatas.get(newItemPosition).getAddress());
            }
        });
        // The diff must be dispatched before oldAddressList is overwritten, because the callback
        // reads both lists.
        diffResult.dispatchUpdatesTo(adapter);

        // Copying the elements, instead of sharing the reference, keeps the next diff's base apart
        // from later changes to newAddressList.
        oldAddressList.clear();
        oldAddressList.addAll(newAddressList);

        // INVISIBLE keeps the tip's layout space, so the list does not shift when it appears or
        // disappears.
        if (oldAddressList.size() == 0) {
            tvTip.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.INVISIBLE);
            ivTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //定位回调处理
        if (null != aMapLocation && aMapLocation.getErrorCode() != 0) {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        } else if (null != aMapLocation) {
            // Replaces the intent or default coordinates. The camera then moves, and the camera
            // listener starts a nearby search around this point.
            position = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            showIconOnMap();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        // The client is stopped and released, since it is created in initializeData and is not
        // tied to the map view.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // rCode is not checked, so a failed request clears the suggestions and closes the popup
        // the same way an empty result does.
        searchList.clear();
        if (tipList != null) {
            for (Tip temp : tipList) {
                // Tips without coordinates are skipped because every returned address needs a
                // latitude and longitude.
                if (temp.getPoint() == null) {
                    continue;
                }
                searchList.add(new AddressBean(
                        temp.getName(),
                        TextUtils.isEmpty(temp.getAddress()) ? temp.getDistrict() : temp.getAddress(),
                        temp.getPoint().getLatitude(),
                        temp.getPoint().getLongitude(),
                        0,
                        0
                ));
            }
        }
        searchPopWindow.setData(searchList);
        if (searchList.size() == 0) {
            searchPopWindow.dismiss();
            return;
        }
        // Opened only once; later results update the popup that is already open through setData.
        if (!searchPopWindow.isShowing()) {
            searchPopWindow.showAsDropDown(edtSearch, 0, 1, Gravity.START | Gravity.END | Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_nearby_address:
                // Tapping the tab that is already active does nothing, so the saved lists are not
                // overwritten.
                if (isLoadNearByAddress) {
                    return;
                }
                if (tempNearByList != null) {
                    newAddressList.clear();
                    // Restores the snapshot taken when the history tab opened, then empties it so
                    // a later switch starts from a fresh copy.
                    newAddressList.addAll(tempNearByList);
                    tempNearByList.clear();
                    refreshAddressList();
                }
                isLoadNearByAddress = true;
                switchTabs(0);
                break;
            case R.id.tv_history_address:
                if (!isLoadNearByAddress) {
                    return;
                }
                tempNearByList.clear();
                // Saves the nearby results before the history request clears newAddressList.
                tempNearByList.addAll(newAddressList);

                // Set before the history request so that any nearby search still in flight is
                // dropped in onPoiSearched and cannot overwrite the history list.
                isLoadNearByAddress = false;
                switchTabs(1);
                searchHistoryAddress();
                break;
            case R.id.ic_cancel:
                // Clearing the text also goes through the debounced text stream, so a new
                // suggestion query runs with an empty string.
                edtSearch.setText("");
                break;
        }


    }
}
