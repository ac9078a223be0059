/*
 * Shop management screen for a seller: it routes taps on its rows to other screens, and keeps the
 * shop's opening status, opening hours and two automatic switches in step with the server.
 * initData runs on every onResume and loads the current values into the fields and views. The
 * switch handlers and the status picker then change those fields and send them back, either
 * through updateAutomaticFlag or through the two-step toUpdateOpeningStatus then
 * updateOpeningStatus chain. choiceType, openingStatus and the two flag strings are the state
 * those requests read and write, and every network result arrives on a callback that updates the
 * views directly.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.manageshop.ManageShopTourActivity;
import com.shop.seller.ui.manageshop.ShopDecorationActivity;
import com.shop.seller.ui.pop.SelectBusinessStatusDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺管理界面
 */
public class ShopManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the response callbacks of toUpdateOpeningStatus and updateOpeningStatus
     * can close the status picker once the server answers.
     */
    public SelectBusinessStatusDialog dialog;

    /**
     * Holds "0" or "1" and is sent together with automaticGroupFlag on every update, so changing
     * one switch also resends the other switch's current value.
     */
    public String automaticCashbackFlag = "0";//自动返现活动

    /**
     * Follows the same "0"/"1" rule as automaticCashbackFlag; it is set from the server in
     * initData and by the group switch dialog.
     */
    public String automaticGroupFlag = "0";//自动拼团活动

    /**
     * Status code the user picked, or the last one loaded. updateOpeningStatus sends this field
     * rather than a parameter, so the field must be set before that call.
     */
    public String choiceType = "0";

    /**
     * Status treated as current and passed to SelectBusinessStatusDialog; it stays empty until the
     * first successful load.
     */
    public String openingStatus = "";

    public TextView tv_shop_state ,tv_shop_time;

    /**
     * A selected view means the switch is on. A tap never flips it directly; only the confirm
     * buttons in the dialogs below change it.
     */
    public ImageView switch_business_back,switch_business_group;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);

        // Every row uses this activity as its listener, and the id switch in onClick decides where
        // each tap goes.
        findViewById(R.id.ly_shop_status).setOnClickListener(this);
        findViewById(R.id.ly_shop_time).setOnClickListener(this);
        findViewById(R.id.ly_shop_fitup).setOnClickListener(this);
        findViewById(R.id.ly_shop_info).setOnClickListener(this);
        findViewById(R.id.ly_shop_qrcode).setOnClickListener(this);
        findViewById(R.id.ly_shop_order_configure).setOnClickListener(this);
        findViewById(R.id.ly_shop_distribution).setOnClickListener(this);
        findViewById(R.id.ly_shop_shield_group).setOnClickListener(this);
        findViewById(R.id.ly_shoporder).setOnClickListener(this);
        findViewById(R.id.ly_shopdispatch).setOnClickListener(this);
        findViewById(R.id.ly_shopsender).setOnClickListener(this);
        findViewById(R.id.ly_shop_unopened).setOnClickListener(this);
        findViewById(R.id.ly_shoptip_notice).setOnClickListener(this);
        findViewById(R.id.ly_shopcode_promotion).setOnClickListener(this);
        findViewById(R.id.ly_shoptravel).setOnClickListener(this);
        findViewById(R.id.ly_shoptravel_explain).setOnClickListener(this);
        findViewById(R.id.ly_shopchat).setOnClickListener(this);

        tv_shop_state = findViewById(R.id.tv_shop_state);
        tv_shop_time = findViewById(R.id.tv_shop_time);
        switch_business_back = findViewById(R.id.switch_business_back);
        switch_business_group = findViewById(R.id.switch_business_group);

        // 旅游账号才显示的入口
        if (CommonData.isTravelAccount()) {
            // These rows are only ever made visible here; for other accounts they keep whatever
            // visibility the layout gives them.
            findViewById(R.id.ly_shoptravel).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_shoptravel_explain).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_shopcode_promotion).setVisibility(View.VISIBLE);
        }

        MerchantTitleBar merchantTitleBar = findViewById(R.id.titleBar_manage);
        merchantTitleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(ShopManageActivity.this, MessageActivity.class));
            }
        });
        /**
         * 店铺拼团活动开关
         * */
        switch_business_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap itself does not change the switch. Confirm sets the new state and flag,
                // and cancel reloads everything from the server so the view matches the stored
                // values.
                if (switch_business_group.isSelected()){
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,"正在进行中的拼团购活动将取消虚拟成团","","取消","确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            // The view and flag change before the request is sent; if it fails,
                            // the failure path in updateAutomaticFlag reloads both from the
                            // server.
                            switch_business_group.setSelected(false);
                            automaticGroupFlag = "0";
                            updateAutomaticFlag();
                        }

                        @Override
                        public void onCancel() {
                            initData();
                            askDialog.dismiss();
                        }
                    });
                }else{
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,"正在进行中的拼团购活动将开启虚拟成团","","取消","确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            switch_business_group.setSelected(true);
                            automaticGroupFlag = "1";
                            updateAutomaticFlag();
                        }

                        @Override
                        public void onCancel() {
                            initData();
                            askDialog.dismiss();
                        }
                    });
                }

            }
        });
        /**
         * 店铺拼返现活动开关
         * */
        switch_business_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same confirm/cancel flow as the group switch, but drives
                // automaticCashbackFlag instead.
                if (switch_business_back.isSelected()){
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,"正在进行中的拼返现活动将取消虚拟成团","","取消","确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            switch_business_back.setSelected(false);
                            automaticCashbackFlag = "0";
                            updateAutomaticFlag();
                        }

                        @Override
                        public void onCancel() {
                            initData();
                            askDialog.dismiss();
                        }
                    });
                }else{
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,"正在进行中的拼返现活动将开启虚拟成团","","取消","确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            switch_business_back.setSelected(true);
                            automaticCashbackFlag = "1";
                            updateAutomaticFlag();
                        }

                        @Override
                        public void onCancel() {
                            initData();
                            askDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, the first one included, so status, hours and
        // switches are refreshed from the latest server reply.
        initData();
    }

    /**
     * 设置自动拼团返现开关
     * */
    public final void updateAutomaticFlag(){
        // Sends both flags in one request. On success it only shows the server message, because
        // the switch already shows the new state. On failure it calls initData to reset the
        // switches and flags to the stored values.
        MerchantClientApi.getHttpInstance().updateAutomaticFlag(automaticCashbackFlag,automaticGroupFlag)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String errorCode, String message) {
                        ToastUtil.show(getApplicationContext(), message);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        initData();
                    }
                });
    }

    /**
     * 获取店铺营业状态
     * */
    public final void initData(){
        // Loads status, hours and both flags; a failed request leaves the fields and views
        // unchanged.
        MerchantClientApi.getHttpInstance().getShopManager()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String errorCode, String message) {
                        if (data != null){
                            //                        1700    营业中
                            //                        1701    临时休息
                            //                        1702    暂停营业
                            //                        1703    暂停营业
                            choiceType = data.getString("openingStatus");
                            // Both fields take the loaded code, so the picker preselects it, and
                            // choiceType holds it until the picker overwrites it.
                            openingStatus = data.getString("openingStatus");
                            // Only the four listed codes update the label. Any other value, a
                            // missing one included, leaves the old text even though both fields
                            // are overwritten; for example "1799" keeps the previous label but
                            // sets openingStatus to "1799".
                            if("1700".equals(choiceType)){
                                tv_shop_state.setText("营业中");
                            }else if("1701".equals(choiceType)){
                                tv_shop_state.setText("临时休息");
                            }else if("1702".equals(choiceType)){
                                tv_shop_state.setText("暂停营业");

                            }else if("1703".equals(choiceType)){
                                tv_shop_state.setText("暂停营业");
                            }
                        }
                        // This second null check stops the hours and switch updates from running
                        // when the reply has no data.
                        if (data == null){
                            return;
                        }
                        tv_shop_time.setText(data.getString("shopOpenTime"));
                        // Only the exact string "0" turns a switch off. "1", any other value, or a
                        // missing key (fastjson's getString gives null) turns it on. For example,
                        // an automaticGroupFlag of "2" gives a selected group switch and a flag of
                        // "1".
                        if ("0".equals(data.getString("automaticCashbackFlag"))){
                            switch_business_back.setSelected(false);
                            automaticCashbackFlag = "0";
                        }else{
                            switch_business_back.setSelected(true);
                            automaticCashbackFlag = "1";
                        }
                        if ("0".equals(data.getString("automaticGroupFlag"))){
                            switch_business_group.setSelected(false);
                            automaticGroupFlag = "0";
                        }else{
                            switch_business_group.setSelected(true);
                            automaticGroupFlag = "1";
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, before the row switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_shop_distribution:
                startActivity(new Intent(this, DistributionManagementReActivity.class));
                break;
            case R.id.ly_shop_fitup:
                // Travel accounts decorate the shop through ManageShopTourActivity; all other
                // accounts use ShopDecorationActivity.
                if (CommonData.isTravelAccount()){
                    startActivity(new Intent(this, ManageShopTourActivity.class));
                }else{
                    startActivity(new Intent(ShopManageActivity.this, ShopDecorationActivity.class));
                }
                break;
            case R.id.ly_shop_info:
                startActivity(new Intent(ShopManageActivity.this, ShopMessageActivity.class));
                break;
            case R.id.ly_shop_order_configure://取货配置
                startActivity(new Intent(this, GetOrderConfigureActivity.class));
                break;
            case R.id.ly_shop_qrcode:
                // The QR screen opens only after a server request succeeds, not straight from the
                // tap.
                getQRCode();
                break;
            case R.id.ly_shop_shield_group:
                startActivity(new Intent(this, GroupBuySetActivity.class));
                break;
            case R.id.ly_shop_status://店铺营业状态
                // Each tap creates a new picker, preselected with openingStatus, and it replaces
                // the one held in the field.
                dialog =new SelectBusinessStatusDialog(this,openingStatus, new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        // The picked code goes into the field first because updateOpeningStatus
                        // reads the field later. A bundle without choiceType makes the field null
                        // and stops here.
                        choiceType = bundle.getString("choiceType");
                        if (choiceType==null){
                            return;
                        }
                        toUpdateOpeningStatus(choiceType);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ly_shop_time:
                startActivity(new Intent(ShopManageActivity.this, ChangeBusinessHoursActivity.class));
                break;
            case R.id.ly_shop_unopened:
                ToastUtil.show(ShopManageActivity.this,"该功能暂未开放");
                break;
            case R.id.ly_shopdispatch:
                startActivity(new Intent(this, InvoiceAllocationActivity.class));
                break;
            case R.id.ly_shoporder://订单管理
                startActivity(new Intent(ShopManageActivity.this, OrdersSetActivity.class));
                break;
            case R.id.ly_shopsender://配送设置
                startActivity(new Intent(this, ShopDeliveryActivity.class));
                break;
            case R.id.ly_shoptip_notice://商家公告
                startActivity(new Intent(this, ShopNoticesActivity.class));
                break;
            case R.id.ly_shopchat:
                startActivity(new Intent(this, GeneralConfigurationActivity.class));
                break;
            case R.id.ly_shopcode_promotion: //推广二维码
                startActivity(new Intent(this, PromotionQrCodeAcivity.class));
                break;
            case R.id.ly_shoptravel: // 旅游路线
                startActivity(new Intent(ShopManageActivity.this, TravelsActivity.class));
                break;
            case R.id.ly_shoptravel_explain:
                HttpUtils.getUrlLink(this, "travelExplain", "");
                break;
            default:
                break;
        }
    }

    /**
     * 生成二维码
     *
     */
    public final void getQRCode() {
        // The response data is neither used nor passed on: ShopQRCodeActivity starts on any
        // success, and nothing happens on failure.
        MerchantClientApi.getHttpInstance()
                .getQRCode()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String errorCode, String message) {
                        startActivity(new Intent(ShopManageActivity.this, ShopQRCodeActivity.class));
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }


    /**
     * 当前店铺营业状态
     */
    public final void toUpdateOpeningStatus(String choiceType) {
        // First step of a status change. The parameter shadows the field, but both hold the same
        // code when called from the picker. It uses a plain Retrofit Callback, so errorCode and
        // message are read straight from the HttpResult body.
        MerchantClientApi.getHttpInstance().toUpdateOpeningStatus(choiceType).enqueue(new Callback<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                HttpResult result = response.body();
                // An empty body returns here, before the picker is dismissed.
                if (result == null) {
                    return;
                }
                switch (result.errorCode) {
                    // With code "0" the server message is shown in a tip dialog and the status is
                    // not changed.
                    case "0":
                        TipsDialog tipsDialog = new TipsDialog(ShopManageActivity.this, result.message, "我知道了", "");
                        tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle bundle) {
                                tipsDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        tipsDialog.show();
                        break;
                    case "100":
                        // Code "100" asks for confirmation when there is a message or the target
                        // is not 1700. Only a switch to 1700 with an empty message goes straight
                        // to updateOpeningStatus; for example, target 1701 with an empty message
                        // still shows the question.
                        if (!TextUtils.isEmpty(result.message) || !"1700".equals(choiceType)) {
                            AskDialog.AskHelper helper = new AskDialog.AskHelper(ShopManageActivity.this);
                            helper.setTitle(result.message);
                            helper.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle bundle) {
                                    // Confirming sends the second request, which uses the field
                                    // choiceType.
                                    updateOpeningStatus();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            helper.showAskDialog();
                        } else {
                            updateOpeningStatus();
                        }
                        break;
                }
                // Reached for every non-null body, including codes other than "0" and "100", which
                // trigger nothing else.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 更改营业状态
     */
    public final void updateOpeningStatus() {
        // Second step of the change: it sends the field choiceType. Code "100" applies the new
        // status to the label locally without reloading, and code "0" only shows the message.
        MerchantClientApi.getHttpInstance().updateOpeningStatus(choiceType).enqueue(new Callback<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                HttpResult result = response.body();
                if (result == null) {
                    return;
                }
                switch (result.errorCode) {
                    case "0":
                        TipsDialog tipsDialog = new TipsDialog(ShopManageActivity.this, result.message, "我知道了", "");
                        tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle bundle) {
                                tipsDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        tipsDialog.show();
                        break;
                    case "100":
                        choiceTypeShopBusinessStatus();
                        break;
                }
                // The picker is dismissed after any non-null body, as in toUpdateOpeningStatus.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }

    public final void choiceTypeShopBusinessStatus(){

        // An empty or null code leaves both the label and openingStatus unchanged.
        if(!TextUtils.isEmpty(choiceType)){


//            1700    营业中
//            1701    临时休息
//            1702    暂停营业
            openingStatus = choiceType;
            // openingStatus takes the code just assigned, so the next picker preselects it. Codes
            // 1702 and 1703 show the same label, and any code outside 1700–1703 changes
            // openingStatus but leaves the label text as it was.
            switch (choiceType){
                case "1700":
                    tv_shop_state.setText("营业中");
                    break;
                case "1701":
                    tv_shop_state.setText("临时休息");
                    break;
                case "1702":
                    tv_shop_state.setText("暂停营业");
                    break;
                case "1703":
                    tv_shop_state.setText("暂停营业");
                    break;
            }
        }
    }

}
