/*
 * Lets a seller edit up to five images of an existing goods item. getGoodsData fetches the current
 * image URLs plus the checkFlag and updateDate values and loads them into the adapter's list of
 * UploadImageBean entries, ending with an empty bean when fewer than five are shown. Images picked
 * through the chooser pass through CropImageActivity, and each cropped file is uploaded to OSS at
 * once. An UploadImageCallback per bean records its progress, and handler messages refresh that
 * bean's grid cell on the main thread, or remove it when the upload fails. Submitting needs every
 * upload complete and sends the ordered URLs back with the fetched checkFlag and updateDate, so
 * the fetch must succeed before a submit can carry those values.
 */
package com.shop.seller.goods.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图片
 */
public class EditGoodsImageActivity extends BaseActivity implements AddGoodsImageAdapter.ChooseImageCallback {

    /**
     * Three-column grid showing one cell per UploadImageBean in the adapter's list.
     */
    public RecyclerView list_editImage_photo;

    /**
     * Owns the list that getGoodsData, onActivityResult and the handler all modify; it is created
     * in initRecyclerView before any of them run.
     */
    public AddGoodsImageAdapter addGoodsImageAdapter;

    /**
     * Copied from the launching intent in onCreate and passed unchanged to both the fetch and the
     * update requests.
     */
    public String goodsId, id, operationFlag, goodsSellType;

