/*
 * Confirmation screen reached through its ARouter path after WalletWithdrawalActivity's request
 * succeeds. It tints the status bar and title bar with the text1 colour and closes when OK is
 * tapped.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

/**
 * WalletWithdrawalActivity navigates to this path after a "100" result.
 */
@Route(path = "/app/WithdrawalStateActivity")
public class WithdrawalStateActivity extends BaseActivity {

    private MerchantTitleBar titleBar;
    private TextView tvOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_withdrawal_state);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.titleBar);
        tvOk = findViewById(R.id.tvOk);
    }

    @Override
    public void initializeData() {
        // Uses the same text1 colour as the wallet withdrawal screen, so the two screens look
        // alike.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
    }

    @Override
    public void initBindListener() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WalletWithdrawalActivity finishes itself after opening this screen, so closing
                // here returns to the screen that was below it.
                finish();
            }
        });
    }
}
