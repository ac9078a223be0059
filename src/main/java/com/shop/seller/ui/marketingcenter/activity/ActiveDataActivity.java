/*
 * Loads one activity's per-store data and shows it as an expandable list of cities. onCreate picks
 * the request from the activitytype extra. The callback flattens every province's cities into the
 * cities list that the ChildAdapter was built on, so changing that list and calling
 * notifyDataSetChanged is how the screen refreshes. The empty-state text appears when the response
 * yields no city.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChildEntity;
import com.shop.seller.http.bean.FullSubActivityDataListBean;
import com.shop.seller.http.bean.ParentEntity;
import com.shop.seller.ui.marketingcenter.adapter.ChildAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 活动数据: the orders and sales of one headquarters activity in each linked store, grouped by
 * city (ChildAdapter). Extras: activityId and activitytype ("0" full reduction, "1" coupon,
 * "2" shop activity, "3" scan-to-pay, as in SelectStoreActivity's activityType).
 */
public class ActiveDataActivity extends BaseActivity {
    public ExpandableListView list_activedata;
    public TextView tv_no_data;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced;
     * otherwise the adapter would keep showing the old list.
     */
    public ArrayList<ChildEntity> cities = new ArrayList<>();
    public ChildAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_data);
        list_activedata = (ExpandableListView) findViewById(R.id.list_activedata);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        adapter = new ChildAdapter(this, cities);
        list_activedata.setAdapter(adapter);
        String activityId = getIntent().getStringExtra("activityId");
        String activitytype = getIntent().getStringExtra("activitytype");
        Call<HttpResult<FullSubActivityDataListBean>> call;
        // Any activitytype other than "1", "2" or "3", including "0" or a missing extra (null),
        // falls through to the full-reduction request.
        if ("1".equals(activitytype)) {
            call = MerchantClientApi.getHttpInstance().findShopCouponActivityDataList(activityId);
        } else if ("2".equals(activitytype)) {
            call = MerchantClientApi.getHttpInstance().findShopActivityDataList(activityId);
        } else if ("3".equals(activitytype)) {
            call = MerchantClientApi.getHttpInstance().findPayByCodeActivityDataList(activityId);
        } else {
            call = MerchantClientApi.getHttpInstance().findShopFullSubActivityDataList(activityId);
        }
        call.enqueue(new HttpCallBack<FullSubActivityDataListBean>(this) {
            @Override
            public void onSuccess(FullSubActivityDataListBean data, String code, String msg) {
                // Cleared first so the list holds only this response's cities.
                cities.clear();
                if (data != null && data.provinceList != null) {
                    // Provinces are dropped and their cities are joined in order; for example,
                    // provinces with 3 and 2 cities give 5 groups. A null data, provinceList or
                    // cityList adds nothing.
                    for (ParentEntity province : data.provinceList) {
                        if (province.cityList != null) {
                            cities.addAll(province.cityList);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Empty also covers a null response body.
                tv_no_data.setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // A failed request changes nothing, so the list and the empty text keep whatever state
            // they had.
            @Override
            public void onFailure(HttpFailedData errorData) {
            }
        });
    }
}
