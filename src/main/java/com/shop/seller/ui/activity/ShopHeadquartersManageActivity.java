/*
 * Menu screen for headquarters management. Each row view registered in onCreate routes through the
 * single onClick switch, which opens the matching activity, while the service row only shows a
 * toast. The title bar's right button opens MessageActivity, and the status bar is tinted white
 * before its dark mode is set.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersGetOrderConfigureActivity;

public class ShopHeadquartersManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headquarters_manage);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);

        XStatusBarHelper.setStatusBarDarkMode(this);
        // All seven rows share this listener; an id with no case in onClick falls to default and
        // does nothing.
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.ll_shopMessage).setOnClickListener(this);
        findViewById(R.id.ll_orderConfigure).setOnClickListener(this);
        findViewById(R.id.ll_distributionManagement).setOnClickListener(this);
        findViewById(R.id.ll_headquartersInvoiceAllocation).setOnClickListener(this);
        findViewById(R.id.shopDelivery).setOnClickListener(this);
        findViewById(R.id.ll_knightsManagement).setOnClickListener(this);
        MerchantTitleBar titleBar = findViewById(R.id.titleBar);
        // Only the right button is handled by this callback, and it opens MessageActivity.
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(ShopHeadquartersManageActivity.this, MessageActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first for every click, then the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_shopMessage:
                startActivity(new Intent(this, ShopMessageActivity.class));
                break;
            case R.id.ll_orderConfigure:
                startActivity(new Intent(this, HeadquartersGetOrderConfigureActivity.class));
                break;
            case R.id.ll_knightsManagement:
                startActivity(new Intent(this, CommunityKnightsActivity.class));
                break;
            case R.id.shopDelivery:
                startActivity(new Intent(this, ShopDeliveryActivity.class));
                break;
            case R.id.ll_distributionManagement:
                startActivity(new Intent(this, DistributionManagementReActivity.class));
                break;
            case R.id.ll_headquartersInvoiceAllocation:
                startActivity(new Intent(this, InvoiceAllocationActivity.class));
                break;
            // This row opens no screen; it only shows a toast saying the feature is not yet
            // available.
            case R.id.ll_service:
                ToastUtil.show(this, "该功能暂未开放");
                break;
            default:
                break;
        }
    }
}
