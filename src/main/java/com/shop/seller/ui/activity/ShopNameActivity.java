/*
 * Lets the seller ask for a shop name change that must pass review, and withdraw that request. The
 * current name arrives as an intent extra. Each onResume asks getShopName for the review state,
 * which sets the button label, checkAttribute and sellerCheckId, and later calls reuse those
 * values. What a button tap does depends on the button's text, so the buttonName the server sends
 * decides the next action. While a request is in review, the requested name is shown read-only,
 * and an unread review message appears in a dialog that closes once the server marks it read.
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
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;

public class ShopNameActivity extends BaseActivity {
    public TextView tv_name, tv_button;
    public String shop_name = "", checkAttribute = "", sellerCheckId = "";
    public EditText edit_new_name;
    public LinearLayout ly_new_name;
    public TextView tv_meaaage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_name);
        shop_name = getIntent().getStringExtra("shop_name");
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        getShopName(shop_name);
    }

    /**
     * Empty input is rejected before any request is sent. The field is disabled while the request
     * is in flight and is re-enabled only on failure. On success the server's message is shown and
     * the state is fetched again, so the button and the pending row follow the server. The request
     * sends the old name, the new name, the checkAttribute from the last getShopName, and four
     * empty strings.
     */
    public final void createSellerCheck() {
        if (Util.isEmpty(edit_new_name.getText().toString())) {
            ToastUtil.show(this, "请输入新店铺名称");
            return;
        }
        edit_new_name.setEnabled(false);
        MerchantClientApi.getHttpInstance().createSellerCheck(shop_name, edit_new_name.getText().toString(),
                checkAttribute, "", "", "", "").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {

                TipsDialog tipsDialog = new TipsDialog(ShopNameActivity.this, message);
                tipsDialog.show();
                getShopName(shop_name);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                edit_new_name.setEnabled(true);
            }
        });

    }

    public final void getShopName(String shop_name) {
        // The shop_name parameter shadows the field. Callers here always pass the name received at
        // creation, which the page never changes.
        MerchantClientApi.getHttpInstance().getShopName(shop_name).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {
                tv_button.setText(content.getString("buttonName"));
                checkAttribute = content.getString("checkAttribute");
                sellerCheckId = content.getString("sellerCheckId");
                // The dialog appears only when the server says the message is unread (readFlag
                // "0") and has text. Confirming marks it read through updateReadFlag, using the
                // sellerCheckId just loaded.
                if (content.getString("readFlag").equals("0") && Util.isNotEmpty(content.getString("message"))) {
                    TipsDialog tipsDialog = new TipsDialog(ShopNameActivity.this, content.getString("message"), "我知道了");
                    tipsDialog.show();
                    tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            updateReadFlag(sellerCheckId, tipsDialog);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                // buttonFlag "1" means a request is pending: the requested name is shown and
                // locked. "0" means there is none: the row is hidden and the field is cleared and
                // enabled. Any other value leaves these views as they were.
                if ("1".equals(content.getString("buttonFlag"))) {
                    ly_new_name.setVisibility(View.VISIBLE);
                    edit_new_name.setText(content.getString("otherName"));
                    tv_meaaage.setText("审核中，预计3个工作日");
                    edit_new_name.setEnabled(false);
                } else if ("0".equals(content.getString("buttonFlag"))) {
                    ly_new_name.setVisibility(View.GONE);
                    edit_new_name.setText("");
                    tv_meaaage.setText("");
                    edit_new_name.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });


    }

    public final void updateReadFlag(String checkId, TipsDialog tipsDialog) {
        MerchantClientApi.getHttpInstance().updateReadFlag(checkId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {
                // The dialog is closed only after the server accepts the read mark. On failure it
                // stays open and the user can confirm again.
                tipsDialog.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });


    }

    public final void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(shop_name);
        tv_button = findViewById(R.id.tv_button);
        edit_new_name = findViewById(R.id.edit_new_name);
        ly_new_name = findViewById(R.id.ly_new_name);
        tv_meaaage = findViewById(R.id.tv_meaaage);

        //按钮文字决定执行的操作
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "撤回", the field is enabled right away, before the delete request replies.
                // The default branch covers any other text, such as "修改" set after a withdrawal:
                // it only opens the input row and relabels the button to submit, without sending a
                // request.
                switch (tv_button.getText().toString()) {
                    case "提交审核":
                        createSellerCheck();
                        break;
                    case "撤回":
                        deleteSellerCheck();
                        edit_new_name.setEnabled(true);
                        break;
                    default:
                        ly_new_name.setVisibility(View.VISIBLE);
                        tv_button.setText("提交审核");
                        edit_new_name.setEnabled(true);
                        break;
                }
            }
        });
    }

    public final void deleteSellerCheck() {
        // Uses the sellerCheckId from the latest getShopName. On success the page is reset locally
        // to the no-request state without fetching again.
        MerchantClientApi.getHttpInstance().deleteSellerCheck(sellerCheckId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {
                ToastUtil.show(ShopNameActivity.this, message);
                ly_new_name.setVisibility(View.GONE);
                tv_button.setText("修改");
                edit_new_name.setText("");
                tv_meaaage.setText("");
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });

    }
}
