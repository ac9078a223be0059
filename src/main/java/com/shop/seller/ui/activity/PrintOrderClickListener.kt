/*
 * Opens a PrintOrderPop beside the more button; choosing its action prints the activity's order
 * data on a connected Bluetooth printer, or shows the printer manager's connection error dialog
 * when none is connected.
 */
package com.shop.seller.ui.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import com.shop.seller.R
import com.shop.seller.common.utils.Util
import com.shop.seller.printer.BtPrinterManager
import com.shop.seller.ui.dialog.PrintingDialog
import com.shop.seller.ui.pop.PrintOrderPop

class PrintOrderClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val window = PrintOrderPop(activity, 1,
            object : PrintOrderPop.setOnClickListener {
                override fun OnClick() {
                    //打印订单信息
                    if (BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {
                        PrintingDialog(activity).show()

                        BtPrinterManager.getInstance().write(activity.mData, false)
                    } else {
                        BtPrinterManager.getInstance().showBluetoothConnectErrorDialog()
                    }
                }
            })
        val location = IntArray(2)
        activity.findViewById<ImageButton>(R.id.btn_manageOrder_more).getLocationOnScreen(location)
        // Position comes from the button's screen coordinates: x moves 42dp left, y rises by the
        // button height then drops 12dp; a button at y=500, height 100, with 12dp=36px gives
        // y=436.
        window.showAtLocation(
            activity.findViewById<View>(R.id.btn_manageOrder_more),
            Gravity.NO_GRAVITY,
            location[0] - Util.dipToPx(activity, 42).toInt(),
            location[1] - activity.findViewById<ImageButton>(R.id.btn_manageOrder_more).height + Util.dipToPx(
                activity,
                12
            ).toInt()
        )
    }
}
