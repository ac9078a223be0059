/*
 * Bottom dialog that lists the delivery platforms offered for an order, lets the seller open a
 * platform or tick several, and on confirmation requests a payment order before handing off to
 * PaymentDialog. onCreate binds the views and fetches the shop's delivery info, whose city id
 * reaches the adapter whichever of the two is ready last. setData stores the order map and sender
 * list, then loadData sorts the senders and builds the adapter. Ticking entries refreshes the
 * total label. Confirming runs calPrice to collect the chosen ids and price, then getOrderId posts
 * them and fills the shared map for the payment dialog. openPlatform reads sender and receiver
 * fields from the same map and writes the returned status and fees back into the sender list.
 */
package com.shop.seller.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.http.bean.ShopDeliveryInfo;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.DeliveryPayRequestBean;
import com.shop.seller.httpv2.bean.DeliveryPayResponseBean;
import com.shop.seller.httpv2.bean.OpenPlatformResult;
import com.shop.seller.ui.dialog.adapter.SendMethodAdapter;
import com.shop.seller.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendMethodDialog extends BaseBottomDialog {
    public Context context;
    public View tv_call;
    public View ll_call;
    public View ll_no;
    public View ll_has;
    public RecyclerView recyclerView;
    public View ll_parent;
    public SendMethodAdapter adapter;
    public MakeOrderBean.DataDTO mData;
    public List<MakeOrderBean.DataDTO.SenderListDTO> senderList;
    public View rl_coupon;
    public TextView tv_coupon;
    public TextView tv_count;
    /**
     * Comma-joined ids of every checked entry, rebuilt by each calPrice call and sent as the
     * dispatch platform in the payment request.
     */
    public String dispatchPlatformId;
    /**
     * Highest fee among checked entries as a string, written by calPrice and used as the dispatch
     * cost when couponPrice is empty.
     */
    public String price;
    /**
     * Takes priority over price for the dispatch cost when non-empty; ClickCheck resets it to
     * empty on every tick change.
     */
    public String couponPrice = "";
    /**
     * Order and address fields supplied by the caller; the same map is read by openPlatform and
     * extended and passed on to PaymentDialog.
     */
    public HashMap<String, String> mMap;
    public String preOrderId;
    private ShopDeliveryInfo shopDeliveryInfo;

    public String bsOrderId = "";
    public boolean isNeedJumpToJhpsTab = false; // 是否需要跳转到配送的Tab

    public SendMethodDialog(Activity context) {
        super(context);
    }

    /**
     * ll_call, tv_count and recyclerView are only assigned in onCreate, so this must run after the
     * dialog has been created. mData must be non-null because loadData reads it without a check.
     */
    public void setData(Activity context, HashMap<String, String> map, MakeOrderBean.DataDTO mData, String bsOrderId) {
        this.context = context;
        this.mMap = map;
        this.mData = mData;
        this.bsOrderId = bsOrderId;
        if (mData != null) {
            if (mData.getSenderList().size() <= 0) {
                ll_call.setVisibility(View.GONE);
            }
        }
        loadData();
    }

    public void setNeedJumpToJhpsTab(boolean needJumpToJhpsTab) {
        isNeedJumpToJhpsTab = needJumpToJhpsTab;
    }

    public void setNeedJumpToJhpsDetail(boolean needJumpToJhpsDetail) {
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.pop_deliver_type);
        ll_parent = findViewById(R.id.ll_parent);
        recyclerView = findViewById(R.id.recyclerView);
        ll_no = findViewById(R.id.ll_no);
        ll_has = findViewById(R.id.ll_has);
        tv_call = findViewById(R.id.tv_call);
        ll_call = findViewById(R.id.ll_call);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rl_coupon = findViewById(R.id.rl_coupon);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_count = findViewById(R.id.tv_count);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calPrice returns 0 both when nothing is checked and when every checked entry has
                // a zero fee, so both cases stop here with a toast.
                if (calPrice() == 0) {
                    ToastUtil.show(context, "请选择配送平台");
                    return;
                }
                getOrderId();
            }
        });
        // Runs in parallel with setData; the callback and loadData each apply the city id to
        // whichever adapter already exists, so neither order loses it.
        getCityId();
    }

    /**
     * Wraps the single selected dispatch, pre-order id and business order id in a one-element
     * list, posts it as UTF-8 JSON, and on success moves on to payment.
     */
    public final void getOrderId() {
        DeliveryPayRequestBean bean = new DeliveryPayRequestBean();
        bean.setPlatformType("1001");
        bean.setTransactionSource("1202");
        List<DeliveryPayRequestBean.MyData> list = new ArrayList<>();
        DeliveryPayRequestBean.MyData data = new DeliveryPayRequestBean.MyData();
        data.setDispatchPlatformId(dispatchPlatformId + "");
        data.setBeforeOrderId(preOrderId);
        data.setBsOrderId(bsOrderId);
        list.add(data);
        bean.setOrderInfo(list);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getPayment(requestBody)).subscribe(new NetResultObserver<DeliveryPayResponseBean.DataDTO>(context) {
            @Override
            public void onSuccess(DeliveryPayResponseBean.DataDTO data, String code, String message) {
                // An empty couponPrice falls back to the plain maximum fee computed by calPrice.
                if (TextUtils.isEmpty(couponPrice)) {
                    mMap.put("dispatchCost", price);
                } else {
                    mMap.put("dispatchCost", couponPrice);
                }
                mMap.put("dispatchPlatformId", dispatchPlatformId);
                mMap.put("payOrderId", data.getOrderId());
                mMap.put("userAccount", data.getUserAccount());
                mMap.put("jhpsAccount", data.getJhpsAccount());
                // The map now carries cost, platform ids and account fields; the same map instance
                // is handed to PaymentDialog together with the pre-order id.
                dismiss();
                PaymentDialog paymentDialog = new PaymentDialog(context);
                paymentDialog.setNeedJumpToJhpsTab(isNeedJumpToJhpsTab);
                paymentDialog.show();
                paymentDialog.setData(preOrderId, mMap);
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    /**
     * Walks senderList, joining the ids of checked entries with commas and keeping the largest
     * realFee, e.g. checked ids "1" (8.5) and "3" (12.0) give dispatchPlatformId "1,3" and price
     * "12.0". Resetting the id to null first makes each call start from scratch.
     */
    public final double calPrice() {
        double price = 0;
        dispatchPlatformId = null;
        for (int i = 0; i < senderList.size(); i++) {
            if (senderList.get(i).isChecked()) {
                if (TextUtils.isEmpty(dispatchPlatformId)) {
                    dispatchPlatformId = senderList.get(i).getId();
                } else {
                    dispatchPlatformId += "," + senderList.get(i).getId();
                }
                if (price < senderList.get(i).getRealFee()) {
                    price = senderList.get(i).getRealFee();
                }
            }
        }
        this.price = price + "";
        return price;
    }

    /**
     * Fetches the shop's delivery info and caches it so a later loadData can still hand the city
     * id to a newly built adapter.
     */
    public final void getCityId() {
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSellerShopDeliveryInfo()).subscribe(new NetResultObserver<ShopDeliveryInfo>(context) {
            @Override
            public void onSuccess(ShopDeliveryInfo data, String code, String message) {
                shopDeliveryInfo = data;
                if (adapter != null) {
                    adapter.setCityId(data.getCityId());
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                ToastUtil.show(context, "获取商户信息失败");
            }
        });
    }

    /**
     * Takes the pre-order id from the order data; the list is only shown and wired when the sender
     * list is non-empty, otherwise the views keep their default visibility.
     */
    public final void loadData() {
        preOrderId = mData.getJhpsOrderId();
        if (mData.getSenderList() != null && mData.getSenderList().size() != 0) {
            ll_no.setVisibility(View.GONE);
            ll_has.setVisibility(View.VISIBLE);
            // Sorting runs before the list is taken for the adapter so the rows appear cheapest
            // first, with zero-fee entries last.
            bubbleSort();
            senderList = (List) ObjectUtil.getObjDefaultList(mData.getSenderList());
            adapter = new SendMethodAdapter(R.layout.item_deliver_pop, context);
            if (shopDeliveryInfo != null) {
                adapter.setCityId(shopDeliveryInfo.getCityId());
            }
            adapter.setNewData(senderList);
            adapter.setCallBack(new SendMethodAdapter.CallBack() {
                @Override
                public void CallBack(int position) {
                    // The position is used to index mData's sender list for the id and open type,
                    // and is passed on so the response can update that same entry.
                    openPlatform(bsOrderId, mData.getSenderList().get(position).getId(), mData.getJhpsOrderId(), mData.getSenderList().get(position).getOpenType(), position);
                }

                @Override
                public void ClickCheck(int pos) {
                    // Counts checked entries and tracks the highest fee among them, so the total
                    // shows the most expensive choice rather than a sum, e.g. checked fees 6.0 and
                    // 9.5 show a total of 9.5.
                    int j = 0;
                    double toppestFee = 0.0;
                    for (int i = 0; i < mData.getSenderList().size(); i++) {
                        if (mData.getSenderList().get(i).isChecked()) {
                            j++;
                        }
                        if (mData.getSenderList().get(i).isChecked()) {
                            toppestFee = Math.max(toppestFee, mData.getSenderList().get(i).getRealFee());
                        }
                    }
                    if (j >= 1) {
                        couponPrice = "";
                        tv_count.setText("合计：" + toppestFee + "元");
                    } else {
                        couponPrice = "";
                        tv_count.setText("合计：0元");
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Does nothing until setData has supplied the map, since every address and cargo argument is
     * read from it.
     */
    public final void openPlatform(String bsOrderId, String senderId, String preOrderId, String openType, int position) {
        if (mMap == null) {
            return;
        }
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().openPlatfrom(
                bsOrderId,
                preOrderId,
                senderId,
                openType,
                mMap.get("senderName"),
                mMap.get("senderPhone"),
                mMap.get("senderAddress"),
                mMap.get("senderAddressDetail"),
                mMap.get("sendAddressLon"),
                mMap.get("sendAddressLat"),
                mMap.get("receiverName"),
                mMap.get("receiverPhone"),
                mMap.get("receiverAddress"),
                mMap.get("receiverAddressDetail"),
                mMap.get("receiverLon"),
                mMap.get("receiverLat"),
                mMap.get("businessCode"),
                mMap.get("businessName"),
                mMap.get("primeCost"),
                mMap.get("cargoNum"),
                mMap.get("cargoWeight"),
                mMap.get("remark"),
                "",
                mMap.get("cityId"),
                mMap.get("sendTime")

        )).subscribe(new NetResultObserver<OpenPlatformResult>(context, false, true) {
            @Override
            public void onSuccess(OpenPlatformResult data, String code, String message) {
                // Only code "100" counts as success; any other code just shows the server message
                // and leaves the list untouched.
                if (!"100".equals(code)) {
                    ToastUtil.show(context, message);
                    return;
                }
                // The entry is unticked after every successful open, so a stale selection is never
                // paid with fees from before the platform was opened.
                mData.getSenderList().get(position).setChecked(false);
                mData.getSenderList().get(position).setUseFlag(data.getUseFlag());
                switch (data.getOpenStatus()) {
                    // Only this status brings fees: they come from the returned order info, or
                    // drop to zero when none is returned. A useFlag of "0" picks the plain success
                    // toast, and any other value the billing-failed variant.
                    case "10101":
                        if ("0".equals(data.getUseFlag())) {
                            ToastUtil.show(context, "开通配送平台成功");
                        } else {
                            ToastUtil.show(context, "开通配送平台成功,计费失败");
                        }
                        if (data.getOrderInfo() != null) {
                            mData.getSenderList().get(position).setRealFee(data.getOrderInfo().getRealFee());
                            mData.getSenderList().get(position).setDispatchFee(data.getOrderInfo().getDispatchFee());
                        } else {
                            mData.getSenderList().get(position).setRealFee(0.0);
                            mData.getSenderList().get(position).setDispatchFee(0.0);
                        }
                        mData.getSenderList().get(position).setOpenStatus("10101");
                        mData.getSenderList().get(position).setOpenStatusDesc(data.getMsg());
                        break;
                    case "10102":
                        ToastUtil.show(context, "开通失败");
                        mData.getSenderList().get(position).setOpenStatus("10102");
                        mData.getSenderList().get(position).setOpenStatusDesc(data.getMsg());

                        break;
                    case "10103":
                        ToastUtil.show(context, "配送平台审核中");
                        mData.getSenderList().get(position).setOpenStatus("10103");
                        mData.getSenderList().get(position).setOpenStatusDesc(data.getMsg());
                        break;
                    case "10104":
                        ToastUtil.show(context, "配送平台审核失败");
                        mData.getSenderList().get(position).setOpenStatus("10104");
                        mData.getSenderList().get(position).setOpenStatusDesc(data.getMsg());
                        break;
                }
                // Entries with id "1" and "2" share one state: opening either copies the tapped
                // entry's status, description and fees to every entry with those ids.
                if ("1".equals(data.getPlatformId()) || "2".equals(data.getPlatformId())) {
                    for (int i = 0; i < mData.getSenderList().size(); i++) {
                        if (mData.getSenderList().get(i).getId().equals("1") || mData.getSenderList().get(i).getId().equals("2")) {
                            mData.getSenderList().get(i).setOpenStatus(mData.getSenderList().get(position).getOpenStatus());
                            mData.getSenderList().get(i).setOpenStatusDesc(mData.getSenderList().get(position).getOpenStatusDesc());
                            mData.getSenderList().get(i).setRealFee(mData.getSenderList().get(position).getRealFee());
                            mData.getSenderList().get(i).setDispatchFee(mData.getSenderList().get(position).getDispatchFee());
                        }
                    }
                }
                // Pushes the changed list to the adapter so the updated statuses and fees are
                // redrawn.
                adapter.diffItemRefresh(mData.getSenderList());
            }

            @Override
            public void onFailure(HttpFailedData data) {
                ToastUtil.show(context, data.message);
            }
        });
    }

    /**
     * In-place bubble sort of mData's sender list by ascending realFee with zero fees pushed to
     * the end: a pair swaps when the left fee is larger and the right is non-zero, or when the
     * left fee is zero. For fees [0, 5, 3] the first pass gives [5, 3, 0] and the second [3, 5,
     * 0].
     */
    public final void bubbleSort() {
        for (int i = 0; i < mData.getSenderList().size() - 1; i++) {
            boolean flag = true;
            for (int j = 0; j < mData.getSenderList().size() - 1 - i; j++) {
                if ((mData.getSenderList().get(j).getRealFee() > mData.getSenderList().get(j + 1).getRealFee() && mData.getSenderList().get(j + 1).getRealFee() != 0) || mData.getSenderList().get(j).getRealFee() == 0) {
                    MakeOrderBean.DataDTO.SenderListDTO temp = mData.getSenderList().get(j);
                    mData.getSenderList().set(j,mData.getSenderList().get(j + 1));
                    mData.getSenderList().set(j + 1, temp);
                    flag = false;
                }
            }
            // A pass with no swaps means the list is ordered, so the remaining passes are skipped.
            if (flag) {
                break;
            }
        }
    }
}
