/*
 * Shows the seller's coupons in a paged, pull-to-refresh list whose mode comes from the "from"
 * extra. Mode 5 lists inactive coupons, mode 8 lists every coupon of one amount and name, and any
 * other value lists active coupon groups with a link to the inactive list. A group row whose
 * totalCount is above one opens this same activity in mode 8 for that group. A single-coupon row
 * toggles that coupon as the selection held in payOffersID and payOffers. Loading goes through
 * getTotalCashCouponNum, which pages by page and size, or through getCashCouponList in mode 8;
 * both stop the refresh spinners when the call returns.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.CouponsMyWalletAdapter;

import retrofit2.Call;

/*
 * 我的钱包
 */
public class CouponsMyWalletActivity extends BaseActivity {

    public CouponsMyWalletAdapter couponsMyWalletAdapter;
    public ListView listView;
    public SmartRefreshLayout smartRefreshLayout;
    public Intent intent;
    /**
     * The list mode: 5 is inactive, 8 is one coupon group, anything else is the active summary. It
     * is also passed to the adapter and used as the request code when drilling down.
     */
    public int from = 0;
    public String payOffersID = "";//选择的优惠卷id
    public String payOffers = "0";//优惠卷金额
    public String cost = "";
    public String lon = "", lat = "";
    /**
     * Sent to the server as the activation filter. It is "0" in mode 5, taken from the extra in
     * mode 8, and "1" otherwise.
     */
    public String activate = "1";
    public String couponAccount = "";//金额
    public String name = "";//优惠卷名称
    public LinearLayout Inactive_coupons,no_layout;
    /**
     * Pages are 1-based with 10 rows each. The refresh listener resets page to 1 and load-more
     * increments it.
     */
    public int page = 1;
    public int size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_p3_9_5_mywallet);
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // getStringExtra returns null when an extra is missing, so these two assignments can
        // replace the field defaults with null.
        payOffersID = intent.getStringExtra("payOffersID");
        payOffers = intent.getStringExtra("payOffers");
        initView();
        if (from == 5) {
            MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titleBar);
            titleBar.setTitleText("未激活优惠券");
            Inactive_coupons.setVisibility(View.GONE);
            activate = "0";
            getTotalCashCouponNum();
        } else if (from == 8) {
            Inactive_coupons.setVisibility(View.GONE);
            name = intent.getStringExtra("couponName");
            couponAccount = intent.getStringExtra("cost");
            activate = intent.getStringExtra("activate");
            getCashCouponList(activate);
        } else {
            activate = "1";
            getTotalCashCouponNum();
            Inactive_coupons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // The right title button opens the "discountRule" page.
        HttpUtils.getUrlLink(this, "discountRule", "使用规则");
    }

    //获取优惠券列表详情
    public final void getCashCouponList(String activate) {
        // No page or size is sent, so each call returns the whole group, and setData replaces the
        // adapter contents rather than appending.
        Call<HttpResult<JSONObject>> getCashCouponList =
                MerchantClientApi.getHttpInstance().getCashCouponList(couponAccount, name, activate);
        getCashCouponList.enqueue(new HttpCallBack<JSONObject>(CouponsMyWalletActivity.this) {
            @Override
            public void onSuccess(JSONObject responseData, String code, String message) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // The result is shown only when couponAccount is non-empty. An empty recordlist
                // still clears the adapter and shows the empty view.
                if (Util.isNotEmpty(couponAccount)) {
                    if (responseData != null) {
                        JSONArray recordlist = responseData.getJSONArray("recordlist");
                        if (recordlist.size() != 0) {
                            no_layout.setVisibility(View.GONE);
                            couponsMyWalletAdapter.setData(recordlist);
                        } else {
                            couponsMyWalletAdapter.setData(recordlist);
                            no_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData errorData) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * //获取优惠券列表
     */
    public final void getTotalCashCouponNum() {
        Call<HttpResult<JSONObject>> getTotalCashCouponNum =
                MerchantClientApi.getHttpInstance().getTotalCashCouponNum(page + "", size + "", "0",activate);
        getTotalCashCouponNum.enqueue(new HttpCallBack<JSONObject>(CouponsMyWalletActivity.this) {
            @Override
            public void onSuccess(JSONObject responseData, String code, String message) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (responseData != null) {
                    JSONArray array = responseData.getJSONArray("recordlist");
                    if (array.size() != 0) {
                        no_layout.setVisibility(View.GONE);
                        // Page 1 replaces the data and later pages append. An empty later page
                        // leaves the list unchanged, while an empty first page clears it and shows
                        // the empty view.
                        if (page == 1) {
                            couponsMyWalletAdapter.setData(array);
                        } else {
                            couponsMyWalletAdapter.addData(array);
                        }
                        couponsMyWalletAdapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        couponsMyWalletAdapter.setData(array);
                        no_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    no_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(HttpFailedData errorData) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A failed load-more rolls the page back, so the next attempt requests the same
                // page again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public final void initView() {
        couponsMyWalletAdapter = new CouponsMyWalletAdapter(this, this.from, payOffersID,payOffers);
        Inactive_coupons = findViewById(R.id.Inactive_coupons);
        no_layout = findViewById(R.id.no_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(couponsMyWalletAdapter);
        Inactive_coupons = findViewById(R.id.Inactive_coupons);
        Inactive_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh instance of this screen in mode 5 to list inactive coupons.
                Intent intent = new Intent(CouponsMyWalletActivity.this, CouponsMyWalletActivity.class);
                intent.putExtra("from", 5);
                startActivity(intent);
            }
        });
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. The failure handler in
                // getTotalCashCouponNum undoes it.
                page++;
                if (from == 8) {
                    getCashCouponList(activate);
                } else {
                    getTotalCashCouponNum();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (from == 8) {
                    getCashCouponList(activate);
                } else {
                    getTotalCashCouponNum();
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final JSONObject jsonObject = couponsMyWalletAdapter.data.getJSONObject(position);
                // totalCount is parsed as an int. A group holding more than one coupon is opened
                // as its own list, and a group of one is selected in place.
                final int totalCouponNum = Integer.parseInt(jsonObject.getString("totalCount"));
                //判断list列表是否只有一个优惠券
                if (totalCouponNum > 1) {//有多个优惠券跳入内部页面
                    couponAccount = jsonObject.getString("cost");
                    name = jsonObject.getString("couponName");
                    // "cost" is put twice; the later put overwrites the first, so the child
                    // receives the row's cost. from doubles as the request code.
                    startActivityForResult(new Intent(CouponsMyWalletActivity.this, CouponsMyWalletActivity.class)
                            .putExtra("from", 8)
                            .putExtra("payOffersID", payOffersID)
                            .putExtra("payOffers", payOffers)
                            .putExtra("cost", cost)
                            .putExtra("lon", lon)
                            .putExtra("lat", lat)
                            .putExtra("cost", jsonObject.getString("cost"))
                            .putExtra("couponName", jsonObject.getString("couponName"))
                            .putExtra("activate", jsonObject.getString("activate"))
                            , from);
                } else {//如果只有一个优惠券
                    //判断是否之前就有选择优惠券
                    if (Util.isNotEmpty(payOffersID)) {
                        // Tapping a different coupon makes it the selection. Tapping the already
                        // selected one clears both fields and refreshes the adapter so the
                        // highlight disappears. For example, with id "7" selected, tapping "7"
                        // clears the selection and tapping "9" selects "9".
                        if (!payOffersID.equals(jsonObject.getString("id"))) {
                            payOffersID = jsonObject.getString("id");
                            payOffers = jsonObject.getString("couponAccount");
                        } else {//去掉优惠券
                            payOffersID = "";
                            payOffers = "";
                            couponsMyWalletAdapter.setPayOffersID(payOffersID);
                            couponsMyWalletAdapter.notifyDataSetChanged();
                        }
                    } else {//没选择优惠券
                        payOffersID = jsonObject.getString("id");
                        payOffers = jsonObject.getString("couponAccount");
                    }
                }

            }
        });
    }
}
