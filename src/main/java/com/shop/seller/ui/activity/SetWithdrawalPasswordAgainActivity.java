/*
 * Second step of setting the withdrawal password. The first entry arrives in the "password" extra.
 * When the password view reports a complete entry, it is compared with that extra. A match is sent
 * to the server with the seller id from CommonData; on success a toast is shown and the wallet
 * screen comes back to the top. A mismatch or a failed request clears the input so the seller can
 * type again.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.view.ItemPasswordLayout;

/**
 * description: 再次输入提现密码; the same password twice is saved (updateWithdrawPwd), then back to the wallet.
 */
public class SetWithdrawalPasswordAgainActivity extends BaseActivity implements View.OnClickListener {
    public ItemPasswordLayout itemPasswordLayout;
    public TextView tv_tips;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdrawer_password);
        // If the extra is missing this is null, and equals() against null is false, so each
        // completed entry is then treated as a mismatch.
        password = getIntent().getStringExtra("password");
        itemPasswordLayout = findViewById(R.id.itemPasswordLayout);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips.setText("请再次输入提现密码");
        itemPasswordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String again = itemPasswordLayout.getStrPassword();
                // Compared as exact strings. On a mismatch only this second entry is cleared; the
                // first password in the field stays, so the seller retypes just the confirmation.
                if (!again.equals(password)) {
                    ToastUtil.show(SetWithdrawalPasswordAgainActivity.this, "两次输入的密码不一致");
                    itemPasswordLayout.clearPwd();
                    return;
                }
                savePassword(again);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    /**
     * The result arrives asynchronously through an HttpCallBack bound to this activity; nothing is
     * saved locally here.
     */
    public final void savePassword(String withdrawPwd) {
        MerchantClientApi.getHttpInstance().myWallettupdateWithdrawPwd(CommonData.sellerId, withdrawPwd)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        ToastUtil.show(SetWithdrawalPasswordAgainActivity.this, "提现密码设置成功");
                        Intent intent = new Intent(SetWithdrawalPasswordAgainActivity.this, MyWalletActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing wallet
                        // screen in the task, such as these password steps, instead of stacking
                        // another wallet on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishes this screen as well, which covers the case where no wallet
                        // screen was below it for CLEAR_TOP to return to.
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // The same first password is kept, so after a failed request the seller
                        // only repeats the second entry.
                        itemPasswordLayout.clearPwd();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // Unlike tv_cancel this does not call finish(); the screen closes only through
            // CLEAR_TOP when a wallet screen is beneath it in the stack.
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, MyWalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
