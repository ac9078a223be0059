/*
 * Lets a seller edit a product description in a rich-text editor and save it either back to the
 * calling screen or to the server. On start, the content comes from an intent extra when no record
 * id was passed, or is fetched from the server otherwise. A user type of "8802" chooses the
 * Rx-based API over the callback-based one, both for loading and for saving. The checkFlag and
 * updateDate values captured on load are sent back on save. Images picked from the album are
 * compressed and uploaded one at a time from a queue, each uploaded URL is inserted into the
 * editor, and leaving the screen goes through a confirmation dialog.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.utils.compressor.Compressor;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.ui.pop.ChooseColorPop;
import com.shop.seller.goods.ui.view.ShopRichEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditGoodsDescriptionActivity extends BaseActivity {

    public ImageButton btn_editGoodsDescription_textBold, btn_editGoodsDescription_chooseTextColor;
    public ShopRichEditor edt_editGoodsDescription;
    /**
     * id decides the load path in onCreate; goodsId and id together decide the save path.
     * checkFlag and updateDate stay null until getGoodsData succeeds, and are then passed
     * unchanged to updateGoodsDescription.
     */
    public String id, goodsId, operationFlag, checkFlag, goodsSellType, updateDate;

    /**
     * Queue of local image paths waiting to upload; its head is the image being compressed or
     * uploaded. Paths are appended in onActivityResult, read on a worker thread in uploadImage,
     * and removed on the UI thread only after that image uploads successfully.
     */
    public List<String> waitUpdatePath = new ArrayList<>();
    /**
     * Created as a field while the activity is built on the main thread, so every runnable posted
     * here runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_description);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initView();
        initEditor();
        bindListener();

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        id = intent.getStringExtra("id");
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");

        MerchantTitleBar titleBar = findViewById(R.id.bar_editGoodsDescription);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        // With no record id there is nothing to fetch, so the description extra is used. The
        // loading indicator covers a fixed 2000 ms wait before the editor gets its text color and
        // then its text. Focus and the soft keyboard follow 120 ms after that, so the keyboard
        // opens on an editor that already holds the content.
        if (TextUtils.isEmpty(id)) {
            String content = intent.getStringExtra("description");
            showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    edt_editGoodsDescription.setTextColor("#49496a");
                    if (!TextUtils.isEmpty(content)) {
                        edt_editGoodsDescription.setText(content);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edt_editGoodsDescription.setFocusable(true);
                            edt_editGoodsDescription.setFocusableInTouchMode(true);
                            edt_editGoodsDescription.requestFocus();
                            Util.showSoftKeyboard(edt_editGoodsDescription, EditGoodsDescriptionActivity.this);
                        }
                    }, 120);
                }
            }, 2000);
        } else {
            // An existing record: getGoodsData fills the editor after a delay, or closes the
            // screen if the request fails.
            getGoodsData();
        }
    }

    /**
     * Loads the stored description for id and fills the editor after a 1000 ms delay, setting the
     * text color before the text. Either failure callback finishes the activity, so the screen
     * never stays open without the server data. An empty stored description leaves the editor
     * blank.
     */
    public final void getGoodsData() {
        if ("8802".equals(CommonData.userType)) {
            showLoading();
            HttpUtilsV2.handleObservable(ManageGoodsApi.INSTANCE.rxInstance().getSelfGoodsInfo(id, operationFlag, ""))
                    .subscribe(new NetResultObserver<MainShopGoodsInfoBean>(this) {
                        @Override
                        public void onSuccess(MainShopGoodsInfoBean data, String code, String message) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // In this branch checkFlag is assigned only when the delayed
                                    // runnable runs, about a second after the response arrives. A
                                    // save before then sends the value it held earlier.
                                    checkFlag = String.valueOf(data.checkFlag);
                                    edt_editGoodsDescription.setTextColor("#49496a");
                                    if (!TextUtils.isEmpty(data.description)) {
                                        edt_editGoodsDescription.setText(data.description);
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(HttpFailedData data) {
                            finish();
                        }
                    });
        } else {
            ManageGoodsApi.INSTANCE.instance().getSelfGoodsInfo(id, goodsSellType, goodsId, operationFlag)
                    .enqueue(new HttpCallBack<OwnGoodsDetailBean>(this) {
                        @Override
                        public void onSuccess(OwnGoodsDetailBean bean, String code, String message) {
                            // Unlike the other branch, checkFlag and updateDate are stored at once
                            // here, before the delayed editor update.
                            OwnGoodsDetailBean.GoodsInfoBean goodsInfoBean = bean.goodsInfo;
                            checkFlag = goodsInfoBean.checkFlag;
                            updateDate = goodsInfoBean.updateDate;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    edt_editGoodsDescription.setTextColor("#49496a");
                                    if (!TextUtils.isEmpty(goodsInfoBean.getGoodsDescription())) {
                                        edt_editGoodsDescription.setText(goodsInfoBean.getGoodsDescription());
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(HttpFailedData data) {
                            finish();
                        }
                    });
        }
    }

    private void initView() {
        btn_editGoodsDescription_textBold = findViewById(R.id.btn_editGoodsDescription_textBold);
        btn_editGoodsDescription_chooseTextColor = findViewById(R.id.btn_editGoodsDescription_chooseTextColor);
        edt_editGoodsDescription = findViewById(R.id.edt_editGoodsDescription);
    }

    /**
     * The editor reports its current formatting as a JSON string whenever focus or the selection
     * changes. The report is handled on the UI thread because it drives a view. An empty string,
     * an unparsable result or an empty object clears the bold button. Otherwise the "bold" key
     * decides its state, and getBooleanValue treats a missing key as false.
     */
    public final void initEditor() {
        edt_editGoodsDescription.setCallback(new ShopRichEditor.FocusChangeCallback() {
            @Override
            public void focusChange(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = JSON.parseObject(data);
                        if (TextUtils.isEmpty(data) || object == null || object.isEmpty()) {
                            btn_editGoodsDescription_textBold.setSelected(false);
                            return;
                        }
                        boolean fontBold = object.getBooleanValue("bold");
                        btn_editGoodsDescription_textBold.setSelected(fontBold);
                    }
                });
            }
        });
    }

    public final void bindListener() {
        findViewById(R.id.btn_editGoodsDescription_hideKeyboard).setOnClickListener(this);
        findViewById(R.id.btn_editGoodsDescription_insertImage).setOnClickListener(this);
        // This looks up the same view already held in btn_editGoodsDescription_textBold, so its
        // clicks reach onClick like the others.
        findViewById(R.id.btn_editGoodsDescription_textBold).setOnClickListener(this);
        btn_editGoodsDescription_chooseTextColor.setOnClickListener(this);
    }

    /**
     * The title bar's right button saves, using whatever checkFlag holds at that moment; for a
     * description passed in by extra that is still null.
     */
    @Override
    public void onRightBtnClick() {
        updateGoodsDescription(checkFlag);
    }

    @Override
    public void onClick(View view) {
        // This local id shadows the record id field inside this method.
        int id = view.getId();
        if (id == R.id.btn_editGoodsDescription_insertImage) {
            // The picked images come back through onActivityResult, which acts only on request
            // code 100.
            PickImageUtil.chooseFromAlbum(this, false, 5, null);
        } else if (id == R.id.btn_editGoodsDescription_hideKeyboard) {
            Util.closeSoftKeyboard(edt_editGoodsDescription, this);
        } else if (id == R.id.btn_editGoodsDescription_textBold) {
            // The button state is flipped first, and the new state is then applied to the editor,
            // so the button and the editor's bold mode stay in step.
            btn_editGoodsDescription_textBold.setSelected(!btn_editGoodsDescription_textBold.isSelected());
            edt_editGoodsDescription.setBold(btn_editGoodsDescription_textBold.isSelected());
        } else if (id == R.id.btn_editGoodsDescription_chooseTextColor) {
            ChooseColorPop pop = new ChooseColorPop(this);
            // The popup is shifted left by 20 dp and up by 75 dp from its usual place under the
            // button, both converted to pixels by Util.dipToPx.
            pop.showAsDropDown(btn_editGoodsDescription_chooseTextColor,
                    (int) -Util.dipToPx(this, 20),
                    (int) -Util.dipToPx(this, 75));
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A null selectColor means the popup closed without a choice, so the editor
                    // keeps its current color.
                    if (pop.selectColor != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                edt_editGoodsDescription.setTextColor(pop.selectColor);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles only the head of waitUpdatePath: the file is compressed on a new thread, then
     * uploaded under "app/shop/goods/" with a name from Util.getUUID(). The next image is started
     * from UploadImageCallback.onSuccess, so uploads run one after another and images are inserted
     * in the order they were picked. If compression throws, the error toast is shown and the path
     * is not removed.
     */
    public final void uploadImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (waitUpdatePath.size() == 0) {
                    return;
                }
                String first = waitUpdatePath.get(0);
                File file = new File(first);
                File newFile = null;
                try {
                    newFile = new Compressor(EditGoodsDescriptionActivity.this).compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (newFile != null) {
                    OSSUtil.upLoadFile(getApplicationContext(), newFile.getPath(), "app/shop/goods/", Util.getUUID(), 500, new UploadImageCallback());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtil.show(EditGoodsDescriptionActivity.this, "处理图片失败");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than a successful pick with request code 100 are ignored, and so are an
        // empty or missing item list.
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                // The picker returns its selection as a serializable list under
                // "extra_result_items"; only each item's path is kept.
                ArrayList<ImageItem> result = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != result && result.size() > 0) {
                    for (ImageItem imageItem : result) {
                        waitUpdatePath.add(imageItem.path);
                    }
                    // The loading dialog shown here is closed either by the last successful upload
                    // or by the first failure.
                    showLoading("", false);
                    uploadImage();
                }
            }
        }
    }

    /**
     * Receives the storage SDK's callbacks and switches to the UI thread before it touches the
     * queue or the editor.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The inserted image URL is the store's root (the server setting) plus the object key that was just written.
            final String url = BaseClient.getSERVER_ROOT() + request.getObjectKey();
            EditGoodsDescriptionActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The head is removed only after a successful upload, so the queue's next
                    // entry is always the next image to send. For example, with three picked
                    // paths, the third success empties the queue and closes the loading dialog.
                    waitUpdatePath.remove(0);
                    edt_editGoodsDescription.insertImage(url);
                    if (waitUpdatePath.size() > 0) {
                        uploadImage();
                    } else {
                        dismissLoading();
                    }
                }
            });
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            EditGoodsDescriptionActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure stops the chain: no further upload is started, and the failed path
                    // and any after it stay in waitUpdatePath.
                    dismissLoading();
                    ToastUtil.show(EditGoodsDescriptionActivity.this, "图片上传失败请重试");
                }
            });
        }

        /**
         * Upload progress is not shown.
         */
        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * When both goodsId and id are empty, the HTML is returned to the caller in the "data" extra
     * with a success result, and no check is made for empty content. Otherwise the HTML must be
     * non-empty and is sent to the server. Note that onCreate chose its load path from id alone.
     */
    public final void updateGoodsDescription(final String checkFlag) {
        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(id)) {
            showLoading();
            final Intent data = new Intent();
            // getHtml delivers the markup asynchronously through the ValueCallback, so all work
            // that needs it happens inside onReceiveValue.
            edt_editGoodsDescription.getHtml(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(final String value) {
                    Log.d("ShopRichEditor", "==getHtml: " + value);
                    // The result is set and the activity finishes 1000 ms after the HTML arrives,
                    // with the loading dialog kept up until then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            data.putExtra("data", value);
                            setResult(ACTIVITY_RESULT_SUC, data);
                            finish();
                        }
                    }, 1000);
                }
            });
        } else {
            edt_editGoodsDescription.getHtml(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(final String value) {
                    Log.d("ShopRichEditor", "==getHtml: " + value);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The empty check runs inside the delayed runnable, so an empty
                            // description shows the tip about a second after the save is pressed.
                            if (TextUtils.isEmpty(value)) {
                                showTipsDialog("请填写商品描述");
                                return;
                            }

                            if ("8802".equals(CommonData.userType)) {
                                showLoading();

                                // On success, the server's message is shown as a toast, and the
                                // caller gets a success result with no data.
                                HttpUtilsV2.handleObservable(ManageGoodsApi.INSTANCE.rxInstance().updateGoodsDescription(id, value, checkFlag, operationFlag))
                                        .subscribe(new NetResultObserver<Object>(EditGoodsDescriptionActivity.this) {
                                            @Override
                                            public void onSuccess(Object bean, String code, String message) {
                                                dismissLoading();
                                                ToastUtil.show(EditGoodsDescriptionActivity.this, message);
                                                setResult(ACTIVITY_RESULT_SUC);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(HttpFailedData data) {
                                                dismissLoading();
                                            }
                                        });
                            } else {
                                // This API also takes updateDate and goodsSellType captured at
                                // load time. No loading dialog is shown for this request.
                                ManageGoodsApi.INSTANCE.instance().updateGoodsDescription(id, updateDate, value, checkFlag, operationFlag, goodsSellType)
                                        .enqueue(new HttpCallBack<Object>(EditGoodsDescriptionActivity.this) {
                                            @Override
                                            public void onSuccess(Object bean, String code, String message) {
                                                ToastUtil.show(EditGoodsDescriptionActivity.this, message);
                                                setResult(ACTIVITY_RESULT_SUC);
                                                finish();
                                            }

                                            // The failure callback is empty, so the activity stays
                                            // open and the user can try to save again.
                                            @Override
                                            public void onFailure(HttpFailedData data) {
                                            }
                                        });
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * The confirm button's callback is empty, so it only closes the dialog and the user stays in
     * the editor. The cancel button finishes without saving and without calling setResult, so the
     * caller gets the platform's default cancelled result.
     */
    public final void handleBack() {
        AskDialog.AskHelper helper = new AskDialog.AskHelper(EditGoodsDescriptionActivity.this);
        helper.setTitle("放弃商品详情编辑吗?");
        helper.setCancelBtnText("放弃编辑");
        helper.setConfirmBtnText("继续编辑");
        helper.setCallback(new BaseDialog.DialogBtnCallback() {
            @Override
            public void onConfirm(Bundle data) {
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        helper.showAskDialog();
    }
}
