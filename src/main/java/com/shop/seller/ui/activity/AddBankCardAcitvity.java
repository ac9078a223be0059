/*
 * Collects a bank card number and account holder name, checks them with the server once typing
 * pauses, and passes them on to phone verification. Each edit clears the shown bank name and
 * deselects the next button. The card-number watcher builds a delayed task that calls
 * validateBankCardId one second after the last edit, but only for numbers longer than 15
 * characters. A successful validation fills tv_bank_name and selects the button. onClick moves on
 * only when tv_bank_name is non-empty.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

public class AddBankCardAcitvity extends BaseActivity implements View.OnClickListener {
    public Button btn_next_stept;
    public EditText edit_bank_number, edit_user_name;
    public TextView tv_bank_name;
    public CheckBox cb_check;
    public Handler handler = new Handler();
    /**
     * Debounce task created by the card-number watcher; it stays null until the card number is
     * first edited, so name edits made before that schedule no validation.
     */
    public Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initView();
    }

    public final void initView() {
        btn_next_stept = findViewById(R.id.btn_next_stept);
        btn_next_stept.setOnClickListener(this);
        findViewById(R.id.tv_add_bankcard_title).setOnClickListener(this);
        edit_user_name = findViewById(R.id.edit_user_name);
        edit_bank_number = findViewById(R.id.edit_bank_number);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        cb_check = findViewById(R.id.cb_check);
        edit_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String userName = edit_user_name.getText().toString();
                // Clearing the bank name voids any earlier validation, because onClick treats a
                // non-empty bank name as proof that the card was accepted.
                tv_bank_name.setText("");
                btn_next_stept.setSelected(false);
                if (runnable != null) {
                    // Removing and then reposting restarts the one-second wait, so validation runs
                    // once after typing stops; for example, keys typed every half second push it
                    // back until one second after the last key.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                }
            }
        });
        edit_bank_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_bank_name.setText("");
                btn_next_stept.setSelected(false);
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // The task reads both fields when it runs, not when it is created, so it always
                // validates the latest card number and name.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Numbers of 15 characters or fewer are never sent; a 16-digit number
                        // qualifies.
                        if (edit_bank_number.getText().toString().length() > 15) {
                            validateBankCardId();
                        }
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    public final void validateBankCardId() {
        MerchantClientApi
                .getHttpInstance()
                .validateBankCardId(edit_bank_number.getText().toString(), edit_user_name.getText().toString())
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // Filling the bank name is what lets onClick continue, and the selected
                        // state marks the button as ready.
                        tv_bank_name.setText(data.getString("bankName"));
                        btn_next_stept.setSelected(true);
                    }

                    // On failure the bank name stays empty, because the watcher cleared it, so the
                    // next step stays blocked.
                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops any pending validation task so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next_stept) {
            // The bank name is non-empty only after a successful validation that no later edit has
            // cleared.
            if (TextUtils.isEmpty(tv_bank_name.getText().toString())) {
                ToastUtil.show(this, "请输入正确信息");
            } else {
                Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
                intent.putExtra("cardId", edit_bank_number.getText().toString());
                intent.putExtra("bankName", tv_bank_name.getText().toString());
                intent.putExtra("realName", edit_user_name.getText().toString());
                startActivity(intent);
            }
        }
    }
}
