/*
 * A seller-side recharge screen where the user picks an amount from a three-column grid and a
 * payment channel, then starts payment. The amounts come from the recharge-center request. On
 * failure, the built-in defaults are used instead. Tapping confirm hands the selected amount and
 * channel to PayUtils, whose callback closes the screen on success. A DeliverMsgBean event,
 * delivered on the main thread, shows a success dialog. The EventBus subscription lasts from
 * initViewLayout until onDestroy, so events only arrive while the screen exists.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.DeliverMsgBean;
import com.shop.seller.http.bean.DeliverRechargeBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.RechargeBean;
import com.shop.seller.ui.adapter.DeliverRechargeAdapter;
import com.shop.seller.ui.dialog.PaySuccessDialog;
import com.shop.seller.ui.view.SpaceItemDecoration;
import com.shop.seller.util.PayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliverRechargeActivity extends BaseActivity {
    public MerchantTitleBar titlebar;
    public RecyclerView recyclerView;
    public TextView tv_ok;
    public ImageView iv_check_zfb, iv_check_wx;
    //默认是微信支付
    public String payType = PayUtils.PAY_WAY_WX;
    /**
     * Fallback amounts. A successful server reply with code "100" and non-null data replaces this
     * whole array before the grid is built.
     */
    public String[] costArray = {"50", "100", "200", "500", "1000", "2000"};
    public DeliverRechargeAdapter adapter;
    /**
     * One bean per entry of costArray, built by initData. The adapter gets this same list, and
     * getPayMoney reads the selection flags from it.
     */
    public List<DeliverRechargeBean> list = new ArrayList<>();

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_deliver_recharge);
    }

    @Override
    public void initViewLayout() {
        // Registered first so that a recharge event posted during setup is not missed. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.initViewLayout();
        titlebar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.rv);
        iv_check_wx = findViewById(R.id.iv_check_wx);
        iv_check_zfb = findViewById(R.id.iv_check_zfb);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        iv_check_wx.setOnClickListener(this);
        iv_check_zfb.setOnClickListener(this);

        // With the six default amounts, three columns give two full rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new SpaceItemDecoration(12));
        recyclerView.setLayoutManager(manager);

        // The grid has no adapter until the request below returns and initData runs.
        loadData();
    }

    /**
     * Appends to list rather than replacing it, so each call adds one bean per current costArray
     * entry.
     */
    public final void initData() {
        for (int i = 0; i < costArray.length; i++) {
            DeliverRechargeBean bean = new DeliverRechargeBean();
            // The first amount starts selected, so getPayMoney returns a value even if the user
            // never taps the grid.
            if (i == 0) {
                bean.setSelected(true);
            }
            bean.setMoney(costArray[i]);
            list.add(bean);
        }
        adapter = new DeliverRechargeAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    public final void loadData() {
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().rechargeCenter())
                .subscribe(new NetResultObserver<RechargeBean>(this) {
                    @Override
                    public void onSuccess(RechargeBean data, String code, String message) {
                        // Any other code, or null data, skips initData. In that case the grid
                        // keeps no adapter and getPayMoney returns an empty string.
                        if (code.equals("100")) {
                            if (null != data) {
                                costArray = data.getPrice();
                                initData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // On network failure, the grid is built from the default costArray.
                        initData();
                    }
                });
    }

    /**
     * Returns the money of the first selected bean. Returns "" when the list is empty or nothing
     * is selected. For example, with the defaults and no taps, the result is "50".
     */
    public final String getPayMoney() {
        String money = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                money = list.get(i).getMoney();
                break;
            }
        }
        return money;
    }

    /**
     * EventBus获取充值成功的事件
     *
     * @param bean 是否充值成功的bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeliverMsgBean bean) {
        // The dialog appears only for a success event. A failed event is ignored.
        if (bean.isSuccess()) {
            PaySuccessDialog dialog = new PaySuccessDialog(DeliverRechargeActivity.this, new PaySuccessDialog.OnClickEvent() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onJumpToWalletActivity() {
                    // The user jumps to the wallet, and this screen is finished so that going back
                    // does not return to it.
                    Intent intent = new Intent(DeliverRechargeActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewLayout.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two channel icons act as a radio pair. Each click sets payType and swaps both
        // images.
        switch (v.getId()) {
            case R.id.iv_check_wx:
                payType = PayUtils.PAY_WAY_WX;
                iv_check_zfb.setImageResource(R.drawable.icon_check_nornew);
                iv_check_wx.setImageResource(R.drawable.icon_check_selectednew);
                break;

            case R.id.iv_check_zfb:
                payType = PayUtils.PAY_WAY_ALI;
                iv_check_zfb.setImageResource(R.drawable.icon_check_selectednew);
                iv_check_wx.setImageResource(R.drawable.icon_check_nornew);
                break;

            case R.id.tv_ok:
                PayUtils payUtils = new PayUtils(this);
                // The PayUtils.PAY_WAY_JUHE constant is passed alongside the user's chosen
                // payType. The amount is read at click time from the current selection.
                payUtils.rechargeInfo(this, getPayMoney(), payType, PayUtils.PAY_WAY_JUHE);
                payUtils.setCallBack(new PayUtils.PayCallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                        if (isSuccess) {
                            finish();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void initializeData() {
        super.initializeData();
        // The status bar and the title bar share the text1 colour.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        titlebar.setBackgroundColor(getResources().getColor(R.color.text1));
    }
}
