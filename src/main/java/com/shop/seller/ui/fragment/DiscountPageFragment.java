/*
 * Shows the coupons a user can apply to an order and reports the chosen one back to the hosting
 * screens. onCreateView reads the order values from the Bundle given to the one-argument
 * constructor and builds the list in initview. initDateCanUse then fetches the coupons usable for
 * cost and fills the adapter. A coupon tap updates the shared selection fields payOffersID,
 * payOffers and defCouDiscount and pushes them to the host through refreshData. Unless the tap
 * cleared the selection, it then sets them as the host's activity result and closes the host.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DiscountBean;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.DiscountActivity;
import com.shop.seller.ui.activity.DiscountMessageActivity;
import com.shop.seller.ui.adapter.DiscountAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountPageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Must be set through the one-argument constructor before onCreateView runs, because
     * onCreateView reads it directly.
     */
    public Bundle bundle;
    public ListView listview;
    public LinearLayout no_layout;
    public List<DiscountBean.DataBean> dataBeen = new ArrayList<>();
    public List<DiscountBean.DataBean> dataBeeninactive = new ArrayList<>();
    public DiscountAdapter adapter;
    /**
     * Mode flag: 1 means picking a coupon for an order, and any other value makes a coupon tap
     * just close the host; this class never changes it, so it stays 1.
     */
    public int from = 1;
    public LinearLayout Inactive_coupons;
    /**
     * Id of the selected coupon, where empty means none; it is handed to the adapter so the
     * matching row can be marked.
     */
    public String payOffersID = "";
    public String payOffers = "";
    /**
     * Discount of the current selection, reset to "0" when the selection is cleared.
     */
    public String defCouDiscount = "0";
    /**
     * Never changed here, so the result intent always carries "1".
     */
    public String defCouType = "1";
    public String userid = "";
    public String cost;

    public DiscountPageFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiscountPageFragment(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_page, container, false);
        // Each value comes from getString, so a missing key leaves the field null instead of its
        // default.
        payOffersID = bundle.getString("payOffersID");
        defCouDiscount = bundle.getString("payOffers");
        payOffers = bundle.getString("defCouDiscount");
        cost = bundle.getString("cost");
        bundle.getString("areaId");
        userid = bundle.getString("userid");
        initview(view);
        // initview must run first because the request callback writes to adapter and no_layout.
        initDateCanUse();

        return view;
    }
    /*
     * 查询可用优惠券(根据使用条件消费金额过滤)
     * */

    public final void initDateCanUse() {
        MerchantClientApi
                .getHttpInstance()
                .query365AvailableCouponList2(userid,"1", cost,"")
                .enqueue(new HttpCallBack<JSONArray>(getActivity()) {
                    @Override
                    public void onSuccess(JSONArray result, String code, String msg) {
                        dataBeeninactive = JSON.parseArray(result.toJSONString(), DiscountBean.DataBean.class);
                        // A non-empty result goes to the adapter and hides the empty view; a null
                        // or empty result shows no_layout instead, and a failed request leaves the
                        // screen unchanged.
                        if (dataBeeninactive != null && dataBeeninactive.size() > 0) {
                            adapter.setDate(dataBeeninactive);
                            no_layout.setVisibility(View.GONE);
                        } else {
                            no_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });

    }

    public final void initview(View view) {
        no_layout = ((LinearLayout) view.findViewById(R.id.no_layout));
        listview = (ListView) view.findViewById(R.id.listview);
        // The adapter receives the mode and the preselected id so it can draw the current choice.
        adapter = new DiscountAdapter(getActivity(), dataBeen, from, payOffersID);
        listview.setAdapter(adapter);
        Inactive_coupons = view.findViewById(R.id.Inactive_coupons);
        // The entry is hidden here and never shown again by this class, though its listener would
        // open DiscountActivity with from set to 2.
        Inactive_coupons.setVisibility(View.GONE);
        Inactive_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentActiveCoupons = new Intent(getActivity(),DiscountActivity.class);
                intentActiveCoupons.putExtra("from",2);
                startActivity(intentActiveCoupons);
            }
        });
        adapter.setOnClickCoupon(new DiscountAdapter.OnClickCouponId() {
            @Override
            public void OnClickCouponId(String couponId, String offers, String discount) {
                // Tapping the selected coupon clears it, while tapping another coupon, or any
                // coupon when none is selected, selects it and falls through to return the result;
                // e.g. with "A" selected, tapping "A" clears it and the page stays open, and
                // tapping "B" selects B and closes the host.
                if (from == 1) {
                    if (Util.isNotEmpty(payOffersID)) {
                        if (payOffersID.equals(couponId)) {
                            // tapping the selected coupon again deselects it and stays on the page
                            payOffersID = "";
                            payOffers = "";
                            defCouDiscount = "0";
                            // The adapter gets the cleared id and is redrawn, so the row loses its
                            // mark.
                            adapter.setCouponId(payOffersID);
                            adapter.notifyDataSetChanged();
                            ((DiscountMessageActivity) getActivity()).refreshData(payOffersID, payOffers, defCouDiscount,"1");
                            return;
                        } else {
                            payOffersID = couponId;
                            payOffers = offers;
                            defCouDiscount = discount;
                            ((DiscountMessageActivity) getActivity()).refreshData(payOffersID, payOffers, defCouDiscount,"1");
                        }
                    } else {
                        payOffersID = couponId;
                        payOffers = offers;
                        defCouDiscount = discount;
                        ((DiscountMessageActivity) getActivity()).refreshData(payOffersID, payOffers, defCouDiscount,"1");
                    }
                    // Reached only after a selection; the intent carries the new selection plus
                    // defCouType back to whoever started the host activity.
                    Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
                    intent.putExtra("payOffersID", payOffersID);
                    intent.putExtra("payOffers", defCouDiscount);
                    intent.putExtra("defCouDiscount", payOffers);
                    intent.putExtra("defCouType", defCouType);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();


                } else {
                    // Any other mode closes the host without setting a result.
                    getActivity().finish();
                }
            }
        });
    }
}
