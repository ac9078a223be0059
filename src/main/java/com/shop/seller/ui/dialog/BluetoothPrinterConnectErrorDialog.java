/*
 * Bottom dialog shown when a Bluetooth printer connection fails, offering to ignore it or open the
 * printer screen. onCreate makes this dialog the click listener of the close icon and both text
 * actions; a click dismisses first, and only the operate action goes on to the printer route.
 */
package com.shop.seller.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;

public class BluetoothPrinterConnectErrorDialog extends BaseBottomDialog implements View.OnClickListener {

     public TextView tvIgnore;
     public TextView tvOperate;
     public ImageView icClose;
     public BluetoothPrinterConnectErrorDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.layout_blue_tooth_connect_error);
        icClose = (ImageView) findViewById(R.id.ic_close);
        tvIgnore = (TextView) findViewById(R.id.tv_ignore);
        tvOperate = (TextView) findViewById(R.id.tv_operate);
        icClose.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
        tvOperate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismissing before the branch means every listened view closes the dialog, whatever else
        // it then does.
        dismiss();
        if(v.getId() == R.id.tv_close){
            // dismiss only
        }else if(v.getId() == R.id.tv_ignore){
            // dismiss only
        }else if(v.getId() == R.id.tv_operate){
            // If the printer screen is already on top it is finished first, so the route opens a
            // new one in its place.
            if (ActivityUtil.getTopActivityName().equals(BlueToothPrinterActivity.class.getName())) {
                ActivityUtil.getLastActivity().finish();
            }
            ARouter.getInstance().build("/app/btPrinter/BlueToothPrinterActivity")
                    .navigation();
        }
    }
}
