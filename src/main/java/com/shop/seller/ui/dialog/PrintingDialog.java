/*
 * Dialog that shows a printing notice and closes itself about two seconds after onCreate, or
 * earlier when the close icon is tapped.
 */
package com.shop.seller.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.shop.seller.R;

public class PrintingDialog extends BaseCustomDialog {
    public ImageView icClose;

    public PrintingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.layout_printing_dialog);
        icClose = findViewById(R.id.ic_close);
        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        // 两秒后自动关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed dismiss runs on the Handler created in onCreate, whether or not the
                // user already closed the dialog.
                dismiss();
            }
        }, 2000);


    }
}
