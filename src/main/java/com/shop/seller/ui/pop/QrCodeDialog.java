/*
 * Asks the server for the invite-code image address when the dialog is created, and loads that
 * image into the QR code view. The dialog has no title and can be cancelled.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;

public class QrCodeDialog extends BaseDialog {
    public Context context;
    public ImageView img_qrcode;

    public QrCodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_qrceode);
        // Only the request is enqueued here. The image is loaded in the callback, which reads
        // img_qrcode from the field.
        getInviteCodeImg();
        img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
    }





    public final void getInviteCodeImg() {
        MerchantClientApi.getHttpInstance().getInviteCodeImg().enqueue(new HttpCallBack<String>(context) {
            @Override
            public void onSuccess(String noInviteCodeData, String bean, String msg) {
                // The first onSuccess argument is the image address that is loaded, with the
                // default drawable passed for both image slots.
                HttpUtils.loadImage(context, noInviteCodeData, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default,img_qrcode);

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }
}
