/*
 * Shows a paged list of QR records fetched from the merchant API, plus a share panel for one QR
 * image. Swipe-to-refresh and load-more both go through loadData, which keeps the shared page
 * counter and the list behind the adapter in step. onResume reloads from page one every time the
 * screen comes back. showShare stores the image URL that the save button and both WeChat buttons
 * later reload through Glide, so it must run before any of them is tapped. Saving asks for storage
 * permission once the bitmap has loaded, and sharing goes through toShare.
 */
package com.shop.seller.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.FileUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.QRRecordBean;
import com.shop.seller.ui.adapter.QRRecordListAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

public class ShopQRRecordListActivity extends BaseActivity {
    public QRRecordListAdapter adapter;
    /**
     * The adapter is built on this same list, so clearing it or appending to it shows on screen
     * once notifyDataSetChanged is called.
     */
    public List<QRRecordBean> ListData = new ArrayList<>();
    public ListView lv_listview;
    public FrameLayout layout_searchGoods_emptyView;
    /**
     * Page numbers start at 1. A refresh resets the page, load-more raises it before the request,
     * and a failed load-more lowers it again. Each request asks for size records.
     */
    public int page = 1;
    public int size = 10;
    public SmartRefreshLayout smart_refresh;
    public ImageView iv_image;
    /**
     * Only showShare sets this. The save handler and toShare both read it to reload the QR bitmap.
     */
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_qr_record_list);
        iv_image = findViewById(R.id.iv_image);
        lv_listview = findViewById(R.id.lv_listview);
        layout_searchGoods_emptyView = findViewById(R.id.layout_searchGoods_emptyView);
        smart_refresh = findViewById(R.id.smart_refresh);
        adapter = new QRRecordListAdapter(this, ListData);
        lv_listview.setAdapter(adapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The page is raised before the request so the request fetches the next page. For
                // example, after page 1 has loaded, load-more asks for page 2.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // loadData(true) sets page back to 1 and replaces the list rather than appending
                // to it.
                loadData(true);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is loaded first, and the storage permission is asked for inside its
                // ready callback. The final resource is captured so the granted callback can save
                // it later.
                Glide.with(ShopQRRecordListActivity.this)
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                AndPermission.with(ShopQRRecordListActivity.this)
                                        .runtime()
                                        .permission(Permission.Group.STORAGE)
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                ToastUtil.show(ShopQRRecordListActivity.this, "获取文件权限失败");
                                            }
                                        })
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                // saveImage returns a boolean, and that result picks
                                                // which of the two toasts is shown.
                                                if (FileUtil.INSTANCE.saveImage(ShopQRRecordListActivity.this, resource)) {
                                                    ToastUtil.show(ShopQRRecordListActivity.this, "保存成功");
                                                } else {
                                                    ToastUtil.show(ShopQRRecordListActivity.this, "保存失败");
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
            }
        });
        // true selects the WeChat timeline scene in toShare. The iv_wx button below passes false,
        // which sends to a chat session.
        findViewById(R.id.iv_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(true);
            }
        });
        findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(false);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel, and imageUrl keeps its last value.
                findViewById(R.id.fl_share).setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first load happens here. Each resume
        // replaces the list with page 1 and drops any later pages that were already loaded.
        loadData(true);
    }


    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
    }

    /**
     * The request is sent asynchronously, and the callback updates the list and stops both refresh
     * animations whether it succeeds or fails.
     */
    public void loadData(boolean isrefresh) {
        if (isrefresh) {
            page = 1;
        }
        HttpCallBack<List<QRRecordBean>> CallBack = new HttpCallBack<List<QRRecordBean>>(ShopQRRecordListActivity.this) {
            @Override
            public void onSuccess(List<QRRecordBean> data, String code, String message) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // A refresh replaces the list contents, while load-more appends the new page after
                // the records already shown.
                if (isrefresh) {
                    ListData.clear();
                }
                ListData.addAll(data);

                // The empty view is chosen from the adapter's list size after the new data has
                // been added.
                if (adapter.getList_adapter().size() == 0) {
                    layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                } else {
                    layout_searchGoods_emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpFailedData error) {
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // This rolls the page back after a failed load-more so the next load-more retries
                // the same page. For example, if page 3 fails, page goes back to 2 and the next
                // attempt asks for 3 again. A failed refresh leaves page at 1.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        };

        // The page and size sent here are read when the request is built, so they already reflect
        // any reset or increment made above.
        MerchantClientApi.getHttpInstance().getfindAll(page, size).enqueue(CallBack);
    }

    /**
     * Stores the URL for later save and share actions, shows the image in iv_image with a
     * placeholder drawable, and then reveals the share panel.
     */
    public void showShare(String path, String url) {
        imageUrl = url;
        HttpUtils.loadImage(this, url, R.drawable.ic_shop_banner_none, iv_image);
        findViewById(R.id.fl_share).setVisibility(View.VISIBLE);
    }

    // Shares the QR image to WeChat, using the shop logo as the thumbnail
    public final void toShare(final boolean isCircle) {
        // If WeChat is not installed, a toast is shown and the method returns before any image or
        // network work starts.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, "未检测到微信，请安装后重试");
            return;
        }
        // The share happens in three steps: load the QR bitmap, fetch the record whose "logo"
        // field gives the thumbnail URL, then load that logo. A request is sent once the first two
        // succeed, without the thumbnail if the logo cannot be loaded.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // This callback is created only after the QR bitmap has loaded, so the
                        // bitmap is ready when the record arrives.
                        HttpCallBack<JSONObject> CallBack = new HttpCallBack<JSONObject>(ShopQRRecordListActivity.this) {
                            @Override
                            public void onSuccess(JSONObject data, String code, String message) {
                                // The full QR bitmap becomes the shared image, and the logo is
                                // used only as the thumbnail.
                                WXImageObject imgObj = new WXImageObject(bitmap);
                                final WXMediaMessage msg1 = new WXMediaMessage();
                                msg1.mediaObject = imgObj;
                                Glide.with(ShopQRRecordListActivity.this)
                                        .asBitmap()
                                        .load(data.getString("logo"))
                                        .into(new SimpleTarget<Bitmap>(200, 200) {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                msg1.setThumbImage(resource);
                                                send();
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                send();
                                            }

                                            /** Sends the share request, with the thumbnail when one was set. */
                                            private void send() {
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // Each request gets a fresh identifier from
                                                // Util.getUUID as its transaction value.
                                                req.transaction = Util.getUUID();
                                                req.message = msg1;
                                                // isCircle comes from the tapped button: true shares
                                                // to the timeline, and false shares to a chat
                                                // session.
                                                req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                                iwxapi.sendReq(req);
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(HttpFailedData error) {

                            }
                        };
                        // The record request is sent only after the QR bitmap has loaded, so a
                        // failed QR image load means nothing is shared.
                        MerchantClientApi.getHttpInstance().getQRCode().enqueue(CallBack);
                    }
                });
    }
}
