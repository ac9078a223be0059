/*
 * Lists the seller's community riders and leads to fee setup, a help text and adding a rider.
 * onCreate binds the list and click handlers, then logs in to the dispatch server; only when that
 * login succeeds is the session id stored (field, shared preferences and CommonData) and the rider
 * list loaded. CommonData.userType decides in each branch whether the "8802" endpoints or the
 * single-shop ones are called, and "8802" also gets a different title. onResume reloads the list
 * only once a session id exists, and both exit paths post a refresh event as the screen closes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.CommunityKnightsBean;
import com.shop.seller.ui.adapter.CommunityKnightsAdapter;
import com.shop.seller.ui.pop.NewTipsDialog;
import com.shop.seller.ui.pop.RiderPhoneDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区骑士
 */
public class CommunityKnightsActivity extends BaseActivity {


    /**
     * Empty until sellerLogin succeeds; onResume uses this to skip reloading, and the fee screen
     * receives this value as an extra.
     */
    public String sessionId = "";
    public ListView listview;
    /**
     * Shared with adapter; the two load methods clear and refill it in place.
     */
    public List<CommunityKnightsBean> communityKnightsBeanList = new ArrayList<>();
    public CommunityKnightsAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_knights);
        initView();
        bindListener();
        // Login is asynchronous, so the first list load happens in its success callback, not here.
        sellerLogin();
        if("8802".equals(CommonData.userType)){
           ((TextView) findViewById(R.id.title)).setText("总部社区骑士");
        }
    }

    /**
     * 商家端登录
     */
    public final void sellerLogin() {
        // The URL is built from the dispatch server base; the arguments are the seller id, the
        // system type and the literal "1".
        MerchantClientApi.getHttpInstance().sellerLogin(MerchantClientApi.SHOP_DISPATCH_SERVER + "loginController/sellerLogin.do", CommonData.sellerId, Constants.SYSTEM_TYPE, "1").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // Kept in the field, in shared preferences under knightSessionId and in
                // CommonData, so each of these readers sees the same session.
                sessionId = data.getString("sessionId");
                new SpUtil(CommunityKnightsActivity.this).saveData("knightSessionId", sessionId);
                CommonData.knightSessionId = sessionId;
                // After login the list is loaded from the endpoint matching the user type.
                if ("8802".equals(CommonData.userType)) {
                    selectDEmployeeListShops();
                } else {
                    selectDEmployeeList();
                }
            }

            // No retry: sessionId stays empty, so onResume will not load the list either and it
            // stays empty.
            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * 查询商家下的所有社区骑手（总部使用）
     */
    public final void selectDEmployeeListShops() {
        MerchantClientApi.getKnightHttpInstance().selectDEmployeeListShops()
                .enqueue(new HttpCallBack<List<CommunityKnightsBean>>(this) {
                    @Override
                    public void onSuccess(List<CommunityKnightsBean> data, String code, String message) {
                        // A null body leaves the current rows as they are; otherwise the list is
                        // replaced, not merged.
                        if (data != null) {
                            communityKnightsBeanList.clear();
                            communityKnightsBeanList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume login has not returned yet, so nothing loads here; on later resumes,
        // such as returning from the fee screen, the list is reloaded.
        if (Util.isNotEmpty(sessionId)) {
            if ("8802".equals(CommonData.userType)) {
                selectDEmployeeListShops();
            } else {
                selectDEmployeeList();
            }
        }
    }

    /**
     * 查询社区骑手列表
     */
    public final void selectDEmployeeList() {
        MerchantClientApi.getKnightHttpInstance().selectDEmployeeList()
                .enqueue(new HttpCallBack<List<CommunityKnightsBean>>(this) {
                    @Override
                    public void onSuccess(List<CommunityKnightsBean> data, String code, String message) {
                        // Same replace-on-non-null rule as the "8802" variant.
                        if (data != null) {
                            communityKnightsBeanList.clear();
                            communityKnightsBeanList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    public final void bindListener() {
        // Each view registered here has a case in onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.custom_distribution).setOnClickListener(this);
        findViewById(R.id.about_knights).setOnClickListener(this);
        findViewById(R.id.add_knights).setOnClickListener(this);
    }

    public final void initView() {
        // The adapter is given the application context rather than the activity.
        adapter = new CommunityKnightsAdapter(getApplicationContext(), communityKnightsBeanList);
        listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Posted before finish so listeners can refresh when this screen is left with the
                // on-screen back view.
                EventBus.getDefault().post(new RiderPhoneDialog.refreshEvent(true));
                finish();
                break;
            case R.id.custom_distribution:
                Intent intent1 = new Intent(CommunityKnightsActivity.this, CustomDistributionFee_SqActivity.class);
                // Passes the session id from login; it is still empty if login has not succeeded.
                intent1.putExtra("sessionId",sessionId);
                startActivity(intent1);
                break;
            case R.id.about_knights:
                new NewTipsDialog(this, "商家招聘的社会上的骑士。商家可将订单分配给社区骑士配送，配送费规则由商家设置，通过365骑士端进行费用结算。", "", "社区骑士是什么？").show();
                break;
            case R.id.add_knights:
                // Adding a rider first asks the server whether the delivery fee must be
                // configured.
                if ("8802".equals(CommonData.userType)) {
                    queryIsDispCostShops();
                } else {
                    queryIsDispCost();
                }
                break;
        }
    }

    /**
     * 是否不需要配置配送费
     */
    public final void queryIsDispCostShops() {
        MerchantClientApi.getKnightHttpInstance().queryIsDispCostShops()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        if (data != null) {
                            // Any other value, including a missing flag, goes straight to the
                            // add-rider link.
                            if ("0".equals(data.getString("editFlag"))) {//0:需要前往修改配送费;1:不需要修改配送费
                                NewTipsDialog newTipsDialog = new NewTipsDialog(CommunityKnightsActivity.this, "", "去配置配送费", "需设置社区骑士配送费后才可添加社区骑士");
                                newTipsDialog.show();
                                newTipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                    @Override
                                    public void onConfirm(Bundle data) {
                                        Intent intent1 = new Intent(CommunityKnightsActivity.this, CustomDistributionFee_SqActivity.class);
                                        intent1.putExtra("sessionId", sessionId);
                                        startActivity(intent1);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                newTipsDialog.show();
                            } else {
                                // Passes the "addEmp" key and the title to HttpUtils.getUrlLink
                                // for the add-rider step.
                                HttpUtils.getUrlLink(CommunityKnightsActivity.this, "addEmp", "添加社区骑士");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Covers the system back key, which does not go through onClick, so listeners get the same
        // refresh event as from the back view.
        EventBus.getDefault().post(new RiderPhoneDialog.refreshEvent(true));
    }

    /**
     * 是否不需要配置配送费
     */
    public final void queryIsDispCost() {
        // Single-shop counterpart of queryIsDispCostShops, with the same editFlag handling and the
        // same two outcomes.
        MerchantClientApi.getKnightHttpInstance().queryIsDispCost()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        if (data != null) {
                            // Only "0" sends the user to fee setup; any other or missing value
                            // opens the add-rider link.
                            if ("0".equals(data.getString("editFlag"))) {//0:需要前往修改配送费;1:不需要修改配送费
                                NewTipsDialog newTipsDialog = new NewTipsDialog(CommunityKnightsActivity.this, "", "去配置配送费", "需设置社区骑士配送费后才可添加社区骑士");
                                newTipsDialog.show();
                                newTipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                    @Override
                                    public void onConfirm(Bundle data) {
                                        Intent intent1 = new Intent(CommunityKnightsActivity.this, CustomDistributionFee_SqActivity.class);
                                        intent1.putExtra("sessionId", sessionId);
                                        // Confirm leads to the fee screen with the current session
                                        // id, as in the "8802" variant.
                                        startActivity(intent1);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                newTipsDialog.show();
                            } else {
                                HttpUtils.getUrlLink(CommunityKnightsActivity.this, "addEmp", "添加社区骑士");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }
}
