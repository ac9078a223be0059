/*
 * Lets the user pick coupons from a paged, pull-to-refresh list and hands the picks back to the
 * caller. The limit, the already chosen coupons and the start and end times arrive as intent
 * extras, and the chosen list is also given to the adapter for display. Tapping an unchosen coupon
 * adds it and returns at once with the whole list under "data". Tapping a chosen one removes it
 * and keeps the screen open, and the back button returns the list too. Each onResume triggers a
 * refresh that reloads from page 1.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.ui.marketingcenter.adapter.ShopActivitySelectCouponsAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class ShopActivitySelectCouponsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public ListView lv_listview;
    public SmartRefreshLayout refreshLayout_couponList;
    public ShopActivitySelectCouponsAdapter selectCouponsAdapter;
    public String starttime = "";
    public String endtime = "";
    public int page = 1;
    /**
     * Defaults to 1 when the caller passes no limit.
     */
    public int  maxSelectNum;//最多可选张数
    /**
     * Edited in place by item taps and returned whole as the result.
     */
    public ArrayList<CouponsBean.ConponListBean> selectCoupon;//已选优惠券

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_select_coupons);
        maxSelectNum=getIntent().getIntExtra("maxSelectNum",1);
        selectCoupon= (ArrayList<CouponsBean.ConponListBean>) getIntent().getSerializableExtra("selectCouponList");
        starttime = getIntent().getStringExtra("starttime");
        endtime = getIntent().getStringExtra("endtime");
        initView();
        bindListener();
    }

    public final void initView() {
        lv_listview = findViewById(R.id.lv_listview);
        refreshLayout_couponList = findViewById(R.id.refreshLayout_couponList);
        selectCouponsAdapter=new ShopActivitySelectCouponsAdapter(this,null);
        selectCouponsAdapter.setSelectCoupon(selectCoupon);
        lv_listview.setAdapter(selectCouponsAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own list, which loadData fills page by page.
                CouponsBean.ConponListBean coupon = selectCouponsAdapter.getList_adapter().get(position);
                int index = -1;
                // Matches by couponId because the passed-in coupons and the freshly loaded ones
                // are separate objects; the loop does not stop early, so with repeated ids the
                // last match wins.
                for (int i = 0; i < selectCoupon.size(); i++) {
                    if (selectCoupon.get(i).couponId.equals(coupon.couponId)) {
                        index = i;
                    }
                }

                if (index == -1) {
                    // The limit applies only to adding: with maxSelectNum 1 and one coupon chosen,
                    // tapping another shows the toast, while tapping the chosen one removes it.
                    if (selectCoupon.size() >= maxSelectNum) {
                        ToastUtil.show(ShopActivitySelectCouponsActivity.this, String.format(Locale.CHINA, "最多可选择%d张优惠券", maxSelectNum));
                        return;
                    }
                    selectCoupon.add(coupon);
                    selectCouponsAdapter.notifyDataSetChanged();
                    // Adding ends the screen immediately, so one visit adds at most one coupon.
                    Intent intent=new Intent();
                    intent.putExtra("data",selectCoupon);//已选的优惠券
                    setResult(ACTIVITY_RESULT_SUC,intent);
                    finish();
                } else {
                    // Removes by index, using the slot found above.
                    selectCoupon.remove(index);
                    selectCouponsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onRightBtnClick() {
        //去创建优惠券
        startActivity(new Intent(this, CreatCouponsActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh calls onRefresh through the listener bound in bindListener, so returning
        // from coupon creation reloads from page 1.
        refreshLayout_couponList.autoRefresh();
    }


    public final void loadData() {
        MerchantClientApi.getHttpInstance().findCouponList(starttime, page, Constants.pageSize, CommonData.userType).enqueue(new HttpCallBack<CouponsBean>(this, refreshLayout_couponList) {
            @Override
            public void onFailure(HttpFailedData failedData) {
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; a failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(CouponsBean data, String message, String code) {
                // Page 1 replaces the list and later pages append: after pages 1 to 3 are loaded,
                // a refresh clears them all and shows only the new first page.
                if (page == 1) {
                    selectCouponsAdapter.getList_adapter().clear();
                }
                selectCouponsAdapter.setStartTime(starttime);
                selectCouponsAdapter.setEndTime(endtime);
                selectCouponsAdapter.getList_adapter().addAll(data.conponList);
                selectCouponsAdapter.notifyDataSetChanged();

            }
        });

    }

    public final void bindListener() {
        // Routed to onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout_couponList.setOnRefreshListener(this);
        refreshLayout_couponList.setOnLoadMoreListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                // Back returns the current selection with the same result code as picking a
                // coupon.
                Intent intent=new Intent();
                intent.putExtra("data",selectCoupon);//已选的优惠券
                setResult(ACTIVITY_RESULT_SUC,intent);
                finish();
                break;

        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; onFailure rolls it back.
        page++;
        loadData();
    }
}