    /**
     * Filled from the fetched goods info and echoed back by updateGoodsImage; both stay null until
     * getGoodsData succeeds.
     */
    public String checkFlag, updateDate;

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main looper and handleMessage runs on the UI thread even when upload callbacks send
     * from another thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Message codes come from UploadImageCallback: 0 is the 500 ms progress tick, 1 is upload
        // success and 2 is upload failure; msg.obj is always the bean concerned.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    UploadImageBean uploadImageBean = (UploadImageBean) msg.obj;
                    // The bean is looked up again instead of remembering its position, because
                    // entries can be removed or the list reloaded while an upload runs; -1 means
                    // the bean is no longer listed and nothing is refreshed.
                    int position = addGoodsImageAdapter.getList_adapter().indexOf(uploadImageBean);
                    if (position >= 0) {
                        // The "refreshProgress" payload asks the adapter for a partial rebind of
                        // that one cell instead of a full rebind.
                        addGoodsImageAdapter.notifyItemChanged(position, "refreshProgress");
                    }
                    break;
                case 2:
                    // 上传失败
                    ToastUtil.show(EditGoodsImageActivity.this, "图片上传失败");
                    // A failed upload's cell is dropped from the list entirely, so the image has
                    // to be picked again; the toast appears even when the bean is no longer
                    // listed.
                    UploadImageBean failedBean = (UploadImageBean) msg.obj;
                    int failedPosition = addGoodsImageAdapter.getList_adapter().indexOf(failedBean);
                    if (failedPosition >= 0) {
                        addGoodsImageAdapter.getList_adapter().remove(failedPosition);
                        addGoodsImageAdapter.notifyItemRemoved(failedPosition);
                        addGoodsImageAdapter.showAddSlot();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_image);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);

        list_editImage_photo = (RecyclerView) findViewById(R.id.list_editImage_photo);
        // The activity itself is the click listener, and onClick reacts only to the submit button.
        findViewById(R.id.btn_editGoodsImage_submit).setOnClickListener(this);

        // The adapter must exist before getGoodsData runs, because its callback writes into the
        // adapter's list.
        initRecyclerView();

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        id = intent.getStringExtra("id");
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");

        // Only for this sell type is the top tip view hidden; any other value keeps it visible.
        if ("1403".equals(goodsSellType)) {
            findViewById(R.id.txt_editImage_topTip).setVisibility(View.GONE);
        }

        getGoodsData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_editGoodsImage_submit) {
            // 检查
            checkInfo();
        }
    }

    // 检查数据
    public final void checkInfo() {
        // Rejects the submit while any upload is still running, so no image without a URL yet is
        // left out of the request.
        if (!addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交");
            return;
        }

        List<String> urlList = addGoodsImageAdapter.getUrlList();

        // When getUrlList returns no URLs, the request is not sent.
        if (urlList.size() == 0) {
            showTipsDialog("请至少添加一张商品图片");
            return;
        }

        String img1 = "";
        String img2 = "";
        String img3 = "";
        String img4 = "";
        String img5 = "";

        // Maps the URLs by position onto the five parameters; for example two URLs fill img1 and
        // img2 while img3 to img5 stay empty strings, and any URL past the fifth is not sent.
        for (int i = 0; i < urlList.size(); i++) {
            if (i == 0) {
                img1 = urlList.get(i);
            } else if (i == 1) {
                img2 = urlList.get(i);
            } else if (i == 2) {
                img3 = urlList.get(i);
            } else if (i == 3) {
                img4 = urlList.get(i);
            } else if (i == 4) {
                img5 = urlList.get(i);
            }
        }

        updateGoodsImage(img1, img2, img3, img4, img5);
    }

    // 修改图片
    public final void updateGoodsImage(String img1, String img2, String img3, String img4, String img5) {
        // On success the server's message is shown and ACTIVITY_RESULT_SUC is returned to the
        // caller before finishing; on failure the screen stays open.
        HttpCallBack callBack = new HttpCallBack<Object>(EditGoodsImageActivity.this) {
            @Override
            public void onSuccess(Object o, String code, String msg) {
                ToastUtil.show(EditGoodsImageActivity.this, msg);
                setResult(ACTIVITY_RESULT_SUC);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };

        // id, updateDate and checkFlag come from the earlier fetch or intent, and the other flags
        // come from the launching intent.
        ManageGoodsApi.INSTANCE.instance()
                .updateGoodsImage(id, updateDate, img1, img2, img3, img4, img5, checkFlag, operationFlag, goodsSellType)
                .enqueue(callBack);
    }

    // 获取数据
    public final void getGoodsData() {
        HttpCallBack<OwnGoodsDetailBean> callBack = new HttpCallBack<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean ownGoodsDetailBean, String code, String msg) {
                // Keeps these two values so the later update can send them back unchanged.
                OwnGoodsDetailBean.GoodsInfoBean goodsInfo = ownGoodsDetailBean.goodsInfo;
                checkFlag = goodsInfo.checkFlag;
                updateDate = goodsInfo.updateDate;

                List<UploadImageBean> list_adapter = addGoodsImageAdapter.getList_adapter();
                // Clearing first replaces the empty bean created by initRecyclerView, so the list
                // holds only the fetched images.
                list_adapter.clear();

                // The goods logo fills the first cell and img2 to img5 follow in order; empty
                // fields are skipped, so a goods with only a logo and img3 shows them in cells 0
                // and 1.
                if (!TextUtils.isEmpty(goodsInfo.goodsLogo)) {
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.url = goodsInfo.goodsLogo;
                    list_adapter.add(uploadImageBean);
                }

                if (!TextUtils.isEmpty(goodsInfo.img2)) {
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.url = goodsInfo.img2;
                    list_adapter.add(uploadImageBean);
                }

                if (!TextUtils.isEmpty(goodsInfo.img3)) {
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.url = goodsInfo.img3;
                    list_adapter.add(uploadImageBean);
                }

                if (!TextUtils.isEmpty(goodsInfo.img4)) {
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.url = goodsInfo.img4;
                    list_adapter.add(uploadImageBean);
                }

                if (!TextUtils.isEmpty(goodsInfo.img5)) {
                    UploadImageBean uploadImageBean = new UploadImageBean();
                    uploadImageBean.url = goodsInfo.img5;
                    list_adapter.add(uploadImageBean);
                }

                // The trailing empty bean is the add-image cell; it is appended only while fewer
                // than five images are shown, so the earlier example ends with three cells.
                if (list_adapter.size() < 5) {
                    list_adapter.add(new UploadImageBean());
                }
                addGoodsImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // Without the goods data the current images and update date are unknown, so
                // nothing can be edited safely.
                finish();
            }
        };

        ManageGoodsApi.INSTANCE.instance()
                .getSelfGoodsInfo(id, goodsSellType, goodsId, operationFlag)
                .enqueue(callBack);
    }

    public final void initRecyclerView() {
        // With three columns, cells 0 to 2 form the first row and cells 3 and 4 the second.
        list_editImage_photo.setLayoutManager(new GridLayoutManager(this, 3));
        list_editImage_photo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell is forced to fill its column width and size its height to its content.
                view.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                view.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;

                // Every cell gets 10 dp above; horizontally the left and right columns get 10 dp
                // on their outer side and 5 dp elsewhere, and the second row also gets 10 dp
                // below. Cells past index 4 get only the top gap.
                outRect.top = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);
                    outRect.right = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                } else if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.left = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                } else if (parent.getChildAdapterPosition(view) == 2) {
                    outRect.left = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);
                } else if (parent.getChildAdapterPosition(view) == 3) {
                    outRect.left = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);
                    outRect.right = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                    outRect.bottom = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);
                } else if (parent.getChildAdapterPosition(view) == 4) {
                    outRect.left = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                    outRect.right = (int) Util.dipToPx(EditGoodsImageActivity.this, 5);
                    outRect.bottom = (int) Util.dipToPx(EditGoodsImageActivity.this, 10);
                }
            }
        });

        // Starts with a single empty bean so the grid shows the add cell before the fetch returns.
        List<UploadImageBean> list = new ArrayList<>();
        list.add(new UploadImageBean());

        addGoodsImageAdapter = new AddGoodsImageAdapter(this, list, this);
        list_editImage_photo.setAdapter(addGoodsImageAdapter);
    }

    public final synchronized void uploadImage(UploadImageBean addGoodsImageBean) {
        // Uploads the local file under the "app/shop/goods/" prefix with a fresh UUID as the name
        // and keeps the returned task on the bean; building the callback also starts that bean's
        // progress ticks.
        addGoodsImageBean.uploadImageTask = OSSUtil.upLoadFile(getApplicationContext(), addGoodsImageBean.path,
                "app/shop/goods/", Util.getUUID(), 300, new UploadImageCallback(addGoodsImageBean));
    }

    @Override
    public void onChooseImage(ArrayList<ImageItem> selectedData) {
        // The picker limit is five minus the images already selected, with null counted as none;
        // for example two selected images leave room for three more.
        PickImageUtil.showImageChoosePop(this, false, 5 - (selectedData == null ? 0 : selectedData.size()), null, list_editImage_photo);
    }

    @Override
    public void onDestroy() {
        // Removes pending progress ticks and upload messages so none of them reaches the adapter
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick or crop, leaves the list untouched.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                // Request 100 returns the picked ImageItem list under "extra_result_items"; their
                // paths are passed on for cropping rather than uploaded directly.
                case 100:
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            ArrayList<String> list = new ArrayList<>();
                            for (ImageItem image : images) {
                                list.add(image.path);
                            }

                            Intent intent = new Intent(this, CropImageActivity.class);
                            intent.putStringArrayListExtra("pathList", list);
                            // The crop result comes back through request 110 below.
                            startActivityForResult(intent, 110);
                        }
                    }
                    break;
                case 110:
                    ArrayList<String> list = data.getStringArrayListExtra("cropImagePathList");

                    List<UploadImageBean> list_adapter = addGoodsImageAdapter.getList_adapter();
                    // The last entry is removed so that new images follow the existing ones;
                    // whenever an empty add cell was appended earlier, it is that entry.
                    list_adapter.remove(list_adapter.size() - 1);

                    for (String path : list) {
                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.path = path;

                        list_adapter.add(uploadImageBean);

                        // Each cropped image starts uploading as soon as it is listed, so several
                        // uploads can run at the same time.
                        uploadImage(uploadImageBean);
                    }

                    // The add cell goes back at the end only while room remains; for example one
                    // image plus the add cell, with two crops, becomes three images plus a new add
                    // cell.
                    if (list_adapter.size() < 5) {
                        list_adapter.add(new UploadImageBean());
                    }

                    addGoodsImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * One instance exists per uploading bean. It writes progress, URL and completion flags into
     * that bean and reports through handler messages, so all list changes happen on the main
     * thread.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public UploadImageBean uploadImageBean;

        public UploadImageCallback(UploadImageBean uploadImageBean) {
            this.uploadImageBean = uploadImageBean;

            // updateRunnable is a field initializer, so it is already assigned when this
            // constructor body runs and posts the first tick 500 ms later.
            handler.postDelayed(updateRunnable, 500);
        }

        @Override
        public synchronized void onProgress(PutObjectRequest request, long progress, long max) {
            if (uploadImageBean.hasComplete) {
                return;
            }

            // Progress is kept in tenths of a percent, from 0 to 1000; for example 256 of 1024
            // bytes gives 1000 * 256 / 1024 = 250. Values that arrive after completion are
            // ignored, so they cannot lower the final 1000.
            uploadImageBean.progress = (int) (1000 * progress / max);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the store's root (the server setting) followed by the object key the upload used.
            String url = BaseClient.getSERVER_ROOT() + request.getObjectKey();

            // The bean now carries a remote URL, which the submit step collects.
            uploadImageBean.url = url;
            uploadImageBean.hasComplete = true;
            uploadImageBean.progress = 1000;

            // Set only on beans uploaded here; beans built from the fetched goods data never set
            // it.
            uploadImageBean.newAddImage = true;

            Message message = Message.obtain();
            message.what = 1;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Setting hasComplete also stops the progress ticks, and message 2 then removes the
            // cell on the main thread.
            uploadImageBean.hasComplete = true;

            Message message = Message.obtain();
            message.what = 2;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }

        public Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                // 当图片上传成功之后不再发送更新通知
                if (uploadImageBean.hasComplete) {
                    // Returning without reposting ends the tick chain; otherwise the runnable
                    // schedules itself again every 500 ms.
                    return;
                }

                Message message = Message.obtain();
                message.what = 0;
                message.obj = uploadImageBean;
                handler.sendMessage(message);

                handler.postDelayed(updateRunnable, 500L);
            }
        };
    }
}
