/*
 * Lets a merchant view and change automatic dispatch settings: an on/off switch, a delivery-tool
 * choice, a coupon choice and a reservation flag, all held as strings in public fields. onCreate
 * finds the views, wires the listeners, then loads the current settings from one of two endpoints
 * chosen by CommonData.userType. The load callbacks copy the server values into both the views and
 * the fields. User taps change the fields through the listeners, and saving sends the four fields
 * to the matching update endpoint, whose success posts a refresh event and closes the screen. The
 * load methods and the save methods come in pairs that differ only in endpoint.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.InvoiceAllocationBean;
import com.shop.seller.ui.pop.OrderShortcuSettingsDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户端自动配送发单
 */
public class InvoiceAllocationActivity extends BaseActivity {
    public RadioGroup traffic_tools_group, discount_group;
    public CheckBox send_checkBox;
    public TextView btn_submit, tv_link;
    public RadioButton other_radio, car_radio, all_pay_radio, youhui_radio;
    /**
     * These defaults are sent if a save happens before a load returns: deliveryTools 7400 and
     * couponFlag 1 are the values the listeners give other_radio and all_pay_radio, and
     * deliveryFlag stays empty until the server or the switch sets it. The update calls send the
     * strings as they are.
     */
    public String deliveryTools = "7400", couponFlag = "1", reservationListFlag = "1", deliveryFlag = "";
    /**
     * Acts as the master switch: its selected state, not deliveryFlag, decides whether leaving
     * asks for confirmation and which dialog a tap opens.
     */
    public ImageView switch_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_allocation);
        getIntent().getStringExtra("message");
        // initView must run before bindListener, because bindListener dereferences the view fields
        // that initView assigns.
        initView();
        bindListener();
        //数据请求
        if ("8802".equals(CommonData.userType)) {
            //门店
            getInvoiceConfigureShops();
        } else {
            //总部
            getInvoiceConfigure();
        }
    }

    /**
     * Loads the configuration for the "8802" user type and mirrors it into the views. The radios
     * are checked in code, and the group listeners ignore those changes because no view is pressed,
     * so deliveryFlag, deliveryTools and couponFlag are copied into their fields here. getInvoiceConfigure applies the same mapping,
     * and the two must stay in step.
     */
    public final void getInvoiceConfigureShops() {
        MerchantClientApi.getHttpInstance()
                .getInvoiceConfigureShops()
                .enqueue(new HttpCallBack<InvoiceAllocationBean>(this) {
                    @Override
                    public void onSuccess(InvoiceAllocationBean data, String code, String message) {
                        // An empty or null reservationListMessage gives the check box its normal
                        // selector background; any text switches it to the unselected icon.
                        if (TextUtils.isEmpty(data.reservationListMessage)) {
                            send_checkBox.setBackgroundResource(R.drawable.selector_check_box_marketing);
                        } else {
                            send_checkBox.setBackgroundResource(R.drawable.icon_multipleselection_unselect);
                        }
                        // Any couponFlag other than 1, null included, checks youhui_radio instead.
                        if ("1".equals(data.couponFlag)) {
                            all_pay_radio.setChecked(true);
                            youhui_radio.setChecked(false);
                        } else {
                            youhui_radio.setChecked(true);
                            all_pay_radio.setChecked(false);
                        }

                        // Any deliveryTools other than 7400, null included, checks car_radio;
                        // checking one radio in a RadioGroup unchecks the other.
                        if ("7400".equals(data.deliveryTools)) {
                            other_radio.setChecked(true);
                        } else {
                            car_radio.setChecked(true);
                        }

                        // These copies hold whatever the response carries, null included, and a
                        // later save sends them back unchanged unless the user alters them.
                        deliveryFlag = data.deliveryFlag;
                        deliveryTools = data.deliveryTools;
                        couponFlag = data.couponFlag;
                        // Only a deliveryFlag of exactly 1 turns the switch on and shows the
                        // settings panel; anything else turns it off and hides it, so the switch
                        // always matches the loaded flag.
                        if ("1".equals(data.deliveryFlag)) {
                            switch_group.setSelected(true);
                            ((TextView) findViewById(R.id.tv_switch)).setText("开启");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.VISIBLE);
                        } else {
                            switch_group.setSelected(false);
                            ((TextView) findViewById(R.id.tv_switch)).setText("关闭");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only while the switch is on; with it off the screen closes at
        // once. Confirm finishes the screen, and cancel does nothing here.
        if (switch_group.isSelected()) {
            AskDialog askDialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            askDialog.show();
            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle data) {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Runs the same load-and-mirror steps as getInvoiceConfigureShops, for every userType other
     * than 8802. A change to the mapping in one method must be copied to the other.
     */
    public final void getInvoiceConfigure() {
        MerchantClientApi.getHttpInstance()
                .getInvoiceConfigure()
                .enqueue(new HttpCallBack<InvoiceAllocationBean>(this) {
                    @Override
                    public void onSuccess(InvoiceAllocationBean data, String code, String message) {
                        if (TextUtils.isEmpty(data.reservationListMessage)) {
                            send_checkBox.setBackgroundResource(R.drawable.selector_check_box_marketing);
                        } else {
                            send_checkBox.setBackgroundResource(R.drawable.icon_multipleselection_unselect);
                        }
                        if ("1".equals(data.couponFlag)) {
                            all_pay_radio.setChecked(true);
                            youhui_radio.setChecked(false);
                        } else {
                            youhui_radio.setChecked(true);
                            all_pay_radio.setChecked(false);
                        }

                        if ("7400".equals(data.deliveryTools)) {
                            other_radio.setChecked(true);
                        } else {
                            car_radio.setChecked(true);
                        }

                        deliveryFlag = data.deliveryFlag;
                        deliveryTools = data.deliveryTools;
                        couponFlag = data.couponFlag;
                        if ("1".equals(data.deliveryFlag)) {
                            switch_group.setSelected(true);
                            ((TextView) findViewById(R.id.tv_switch)).setText("开启");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.VISIBLE);
                        } else {
                            switch_group.setSelected(false);
                            ((TextView) findViewById(R.id.tv_switch)).setText("关闭");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                    }
                });
    }

    /**
     * Builds the hint text so that its last six characters form a blue link, and a tap on them
     * opens an explanation page through HttpUtils.getUrlLink. Every span uses the range from
     * length minus six to length, so if the sentence is edited, the link wording must stay six
     * characters long or the offset must change.
     */
    public final SpannableString getClickableSpan() {
        String linkStr = "开启365骑士配送自动发单可节约订单处理时间，提高用户体验哦~详细可查阅自动发单说明";
        SpannableString spanText = new SpannableString(linkStr);
        // For a text of length n the spans cover n - 6 up to n; with SPAN_EXCLUSIVE_EXCLUSIVE,
        // text inserted at either edge is not added to the span.
        spanText.setSpan(new NoUnderlineSpan(), spanText.length() - 6, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HttpUtils.getUrlLink(InvoiceAllocationActivity.this, "ptSMOrderExplian", "365配送自动发单说明");
            }
        }, spanText.length() - 6, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), spanText.length() - 6, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Overrides the underline span so that drawing over its range turns the paint's underline flag
     * off.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public final void bindListener() {
        // A tap never flips the switch directly: each branch opens a dialog that cannot be
        // cancelled, and only its confirm callback changes deliveryFlag, the switch and the panel.
        switch_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switch_group.isSelected()) {
                    AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", "是否切换为365配送手动发单功能", "再想想", "确定切换");
                    askDialog.show();
                    askDialog.setCancelable(false);
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            // Turning the switch off saves at once through the update endpoint for
                            // the user type. Turning it on, in the other branch, only changes
                            // local state and waits for the submit button.
                            deliveryFlag = "0";
                            switch_group.setSelected(false);
                            ((TextView) findViewById(R.id.tv_switch)).setText("关闭");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.GONE);
                            if ("8802".equals(CommonData.userType)) {
                                //门店
                                updateInvoiceConfigureShops();
                            } else {
                                //总部;
                                updateInvoiceConfigure();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancel only dismisses the dialog, so deliveryFlag and the switch
                            // keep their previous state.
                            askDialog.dismiss();
                        }
                    });
                } else {
                    AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", "是否切换为365自动发单功能", "再想想", "确定切换");
                    askDialog.show();
                    askDialog.setCancelable(false);
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            // No request is made here: the change stays local until btn_submit is
                            // confirmed, and leaving through back discards it.
                            deliveryFlag = "1";
                            switch_group.setSelected(true);
                            ((TextView) findViewById(R.id.tv_switch)).setText("开启");
                            findViewById(R.id.ly_delivery_set).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCancel() {
                            askDialog.dismiss();
                        }
                    });
                }
            }
        });

        traffic_tools_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //非用户点击触发时不继续执行
                if (!traffic_tools_group.findViewById(checkedId).isPressed()) {
                    // For example, when a load calls car_radio.setChecked(true) the radio is not
                    // pressed, so this returns and deliveryTools keeps the value copied from the
                    // response.
                    return;
                }
                // Only the two known radios change deliveryTools; any other id leaves it as it
                // was.
                if (other_radio.getId() == checkedId) {
                    deliveryTools = "7400";
                } else if (car_radio.getId() == checkedId) {
                    deliveryTools = "7401";
                }
            }
        });
        discount_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //非用户点击触发时不继续执行
                if (!discount_group.findViewById(checkedId).isPressed()) {
                    return;
                }
                // all_pay_radio maps to 1 and youhui_radio to 0. The load treats 1 as
                // all_pay_radio and any other value as youhui_radio, so these values round-trip.
                if (all_pay_radio.getId() == checkedId) {
                    couponFlag = "1";
                } else if (youhui_radio.getId() == checkedId) {
                    couponFlag = "0";
                }
            }
        });
        // Any change to the check state, whether by the user or by code, only shows a notice; the
        // state is not stored, and reservationListFlag is not touched.
        send_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ToastUtil.show(InvoiceAllocationActivity.this, "365骑士自动发单暂不支持预约单");
            }
        });

        //保存
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving sends the current field values without reading the views, so the fields
                // must already reflect every choice the user made.
                AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, "是否确定保存修改", " ", "返回", "确定");
                askDialog.show();
                askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        if ("8802".equals(CommonData.userType)) {
                            //门店
                            updateInvoiceConfigureShops();
                        } else {
                            //总部;
                            updateInvoiceConfigure();
                        }
                    }

                    @Override
                    public void onCancel() {
                        askDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends deliveryFlag, deliveryTools, couponFlag and reservationListFlag, in that order, to the
     * endpoint for the 8802 user type. On success it posts a refresh event and finishes. On
     * failure, error code 2 opens a dialog offering a top-up and code 3 opens one offering account
     * binding.
     */
    public final void updateInvoiceConfigureShops() {
        MerchantClientApi.getHttpInstance()
                .updateInvoiceConfigureShops(deliveryFlag, deliveryTools, couponFlag, reservationListFlag)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // Notifies subscribers of OrderShortcuSettingsDialog.refreshEvent that the
                        // save succeeded, before the screen closes.
                        EventBus.getDefault().post(new OrderShortcuSettingsDialog.refreshEvent(true));
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        if ("2".equals(error.errorCode)) {
                            // The dialog shows the server's error message as its text, with a back
                            // button and a top-up button.
                            AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", error.message, "返回", "去充值");
                            askDialog.show();
                            askDialog.setCancelable(false);
                            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle data) {
                                    //前往充值
                                    PackageInfo packageInfo = null;
                                    try {
                                        // getPackageInfo throws NameNotFoundException when the
                                        // package is absent. The catch leaves packageInfo null,
                                        // and the check below turns that into a not-installed
                                        // notice instead of a launch.
                                        packageInfo = getPackageManager().getPackageInfo("com.strong.errands", 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (packageInfo == null) {
                                        ToastUtil.show(InvoiceAllocationActivity.this, "此程序未安装");
                                    } else {
                                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.strong.errands");
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    askDialog.dismiss();
                                }
                            });
                        } else if ("3".equals(error.errorCode)) {
                            AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", error.message, "再想想", "去绑定");
                            askDialog.show();
                            askDialog.setCancelable(false);
                            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle data) {
                                    //去绑定
                                    Intent toUserRelation = new Intent(InvoiceAllocationActivity.this, RelationUserActivity.class);
                                    // Opens the binding screen without finishing, so this screen
                                    // stays beneath it with its unsaved state.
                                    startActivity(toUserRelation);
                                }

                                @Override
                                public void onCancel() {
                                    askDialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Mirrors updateInvoiceConfigureShops for every other user type, with the same arguments, the
     * same success handling and the same error-code dialogs, so a change to one belongs in both.
     */
    public final void updateInvoiceConfigure() {
        MerchantClientApi.getHttpInstance()
                .updateInvoiceConfigure(deliveryFlag, deliveryTools, couponFlag, reservationListFlag)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        EventBus.getDefault().post(new OrderShortcuSettingsDialog.refreshEvent(true));
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        if ("2".equals(error.errorCode)) {
                            AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", error.message, "返回", "去充值");
                            askDialog.show();
                            askDialog.setCancelable(false);
                            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle data) {
                                    //前往充值
                                    PackageInfo packageInfo = null;
                                    try {
                                        packageInfo = getPackageManager().getPackageInfo("com.strong.errands", 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (packageInfo == null) {
                                        ToastUtil.show(InvoiceAllocationActivity.this, "此程序未安装");
                                    } else {
                                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.strong.errands");
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    askDialog.dismiss();
                                }
                            });
                        } else if ("3".equals(error.errorCode)) {
                            AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, " ", error.message, "再想想", "去绑定");
                            askDialog.show();
                            askDialog.setCancelable(false);
                            askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle data) {
                                    //去绑定
                                    Intent toUserRelation = new Intent(InvoiceAllocationActivity.this, RelationUserActivity.class);
                                    startActivity(toUserRelation);
                                }

                                @Override
                                public void onCancel() {
                                    askDialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Must run before bindListener and before any load, since both read the view fields assigned
     * here. The title bar back button repeats the prompt rule of onBackPressed.
     */
    public final void initView() {
        tv_link = findViewById(R.id.tv_link);
        tv_link.setText(getClickableSpan());
        // LinkMovementMethod routes touches on tv_link to the ClickableSpan; without it, the link
        // text does not respond to taps.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());
        switch_group = findViewById(R.id.btn_switch);
        traffic_tools_group = findViewById(R.id.traffic_tools_group);
        other_radio = findViewById(R.id.other_radio);
        car_radio = findViewById(R.id.car_radio);
        discount_group = findViewById(R.id.discount_group);
        all_pay_radio = findViewById(R.id.all_pay_radio);
        youhui_radio = findViewById(R.id.youhui_radio);
        send_checkBox = findViewById(R.id.CheckedTextView);
        btn_submit = findViewById(R.id.btn_submit);
        MerchantTitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: ask only while the switch is on, otherwise close at
                // once.
                if (switch_group.isSelected()) {
                    AskDialog askDialog = new AskDialog(InvoiceAllocationActivity.this, "是否取消编辑返回上级界面？", "", "取消", "确认");
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }
}
