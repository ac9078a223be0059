/*
 * Edits a store page's banner set of up to five entries and hands the edited set back to the
 * caller. The caller's banners arrive as the "listobj" extra. Each row reports user actions
 * through onChooseImage: pick an image, link a category or goods item, move to top, delete, or
 * clear the link. Picker and chooser screens report back through onActivityResult, and events
 * received while the screen is started can launch those screens for a result. currentPosition ties
 * each result to the row that asked. Leaving by the back key or the title bar's back sends the
 * caller the banners that have an image, plus the replaced image addresses.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.ui.adapter.BannerManageAdapter;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.pop.ChooseLinkDialog;
import com.shop.seller.util.PermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轮播图管理界面
 */
public class BannerManageActivity extends BaseActivity implements BannerManageAdapter.ChooseCallback {
    public RecyclerView mRecyclerView;
    public TagView banner_manage_add;
    public BannerManageAdapter bannerManageAdapter = null;
    public MerchantTitleBar titleBar;
    /**
     * Banners being edited. onCreate replaces this list with the "listobj" extra, or with an empty
     * list when the caller sent none.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list = new ArrayList<>();
    /**
     * Addresses of images that were replaced or whose link was cleared. back() returns them to the
     * caller as "delList".
     */
    public List<String> url = new ArrayList<>();
    /**
     * Echoed back to the caller unchanged as "position". It defaults to 0 when the extra is
     * missing.
     */
    public int postionItem = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_manage);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Asks for external storage write access up front. The callback for a granted permission
        // does nothing here.
        requestExternalPermission();
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        titleBar = (MerchantTitleBar) findViewById(R.id.titleBar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The cast is unchecked. A missing extra gives an empty list, and the check below then
        // shows the empty placeholder.
        list = (List<ManageShopTourBaen.DecorationComponentListBean.ListBean>) getIntent().getSerializableExtra("listobj");
        if (list == null) {
            list = new ArrayList<>();
        }
        postionItem = getIntent().getIntExtra("position", 0);
        // With no banners, the placeholder shows and the list view hides until a banner is added.
        if (list == null || list.size() == 0) {
            findViewById(R.id.banner_manage_layout_none).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        banner_manage_add = (TagView) findViewById(R.id.banner_manage_add);
        banner_manage_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once five banners exist. An accepted add appends a blank
                // banner and scrolls to it; going from 2 to 3 rows, for example, scrolls to index
                // 2.
                if (list != null && list.size() >= 5) {
                    ToastUtil.show(BannerManageActivity.this, "最多只能添加5张轮播图");
                } else {
                    ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                    list.add(listBean);
                    bannerManageAdapter.setDate(list);
                    mRecyclerView.scrollToPosition(list.size() - 1);

                    // The list has just grown, so this takes the else branch: the placeholder
                    // hides and the list shows.
                    if (list.size() == 0) {
                        findViewById(R.id.banner_manage_layout_none).setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.banner_manage_layout_none).setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable itemDecoration = ContextCompat.getDrawable(this, R.drawable.banner_divider);
        dividerItemDecoration.setDrawable(itemDecoration);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Runs after the list has been read from the intent, so the adapter is built over that
        // same list object.
        setRecyclerView();
    }

    public final void setRecyclerView() {
        // The adapter shares this list object and gets this screen as its choose callback.
        bannerManageAdapter = new BannerManageAdapter(this, list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(bannerManageAdapter);
    }

    public final void requestExternalPermission() {
        PermissionUtils.checkAndRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 113, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
            }
        });
    }

    /**
     * The row whose action is in progress. Each onChooseImage call sets it, and onActivityResult
     * and the upload callback read it later, so a result lands on the row that last asked.
     */
    public int currentPosition = -1;

    @Override
    public void onChooseImage(int type, final int position) {
        currentPosition = position;
        switch (type) {
            case 0:
                // Type 0 opens the image chooser. The picked image is applied to the row in
                // currentPosition.
                PickImageUtil.showImageChoosePop(this, false, 1, null, mRecyclerView);
                break;
            case 1:
            case 2:
                // Types 1 and 2 both open the link dialog, seeded with the row's current category
                // and goods ids.
                new ChooseLinkDialog(this, position, list.get(position).relevanceTypeId, list.get(position).relevanceGoodsId, 0).show();
                break;
            case 3:
                // Type 3 moves the row to the front and scrolls to the top. For example, choosing
                // C at index 2 in [A,B,C] gives [C,A,B].
                ManageShopTourBaen.DecorationComponentListBean.ListBean picBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                picBean = list.get(currentPosition);
                list.remove(currentPosition);
                list.add(0, picBean);
                bannerManageAdapter.addTop(list);
                mRecyclerView.scrollToPosition(0);
                break;
            case 4:
                // position and currentPosition hold the same value here.
                list.remove(position);
                bannerManageAdapter.removeData(currentPosition, list);
                // Deleting the last banner brings the empty placeholder back.
                if (list.size() == 0) {
                    findViewById(R.id.banner_manage_layout_none).setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Type 5 clears the link: the flag becomes "0" and the category and goods fields
                // are emptied. A non-empty image address is also recorded in url for the caller.
                list.get(position).relevanceFlag = "0";
                list.get(currentPosition).relevanceTypeId = "";
                list.get(currentPosition).relevanceTypeName = "";
                list.get(currentPosition).goodsName = "";
                list.get(currentPosition).relevanceGoodsId = "";
                if (!TextUtils.isEmpty(list.get(currentPosition).image)) {
                    url.add(list.get(currentPosition).image);
                }
                bannerManageAdapter.setDate(list);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are applied only when the child screen reported ACTIVITY_RESULT_SUC. Any other
        // result code leaves the banners unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            switch (requestCode) {
                case 14:
                    // Category pick. A missing "choosePosition" (-1) abandons the result.
                    // Otherwise the chosen category id and name are stored on the current row, and
                    // its link flag is set to "1".
                    int choosePosition = data.getIntExtra("choosePosition", -1);
                    if (choosePosition == -1) {
                        return;
                    }
                    String chooseClassificationId = data.getStringExtra("chooseClassificationId");
                    String chooseClassificationName = data.getStringExtra("chooseClassificationName");
                    list.get(currentPosition).relevanceFlag = "1";
                    list.get(currentPosition).relevanceTypeId = chooseClassificationId;
                    list.get(currentPosition).relevanceTypeName = chooseClassificationName;
                    list.get(currentPosition).typeName = chooseClassificationName;
                    bannerManageAdapter.setDate(list);
                    break;
                case 100:
                    if (data != null) {
                        // Image pick. Only the first picked path is uploaded, and the row's old
                        // image address is recorded in url before the upload starts.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            List<String> imgList = new ArrayList<>();
                            for (ImageItem imageItem : images) {
                                imgList.add(imageItem.path);
                            }
                            if (imgList.size() > 0) {   //选择默认首张图片
                                showLoading();
                                if (!TextUtils.isEmpty(list.get(currentPosition).image)) {
                                    url.add(list.get(currentPosition).image);
                                }
                                // Uploads under the "app/shop/banner/" folder with a fresh UUID as
                                // the name. The loading indicator stays up until one of the
                                // callbacks below dismisses it.
                                OSSUtil.upLoadFile(this, imgList.get(0), "app/shop/banner/", Util.getUUID(),
                                        300, new OSSUtil.UploadCallBack() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                dismissLoading();
                                                // The public address is the store's root (the server setting) plus the
                                                // uploaded object key.
                                                String imgUrl = BaseClient.getSERVER_ROOT() + request.getObjectKey();
                                                list.get(currentPosition).image = imgUrl;
                                                // The adapter refresh is posted with runOnUiThread
                                                // rather than run directly inside the upload
                                                // callback.
                                                BannerManageActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bannerManageAdapter.setDate(list, currentPosition);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                                            }

                                            @Override
                                            public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                // On failure the row keeps its previous image, and
                                                // only a retry message is shown.
                                                ToastUtil.show(BannerManageActivity.this, "选择图片失败请重试！");
                                                dismissLoading();

                                            }
                                        });
                            } else {
                                ToastUtil.show(this, "选择图片失败请重试！");
                            }
                        }
                    }
                    break;
                case 12: //商品选择
                    // Goods pick. The chosen goods' name and id are stored on the current row, and
                    // its link flag is set to "1".
                    ChooseGoodsBean.GoodsListBean goodsListBean = (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData");
                    list.get(currentPosition).relevanceFlag = "1";
                    list.get(currentPosition).goodsName = goodsListBean.goodsName;
                    list.get(currentPosition).relevanceGoodsId = goodsListBean.goodsId;
                    bannerManageAdapter.setDate(list);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while this screen is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread. A type 1 event carries an Intent and a request code and starts that
     * screen for a result, so its answer comes back through onActivityResult here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ManageShopHomepageFragment.ManageShopHomepageEvent event) {
        switch (event.getType()) {
            case 1:
                startActivityForResult((Intent) event.getData(), event.getRequestCode());
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back(), so leaving this way always sets a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the result and drops banners without an image; three banners with one blank return
     * two. The list goes out with the replaced addresses and the caller's position under
     * ACTIVITY_RESULT_SUC.
     */
    public final void back() {
        Intent intent = new Intent();
        List<ManageShopTourBaen.DecorationComponentListBean.ListBean> lists = new ArrayList<>();
        for (ManageShopTourBaen.DecorationComponentListBean.ListBean bean : list) {
            if (!TextUtils.isEmpty(bean.image)) {
                lists.add(bean);
            }
        }
        intent.putExtra("listobj", (Serializable) lists);
        intent.putExtra("delList", (Serializable) url);
        intent.putExtra("position", postionItem);
        setResult(ACTIVITY_RESULT_SUC, intent);
        finish();
    }
}
