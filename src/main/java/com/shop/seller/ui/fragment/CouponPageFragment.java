/*
 * Shows the coupons a user can apply and returns the chosen coupon to the calling screen. The
 * bundle given to the constructor supplies the current selection, cost and user id. initCanUse
 * fetches the available list and hands it to both the adapter and totaldata, which onItemClick
 * indexes by position. A tap either opens a further list screen for result or toggles the
 * selection, informing DiscountMessageActivity through refreshData; when a coupon is chosen, it
 * also sets the activity result and finishes. onActivityResult applies selections made on that
 * further screen the same way.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.DiscountMessageActivity;
import com.shop.seller.ui.activity.OrderActivityP395MyWallet;
import com.shop.seller.ui.activity.OrderActivityP395MyWallet1;
import com.shop.seller.ui.adapter.OrderAdapterP395MyWallet;
import com.shop.seller.common.wrapper.BaseFragment;

/**
 * The host must be a DiscountMessageActivity, because every selection change is pushed to it by
 * casting getActivity().
 */
public class CouponPageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for the further list screen and mode passed to the adapter; onCreateView sets
     * it to 1 whatever the bundle holds.
     */
    public int from= 1;
    public LinearLayout no_layout;
    public LinearLayout Inactive_coupons;
    public ListView listView;
    public OrderAdapterP395MyWallet orderAdapterP395MyWallet;
    public JSONArray totaldata;
    /**
     * The current selection is a coupon id and its amount string, both empty when nothing is
     * selected.
     */
    public String payOffersID="", payOffers="0", cost="100", lon="", lat="";
    /**
     * couponAccount decides which key of the coupon response is read; it starts empty.
     */
    public String couponAccount="", defCouType="0", userid="";
    /**
     * Only the one-argument constructor sets this bundle, and onCreateView reads from it, so the
     * fragment must be built with that constructor.
     */
    public Bundle bundle;
    @SuppressLint("ValidFragment")
    public CouponPageFragment(Bundle bundle) {
        this.bundle=bundle;
    }


    public CouponPageFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupon_page, container, false);
        // The selection, cost and user id handed in here feed both the adapter and the coupon
        // request.
        payOffersID=bundle.getString("payOffersID");
        payOffers=bundle.getString("payOffers");
        from=bundle.getInt("from");
        cost=bundle.getString("cost");
        userid=bundle.getString("userid");
        from=1;
        initView(view);
        // The list request goes out as soon as the view exists; Inactive_coupons is hidden right
        // after, so its click handler cannot fire while it stays hidden.
        initCanUse();
        Inactive_coupons.setVisibility(View.GONE);

        return view;
    }

    public final void initView(View view) {
        listView = view.findViewById(R.id.listView);
        Inactive_coupons = view.findViewById(R.id.Inactive_coupons);//无效优惠券
        no_layout = view.findViewById(R.id.no_layout);
        // The adapter receives the current selection so it can mark the selected coupon.
        orderAdapterP395MyWallet = new OrderAdapterP395MyWallet(getActivity(), from, payOffersID, payOffers);
        listView.setAdapter(orderAdapterP395MyWallet);
        listView.setOnItemClickListener(this);

        //暂时不显示失效优惠券
        Inactive_coupons = view.findViewById(R.id.Inactive_coupons);
        Inactive_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderActivityP395MyWallet.class);//我的钱包
                intent.putExtra("from", 5);
                startActivity(intent);
            }
        });
    }

    public final void initCanUse() {
        // Requests the coupons available to userid at the given cost; failures are ignored and
        // leave the list as it was.
        MerchantClientApi.getHttpInstance().query365AvailableCouponList(userid, "0", cost, "")
                .enqueue(new HttpCallBack<JSONObject>(getActivity()) {

                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        // With couponAccount empty the list comes from "couponList", otherwise
                        // from "data". An absent or empty array shows no_layout and keeps the
                        // previous totaldata and adapter data.
                        if (Util.isEmpty(couponAccount)) {
                            JSONArray jsonArray = data.getJSONArray("couponList");
                            if (jsonArray==null||jsonArray.size()==0){
                                no_layout.setVisibility(View.VISIBLE);
                            } else {
                                no_layout.setVisibility(View.GONE);
                                totaldata = jsonArray;
                                orderAdapterP395MyWallet.setData(totaldata);
                            }
                        } else {
                            JSONArray jsonArray = data.getJSONArray("data");
                            if (jsonArray==null||jsonArray.size()==0){
                                no_layout.setVisibility(View.VISIBLE);
                            } else {
                                no_layout.setVisibility(View.GONE);
                                totaldata = jsonArray;
                                orderAdapterP395MyWallet.setData(totaldata);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes totaldata directly, so taps rely on totaldata being the same array that
        // was given to the adapter.
        JSONObject jsonObject = totaldata.getJSONObject(position);
        // An entry whose id is "list" links to a further coupon list, opened for result with
        // request code from and carrying the current selection and location.
        if (jsonObject.getString("id").equals("list")) {
            Intent intent = new Intent(getActivity(), OrderActivityP395MyWallet1.class);
            intent.putExtra("from", 8);
            intent.putExtra("payOffersID", payOffersID);
            intent.putExtra("payOffers",payOffers);
            intent.putExtra("cost", cost);
            intent.putExtra("lon", lon);
            intent.putExtra("lat", lat);
            intent.putExtra("couponAccount", jsonObject.getString("couponAccount"));
            intent.putExtra("activate", jsonObject.getString("activate"));
            intent.putExtra("userId", userid);
            startActivityForResult(intent, from);
        } else {
            // Tapping the coupon that is already selected clears the selection and stays on this
            // screen; tapping any other coupon selects it.
            if (Util.isNotEmpty(payOffersID)) {
                if (payOffersID.equals(jsonObject.getString("id"))) {
                    payOffersID = "";
                    payOffers = "";
                    orderAdapterP395MyWallet.setPayOffersID("");
                    orderAdapterP395MyWallet.notifyDataSetChanged();
                    ((DiscountMessageActivity)getActivity()).refreshData(payOffersID,payOffers,payOffers, "0");
                    return;
                } else {
                    payOffersID = jsonObject.getString("id");
                    payOffers = jsonObject.getString("couponAccount");
                }
            } else {
                payOffersID = jsonObject.getString("id");
                payOffers = jsonObject.getString("couponAccount");
            }
            ((DiscountMessageActivity)getActivity()).refreshData(payOffersID,payOffers,payOffers, "0");
            // This intent only carries the selection back to the caller as the result; the class
            // named in it is not started here.
            Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
            intent.putExtra("payOffersID", payOffersID);
            intent.putExtra("payOffers", payOffers);
            intent.putExtra("defCouType", defCouType);
            // The caller receives the selection and this screen closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK passes the further screen's selection to the host and, because from is 1,
        // returns it and closes. A result of -1000 only updates the selection shown here, and both
        // branches read data, so that screen must return an intent.
        if (requestCode==from&&resultCode==Activity.RESULT_OK){
            ((DiscountMessageActivity)getActivity()).refreshData(data.getStringExtra("payOffersID"),data.getStringExtra("payOffers"),data.getStringExtra("payOffers"), "0");
            if (from==1){
                Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
                intent.putExtra("payOffersID", data.getStringExtra("payOffersID"));
                intent.putExtra("payOffers", data.getStringExtra("payOffers"));
                intent.putExtra("defCouType", defCouType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        } else if (requestCode==from&&resultCode==-1000){
            ((DiscountMessageActivity)getActivity()).refreshData(data.getStringExtra("payOffersID"),data.getStringExtra("payOffers"),data.getStringExtra("payOffers"), "0");
            // Brings local state and the adapter's highlight in line with the selection made on
            // the further screen.
            payOffersID=data.getStringExtra("payOffersID");
            payOffers=data.getStringExtra("payOffers");
            orderAdapterP395MyWallet.setPayOffersID(payOffersID);  //对列表数据源对象进行赋值
            orderAdapterP395MyWallet.notifyDataSetChanged();
        }
    }
}
