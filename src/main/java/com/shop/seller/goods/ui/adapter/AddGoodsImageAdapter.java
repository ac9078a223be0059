/*
 * Manages the picture slots on a goods form, where each UploadImageBean is an empty add slot, a
 * local picture with a path that may still be uploading, or a picture known only by url. Binding
 * picks the look from those fields. Tapping the empty slot hands the pictures already chosen to
 * ChooseImageCallback, and tapping a picture opens a full-size browser. Deleting cancels an
 * unfinished upload, removes the entry and calls showAddSlot so an empty slot stays last. Callers
 * read results through getList_adapter, isAllUploadComplete and getUrlList, and push upload
 * progress with a payload notify.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.BrowseImageUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.goods.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 ：添加商品图片的适配器
 */
public class AddGoodsImageAdapter extends RecyclerView.Adapter<AddGoodsImageAdapter.ImageHolder> {
    public Context context;
    public List<UploadImageBean> list_adapter;  // 存放添加的图片数据集
    public ChooseImageCallback chooseImageCallback;  // 选择图片的回调

    /**
     * When true, the delete button is hidden on every row after the normal binding has set it, and
     * only the second constructor sets it.
     */
    public boolean forceHideDelBtn = false;  // 是否强制隐藏删除按钮

    public AddGoodsImageAdapter(Context context, List<UploadImageBean> list_adapter, ChooseImageCallback chooseImageCallback) {
        this.context = context;
        this.list_adapter = list_adapter;
        this.chooseImageCallback = chooseImageCallback;
    }

