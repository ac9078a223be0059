/*
 * Lets a seller build a shareable image card around the shop's QR code, in one of two page layouts
 * shown side by side in a ViewPager: a one-photo card and a three-photo card. Photos are picked
 * from the album, passed through a crop screen and loaded into the tapped slot, with clickType
 * remembering that slot between the pick and the result. When a card's slots and title are filled,
 * its layout is captured into a rounded bitmap held in bit, shown in a share panel and uploaded to
 * OSS, after which the uploaded URL is sent to the server together with codeType. The same bit
 * then feeds saving to storage and sharing to WeChat, and each new card recycles the previous
 * bitmap before replacing it.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.utils.FileUtil;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.ShopImageTextQrCodePagerAdapter;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文二维码
 */
@SuppressLint("ValidFragment")
public class ImageTextQrCodeFragment extends BaseFragment {

    public ViewPager viewpager;
    public ShopImageTextQrCodePagerAdapter adapter;
    /**
     * Pages handed to the pager adapter; initView appends childView1 and then childView2, so page
     * 0 is the one-photo card and page 1 is the three-photo card.
     */
    public List<View> list = new ArrayList<>();
    public TextView tv_shop_name;
    public TextView tv_shop_name2;
    public Button btn_shop_qrcode;
    public Button btn_shop_qrcode2;
    public ImageView iv_logo;
    public ImageView iv_qr_code;
    public RelativeLayout rl_share_first;
    public RelativeLayout rl_share_second;
    public View mView;
    public View childView1;
    public View childView2;

    /**
     * Passed to the album picker on every slot tap; this class only hands it over and reads picked
     * items from the result Intent instead.
     */
    public ArrayList<ImageItem> choosePathList = new ArrayList<>();

