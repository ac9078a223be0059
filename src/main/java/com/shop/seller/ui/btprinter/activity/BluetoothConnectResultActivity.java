/*
 * Shows the name of the printer just connected, read from the "name" extra. Its disconnect button
 * reopens the scan screen with isNeedDisconnect set to true, which clears the saved printer and
 * closes the connection, and then finishes this screen so it does not stay in the back stack.
 */
package com.shop.seller.ui.btprinter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

@Route(path = "/app/btPrinter/BluetoothConnectResultActivity")
public class BluetoothConnectResultActivity extends BaseActivity {

    public TextView tvDisconnect;
    public TextView tvPrinterName;
    public MerchantTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect_result);
        ARouter.getInstance().inject(this);
        tvDisconnect = findViewById(R.id.tv_disconnect);
        tvPrinterName = findViewById(R.id.tv_printerName);
        titleBar = findViewById(R.id.title_bar);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0f);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        // The name comes from the extra set by the scan screen after a successful or
        // already-existing connection.
        tvPrinterName.setText(getIntent().getStringExtra("name"));
        tvDisconnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_disconnect) {
            // The actual disconnect happens in the scan screen's initializeData, triggered by this
            // flag.
            ARouter.getInstance().build("/app/btPrinter/BlueToothPrinterActivity").withBoolean("isNeedDisconnect", true).navigation();
            finish();
        }
    }
}
