/*
 * Shows a static help layout for the Bluetooth printer, opened from the scan screen's right title
 * button. It only sets the layout and tints the status bar and title bar with the text1 color.
 */
package com.shop.seller.ui.btprinter.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

@Route(path = "/app/btPrinter/BtPrinterHelperActivity")
public class BtPrinterHelperActivity extends BaseActivity {


    public MerchantTitleBar tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_printer_helper);
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.title_bar);
        // Same tinting as the other printer screens, so the status bar and title bar share one
        // color.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0f);
        tvTitle.setBackgroundColor(getResources().getColor(R.color.text1));
    }
}
