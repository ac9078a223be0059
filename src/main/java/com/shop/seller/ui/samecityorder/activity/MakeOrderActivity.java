/*
 * Fills a send-order form whose state lives in three fields: shop from an async request in
 * onCreate, receiver from the launch extra or RecipientAddressActivity's result, and the goods
 * strings from goodsListener. Submit checks that all three are present, builds one parameter map,
 * and asks for the send methods with the same values. On success it opens SendMethodDialog with
 * that map. Submit does nothing useful until the shop request has come back.
 */
package com.shop.seller.ui.samecityorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.http.bean.ReceivingInfoBean;
import com.shop.seller.http.bean.ShopDeliveryInfo;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.ui.dialog.SelectGoodsToSendDialog;
import com.shop.seller.ui.dialog.SendMethodDialog;

import java.util.HashMap;

/**
 * Place a same-city (aggregated delivery) order: the shop is the sender; the recipient comes from
 * RecipientAddressActivity (or the extra "receiverBean" of "order again"), the goods from
 * SelectGoodsToSendDialog; 下单 asks for the delivery platforms with the same fields that a
 * re-sent order uses and opens SendMethodDialog (isFromOrderList "0": a new order placed from these
 * fields, after which 聚合配送 opens on its second tab and this form closes).
 */
public class MakeOrderActivity extends BaseActivity {

    /**
     * Callback through which SelectGoodsToSendDialog delivers the chosen goods as strings.
     */
    public interface OnDialogResultListener {
        void onSelectGoodsInfo(String businessCode, String businessName, String price, String count, String weight);
    }

    /**
     * Request code that onActivityResult matches to accept only the recipient screen's answer.
     */
    public static final int REQUEST_RECEIVER = 1;

