/*
 * Edits an order remark of up to 150 characters and returns it to the caller. It is reachable by
 * the route /app/OrderRemarksActivity and is built through the base class's hooks: setViewLayout,
 * initViewLayout, initializeData and initBindListener. edtRemarks is assigned only in
 * initViewLayout, so onCreate relies on those hooks having run inside super.onCreate before it
 * fills in the existing remark.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;

@Route(path = "/app/OrderRemarksActivity")
public class OrderRemarksActivity extends BaseActivity {

    public MerchantTitleBar titleBar;

    public EditText edtRemarks;

    public TextView tvNums, tvConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // Pre-fills any existing remark from the REMARKS extra and puts the cursor at its end.
        String remark = getIntent().getStringExtra("REMARKS");
        if (remark != null) {
            edtRemarks.setText(remark);
            edtRemarks.setSelection(remark.length());
        }
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_order_remarks);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.title_bar);
        edtRemarks = findViewById(R.id.edt_remarks);
        tvNums = findViewById(R.id.tv_nums);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initializeData() {
        titleBarWhiteTheme();
    }

    @Override
    public void initBindListener() {
        super.initBindListener();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("REMARKS", edtRemarks.getText().toString());
                // Returns with result code 200 rather than RESULT_OK, so the caller has to check
                // for 200.
                setResult(200, intent);
                finish();
            }
        });
        edtRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text resets the counter without running the length check.
                if (TextUtils.isEmpty(s)) {
                    tvNums.setText("0/150");
                    return;
                }
                // 超过150字时截断
                if (edtRemarks.getText().length() > 150) {
                    // setText here runs this watcher again. On that second pass the length is
                    // exactly 150, so no further cut happens and the counter updates. Example:
                    // pasting 160 characters keeps the first 150 and shows "150/150".
                    edtRemarks.setText(edtRemarks.getText().toString().substring(0, 150));
                }
                tvNums.setText(edtRemarks.getText().toString().length() + "/" + 150);
            }
        });
    }
}
