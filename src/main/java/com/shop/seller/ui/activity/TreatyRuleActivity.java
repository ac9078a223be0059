/*
 * One text-entry screen serves three modes chosen by the "type" intent extra. Mode 1 adds a seller
 * note to the order named by the "orderid" extra, with a 120-character limit. Mode 2 loads the
 * award rule, lets it be edited within 200 characters, and sends it back. Mode 0 keeps the layout
 * as it is. A text watcher ties the submit button's enabled state to whether the field is empty,
 * and the submit handler branches on the same type. In mode 2 the rule id stored by getAwardRules
 * is what the update request later sends, so the update relies on that fetch having completed.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.pop.OrderAskDialog;

public class TreatyRuleActivity extends BaseActivity {
    public EditText et_content;
    public TextView btn_submit;
    public MerchantTitleBar title;

    //类型  0默认协议 1  备注  2奖励规则
    public int type = 0;

    /**
     * Set only in getAwardRules' success callback and stays null until then; mode 2's submit sends
     * it as the rule id.
     */
    public String awardId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treaty_rule);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Read before the setup switch below; an absent extra gives 0, and any value other than 0,
        // 1 or 2 matches no case in either switch.
        type = getIntent().getIntExtra("type", 0);
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);

        title = findViewById(R.id.title);
        // Registered before getAwardRules runs, so the text loaded in mode 2 also passes through
        // this watcher.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Background and enabled state change together. For example, clearing the field to
                // "" greys the button and disables it, and typing one character re-enables it with
                // the blue background.
                if (!s.toString().equals("")) {
                    btn_submit.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setBackgroundResource(R.drawable.corners_gray_dddddd);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MerchantClientApi.getHttpInstance().getLogout(CommonData.sellerId, DeviceIdUtil.getDeviceId()).enqueue(new HttpCallBack<String>(TreatyRuleActivity.this, true) {
                    @Override
                    public void onSuccess(String data, String code, String msg) {

                    }

                    @Override
                    public void onFailure(HttpFailedData err) {
                    }
                });


            }
        });


        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request inside runs only from onConfirm, so dismissing the dialog sends
                // nothing.
                OrderAskDialog orderAskDialog = new OrderAskDialog(TreatyRuleActivity.this, "是否删除自定义协议使用默认协议", "确认使用", "", new OrderAskDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(OrderAskDialog askDialog) {
                        MerchantClientApi.getHttpInstance().getLogout(CommonData.sellerId, DeviceIdUtil.getDeviceId()).enqueue(new HttpCallBack<String>(TreatyRuleActivity.this, true) {
                            @Override
                            public void onSuccess(String data, String code, String msg) {

                            }

                            @Override
                            public void onFailure(HttpFailedData err) {
                            }
                        });


                    }
                });

                orderAskDialog.show();

            }
        });


        // Per-mode setup of title, hint, length limit and button text; case 0 leaves the layout's
        // defaults in place.
        switch (type) {
            case 0:

                break;
            case 1:
                title.setTitleText("添加备注");
                et_content.setHint("请输入120字以内备注信息");

                // setFilters replaces any filters from the layout. LengthFilter(120) truncates
                // typed or pasted input beyond 120 characters; the empty anonymous body behaves
                // like the plain filter.
                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120) {
                }});

                btn_submit.setText("确定");
                break;
            case 2:
                title.setTitleText("奖励规则");
                et_content.setHint("请输入200字以内奖励规则");

                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200) {
                }});
                btn_submit.setText("确定");
                // Only mode 2 fetches existing content. Its setText fires the watcher, so a
                // non-empty rule enables submit without any typing.
                getAwardRules();
                break;
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the same type chosen in onCreate; it is not re-read from the intent.
                switch (type) {
                    case 0:
                        OrderAskDialog orderAskDialog = new OrderAskDialog(TreatyRuleActivity.this, "是否删除默认协议使用自定义协议", "确认使用", "", new OrderAskDialog.ConfirmCallBack() {
                            @Override
                            public void onConfirm(OrderAskDialog askDialog) {
                            }
                        });

                        orderAskDialog.show();
                        break;
                    case 1:
                        // Checked again here because the watcher only runs after a change, so
                        // before the first edit the button's state comes from the layout.
                        if (et_content.getText().toString().equals("")) {
                            ToastUtil.show(TreatyRuleActivity.this, "备注内容不能为空");
                            return;
                        }
                        // The order id is read from the intent at submit time. On success the
                        // server's message is shown and the screen closes.
                        MerchantClientApi.getHttpInstance().getAddSellerNote(getIntent().getStringExtra("orderid"), et_content.getText().toString()).enqueue(new HttpCallBack<JSONObject>(TreatyRuleActivity.this, true) {
                            @Override
                            public void onSuccess(JSONObject data, String code, String msg) {
                                ToastUtil.show(TreatyRuleActivity.this, msg);
                                finish();

                            }

                            @Override
                            public void onFailure(HttpFailedData err) {
                            }
                        });


                        break;
                    case 2:

                        if (et_content.getText().toString().equals("")) {
                            ToastUtil.show(TreatyRuleActivity.this, "奖励规则不能为空");
                            return;
                        }

                        // Sends the awardId stored by getAwardRules together with the edited text;
                        // on success it shows the server message and closes the screen.
                        MerchantClientApi.getHttpInstance().updateTravelsAwardRule(awardId, et_content.getText().toString()).enqueue(new HttpCallBack<Object>(TreatyRuleActivity.this, true) {
                            @Override
                            public void onSuccess(Object data, String code, String msg) {
                                ToastUtil.show(TreatyRuleActivity.this, msg);
                                finish();
                            }

                            @Override
                            public void onFailure(HttpFailedData err) {
                            }
                        });
                        break;
                }

            }
        });

    }

    /**
     * Fetches the current award rule, puts its "content" into the field and keeps "awardRuleId"
     * for the later update. The setText call triggers the text watcher.
     */
    public final void getAwardRules() {
        MerchantClientApi.getHttpInstance().viewTravelsAwardRule().enqueue(new HttpCallBack<JSONObject>(TreatyRuleActivity.this, true) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                String content = data.getString("content");
                et_content.setText(content);
                awardId = data.getString("awardRuleId");
            }

            @Override
            public void onFailure(HttpFailedData err) {
            }
        });
    }


}