    public TextView tvSender, tvReceiver, tvGoods;
    public EditText edtRemark;
    /**
     * Null until the delivery-info request succeeds. Submit refuses to proceed while it is null.
     */
    public ShopDeliveryInfo shop;
    public ReceivingInfoBean receiver;
    /**
     * Empty until goods are picked. Submit treats an empty businessCode as "no goods chosen".
     */
    public String businessCode = "", businessName = "", price = "", count = "", weight = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order);
        tvSender = findViewById(R.id.tv_sender);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvGoods = findViewById(R.id.tv_goods);
        edtRemark = findViewById(R.id.edt_remark);
        // The activity itself handles these clicks in onClick, and unknown ids go to the base
        // class.
        findViewById(R.id.ll_receiver).setOnClickListener(this);
        findViewById(R.id.ll_goods).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Present only when launched for "order again". Otherwise null, and showReceiver then
        // leaves the field untouched.
        receiver = (ReceivingInfoBean) getIntent().getSerializableExtra("receiverBean");
        showReceiver();
        // Asynchronous. Until it succeeds, shop stays null, and the receiver screen gets no city
        // or coordinates.
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSellerShopDeliveryInfo())
                .subscribe(new NetResultObserver<ShopDeliveryInfo>(this) {
                    @Override
                    public void onSuccess(ShopDeliveryInfo data, String code, String message) {
                        shop = data;
                        tvSender.setText(data.getShopName() + "\n" + data.getSendAddress() + data.getSendAddressDetail());
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        // Shop stays null on failure, so a later submit shows the same message.
                        ToastUtil.show(MakeOrderActivity.this, "获取商户信息失败");
                    }
                });
    }

    private void showReceiver() {
        if (receiver != null && receiver.getAddressBean() != null) {
            tvReceiver.setText(receiver.getUserName() + " " + receiver.getPhone() + "\n"
                    + receiver.getAddressBean().getAddress() + receiver.getAddressBean().getDetailAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receiver:
                // Hands over the current receiver so the address screen can start from it. City
                // and coordinates go along only once the shop is known.
                Intent intent = new Intent(this, RecipientAddressActivity.class);
                intent.putExtra("RECEIVER", receiver);
                if (shop != null) {
                    intent.putExtra("CITY", shop.getCityId());
                    intent.putExtra("LAT", shop.getSendAddressLat());
                    intent.putExtra("LON", shop.getSendAddressLon());
                }
                startActivityForResult(intent, REQUEST_RECEIVER);
                break;
            case R.id.ll_goods:
                // Passes the current goods values so the dialog can reopen with the previous
                // choice. goodsListener receives the new one.
                new SelectGoodsToSendDialog(this, goodsListener, businessCode, businessName, price, count, weight).show();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RecipientAddressActivity answers with result code 200 and the extra "RECEIVER".
        if (requestCode == REQUEST_RECEIVER && resultCode == 200 && data != null) {
            // Replaces the receiver wholesale. A cancelled screen or another result code keeps the
            // old one.
            receiver = (ReceivingInfoBean) data.getSerializableExtra("RECEIVER");
            showReceiver();
        }
    }

    /** Takes the goods picked in SelectGoodsToSendDialog. */
    public final OnDialogResultListener goodsListener = new OnDialogResultListener() {
        @Override
        public void onSelectGoodsInfo(String code, String name, String price, String count, String weight) {
            // The dialog's values are stored as given. Submit only checks businessCode, so price,
            // count and weight may be empty.
            businessCode = code;
            businessName = name;
            MakeOrderActivity.this.price = price;
            MakeOrderActivity.this.count = count;
            MakeOrderActivity.this.weight = weight;
            // Example: name "A", price "12", count "1", weight "2" shows "A 12元 1件 2kg".
            tvGoods.setText(name + " " + price + "元 " + count + "件 " + weight + "kg");
        }
    };

    /**
     * Checks shop, then receiver with address, then goods, and stops at the first one missing with
     * a toast.
     */
    public final void submit() {
        if (shop == null) {
            ToastUtil.show(this, "获取商户信息失败");
            return;
        }
        if (receiver == null || receiver.getAddressBean() == null) {
            ToastUtil.show(this, "请填写收件人信息");
            return;
        }
        if (TextUtils.isEmpty(businessCode)) {
            ToastUtil.show(this, "请选择物品信息");
            return;
        }
        // The map is both the source of the request arguments and what SendMethodDialog receives,
        // so the request and the later order use identical values.
        final HashMap<String, String> params = new HashMap<>();
        params.put("senderName", shop.getSendSellerName());
        params.put("senderPhone", shop.getSendSellerPhone());
        params.put("senderAddress", shop.getSendAddress());
        params.put("senderAddressDetail", shop.getSendAddressDetail());
        // Appending "" turns the coordinate values into strings for the map.
        params.put("sendAddressLon", shop.getSendAddressLon() + "");
        params.put("sendAddressLat", shop.getSendAddressLat() + "");
        params.put("receiverName", receiver.getUserName());
        params.put("receiverPhone", receiver.getPhone());
        params.put("receiverAddress", receiver.getAddressBean().getAddress());
        params.put("receiverAddressDetail", receiver.getAddressBean().getDetailAddress());
        params.put("receiverLon", receiver.getAddressBean().getLongitude() + "");
        params.put("receiverLat", receiver.getAddressBean().getLatitude() + "");
        params.put("businessCode", businessCode);
        params.put("businessName", businessName);
        params.put("primeCost", price);
        params.put("cargoNum", count);
        params.put("cargoWeight", weight);
        params.put("remark", edtRemark.getText().toString());
        // No dispatch cost or send time is set from this form. Both go as empty strings.
        params.put("dispatchCost", "");
        params.put("cityId", shop.getCityId());
        params.put("isFromOrderList", "0");
        params.put("sendTime", "");
        // Arguments are positional and must stay in this order. Most are read back from params so
        // they match what the dialog gets.
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSendMethod("",
                params.get("senderName"), params.get("senderPhone"), params.get("senderAddress"),
                params.get("senderAddressDetail"), params.get("sendAddressLon"), params.get("sendAddressLat"),
                params.get("receiverName"), params.get("receiverPhone"), params.get("receiverAddress"),
                params.get("receiverAddressDetail"), params.get("receiverLon"), params.get("receiverLat"),
                businessCode, businessName, price, count, weight, params.get("remark"), "",
                params.get("cityId"), params.get("sendTime")))
                .subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(this, false, true) {
                    @Override
                    public void onSuccess(MakeOrderBean.DataDTO data, String code, String msg) {
                        SendMethodDialog dialog = new SendMethodDialog(MakeOrderActivity.this);
                        // The dialog is given the same params, to place the order from them.
                        dialog.setData(MakeOrderActivity.this, params, data, "");
                        dialog.setNeedJumpToJhpsTab(true);
                        dialog.show();
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }
}
