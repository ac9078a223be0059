/*
 * Runs the first entry of a new withdrawal password. When ItemPasswordLayout reports the input
 * complete, the entered string is passed as the "password" extra to
 * SetWithdrawalPasswordAgainActivity for confirmation. Cancel finishes this screen. "Forget
 * password" opens MyWalletActivity with CLEAR_TOP.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;

/**
 * description: 设置提现密码<br>
 */
public class SetWithdrawalPasswordActivity extends BaseActivity implements View.OnClickListener {
    public ItemPasswordLayout itemPasswordLayout;
    public TextView tv_tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdrawer_password);
        initView();
    }

    public final void initView() {
        itemPasswordLayout = findViewById(R.id.itemPasswordLayout);
        itemPasswordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Starting the confirm screen does not finish this one, so it stays below it in
                // the back stack.
                String strPassword = itemPasswordLayout.getStrPassword();
                Intent intent = new Intent(SetWithdrawalPasswordActivity.this, SetWithdrawalPasswordAgainActivity.class);
                intent.putExtra("password", strPassword);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        tv_tips = findViewById(R.id.tv_tips);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, MyWalletActivity.class);
                // With CLEAR_TOP, if MyWalletActivity is already in the task, every activity above
                // it, this one included, is closed and that instance is brought forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
