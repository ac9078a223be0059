/*
 * Builds an invite screen with three buttons: one opens a QR code dialog, and two share a web link
 * to WeChat. toShare fetches the share data from the server, checks that WeChat is installed and
 * builds a webpage message from the response. It then loads the logo as a bitmap with Glide. The
 * share request goes out whether the logo loads or fails, with the logo attached as a thumbnail
 * only on success. The boolean passed from each button picks the WeChat scene.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShareShopBean;
import com.shop.seller.ui.pop.QrCodeDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InviteShopsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_shops);

        // Opens the QR dialog locally, with no network request.
        findViewById(R.id.lv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QrCodeDialog qrCodeDialog = new QrCodeDialog(InviteShopsActivity.this);
                qrCodeDialog.show();
            }
        });

        findViewById(R.id.lv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the timeline scene in send().
                toShare(InviteShopsActivity.this,true);
            }
        });

        findViewById(R.id.lv_wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects the chat session scene in send().
                toShare(InviteShopsActivity.this,false);
            }
        });
    }

    public final void toShare(Context context, boolean online){
        // The request runs asynchronously and all sharing happens inside the callback, using the
        // fixed argument "7500".
        MerchantClientApi.getHttpInstance().toShareShop("7500").enqueue(new HttpCallBack<ShareShopBean>(context) {
            @Override
            public void onSuccess(ShareShopBean sharebean, String code, String message) {
                // A null response body ends the flow silently, with no toast and no share.
                if(sharebean!=null){
                    // The API handle is created on each share and kept final so the Glide target's
                    // send() can reach it.
                    final IWXAPI  iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                    boolean isWXAppInstalledAndSupported = iwxapi.isWXAppInstalled();
                    // If WeChat is not installed, a toast is shown and the method returns before
                    // any message is built or image loaded.
                    if(!isWXAppInstalledAndSupported){
                        ToastUtil.show(context,"未检测到微信，请安装后重试");
                        return;
                    }

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = sharebean.webpageUrl;
                    // Final so the Glide callbacks can add the thumbnail and send this same
                    // message later.
                    final WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = sharebean.title;
                    msg.description = sharebean.descriptions;

                    // The request is sent once the logo bitmap arrives, or without it if the logo
                    // fails to load.
                    Glide.with(context).asBitmap()
                            .load(sharebean.logo)
                            .into(new SimpleTarget<Bitmap>(200,200) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The bitmap arrives sized to the 200 by 200 target requested
                                    // above.
                                    msg.setThumbImage(resource);
                                    send();
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    send();
                                }

                                /** Sends the share request, with the thumbnail when one was set. */
                                private void send() {
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // Each request gets a fresh transaction id from Util.getUUID.
                                    req.transaction = Util.getUUID();
                                    req.message = msg;
                                    // online true gives WXSceneTimeline, and false gives
                                    // WXSceneSession.
                                    req.scene = online ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                    iwxapi.sendReq(req);
                                }
                            });
                }

            }

            // The failure callback has an empty body, so a failed request leaves the screen
            // unchanged.
            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
}
