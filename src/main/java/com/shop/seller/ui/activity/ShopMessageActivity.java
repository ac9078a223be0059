/*
 * Shows a seller's shop profile and lets the user edit parts of it. Each onResume loads the
 * profile from one of two endpoints, chosen by CommonData.userType, and fills the labels, the
 * stored name, address and phone fields, and the invoice switch. Tapping a row opens a separate
 * editing screen, and the name and address rows pass along the stored value. A logo change runs
 * picker, then crop screen, then OSS upload, then the handler on the main thread, then
 * chooseShopIcon, which shows the new image and saves its URL to the server. The invoice switch
 * sends its new state to the server and flips on screen only when that call succeeds.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.ui.marketingcenter.activity.HeadquarterAddressActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopMessageActivity extends BaseActivity implements View.OnClickListener {
    public ImageView img_shop_icon,switch_business;
    public TextView tv_shop_name, tv_shop_address, tv_tp, tv_ph, tv_shop_checkstatus;
    /**
     * shop_name and shop_address start as empty strings, so tapping their rows before the first
     * reply passes "" rather than null; sellerTel and sellerPhone stay null until a load succeeds.
     */
    public String shop_name = "", shop_address = "", sellerTel, sellerPhone, invoiceFlag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_message);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        findViewById(R.id.ly_shop_icon).setOnClickListener(this);
        findViewById(R.id.ly_shop_photos).setOnClickListener(this);
        findViewById(R.id.ly_license).setOnClickListener(this);
        findViewById(R.id.ly_warm).setOnClickListener(this);
        findViewById(R.id.img_shop_icon).setOnClickListener(this);
        findViewById(R.id.ly_shop_name).setOnClickListener(this);
        findViewById(R.id.ly_shop_address).setOnClickListener(this);
        findViewById(R.id.ly_address).setOnClickListener(this);

        img_shop_icon = findViewById(R.id.img_shop_icon);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_shop_address = findViewById(R.id.tv_shop_address);
        tv_tp = findViewById(R.id.tv_tp);
        tv_ph = findViewById(R.id.tv_ph);
        tv_shop_checkstatus = findViewById(R.id.tv_shop_checkstatus);
        switch_business = findViewById(R.id.switch_business);
        // The switch sends the opposite of its current state: when it is selected it sends "0",
        // and when it is not it sends "1". Its selection is not changed here; updateInvoiceFlag
        // changes it only when the server replies with success.
        switch_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switch_business.isSelected()) {
                    updateInvoiceFlag("0");
                } else {
                    updateInvoiceFlag("1");
                }
            }
        });
        // When userType is "8802", the same layout is reused with the title changed, the
        // headquarters address row shown, the name, address, photo and icon rows hidden, and two
        // labels renamed. This check runs only once, at creation.
        if ("8802".equals(CommonData.userType)) {
            MerchantTitleBar merchantTitleBar = findViewById(R.id.merchant_view);
            merchantTitleBar.setTitleText("总部信息");
            findViewById(R.id.ly_address).setVisibility(View.VISIBLE);
            findViewById(R.id.img_business).setVisibility(View.GONE);
            findViewById(R.id.ly_shop_name).setVisibility(View.GONE);
            findViewById(R.id.ly_shop_address).setVisibility(View.GONE);
            findViewById(R.id.ly_shop_photos).setVisibility(View.GONE);
            findViewById(R.id.ly_shop_icon).setVisibility(View.GONE);

            TextView tv_photos=findViewById(R.id.tv_photos);
            tv_photos.setText("总部服务电话");
            TextView tv_buttom=findViewById(R.id.tv_buttom);
            tv_buttom.setText("供货商品可否开发票");
        }
    }

    /**
     * 开关状态修改
     */
    public final void updateInvoiceFlag(String invoiceFlag) {
        // The caller passes "1" to turn the flag on and "0" to turn it off. On success the
        // selection is flipped rather than set from invoiceFlag, so this relies on the selection not
        // changing between the tap and the reply.
        MerchantClientApi.getHttpInstance().updateInvoiceFlag(invoiceFlag).enqueue(new HttpCallBack<String>(this) {
            @Override
            public void onSuccess(String content, String code, String message) {
                if (switch_business.isSelected()) {
                    switch_business.setSelected(false);
                } else {
                    switch_business.setSelected(true);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means that edits made on screens opened from
        // here are shown on return. Both branches fill the same views.
        if ("8802".equals(CommonData.userType)) {
            //总部权限
            getHeadShopInfo();
        } else {
            requestData();
        }
    }

    public final void getHeadShopInfo() {
        MerchantClientApi.getHttpInstance().getHeadShopInfo().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {
                if (content != null) {
                    String logo = content.getString("logo");
                    if (ShopMessageActivity.this != null) {
                        HttpUtils.loadImage(ShopMessageActivity.this, logo, R.drawable.ic_manage_shop_icon_default, img_shop_icon);
                    }
                    tv_shop_name.setText(content.getString("shopName"));
                    shop_name = content.getString("shopName");
                    tv_shop_address.setText(content.getString("shopAddress"));
                    shop_address = content.getString("shopAddress");
                    tv_tp.setText(content.getString("sellerTel"));
                    sellerTel = content.getString("sellerTel");
                    sellerPhone = content.getString("sellerPhone");
                    tv_ph.setText(content.getString("sellerPhone"));
                    invoiceFlag = content.getString("invoiceFlag");
                    // Only "1" selects the switch. Any other value, including a missing key that
                    // reads as null, clears it.
                    if ("1".equals(invoiceFlag)) {
                        switch_business.setSelected(true);
                    } else {
                        switch_business.setSelected(false);
                    }

                    // String.valueOf turns a missing checkStatus into "null" instead of switching
                    // on null, which would throw. That value, and any code outside 1600 to 1604,
                    // leaves the label's earlier text unchanged. For example, "1603" shows 认证通过.
                    switch (String.valueOf(content.getString("checkStatus"))) {
                        case "1600":
                            tv_shop_checkstatus.setText("待认证");
                            break;
                        case "1601":
                            tv_shop_checkstatus.setText("代付款");
                            break;
                        case "1602":
                            tv_shop_checkstatus.setText("认证中");
                            break;
                        case "1603":
                            tv_shop_checkstatus.setText("认证通过");
                            break;
                        case "1604":
                            tv_shop_checkstatus.setText("认证驳回");
                            break;
                    }

                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    public final void requestData() {
        // The reply is parsed the same way as in getHeadShopInfo, only from the getShopInfo
        // endpoint, so any change to the keys read must be made in both methods.
        MerchantClientApi.getHttpInstance().getShopInfo().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject content, String code, String message) {
                if (content != null) {
                    String logo = content.getString("logo");
                    if (ShopMessageActivity.this != null) {
                        HttpUtils.loadImage(ShopMessageActivity.this, logo, R.drawable.ic_manage_shop_icon_default, img_shop_icon);
                    }
                    tv_shop_name.setText(content.getString("shopName"));
                    shop_name = content.getString("shopName");
                    tv_shop_address.setText(content.getString("shopAddress"));
                    shop_address = content.getString("shopAddress");
                    tv_tp.setText(content.getString("sellerTel"));
                    sellerTel = content.getString("sellerTel");
                    sellerPhone = content.getString("sellerPhone");
                    tv_ph.setText(content.getString("sellerPhone"));
                    invoiceFlag = content.getString("invoiceFlag");
                    if ("1".equals(invoiceFlag)) {
                        switch_business.setSelected(true);
                    } else {
                        switch_business.setSelected(false);
                    }

                    switch (String.valueOf(content.getString("checkStatus"))) {
                        case "1600":
                            tv_shop_checkstatus.setText("待认证");
                            break;
                        case "1601":
                            tv_shop_checkstatus.setText("代付款");
                            break;
                        case "1602":
                            tv_shop_checkstatus.setText("认证中");
                            break;
                        case "1603":
                            tv_shop_checkstatus.setText("认证通过");
                            break;
                        case "1604":
                            tv_shop_checkstatus.setText("认证驳回");
                            break;
                    }

                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the logo image opens the picker, while the surrounding ly_shop_icon row
            // opens ShopPhoneActivity instead.
            case R.id.img_shop_icon:
                PickImageUtil.showImageChoosePop(this, false, 1, img_shop_icon);
                break;
            case R.id.ly_shop_name:
                // The name row passes the most recently loaded shop_name, which is "" if no load
                // has finished yet.
                Intent intent = new Intent(this, ShopNameActivity.class);
                intent.putExtra("shop_name", shop_name);
                startActivity(intent);

                break;
            case R.id.ly_shop_address: {
                Intent intent1 = new Intent(this, ShopAddressActivity.class);
                intent1.putExtra("shop_address", shop_address);
                startActivity(intent1);
            }
            break;
            case R.id.ly_license:
                startActivity(new Intent(this, BusinessLicenseActivity.class));
                break;
            case R.id.ly_warm:
                startActivity(new Intent(this, WarmTipsActivity.class));
                break;
            case R.id.ly_shop_photos:
                startActivity(new Intent(this, ShopPhotosActivity.class));
                break;
            case R.id.ly_shop_icon:
                startActivity(new Intent(this, ShopPhoneActivity.class));
                break;
            case R.id.ly_address:
                startActivity(new Intent(this, HeadquarterAddressActivity.class));
                break;
        }
    }

    /**
     * These codes route results in onActivityResult: 100 is handled as the image picker's result,
     * and 110 as the result of the crop screen that this activity starts itself.
     */
    private static final int REQUEST_CHOOSE_ICON = 100;
    private static final int REQUEST_CROP_ICON = 110;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result whose resultCode is not ACTIVITY_RESULT_SUC, such as a cancelled pick, is
        // ignored for both request codes.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case REQUEST_CHOOSE_ICON:
                    //添加图片返回
                    if (data != null) {
                        // Every picked path is gathered and sent in one intent to
                        // CropImageActivity. Nothing happens if the list is missing or empty.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem item : images) {
                                pathList.add(item.path);
                            }
                            Intent intent = new Intent(this, CropImageActivity.class);
                            intent.putStringArrayListExtra("pathList", pathList);
                            startActivityForResult(intent, REQUEST_CROP_ICON);
                        }
                    }
                    break;
                case REQUEST_CROP_ICON:
                    //裁剪图片返回
                    List<String> cropPathList = data.getStringArrayListExtra("cropImagePathList");
                    // Each cropped path starts its own upload. With several paths, each success
                    // calls chooseShopIcon, so whichever upload finishes last sets the logo that
                    // stays shown and saved.
                    for (String filePath : cropPathList) {
                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.path = filePath;
                        uploadImage(uploadImageBean);
                    }
                    break;
            }


        }
    }

    /**
     * 上传图片
     *
     * @param uploadImageBean
     */
    public final synchronized void uploadImage(UploadImageBean uploadImageBean) {
        // Each upload is stored under the "app/seller/logo/" prefix with a fresh UUID name, so it
        // never overwrites an earlier object. The returned task is kept on the bean, and
        // synchronized on the activity means two uploads cannot be started at the same moment.
        uploadImageBean.uploadImageTask = OSSUtil.upLoadFile(getApplicationContext(),
                uploadImageBean.path,
                "app/seller/logo/",
                Util.getUUID(), 60, new UploadImageCallback(uploadImageBean));
    }

    /**
     * 上传图片回调
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public UploadImageBean uploadImageBean;

        public UploadImageCallback(UploadImageBean uploadImageBean) {
            this.uploadImageBean = uploadImageBean;
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Progress is measured in thousandths. The multiplication happens in long arithmetic
            // before the division, so large files do not lose precision. For example, 512 of 2048
            // bytes gives 1000 * 512 / 2048 = 250.
            uploadImageBean.progress = (int) (1000 * currentSize / totalSize);
            // Results go through the handler, not straight to the views, because the SDK calls
            // back on its own thread.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = uploadImageBean;
            handler.sendMessage(msg);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the store's root (the server setting) plus the object key that was uploaded. Progress is
            // forced to 1000 so a finished upload always reads as complete.
            uploadImageBean.url = BaseClient.getSERVER_ROOT() + request.getObjectKey();
            uploadImageBean.progress = 1000;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = uploadImageBean;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A failure only shows a toast (on the UI thread: the SDK calls back on its own).
            // Nothing is sent to the handler, so neither the logo nor the server changes.
            runOnUiThread(new Runnable() {
                public void run() { ToastUtil.show(ShopMessageActivity.this,"图片上传失败请重试"); }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UploadImageBean bean = (UploadImageBean) msg.obj;
                    break;
                case 1:
                    bean = (UploadImageBean) msg.obj;
                    chooseShopIcon(bean.url);
                    break;
            }
        }
    };

    public void chooseShopIcon(String path) {
        // The new image is shown at once, before the server confirms the change.
        HttpUtils.loadImage(this, path, R.drawable.ic_manage_shop_icon_default,  R.drawable.ic_manage_shop_icon_default,img_shop_icon);
        MerchantClientApi.getHttpInstance().updateShopLogo(path).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonObject, String code, String message) {
                // The server's message is shown only for code "100"; other codes that still reach
                // onSuccess show nothing.
                if ("100".equals(code)) {
                    ToastUtil.show(ShopMessageActivity.this, message);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // On failure the profile is reloaded from the same endpoint that onResume uses, so
                // the logo goes back to whatever the server still holds.
                if ("8802".equals(CommonData.userType)) {
                    getHeadShopInfo();
                } else {
                    requestData();
                }
            }
        });
    }
}