    public ImageView childView1_image_first;
    public ImageView childView2_image_first;
    public ImageView childView2_image_second;
    public ImageView childView2_image_third;
    public ImageView iv_delete;
    public ImageView iv_delete1;
    public ImageView iv_delete2;
    public ImageView iv_delete3;
    public ImageView ivTest;
    public ImageView iv_logo2;
    public ImageView iv_qr_code2;
    /**
     * Slot last tapped: 0 is the one-photo card's slot, and 1 to 3 are the first to third slots of
     * the three-photo card. onActivityResult reads it when the crop result arrives to choose the
     * target ImageView.
     */
    public int clickType = 0;
    /**
     * Latest rounded snapshot of a card, shared by the preview, the upload, saving and WeChat
     * sharing; it stays null until a card is first generated.
     */
    public Bitmap bit;
    /**
     * Each isSelect flag turns true once a cropped photo is loaded into its slot and false again
     * when that slot's delete button is tapped; the generate buttons check these flags, not the
     * images.
     */
    public boolean isSelect0 = false;
    public boolean isSelect1 = false;
    public boolean isSelect2 = false;
    public boolean isSelect3 = false;
    public LinearLayout ll_share;
    /**
     * Logo URL from getQRCode, later used as the WeChat share thumbnail; it stays null until that
     * request succeeds.
     */
    public String logo;
    /**
     * Set to "1" for the one-photo card and "2" for the three-photo card by the generate handlers,
     * and captured by UploadImageCallback when an upload starts.
     */
    public String codeType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without being attached, since the fragment's container attaches it.
        // initView must run before bindListener because the listeners go on views it looks up, and
        // getQRCode fills in names and images asynchronously afterwards.
        mView = inflater.inflate(R.layout.fragment_shop_imagetext_qrcode, container, false);
        ivTest = mView.findViewById(R.id.iv_test);
        ll_share = mView.findViewById(R.id.ll_share);
        initView(mView, container);
        bindListener();
        getQRCode();
        return mView;
    }

    public final void initView(View mView, ViewGroup container) {
        viewpager = mView.findViewById(R.id.viewpager);
        // The container is passed only so the pages get proper layout params; the pages are not
        // attached here, and the adapter adds them to the pager.
        childView1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_text_qrcode, container, false);
        childView2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_3image_text_qrcode, container, false);

        tv_shop_name = childView1.findViewById(R.id.tv_shop_name);
        // Both page layouts use the same ids, such as tv_shop_name, so each lookup goes through
        // its own child view to reach the right copy.
        tv_shop_name2 = childView2.findViewById(R.id.tv_shop_name);
        iv_logo = childView1.findViewById(R.id.iv_logo);
        iv_logo2 = childView2.findViewById(R.id.iv_logo);
        iv_qr_code = childView1.findViewById(R.id.iv_qr_code);
        iv_qr_code2 = childView2.findViewById(R.id.iv_qr_code);
        rl_share_first = childView1.findViewById(R.id.rl_share_first);
        rl_share_second = childView2.findViewById(R.id.rl_share_second);

        btn_shop_qrcode = childView1.findViewById(R.id.btn_shop_qrcode);
        btn_shop_qrcode2 = childView2.findViewById(R.id.btn_shop_qrcode2);

        childView1_image_first = childView1.findViewById(R.id.childView1_image_first);
        // The three slots of the second page are looked up under ids that also appear in the first
        // layout, scoped to childView2.
        childView2_image_first = childView2.findViewById(R.id.childView1_image_first);
        childView2_image_second = childView2.findViewById(R.id.childView1_image_second);
        childView2_image_third = childView2.findViewById(R.id.childView1_image_third);

        iv_delete = childView1.findViewById(R.id.iv_delete);
        iv_delete1 = childView2.findViewById(R.id.iv_delete1);
        iv_delete2 = childView2.findViewById(R.id.iv_delete2);
        iv_delete3 = childView2.findViewById(R.id.iv_delete3);

        // Posted so that it runs after layout, when the measured width is known, because reading
        // it now would give 0. Setting the height to the width makes the slot square; for example,
        // a measured width of 900 px gives a height of 900 px.
        childView1_image_first.post(new Runnable() {
            @Override
            public void run() {
                // This runnable also resets clickType to 0 once the first page has been laid out.
                clickType = 0;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childView1_image_first.getLayoutParams();
                lp.height = childView1_image_first.getMeasuredWidth();
                childView1_image_first.setLayoutParams(lp);
            }
        });
        childView2_image_first.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childView2_image_first.getLayoutParams();
                lp.height = childView2_image_first.getMeasuredWidth();
                childView2_image_first.setLayoutParams(lp);
            }
        });
        childView2_image_second.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childView2_image_second.getLayoutParams();
                lp.height = childView2_image_second.getMeasuredWidth();
                childView2_image_second.setLayoutParams(lp);
            }
        });
        childView2_image_third.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) childView2_image_third.getLayoutParams();
                lp.height = childView2_image_third.getMeasuredWidth();
                childView2_image_third.setLayoutParams(lp);
            }
        });

        list.add(childView1);
        list.add(childView2);

        adapter = new ShopImageTextQrCodePagerAdapter(list, getActivity());

        // A negative page margin of 10 dp makes the pages overlap; at a density of 3 this is -30
        // px.
        viewpager.setPageMargin((int) Util.dipToPx(getActivity(), -10));
        // A limit of 3 is more than the two pages, so both pages stay attached and the fields
        // pointing into them keep referring to live views.
        viewpager.setOffscreenPageLimit(3);

        viewpager.setAdapter(adapter);
        // The transformer scales each page by its distance from the centre, and false keeps the
        // default drawing order.
        viewpager.setPageTransformer(false, new GalleryTransformer());
    }

    public final void bindListener() {
        childView1_image_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 0;
                // Each slot tap records its slot in clickType before opening the picker, so the
                // crop result that arrives later knows where the photo belongs.
                PickImageUtil.chooseFromAlbum(ImageTextQrCodeFragment.this, true, 1, choosePathList);
            }
        });
        childView2_image_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 1;
                PickImageUtil.chooseFromAlbum(ImageTextQrCodeFragment.this, true, 1, choosePathList);
            }
        });
        childView2_image_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 2;
                PickImageUtil.chooseFromAlbum(ImageTextQrCodeFragment.this, true, 1, choosePathList);
            }
        });
        childView2_image_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 3;
                PickImageUtil.chooseFromAlbum(ImageTextQrCodeFragment.this, true, 1, choosePathList);
            }
        });

        // Clearing a slot resets its flag, hides its delete button and restores the upload
        // placeholder; the generate button then rejects the card again.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect0 = false;
                iv_delete.setVisibility(View.GONE);
                childView1_image_first.setImageResource(R.mipmap.bg_upload_l);
            }
        });

        iv_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect1 = false;
                iv_delete1.setVisibility(View.GONE);
                childView2_image_first.setImageResource(R.mipmap.bg_upload_m);
            }
        });

        iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect2 = false;
                iv_delete2.setVisibility(View.GONE);
                childView2_image_second.setImageResource(R.mipmap.bg_upload_s);
            }
        });

        iv_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect3 = false;
                iv_delete3.setVisibility(View.GONE);
                childView2_image_third.setImageResource(R.mipmap.bg_upload_s);
            }
        });

        btn_shop_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, photo first and then title. Each failure shows a toast and
                // returns before any bitmap work is done.
                if (!isSelect0) {
                    ToastUtil.show(getActivity(), "请添加图片");
                    return;
                }
                if (((EditText) childView1.findViewById(R.id.et_shop_qrcode)).getText().toString().equals("")) {
                    ToastUtil.show(getActivity(), "请填写标题");
                    return;
                }
                // An empty description is hidden only while the snapshot is taken, so it does not
                // appear blank on the card; it is shown again right after the capture.
                if (((EditText) childView1.findViewById(R.id.tv_shop_desc)).getText().toString().equals("")) {
                    childView1.findViewById(R.id.tv_shop_desc).setVisibility(View.GONE);
                }
                // The old drawing cache is destroyed and rebuilt so the snapshot reflects the
                // current edits rather than an earlier capture.
                rl_share_first.destroyDrawingCache();
                rl_share_first.setDrawingCacheEnabled(true);
                rl_share_first.buildDrawingCache();
                // bit holds only one snapshot, so the previous one is recycled before its
                // replacement is made.
                if (bit != null){
                    bit.recycle();
                }
                // The cache is copied into a new ARGB_8888 bitmap with a corner radius of 9 dp (27
                // px at a density of 3), so bit does not depend on the drawing cache that the next
                // destroyDrawingCache frees.
                bit = getRoundedCornerBitmap(rl_share_first.getDrawingCache(), Util.dipToPx(getActivity(), 9));
                childView1.findViewById(R.id.tv_shop_desc).setVisibility(View.VISIBLE);
                ivTest.setImageBitmap(bit);
                // The share panel opens with the preview while the upload starts at the same time.
                ll_share.setVisibility(View.VISIBLE);
                codeType="1";
                // Each generation uses a fresh bean; uploadImage stores the task in it, and the
                // callback writes progress and the final URL into it.
                UploadImageBean bean = new UploadImageBean();
                uploadImage(bean);
            }
        });

        btn_shop_qrcode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three slots of the second card must be filled, and each missing slot shows
                // the same message.
                if (!isSelect1) {
                    ToastUtil.show(getActivity(), "请上传全部图片位");
                    return;
                }
                if (!isSelect2) {
                    ToastUtil.show(getActivity(), "请上传全部图片位");
                    return;
                }
                if (!isSelect3) {
                    ToastUtil.show(getActivity(), "请上传全部图片位");
                    return;
                }
                if (((EditText) childView2.findViewById(R.id.et_shop_qrcode)).getText().toString().equals("")) {
                    ToastUtil.show(getActivity(), "请填写标题");
                    return;
                }
                if (((EditText) childView2.findViewById(R.id.tv_shop_desc)).getText().toString().equals("")) {
                    childView2.findViewById(R.id.tv_shop_desc).setVisibility(View.GONE);
                }
                // codeType only has to be set before uploadImage, because that is when
                // UploadImageCallback captures it.
                codeType="2";
                rl_share_second.destroyDrawingCache();
                rl_share_second.setDrawingCacheEnabled(true);
                rl_share_second.buildDrawingCache();
                if (bit != null){
                    bit.recycle();
                }
                bit = getRoundedCornerBitmap(rl_share_second.getDrawingCache(), Util.dipToPx(getActivity(), 9));
                childView2.findViewById(R.id.tv_shop_desc).setVisibility(View.VISIBLE);
                ivTest.setImageBitmap(bit);
                ll_share.setVisibility(View.VISIBLE);
                UploadImageBean bean = new UploadImageBean();
                uploadImage(bean);
            }
        });

        mView.findViewById(R.id.btn_save_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving requests the storage permission group at run time. bit is written only in
                // onGranted, and a denial just shows a toast.
                AndPermission.with(getActivity())
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                ToastUtil.show(getActivity(), "获取文件权限失败");
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The toast reflects the boolean returned by FileUtil.saveImage
                                // for the current bit.
                                if (FileUtil.INSTANCE.saveImage(getActivity(), bit)) {
                                    ToastUtil.show(getActivity(), "保存成功");
                                } else {
                                    ToastUtil.show(getActivity(), "保存失败");
                                }
                            }
                        })
                        .start();
            }
        });
        // rb_share_m passes true and posts to the WeChat timeline, while rb_share_w passes false
        // and sends to a chat session.
        mView.findViewById(R.id.rb_share_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(true);
            }
        });
        mView.findViewById(R.id.rb_share_w).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(false);
            }
        });
        mView.findViewById(R.id.btn_close_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel; bit stays available until the next generation or
                // onDestroy.
                ll_share.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN so it is kept
     * only where the mask has alpha, which leaves the corners transparent. Only the paint's full
     * alpha matters, not its colour. For example, a 600x800 source with roundPx 27 gives a 600x800
     * output with its corners cut on a 27 px radius; the input is left unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas is cleared to fully transparent so the area outside the rounded rectangle
        // keeps alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last snapshot when the fragment is destroyed.
        if (bit != null){
            bit.recycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo selection takes two steps: request 100 returns the picker's items, then request
        // 110 returns the cropped paths. Only the picker step checks for ACTIVITY_RESULT_SUC; the
        // crop step checks only for null data.
        if (resultCode == BaseActivity.ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                // Picked items come back as a serialized list under "extra_result_items", and only
                // their file paths are passed on to the crop screen.
                ArrayList<ImageItem> submitPhotoList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (submitPhotoList != null && submitPhotoList.size() > 0) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (ImageItem item : submitPhotoList) {
                        pathList.add(item.path);
                    }
                    Intent intent = new Intent(getActivity(), CropImageActivity.class);
                    intent.putStringArrayListExtra("pathList", pathList);
                    // Started from the fragment so that the crop result comes back to this same
                    // method with request code 110.
                    startActivityForResult(intent, 110);
                }
            }
        }
        if (requestCode == 110) {
            if (data == null) {
                return;
            }

            ArrayList<String> cropImagePathList = data.getStringArrayListExtra("cropImagePathList");
            if (cropImagePathList != null && cropImagePathList.size() > 0) {
                // Only the first cropped path is used. A clickType outside 0 to 3 matches no case,
                // so no slot changes.
                switch (clickType) {
                    case 0:
                        isSelect0 = true;
                        // The single card's button changes background as soon as its photo is
                        // loaded. The three-photo button changes only once all three flags are
                        // true, which is checked after every crop result.
                        btn_shop_qrcode.setBackgroundResource(R.drawable.btn_ontheshelf);
                        Glide.with(getActivity()).load(cropImagePathList.get(0)).into(childView1_image_first);
                        break;
                    case 1:
                        isSelect1 = true;
                        Glide.with(getActivity()).load(cropImagePathList.get(0)).into(childView2_image_first);
                        break;
                    case 2:
                        isSelect2 = true;
                        Glide.with(getActivity()).load(cropImagePathList.get(0)).into(childView2_image_second);
                        break;
                    case 3:
                        isSelect3 = true;
                        Glide.with(getActivity()).load(cropImagePathList.get(0)).into(childView2_image_third);
                        break;
                }
                if (isSelect1 && isSelect2 && isSelect3) {
                    btn_shop_qrcode2.setBackgroundResource(R.drawable.btn_ontheshelf);
                }
            }
        }
    }


    /**
     * 获取二维码
     */
    public final void getQRCode() {
        // Runs once when the view is created. Failures are ignored, so the names and images keep
        // their layout defaults.
        MerchantClientApi.getHttpInstance().getQRCode().enqueue(new HttpCallBack<JSONObject>(getActivity()) {
            @Override
            public void onSuccess(JSONObject data, String responseId, String message) {
                // The same response fills both pages, so both cards show a matching name, logo and
                // QR image; ic_shop_banner_none is passed to HttpUtils as the default drawable.
                tv_shop_name.setText(data.getString("shopName"));
                tv_shop_name2.setText(data.getString("shopName"));
                // Kept for toShare, which loads it as the share thumbnail.
                logo = data.getString("logo");
                HttpUtils.loadImage(getActivity(), data.getString("logo"), R.drawable.ic_shop_banner_none, iv_logo);
                HttpUtils.loadImage(getActivity(), data.getString("logo"), R.drawable.ic_shop_banner_none, iv_logo2);
                HttpUtils.loadImage(getActivity(), data.getString("wxaCodeImg"), R.drawable.ic_shop_banner_none, iv_qr_code);
                HttpUtils.loadImage(getActivity(), data.getString("wxaCodeImg"), R.drawable.ic_shop_banner_none, iv_qr_code2);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });

    }

    public final void toShare(boolean isCircle) {
        final IWXAPI iwxapi;
        // A WeChat API instance is created on each share, and nothing is sent when WeChat is not
        // installed.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), "未检测到微信，请安装后重试");
            return;
        }

        // The message wraps the bit that is current when the share button is tapped.
        WXImageObject imgObj = new WXImageObject(bit);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The logo is fetched at 200x200 as the share thumbnail. The request to WeChat is sent
        // once the thumbnail has arrived, or without it if the logo cannot be loaded.
        Glide.with(getActivity()).asBitmap().load(logo).into(new SimpleTarget<Bitmap>(200, 200) {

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
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A random UUID serves as the transaction id of this request, and isCircle selects
                // the timeline or chat scene.
                req.transaction = Util.getUUID();
                req.message = msg;
                req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                iwxapi.sendReq(req);
            }
        });
    }

    /**
     * Synchronized on the fragment, so two calls cannot run this at the same time.
     */
    public final synchronized void uploadImage(UploadImageBean uploadImageBean) {

        // Building the callback captures the application context, the PNG bytes of bit and
        // codeType at this moment, so a later regeneration does not change what this upload sends.
        UploadImageCallback callback = new UploadImageCallback(uploadImageBean);
        // Uploads under the app/seller/qrcode/ prefix with a random UUID name; the returned task
        // is stored on the bean.
        uploadImageBean.uploadImageTask = OSSUtil.upLoadByte(callback.appContext, callback.imageBytes, "app/seller/qrcode/", Util.getUUID(), callback);
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect.
     * Closing a ByteArrayOutputStream leaves its bytes readable by toByteArray.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //读取图片到ByteArrayOutputStream
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    /**
     * As an inner class, its field initializers run during construction and read the fragment's
     * getActivity(), bit and codeType, so it must be built while the fragment is attached and bit
     * is set.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public UploadImageBean uploadImageBean;
        /**
         * The application context and the captured bytes are kept so that onFailed can restart the
         * upload without reading fragment state again.
         */
        private final Context appContext = getActivity().getApplicationContext();
        private final byte[] imageBytes = getBitmapByte(bit);
        private final String uploadCodeType = codeType;

        public UploadImageCallback(UploadImageBean uploadImageBean) {
            this.uploadImageBean = uploadImageBean;
        }

        @Override
        public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            if (uploadImageBean.hasComplete) {

                return;
            }

            // Progress is kept in tenths of a percent, from 0 to 1000; for example, 512000 of
            // 1024000 bytes gives 500. The multiplication is done in long before the division to
            // avoid int overflow. Calls that arrive after completion are ignored, so the value
            // stays at 1000.
            uploadImageBean.progress = (int) (currentSize * 1000L / totalSize);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the server root followed by the request's object key. The flags
            // and progress then mark the bean as finished.
            uploadImageBean.url = com.shop.seller.common.http.BaseClient.INSTANCE.getSERVER_ROOT() + request.getObjectKey();
            uploadImageBean.hasComplete = true;
            uploadImageBean.progress = 1000;
            uploadImageBean.newAddImage = true;

            // codeType was captured when the upload started, so it matches the card that was
            // uploaded.
            MerchantClientApi.getHttpInstance().getCreateQRCode(uploadImageBean.url, uploadCodeType).enqueue(new HttpCallBack<Object>(getActivity()) {
                // Both outcomes of the create request are ignored, so the screen does not change
                // whether it succeeds or fails.
                @Override
                public void onSuccess(Object data, String responseId, String message) {
                }

                @Override
                public void onFailure(HttpFailedData failedData) {
                }
            });
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A failed upload starts a new one with the same bean. The new upload sends the same
            // bytes captured at the start and gets a new random object name.
            uploadImageBean.uploadImageTask = OSSUtil.upLoadByte(appContext, imageBytes, "app/seller/qrcode/", Util.getUUID(), this);
        }
    }

    /**
     * Scales each page by its distance from the centre, where position 0 is the centred page and
     * plus or minus 1 is a neighbour. For example, position 0.05 gives max(0.9, 0.95) = 0.95,
     * while 0.5 and every page beyond plus or minus 1 get the floor of 0.9.
     */
    public class GalleryTransformer implements ViewPager.PageTransformer {

        /**
         * Bounds of the page scale: 1 for the centred page, and 0.9 as the lower limit for pages
         * farther away.
         */
        private static final float MAX_SCALE = 1f;
        private static final float MIN_SCALE = 0.90f;

        @Override
        public void transformPage(View page, float position) {

            if (position < -1 || position > 1) {
                page.setAlpha(1f);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else {
                if (position <= 0) {
                    page.setAlpha((position + 1) + 1f);
                } else {
                    page.setAlpha((1 - position) + 1f);
                }
                float scale = Math.max(MIN_SCALE, MAX_SCALE - Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
