/*
 * Shows the shop address and its change-review status, and lets the merchant start a change or
 * withdraw a pending one. getShopAddress fills the shared state (button text, checkAttribute,
 * sellerCheckId, cityName, coordinates) on create and on every resume, and the button's current
 * text decides what a tap does. A server notice marked unread is shown in a TipsDialog, and
 * confirming it calls updateReadFlag.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;

//门店地址
public class ShopAddressActivity extends BaseActivity {
    public String address = "";
    public String checkAttribute="";
    public String cityName="";
    public String sellerCheckId = "";//审核Id
    public TextView tv_button;
    public  EditText edit_new_name;//已修改门店地址名称
    public boolean show = false;
    public TextView tv_meaaage;//审核信息
    public LinearLayout ly_new_name;//修改后的名字


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address);
        // This address is also the query value for getShopAddress and is forwarded to the edit
        // page.
        address = getIntent().getStringExtra("shop_address");
        ((TextView) findViewById(R.id.tv_shop_address)).setText(address);
        tv_button = findViewById(R.id.tv_button);
        edit_new_name = findViewById(R.id.edit_new_name);//已修改名字
        tv_meaaage = findViewById(R.id.tv_meaaage);//审核信息
        ly_new_name = findViewById(R.id.ly_new_name);
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        getShopAddress();
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action comes from the label, not from a flag: "修改" opens the edit page with
                // the current address, checkAttribute and cityName, "撤回" withdraws the pending
                // review, and any other label the server sent does nothing.
                String button = tv_button.getText().toString();
                switch (button){
                    case "修改":
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_address", address );
                        bundle.putString("checkAttribute",checkAttribute);
                        bundle.putString("cityName",cityName);
                        HttpUtils.getUrlLinkForResult(ShopAddressActivity.this, "changeLocation", "", bundle, ShopAddressWebActivity.class);
                        break;
                    case "撤回":
                        //执行删除审核信息请求
                        deleteSellerCheck();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    //执行删除审核信息请求
    public final void deleteSellerCheck() {
        // Uses sellerCheckId from the latest getShopAddress; on success it resets the screen
        // locally to the editable state without asking the server again.
        MerchantClientApi.getHttpInstance().deleteSellerCheck(sellerCheckId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                ToastUtil.show(ShopAddressActivity.this, msg);
                ly_new_name.setVisibility(View.GONE);//隐藏已修改后名字
                tv_button.setText("修改");
                edit_new_name.setText("");
                tv_meaaage.setText("");

            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up a new review status after returning from the edit page.
        getShopAddress();

    }

    /**
     * 获取门店地址审核状态
     */
    public final void getShopAddress() {
        MerchantClientApi.getHttpInstance().getShopAddress(address).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                // buttonName is shown first and then replaced for flag "0" or "1"; for any other
                // flag the server label stays, and onClick may not match it.
                tv_button.setText(data.getString("buttonName"));
                checkAttribute = data.getString("checkAttribute");
                sellerCheckId = data.getString("sellerCheckId");
                if("0".equals(data.getString("buttonFlag"))){
                    tv_button.setText("修改");
                }else if("1".equals(data.getString("buttonFlag"))){
                    tv_button.setText("撤回");//改为撤回
                    tv_meaaage.setText("审核中，预计3个工作日");//审核信息
                    findViewById(R.id.ly_new_name).setVisibility(View.VISIBLE);//显示已修改新名字
                    edit_new_name.setText(data.getString("otherName"));//填入新名字
                    edit_new_name.setEnabled(false);//不可编辑已修改的名字
                }
                cityName = data.getString("cityName");

                addressLat = data.getString("addressLat");
                addressLon = data.getString("addressLon");
                // The show flag keeps repeated refreshes, such as one per resume, from stacking a
                // second dialog while one is open; both dialog buttons reset it.
                if (data.getString("readFlag").equals("0") && Util.isNotEmpty(data.getString("message"))) {
                    if (show) {
                       return;
                    }
                    TipsDialog tipsDialog = new TipsDialog(ShopAddressActivity.this, data.getString("message"), "我知道了", "", 0);
                    tipsDialog.show();
                    show = true;
                    tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            // Marking as read happens only on confirm; cancel leaves readFlag at
                            // "0", so the notice appears again on the next refresh.
                            updateReadFlag(sellerCheckId, tipsDialog);
                            show = false;
                        }
                        @Override
                        public void onCancel() {
                            show = false;
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    /**
     * Latest coordinates returned by getShopAddress.
     */
    public String addressLat,addressLon;

    /**
     * The dialog is dismissed only after the server accepts the update; on failure it stays on
     * screen.
     */
    public final void updateReadFlag(String sellerCheckId, TipsDialog tipsDialog) {
        MerchantClientApi.getHttpInstance().updateReadFlag(sellerCheckId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                tipsDialog.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }


}