    /**
     * This constructor leaves chooseImageCallback null, so tapping even the empty slot goes to the
     * image browser instead of the picker.
     */
    public AddGoodsImageAdapter(Context context, List<UploadImageBean> list_adapter, boolean forceHideDelBtn) {
        this.context = context;
        this.list_adapter = list_adapter;
        this.forceHideDelBtn = forceHideDelBtn;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_add_goods_image, parent, false));
    }

    /**
     * 初始化数据
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        UploadImageBean uploadImageBean = list_adapter.get(position);
        if (TextUtils.isEmpty(uploadImageBean.path) && TextUtils.isEmpty(uploadImageBean.url)) {
            // 没有图片，隐藏删除按钮和进度条
            holder.img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
            holder.itemView.findViewById(R.id.txt_addGoods_addImage).setVisibility(View.VISIBLE); // 添加图片
            holder.btn_addGoods_delete.setVisibility(View.GONE);
            holder.progress_addGoods_img.setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.txt_addGoods_addImage).setVisibility(View.GONE);
            // A local path wins over a url, so an entry that has both is still drawn from the
            // local file and shows its upload progress state.
            if (!TextUtils.isEmpty(uploadImageBean.path)) {
                // 有新添加的图片
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true).dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE)).load(uploadImageBean.path).into(holder.img_addGoods_item);  // 设置图片
                holder.btn_addGoods_delete.setVisibility(View.VISIBLE);  // 显示删除按钮

                if (!uploadImageBean.hasComplete) {
                    // 上传没完成  显示上传进度条
                    holder.progress_addGoods_img.setVisibility(View.VISIBLE);
                    holder.progress_addGoods_img.setProgress(uploadImageBean.progress);
                } else {
                    // 上传完成  隐藏上传进度条
                    holder.progress_addGoods_img.setVisibility(View.GONE);
                }

            } else {
                // 根据url加载原有的图片
                HttpUtils.loadImage(context, uploadImageBean.url, R.drawable.ic_manage_shop_icon_default, holder.img_addGoods_item);
                holder.btn_addGoods_delete.setVisibility(View.VISIBLE);
                holder.progress_addGoods_img.setVisibility(View.GONE);
            }
        }

        if (forceHideDelBtn) {
            holder.btn_addGoods_delete.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新item的数据
     *
     * @param holder   holder
     * @param position position
     * @param payloads payloads
     */
    @Override
    public void onBindViewHolder(ImageHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, whatever its value, updates only
        // the progress bar from the bean's progress and hasComplete fields.
        if (Util.isListEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            UploadImageBean uploadImageBean = list_adapter.get(position);
            if (!uploadImageBean.hasComplete) {
                // 上传没完成  显示上传进度条
                holder.progress_addGoods_img.setVisibility(View.VISIBLE);
                holder.progress_addGoods_img.setProgress(uploadImageBean.progress);
            } else {
                // 上传完成  隐藏上传进度条
                holder.progress_addGoods_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView img_addGoods_item;  // 图片
        public ImageButton btn_addGoods_delete;  // 删除按钮
        public ProgressBar progress_addGoods_img;  // 进度条

        public ImageHolder(View itemView) {
            super(itemView);
            img_addGoods_item = itemView.findViewById(R.id.img_addGoods_item);
            btn_addGoods_delete = itemView.findViewById(R.id.btn_addGoods_delete);
            progress_addGoods_img = itemView.findViewById(R.id.progress_addGoods_img);

            // 加载图片的点击事件
            img_addGoods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the holder's current position, so the right entry
                    // is used even after earlier rows were removed.
                    int position = getAdapterPosition();
                    String path = list_adapter.get(position).path;  // 图片的本地路径
                    String httpUrl = list_adapter.get(position).url;  // 图片的网络路径
                    if (TextUtils.isEmpty(path) && TextUtils.isEmpty(httpUrl) && chooseImageCallback != null) {
                        // 没有图片，即最后一张添加图片，显示图片选择器
                        ArrayList<ImageItem> imageItems = new ArrayList<>();
                        // 已选择的图片
                        for (UploadImageBean uploadImageBean : list_adapter) {
                            // Every entry that holds a picture adds one ImageItem carrying the
                            // entry's path, so the picker receives one item per picture already
                            // shown.
                            if (!TextUtils.isEmpty(uploadImageBean.path) || !TextUtils.isEmpty(uploadImageBean.url)) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = uploadImageBean.path;
                                imageItems.add(imageItem);
                            }
                        }
                        chooseImageCallback.onChooseImage(imageItems);

                    } else {
                        // 有图片，浏览已选择的图片 (上传完的网络图片和新添加的本地图片)
                        ArrayList<String> list = new ArrayList<>();
                        // Builds the browse list from the local path when present and from the url
                        // otherwise, skipping empty entries. As long as the only empty entry is
                        // the trailing add slot, the tapped position points at the same picture in
                        // this list.
                        for (UploadImageBean uploadImageBean : list_adapter) {
                            if (!TextUtils.isEmpty(uploadImageBean.path)) {
                                list.add(uploadImageBean.path);
                            } else if (!TextUtils.isEmpty(uploadImageBean.url)) {
                                list.add(uploadImageBean.url);
                            }
                        }
                        BrowseImageUtil.browseBigImage(context, list, null, position);
                    }
                }
            });

            // 删除图片的点击事件
            btn_addGoods_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    UploadImageBean uploadImageBean = list_adapter.get(position);
                    // 取消上传图片的异步任务
                    OSSAsyncTask uploadImageTask = uploadImageBean.uploadImageTask;
                    // Only an upload still in progress is cancelled, and a finished or absent task
                    // needs nothing.
                    if (uploadImageTask != null && !uploadImageTask.isCompleted()) {
                        uploadImageBean.uploadImageTask.cancel();
                    }
                    // 移除数据
                    list_adapter.remove(position);
                    notifyItemRemoved(position);

                    // Example: with [A, B, add slot], deleting A leaves [B, add slot] and
                    // showAddSlot does nothing. With [A] alone, deleting A empties the list and a
                    // fresh add slot is appended.
                    showAddSlot();
                }
            });

        }
    }

    /**
     * 获取图片集合
     *
     * @return 图片集合
     */
    public List<UploadImageBean> getList_adapter() {
        return list_adapter;
    }

    /**
     * 判断全部图片是否上传完成
     *
     * @return true  false
     */
    public boolean isAllUploadComplete() {
        // Example: for [url-only picture, local path with empty url, add slot], this returns false
        // at the second entry. The empty add slot and url-only entries never block completion.
        for (UploadImageBean uploadImageBean : list_adapter) {
            // 图片没上传完  path不为空，url为空
            if (!TextUtils.isEmpty(uploadImageBean.path) && TextUtils.isEmpty(uploadImageBean.url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有网络图片
     *
     * @return 网络图片集合
     */
    public List<String> getUrlList() {
        List<String> list = new ArrayList<>();
        // Only entries with a url are returned, so the add slot and pictures whose upload has not
        // yet set a url are left out.
        for (UploadImageBean uploadImageBean : list_adapter) {
            if (!TextUtils.isEmpty(uploadImageBean.url)) {
                list.add(uploadImageBean.url);
            }
        }
        return list;
    }


    // 点击添加图片时回调已选择的图片
    public interface ChooseImageCallback {
        void onChooseImage(ArrayList<ImageItem> imageItems);
    }

    /** 最后的item显示添加图片: adds the empty add slot when the list is empty or ends with a picture. */
    public void showAddSlot() {
        // Only the last entry is inspected, so two calls in a row add at most one slot. The insert
        // is announced at the new last index so the row appears without a full refresh.
        if (Util.isListEmpty(list_adapter) ||
                !TextUtils.isEmpty(list_adapter.get(list_adapter.size() - 1).path) ||
                !TextUtils.isEmpty(list_adapter.get(list_adapter.size() - 1).url)) {
            list_adapter.add(new UploadImageBean());
            notifyItemInserted(list_adapter.size() - 1);
        }
    }
}
