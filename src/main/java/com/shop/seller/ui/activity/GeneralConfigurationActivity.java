/*
 * Shows three on/off switches for service entrances on the goods-detail, order-detail and
 * personal-center pages, with each ImageView's selected state meaning on or off. onCreate loads
 * the three flags and greyFlag from the server. A tap toggles the matching flag, then
 * updateServiceConfigure sends all three flags and, on success, reloads them so the labels follow
 * the server. When greyFlag is "1", the order switch is drawn disabled and a tap on it forces it
 * back on.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * 常规设置
 */
public class GeneralConfigurationActivity extends BaseActivity {
    public ImageView switch_goods_detal_entrance;
    public ImageView switch_order_detal_entrance;
    public ImageView switch_personal_center_entrance;
    public TextView tv_goods_detal_entrance;
    public TextView tv_order_detal_entrance;
    public TextView tv_personal_center_entrance;
    /**
     * 商品详情开关
     */
    public String goodsServiceFlag = "";
    /**
     * 订单详情开关
     */
    public String orderServiceFlag = "";
    /**
     * 个人中心
     */
    public String personalServiceFlag = "";

    /**
     * Starts as "1", so the order switch cannot be turned off until the first load returns.
     */
    public String greyFlag = "1";//默认是1


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_configuration);
        initView();
        getServiceConfigure();
    }

    public final void initView() {
        switch_goods_detal_entrance = findViewById(R.id.switch_goods_detal_entrance);
        switch_order_detal_entrance = findViewById(R.id.switch_order_detal_entrance);
        switch_personal_center_entrance = findViewById(R.id.switch_personal_center_entrance);
        tv_goods_detal_entrance = findViewById(R.id.tv_goods_detal_entrance);
        tv_order_detal_entrance = findViewById(R.id.tv_order_detal_entrance);
        tv_personal_center_entrance = findViewById(R.id.tv_personal_center_entrance);


        switch_goods_detal_entrance.setOnClickListener(this);
        switch_order_detal_entrance.setOnClickListener(this);
        // The personal-center switch has its listener cleared, so its case in onClick is reached
        // only by falling through from the two cases above it.
        switch_personal_center_entrance.setOnClickListener(null);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // 各开关分支依次向下执行，只有被按下的开关会改变状态
        switch (view.getId()) {
            // A press flips the goods switch and sets goodsServiceFlag to match: selected gives
            // "1", unselected gives "0".
            case R.id.switch_goods_detal_entrance:
                if (switch_goods_detal_entrance.isPressed()) {
                    if (switch_goods_detal_entrance.isSelected()) {
                        switch_goods_detal_entrance.setSelected(false);
                        goodsServiceFlag = "0";
                    } else {
                        switch_goods_detal_entrance.setSelected(true);
                        goodsServiceFlag = "1";

                    }
                }
            case R.id.switch_order_detal_entrance:
                // With greyFlag "1", a press on the order switch shows a toast and keeps it on
                // with flag "1" instead of toggling.
                if ("1".equals(greyFlag) && switch_order_detal_entrance.isPressed()) {
                    ToastUtil.show(GeneralConfigurationActivity.this, "订单详情在线沟通入口不可关闭");
                    switch_order_detal_entrance.setSelected(true);
                    orderServiceFlag = "1";
                } else {
                    if (switch_order_detal_entrance.isPressed()) {
                        if (switch_order_detal_entrance.isSelected()) {
                            switch_order_detal_entrance.setSelected(false);
                            orderServiceFlag = "0";
                        } else {
                            switch_order_detal_entrance.setSelected(true);
                            orderServiceFlag = "1";
                        }
                    }
                }
            case R.id.switch_personal_center_entrance:

                //个人中心 暂不开通
                if (switch_personal_center_entrance.isPressed()) {
                    // Shows the not-available toast but still flips the personal flag, which is
                    // then sent along with the others.
                    ToastUtil.show(GeneralConfigurationActivity.this, "暂未开通");
                    if (switch_personal_center_entrance.isSelected()) {
                        switch_personal_center_entrance.setSelected(false);
                        personalServiceFlag = "0";
                    } else {
                        switch_personal_center_entrance.setSelected(true);
                        personalServiceFlag = "1";
                    }
                }
                break;
            default:
                // Any other id returns here, so only the switch cases reach
                // updateServiceConfigure.
                return;
        }
        // Reached after every switch case, even when an order press was refused, so the current
        // flags are sent each time.
        updateServiceConfigure();

    }

    //修改服务配置
    public final void updateServiceConfigure() {
        // Sends all three flags, including unchanged ones; any flag not yet loaded is still "". A
        // success reloads through getServiceConfigure. On failure nothing reloads, so the switch
        // keeps its local toggle while the label keeps the last loaded text.
        MerchantClientApi.getHttpInstance().updateServiceConfigure(goodsServiceFlag, orderServiceFlag, personalServiceFlag).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject object, String code, String message) {
                getServiceConfigure();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    //获取服务配置
    public final void getServiceConfigure() {
        MerchantClientApi.getHttpInstance().getServiceConfigure().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject object, String code, String message) {
                // All four values are stored for later taps, including personalServiceFlag, which
                // updates no view here.
                goodsServiceFlag = object.getString("goodsServiceFlag");
                orderServiceFlag = object.getString("orderServiceFlag");
                personalServiceFlag = object.getString("personalServiceFlag");
                greyFlag = object.getString("greyFlag");
                // Any goods value other than "0", including a missing one, shows the switch on
                // with "开启".
                if ("0".equals(object.getString("goodsServiceFlag"))) {
                    switch_goods_detal_entrance.setSelected(false);
                    tv_goods_detal_entrance.setText("关闭");

                } else {
                    switch_goods_detal_entrance.setSelected(true);
                    tv_goods_detal_entrance.setText("开启");
                }
                // With greyFlag "1" only the disabled background is set; the order switch's
                // selected state and label are left as they were.
                if ("1".equals(object.getString("greyFlag"))) {
                    switch_order_detal_entrance.setBackgroundResource(R.drawable.icon_switch_s_disable);
                } else {
                    // Otherwise the normal background is restored and the order switch follows
                    // orderServiceFlag, again treating anything other than "0" as on.
                    switch_order_detal_entrance.setBackgroundResource(R.drawable.switch_btn_little);
                    if ("0".equals(object.getString("orderServiceFlag"))) {
                        switch_order_detal_entrance.setSelected(false);
                        tv_order_detal_entrance.setText("关闭");

                    } else {
                        switch_order_detal_entrance.setSelected(true);
                        tv_order_detal_entrance.setText("开启");
                    }
                }

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

}
