/*
 * Edits one shop decoration part, made of a name, an icon and a linked category, and hands the
 * result back to the caller. The part comes from the "data" extra or is created empty. Camera,
 * album, system-icon and linked-category picks come back through onActivityResult. Picked images
 * go through uploadImage, which cancels any running upload, previews the local file and starts an
 * OSS upload. Its UploadImageCallback records progress and outcome in an UploadImageBean and
 * reports to the handler with message codes 0, 1 and 2. Only the bean held in uploadImageBean may
 * change the part, so late results from replaced uploads are ignored.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.ui.pop.ChooseImagePop;

import java.util.ArrayList;

public class AddClassificationActivity extends BaseActivity {
    /**
     * The part being edited; its typeLogo is empty while an upload is running and receives the
     * uploaded URL only on success.
     */
    public ShopFitUpInfoBean.ShopDecorationPartBean linkClassificationBean;
    public EditText edt_linClassification_name;
    public TextView txt_linClassification_classificationName;
    public ImageView img_linkClassification_icon;
    public ImageButton btn_linkClassification_delImage;
    public ProgressBar progress_classification_icon;
    /**
     * The upload this screen currently owns; null when none has started or after the last one
     * finished or failed.
     */
    public UploadImageBean uploadImageBean;
    /**
     * Sent back unchanged so the caller knows which entry to replace; -1 when the extra is absent.
     */
    public int choosePosition;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress tick from updateRunnable, showing the bean's per-mille value, from 0 to
                // 1000.
                case 0:
                    UploadImageBean bean = (UploadImageBean) msg.obj;
                    progress_classification_icon.setProgress(bean.progress);
                    break;
                case 1:
                    // 成功上传
                    if (msg.obj != uploadImageBean) {
                        break;
                    }
                    linkClassificationBean.typeLogo = uploadImageBean.url;
                    progress_classification_icon.setVisibility(View.GONE);
                    // Clearing the field marks that no upload is running, so confirm and back no
                    // longer wait for it or cancel it.
                    uploadImageBean = null;
                    break;
                case 2:
                    // 上传失败
                    if (msg.obj != uploadImageBean) {
                        break;
                    }
                    ToastUtil.show(AddClassificationActivity.this, "图片上传失败");
                    uploadImageBean = null;
                    progress_classification_icon.setVisibility(View.GONE);
                    // Restores the placeholder and hides delete; typeLogo is still empty because
                    // uploadImage cleared it.
                    img_linkClassification_icon.setImageResource(R.drawable.ic_link_classification_add_icon);
                    btn_linkClassification_delImage.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_classification);

        progress_classification_icon = (ProgressBar) findViewById(R.id.progress_classification_icon);
        txt_linClassification_classificationName = (TextView) findViewById(R.id.txt_linClassification_classificationName);
        edt_linClassification_name = (EditText) findViewById(R.id.edt_linClassification_name);
        img_linkClassification_icon = (ImageView) findViewById(R.id.img_linkClassification_icon);
        btn_linkClassification_delImage = (ImageButton) findViewById(R.id.btn_linkClassification_delImage);

        linkClassificationBean = (ShopFitUpInfoBean.ShopDecorationPartBean)
                getIntent().getSerializableExtra("data");
        choosePosition = getIntent().getIntExtra("choosePosition", -1);

        if (linkClassificationBean == null) {
            linkClassificationBean = new ShopFitUpInfoBean.ShopDecorationPartBean();
        } else {
            edt_linClassification_name.setText(linkClassificationBean.typeName);
            // A part passed in must have a non-null typeName, since its length is read here to put
            // the cursor at the end.
            edt_linClassification_name.setSelection(linkClassificationBean.typeName.length());
            txt_linClassification_classificationName.setText(linkClassificationBean.relevanceTypeName);
            HttpUtils.loadImage(this, linkClassificationBean.typeLogo, R.drawable.ic_link_classification_add_icon, img_linkClassification_icon);
            btn_linkClassification_delImage.setVisibility(View.VISIBLE);
        }

        bindListener();
    }

    @Override
    public void onDestroy() {
        // Removes queued results and progress ticks, which also ends updateRunnable's
        // self-reposting loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void bindListener() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.layout_titleBar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskDialog.AskHelper helper = new AskDialog.AskHelper(AddClassificationActivity.this);
                helper.setTitle("是否放弃修改");
                helper.setContent("");
                helper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle args) {
                        // Cancels an unfinished upload before leaving, so no result arrives for a
                        // closed screen.
                        if (uploadImageBean != null
                                && uploadImageBean.uploadImageTask != null
                                && !uploadImageBean.uploadImageTask.isCompleted()) {
                            uploadImageBean.uploadImageTask.cancel();
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                helper.showAskDialog();
            }
        });

        findViewById(R.id.btn_linkClassification_cancel).setOnClickListener(this);
        findViewById(R.id.btn_linkClassification_confirm).setOnClickListener(this);
        img_linkClassification_icon.setOnClickListener(this);
        txt_linClassification_classificationName.setOnClickListener(this);
        btn_linkClassification_delImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_linkClassification_cancel:
                finish();
                break;
            case R.id.btn_linkClassification_confirm:
                String name = edt_linClassification_name.getText().toString();
                // Checks run in order and only the first failure is shown; an empty name together
                // with a missing icon reports only the name. The upload check comes first because
                // typeLogo stays empty until an upload succeeds.
                if (uploadImageBean != null
                        && uploadImageBean.uploadImageTask != null
                        && !uploadImageBean.uploadImageTask.isCompleted()) {
                    showTipsDialog("请等待图片上传完毕");
                } else if (TextUtils.isEmpty(name)) {
                    showTipsDialog("分类名称不能为空");
                } else if (name.length() < 2) {
                    showTipsDialog("分类名称最少两个字符");
                } else if (TextUtils.isEmpty(linkClassificationBean.typeLogo)) {
                    showTipsDialog("请设置分类图标");
                } else if (TextUtils.isEmpty(linkClassificationBean.relevanceTypeId)) {
                    showTipsDialog("关联分类不能为空");
                } else {
                    linkClassificationBean.typeName = name;
                    Intent intent = new Intent();
                    intent.putExtra("choosePosition", choosePosition);
                    intent.putExtra("data", linkClassificationBean);
                    // The caller gets the edited part together with choosePosition, and only on
                    // this path.
                    setResult(ACTIVITY_RESULT_SUC, intent);
                    finish();
                }
                break;
            case R.id.img_linkClassification_icon:
                // 点击上传图片
                Util.closeSoftKeyboard(txt_linClassification_classificationName, this);
                PopupWindow popupWindow = new ChooseImagePop(this, true, new ChooseImagePop.ChooseImagePopCallback() {
                    @Override
                    public void chooseSystemIcon() {
                        Intent intent = new Intent(AddClassificationActivity.this, ChooseIconActivity.class);
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onCamera() {
                        // API 23 and above use the picker in capture mode, while older versions
                        // use CameraActivity; both reply under request 100.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(AddClassificationActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 100);
                        } else {
                            Intent intent = new Intent(AddClassificationActivity.this, CameraActivity.class);
                            startActivityForResult(intent, 100);
                        }
                    }

                    @Override
                    public void onAlbum() {
                        PickImageUtil.chooseFromAlbum(AddClassificationActivity.this, false, 1, null);
                    }
                });
                popupWindow.showAtLocation(txt_linClassification_classificationName, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Dims the window to half opacity while the popup shows; the dismiss listener set
                // above restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                break;
            case R.id.btn_linkClassification_delImage:
                // 删除图片
                linkClassificationBean.typeLogo = "";
                img_linkClassification_icon.setImageResource(R.drawable.ic_link_classification_add_icon);
                btn_linkClassification_delImage.setVisibility(View.GONE);
                break;
            case R.id.txt_linClassification_classificationName:
                Intent i = new Intent(this, LinkClassificationActivity.class);
                // Sends the current linked id so the chooser can show it as selected.
                i.putExtra("chooseClassificationId", linkClassificationBean.relevanceTypeId);
                startActivityForResult(i, 101);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; any other result code leaves the part unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (imageList != null && imageList.size() > 0) {
                            final ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem item : imageList) {
                                pathList.add(item.path);
                            }
                            AskDialog.AskHelper helper = new AskDialog.AskHelper(AddClassificationActivity.this);
                            helper.setTitle("需要裁剪这些图片吗？");
                            helper.setContent("");
                            helper.setConfirmBtnText("好的");
                            helper.setCancelBtnText("不用了");
                            helper.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle args) {
                                    Intent intent = new Intent(AddClassificationActivity.this, CropImageActivity.class);
                                    intent.putStringArrayListExtra("pathList", pathList);
                                    startActivityForResult(intent, 110);
                                }

                                @Override
                                public void onCancel() {
                                    // When cropping is declined, only the first picked image is
                                    // uploaded.
                                    String path = pathList.get(0);
                                    UploadImageBean bean = new UploadImageBean();
                                    bean.path = path;
                                    uploadImage(bean);
                                }
                            });
                            helper.showAskDialog();
                        }
                    }
                    break;
                case 110:
                    // 上传裁剪的图片
                    ArrayList<String> pathList = data.getStringArrayListExtra("cropImagePathList");
                    for (String path : pathList) {
                        UploadImageBean bean = new UploadImageBean();
                        bean.path = path;
                        uploadImage(bean);
                    }
                    break;
                case 1000:
                    // 选择了系统图标
                    linkClassificationBean.typeLogo = data.getStringExtra("chooseIconUrl");
                    HttpUtils.loadImage(this, linkClassificationBean.typeLogo, R.drawable.ic_link_classification_add_icon, img_linkClassification_icon);
                    btn_linkClassification_delImage.setVisibility(View.VISIBLE);
                    break;
                case 101:
                    // 选择了关联分类
                    String classificationId = data.getStringExtra("chooseClassificationId");
                    String classificationName = data.getStringExtra("chooseClassificationName");
                    // Id and name are stored together; confirm checks only the id.
                    linkClassificationBean.relevanceTypeId = classificationId;
                    linkClassificationBean.relevanceTypeName = classificationName;
                    txt_linClassification_classificationName.setText(linkClassificationBean.relevanceTypeName);
                    break;
            }
        }
    }


    /**
     * The given bean replaces any earlier upload. An unfinished one is cancelled, and its late
     * messages fail the handler's identity check.
     */
    public final synchronized void uploadImage(final UploadImageBean uploadImageBean) {
        if (this.uploadImageBean != null
                && this.uploadImageBean.uploadImageTask != null
                && !this.uploadImageBean.uploadImageTask.isCompleted()) {
            this.uploadImageBean.uploadImageTask.cancel();
        }
        // Cleared so that neither the old icon nor a failed upload leaves a stale logo; confirm is
        // blocked until the new upload succeeds.
        linkClassificationBean.typeLogo = "";
        this.uploadImageBean = uploadImageBean;
        progress_classification_icon.setProgress(0);
        progress_classification_icon.setVisibility(View.VISIBLE);
        // Memory and disk caching are off, so the preview is read straight from the local file.
        Glide.with(AddClassificationActivity.this)
                .applyDefaultRequestOptions(
                        new RequestOptions()
                                .skipMemoryCache(true)
                                .dontTransform()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .load(uploadImageBean.path)
                .into(img_linkClassification_icon);
        btn_linkClassification_delImage.setVisibility(View.VISIBLE);
        // The task is stored on the bean so confirm, back and the next uploadImage call can check
        // or cancel it; the random name keeps object keys distinct.
        uploadImageBean.uploadImageTask = OSSUtil.upLoadFile(
                getApplicationContext(),
                uploadImageBean.path,
                "app/shop/goods/",
                Util.getUUID(),
                300,
                new UploadImageCallback(uploadImageBean)
        );
    }

    /**
     * Callback for one upload, bound to one bean. It only writes that bean's fields and posts
     * messages, so every UI change happens in the handler.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public UploadImageBean uploadImageBean;

        /**
         * Polls every 500 ms, posting the bean's progress as message 0, until hasComplete is set
         * or onDestroy removes the pending callbacks.
         */
        public Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {

                if (uploadImageBean.hasComplete) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 0;
                message.obj = uploadImageBean;
                handler.sendMessage(message);
                handler.postDelayed(updateRunnable, 500);
            }
        };

        public UploadImageCallback(UploadImageBean uploadImageBean) {
            this.uploadImageBean = uploadImageBean;
            // Polling starts as soon as the callback is built, before any progress is reported.
            handler.postDelayed(updateRunnable, 500);
        }

        @Override
        public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            if (uploadImageBean.hasComplete) {
                return;
            }
            // Per-mille progress in long arithmetic, multiplying before dividing; for example, 512
            // of 2048 bytes gives 512000 / 2048 = 250.
            uploadImageBean.progress = (int) ((currentSize * 1000) / totalSize);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // Public URL is the server root followed by the object key.
            uploadImageBean.url = BaseClient.getSERVER_ROOT() + request.getObjectKey();
            // Setting hasComplete stops both progress updates and polling before the success
            // message is sent.
            uploadImageBean.hasComplete = true;
            uploadImageBean.progress = 1000;
            uploadImageBean.newAddImage = true;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Progress is left as it was on failure; the handler hides the bar instead.
            uploadImageBean.hasComplete = true;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }
    }
}
