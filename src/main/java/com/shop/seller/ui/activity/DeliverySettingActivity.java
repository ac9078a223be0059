/*
 * Delivery settings menu with four rows, each registered to this activity's onClick. The print row
 * opens the print settings screen and the notice row opens the notification settings screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

/**
 * 外卖设置页
 */

public class DeliverySettingActivity extends BaseActivity {
    public View rl_jiedan,rl_zidong,rl_dayin,rl_tongzhi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_manager);

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.FF6393FF), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        findViewById(R.id.layout_content).setBackgroundColor(getResources().getColor(R.color.text1));

        rl_jiedan = findViewById(R.id.rl_jiedan);
        rl_zidong = findViewById(R.id.rl_zidong);
        rl_dayin = findViewById(R.id.rl_dayin);
        rl_tongzhi = findViewById(R.id.rl_tongzhi);

        rl_jiedan.setOnClickListener(this);
        rl_zidong.setOnClickListener(this);
        rl_dayin.setOnClickListener(this);
        rl_tongzhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the print and notice rows are matched here; taps on the other two rows reach only
        // the base class handler.
        switch (view.getId()){
            case R.id.rl_dayin:{
                Intent intent = new Intent(this,DeliveryPrintActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.rl_tongzhi:{
                Intent intent = new Intent(this,DeliveryPushSettingActivity.class);
                startActivity(intent);
            }
            break;
        }
    }
}
