/*
 * A full-width popup that offers two WeChat share targets, a friend chat and Moments, and closes
 * when its outer layout is tapped. Either target calls toShare. toShare asks the server for the
 * shop's share data and builds a webpage message from the reply. It then loads the shop logo
 * through Glide as a 200 by 200 bitmap for the thumbnail and hands the request to the WeChat SDK.
 * The request is sent whether or not the logo loads, so a failed image only drops the thumbnail.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShareShopBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareShopPop extends PopupWindow {
  public ShareShopPop(Context context) {
    super(context);
    View view = LayoutInflater.from(context).inflate(R.layout.pop_share_shop, null);
    // Tapping the root container dismisses the popup; the two share entries inside it have their
    // own listeners.
    view.findViewById(R.id.rl_shareHb_parents).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // One listener serves both share entries; the clicked view's id picks the flag passed to
    // toShare, false for a chat session and true for Moments.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.tv_shareShop_wx:
            toShare(context, false);
            break;
          case R.id.tv_shareShop_wxcircle:
            toShare(context, true);
            break;
        }
      }
    };
    view.findViewById(R.id.tv_shareShop_wx).setOnClickListener(onClickListener);
    view.findViewById(R.id.tv_shareShop_wxcircle)
        .setOnClickListener(onClickListener);
    initPop(view);
  }

  /**
   * Puts the inflated view into the popup at full width with its height wrapped to the content;
   * being focusable lets the popup take input while it is shown.
   */
  public final void initPop(View view) {
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    ColorDrawable dw = new ColorDrawable();
    setBackgroundDrawable(dw);
    setOutsideTouchable(false);
  }

  /**
   * Each call makes a fresh server request, so each tap re-fetches the share data; isCircle
   * selects the Moments scene when true and the chat session scene when false. A null reply does
   * nothing.
   */
  public final void toShare(final Context context, final boolean isCircle) {
    MerchantClientApi.getHttpInstance().toShareShop("0")
        .enqueue(new HttpCallBack<ShareShopBean>(context) {
          @Override
          public void onSuccess(ShareShopBean response, String message, String code) {
            if (response != null) {
              // Checks that WeChat is installed before building any message; without it the user
              // gets a toast and no request is sent.
              IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
              if (!wxapi.isWXAppInstalled()) {
                ToastUtil.show(context, "未检测到微信，请安装后重试");
                return;
              }
              WXWebpageObject webpageObject = new WXWebpageObject();
              // URL 是分享出去的网页地址
              webpageObject.webpageUrl = response.webpageUrl;
              // 创建一个 WXMediaMessage 对象
              final WXMediaMessage msg = new WXMediaMessage(webpageObject);
              // 设置 title 信息
              msg.title = response.shopName;
              // 设置描述信息
              msg.description = response.descriptions;
              // Both Glide callbacks below end in send(), so the same message goes out with the
              // logo as its thumbnail on success and without one on failure.
              Glide.with(context)
                  .asBitmap()
                  .load(response.logo).into(new SimpleTarget<Bitmap>(200, 200) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  msg.setThumbImage(resource);
                  send();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                  send();
                }

                /** Sends the share request, with the thumbnail when one was set. */
                private void send() {
                  // 封装成 Req 对象
                  SendMessageToWX.Req req = new SendMessageToWX.Req();
                  // Each request gets a new transaction value from Util.getUUID before the message
                  // and scene are attached.
                  req.transaction = Util.getUUID();
                  req.message = msg;
                  // 分享到朋友圈或好友会话
                  req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                  // 调用 api 接口，发送数据到微信
                  wxapi.sendReq(req);
                }
              });
            }
          }

          @Override
          public void onFailure(HttpFailedData response) {

          }
        });
  }
}
