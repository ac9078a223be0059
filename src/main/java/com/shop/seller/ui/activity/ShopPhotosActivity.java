/*
 * Edits the shop's photo set. Saved image URLs are fetched from the server and shown in a
 * three-column grid whose adapter list ends in an empty bean. Picked images go through
 * CropImageActivity (request 100, then 110), and each cropped file is inserted before that last
 * bean and uploaded with its own UploadImageCallback. The callback polls every 500 ms and posts
 * messages to the main-thread handler, which redraws, marks or removes the bean's row. Submit
 * sends the adapter's URL list back to the server.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.ui.adapter.AddShopImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明: 商铺照片
 */
public class ShopPhotosActivity extends BaseActivity implements AddShopImageAdapter.ChooseImageCallback {

    /**
     * Three-column grid bound to addShopImageAdapter; it is looked up in onCreate before
     * initRecyclerView, which needs it.
     */
    public RecyclerView list_addGoods_photo; // 添加商品图

    public Button btnSubmit;

    public AddShopImageAdapter addShopImageAdapter;

    /**
     * Holds beans built from the server response in requestData; each successful call appends to
     * it, and the whole list is then handed to the adapter.
     */
    public List<UploadImageBean> list_adapter = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_photos);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white),
                0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        list_addGoods_photo = findViewById(R.id.list_addGoods_photo);

        initRecyclerView();
        requestData();
    }

    @Override
    public void onDestroy() {
        // Passing null clears every pending runnable and message on this handler, which stops the
        // 500 ms progress polls and drops queued upload results so they do not reach the adapter
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void requestData(){
        // Each element's "imageAddress" becomes a bean's url with no local path, so these entries
        // are already on the server and are not uploaded; onFailure here adds nothing and leaves
        // the grid as it was.
        MerchantClientApi.getHttpInstance().findShopImage().enqueue(new HttpCallBack<JSONArray>(this) {
            @Override
            public void onSuccess(JSONArray jsonArray, String code, String showMsg) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    UploadImageBean uploadImageBean = new UploadImageBean();

                    JSONObject data = new JSONObject();
                    data = jsonArray.getJSONObject(i);
                    uploadImageBean.url = data.getString("imageAddress");
                    list_adapter.add(uploadImageBean);
                }
                addShopImageAdapter.addData(list_adapter);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    public final void initRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation set next
        // applies to the 3-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this,3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_addGoods_photo.setLayoutManager(layoutManager);
        list_addGoods_photo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // All three branches give the same 5 dp inset on every side, so neighbouring cells
                // end up 10 dp apart and the outer cells 5 dp from the edge.
                if (parent.getChildAdapterPosition(view) ==
                        0) {
                    outRect.left = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.right = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.top = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.bottom = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                } else if (parent.getChildAdapterPosition(view) ==
                        addShopImageAdapter.getItemCount() - 1) {
                    outRect.left = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.right = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.top = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.bottom = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                } else {
                    outRect.left = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.right = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.top = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                    outRect.bottom = (int) Util.dipToPx(ShopPhotosActivity.this,5);
                }
            }
        });
        // The adapter starts with one empty bean; crops are later inserted before the last entry,
        // so this bean stays at the end of the list.
        List<UploadImageBean> lists = new ArrayList<>();
        lists.add(new UploadImageBean());
        addShopImageAdapter = new AddShopImageAdapter(this, lists, this);
        list_addGoods_photo.setAdapter(addShopImageAdapter);

        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only URLs the adapter reports are sent; if none exist, nothing is requested and
                // a toast asks for at least one picture.
                List<String> urlList = addShopImageAdapter.getUrlList();
                if (urlList.size() == 0) {
                    ToastUtil.show(ShopPhotosActivity.this, "请至少添加一张商品图片");
                    return;
                }
                // The URLs are joined into one string for updateShopImage; on success the server's
                // message is shown and the screen closes, while a failure does nothing further
                // here.
                final String urlStr = Util.listToString(urlList);
                MerchantClientApi.getHttpInstance().updateShopImage(urlStr).enqueue(new HttpCallBack<JSONObject>(ShopPhotosActivity.this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject, String code, String showMsg) {
                        ToastUtil.show(ShopPhotosActivity.this, showMsg);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 carries the picker's chosen items, whose paths are forwarded to
        // CropImageActivity under request 110; the result of request 110 lists the cropped files.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case 100:
                    if (data == null) {
                        return;
                    }
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        ArrayList<String> pathList = new ArrayList<>();
                        for (ImageItem imageItem : images) {
                            pathList.add(imageItem.path);
                        }

                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putStringArrayListExtra("pathList", pathList);
                        startActivityForResult(intent, 110);
                    }
                    break;
                case 110:
                    // Each cropped path becomes a new bean inserted just before the last entry and
                    // starts uploading at once, e.g. [A, empty] with two crops becomes [A, c1,
                    // empty] then [A, c1, c2, empty]; one full refresh follows the loop.
                    ArrayList<String> pathList = data.getStringArrayListExtra("cropImagePathList");
                    List<UploadImageBean> adapter_list = addShopImageAdapter.getList_adapter();
                    for (String path : pathList) {
                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.path = path;
                        adapter_list.add(adapter_list.size() - 1, uploadImageBean);
                        uploadImage(uploadImageBean);
                    }
                    addShopImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    public void onChooseImage() {
        // The size counts every entry, including the trailing empty bean, e.g. three photos plus
        // that bean give a size of 4, so up to 6 more may be picked.
        int selectImageCount = 10 - addShopImageAdapter.getList_adapter().size();
        PickImageUtil.showImageChoosePop(this, false, selectImageCount, list_addGoods_photo);
    }

    // 上传图片任务
    public final synchronized void uploadImage(UploadImageBean imageBean) {
        // The file is stored under the "app/shop/show/" prefix with a random UUID name, and the
        // returned task is kept on the bean.
        imageBean.uploadImageTask = OSSUtil.upLoadFile(getApplicationContext(),
                imageBean.path, "app/shop/show/", Util.getUUID(), 300,
                new UploadImageCallback(imageBean));
    }

    /**
     * One instance per bean; it links the upload's events to the main-thread handler through the
     * bean it holds, and all its messages carry that bean.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack{

        public UploadImageBean uploadImageBean;

        public UploadImageCallback(UploadImageBean uploadImageBean) {
            this.uploadImageBean = uploadImageBean;
            // The first poll is scheduled here, so progress redraws begin half a second after the
            // upload is set up.
            handler.postDelayed(updateRunnable, 500);
        }

        /**
         * Reposts itself every 500 ms until the bean is complete, each tick asking the handler to
         * redraw that bean's row with its latest progress.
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

                handler.postDelayed(this, 500);
            }
        };

        @Override
        public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            if (uploadImageBean.hasComplete) {
                return;
            }
            // Progress is kept on a 0–1000 scale; multiplying before dividing keeps precision in
            // long arithmetic, e.g. 512 of 2048 bytes gives 1000*512/2048 = 250.
            uploadImageBean.progress = (int) (1000 * currentSize / totalSize);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public url is the store's root (the server setting) plus the object key. hasComplete is set before
            // posting, which stops both the poll and later onProgress writes.
            uploadImageBean.url = BaseClient.getSERVER_ROOT() + request.getObjectKey();
            uploadImageBean.hasComplete = true;
            uploadImageBean.progress = 1000;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // Marking the bean complete ends its poll; the handler then shows a toast and drops
            // the bean's row.
            uploadImageBean.hasComplete = true;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = uploadImageBean;
            handler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {//刷新进度
                    UploadImageBean uploadImageBean = (UploadImageBean) msg.obj;
                    // indexOf gives -1 once the bean has left the list, e.g. after a failed upload
                    // removed it, and the message is then ignored.
                    int position = addShopImageAdapter.getList_adapter().indexOf(uploadImageBean);
                    if (position < 0) {
                        return;
                    }
                    addShopImageAdapter.notifyItemChanged(position);
                }
                break;
                case 1: {//上传成功
                    UploadImageBean uploadImageBean = (UploadImageBean) msg.obj;
                    uploadImageBean.newAddImage = true;
                    int position = addShopImageAdapter.getList_adapter().indexOf(uploadImageBean);
                    if (position < 0) {
                        return;
                    }
                    // The "refreshProgress" payload reaches the adapter's payload-aware bind,
                    // allowing a partial rebind of the row.
                    addShopImageAdapter.notifyItemChanged(position, "refreshProgress");
                }
                break;
                case 2: {//上传失败
                    ToastUtil.show(ShopPhotosActivity.this, "图片上传失败");
                    UploadImageBean uploadImageBean = (UploadImageBean) msg.obj;
                    int position = addShopImageAdapter.getList_adapter().indexOf(uploadImageBean);
                    if (position < 0) {
                        return;
                    }
                    // Removing from the list and calling notifyItemRemoved at the same position
                    // keeps the adapter's positions in step with its data.
                    addShopImageAdapter.getList_adapter().remove(position);
                    addShopImageAdapter.notifyItemRemoved(position);
                }
                break;
            }
        }
    };
}
